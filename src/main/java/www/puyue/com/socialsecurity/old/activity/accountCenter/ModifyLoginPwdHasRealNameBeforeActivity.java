/*
 * Collects a real name and ID card number, asks the server for an auth code, and then checks the
 * code the user typed before opening ModifyLoginPwdActivity. The overridden hooks set the layout,
 * look up the views, fill the title and bind the click listeners. requestInfo then sends one of
 * two requests, chosen by a type code. Each request runs through RxJava and, when the business
 * result succeeds, calls updateView with the same code, which either shows a toast or moves on.
 * The verify step reads the name and ID fields again at tap time, so the server sees whatever they
 * hold then.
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
import www.puyue.com.socialsecurity.old.helper.StringHelper;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;
import www.puyue.com.socialsecurity.old.view.InputView;
import www.puyue.com.socialsecurity.old.view.InputWithCountDownView;

/**
 * 修改登录密码：实名修改（修改前）-第一部分
 */

public class ModifyLoginPwdHasRealNameBeforeActivity extends BaseActivity{

    // 获得验证码
    private InputView mViewRealName;
    private InputView mViewIdCard;

    // 验证验证码
    private InputView mViewTel;
    private InputWithCountDownView mViewAuthCode;
    private Button mBtnNext;

    /**
     * These hold the latest response of each request. Each is stored before bizSucc is checked, so
     * it keeps the most recent reply whether it succeeded or failed.
     */
    private CommonGetAuthCodeModel mModelCommonGetAuthCode;
    private CommonVerifyAuthCodeModel mModelCommonVerifyAuthCode;

    /**
     * These codes travel from requestInfo to updateView to tell the two requests apart. Any other
     * value matches neither switch and does nothing.
     */
    private static final int TYPE_GET_AUTH_CODE = 1;
    private static final int TYPE_VERIFY_AUTH_CODE = 2;

    /**
     * One listener serves both the header's left area and the Next button and tells them apart by
     * view identity. Next starts verification, not a new code request.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutLeftPart) {
                finish();
            }else if (v == mBtnNext){
                requestInfo(TYPE_VERIFY_AUTH_CODE);
            }
        }
    };

    /**
     * Builds an explicit intent for this screen with no extras, which matches handleExtra reading
     * none.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ModifyLoginPwdHasRealNameBeforeActivity.class);
        return intent;
    }

    @Override
    public boolean handleExtra(Bundle bundle) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.layout_pwd_has_real_name_before);
    }

    @Override
    public void findViewById() {
        mViewRealName = (InputView) findViewById(R.id.view_pwd_has_real_name_before_real_name);
        mViewIdCard = (InputView) findViewById(R.id.view_pwd_has_real_name_before_id_card);
        mViewTel = (InputView) findViewById(R.id.view_pwd_has_real_name_before_tel);
        mViewAuthCode = (InputWithCountDownView) findViewById(R.id.view_pwd_has_real_name_before_auth_code);
        mBtnNext = (Button) findViewById(R.id.btn_pwd_has_real_name_before_next);
    }

    @Override
    public void setViewData() {
        mTvCenterTitle.setText("修改登录密码");
    }

    @Override
    public void setClickEvent() {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mBtnNext.setOnClickListener(noDoubleClickListener);
        // The code request is bound to the countdown control inside the auth code field, not to a
        // separate button.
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
                // The name goes through StringHelper.encode while the ID card number is sent as
                // typed, with type "1" and an empty last argument, so mViewTel is not read here.
                // No check for empty input is made before sending.
                CommonGetAuthCodeAPI.requestGetAuthCode(mContext,
                        StringHelper.encode(mViewRealName.getContentText()),
                        mViewIdCard.getContentText(),
                        "1",//类型 1
                        "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonGetAuthCodeModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Transport or parsing failures end here with a generic server-error string
                    // from resources. No server message is available on this path.
                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.toastIconAndTitle(mContext,
                                "error",
                                mResources.getString(R.string.app_toast_server_error));
                    }

                    @Override
                    public void onNext(CommonGetAuthCodeModel commonGetAuthCodeModel) {
                        // Because of observeOn(mainThread), this runs on the UI thread, so toasts
                        // and updateView can touch views directly. A false bizSucc shows the
                        // server's errMsg and leaves the user on this screen.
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
                // Verification repeats the name and ID card number with the same encoding and type
                // "1", and adds the code typed into mViewAuthCode as the first argument.
                CommonVerifyAuthCodeAPI.requestVerifyAuthCode(mContext,
                        mViewAuthCode.getContentText(),//验证码
                        StringHelper.encode(mViewRealName.getContentText()),//真实姓名
                        mViewIdCard.getContentText(),//身份证号
                        "1",//类型 1
                        "")//手机号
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
                                // Only a successful business result advances the flow. On failure
                                // the user can correct the code or request another one.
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
                // This only reports that sending is under way. The countdown view's state is not
                // changed here.
                ToastHelper.toastIconAndTitle(mContext,
                        "success",
                        "正在发送验证码！");
                break;
            case TYPE_VERIFY_AUTH_CODE:
                // Finishing after starting the next screen removes this step from the back stack,
                // so pressing Back on the password screen does not return to verification.
                startActivity(ModifyLoginPwdActivity.getIntent(mContext));
                finish();
                break;
        }
    }
}
