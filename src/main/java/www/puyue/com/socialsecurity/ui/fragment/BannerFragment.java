/*
 * Shows one home-page banner as a full-size ImageView loaded with Picasso, and opens the banner's
 * link in an external viewer on tap. The banner arrives in the fragment arguments and is read in
 * onCreateView, so the click listener relies on that having run first.
 */
package www.puyue.com.socialsecurity.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import www.puyue.com.socialsecurity.data.info_manager.HomeInfoData;

public class BannerFragment extends BaseFragment {

    private HomeInfoData.Banner mBanner;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        imageView.setOnClickListener(mListener);

        Bundle bundle = getArguments();
        // Expects the arguments Bundle to hold a serializable banner stored under this class's
        // simple name as the key.
        mBanner = (HomeInfoData.Banner) bundle.getSerializable(BannerFragment.class.getSimpleName());
        Picasso.with(getContext()).load(mBanner.imgageURL).fit().into(imageView);

        return imageView;
    }

    private View.OnClickListener mListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A null link or one not starting with "http" makes the tap do nothing; "https" links
            // still pass because they also begin with "http".
            if(mBanner.url !=null && mBanner.url.startsWith("http")){
                Intent it =new Intent(Intent.ACTION_VIEW);
                it.setData(Uri.parse(mBanner.url));
                startActivity(it);
            }
        }
    };
}
