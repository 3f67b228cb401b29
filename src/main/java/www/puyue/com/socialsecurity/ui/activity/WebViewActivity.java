/*
 * Shows either a remote page or an inline HTML string in a WebView under the shared title bar,
 * chosen by intent extras. Callers put an address under URL or markup under HTML_CONTENT, plus an
 * optional TITLE. HTML_CONTENT wins when both are present. Each time a page finishes loading, the
 * title bar is set from the caller's title or from the page's own title.
 */
package www.puyue.com.socialsecurity.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import www.puyue.com.socialsecurity.R;

/**
 * 所有web view页面的通用类
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate; callers must use these constants or identical strings.
     */
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String HTML_CONTENT = "html";

    @BindView(R.id.webview)
    WebView mWebView;

    @BindView(R.id.layout_title_bar_left_part)
    View mLeftIcon;

    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;

    private String mTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mLeftIcon.setVisibility(android.view.View.VISIBLE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // An empty title extra makes the page's own title show. When a title extra exists,
                // the page title is shown only if the finished url is empty; otherwise the extra
                // is shown.
                if (TextUtils.isEmpty(mTitle)||(TextUtils.isEmpty(url)&&!"about:blank".equals(url))) {
                    String title = view.getTitle();
                    mTitleView.setText(title);
                } else {
                    mTitleView.setText(mTitle);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // setMixedContentMode exists only from API 21, so older devices skip this call.
        if  (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        Intent data = getIntent();
        // The title is read before loading starts, so it is already in place when onPageFinished
        // fires.
        mTitle = data.getStringExtra(TITLE);
        if (data.hasExtra(HTML_CONTENT)) {
            String content = data.getStringExtra(HTML_CONTENT);
            // The markup is loaded as text/html in UTF-8, with an empty base URL and an empty
            // history URL.
            mWebView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
        } else {
            // With neither extra present, getStringExtra returns null, and that null is what
            // reaches loadUrl.
            mWebView.loadUrl(getIntent().getStringExtra(URL));
        }
    }

    @OnClick({R.id.layout_title_bar_left_part})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;
        }
    }
}
