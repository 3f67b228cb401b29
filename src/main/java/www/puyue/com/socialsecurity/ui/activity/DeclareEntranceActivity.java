/*
 * Shows the notice page for one kind of declaration or query, chosen by the integer TYPE extra,
 * and sends the apply button to the matching next screen. onCreate loads a bundled HTML asset into
 * the WebView, or, for type 3, a remote page built from the selected city's area code. handleEntry
 * sends a logged-out user to LoginActivity. Otherwise types 1 to 6 run a server query through
 * query(), and any other type opens QueryEntranceActivity. Each query's Subscriber shows a
 * progress dialog, then opens the result screen when an application already exists or the apply
 * screen when it does not. mScription holds the running query so the dialog's dismissal and
 * onDestroy can cancel it.
 */
package www.puyue.com.socialsecurity.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.data.handle.EndowmentQualifyApplyResultModel;
import www.puyue.com.socialsecurity.data.handle.OneChildSubsidyApplyResultModel;
import www.puyue.com.socialsecurity.data.handle.QueryHandleModel;
import www.puyue.com.socialsecurity.data.handle.RetireApplyResultModel;
import www.puyue.com.socialsecurity.data.handle.SocialSecuritySubsidiesApplyResultModel;
import www.puyue.com.socialsecurity.data.index_page.CityListBean;
import www.puyue.com.socialsecurity.net.request.HandleRequest;
import www.puyue.com.socialsecurity.ui.activity.endowment_insurance.EndowmentInsuranceApplyActivity;
import www.puyue.com.socialsecurity.ui.activity.endowment_insurance.EndowmentInsuranceResultActivity;
import www.puyue.com.socialsecurity.ui.activity.endowment_qualify.EndowmentQualifyApplyActivity;
import www.puyue.com.socialsecurity.ui.activity.endowment_qualify.EndowmentQualifyResultActivity;
import www.puyue.com.socialsecurity.ui.activity.one_child_subsidy.OneChildSubsidyApplyActivity;
import www.puyue.com.socialsecurity.ui.activity.one_child_subsidy.OneChildSubsidyResultActivity;
import www.puyue.com.socialsecurity.ui.activity.personal_record.PersonalRecordApplyActivity;
import www.puyue.com.socialsecurity.ui.activity.personal_record.PersonalRecordResultActivity;
import www.puyue.com.socialsecurity.ui.activity.retire.RetireApplyActivity;
import www.puyue.com.socialsecurity.ui.activity.retire.RetireResultActivity;
import www.puyue.com.socialsecurity.ui.activity.social_security_subsidies.SocialSecuritySubsidiesApplyActivity;
import www.puyue.com.socialsecurity.ui.activity.social_security_subsidies.SocialSecuritySubsidiesResultActivity;
import www.puyue.com.socialsecurity.ui.activity.user.LoginActivity;

