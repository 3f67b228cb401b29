/*
 * Re-authenticates an already logged-in user by password for the stored phone number, then opens
 * the home screen. The number comes from UserInfoHelper, not the intent, and is displayed masked.
 * The password is encoded with AppSafeHelper before it goes to the verify endpoint, whose response
 * is stored and then read by updateView. The title bar's right text leads to entering a different
 * phone number, and the forgot-password link picks one of two recovery flows by the stored
 * real-name state.
 */
package www.puyue.com.socialsecurity.old.activity.accountCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.activity.HomeActivity;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.busi.accountCenter.VerifyAuthCodeOrPwdAPI;
import www.puyue.com.socialsecurity.old.data.accountCenter.VerifyAuthCodeOrPwdModel;
import www.puyue.com.socialsecurity.old.helper.AppSafeHelper;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringHelper;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;
import www.puyue.com.socialsecurity.old.helper.UserInfoHelper;
import www.puyue.com.socialsecurity.old.view.InputView;

/**
 * 输入登录密码，通过后，切换到主页
 * 已登录，未切换账户
 */
public class InputLoginPwdHasLoginActivity extends BaseActivity {

    /**
     * Stored by onNext so that updateView can read userId from it.
     */
    private VerifyAuthCodeOrPwdModel mModelVerifyAuthCodeOrPwd;

    /**
     * The only request type this screen handles; requestInfo and updateView ignore any other
     * value.
     */
    public static final int TYPE_VERIFY_LOGIN = 1;

    private TextView mTvTel;
    private InputView mViewPwd;
    private TextView mTvForgetPwd;
    private Button mBtnLogin;

    /**
     * Loaded in setViewData, so a login request only has a number once that has run.
     */
    private String mTel;

    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, InputLoginPwdHasLoginActivity.class);
        return intent;
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_input_login_pwd_has_login);
    }

    @Override
    public void findViewById() {
        mTvTel = (TextView) findViewById(R.id.tv_input_login_pwd_has_login_tel);
        mViewPwd = (InputView) findViewById(R.id.view_input_login_pwd_has_login_pwd);
        mTvForgetPwd = (TextView) findViewById(R.id.tv_input_login_pwd_has_forget_pwd);
        mBtnLogin = (Button) findViewById(R.id.btn_input_login_pwd_has_login);
    }

    @Override
    public void setViewData() {
        // The stored number must be non-null with at least seven characters, or the masking below
        // throws; "12345678901" is shown as "123****8901".
        mTel = UserInfoHelper.getUserTel(mContext);
        String tel = mTel.substring(0, 3) + "****" + mTel.substring(7);
        mTvTel.setText(tel);

        mTvRightTitle.setVisibility(View.VISIBLE);
        mTvCenterTitle.setText("登录");
        mTvRightTitle.setText("切换账户");
        // The password variation hides the typed characters.
        mViewPwd.setContentInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    public void setClickEvent() {
        mTvForgetPwd.setOnClickListener(noDoubleClickListener);
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mTvRightTitle.setOnClickListener(noDoubleClickListener);
        mBtnLogin.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int requestType) {
        switch (requestType) {
            case TYPE_VERIFY_LOGIN:
                try {
                    // Sends an empty auth code and the encoded password, the reverse of the
                    // code-login call. encode sits inside the try, so if it throws, the stack
                    // trace is printed, no request is made and no toast appears.
                    VerifyAuthCodeOrPwdAPI.requestVerify(mContext, mTel,"", AppSafeHelper.encode(mViewPwd.getContentText()))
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
                                        updateView(TYPE_VERIFY_LOGIN);
                                    } else {
                                        ToastHelper.toastIconAndTitle(mContext, "error", mModelVerifyAuthCodeOrPwd.errMsg);
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void updateView(int requestType) {
        switch (requestType) {
            case TYPE_VERIFY_LOGIN:
                // Only userId and the login flag are saved; the number is already stored, since it
                // was read from there. This screen is not finished after HomeActivity opens.
                UserInfoHelper.saveUserId(mContext, mModelVerifyAuthCodeOrPwd.userId);
                UserInfoHelper.saveUserIsLogin(mContext, "yes");
                startActivity(HomeActivity.getIntent(mContext));
                break;
            default:
                break;
        }
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutLeftPart) {
                finish();
            } else if (v == mBtnLogin) {
                requestInfo(TYPE_VERIFY_LOGIN);
            } else if (v == mTvRightTitle) {
                // Opens number entry for a different account without finishing this screen.
                startActivity(InputPhoneActivity.getIntent(mContext));
            } else if (v == mTvForgetPwd) {
                // A non-empty stored real-name state leads to the real-name recovery flow; a null
                // or empty state leads to FindLoginPwdNotRealNameBeforeActivity.
                if (StringHelper.notEmptyAndNull(UserInfoHelper.getUserRealNameState(mContext))) {
                    startActivity(FindLoginPwdHasRealNameBeforeActivity.getIntent(mContext));
                } else {
                    startActivity(FindLoginPwdNotRealNameBeforeActivity.getIntent(mContext));
                }
            }
        }
    };
}
