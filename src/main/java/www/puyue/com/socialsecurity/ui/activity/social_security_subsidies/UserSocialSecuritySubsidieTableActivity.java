/*
 * Shows a form page loaded from an app asset in a WebView, fills it with data from the launching
 * intent, and offers print and save actions. onCreate reads the asset named by the TABLE extra and
 * loads it as HTML. When the page finishes, the DATA extra is passed to the page's insertValues
 * function. Printing fetches a config, shows PrintDialog, opens a QR scanner, and sends the
 * scanned string with a path built from ACTION and YWH to redirectUrl. Saving asks for storage
 * permission and writes a snapshot of the WebView as a JPEG. mScription holds the running request,
 * and dismissing the loading dialog cancels it.
 */
package www.puyue.com.socialsecurity.ui.activity.social_security_subsidies;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.Display;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Locale;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.No5BaseModel;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.data.handle.ConfigModel;
import www.puyue.com.socialsecurity.net.request.ApplicationRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.fragment.dialog.PrintDialog;
import www.puyue.com.socialsecurity.utils.DeviceInfoTools;
import www.puyue.com.socialsecurity.utils.ImageUtil;
import www.puyue.com.socialsecurity.utils.PermissionUtils;

public class UserSocialSecuritySubsidieTableActivity extends BaseActivity {
	/**
	 * Intent extra key for the asset file name; the key's value ends in a semicolon, so callers
	 * must use this constant rather than a typed literal.
	 */
	public static final String TABLE = "table;";
	public static final String DATA = "data";
	public static final String YWH = "ywh";
	public static final String ACTION = "action";

	/**
	 * The same request code is used for the scanner and the camera path, so onActivityResult
	 * handles both results through one branch.
	 */
	private static int REQUEST_QRCODE = 1;
	@BindView(R.id.webview)
	WebView mWebView;
	@BindView(R.id.layout_title_bar_left_part)
	LinearLayout mLeftButton;
	@BindView(R.id.tv_title_bar_center_title)
	TextView mTitleView;

