/*
 * Shows one category's instructions in a WebView, with the title taken from the intent. If the
 * intent carries a model with a non-null url, that string is rendered directly as HTML markup.
 * Otherwise the bundled asset page for the type is read and rendered. The handle button returns
 * RESULT_OK to the caller, and the back button closes without a result.
 */
package www.puyue.com.socialsecurity.ui.activity.work_flow;

import android.content.Intent;
import android.content.res.AssetManager;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.data.info_manager.OperationFlowModel;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;

public class WorkFlowInstructionActivity extends BaseActivity {
	/**
	 * Type values sent by WorkFlowActivity; each one selects a bundled page when no model is
	 * given.
	 */
	public static final int CLASS_ENDOWMENT = 1;
	public static final int CLASS_MEDICAL = 2;
	public static final int CLASS_LOSE = 3;
	public static final int CLASS_WORK = 4;
	public static final int CLASS_FERTILITY = 5;
	public static final String TITLE = "title";
	public static final String TYPE = "type";
	public static final String MODEL = "model";
	@BindView(R.id.tv_title_bar_center_title)
	TextView mTitleView;
	@BindView(R.id.layout_title_bar_left_part)
	View mLeftIcon;
	@BindView(R.id.webview)
	WebView mWebView;
	private int mType;
	private OperationFlowModel model;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_flow_instruction);
		mTitleView.setText(getIntent().getStringExtra(TITLE));
		mLeftIcon.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		// A missing type defaults to 0, which matches no constant.
		mType = intent.getIntExtra(TYPE, 0);
		model = (OperationFlowModel) intent.getSerializableExtra(MODEL);

		mWebView.setWebViewClient(new WebViewClient());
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
		// Content only ever comes from strings passed to loadDataWithBaseURL, never from file
		// paths.
		webSettings.setAllowFileAccess(false);
		// setMixedContentMode exists only from API 21, hence the guard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		if (model != null && model.url != null) {
			// loadDataWithBaseURL treats model.url as page content, not as an address to fetch,
			// and uses no base URL.
			mWebView.loadDataWithBaseURL(null, model.url, "text/html", "UTF-8", null);
		} else {
			// Fall back to the bundled instruction page for this type
			String name = null;
			// The asset number equals the type, so CLASS_LOSE 3 gives workflow03 and CLASS_WORK 4
			// gives workflow04.
			switch (mType) {
				case CLASS_ENDOWMENT:
					name = "workflow01.html";
					break;
				case CLASS_MEDICAL:
					name = "workflow02.html";
					break;
				case CLASS_WORK:
					name = "workflow04.html";
					break;
				case CLASS_LOSE:
					name = "workflow03.html";
					break;
				case CLASS_FERTILITY:
					name = "workflow05.html";
					break;
			}
			// An unmatched type leaves name null. That failure, or any IOException while reading,
			// is caught and leaves the WebView empty.
			try {
				AssetManager manager = getAssets();
				BufferedReader bf = new BufferedReader(new InputStreamReader(manager.open(name)));
				StringBuilder builder = new StringBuilder();
				// readLine drops line terminators, so lines "<p>a</p>" and "<p>b</p>" are joined
				// as "<p>a</p><p>b</p>".
				for (String temp = bf.readLine(); temp != null; temp = bf.readLine()) {
					builder.append(temp);
				}
				bf.close();
				mWebView.loadDataWithBaseURL(null, builder.toString(), "text/html", "UTF-8", null);
			} catch (IOException | NullPointerException e) {
			}
		}


	}

	@OnClick({R.id.layout_title_bar_left_part, R.id.handle})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_title_bar_left_part:
				finish();
				break;
			case R.id.handle:
				// RESULT_OK makes WorkFlowActivity post its PageEvent and finish as well.
				setResult(RESULT_OK);
				finish();
				break;

		}
	}

}
