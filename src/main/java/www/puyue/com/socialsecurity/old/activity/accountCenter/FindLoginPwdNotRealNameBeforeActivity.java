/*
 * Drives login-password recovery for a user without real-name verification, in two network steps.
 * A tap on the countdown control in the code field asks the server to text a code to the number in
 * the phone field, and the Next button sends that number and the typed code back for verification.
 * Both requests run through requestInfo on an io thread and deliver on the main thread. A bizSucc
 * response is stored in its model field and handed to updateView; a rejection shows the server's
 * errMsg, and a transport error shows the generic server-error toast.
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
import www.puyue.com.socialsecurity.old.busi.accountCenter.CommonGetAuthCodeAPI;
import www.puyue.com.socialsecurity.old.busi.accountCenter.CommonVerifyAuthCodeAPI;
import www.puyue.com.socialsecurity.old.data.accountCenter.CommonGetAuthCodeModel;
import www.puyue.com.socialsecurity.old.data.accountCenter.CommonVerifyAuthCodeModel;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;
import www.puyue.com.socialsecurity.old.view.InputView;
import www.puyue.com.socialsecurity.old.view.InputWithCountDownView;

/**
 * 找回登录密码：未实名用户
 */
public class FindLoginPwdNotRealNameBeforeActivity extends BaseActivity {

    /**
     * Hold the latest response of each request; onNext stores it before checking bizSucc, so
     * errMsg is read from the same object that was tested.
     */
    private CommonGetAuthCodeModel mModelCommonGetAuthCode;
    private CommonVerifyAuthCodeModel mModelCommonVerifyAuthCode;

    /**
     * 获取获取验证码
     */
    public static final int TYPE_GET_AUTH_CODE = 1;
    /**
     * 验证验证码是否正确
     */
    public static final int TYPE_VERIFY_AUTH_CODE = 2;

    /**
     * Phone field, code field with its resend countdown, and the button that submits the
     * verification step.
     */
    private InputView mViewTel;
    private InputWithCountDownView mViewAuthCode;
    private Button mBtnNext;

    /**
     * Builds an explicit intent with no extras, so handleExtra has nothing to read.
     */
    public static Intent getIntent(Context context){
        Intent intent = new Intent();
        intent.setClass(context, FindLoginPwdNotRealNameBeforeActivity.class);
        return intent;
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.layout_pwd_not_real_name_before);
    }

    @Override
    public void findViewById() {
        mViewTel = (InputView) findViewById(R.id.view_pwd_not_real_name_before_tel);
        mViewAuthCode = (InputWithCountDownView) findViewById(R.id.view_pwd_not_real_name_before_auth_code);
        mBtnNext = (Button) findViewById(R.id.btn_pwd_not_real_name_before_next);
    }

    @Override
    public void setViewData() {
        // Only the title is set here; the title-bar views mTvCenterTitle and mLayoutLeftPart are
        // inherited from BaseActivity.
        mTvCenterTitle.setText("找回登录密码");
    }

    @Override
    public void setClickEvent() {
        // The back area and Next share one listener that tells them apart by view identity; the
        // countdown gets its own listener because it only ever requests a code.
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mBtnNext.setOnClickListener(noDoubleClickListener);

        mViewAuthCode.setCountDownClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                requestInfo(TYPE_GET_AUTH_CODE);
            }
        });
    }

    @Override
    public void requestInfo(int requestType) {
        switch (requestType) {
            // Requests an SMS code for whatever the phone field holds at tap time; the empty
            // strings and "6" are fixed arguments that the verify call repeats in the same
            // positions.
            case TYPE_GET_AUTH_CODE:
                //获取验证码
                CommonGetAuthCodeAPI.requestGetAuthCode(mContext, "", "", "6", mViewTel.getContentText())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<CommonGetAuthCodeModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Network or parsing failures arrive here instead of onNext, so no
                                // model is stored and the user sees only the generic server-error
                                // string.
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(CommonGetAuthCodeModel commonGetAuthCodeModel) {
                                mModelCommonGetAuthCode = commonGetAuthCodeModel;
                                // bizSucc separates success from a business rejection, which is
                                // shown with the server's own errMsg.
                                if (mModelCommonGetAuthCode.bizSucc) {
                                    updateView(TYPE_GET_AUTH_CODE);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelCommonGetAuthCode.errMsg);
                                }
                            }
                        });

                break;
            // Reads both fields at tap time and sends the same fixed arguments as the request
            // step; if the phone field was edited after a code was sent, the new number is what
            // gets checked.
            case TYPE_VERIFY_AUTH_CODE:
                //验证验证码
                CommonVerifyAuthCodeAPI.requestVerifyAuthCode(mContext, mViewAuthCode.getContentText(), "", "", "6", mViewTel.getContentText())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<CommonVerifyAuthCodeModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(CommonVerifyAuthCodeModel commonVerifyAuthCodeModel) {
                                mModelCommonVerifyAuthCode = commonVerifyAuthCodeModel;
                                if (mModelCommonVerifyAuthCode.bizSucc) {
                                    updateView(TYPE_VERIFY_AUTH_CODE);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelCommonVerifyAuthCode.errMsg);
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
            case TYPE_GET_AUTH_CODE:
                // A successful code request only confirms with a toast; nothing else changes on
                // screen.
                ToastHelper.toastIconAndTitle(mContext, "success", "正在发送短信验证码！");
                break;
            case TYPE_VERIFY_AUTH_CODE:
                // Finishing removes this screen from the back stack, so pressing back from
                // ModifyLoginPwdActivity does not return to an already used code.
                startActivity(ModifyLoginPwdActivity.getIntent(mContext));
                finish();
                break;
            default:
                break;
        }
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Views are compared by reference; a tap on any other view given this listener does
            // nothing.
            if (v == mLayoutLeftPart) {
                finish();
            } else if (v == mBtnNext){
                requestInfo(TYPE_VERIFY_AUTH_CODE);
            }
        }
    };
}
