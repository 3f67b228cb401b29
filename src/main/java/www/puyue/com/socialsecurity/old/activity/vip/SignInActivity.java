/*
 * Shows a sign-in web page in a WebView when the device has a network connection and the sign-in
 * URL helper returns a non-empty address, and otherwise shows a no-network layout in its place.
 * setWebViewData picks one branch, toggles the two views and sets the title to match. Tapping the
 * no-network layout runs setWebViewData again as a retry, and tapping the left header part closes
 * the activity. setViewData relies on findViewById having already assigned both views.
 */
package www.puyue.com.socialsecurity.old.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.helper.H5UrlHelper;
import www.puyue.com.socialsecurity.old.helper.NetWorkHelper;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringHelper;
import www.puyue.com.socialsecurity.old.helper.UserInfoHelper;

public class SignInActivity extends BaseActivity {

    private WebView mWvSignIn;
    private LinearLayout mLayoutNoNetwork;


    /**
     * Builds an explicit intent with no extras, which fits handleExtra reading nothing from the
     * bundle.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SignInActivity.class);
        return intent;
    }


    @Override
    public boolean handleExtra(Bundle bundle) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_sign_in);
    }

    @Override
    public void findViewById() {
        mWvSignIn = (WebView) findViewById(R.id.wv_sign_in);
        mLayoutNoNetwork = (LinearLayout) findViewById(R.id.layout_no_network_view);
    }

    @Override
    public void setViewData() {
        mWvSignIn.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links load inside this WebView instead of being handed to an
        // outside browser.
        mWvSignIn.setWebViewClient(new WebViewClient());
        setWebViewData();
    }

    /**
     * 设置webview数据，在有网络时显示webview，否则显示无网页面
     */
    private void setWebViewData() {
        // Both checks must pass, and either failing falls through to the no-network branch.
        if (NetWorkHelper.isNetworkAvailable(mContext) &&
                StringHelper.notEmptyAndNull(H5UrlHelper.getUrlSignIn(mContext))) {
            mWvSignIn.setVisibility(View.VISIBLE);
            // The user id is appended as one query parameter, so base B and user id 42 load
            // "B?userId=42".
            mWvSignIn.loadUrl(H5UrlHelper.getUrlSignIn(mContext) + "?userId=" +
                    UserInfoHelper.getUserId(mContext));
            mLayoutNoNetwork.setVisibility(View.GONE);
            mTvCenterTitle.setText("\u7b7e\u5230");
        } else {
            // The WebView is hidden and the placeholder shown; the placeholder's click listener
            // lets the user retry.
            mWvSignIn.setVisibility(View.GONE);
            mLayoutNoNetwork.setVisibility(View.VISIBLE);
            mTvCenterTitle.setText("\u52a0\u8f7d\u5931\u8d25");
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
     * Compares the clicked view by identity; a retry on the no-network layout swaps back to the
     * WebView once both conditions in setWebViewData hold.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutLeftPart) {
                finish();
            } else if (v == mLayoutNoNetwork) {
                setWebViewData();
            }
        }
    };
}
