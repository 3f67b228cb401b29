/*
 * Opens a payment URL passed in the intent in a WebView with JavaScript on and the title bar
 * hidden. The URL is kept across recreation through the saved-state bundle under PAY_URL, and
 * handleExtra reads it before super.onCreate runs. This screen does no network check and registers
 * no clicks; the page is loaded once in setViewData.
 */
package www.puyue.com.socialsecurity.old.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.base.BaseActivity;

public class WebViewPayActivity extends BaseActivity {

    /**
     * Key shared by getIntent, both save overloads and handleExtra for the URL extra and saved
     * value.
     */
    public static final String PAY_URL = "pay_url";

    private WebView mWvPay;
    private RelativeLayout mLayoutTitleBar;

    private String mUrl;

    public static Intent getIntent(Context context, String url) {
        Intent intent = new Intent();
        intent.putExtra(PAY_URL, url);
        intent.setClass(context, WebViewPayActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        handleExtra(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both save overloads write the URL, so handleExtra finds it whichever one the framework
        // calls.
        outState.putString(PAY_URL, mUrl);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putString(PAY_URL, mUrl);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        handleExtra(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        mUrl = getIntent().getStringExtra(PAY_URL);
        if (savedInstanceState != null) {
            // A non-null saved bundle replaces the intent URL.
            mUrl = savedInstanceState.getString(PAY_URL);
        }
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_web_view_pay);
    }

    @Override
    public void findViewById() {
        mWvPay = (WebView) findViewById(R.id.wv_web_view_pay);
        mLayoutTitleBar = (RelativeLayout) findViewById(R.id.layout_title_bar);
    }

    @Override
    public void setViewData() {
        // The title bar found in findViewById is hidden, and setClickEvent registers nothing, so
        // no title-bar control is used on this screen.
        mLayoutTitleBar.setVisibility(View.GONE);
        mWvPay.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the payment flow's links and redirects inside this WebView.
        mWvPay.setWebViewClient(new WebViewClient());
        mWvPay.loadUrl(mUrl);
    }

    @Override
    public void setClickEvent() {

    }

    @Override
    public void requestInfo(int requestCode) {

    }

    @Override
    public void updateView(int requestCode) {

    }
}
