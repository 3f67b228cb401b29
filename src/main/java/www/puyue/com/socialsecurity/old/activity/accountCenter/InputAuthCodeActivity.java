/*
 * Confirms a login by SMS code for a phone number passed in by the caller, then marks the user as
 * logged in and opens the screen for setting a login password. The number arrives as the TEL
 * extra, is taken from saved state when present, and is shown masked in a hint. A code is
 * requested on entry by clicking the countdown control in code, and the same control asks again
 * later; the confirm button submits the typed code. Responses land in model fields that updateView
 * reads, so onNext stores them before calling it.
 */
package www.puyue.com.socialsecurity.old.activity.accountCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.busi.accountCenter.LoginAuthCodeAPI;
import www.puyue.com.socialsecurity.old.busi.accountCenter.VerifyAuthCodeOrPwdAPI;
import www.puyue.com.socialsecurity.old.data.accountCenter.LoginAuthCodeModel;
import www.puyue.com.socialsecurity.old.data.accountCenter.VerifyAuthCodeOrPwdModel;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;
import www.puyue.com.socialsecurity.old.helper.UserInfoHelper;
import www.puyue.com.socialsecurity.old.view.InputWithCountDownView;

public class InputAuthCodeActivity extends BaseActivity {

    /**
     * Latest server responses; updateView reads userId from the verify model, so it relies on
     * onNext having stored that response first.
     */
    private LoginAuthCodeModel mModelLoginAuthCode;
    private VerifyAuthCodeOrPwdModel mModelVerifyAuthCodeOrPwd;

    /**
     * 请求短信验证码
     */
    public static final int TYPE_LOGIN_AUTH_CODE = 1;
    /**
     * 验证验证码是否正确，并登录
     */
    public static final int TYPE_VERIFY_AUTH_CODE = 2;

    /**
     * Key used both for the intent extra and for the saved-state bundle entry.
     */
    public static final String TEL = "tel";

    /**
     * Phone number for every request on this screen; it must be non-null with at least seven
     * characters, because setViewData slices it.
     */
    private String mTel;

    private InputWithCountDownView mViewInputAuthCode;
    private Button mBtnConfirm;
    private TextView mTvTelHint;

    /**
     * Callers must pass the number here; apart from saved state it is the only source of mTel.
     */
    public static Intent getIntent(Context context, String tel) {
        Intent intent = new Intent();
        intent.putExtra(TEL, tel);
        intent.setClass(context, InputAuthCodeActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so mTel is already set for any setup the base class performs;
        // setViewData calls substring on it.
        handleExtra(savedInstanceState);
        super.onCreate(savedInstanceState);

        // Clicks the countdown view in code; with the listener attached in setClickEvent this
        // calls requestInfo(TYPE_LOGIN_AUTH_CODE), so a code is requested without a user tap. It
        // needs mViewInputAuthCode to be assigned by the time super.onCreate returns.
        mViewInputAuthCode.getCountDownView().performClick();
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        // The intent value is the default; a saved bundle that holds TEL overrides it, and
        // getString with a default keeps the intent value when the key is absent. Returns true in
        // every case.
        mTel = getIntent().getStringExtra(TEL);
        if (savedInstanceState != null) {
            mTel = savedInstanceState.getString(TEL, mTel);
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Stores the number before calling super so it is restored alongside the base class's own
        // state.
        outState.putString(TEL, mTel);

        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reloads mTel from the restored bundle with the same precedence as during creation.
        handleExtra(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_input_auth_code);
    }

    @Override
    public void findViewById() {
        mViewInputAuthCode = (InputWithCountDownView) findViewById(R.id.view_input_auth_code_auth_code);
        mBtnConfirm = (Button) findViewById(R.id.btn_input_auth_code_next);
        mTvTelHint = (TextView) findViewById(R.id.tv_input_auth_code_hint);
    }

    @Override
    public void setViewData() {
        mTvCenterTitle.setText("填写验证码");

        // Keeps the first three characters and everything from index 7 on, hiding four:
        // "12345678901" becomes "123****8901". A number shorter than seven characters makes
        // substring throw.
        String tel = mTel.substring(0, 3) + "****" + mTel.substring(7);
        mTvTelHint.setText("已经向" + tel + "发送信息，请在输入框中填写完成注册验证码");
    }

    @Override
    public void setClickEvent() {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mBtnConfirm.setOnClickListener(noDoubleClickListener);

        mViewInputAuthCode.setCountDownClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                requestInfo(TYPE_LOGIN_AUTH_CODE);
            }
        });
    }

    @Override
    public void requestInfo(int requestType) {
        switch (requestType) {
            // Asks the login-code endpoint to text a code to mTel; runs on entry and on each later
            // countdown tap.
            case TYPE_LOGIN_AUTH_CODE:
                //请求短信验证码
                LoginAuthCodeAPI.requestAuthCode(mContext, mTel)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<LoginAuthCodeModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(LoginAuthCodeModel loginAuthCodeModel) {
                                mModelLoginAuthCode = loginAuthCodeModel;
                                if (mModelLoginAuthCode.bizSucc) {
                                    updateView(TYPE_LOGIN_AUTH_CODE);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelLoginAuthCode.errMsg);
                                }
                            }
                        });
                break;
            // Sends mTel with the typed code and an empty password argument, so the shared verify
            // endpoint checks the code rather than a password.
            case TYPE_VERIFY_AUTH_CODE:
                //验证验证码
                VerifyAuthCodeOrPwdAPI.requestVerify(mContext, mTel, mViewInputAuthCode.getContentText(), "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<VerifyAuthCodeOrPwdModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(VerifyAuthCodeOrPwdModel verifyAuthCodeOrPwdModel) {
                                mModelVerifyAuthCodeOrPwd = verifyAuthCodeOrPwdModel;
                                if (mModelVerifyAuthCodeOrPwd.bizSucc) {
                                    updateView(TYPE_VERIFY_AUTH_CODE);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelVerifyAuthCodeOrPwd.errMsg);
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void updateView(int requestType) {
        switch (requestType) {
            case TYPE_LOGIN_AUTH_CODE:
                ToastHelper.toastIconAndTitle(mContext, "success", "短信验证码已经发送到您的手机！");
                break;
            case TYPE_VERIFY_AUTH_CODE:
                // Login flag, number and server-issued userId are persisted before navigating, so
                // the next screen sees a logged-in user; this activity is not finished and stays
                // beneath SettingLoginPwdActivity.
                UserInfoHelper.saveUserIsLogin(mContext, "yes");
                UserInfoHelper.saveUserTel(mContext, mTel);
                UserInfoHelper.saveUserId(mContext, mModelVerifyAuthCodeOrPwd.userId);
                startActivity(SettingLoginPwdActivity.getIntent(mContext));
                break;
            default:
                break;
        }
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Back area finishes and confirm submits the code; the countdown view has its own
            // listener and never reaches this one.
            if (v == mLayoutLeftPart) {
                finish();
            } else if (v == mBtnConfirm) {
                requestInfo(TYPE_VERIFY_AUTH_CODE);
            }
        }
    };
}
