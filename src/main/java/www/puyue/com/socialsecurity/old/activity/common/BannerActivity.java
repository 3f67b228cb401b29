/*
 * Shows one web page, whose URL arrives in the launch intent, inside a WebView with JavaScript
 * enabled and the title bar hidden. handleExtra reads the URL from the intent and lets saved
 * instance state override it, and onSaveInstanceState writes it back, so the same page is used
 * after the activity is re-created. A separate no-network layout can take the WebView's place:
 * tapping it re-checks connectivity and the URL, then shows whichever of the two views fits.
 */
package www.puyue.com.socialsecurity.old.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.helper.NetWorkHelper;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringHelper;

/**
 * 加载url页面
 */
public class BannerActivity extends BaseActivity {
    /**
     * Key for both the launch-intent extra and the saved-state entry; getIntent writes it and
     * handleExtra reads it.
     */
    public final static String BANNER_URL = "banner_url";

    private RelativeLayout mLayoutTitleBar;
    private WebView mWvBanner;
    private LinearLayout mLayoutNoNetwork;

    public static Intent getIntent(Context context, String bannerUrl) {
        Intent intent = new Intent();
        intent.putExtra(BANNER_URL, bannerUrl);
        intent.setClass(context, BannerActivity.class);
        return intent;
    }

    private String mUrlBanner;
    /**
     * handleExtra runs before super.onCreate, so mUrlBanner is already set for anything
     * super.onCreate triggers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 初始化 数据
        handleExtra(savedInstanceState);
        // 初始化 视图
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        // The intent value is only the default; a saved bundle that contains the key replaces it,
        // even when the stored value is null.
        mUrlBanner = getIntent().getStringExtra(BANNER_URL);
        if (savedInstanceState != null && savedInstanceState.containsKey(BANNER_URL)) {
            mUrlBanner = savedInstanceState.getString(BANNER_URL);
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Saved under the same key that handleExtra looks for, so a restore gets back the URL that
        // was shown.
        outState.putString(BANNER_URL, mUrlBanner);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        handleExtra(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_banner);
    }

    @Override
    public void findViewById() {
        mLayoutTitleBar = (RelativeLayout) findViewById(R.id.layout_title_bar);
        mWvBanner = (WebView) findViewById(R.id.wv_banner);
        mLayoutNoNetwork = (LinearLayout) findViewById(R.id.layout_no_network_view);
    }

    @Override
    public void setViewData() {
        mLayoutTitleBar.setVisibility(View.GONE);
        // 开启JavaScript支持
        mWvBanner.getSettings().setJavaScriptEnabled(true);
        // 覆盖WebView默认使用第三方或系统默认浏览器打开网页的行为，使网页用WebView打开
        mWvBanner.setWebViewClient(new WebViewClient());
        // WebView加载web资源
        mWvBanner.loadUrl(mUrlBanner);
    }

    /**
     * 没有网络的现实及数据
     */
    private void setWebViewData() {
        // Both conditions must hold to show the page; no network, or a null or empty URL, shows
        // the no-network layout instead.
        if (NetWorkHelper.isNetworkAvailable(mContext) && StringHelper.notEmptyAndNull(mUrlBanner)) {
            mWvBanner.setVisibility(View.VISIBLE);
            mLayoutNoNetwork.setVisibility(View.GONE);
        } else {
            mWvBanner.setVisibility(View.GONE);
            mLayoutNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // 加载无网络  点击刷新
            if (v == mLayoutNoNetwork) {
                // Only the no-network layout is registered with this listener, so this is the
                // tap-to-retry path; it swaps visibility but does not call loadUrl.
                setWebViewData();
            }
        }
    };
    @Override
    public void setClickEvent() {
        mLayoutNoNetwork.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type) {

    }

    @Override
    public void updateView(int type) {

    }
}
