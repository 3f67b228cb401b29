/*
 * Identifies the user by phone number and auth code only, with no name or ID card input, before
 * opening ModifyLoginPwdActivity. After the hooks set the layout, find the three views and bind
 * the listeners, the countdown control requests a code and the Next button submits it for
 * checking. requestInfo picks the request by a type code and runs it through RxJava: work happens
 * on the io scheduler and results come back on the main thread. On a successful business result,
 * updateView either confirms that sending is under way or opens the password screen and closes
 * this one. Failures become error toasts, and the screen stays put.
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
 * 修改登录密码：非实名修改（修改前）
 */

public class ModifyLoginPwdNotRealNameBeforeActivity extends BaseActivity{

    /**
     * The phone field is the only identity input, and both requests read it.
     */
    private InputView mViewTel;
    private InputWithCountDownView mViewAuthCode;
    private Button mBtnNext;

    /**
     * These codes select the request in requestInfo and the follow-up in updateView. A value
     * matching neither case is ignored by both switches.
     */
    public static final int TYPE_GET_AUTH_CODE = 1;
    public static final int TYPE_VERIFY_AUTH_CODE = 2;

    /**
     * Each is overwritten by every response of its request, success or not, before bizSucc is
     * read.
     */
    private CommonGetAuthCodeModel mModelCommonGetAuthCode;
    private CommonVerifyAuthCodeModel mModelCommonVerifyAuthCode;

    /**
     * Shared by the header's left area, which closes the screen, and the Next button, which sends
     * the verify request. Both are told apart by comparing the clicked view.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutLeftPart){
                finish();
            }else if (v == mBtnNext){
                requestInfo(TYPE_VERIFY_AUTH_CODE);
            }
        }
    };

    /**
     * Explicit intent with no extras, since handleExtra reads none.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ModifyLoginPwdNotRealNameBeforeActivity.class);
        return intent;
    }

    @Override
    public boolean handleExtra(Bundle bundle) {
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
        mTvCenterTitle.setText("修改登录密码");
    }

    @Override
    public void setClickEvent() {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mBtnNext.setOnClickListener(noDoubleClickListener);
        // Tapping the countdown inside the auth code field is what asks for a new code.
        mViewAuthCode.setCountDownClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                requestInfo(TYPE_GET_AUTH_CODE);
            }
        });
    }

    @Override
    public void requestInfo(int type) {
        switch (type){
            case TYPE_GET_AUTH_CODE:
                // Name and ID card are sent as empty strings with type "5", and the phone number
                // is read at tap time. If the number is edited after a code is requested, the
                // verify request carries the new number.
                CommonGetAuthCodeAPI.requestGetAuthCode(mContext,
                        "",//真实姓名
                        "",//身份证号
                        "5",//类型 5
                        mViewTel.getContentText())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<CommonGetAuthCodeModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            // Network or parsing failures show a fixed server-error string rather
                            // than a server message.
                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext,
                                        "error",
                                        mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(CommonGetAuthCodeModel commonGetAuthCodeModel) {
                                // The reply is kept in the field, and its bizSucc decides between
                                // advancing and showing errMsg.
                                mModelCommonGetAuthCode = commonGetAuthCodeModel;
                                if (mModelCommonGetAuthCode.bizSucc){
                                    updateView(TYPE_GET_AUTH_CODE);
                                }else {
                                    ToastHelper.toastIconAndTitle(mContext,
                                            "error",
                                            mModelCommonGetAuthCode.errMsg);
                                }
                            }
                        });
                break;
            case TYPE_VERIFY_AUTH_CODE:
                // The argument order matches the other call: code first, then name, ID card and
                // type, with the phone number last. Only the code and phone carry values here.
                CommonVerifyAuthCodeAPI.requestVerifyAuthCode(mContext,
                        mViewAuthCode.getContentText(),//验证码
                        "",//真实姓名
                        "",//身份证号
                        "5",//类型 5
                        mViewTel.getContentText())//手机号
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<CommonVerifyAuthCodeModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext,
                                        "error",
                                        mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(CommonVerifyAuthCodeModel commonVerifyAuthCodeModel) {
                                // A failed check keeps the user here to retry. Only success leads
                                // on to the password screen.
                                mModelCommonVerifyAuthCode = commonVerifyAuthCodeModel;
                                if (mModelCommonVerifyAuthCode.bizSucc){
                                    updateView(TYPE_VERIFY_AUTH_CODE);
                                }else {
                                    ToastHelper.toastIconAndTitle(mContext,
                                            "error",
                                            mModelCommonVerifyAuthCode.errMsg);
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void updateView(int type) {
        switch (type){
            case TYPE_GET_AUTH_CODE:
                // Confirms that the request was accepted. It does not reset or start anything in
                // the countdown view.
                ToastHelper.toastIconAndTitle(mContext,
                        "success",
                        "正在发送验证码！");
                break;
            case TYPE_VERIFY_AUTH_CODE:
                // The new screen is started before this one finishes, so Back from it skips the
                // verification step.
                startActivity(ModifyLoginPwdActivity.getIntent(mContext));
                finish();
                break;
        }
    }
}
