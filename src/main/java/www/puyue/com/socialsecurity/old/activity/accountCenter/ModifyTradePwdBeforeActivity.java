/*
 * Verifies the user before a trade password change. The countdown button asks the server to send
 * an auth code for the entered real name and ID number. The Next button then sends the entered
 * code with the same name and ID number to be checked. Each request runs through requestInfo on an
 * IO thread and reports back on the main thread: a response with bizSucc set goes on to
 * updateView, and any other response shows its errMsg in a toast. Only a successful check opens
 * ModifyTradePwdActivity, after which this screen finishes itself.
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
 * 功能描述：修改交易密码之前
 *
 */
public class ModifyTradePwdBeforeActivity extends BaseActivity {

    /**
     * Builds an explicit intent for this screen with no extras, which is why handleExtra has
     * nothing to read.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ModifyTradePwdBeforeActivity.class);
        return intent;
    }

    /**
     * 逻辑请求类型:获取验证码
     */
    public static final int TYPE_GET_AUTH_CODE = 0x01;

    /**
     * 逻辑请求类型:验证验证码，跳转到修改交易密码页面
     */
    public static final int TYPE_VERIFY_AUTH_CODE = 0x02;

    private InputView mViewRealName;

    private InputView mViewIdCard;

    private InputView mViewTel;

    private InputWithCountDownView mViewAuthCode;

    private Button mBtnNext;

    /**
     * Holds the latest auth-code response; it is written and read only inside the onNext callback
     * of the get request.
     */
    private CommonGetAuthCodeModel mModelCommonGetAuthCode;

    private CommonVerifyAuthCodeModel mModelCommonVerifyAuthCode;

    /**
     * Returns false without reading the bundle; getIntent puts no extras in the intent.
     */
    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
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
        mTvCenterTitle.setText("修改交易密码");
    }

    @Override
    public void setClickEvent() {
        // The back area inherited from the base class and the Next button share one listener,
        // which tells them apart by view identity.
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mBtnNext.setOnClickListener(noDoubleClickListener);

        /** Set the Click Event For CountDownBtn */
        mViewAuthCode.setCountDownClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                requestInfo(TYPE_GET_AUTH_CODE);
            }
        });
    }

    @Override
    public void requestInfo(int type) {
        // Dispatches on the request type; a type that matches no case falls through the switch and
        // sends nothing.
        switch (type) {
            case TYPE_GET_AUTH_CODE:
                // The real name goes through StringHelper.encode, while the ID number is sent as
                // typed; the literal "2" and the empty last argument are the same ones passed in
                // the verify call below.
                CommonGetAuthCodeAPI.requestGetAuthCode(mContext, StringHelper.encode(mViewRealName.getContentText()), mViewIdCard.getContentText(), "2", "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<CommonGetAuthCodeModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any error from the observable shows only the generic
                                // server-error string, not the exception text.
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(CommonGetAuthCodeModel commonGetAuthCodeModel) {
                                mModelCommonGetAuthCode = commonGetAuthCodeModel;
                                // A business failure is not an Rx error: it arrives here as a
                                // normal response and is shown through its errMsg.
                                if (mModelCommonGetAuthCode.bizSucc == true) {
                                    updateView(TYPE_GET_AUTH_CODE);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelCommonGetAuthCode.errMsg);
                                }
                            }
                        });
                break;
            case TYPE_VERIFY_AUTH_CODE:
                // Reads the code from the countdown view and resends the name and ID number, so
                // editing either field after the code was requested changes what gets verified.
                CommonVerifyAuthCodeAPI.requestVerifyAuthCode(mContext, mViewAuthCode.getContentText(), StringHelper.encode(mViewRealName.getContentText()), mViewIdCard.getContentText(), "2", "")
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
                                if (mModelCommonVerifyAuthCode.bizSucc == true) {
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
                // Only confirms that the code is being sent; the code itself is read from the
                // input when Next is tapped.
                ToastHelper.toastIconAndTitle(mContext, "success", "正在发送验证码！");
                break;
            case TYPE_VERIFY_AUTH_CODE:
                /** 跳转到修改交易密码页面 */
                startActivity(ModifyTradePwdActivity.getIntent(mContext));
                finish();
                break;
        }
    }

    /**
     * Initialized as an instance field, so it already exists when setClickEvent attaches it.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutLeftPart) {
                finish();
            } else if (v == mBtnNext) {
                requestInfo(TYPE_VERIFY_AUTH_CODE);
            }
        }
    };
}
