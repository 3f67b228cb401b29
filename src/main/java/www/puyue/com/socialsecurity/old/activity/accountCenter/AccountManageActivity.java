/*
 * Shows the account settings screen: each time it resumes it fetches the account-center record on
 * an IO thread, and a successful reply goes to updateView, which fills in the phone, verification,
 * bank card and both password rows. One shared no-double-click listener handles every clickable
 * row, working out which row was tapped by comparing view identity. For the password rows it also
 * branches on the titles that updateView last wrote to the login, trade and verify rows. The
 * request in flight is kept in mSubscription and cancelled in onPause.
 */
package www.puyue.com.socialsecurity.old.activity.accountCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.activity.handle.InsuranceInfoInputActivity;
import www.puyue.com.socialsecurity.old.activity.vip.ContactUsActivity;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.busi.accountCenter.AccountCenterAPI;
import www.puyue.com.socialsecurity.old.data.accountCenter.AccountCenterModel;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;
import www.puyue.com.socialsecurity.old.view.PreferenceView;

/****
 * 账户管理
 *
 */
public class AccountManageActivity extends BaseActivity {

    // *****************************************Model******************************************

    private AccountCenterModel mModelAccountCenter;

    /**
     * Holds the latest account-center request so that onPause can cancel it. Each onResume
     * replaces it with a new request.
     */
    private Subscription mSubscription;

    // *****************************************Type******************************************

    public static final int TYPE_ACCOUNT_CENTER_INFO = 1;

    // *****************************************View******************************************

    private PreferenceView mViewAccountInfo;
    /**
     * Besides showing the verification status, this row's left title is what the login and trade
     * password branches of the click listener read.
     */
    private PreferenceView mViewVerifyState;
    /**
     * Shows the bound bank's name and icon, or an add prompt when no card is bound. Tapping it
     * does nothing in this screen.
     */
    private PreferenceView mViewAddBankCard;
    private PreferenceView mViewLoginPwd;
    /**
     * Its title is grey from setViewData, and updateView switches its text between the set and
     * modify trade password wording.
     */
    private PreferenceView mViewTradePwd;
    private PreferenceView mViewInputInsurancePerson;
    private PreferenceView mViewContactUs;

