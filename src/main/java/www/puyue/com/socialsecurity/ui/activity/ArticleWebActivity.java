/*
 * Displays an article: title, read count and release time come from Intent extras into text views,
 * and the HTML body from the URL extra is rendered in a WebView set up for JavaScript, zoom and
 * DOM storage. Tapping the left area of the title bar closes the screen.
 */
package www.puyue.com.socialsecurity.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
 * 文章详情界面
 *
 */
public class ArticleWebActivity extends BaseActivity {
    /**
     * Intent extra keys a launching screen must use; URL carries HTML markup rather than an
     * address, since onCreate passes it to the WebView as page data.
     */
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String READ_NUM = "read_num";
    public static final String RELEASE_TIME = "release_time";

    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    @BindView(R.id.title)
    TextView mTitleView2;
    @BindView(R.id.read_num)
    TextView mReadNumView;
    @BindView(R.id.release_time)
    TextView mReleaseTimeView;
    @BindView(R.id.layout_title_bar_left_part)
    View mLeftIcon;

    @Override   
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_article_web);
        mLeftIcon.setVisibility(View.VISIBLE);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser; the WebChromeClient supplies default handling for JavaScript
        // dialogs and progress.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        Intent intent = getIntent();
        String title = intent.getStringExtra(TITLE);
        String read_num = intent.getStringExtra(READ_NUM); 
        String release_time = intent.getStringExtra(RELEASE_TIME);
        String encodedHtml = intent.getStringExtra(URL);

        mTitleView.setText(title);
        mTitleView2.setText(title);
        mReadNumView.setText(read_num);
        mReleaseTimeView.setText(release_time);
        // With an empty base URL, relative links and resources in the HTML have no page address to
        // resolve against.
        mWebView.loadDataWithBaseURL("", encodedHtml, "text/html", "utf-8", "");
    }

    /**
     * Only the title bar's left area is wired here; tapping it finishes the activity.
     */
    @OnClick(R.id.layout_title_bar_left_part)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_title_bar_left_part:
                finish();
                break;
        }
    }
}
