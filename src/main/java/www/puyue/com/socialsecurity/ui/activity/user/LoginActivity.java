/*
 * Logs a user in with phone and password through AccountRequest.login, saves the returned user,
 * announces the change on EventBus and finishes. Input comes either from the two text fields via
 * checkInput or from RegisterActivity's result. A registration result logs in at once and then
 * opens BindInfoActivity with register=true. The login Subscription is kept in mScription so that
 * dismissing the loading dialog or destroying the activity cancels it.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.UserInfoModel;
import www.puyue.com.socialsecurity.event.UserStateEvent;
import www.puyue.com.socialsecurity.net.request.AccountRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.auto)
    CheckBox mAutoLogin;
    @BindView(R.id.layout_title_bar_left_part)
    LinearLayout mLeftButton;
    @BindView(R.id.text_pwd)
    TextView mPwdText;
    @BindView(R.id.text_tel)
    TextView mTelText;
    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    private ProgressDialog mLoadingDialog;
    private Subscription mScription;
    /**
     * Request code used to recognise RegisterActivity's result in onActivityResult.
     */
    private final int REGISTER_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mTitleView.setText(R.string.activity_login_title);
        mLeftButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a showing dialog here also triggers its dismiss listener, which unsubscribes
        // and clears mScription. The check below covers the case where no dialog is showing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick({R.id.do_login, R.id.layout_title_bar_left_part, R.id.to_register_btn, R.id.to_reset_pwd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.do_login:
                // The auto-login choice is saved on every login tap, even when the validation
                // below then stops the login.
                AppSettingHelper.getInstance().setAutoLogin(mAutoLogin.isChecked());
                checkInput();
                break;
            case R.id.layout_title_bar_left_part:
                finish();
                break;
            case R.id.to_register_btn:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivityForResult(intent, REGISTER_REQUEST);
                break;
            case R.id.to_reset_pwd:
                Intent intent2 = new Intent(this, ResetPasswordActivity.class);
                intent2.putExtra("type", 2);
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RegisterActivity returns the new account's "tel" and "pwd". Passing true makes a
        // successful login open BindInfoActivity.
        if (requestCode == REGISTER_REQUEST && resultCode == RESULT_OK) {
            String tel = data.getStringExtra("tel");
            String pwd = data.getStringExtra("pwd");
            doLogin(tel, pwd, true);
        }
    }

    private void showLoading(String msg) {
        // One dialog is created lazily with one dismiss listener, and that listener cancels the
        // pending login.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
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
     * 检查输入
     */
    private void checkInput() {
        // The phone is checked before the password, so when both are empty only the phone hint is
        // shown.
        String tel = mTelText.getText().toString();
        String password = mPwdText.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            String contet = getString(R.string.activity_register_hint2);
            AppRuntime.getInstance().showToastShortLength(contet);
        } else if (TextUtils.isEmpty(password)) {
            String contet = getString(R.string.activity_register_hint4);
            AppRuntime.getInstance().showToastShortLength(contet);
        } else {
            doLogin(tel, password, false);
        }
    }

    /**
     * 开始登录业务
     */
    private void doLogin(String tel, String pwd, boolean isRegister) {
        AccountRequest accountRequest = new AccountRequest();
        Observable<UserInfoModel> loginModelObservable = accountRequest.login(tel, pwd);
        // The request runs on the io scheduler and results arrive on the main thread.
        // LoginSubscriber.onStart shows the dialog as soon as subscribe is called.
        mScription = loginModelObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoginSubscriber(isRegister));
    }

    /**
     * isRegister records whether this login follows a registration, which decides whether
     * BindInfoActivity opens after success.
     */
    private class LoginSubscriber extends Subscriber<UserInfoModel> {

        private boolean isRegister;

        public LoginSubscriber(boolean isRegister){
            this.isRegister = isRegister;
        }

        @Override
        public void onStart() {
            showLoading(getString(R.string.app_net_loading));
        }

        @Override
        public void onCompleted() {
            // Completion only clears mScription; the dialog is dismissed in onNext or onError
            // instead.
            mScription = null;
        }

        @Override
        public void onError(Throwable e) {
            // The reference is cleared before the dialog is dismissed, so the dismiss listener
            // finds nothing to unsubscribe.
            onCompleted();
            mLoadingDialog.dismiss();
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(UserInfoModel bean) {
            mLoadingDialog.dismiss();
            if (bean.success) {
                UserStateHelper.getInstance().saveUserInfo(bean.resultObject);
                // Posted on the default EventBus so that any subscriber to UserStateEvent sees the
                // new login state.
                EventBus.getDefault().post(new UserStateEvent(1));
                // After a registration, the binding screen opens with register=true so its skip
                // button stays visible. Either way this screen then finishes, while a failed login
                // keeps it open and shows the server's message.
                if (isRegister){
                    Intent intent = new Intent(LoginActivity.this,BindInfoActivity.class);
                    intent.putExtra("register", true);
                    startActivity(intent);
                }
                finish();
            } else {
                AppRuntime runtime = AppRuntime.getInstance();
                runtime.showToastLongLength(bean.message);
            }
        }
    }
}