    // *****************************************Listener******************************************

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        // Dispatches on the identity of the clicked view, so only the views registered in
        // setClickEvent reach any branch. Any other view falls through without action.
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutLeftPart) {
                finish();
            } else if (v == mViewInputInsurancePerson) {
                // Insurance input, contact and verification screens open without any check on the
                // fetched account state.
                startActivity(InsuranceInfoInputActivity.getIntent(mContext));
            } else if (v == mViewContactUs) {
                startActivity(ContactUsActivity.getIntent(mContext));
            } else if (v == mViewVerifyState) {
                startActivity(RealNameVerifyActivity.getIntent(mContext));
            } else if (v == mViewAddBankCard) {
                // 点击银行卡暂无操作
            } else if (v == mViewLoginPwd) {
                if (mViewLoginPwd.getLeftTitleText() == "设置登录密码") {
                    startActivity(SettingLoginPwdActivity.getIntent(mContext));
                } else if (mViewLoginPwd.getLeftTitleText() == "修改登录密码") {
                    if (mViewVerifyState.getLeftTitleText() == "实名认证") {
                        startActivity(ModifyLoginPwdHasRealNameBeforeActivity.getIntent(mContext));
                    } else if (mViewVerifyState.getLeftTitleText() == "未认证") {
                        startActivity(ModifyLoginPwdNotRealNameBeforeActivity.getIntent(mContext));
                    }
                }
            } else if (v == mViewTradePwd) {
                if (mViewVerifyState.getLeftTitleText() == "实名认证") {
                    if (mViewTradePwd.getLeftTitleText() == "设置交易密码") {
                        startActivity(SettingTradePwdActivity.getIntent(mContext));
                    } else if (mViewTradePwd.getLeftTitleText() == "修改交易密码") {
                        startActivity(ModifyTradePwdBeforeActivity.getIntent(mContext));
                    }
                } else if (mViewVerifyState.getLeftTitleText() == "未认证") {
                    ToastHelper.toastIconAndTitle(mContext, "warn", "请先实名认证！");
                }
            }
        }
    };

    // *****************************************Intent******************************************

    public static Intent getIntent(Context context) {
        // Carries no extras, which matches handleExtra reading nothing.
        Intent intent = new Intent();
        intent.setClass(context, AccountManageActivity.class);
        return intent;
    }

    // *******************************************************************************************

    /**************************************
     * Activity Override Method
     *************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Nothing is added here. Setup is done in the setContentView, findViewById, setViewData
        // and setClickEvent overrides below.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // The request runs on every resume, not only on first creation, so returning from the
        // password or verification screens shows the server's current state.
        requestInfo(TYPE_ACCOUNT_CENTER_INFO);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The null check covers a pause when no request was ever made. isUnsubscribed skips a
        // request that has already ended or been cancelled, so any late reply is never delivered
        // to views that are off screen.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onPause();
    }

    @Override
    public boolean handleExtra(Bundle bundle) {
        // No extras are read from the launching intent.
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_account_manage);
    }

    @Override
    public void findViewById() {
        mViewAccountInfo = (PreferenceView) findViewById(R.id.view_account_manage_account_info);
        mViewVerifyState = (PreferenceView) findViewById(R.id.view_account_manage_verify_state);
        mViewAddBankCard = (PreferenceView) findViewById(R.id.view_account_manage_add_bank_card);
        mViewLoginPwd = (PreferenceView) findViewById(R.id.view_account_manage_login_pwd);
        mViewTradePwd = (PreferenceView) findViewById(R.id.view_account_manage_trade_pwd);
        mViewInputInsurancePerson = (PreferenceView) findViewById(R.id.view_account_manage_input_insurance_person);
        mViewContactUs = (PreferenceView) findViewById(R.id.view_account_manage_contact_us);
    }

    @Override
    public void setViewData() {
        mTvCenterTitle.setText("账户管理");
        // Static presentation only; the row texts that depend on the account are filled in later
        // by updateView.
        mViewAddBankCard.setLeftIconVisiblity(View.VISIBLE);
        mViewTradePwd.setLeftTitleColor(getResources().getColor(R.color.app_text_color_gray));
    }

    @Override
    public void setClickEvent() {
        // Every tappable row shares the single listener, which tells them apart by comparing view
        // references.
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mViewInputInsurancePerson.setOnClickListener(noDoubleClickListener);
        mViewContactUs.setOnClickListener(noDoubleClickListener);
        mViewVerifyState.setOnClickListener(noDoubleClickListener);
        mViewAddBankCard.setOnClickListener(noDoubleClickListener);
        mViewLoginPwd.setOnClickListener(noDoubleClickListener);
        mViewTradePwd.setOnClickListener(noDoubleClickListener);
    }

    // ************************************************************************************************

    /**************************************
     * Implements Method
     *************************************/

    @Override
    public void requestInfo(int type) {
        switch (type) {
            case TYPE_ACCOUNT_CENTER_INFO:
                // The call runs on the IO scheduler and delivers on the main thread, because
                // onNext ends in updateView, which changes views.
                mSubscription = AccountCenterAPI.requestAccountCenterInfo(mContext).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<AccountCenterModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // On network or parsing failure only a generic server-error toast
                                // is shown. The rows keep whatever the last successful update put
                                // there.
                                ToastHelper.toastIconAndTitle(
                                        mContext,
                                        "error",
                                        mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(AccountCenterModel accountCenterModel) {
                                // The reply is stored before bizSucc is checked, so a failed reply
                                // still replaces the previous model. Only a successful one reaches
                                // updateView, though, so the rows are not redrawn from it.
                                mModelAccountCenter = accountCenterModel;
                                if (mModelAccountCenter.bizSucc) {
                                    updateView(TYPE_ACCOUNT_CENTER_INFO);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelAccountCenter.errMsg);
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void updateView(int type) {
        switch (type) {
            case TYPE_ACCOUNT_CENTER_INFO:
                // The right title of the account row shows the cell field from the fetched model.
                mViewAccountInfo.setRightTitleText(mModelAccountCenter.cell);
                if (mModelAccountCenter.realNameState) {
                    mViewVerifyState.setLeftTitleText("实名认证");
                    // The right title joins realName and certNo with one space between them.
                    mViewVerifyState.setRightTitleText(mModelAccountCenter.realName + " " + mModelAccountCenter.certNo);
                    mViewVerifyState.setRightIconVisibility(View.GONE);
                    // Every field is set in both branches, so a state that changes between fetches
                    // fully overwrites the previous look. Verified turns the row off and hides its
                    // arrow, and unverified turns it back on.
                    mViewVerifyState.setEnabled(false);
                } else {
                    mViewVerifyState.setLeftTitleText("未认证");
                    mViewVerifyState.setRightIconVisibility(View.VISIBLE);
                    mViewVerifyState.setEnabled(true);
                }
                if (mModelAccountCenter.bindCardState) {
                    mViewAddBankCard.setLeftTitleText(mModelAccountCenter.bankName);
                    // skipMemoryCache makes Picasso skip its memory cache for this load, and the
                    // result is cropped to a circle. The bundled bank icon is shown as the
                    // placeholder until the remote image arrives.
                    Picasso.with(mContext).load(mModelAccountCenter.bankIcon).
                            skipMemoryCache().transform(new CropCircleTransformation()).
                            placeholder(R.mipmap.activity_account_manage_bank_icon).
                            into(mViewAddBankCard.getLeftImageView());
                    mViewAddBankCard.setRightIconVisibility(View.GONE);
                    mViewAddBankCard.setEnabled(false);
                } else {
                    mViewAddBankCard.setLeftTitleText("添加银行卡");
                    // When no card is bound, the local bank icon is set back, replacing any remote
                    // image loaded by an earlier fetch.
                    mViewAddBankCard.setLeftIconRes(R.mipmap.activity_account_manage_bank_icon);
                    mViewAddBankCard.setRightIconVisibility(View.VISIBLE);
                    mViewAddBankCard.setEnabled(true);
                }
                if (mModelAccountCenter.payPwdState) {
                    // These titles are what the trade-password branch of the click listener later
                    // reads.
                    mViewTradePwd.setLeftTitleText("修改交易密码");
                } else {
                    mViewTradePwd.setLeftTitleText("设置交易密码");
                }
                if (mModelAccountCenter.loginPwdState) {
                    // These titles are what the login-password branch of the click listener reads.
                    mViewLoginPwd.setLeftTitleText("修改登录密码");
                } else {
                    mViewLoginPwd.setLeftTitleText("设置登录密码");
                }
                break;
        }
    }

}
