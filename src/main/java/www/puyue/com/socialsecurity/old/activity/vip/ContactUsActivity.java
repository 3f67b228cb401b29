/*
 * Loads a contact-us web page into a WebView, or shows a no-network panel and a failure title when
 * the network is down or no contact URL is configured. Setup makes the title bar visible, enables
 * JavaScript, sets a plain WebViewClient and runs the network and URL check. A tap on the panel
 * repeats that check, and the left title part closes the screen.
 */
package www.puyue.com.socialsecurity.old.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.helper.H5UrlHelper;
import www.puyue.com.socialsecurity.old.helper.NetWorkHelper;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringHelper;

public class ContactUsActivity extends BaseActivity {

    private WebView mWvContactUs;
    private RelativeLayout mLayoutTitleBar;
    private LinearLayout mLayoutNoNetwork;

    public static Intent getIntent(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, ContactUsActivity.class);
        return intent;
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_contact_us_old);
    }

    @Override
    public void findViewById() {
        mLayoutNoNetwork = (LinearLayout) findViewById(R.id.layout_no_network_view);
        mLayoutTitleBar = ((RelativeLayout) findViewById(R.id.layout_title_bar));
        mWvContactUs = ((WebView) findViewById(R.id.wv_contact_us));
    }

    @Override
    public void setViewData() {
        mLayoutTitleBar.setVisibility(View.VISIBLE);
        mWvContactUs.getSettings().setJavaScriptEnabled(true);
        mWvContactUs.setWebViewClient(new WebViewClient());
        setWebViewData();
    }

    /**
     * The title follows the outcome: 联系我们 when the page loads and 加载失败 when the panel is shown.
     * The WebView and the panel are never visible at the same time.
     */
    private void setWebViewData() {
        // The URL helper is called twice, once to check that the URL is non-empty and once to load
        // it. This relies on both calls returning the same value.
        if (NetWorkHelper.isNetworkAvailable(mContext) && StringHelper.notEmptyAndNull(H5UrlHelper.getUrlContactUs(mContext))) {
            mWvContactUs.setVisibility(View.VISIBLE);
            mTvCenterTitle.setText("联系我们");
            mWvContactUs.loadUrl(H5UrlHelper.getUrlContactUs(mContext));
            mLayoutNoNetwork.setVisibility(View.GONE);
        } else {
            mTvCenterTitle.setText("加载失败");
            mWvContactUs.setVisibility(View.GONE);
            mLayoutNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setClickEvent() {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mLayoutNoNetwork.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type) {

    }

    @Override
    public void updateView(int type) {

    }


    /**
     * Tapping the panel retries the load with a fresh network check rather than reopening the
     * screen.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutNoNetwork) {
                setWebViewData();
            } else if (v == mLayoutLeftPart) {
                finish();
            }

        }
    };
}