public class DeclareEntranceActivity extends BaseActivity {
    /**
     * Intent extra key for the integer that picks both the notice page shown here and the action
     * behind the apply button; callers send it together with TITLE.
     */
    public static final String TYPE = "type";
    @BindView(R.id.layout_title_bar_left_part)
    View mLeftIcon;
    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.customer_server)
    TextView mCustomerServer;

    /**
     * Read once in onCreate with 0 as the fallback, then read again by onClick (which number to
     * dial) and handleEntry (which action to run).
     */
    private int mType;
    public static final String TITLE = "title";
    /**
     * Created by the first showLoading call and reused for every later query; its dismiss listener
     * is what cancels a running query.
     */
    private ProgressDialog mLoadingDialog;
    /**
     * Subscription of the query in flight, or null; written by query(), cleared by the dialog's
     * dismiss listener and unsubscribed in onDestroy.
     */
    private Subscription mScription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handle_entrance);
        mTitleView.setText(getIntent().getStringExtra(TITLE));
        mLeftIcon.setVisibility(View.VISIBLE);
        // Installing a plain WebViewClient makes links open inside this WebView instead of being
        // handed to an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = mWebView.getSettings();
        // Scripts, DOM storage, file access and geolocation are allowed for the notice pages, and
        // wide viewport plus overview mode scale a page to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // The method exists only from API 21, hence the guard; it lets an https page load http
        // resources.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // With the extra absent, 0 matches no case below, so nothing loads, and a later apply
        // press falls to handleEntry's default branch (query type 6).
        mType = getIntent().getIntExtra(TYPE, 0);

        // Stays null for type 3 and for unknown types, which skips the asset-loading block below.
        String notice = null;
        switch (mType) {
            case 1:
                notice = "policies01.html";
                break;
            case 2:
                notice = "policies02.html";
                break;
            case 4:
                notice = "policies04.html";
                break;
            case 5:
                notice = "policies05.html";
                // Only type 5 gets its own hotline text; onClick dials the matching number for the
                // same type.
                mCustomerServer.setText("客服热线：029-12345678");
                break;
            case 6:
                notice = "policies06.html";
                break;
            case 7:
                notice = "query01.html";
                break;
            case 8:
                notice = "query02.html";
                break;
            case 9:
                notice = "query03.html";
                break;
            case 10:
                notice = "query04.html";
                break;
            case 11:
                notice = "query05.html";
                break;
            case 12:
                notice = "query06.html";
                break;
            case 3:
                // this notice is a remote page for the selected city, not a bundled asset
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                String url = "http://203.0.113.10:9080/front/v1/showSysInfo?pageType=txsq&areaCode=";
                AppSettingHelper setting = AppSettingHelper.getInstance();
                CityListBean.City city = setting.getSelectCity();
                // With no city chosen yet, a fixed default area code is appended so the page still
                // has one.
                if (city == null) {
                    url += "610102";
                } else {
                    url += city.getAreaCode();
                }
                // Type 3 loads here and leaves notice null, so the asset block below does not run
                // for it.
                mWebView.loadUrl(url);
        }
        if (!TextUtils.isEmpty(notice)) {
            // A missing asset or a read error is caught and ignored, leaving the WebView empty
            // while the title and buttons still work.
            try {
                AssetManager am = getAssets();
                InputStream is = am.open(notice);
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String tmp = null;
                // readLine drops line breaks, so the lines are joined into one string with nothing
                // between them.
                while ((tmp = br.readLine()) != null) {
                    sb.append(tmp);
                }
                br.close();
                // With a null base URL the page's origin is about:blank; the joined markup is
                // rendered as UTF-8 text/html.
                mWebView.loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);
            } catch (IOException | NullPointerException e) {
            }
        }
    }

    /**
     * One handler serves the back arrow, the apply button and the hotline text; ButterKnife wires
     * all three view IDs to it.
     */
    @OnClick({R.id.layout_title_bar_left_part, R.id.apply, R.id.customer_server})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply:
                handleEntry();
                break;
            case R.id.layout_title_bar_left_part:
                finish();
                break;
            case R.id.customer_server:
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed and the user still confirms the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri uri = null;
                // Type 5 dials the same hotline its text shows; other types use the
                // app_server_phone string as is, so that resource must already be a tel: URI.
                if (mType == 5) {
                    uri = Uri.parse("tel:029-12345678");
                } else {
                    uri = Uri.parse(getString(R.string.app_server_phone));
                }
                intent.setData(uri);
                startActivity(intent);
                break;
        }
    }

    /**
     * One dialog serves all queries, with only its message changed; the dismiss listener is
     * attached once, when it is created.
     */
    private void showLoading(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Any dismissal, whether the user backs out of the dialog or a callback ends,
                    // cancels a query still running, so a late response cannot open another
                    // screen.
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

    /**
     * Used by the query callbacks. It passes the server's result object, when there is one, under
     * the "data" extra. It then finishes this screen so back navigation skips the notice page. The
     * framework startActivity(Intent) used by onClick and queryEntrance keeps this activity on the
     * stack instead.
     */
    private void startActivity(Class cls, Serializable data) {
        Intent intent = new Intent(this, cls);
        if (data != null) {
            intent.putExtra("data", data);
        }
        startActivity(intent);
        finish();
    }

    /**
     * The login check comes first: without user info, a toast asks the user to log in and
     * LoginActivity opens, while this screen stays open beneath it.
     */
    private void handleEntry() {
        UserStateHelper userHelper = UserStateHelper.getInstance();
        if (userHelper.getUserInfo() == null) {
            AppRuntime.getInstance().showToastShortLength(getString(R.string.app_please_login));
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        // A declaration opens the user's application in hand, or the apply screen (the callbacks)
        UserInfoBean user = userHelper.getUserInfo();
        // Each query is built from the user's id and token and paired with the Subscriber that
        // knows its screens; for example, type 3 calls queryRetire, whose callback opens
        // RetireResultActivity with a found record or RetireApplyActivity when there is none.
        HandleRequest request = new HandleRequest();
        switch (mType) {
            case 1:
                query(request.queryEndowmentInsurance(user.userId, user.token), new QueryEndowmentInsuranceCallback());
                break;
            case 2:
                query(request.queryPersonalRecord(user.userId, user.token), new QueryPersonalRecordCallback());
                break;
            case 3:
                query(request.queryRetire(user.userId, user.token), new QueryRetireCallback());
                break;
            case 4:
                query(request.querySocialSecurity(user.userId, user.token), new QuerySocialSecurityCallback());
                break;
            case 5:
                query(request.queryEndowmentQualifyResult(user.userId, user.token), new QueryEndowmentQualifyCallback());
                break;
            case 6:
                query(request.queryOneChildHandling(user.userId, user.token), new QueryOneChildCallback());
                break;
            // Types 7 to 12 map to QueryEntranceActivity types 1 to 6 by subtracting 6, each with
            // its matching button title; 12 and any unmatched value reach the default branch as
            // type 6.
            case 7:
                queryEntrance(getString(R.string.fragment_query_btn_text01), 1);
                break;
            case 8:
                queryEntrance(getString(R.string.fragment_query_btn_text02), 2);
                break;
            case 9:
                queryEntrance(getString(R.string.fragment_query_btn_text03), 3);
                break;
            case 10:
                queryEntrance(getString(R.string.fragment_query_btn_text04), 4);
                break;
            case 11:
                queryEntrance(getString(R.string.fragment_query_btn_text05), 5);
                break;
            default:
                queryEntrance(getString(R.string.fragment_query_btn_text06), 6);
                break;
        }
    }

    /**
     * Opens the query screen with that activity's own TITLE and TYPE keys and leaves this screen
     * open beneath it.
     */
    private void queryEntrance(String title, int type) {
        Intent intent = new Intent(this, QueryEntranceActivity.class);
        intent.putExtra(QueryEntranceActivity.TITLE, title);
        intent.putExtra(QueryEntranceActivity.TYPE, type);
        startActivity(intent);
    }

    /**
     * subscribe calls the Subscriber's onStart on the calling main thread before the request
     * begins, so the dialog shows first. The request itself runs on the io scheduler, and its
     * results return on the main thread, where the callbacks touch views. The new Subscription
     * replaces mScription, so only the latest query can be cancelled.
     */
    private <T> void query(Observable<T> request, Subscriber<T> callback) {
        mScription = request.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(callback);
    }

    @Override
    protected void onDestroy() {
        // Cancels an unfinished query so its callback cannot start a screen or touch the dialog
        // after this activity is gone.
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * All six callbacks share one shape. onStart shows the loading dialog and onCompleted
     * dismisses it. onError dismisses it through onCompleted and shows a service-error toast.
     * onNext picks the next screen. This one handles the social security subsidy query (type 4).
     */
    private class QuerySocialSecurityCallback extends Subscriber<SocialSecuritySubsidiesApplyResultModel> {

        @Override
        public void onStart() {
            showLoading(getString(R.string.app_net_loading));
        }

        @Override
        public void onCompleted() {
            // Dismissing also fires the listener set in showLoading.
            mLoadingDialog.dismiss();
        }

        @Override
        public void onError(Throwable e) {
            onCompleted();
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(SocialSecuritySubsidiesApplyResultModel model) {
            // Success with a resultObject means an application already exists, so its result
            // screen receives that object. Success without one opens the empty apply form. A
            // failed response only shows the error toast and stays here.
            if (model.success && model.resultObject != null) {
                startActivity(SocialSecuritySubsidiesResultActivity.class, model.resultObject);
            } else if (model.success) {
                startActivity(SocialSecuritySubsidiesApplyActivity.class, null);
            } else {
                AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
            }
        }
    }

    /**
     * Retire query (type 3), same flow: a returned record opens RetireResultActivity, none opens
     * RetireApplyActivity.
     */
    private class QueryRetireCallback extends Subscriber<RetireApplyResultModel> {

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
            onCompleted();
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(RetireApplyResultModel model) {
            if (model.success && model.resultObject != null) {
                startActivity(RetireResultActivity.class, model.resultObject);
            } else if (model.success) {
                startActivity(RetireApplyActivity.class, null);
            } else {
                AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
            }
        }
    }

    /**
     * Personal record query (type 2); its response type, QueryHandleModel, is the same one the
     * endowment insurance callback receives.
     */
    private class QueryPersonalRecordCallback extends Subscriber<QueryHandleModel> {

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
            onCompleted();
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(QueryHandleModel model) {
            if (model.success && model.resultObject != null) {
                startActivity(PersonalRecordResultActivity.class, model.resultObject);
            } else if (model.success) {
                startActivity(PersonalRecordApplyActivity.class, null);
            } else {
                AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
            }
        }
    }

    /**
     * Endowment insurance query (type 1), choosing between EndowmentInsuranceResultActivity and
     * EndowmentInsuranceApplyActivity.
     */
    private class QueryEndowmentInsuranceCallback extends Subscriber<QueryHandleModel> {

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
            onCompleted();
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(QueryHandleModel model) {
            if (model.success && model.resultObject != null) {
                startActivity(EndowmentInsuranceResultActivity.class, model.resultObject);
            } else if (model.success) {
                startActivity(EndowmentInsuranceApplyActivity.class, null);
            } else {
                AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
            }
        }
    }

    /**
     * One-child subsidy query (type 6), choosing between OneChildSubsidyResultActivity and
     * OneChildSubsidyApplyActivity.
     */
    private class QueryOneChildCallback extends Subscriber<OneChildSubsidyApplyResultModel> {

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
            onCompleted();
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(OneChildSubsidyApplyResultModel model) {
            if (model.success && model.resultObject != null) {
                startActivity(OneChildSubsidyResultActivity.class, model.resultObject);
            } else if (model.success) {
                startActivity(OneChildSubsidyApplyActivity.class, null);
            } else {
                AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
            }
        }
    }

    /**
     * Endowment qualification query (type 5), choosing between EndowmentQualifyResultActivity and
     * EndowmentQualifyApplyActivity.
     */
    private class QueryEndowmentQualifyCallback extends Subscriber<EndowmentQualifyApplyResultModel> {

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
            onCompleted();
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(EndowmentQualifyApplyResultModel model) {
            if (model.success && model.resultObject != null) {
                startActivity(EndowmentQualifyResultActivity.class, model.resultObject);
            } else if (model.success) {
                startActivity(EndowmentQualifyApplyActivity.class, null);
            } else {
                AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
            }
        }
    }
}
