/*
 * Lets the user set a new login password by typing it twice and sending both entries to the
 * server. The back area finishes the screen. The done button calls requestInfo, which encodes both
 * entries and passes them with the fixed argument "2" to LoginPwdAPI off the main thread, handling
 * the reply on the main thread. On bizSucc, updateView shows a success toast and closes the
 * screen; otherwise the server's errMsg or a generic error appears and the user stays.
 */
package www.puyue.com.socialsecurity.old.activity.accountCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.busi.accountCenter.LoginPwdAPI;
import www.puyue.com.socialsecurity.old.data.accountCenter.LoginPwdModel;
import www.puyue.com.socialsecurity.old.helper.AppSafeHelper;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;
import www.puyue.com.socialsecurity.old.view.InputView;

/**
 * 修改登录密码
 */
public class ModifyLoginPwdActivity extends BaseActivity {
    /**
     * The only request and view code; other values match neither switch case.
     */
    public static final int TYPE_MODIFY_LOGIN_PWD = 1;

    private InputView mViewLoginPwd;
    private InputView mViewLoginPwdAgain;
    private Button mBtnDone;

    /**
     * Holds the latest reply; only bizSucc and errMsg are read from it.
     */
    private LoginPwdModel mModelLoginPwd;

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_modify_login_pwd);
    }

    @Override
    public void findViewById() {
        mViewLoginPwd = (InputView) findViewById(R.id.view_modify_login_pwd_pwd);
        mViewLoginPwdAgain = (InputView) findViewById(R.id.view_modify_login_pwd_pwd_again);
        mBtnDone = (Button) findViewById(R.id.btn_modify_login_pwd_next);
    }

    @Override
    public void setViewData() {
        mTvCenterTitle.setText("修改登录密码");
        mViewLoginPwd.setContentInputType(129);//设置输入框文本类型为密码
        mViewLoginPwdAgain.setContentInputType(129);//设置输入框文本类型为密码
    }

    @Override
    public void setClickEvent() {
        // Both views share the listener, which tells them apart by identity.
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mBtnDone.setOnClickListener(noDoubleClickListener);
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if(v == mLayoutLeftPart) {
                finish();
            }else if(v == mBtnDone) {
                requestInfo(TYPE_MODIFY_LOGIN_PWD);
            }
        }
    };

    @Override
    public void requestInfo(int what) {
        switch (what) {
            case TYPE_MODIFY_LOGIN_PWD:
                try {
                    // Both entries are encoded and sent as they are; the two entries are not
                    // compared here, so the reply's bizSucc and errMsg are the only feedback on
                    // them.
                    LoginPwdAPI.requestLoginPwdHandle(mContext,
                            AppSafeHelper.encode(mViewLoginPwd.getContentText()),
                            AppSafeHelper.encode(mViewLoginPwdAgain.getContentText()),"2").
                            subscribeOn(Schedulers.io()).
                            observeOn(AndroidSchedulers.mainThread()).
                            subscribe(new Subscriber<LoginPwdModel>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A transport or parse failure shows the generic toast, and
                                    // the screen stays open.
                                    ToastHelper.toastIconAndTitle(mContext,"error",mResources.getString(R.string.app_toast_server_error));
                                }

                                @Override
                                public void onNext(LoginPwdModel loginPwdModel) {
                                    mModelLoginPwd = loginPwdModel;
                                    if (mModelLoginPwd.bizSucc) {
                                        updateView(TYPE_MODIFY_LOGIN_PWD);
                                    }else {
                                        ToastHelper.toastIconAndTitle(mContext,"error",mModelLoginPwd.errMsg);
                                    }
                                }
                            });
                } catch (Exception e) {
                    // If encoding throws, no request is sent and no message appears.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void updateView(int whichView) {
        switch (whichView) {
            case TYPE_MODIFY_LOGIN_PWD:
                ToastHelper.toastIconAndTitle(mContext,"success","修改登录密码成功！");
                // Finishing after the toast returns the user to the previous screen.
                finish();
                break;
        }
    }

    /**
     * Builds a launch Intent with no extras.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ModifyLoginPwdActivity.class);
        return intent;
    }
}
