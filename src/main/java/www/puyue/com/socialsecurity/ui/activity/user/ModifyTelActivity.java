/*
 * Lets the signed-in user change their phone number: it shows the current number, requests an SMS
 * code for the number typed in, and saves the new number with that code. Both requests go through
 * AccountRequest on the IO scheduler and deliver results on the main thread. The latest request is
 * kept in mScription, which onDestroy and the loading dialog's dismiss listener cancel.
 * GetSmsCodeCallback drives the code button and GetVerCodeController, while SaveCallback uses the
 * loading dialog and closes the screen on success.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.No5BaseModel;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.net.request.AccountRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.controller.GetVerCodeController;

/**
 * 重置手机号码
 */

public class ModifyTelActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    @BindView(R.id.layout_title_bar_left_part)
    LinearLayout mLeftButton;

    @BindView(R.id.tel)
    TextView mTelText;
    @BindView(R.id.new_tel)
    TextView mNewTelText;
    @BindView(R.id.verify_code)
    TextView mVerifyCodeText;
    @BindView(R.id.get_sms_code_btn)
    Button mGetSmsCodeBtn;

    private ProgressDialog mLoadingDialog;
    private Subscription mScription;
    private GetVerCodeController mGetVerController;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_phone);

        mTitleView.setText(R.string.input_field_label_phone);
        mLeftButton.setVisibility(View.VISIBLE);

        UserInfoBean userInfoBean = UserStateHelper.getInstance().getUserInfo();
        mTelText.setText(userInfoBean.tel);
        // The controller gets the same button that GetSmsCodeCallback enables and disables.
        mGetVerController = new GetVerCodeController(mGetSmsCodeBtn);
    }

    @Override
    protected void onDestroy() {
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
            mScription = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.layout_title_bar_left_part, R.id.get_sms_code_btn, R.id.save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;
            case R.id.get_sms_code_btn:
                // The text is trimmed, so a field holding only spaces counts as empty and sends no
                // request.
                String tel = mNewTelText.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    AppRuntime.getInstance().showToastLongLength(getString(R.string.activity_reset_phone_hint1));
                } else {
                    UserInfoBean userBean = UserStateHelper.getInstance().getUserInfo();
                    // mScription is overwritten here, so only the latest of the SMS and save
                    // requests can be cancelled later.
                    mScription = new AccountRequest().getSmsCode(tel, 3, userBean.userId)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new GetSmsCodeCallback());
                }
                break;
            case R.id.save:
                String key = mNewTelText.getText().toString().trim();
                String value = mVerifyCodeText.getText().toString().trim();
                // Both the new number and the code must be non-empty after trimming; otherwise no
                // request is sent.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    AppRuntime.getInstance().showToastLongLength(getString(R.string.input_field_notice1));
                } else {
                    UserInfoBean userBean = UserStateHelper.getInstance().getUserInfo();
                    mScription = new AccountRequest().modifyTel(key, value, userBean.userId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io()).subscribe(new SaveCallback());
                }
                break;
        }
    }

    /**
     * Creates the dialog on first use and reuses it afterwards. Dismissing it, whether by the user
     * or by SaveCallback, cancels and clears whatever request mScription holds.
     */
    private void showLoading(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mScription != null && !mScription.isUnsubscribed()) {
                        mScription.unsubscribe();
                        mScription = null;
                    }
                }
            });
        }

        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    /**
     * 获取验证码
     */
    private class GetSmsCodeCallback extends Subscriber<No5BaseModel> {

        @Override
        public void onStart() {
            // Disables the button before the request runs, so repeated taps cannot start another
            // request. Nothing here re-enables it after a success.
            mGetSmsCodeBtn.setEnabled(false);
        }

        @Override
        public void onCompleted() {}

        /**
         * A transport error stops the controller's timing and re-enables the button so the user
         * can try again.
         */
        @Override
        public void onError(Throwable e) {
            String errMsg = getString(R.string.get_sms_code_fail);
            AppRuntime.getInstance().showToastShortLength(errMsg);

            mGetVerController.stopTiming();
            mGetSmsCodeBtn.setEnabled(true);
        }

        @Override
        public void onNext(No5BaseModel baseModel) {
            if (baseModel.success) {
                mGetVerController.startTiming();
            } else {
                String errMsg;
                // Falls back to the local failure text when the server sends no message.
                if (!TextUtils.isEmpty(baseModel.message)) {
                    errMsg = baseModel.message;
                } else {
                    errMsg = getString(R.string.get_sms_code_fail);
                }
                AppRuntime.getInstance().showToastShortLength(errMsg);

                mGetVerController.stopTiming();
                mGetSmsCodeBtn.setEnabled(true);
            }
        }
    }

    /**
     * Shows the server's message whatever the outcome, and closes the screen only when the change
     * succeeded.
     */
    private class SaveCallback extends Subscriber<No5BaseModel> {

        @Override
        public void onStart() {
            showLoading(getString(R.string.app_net_loading));
        }

        @Override
        public void onCompleted() {
            mLoadingDialog.dismiss();
        }

        @Override
        public void onError(Throwable e) {
            // Dismisses the dialog through onCompleted, because only one of onError and
            // onCompleted is called.
            onCompleted();
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(No5BaseModel model) {
            AppRuntime.getInstance().showToastLongLength(model.message);
            if (model.success) {
                finish();
            }
        }
    }
}