	private ProgressDialog mLoadingDialog;
	/**
	 * The latest request started by print or by a scan result; each new request replaces it, and
	 * the loading dialog's dismiss listener cancels and nulls it.
	 */
	private Subscription mScription;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subsidie_status);

		Intent data = getIntent();

		mLeftButton.setVisibility(View.VISIBLE);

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
		// Mixed-content mode only exists from API 21 on, so older devices keep the default.
		if (Build.VERSION.SDK_INT >= 21) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				mTitleView.setText(view.getTitle());

				// The extra is read again on every finished load and spliced in verbatim, e.g.
				// DATA "{a:1}" gives "javascript:insertValues({a:1})"; a missing extra
				// concatenates as the text null.
				String data = UserSocialSecuritySubsidieTableActivity.this.getIntent().getStringExtra(DATA);
				mWebView.loadUrl("javascript:insertValues("+data+")");
			}
		});
		AssetManager am = getAssets();
		try {
			// Lines are appended without separators, so the asset's line breaks are dropped; a
			// read failure leaves the WebView without content.
			InputStream is = am.open(data.getStringExtra(TABLE));
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();
			String tmp = null;
			while ((tmp = br.readLine()) != null) {
				sb.append(tmp);
			}
			br.close();
			mWebView.loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);
		} catch (IOException | NullPointerException e) {

		}
	}


	/**
	 * The dialog is created once and then reused. Its dismiss listener cancels mScription, so a
	 * callback's onCompleted and a user closing the dialog both end the current request.
	 */
	private void showLoading(String msg) {
		if (mLoadingDialog == null) {
			mLoadingDialog = new ProgressDialog(this);
			mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (mScription != null && !mScription.isUnsubscribed()) {
						mScription.unsubscribe();
						mScription = null;
					}
				}
			});
		}
		mLoadingDialog.setMessage(msg);
		mLoadingDialog.show();
	}

	@Override
	protected void onDestroy() {
		// Cancels any pending request and closes a showing dialog before the activity is torn
		// down.
		if (mScription != null && !mScription.isUnsubscribed()) {
			mScription.unsubscribe();
		}
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		super.onDestroy();
	}

	@OnClick({R.id.layout_title_bar_left_part, R.id.print, R.id.download})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_title_bar_left_part: //返回
				finish();
				break;
			case R.id.print:
				UserInfoBean bean = UserStateHelper.getInstance().getUserInfo();
				// The request runs on the io scheduler and delivers on the main thread, so the
				// callbacks can touch dialogs and toasts.
				mScription = new ApplicationRequest().config(bean.userId, bean.token)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribeOn(Schedulers.io())
						.subscribe(new GetConfigCallback());
				break;
			case R.id.download:
				PermissionUtils.checkout(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new RequestPermissionCallback());
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Scanner results arrive with extras result_type and result_string; a null intent or
		// bundle is ignored.
		if (requestCode == REQUEST_QRCODE && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				// result_type: 1 = decoded successfully, 2 = decoding failed
				if (bundle.getInt("result_type") == 1) {
					String result = bundle.getString("result_string");
					Intent d = getIntent();
					String action = d.getStringExtra(ACTION);
					String ywh = d.getStringExtra(YWH);
					// With action "abc" and ywh "123" the path is "/dy/abc/123.htm".
					String jumpUrl = String.format("/dy/%s/%s.htm", action, ywh);

					UserInfoBean b = UserStateHelper.getInstance().getUserInfo();
					mScription = new ApplicationRequest().redirectUrl(b.userId, b.token, result, jumpUrl)
							.observeOn(AndroidSchedulers.mainThread())
							.subscribeOn(Schedulers.io())
							.subscribe(new RedirectUrlCallback());
				} else if (bundle.getInt("result_type") == 2) {
					Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Walks the permissions and grants arrays in parallel by index; only camera and storage
	 * entries act, and other permissions are ignored.
	 */
	private class RequestPermissionCallback implements PermissionUtils.PermissionCallback {
		@Override
		public void result(String[] permissions, int[] grants) {
			for (int p = 0; p < permissions.length; p++) {
				String permission = permissions[p];
				boolean isPermit = grants[p] == PackageManager.PERMISSION_GRANTED;
				switch (permission) {
					case Manifest.permission.CAMERA:
						if (isPermit) {
							// Photos go to a millisecond-named file in the external cache, exposed
							// through the app's FileProvider authority and taken with
							// REQUEST_QRCODE.
							File image = new File(getExternalCacheDir(), "IMG_" + System.currentTimeMillis());
							Activity activity = UserSocialSecuritySubsidieTableActivity.this;
							Uri takeUri = FileProvider.getUriForFile(activity, "www.puyue.com.socialsecurity" +
									".fileProvider", image);
							DeviceInfoTools.photograph(activity, takeUri, REQUEST_QRCODE);
						} else {
							AppRuntime.getInstance().showToastLongLength("没有调用相机的权限");
						}
						break;
					case Manifest.permission.WRITE_EXTERNAL_STORAGE:
						if (isPermit) {
							// Saves into the Camera folder under public DCIM, creating it when
							// absent; names are RSB_ followed by a 14-digit yyyyMMddHHmmss
							// timestamp.
							File targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment
									.DIRECTORY_DCIM), "Camera");
							if (!targetDir.exists()) {
								targetDir.mkdirs();
							}
							SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
							Display defaultDisplay = getWindowManager().getDefaultDisplay();
							Point screenSize = new Point();
							defaultDisplay.getSize(screenSize);
							Bitmap bitmap = viewShot(mWebView);
							String target = new File(targetDir, "RSB_" + format.format(System.currentTimeMillis()) +
									".jpeg").getAbsolutePath();
							// Failure is reported both when viewShot returns null (zero size or
							// memory exhausted) and when ImageUtil cannot write the file.
							if (bitmap != null && ImageUtil.saveBitmap(bitmap, target)) {
								AppRuntime.getInstance().showToastLongLength("已保存到：" + target);
							} else {
								AppRuntime.getInstance().showToastLongLength("保存失败");
							}
						} else {
							AppRuntime.getInstance().showToastLongLength("没有写入文件的权限");
						}
						break;
				}
			}
		}
	}

	/**
	 * onStart shows the loading dialog before the request runs; onNext either opens PrintDialog or
	 * shows the server's message.
	 */
	private class GetConfigCallback extends Subscriber<ConfigModel> {
		@Override
		public void onStart() {
			showLoading(getString(R.string.app_net_loading));
		}

		@Override
		public void onCompleted() {
			// mLoadingDialog is non-null here because onStart created it through showLoading.
			mLoadingDialog.dismiss();
		}

		@Override
		public void onError(Throwable e) {
			// Errors go through onCompleted so the dialog closes on both paths, which also cancels
			// the subscription through the dismiss listener.
			AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
			onCompleted();
		}

		@Override
		public void onNext(ConfigModel configModel) {
			if (configModel.success) {
				// The print URL is the plain concatenation of requestURI and PCPrintLogin.
				String url = configModel.resultObject.requestURI + configModel.resultObject.PCPrintLogin;
				new PrintDialog().setUrl(url).setClickListener(new PrintDialog.OnClickListener() {
					@Override
					public void onPositive() {
						Intent intent = new Intent(UserSocialSecuritySubsidieTableActivity.this, CaptureActivity.class);
						// The scanner result returns to onActivityResult, which then starts the
						// redirectUrl request.
						startActivityForResult(intent, REQUEST_QRCODE);
					}
					@Override
					public void onNegative() {
					}
				}).show(getSupportFragmentManager(), "dialog");
			} else {
				AppRuntime.getInstance().showToastLongLength(configModel.message);
			}
		}
	}

	/**
	 * Shows the server's message whether or not the redirect succeeded; loading and error handling
	 * mirror GetConfigCallback.
	 */
	private class RedirectUrlCallback extends Subscriber<No5BaseModel> {
		@Override
		public void onStart() {
			showLoading(getString(R.string.app_net_loading));
		}

		@Override
		public void onCompleted() {
			mLoadingDialog.dismiss();
		}

		@Override
		public void onError(Throwable e) {
			AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
			onCompleted();
		}

		@Override
		public void onNext(No5BaseModel configModel) {
			AppRuntime.getInstance().showToastLongLength(configModel.message);
		}
	}

	/**
	 * Measures the view with UNSPECIFIED specs on both axes, so the bitmap takes the view's
	 * unconstrained measured size. It returns null when either dimension is zero or when
	 * allocation fails twice.
	 */
	public static Bitmap viewShot(View view) {
		view.setDrawingCacheEnabled(true);
		view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		view.setDrawingCacheBackgroundColor(Color.WHITE);
		view.buildDrawingCache();
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(widthMeasureSpec, widthMeasureSpec);
		Bitmap bitmap=null;
		if(view.getMeasuredWidth()>0 && view.getMeasuredHeight()>0){
			try{
				bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			}catch(java.lang.OutOfMemoryError e){
				// After an OutOfMemoryError the allocation is retried once after requesting
				// garbage collection.
				System.gc();
				try{
					bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
				}catch(java.lang.OutOfMemoryError error){
					return bitmap;
				}
			}

			Canvas bigCanvas = new Canvas(bitmap);
			Paint paint = new Paint();
			int iHeight = bitmap.getHeight();
			bigCanvas.drawBitmap(bitmap, 0, iHeight, paint);
			// The view renders itself into the bitmap through this canvas.
			view.draw(bigCanvas);
		}
		return bitmap;
	}
}
