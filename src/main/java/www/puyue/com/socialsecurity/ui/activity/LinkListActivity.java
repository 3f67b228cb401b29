/*
 * Shows a grid of link images fetched from the server and opens a tapped link's address in an
 * external app. onCreate starts the request, and GetLinkListCallback builds a UrlAdapter from the
 * response. The adapter tags each item view with its address and gives every item the shared click
 * listener, which reads that tag back. The subscription is kept so onDestroy can cancel a request
 * still running.
 */
package www.puyue.com.socialsecurity.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.data.index_page.LinkListBean;
import www.puyue.com.socialsecurity.data.info_manager.HomeInfoData;
import www.puyue.com.socialsecurity.net.request.ApplicationRequest;

public class LinkListActivity extends BaseActivity {
    @BindView(R.id.layout_title_bar_left_part)
    View mLeftButton;
    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleText;
    @BindView(R.id.url_grid)
    RecyclerView mUrlGridView;

    /**
     * Holds the link-list request while it runs; onCompleted sets it to null, so onDestroy only
     * unsubscribes one that has not finished.
     */
    private Subscription mScription;
    private View.OnClickListener mOnUrlClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the address set in onBindViewHolder. Only values starting with "http" are
            // opened, which covers both http and https. Null or any other value is ignored.
            String url = (String) view.getTag();
            if (url != null && url.startsWith("http")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_list);
        mTitleText.setText(R.string.fragment_home_text5);
        mLeftButton.setVisibility(View.VISIBLE);

        // The request runs on the io scheduler and the callback on the main thread, where it sets
        // the adapter.
        mScription = new ApplicationRequest()
                .linkList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GetLinkListCallback());
    }

    @Override
    protected void onDestroy() {
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Only the back arrow is bound here, and it closes the screen.
     */
    @OnClick({R.id.layout_title_bar_left_part, })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;
        }
    }


    /**
     * Looks up the item's image view once per inflated view, so binding does not search the
     * hierarchy again.
     */
    private static class UrlViewHolder extends RecyclerView.ViewHolder {
        protected ImageView imageView;
        public UrlViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    /**
     * Keeps the list it was given, not a copy, and shares one click listener across all items.
     */
    private static class UrlAdapter extends RecyclerView.Adapter<UrlViewHolder> {
        private List<HomeInfoData.Link> mLinkList;
        private View.OnClickListener mListener;

        public UrlAdapter(List<HomeInfoData.Link> linkList, View.OnClickListener listener) {
            mLinkList = linkList;
            mListener = listener;
        }

        @Override
        public UrlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friendly_link, parent, false);
            // The listener is attached once at inflation; recycled views keep it, so each bind
            // only has to update the tag.
            itemView.setOnClickListener(mListener);
            return new UrlViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(UrlViewHolder holder, int position) {
            HomeInfoData.Link link = mLinkList.get(position);
            // Picasso loads the image asynchronously, and fit() scales it to the ImageView's
            // measured size; loading into a recycled holder's view replaces that view's earlier
            // request.
            Picasso.with(holder.itemView.getContext()).load(link.imgageURL).fit().into(holder.imageView);
            holder.itemView.setTag(link.url);
        }

        @Override
        public int getItemCount() {
            return mLinkList.size();
        }
    }

    /**
     * An Observer, not a Subscriber, so there is no onStart hook and no loading indicator; errors
     * show a toast and then clear the subscription through onCompleted.
     */
    private class GetLinkListCallback implements Observer<LinkListBean> {
        @Override
        public void onCompleted() {
            mScription = null;
        }

        @Override
        public void onError(Throwable e) {
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
            onCompleted();
        }

        @Override
        public void onNext(LinkListBean bean) {
            // A failed response shows the server's own message instead of the generic service
            // error.
            if (bean.success) {
                UrlAdapter adapter = new UrlAdapter(bean.resultObject, mOnUrlClickListener);
                mUrlGridView.setAdapter(adapter);
            } else {
                AppRuntime.getInstance().showToastLongLength(bean.message);
            }
        }
    }
}
