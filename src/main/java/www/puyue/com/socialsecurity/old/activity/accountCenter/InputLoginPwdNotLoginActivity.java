/*
 * Lets a user whose phone number is already known enter a login password, check it with the server
 * and, on success, become logged in. The number arrives as the TEL extra built by getIntent and is
 * kept across recreation through onSaveInstanceState and handleExtra. The login button calls
 * requestInfo, which sends the encoded password off the main thread and handles the reply on it.
 * When the reply's bizSucc holds, onNext calls updateView, which saves the user id and login flag
 * and opens the home screen. The forgot-password link picks a recovery screen from the stored
 * real-name state.
 */
package www.puyue.com.socialsecurity.old.activity.accountCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
 * 输入登录密码(未登录)
 */
public class InputLoginPwdNotLoginActivity extends BaseActivity {
    /**
     * Key for both the Intent extra written by getIntent and the saved-state Bundle, so one name
     * serves both paths.
     */
    public static final String TEL = "tel";
    /**
     * Request and view code shared by requestInfo and updateView; it is the only case either
     * switch handles, so any other value does nothing.
     */
    public static final int TYPE_VERIFY_LOGIN_PWD = 1;

    private String mTel;

    private InputView mViewInputLoginPwd;
    private TextView mTvForgetPwd;
    private Button mBtnLogin;

    /**
     * Latest verification response; onNext sets it before calling updateView, which reads userId
     * from it, so updateView must not run before a response has arrived.
     */
    private VerifyAuthCodeOrPwdModel mModelVerifyAuthCodeOrPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so mTel is already filled in for whatever the base class does
        // during creation.
        handleExtra(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The Intent value is read first; when a saved Bundle exists, its TEL entry replaces it,
        // so a recreated screen keeps the number it saved.
        mTel = intent.getStringExtra(TEL);
        //从savedInstanceState中获取数据
        if (savedInstanceState != null) {
            mTel = savedInstanceState.getString(TEL);
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //保存用户的操作信息
        outState.putString(TEL, mTel);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the number again from the restored Bundle; with the same non-null Bundle this
        // gives the same mTel as in onCreate.
        handleExtra(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_input_login_pwd_not_login);
    }

    @Override
    public void findViewById() {
        mViewInputLoginPwd = (InputView) findViewById(R.id.view_input_login_pwd_not_login_input_pwd);
        mTvForgetPwd = (TextView) findViewById(R.id.tv_input_login_pwd_not_login_forget_pwd);
        mBtnLogin = (Button) findViewById(R.id.btn_input_login_pwd_not_login_next);
    }

    @Override
    public void setViewData() {
        mTvCenterTitle.setText("填写登录密码");
        mViewInputLoginPwd.setContentInputType(129);//设置输入框文本类型为密码
    }

    @Override
    public void setClickEvent() {
        // All three views share one listener, which tells them apart by identity in
        // onNoDoubleClick.
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mBtnLogin.setOnClickListener(noDoubleClickListener);
        mTvForgetPwd.setOnClickListener(noDoubleClickListener);
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if(v == mLayoutLeftPart) {
                finish();
            }else if(v == mBtnLogin) {
                requestInfo(TYPE_VERIFY_LOGIN_PWD);
            }else if(v == mTvForgetPwd) {
                // The real-name state comes from what UserInfoHelper stored earlier, for example
                // by the phone-entry screen after its user-exist check; a null or empty value
                // takes the not-verified branch.
                if (StringHelper.notEmptyAndNull(UserInfoHelper.getUserRealNameState(mContext))) {//已实名
                    startActivity(FindLoginPwdHasRealNameBeforeActivity.getIntent(mContext));
                }else {//未实名
                    startActivity(FindLoginPwdNotRealNameBeforeActivity.getIntent(mContext));
                }
            }

        }
    };

    @Override
    public void requestInfo(int what) {
        switch (what) {
            case TYPE_VERIFY_LOGIN_PWD:
                try {
                    // The password is encoded before sending and the second argument is an empty
                    // string; the call runs on the io scheduler and its results arrive on the main
                    // thread, so the callbacks may touch views.
                    VerifyAuthCodeOrPwdAPI.requestVerify(mContext, mTel, "", AppSafeHelper.encode(mViewInputLoginPwd.getContentText()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<VerifyAuthCodeOrPwdModel>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A network or parsing failure only shows the generic
                                    // server-error toast; the screen stays open for another try.
                                    ToastHelper.toastIconAndTitle(mContext,"error",mResources.getString(R.string.app_toast_server_error));
                                }

                                @Override
                                public void onNext(VerifyAuthCodeOrPwdModel verifyAuthCodeOrPwdModel) {
                                    mModelVerifyAuthCodeOrPwd = verifyAuthCodeOrPwdModel;
                                    // A reply that arrives but reports failure shows the server's
                                    // own errMsg instead of the generic text.
                                    if (mModelVerifyAuthCodeOrPwd.bizSucc) {
                                        updateView(TYPE_VERIFY_LOGIN_PWD);
                                    }else {
                                        ToastHelper.toastIconAndTitle(mContext,"error",mModelVerifyAuthCodeOrPwd.errMsg);
                                    }
                                }
                            });
                } catch (Exception e) {
                    // If encoding or building the request throws, nothing is sent and the user
                    // sees no message; only the stack trace is printed.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void updateView(int whichView) {
        switch (whichView) {
            case TYPE_VERIFY_LOGIN_PWD:
                // Stores the id from the verify response, then the login flag as the string "yes",
                // before leaving.
                UserInfoHelper.saveUserId(mContext,mModelVerifyAuthCodeOrPwd.userId);
                UserInfoHelper.saveUserIsLogin(mContext, "yes");

                startActivity(HomeActivity.getIntent(mContext));
                // Finishing removes this screen, so going back from the home screen does not
                // return to password entry.
                finish();
                break;
        }
    }

    /**
     * Builds the launch Intent; tel becomes mTel in the new screen.
     */
    public static Intent getIntent(Context context, String tel) {
        Intent intent = new Intent();
        intent.putExtra(TEL,tel);
        intent.setClass(context, InputLoginPwdNotLoginActivity.class);
        return intent;
    }
}
