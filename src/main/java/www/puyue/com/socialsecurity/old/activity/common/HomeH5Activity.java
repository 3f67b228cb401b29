/*
 * Shows a web page chosen by a home type string passed in the intent, with a button that leads on
 * to the insurance or account screens. handleExtra reads the type and keeps it across recreation
 * through the saved-state bundle. switchUrl maps the type to a URL, which is loaded into a WebView
 * with JavaScript enabled. setWebViewData shows either the content area or a no-network view,
 * based on network state and whether a URL was found, and tapping the no-network view runs that
 * check again and reloads. The insurance button picks one of three screens and then closes this
 * page.
 */
package www.puyue.com.socialsecurity.old.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.activity.accountCenter.InputLoginPwdHasLoginActivity;
import www.puyue.com.socialsecurity.old.activity.accountCenter.InputPhoneActivity;
import www.puyue.com.socialsecurity.old.activity.handle.InsuranceActivity;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.helper.H5UrlHelper;
import www.puyue.com.socialsecurity.old.helper.NetWorkHelper;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringHelper;
import www.puyue.com.socialsecurity.old.helper.UserInfoHelper;

public class HomeH5Activity extends BaseActivity {

    private ScrollView mLayoutRightPart;
    private WebView mWvContent;
    private Button mBtnInsurance;
    private LinearLayout mLayoutNoNetwork;

    /**
     * Home type string from the intent or saved state; it selects the URL in switchUrl and becomes
     * the center title while the page is shown.
     */
    private String mCurrentHomeType;
    /**
     * URL set by switchUrl; it stays null when the type matches no case, which makes
     * setWebViewData show the no-network view.
     */
    private String mCurrentHomeUrl;

    /**
     * The extra key is named like a URL, but it carries the home type string, which switchUrl
     * later turns into a URL.
     */
    public static Intent getIntent(Context context, String homeType) {
        Intent intent = new Intent();
        intent.putExtra("home_h5_url", homeType);
        intent.setClass(context, HomeH5Activity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the type before super.onCreate, so the type is already set while the base creation
        // runs.
        handleExtra(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        mCurrentHomeType = getIntent().getStringExtra("home_h5_url");
        // A non-null saved bundle replaces the intent value, so after recreation the saved type
        // wins over the launch extra.
        if (savedInstanceState != null) {
            mCurrentHomeType = savedInstanceState.getString("home_h5_url");
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both save overloads write the same key, so handleExtra can read the type back whichever
        // one the framework calls.
        outState.putString("home_h5_url", mCurrentHomeType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putString("home_h5_url", mCurrentHomeType);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restoring goes through the same path as creation and overwrites the intent value with
        // the saved one.
        handleExtra(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_home_h5);
    }

    @Override
    public void findViewById() {
        mLayoutRightPart = (ScrollView) findViewById(R.id.layout_home_h5_right_part);
        mWvContent = (WebView) findViewById(R.id.wv_home_h5_content);
        mBtnInsurance = (Button) findViewById(R.id.btn_home_h5_insurance);
        mLayoutNoNetwork = (LinearLayout) findViewById(R.id.layout_no_network_view);
    }

    @Override
    public void setViewData() {
        mWvContent.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWvContent.setWebViewClient(new WebViewClient());
        switchUrl();
        // The page is first loaded here. A later retry from the no-network view switches the
        // views and loads it again once the content area is shown.
        mWvContent.loadUrl(mCurrentHomeUrl);
        setWebViewData();
    }

    private void switchUrl() {
        // Maps each of the eight fixed home type strings to its H5UrlHelper URL. There is no
        // default case, so an unmatched type leaves the URL as it was, which is null on first use.
        switch (mCurrentHomeType) {
            case "\u51fa\u56fd":
                mCurrentHomeUrl = H5UrlHelper.getUrlGoAbroad(mContext);
                break;
            case "\u533b\u7597":
                mCurrentHomeUrl = H5UrlHelper.getUrlMedicare(mContext);
                break;
            case "\u517b\u8001":
                mCurrentHomeUrl = H5UrlHelper.getUrlProvideOld(mContext);
                break;
            case "\u4e0a\u5b66":
                mCurrentHomeUrl = H5UrlHelper.getUrlGoToSchool(mContext);
                break;
            case "\u751f\u80b2":
                mCurrentHomeUrl = H5UrlHelper.getUrlBirth(mContext);
                break;
            case "\u6447\u53f7":
                mCurrentHomeUrl = H5UrlHelper.getUrlBuyCar(mContext);
                break;
            case "\u4e70\u623f":
                mCurrentHomeUrl = H5UrlHelper.getUrlBuyHouse(mContext);
                break;
            case "\u5f85\u4e1a":
                mCurrentHomeUrl = H5UrlHelper.getUrlWaitJob(mContext);
                break;
        }
    }

    private void setWebViewData() {
        // Content is shown only when the network is up and the URL is non-empty. For example, an
        // unmatched type with the network available still takes the else branch. This method swaps
        // views and title but loads nothing itself.
        if (NetWorkHelper.isNetworkAvailable(mContext) && StringHelper.notEmptyAndNull(mCurrentHomeUrl)) {
            mLayoutRightPart.setVisibility(View.VISIBLE);
            mLayoutNoNetwork.setVisibility(View.GONE);
            mTvCenterTitle.setText(mCurrentHomeType);
        } else {
            mLayoutRightPart.setVisibility(View.GONE);
            mLayoutNoNetwork.setVisibility(View.VISIBLE);
            // A fixed title replaces the home type while the no-network view is showing.
            mTvCenterTitle.setText("\u52a0\u8f7d\u5931\u8d25");
        }
    }

    @Override
    public void setClickEvent() {
        // One listener handles the back, insurance and retry clicks and tells them apart by view
        // identity.
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mBtnInsurance.setOnClickListener(noDoubleClickListener);
        mLayoutNoNetwork.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int requestCode) {

    }

    @Override
    public void updateView(int requestCode) {

    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutLeftPart) {
                finish();
            } else if (v == mBtnInsurance) {
                // A stored user id decides whether the user has an account. The login flag is
                // checked only when an id exists, and it chooses between the insurance screen and
                // the password screen.
                if (StringHelper.notEmptyAndNull(UserInfoHelper.getUserId(mContext))) {
                    if (StringHelper.notEmptyAndNull(UserInfoHelper.getUserIsLogin(mContext))) {
                        /* 跳转 登录过的用户 已登录 投保界面 ---> 投保界面 */
                        startActivity(InsuranceActivity.getIntent(mContext));
                    } else {
                        /* 跳转登录过的用户 未登录 输入登录密码界面 ---> 输入登录密码界面 */
                        startActivity(InputLoginPwdHasLoginActivity.getIntent(mContext));
                    }
                } else {
                    /* 跳转未登录过的用户 手机号输入界面 ---> 输入手机号界面 */
                    startActivity(InputPhoneActivity.getIntent(mContext));
                }
                // Runs after all three branches, so this page closes once the next screen has been
                // started.
                finish();
            } else if (v == mLayoutNoNetwork) {
                // Tapping the no-network view checks the network and URL again, swaps the views
                // to match and loads the page when the content area is shown.
                setWebViewData();
                // Visibility shows whether the retry passed the check; the page is loaded only in
                // that case.
                if (mLayoutRightPart.getVisibility() == View.VISIBLE) {
                    mWvContent.loadUrl(mCurrentHomeUrl);
                }
            }
        }
    };

}
