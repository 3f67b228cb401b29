/*
 * Handles the first step of recovering the login password for a user who has passed real-name
 * verification, collecting name, ID number, phone and SMS code. The countdown button sends a
 * get-code request built from the three identity fields with code type "4". The Next button sends
 * the typed code with those same fields and type to be verified. Both replies are stored and
 * handed to updateView, which picks its action by request type. A verified code opens
 * ModifyLoginPwdActivity and closes this screen.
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

/****
 * 找回登录密码(已实名认证-修改前)
 *
 */
public class FindLoginPwdHasRealNameBeforeActivity extends BaseActivity {

    // *****************************************Model******************************************

    private CommonGetAuthCodeModel mModelCommonGetAuthCode;
    /**
     * Last verify reply. It is assigned before bizSucc is checked, so a failed reply also replaces
     * it.
     */
    private CommonVerifyAuthCodeModel mModelCommonVerifyAuthCode;

    // *****************************************Type******************************************

    public static final int TYPE_GET_AUTH_CODE = 1;
    /**
     * These constants select both the request in requestInfo and the matching reaction in
     * updateView.
     */
    public static final int TYPE_VERIFY_AUTH_CODE = 2;

    // *****************************************View******************************************

    private InputView mViewRealName;
    private InputView mViewIdCard;
    private InputView mViewTel;
    /**
     * An input field paired with a countdown button; the button's listener is registered
     * separately in setClickEvent.
     */
    private InputWithCountDownView mViewAuthCode;

    private Button mBtnNext;

    // *****************************************Listener******************************************

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutLeftPart) {
                finish();
            } else if (v == mBtnNext) {
                // Next starts verification with whatever is in the code field at that moment.
                requestInfo(TYPE_VERIFY_AUTH_CODE);
            }
        }
    };

    // *****************************************Intent******************************************

    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        // Carries no extras; handleExtra reads none.
        intent.setClass(context, FindLoginPwdHasRealNameBeforeActivity.class);
        return intent;
    }

    /**************************************
     * Activity Override Method
     *************************************/

    @Override
    public boolean handleExtra(Bundle bundle) {
        return false;
    }

    @Override
    public void setContentView() {
        // The layout is named as shared by the before step of the real-name password flows; the
        // view IDs below must exist in it.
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
        mTvCenterTitle.setText("找回登录密码");
    }

    @Override
    public void setClickEvent() {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mBtnNext.setOnClickListener(noDoubleClickListener);
        // Only a tap on the countdown button triggers a get-code request; the Next button and back
        // area use the outer listener.
        mViewAuthCode.setCountDownClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                requestInfo(TYPE_GET_AUTH_CODE);
            }
        });
    }


    // ************************************************************************************************

    /**************************************
     * Implements Method
     *************************************/

    @Override
    public void requestInfo(int type) {
        switch (type) {
            case TYPE_GET_AUTH_CODE:
                // Only the real name goes through StringHelper.encode. The ID number and phone are
                // sent as typed, and the verify request below repeats this pattern with the same
                // type "4".
                CommonGetAuthCodeAPI.requestGetAuthCode(mContext,
                        StringHelper.encode(mViewRealName.getContentText()),
                        mViewIdCard.getContentText(),
                        "4", // 验证码类型
                        mViewTel.getContentText()).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Subscriber<CommonGetAuthCodeModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Shows one generic server-error toast for any failure, so network
                                // and parsing errors look the same to the user.
                                ToastHelper.toastIconAndTitle(
                                        mContext,
                                        "error",
                                        mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(CommonGetAuthCodeModel commonGetAuthCodeModel) {
                                // Server-side rejections carry their own errMsg, which is shown in
                                // place of the success message.
                                mModelCommonGetAuthCode = commonGetAuthCodeModel;
                                if (mModelCommonGetAuthCode.bizSucc) {
                                    updateView(TYPE_GET_AUTH_CODE);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelCommonGetAuthCode.errMsg);
                                }
                            }
                        });
                break;
            case TYPE_VERIFY_AUTH_CODE:
                // The code goes first here. The remaining arguments follow the same order and
                // encoding as the get-code request, so the server sees the same identity it sent
                // the code for.
                CommonVerifyAuthCodeAPI.requestVerifyAuthCode(mContext,
                        mViewAuthCode.getContentText(),
                        StringHelper.encode(mViewRealName.getContentText()),
                        mViewIdCard.getContentText(),
                        "4",
                        mViewTel.getContentText()).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Subscriber<CommonVerifyAuthCodeModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // As with get-code, the screen stays open on failure so the user
                                // can retry.
                                ToastHelper.toastIconAndTitle(
                                        mContext,
                                        "error",
                                        mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(CommonVerifyAuthCodeModel commonVerifyAuthCodeModel) {
                                // Only a reply with bizSucc set moves the flow on; otherwise the
                                // server's errMsg is toasted and the fields keep their contents.
                                mModelCommonVerifyAuthCode = commonVerifyAuthCodeModel;
                                if (mModelCommonVerifyAuthCode.bizSucc) {
                                    updateView(TYPE_VERIFY_AUTH_CODE);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelCommonVerifyAuthCode.errMsg);
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void updateView(int type) {
        switch (type) {
            case TYPE_GET_AUTH_CODE:
                // Shown only after the server accepted the get-code request, not after the SMS
                // itself arrives.
                ToastHelper.toastIconAndTitle(mContext, "success", "正在发送短信验证码！");
                break;
            case TYPE_VERIFY_AUTH_CODE:
                // Starting the next screen before finish means back navigation from
                // ModifyLoginPwdActivity skips this step instead of returning to it.
                startActivity(ModifyLoginPwdActivity.getIntent(mContext));
                finish();
                break;
        }
    }

}
