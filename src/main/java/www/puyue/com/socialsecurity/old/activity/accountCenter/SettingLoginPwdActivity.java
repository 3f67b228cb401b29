/*
 * Lets the user set a login password by entering it twice. Both entries pass through
 * AppSafeHelper.encode and go to LoginPwdAPI together with the fixed argument "1". The code does
 * not compare the two entries itself; both are sent as given. The reply is handled on the main
 * thread: bizSucc leads to updateView, which shows a success toast and opens HomeActivity, and any
 * other reply shows its errMsg. Unlike the trade password screen, success does not finish this
 * activity.
 */
package www.puyue.com.socialsecurity.old.activity.accountCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.activity.HomeActivity;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.busi.accountCenter.LoginPwdAPI;
import www.puyue.com.socialsecurity.old.data.accountCenter.LoginPwdModel;
import www.puyue.com.socialsecurity.old.helper.AppSafeHelper;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;
import www.puyue.com.socialsecurity.old.view.InputView;

/**
 * 功能描述：设置登陆密码
 *
 */
public class SettingLoginPwdActivity extends BaseActivity {

    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingLoginPwdActivity.class);
        return intent;
    }

    /**
     * Activity逻辑操作:设置登陆密码
     */
    public static final int TYPE_LOGIN_PWD_SETTING = 0x01;

    private InputView mViewLoginPwd;

    private InputView mViewLoginPwdAgain;

    private Button mBtnDone;

    /**
     * Keeps the latest response from onNext; nothing outside the callback reads it.
     */
    private LoginPwdModel mModelLoginPwd;

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        // Returns false without reading the bundle; getIntent adds no extras.
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_setting_login_pwd);
    }

    @Override
    public void findViewById() {
        mViewLoginPwd = (InputView) findViewById(R.id.view_setting_login_pwd);
        mViewLoginPwdAgain = (InputView) findViewById(R.id.view_setting_login_pwd_again);
        mBtnDone = (Button) findViewById(R.id.btn_setting_login_pwd_done);
    }

    @Override
    public void setViewData() {
        mTvCenterTitle.setText("设置登录密码");
        // Combines the text class with the password variation so that typed characters are masked;
        // both fields get the same type.
        mViewLoginPwd.setContentInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                                          InputType.TYPE_CLASS_TEXT);
        mViewLoginPwdAgain.setContentInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                                               InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public void setClickEvent() {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mBtnDone.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type) {
        switch (type){
            case TYPE_LOGIN_PWD_SETTING:
                // The try covers building the request and subscribing to it. An exception thrown
                // while encoding the passwords is therefore only printed and no toast appears,
                // while errors after subscription reach onError instead.
                try {
                    LoginPwdAPI.requestLoginPwdHandle(mContext, AppSafeHelper.encode(mViewLoginPwd.getContentText()), AppSafeHelper.encode(mViewLoginPwdAgain.getContentText()), "1")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<LoginPwdModel>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                                }

                                @Override
                                public void onNext(LoginPwdModel loginPwdModel) {
                                    mModelLoginPwd = loginPwdModel;
                                    // A rejected request arrives as a normal response, so the
                                    // server's errMsg is shown rather than the generic error
                                    // string.
                                    if (mModelLoginPwd.bizSucc == true){
                                        updateView(TYPE_LOGIN_PWD_SETTING);
                                    }else{
                                        ToastHelper.toastIconAndTitle(mContext, "error", mModelLoginPwd.errMsg);
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void updateView(int type) {
        switch (type){
            case TYPE_LOGIN_PWD_SETTING:
                ToastHelper.toastIconAndTitle(mContext, "success", "设置登录密码成功！");
                // Starts HomeActivity without calling finish, so this screen stays in the back
                // stack beneath it.
                startActivity(HomeActivity.getIntent(mContext));
                break;
        }
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // The back area only closes the screen; no request is sent.
            if (v == mLayoutLeftPart){
                finish();
            }else if (v == mBtnDone){
                requestInfo(TYPE_LOGIN_PWD_SETTING);
            }
        }
    };
}
