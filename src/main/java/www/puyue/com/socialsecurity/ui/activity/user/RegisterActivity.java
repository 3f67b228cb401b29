/*
 * Registers a new account from a phone number, an SMS code and a password typed twice. Two server
 * checks are cached in mCheckResult: whether the number is accepted and whether the code is
 * correct. Editing a field clears the results that depend on it. The register button walks through
 * verificationBeforToBind, which calls itself again after each asynchronous check until both
 * checks pass, and then toBindInfo sends the registration. On success the number and password go
 * back to the caller through setResult. All requests run on the io scheduler and report on the
 * main thread, and one shared progress dialog, when dismissed, cancels a pending registration.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.data.No5BaseModel;
import www.puyue.com.socialsecurity.data.account.UserInfoModel;
import www.puyue.com.socialsecurity.net.request.AccountRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.controller.GetVerCodeController;
import www.puyue.com.socialsecurity.utils.MyLog;

/**
 * The screen's state lives in the cached check results, the password-match flag and the single
 * loading dialog, so every callback below reads and writes these fields on the main thread.
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.layout_title_bar_left_part)
    LinearLayout mLeftButton;
    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    //手机号码
    @BindView(R.id.tel_edit)
    EditText mTelEdit;
    //短信验证码
    @BindView(R.id.sms_code_edit)
    EditText mSmsCodeEdit;
    @BindView(R.id.get_sms_code_btn)
    Button mGetSmsCodeBtn;
    //验证码是否正确
    @BindView(R.id.sms_code_confirm_icon)
    ImageView mSmsCodeConfirmIcon;
    //密码
    @BindView(R.id.password_edit)
    EditText mPasswordEdit;
    //确认密码
    @BindView(R.id.password_confirm_edit)
    EditText mPasswordConfirmEdit;
    //密码是否一致
    @BindView(R.id.pwd_confirm_icon)
    ImageView mPwdConfirmIcon;


    //密码是否一致
    private boolean mPwdPass;

    /**
     * Each key has three states: absent means not checked yet, true means the server's success
     * flag was set, and false means it was rejected. A false entry stops further requests until
     * the related field is edited.
     */
    private HashMap<String, Boolean> mCheckResult;
    /**
     * Key for the SMS code check result.
     */
    private final String CHECK_SMS = "check_sms";
    /**
     * Key for the phone number check result.
     */
    private final String CHECK_TEL = "check_tel";

    /**
     * Drives the countdown on the get-code button and is paused and resumed with the activity
     * lifecycle.
     */
    private GetVerCodeController mGetVerController;

    //网络请求
    private AccountRequest mRequest;
    //loading显示
    private ProgressDialog mLoadingDialog;
    //用来控制注册请求的生命周期
    private Subscription mScription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must run before any bound view is used; the controller below takes the bound button.
        ButterKnife.bind(this);

        mTitleView.setText(R.string.activity_register_title);
        mLeftButton.setVisibility(View.VISIBLE);

        mRequest = new AccountRequest();
        mGetVerController = new GetVerCodeController(mGetSmsCodeBtn);
        mCheckResult = new HashMap<>();
        mTelEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both results are dropped because the code is checked against the number. For
                // example, if the code passed for one number and the user changes a digit, the
                // next register tap checks the number and the code again.
                mCheckResult.remove(CHECK_SMS);
                mCheckResult.remove(CHECK_TEL);
            }
        });
        mTelEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // A silent check on blur, passing false: only the result is cached and no code
                    // is requested. An empty number still shows the empty-number toast here.
                    checkTelExist(false);
                }
            }
        });
        mSmsCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mCheckResult.remove(CHECK_SMS);
                // The tick shown by a passed check must not remain next to a code that has since
                // changed.
                mSmsCodeConfirmIcon.setVisibility(View.GONE);
            }
        });
        mSmsCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Checks the code on blur, passing false, so a pass only caches the result and
                    // shows the tick without continuing registration.
                    checkSms(false);
                }
            }
        });
        //密码输入框监听
        PwdInputListener pwdInputListener = new PwdInputListener();
        // One listener instance serves both fields, and it reads both fields each time, so an edit
        // to either one re-evaluates the match.
        mPasswordEdit.addTextChangedListener(pwdInputListener);
        mPasswordConfirmEdit.addTextChangedListener(pwdInputListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the countdown display that was stopped in onPause.
        mGetVerController.resumeTiming();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown while the screen is not visible.
        mGetVerController.stopTiming();
    }

    @OnClick({R.id.layout_title_bar_left_part, R.id.get_sms_code_btn, R.id.register_btn, R.id.to_login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;
            case R.id.get_sms_code_btn:
                // If the number is unchecked, it is checked first and the code is requested from
                // CheckTelCallback. If the number has already passed, the code is requested
                // directly; a rejected number is reported instead.
                Boolean checkTel = mCheckResult.get(CHECK_TEL);
                if (checkTel == null) {
                    checkTelExist(true);
                } else if (!checkTel) {
                    AppRuntime.getInstance().showToastShortLength(getString(R.string.activity_register_tel_exist));
                } else {
                    getSmsCode();
                }
                break;
            case R.id.register_btn:
                // Starts the step sequence; every later tap resumes from the first step whose
                // cached result is missing or false.
                verificationBeforToBind();
                break;
            case R.id.to_login_btn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * @param getVerCode 检查手机号码是否存在后 是否直接获取短信验证码
     */

    private void checkTelExist(final boolean getVerCode) {
        // An empty number only produces a toast; no request is sent and no result is cached.
        if (checkTelInput()) {
            //查手机号码是否已被注册
            String tel = mTelEdit.getText().toString().trim();
            // The request runs on the io scheduler and CheckTelCallback runs on the main thread,
            // so it can touch views and mCheckResult.
            mRequest.checkTel(tel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CheckTelCallback(getVerCode));
        }


    }

    private void checkSms(final boolean isToBindActivity) {
        //判断 验证码和 手机是否为空 空 不给 请求
        if (checkSmsInput() && checkTelInput()) {
            //校验验证码
            String code = mSmsCodeEdit.getText().toString().trim();
            String tel = mTelEdit.getText().toString().trim();
            mRequest.checkSmsCode(tel, code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CheckSmsCallback(isToBindActivity));
        }
    }

    /**
     * 校验过了 获取验证码
     */

    private void getSmsCode() {
        if (checkTelInput()) {
            String tel = mTelEdit.getText().toString().trim();
            // Only the emptiness of the number is checked again here; whether the number was
            // accepted is decided by the callers.
            mRequest.getSmsCode(tel, 1, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new GetSmsCodeCallback());
        }
    }

    /**
     * 检查手机号码输入
     *
     * @return true 为手机号码不为空
     */
    private boolean checkTelInput() {
        // Checks only for an empty trimmed value; the format of the number is not checked here. A
        // toast is shown on failure.
        boolean input = true;
        String tel = mTelEdit.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            String contet = getString(R.string.activity_register_hint2);
            AppRuntime.getInstance().showToastShortLength(contet);
            input = false;
        }
        return input;
    }

    /**
     * 检查验证码输入
     *
     * @return true 为验证码不为空
     */

    private boolean checkSmsInput() {
        // Same emptiness rule as the number check, with its own hint message.
        boolean input = true;
        String smsCode = mSmsCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            String contet = getString(R.string.activity_register_hint3);
            AppRuntime.getInstance().showToastShortLength(contet);
            input = false;
        }
        return input;
    }

    /**
     * 注册前依次从后台检验手机是否已经注册和验证码是否正确
     */

    private void verificationBeforToBind() {
        // Traced for a first tap with nothing cached: the number is checked, true is stored and
        // the method runs again. It then finds the code unchecked and calls checkSms(true). On a
        // pass, CheckSmsCallback calls this method once more and reaches toBindInfo. Each round
        // trip returns here rather than jumping ahead.
        Boolean checkTel = mCheckResult.get(CHECK_TEL);
        Boolean checkSms = mCheckResult.get(CHECK_SMS);
        if (checkTel == null) {
            //检验手机号码是否为空
            if (checkTelInput()) {
                // This dialog is dismissed when the check returns. CheckSmsCallback.onStart shows
                // it again with a new message, and its onNext dismisses it.
                showLoading(getString(R.string.activity_register_tel_checking));
                String tel = mTelEdit.getText().toString().trim();
                mRequest.checkTel(tel)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<No5BaseModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // No result is stored on a network error, so the next tap sends
                                // the number check again.
                                mLoadingDialog.dismiss();
                                String contet = getString(R.string.app_service_err);
                                AppRuntime.getInstance().showToastShortLength(contet);
                            }

                            @Override
                            public void onNext(No5BaseModel baseModel) {
                                // The result is stored even on rejection, so later taps show the
                                // cached rejection toast without a new request until the number is
                                // edited.
                                mCheckResult.put(CHECK_TEL, baseModel.success);
                                AppRuntime runtime = AppRuntime.getInstance();
                                if (!baseModel.success) {
                                    mLoadingDialog.dismiss();
                                    runtime.showToastShortLength(baseModel.message);
                                } else {
                                    // The dialog is dismissed here; the next step shows it again if it sends a request.
                                    mLoadingDialog.dismiss();
                                    verificationBeforToBind();//重新检查
                                }

                            }
                        });
            }
        } else if (!checkTel) {
            AppRuntime runtime = AppRuntime.getInstance();
            runtime.showToastShortLength(getString(R.string.activity_register_tel_exist));
        } else if (checkSms == null) {//这里已经检查了 手机号码 只要 检查验证码
            // Passing true makes CheckSmsCallback call this method again on a pass.
            checkSms(true);
        } else if (!checkSms) {//验证码错误
            AppRuntime runtime = AppRuntime.getInstance();
            runtime.showToastShortLength(getString(R.string.activity_register_vercode_err));
        } else {
            // Both checks are cached as passed; only the local password checks remain.
            toBindInfo();
        }
    }

    /**
     * Checks run in order: password empty, confirmation empty, then mismatch. Each shows its own
     * toast and stops, so only the first problem is reported.
     */
    private void toBindInfo() {
        AppRuntime runtime = AppRuntime.getInstance();
        String password = mPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            String contet = getString(R.string.activity_register_hint4);
            runtime.showToastShortLength(contet);
        } else {
            String pwdConfirm = mPasswordConfirmEdit.getText().toString().trim();
            if (TextUtils.isEmpty(pwdConfirm)) {
                String contet = getString(R.string.activity_register_hint5);
                runtime.showToastShortLength(contet);
            } else if (!mPwdPass) {
                String contet = getString(R.string.activity_register_hint6);
                runtime.showToastShortLength(contet);
            } else {
                String tel = mTelEdit.getText().toString().trim();
                String smsCode = mSmsCodeEdit.getText().toString().trim();
                // The subscription is kept so that dismissing the loading dialog can cancel the
                // registration.
                mScription = new AccountRequest()
                        .register(tel, password, smsCode)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new RegisterCallback());
            }
        }
    }

    private void showLoading(String msg) {
        // The dialog is created once and reused for the number check, the code check and
        // registration. Only its message changes between steps.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Any dismissal, including by the user, cancels a pending register request.
                    // This runs after the dismissal, so a dialog the register step has shown again
                    // (after the code check) is left alone. Check requests are not held, so they
                    // keep running.
                    if (!mLoadingDialog.isShowing() && mScription != null && !mScription.isUnsubscribed()) {
                        mScription.unsubscribe();
                        mScription = null;
                    }
                }
            });
        }
        mLoadingDialog.setMessage(msg);
        // Calling show on a dialog that is already visible just updates its message, which the
        // register step relies on after the code check.
        mLoadingDialog.show();
    }

    /**
     * 注册密码检验监听
     */


    private class PwdInputListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Values are compared after trimming, so "abc " and "abc" count as a match.
            String password = mPasswordEdit.getText().toString().trim();
            String pwdConfirm = mPasswordConfirmEdit.getText().toString().trim();
            // Both must be non-empty, so two empty fields do not count as a match.
            if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(pwdConfirm) && password.equals(pwdConfirm)) {
                mPwdPass = true;
                mPwdConfirmIcon.setVisibility(View.VISIBLE);
            } else {
                mPwdPass = false;
                mPwdConfirmIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 检验后台验证码 的 回调函数
     */
    private class CheckSmsCallback extends Subscriber<No5BaseModel> {
        /**
         * True when the check was started by the register flow and should continue it on a pass.
         */
        private boolean isToBindActivity;

        public CheckSmsCallback(boolean isToBindActivity) {
            this.isToBindActivity = isToBindActivity;
        }

        @Override
        public void onStart() {
            // onStart runs when subscribe is called on the main thread, before the request, so the
            // dialog is visible for the whole check.
            showLoading(getString(R.string.activity_register_vercode_checking));
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            MyLog.e(RegisterActivity.class.getSimpleName(), e.toString());
            // No result is cached on error, so the code is checked again on the next blur or
            // register tap.
            mLoadingDialog.dismiss();
        }

        @Override
        public void onNext(No5BaseModel baseModel) {
            mLoadingDialog.dismiss();
            // Stored on failure too, so a wrong code is reported from the cache until the code
            // field is edited.
            mCheckResult.put(CHECK_SMS, baseModel.success);
            if (baseModel.success) {
                mSmsCodeConfirmIcon.setVisibility(View.VISIBLE);
                // A blur check stops here; only the register flow continues.
                if (isToBindActivity) {
                    verificationBeforToBind();
                }
            } else {
                mSmsCodeConfirmIcon.setVisibility(View.GONE);
                AppRuntime runtime = AppRuntime.getInstance();
                runtime.showToastShortLength(baseModel.message);
            }
        }
    }

    /**
     * 检验手机是否注册 的 回调函数
     */

    private class CheckTelCallback extends Subscriber<No5BaseModel> {
        /**
         * True when a get-code tap started this check, so a pass should go on to request the code.
         */
        private boolean getVerCode;

        public CheckTelCallback(boolean getVerCode) {
            this.getVerCode = getVerCode;
        }

        @Override
        public void onStart() {
            if (getVerCode) {
                // Disabling the button prevents repeated taps while the number is being checked.
                mGetSmsCodeBtn.setEnabled(false);
            }
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            MyLog.e(RegisterActivity.class.getSimpleName(), e.toString());
            // A blur check never disabled the button, so only a get-code check re-enables it.
            if (getVerCode) {
                mGetSmsCodeBtn.setEnabled(true);
            }
        }

        @Override
        public void onNext(No5BaseModel baseModel) {
            // The result is cached for blur checks as well, which lets a later get-code tap skip
            // the check.
            mCheckResult.put(CHECK_TEL, baseModel.success);
            if (getVerCode) {
                if (baseModel.success) {
                    // The button stays disabled here, and GetSmsCodeCallback takes over its state.
                    getSmsCode();
                } else {
                    mGetSmsCodeBtn.setEnabled(true);
                    AppRuntime.getInstance().showToastShortLength(baseModel.message);
                }
            }
        }
    }

    /**
     * 请求 短信验证码 的回调方法
     */

    private class GetSmsCodeCallback extends Subscriber<No5BaseModel> {
        @Override
        public void onStart() {
            // Disabled before the request so it cannot be tapped twice; success hands it to the
            // countdown.
            mGetSmsCodeBtn.setEnabled(false);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            MyLog.e(RegisterActivity.class.getSimpleName(), e.toString());
            String msg = getString(R.string.get_sms_code_fail);
            AppRuntime runtime = AppRuntime.getInstance();
            runtime.showToastShortLength(msg);
            // On failure the countdown is stopped and the button is enabled again so the user can
            // retry at once.
            mGetVerController.stopTiming();
            mGetSmsCodeBtn.setEnabled(true);
        }

        @Override
        public void onNext(No5BaseModel baseModel) {
            if (baseModel.success) {
                // Only a success starts the countdown.
                mGetVerController.startTiming();
            } else {
                String msg;
                // A server message is preferred; an empty message falls back to the generic
                // failure text.
                if (!TextUtils.isEmpty(baseModel.message)) {
                    msg = baseModel.message;
                } else {
                    msg = getString(R.string.get_sms_code_fail);
                }
                AppRuntime runtime = AppRuntime.getInstance();
                runtime.showToastShortLength(msg);
                mGetVerController.stopTiming();
                mGetSmsCodeBtn.setEnabled(true);
            }
        }
    }

    private class RegisterCallback extends Subscriber<UserInfoModel> {
        @Override
        public void onStart() {
            // Shows the shared dialog, whose dismissal unsubscribes mScription and so cancels this
            // request.
            showLoading(getString(R.string.app_net_loading));
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            mLoadingDialog.dismiss();
            AppRuntime.getInstance().showToastShortLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(UserInfoModel userInfo) {
            // Dismissed first on every outcome; at this point the dismiss listener finds the
            // subscription already finished.
            mLoadingDialog.dismiss();
            if (userInfo.success) {
                if (!TextUtils.isEmpty(userInfo.message)) {
                    AppRuntime.getInstance().showToastLongLength(userInfo.message);
                }
                // The number and password are returned under the keys "tel" and "pwd", read from
                // the fields as they are at response time.
                Intent intet = new Intent();
                String password = mPasswordEdit.getText().toString().trim();
                String tel = mTelEdit.getText().toString().trim();
                intet.putExtra("tel", tel);
                intet.putExtra("pwd", password);
                setResult(RESULT_OK, intet);
                finish();
            } else {
                String content;
                // The server's failure message is preferred; an empty one falls back to the
                // generic registration failure text.
                if (!TextUtils.isEmpty(userInfo.message)) {
                    content = userInfo.message;
                } else {
                    content = getString(R.string.activity_bind_register_fail);
                }
                AppRuntime.getInstance().showToastLongLength(content);
            }
        }
    }
}
