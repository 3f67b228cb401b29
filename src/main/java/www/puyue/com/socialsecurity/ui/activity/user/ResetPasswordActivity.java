/*
 * Runs a two-step password change on one screen. The first step requests an SMS code for the shown
 * phone number and accepts the code the user types. The second step collects the new password
 * twice and submits it together with that code. The int extra under TYPE picks the flow:
 * TYPE_RESET uses the logged-in user's id and token, and any other value uses the phone-only
 * forgotten-password request. Each network call runs on an io thread, reports to a Subscriber on
 * the main thread, and is kept as a Subscription so the loading dialog's dismissal or onDestroy
 * can cancel it.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import www.puyue.com.socialsecurity.utils.MyLog;

/**
 * 密码设置
 */
public class ResetPasswordActivity extends BaseActivity {

    /**
     * onCreate reads this extra with a default of 0, which matches neither constant, so an intent
     * without it takes the forgotten-password path.
     */
    public static final String TYPE = "type";

    public static final int TYPE_RESET = 1;
    public static final int TYPE_FORGET = 2;

    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;

    @BindView(R.id.layout_title_bar_left_part)
    LinearLayout mLeftButton;

    @BindView(R.id.text_tel)
    TextView mTelText;

    @BindView(R.id.get_sms_code_btn)
    Button mGetSmsCodeBtn;

    @BindView(R.id.verify_layout)
    LinearLayout mVerifyLayout;

    @BindView(R.id.reset_layout)
    LinearLayout mResetLayout;

    @BindView(R.id.verify_code_text)
    EditText mVerifyCodeText;

    @BindView(R.id.verify_check)
    ImageView mVerifyCodeCheck;

    @BindView(R.id.pwd1)
    EditText mPassword1Text;

    @BindView(R.id.pwd2)
    EditText mPassword2Text;

    @BindView(R.id.password_check)
    ImageView mPasswordCheck;

    private ProgressDialog mLoadingDialog;
    private GetVerCodeController mGetVerController;
    private AccountRequest mRequest = new AccountRequest();

    /**
     * The pending SMS-code request is kept so that onDestroy and the dialog's dismiss listener can
     * cancel it while it runs.
     */
    private Subscription mVerifyCodeScription;
    private Subscription mResetPwdScription;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        // A missing extra gives 0; for example, an intent without TYPE shows the second title,
        // sends SMS type 4 and calls forgetPassword.
        mType = getIntent().getIntExtra(TYPE, 0);
        if(mType == TYPE_RESET){
            mTitleView.setText(R.string.activity_reset_password_title);
        } else{
            mTitleView.setText(R.string.activity_reset_password_title1);
        }
        mLeftButton.setVisibility(View.VISIBLE);

        // The controller gets the SMS button; its timing starts only after a code is sent and
        // stops when a send fails.
        mGetVerController = new GetVerCodeController(mGetSmsCodeBtn);

        mVerifyCodeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The match icon shows whether the two passwords agree. do_reset reads its visibility and
        // compares the fields again. Only edits to the second field re-run the comparison, and two
        // empty fields do not count as a match.
        mPassword2Text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0 && s.toString().equals(mPassword1Text.getText().toString())){
                    mPasswordCheck.setVisibility(View.VISIBLE);
                } else{
                    mPasswordCheck.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Cancels both pending requests so their callbacks cannot toast, dismiss or finish after
     * destruction. It also dismisses a still-showing dialog so its window does not outlive the
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (mVerifyCodeScription != null && !mVerifyCodeScription.isUnsubscribed()) {
            mVerifyCodeScription.unsubscribe();
        }
        if (mResetPwdScription != null && !mResetPwdScription.isUnsubscribed()) {
            mResetPwdScription.unsubscribe();
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The title bar's left part reuses onBackPressed, so tapping it also steps back from the
     * password layout instead of always closing.
     */
    @OnClick({R.id.layout_title_bar_left_part,
            R.id.get_sms_code_btn, R.id.next, R.id.do_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_sms_code_btn:
                // The number is read from the text view, not from user state; an empty number
                // stops here with a toast and sends nothing.
                String tel = mTelText.getText().toString();
                if (!TextUtils.isEmpty(tel)) {
                    String userId = null;
                    // SMS code type: 4 for forgotten password, 2 for reset by a logged-in user
                    int type = 4;
                    if(mType == TYPE_RESET){
                        // Only the logged-in flow reads stored user info, so the
                        // forgotten-password request is sent with a null userId.
                        UserInfoBean userInfoBean = UserStateHelper.getInstance().getUserInfo();
                        userId = userInfoBean.userId;
                        type = 2;
                    }

                    // subscribeOn moves the request to an io thread while observeOn delivers the
                    // callbacks on the main thread, where they touch views.
                    mVerifyCodeScription = mRequest.getSmsCode(tel, type, userId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new GetSmsCodeCallback());
                } else {
                    AppRuntime.getInstance().showToastLongLength(getString(R.string.activity_reset_password_hint1));
                }
                break;
            // The code is only checked for emptiness here; it reaches the server only later, with
            // the do_reset request.
            case R.id.next:
                String code = mVerifyCodeText.getText().toString();
                if(TextUtils.isEmpty(code)){
                    AppRuntime.getInstance().showToastShortLength(getString(R.string.activity_reset_password_verifyCode));
                    return;
                }

                // Swapping the two layouts is the whole step change; onBackPressed undoes it when
                // it finds the verify layout GONE.
                mVerifyLayout.setVisibility(View.GONE);
                mResetLayout.setVisibility(View.VISIBLE);
                break;
            // Typing abc in both fields shows the icon, but changing the first field to abd
            // afterwards leaves it shown because only the second field is watched. The equals
            // check catches that case.
            case R.id.do_reset:
                // 完成
                if(mPasswordCheck.getVisibility() != View.VISIBLE
                        || !mPassword1Text.getText().toString().equals(mPassword2Text.getText().toString())){
                    AppRuntime.getInstance().showToastShortLength(getString(R.string.activity_reset_password_tips));
                    return;
                }

                // The reset flow adds the stored userId and token to phone, password and code.
                // Only the first password field is sent, since the check above required both to
                // match.
                if(mType == TYPE_RESET){
                    String tel1 = mTelText.getText().toString();
                    String password1= mPassword1Text.getText().toString();
                    String verify = mVerifyCodeText.getText().toString();

                    UserInfoBean bean = UserStateHelper.getInstance().getUserInfo();
                    mResetPwdScription = mRequest.resetPassword(bean.userId, bean.token, tel1, password1, verify)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new ResetPasswordCallback());
                } else{
                    String tel2 = mTelText.getText().toString();
                    String password2= mPassword1Text.getText().toString();
                    String verify1 = mVerifyCodeText.getText().toString();
                    mResetPwdScription = mRequest.forgetPassword(tel2, password2, verify1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new ResetPasswordCallback());
                }

                break;
            case R.id.layout_title_bar_left_part:
                onBackPressed();
                break;


        }
    }

    /**
     * While the password layout is shown, back returns to the code step instead of closing,
     * clearing the code and both passwords. Clearing pwd2 runs its watcher on empty text, which
     * hides the match icon.
     */
    @Override
    public void onBackPressed() {
        if(mVerifyLayout.getVisibility() == View.GONE){
            mVerifyCodeText.setText(null);

            mVerifyLayout.setVisibility(View.VISIBLE);
            mResetLayout.setVisibility(View.GONE);

            mPassword1Text.setText(null);
            mPassword2Text.setText(null);
            return;
        }

        finish();
    }

    /**
     * The dialog is created once and reused for every request, with only the message changing. Its
     * dismiss listener cancels any still-subscribed request, so anything that dismisses the dialog
     * mid-request also drops that request's remaining callbacks.
     */
    private void showLoading(String msg) {
        if (null == mLoadingDialog) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (null != mVerifyCodeScription && !mVerifyCodeScription.isUnsubscribed()) {
                        mVerifyCodeScription.unsubscribe();
                        mVerifyCodeScription = null;
                    }

                    if (null != mResetPwdScription && !mResetPwdScription.isUnsubscribed()) {
                        mResetPwdScription.unsubscribe();
                        mResetPwdScription = null;
                    }
                }
            });
        }
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    /**
     * onNext only records a refusal; onCompleted then uses that flag to choose between starting
     * the timer and re-enabling the button.
     */
    private class GetSmsCodeCallback extends Subscriber<No5BaseModel> {

        /**
         * Becomes true when the server answers with success false, and stays false for an accepted
         * request.
         */
        private boolean mRefused;

        @Override
        public void onStart() {
            showLoading(getString(R.string.app_net_loading));
            // Disabling the button blocks a second request while this one is pending. Each ending
            // either re-enables the button or hands it to the timer.
            mGetSmsCodeBtn.setEnabled(false);
        }

        @Override
        public void onCompleted() {
            // The field is cleared before dismiss so the dismiss listener finds nothing left to
            // cancel for this finished request.
            mVerifyCodeScription = null;
            mLoadingDialog.dismiss();
            // The countdown starts only after the request completes, never on error or refusal.
            if (mRefused) {
                mGetSmsCodeBtn.setEnabled(true);
            } else {
                mGetVerController.startTiming();
            }
        }

        @Override
        public void onError(Throwable e) {
            MyLog.e(ResetPasswordActivity.class.getSimpleName(), e.toString());
            String msg = getString(R.string.get_sms_code_fail);
            AppRuntime.getInstance().showToastShortLength(msg);

            mGetVerController.stopTiming();
            mGetSmsCodeBtn.setEnabled(true);
            mLoadingDialog.dismiss();
        }

        @Override
        public void onNext(No5BaseModel baseModel) {
            // A refusal with an empty message sets mRefused but shows no toast and does not stop
            // the timer. onCompleted still re-enables the button.
            if (!baseModel.success) {
                mRefused = true;
                if (!TextUtils.isEmpty(baseModel.message)) {
                    mGetVerController.stopTiming();
                    AppRuntime.getInstance().showToastShortLength(baseModel.message);
                }
            }
        }
    }

    /**
     * Serves both reset and forgotten-password requests. Success toasts and finishes the activity,
     * refusal shows the server message, and an error shows a generic service error.
     */
    private class ResetPasswordCallback extends Subscriber<No5BaseModel> {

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
            // Calls onCompleted to dismiss the loading dialog before the toast.
            onCompleted();
            String msg = getString(R.string.app_service_err);
            AppRuntime.getInstance().showToastLongLength(msg);
        }

        @Override
        public void onNext(No5BaseModel model) {
            if(model.success){
                AppRuntime.getInstance().showToastShortLength(getString(R.string.activity_reset_password_success));
                finish();
            } else{
                AppRuntime.getInstance().showToastShortLength(model.message);
            }
        }
    }

}
