/*
 * Collects an applicant's details for a subsidy application and forwards them. Choosing a member
 * fills the archive number, ID, name and bank card fields, then starts a HandleRequest query whose
 * result pre-selects the 2- or 3-year radio. A scanned bank card number can also replace the card
 * field. Apply validates the text fields, packs everything into SocialSecuritySubsidiesTableParams
 * and opens SocialSecuritySubsidyApplyTableActivity; any non-cancelled result from it closes this
 * screen. The pending query is shared between the loading dialog and onDestroy, and either one
 * cancels it.
 */
package www.puyue.com.socialsecurity.ui.activity.social_security_subsidies;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.megvii.bankcardlib.BankCardScanActivity;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.ArchivesObject;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.data.handle.SbbtblnxModel;
import www.puyue.com.socialsecurity.data.handle.params.SocialSecuritySubsidiesTableParams;
import www.puyue.com.socialsecurity.net.request.HandleRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.activity.user.ActivityChooseMember;

public class SocialSecuritySubsidiesApplyActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell
     * the three returning screens apart.
     */
    private final int CHOOSE_MEMBER = 4;
    private final int REQUEST_CODE = 16;
    private final int REQUEST_SCAN_BANID = 17;

    //region fields
    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    @BindView(R.id.layout_title_bar_left_part)
    View mLeftButton;
    @BindView(R.id.archives_no)
    TextView mArchivesNoText;
    @BindView(R.id.real_name)
    TextView mRealNameText;
    @BindView(R.id.id_card)
    TextView mIdCardText;
    @BindView(R.id.second)
    RadioButton mSecondRadio;
    @BindView(R.id.third)
    RadioButton mThirdRadio;
    @BindView(R.id.bandNo)
    EditText mBandNoText;
    @BindView(R.id.endowment)
    CheckBox mEndowmentRadio;
    @BindView(R.id.medical)
    CheckBox mMedicalRadio;

    private ProgressDialog mLoadingDialog;
    /**
     * Set only when a member is chosen. If apply is pressed without choosing one, it is forwarded
     * as null in the "archives" extra.
     */
    private ArchivesObject mArchivesObject;
    /**
     * The in-flight query started after choosing a member. It is cancelled when the loading dialog
     * is dismissed or the activity is destroyed.
     */
    private Subscription mScription;
    private SocialSecuritySubsidiesTableParams params;
    //endregion


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_security_subsidies_apply);

        mTitleView.setText(R.string.activity_myhandle_btn_text7);
        mLeftButton.setVisibility(View.VISIBLE);
    }

    private void showLoading(String txt) {
        // The dialog is created once and reused, so its dismiss listener is attached only once.
        // Later calls just change the message and show it again.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Dismissing the dialog, including with the back key, unsubscribes the pending
                    // query so its callbacks stop touching this screen.
                    if (mScription != null && !mScription.isUnsubscribed()) {
                        mScription.unsubscribe();
                        mScription = null;
                    }
                }
            });
        }
        mLoadingDialog.setMessage(txt);
        mLoadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The query is unsubscribed before super.onDestroy so no callback updates views of a
        // destroyed activity. A still-showing dialog is dismissed so its window is not leaked.
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @OnClick({R.id.layout_title_bar_left_part, R.id.choose, R.id.do_apply, R.id.scan_banId, R.id.customer_server})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_bar_left_part: {
                finish();
                break;
            }
            case R.id.choose: {
                Intent intent = new Intent(this, ActivityChooseMember.class);
                intent.putExtra("type", 6);
                startActivityForResult(intent, CHOOSE_MEMBER);
                break;
            }
            case R.id.do_apply: {

                String archiveNo = mArchivesNoText.getText().toString();
                String realName = mRealNameText.getText().toString();
                String idNo = mIdCardText.getText().toString();
                String bandNo = mBandNoText.getText().toString();
                // Yields "3" whenever mSecondRadio is unchecked, including when neither radio is
                // checked.
                String years = mSecondRadio.isChecked() ? "2" : "3";
                String clazs = "";
                // Both boxes give "0,1", endowment alone gives "0", and medical alone gives "1".
                // Neither gives an empty string, which the check below does not reject.
                if (mEndowmentRadio.isChecked() && mMedicalRadio.isChecked()) {
                    clazs = "0,1";
                } else if (mEndowmentRadio.isChecked()) {
                    clazs = "0";
                } else if (mMedicalRadio.isChecked()) {
                    clazs = "1";
                }
                String bandId = mBandNoText.getText().toString();

                // Only these four text fields are required. For example, an empty bank card field
                // shows the notice toast and stops before any params are built.
                if (TextUtils.isEmpty(archiveNo) || TextUtils.isEmpty(realName) || TextUtils.isEmpty(idNo) || TextUtils.isEmpty(bandId)) {
                    AppRuntime.getInstance().showToastLongLength(getString(R.string.input_field_notice1));
                    break;
                }

                params = new SocialSecuritySubsidiesTableParams();

                // The logged-in user's numeric userId is sent as a string in YhId alongside the
                // form fields.
                UserInfoBean bean = UserStateHelper.getInstance().getUserInfo();
                params.YhId = String.valueOf(bean.userId);
                params.Dabh = archiveNo;
                params.Xm = realName;
                params.Sfzh = idNo;
                params.Sbbtdryhzh = bandNo;
                params.Sbbtblnc = years;
                params.Bndjnxz = clazs;

                Intent intent = new Intent(this, SocialSecuritySubsidyApplyTableActivity.class);
                intent.putExtra("params", params);
                intent.putExtra("archives", mArchivesObject);
                // Started for a result: when the table screen returns anything but a cancelled
                // result, the REQUEST_CODE case finishes this activity too.
                startActivityForResult(intent, REQUEST_CODE);
                break;
            }
            case R.id.scan_banId: {
                Intent intent = new Intent(this, BankCardScanActivity.class);
                intent.putExtra("key_isallcard", false);
                startActivityForResult(intent, REQUEST_SCAN_BANID);
                break;
            }
            case R.id.customer_server: {
                // DIAL only opens the dialer with the number filled in and does not place the
                // call. The string resource is parsed as a complete URI, so it must include its
                // own scheme.
                Intent phoneIntent = new Intent("android.intent.action.DIAL");
                Uri data = Uri.parse(getString(R.string.app_server_phone));
                phoneIntent.setData(data);
                startActivity(phoneIntent);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 is Activity.RESULT_CANCELED. A cancelled result from any of the three screens goes to
        // super and changes nothing here; every other result code falls through to the switch.
        if (resultCode == 0) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        switch (requestCode) {
            case CHOOSE_MEMBER: {
                mArchivesObject = (ArchivesObject) data.getSerializableExtra("data");
                mArchivesNoText.setText(mArchivesObject.archives_no);
                mIdCardText.setText(mArchivesObject.id_no);
                mRealNameText.setText(mArchivesObject.realname);
                // The chosen member's stored bank card overwrites whatever the user had typed or
                // scanned into the card field.
                mBandNoText.setText(mArchivesObject.bankcard);

                UserInfoBean bean = UserStateHelper.getInstance().getUserInfo();
                // The request runs on the io scheduler and delivers its callbacks on the main
                // thread so they can touch views. The subscription is stored so the dialog and
                // onDestroy can cancel it.
                mScription = new HandleRequest().getSocialSecuritySubsidiesBlnx(bean.userId, bean.token, mArchivesObject.id_no)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new GetBlnxCallback());

                break;
            }
            case REQUEST_CODE: {
                finish();
                break;
            }
            case REQUEST_SCAN_BANID: {

                final String bankNum = data.getStringExtra("bankNum");
                mBandNoText.setText(bankNum);
                break;
            }
        }

    }

    /**
     * Handles the query result: it shows the loading dialog while the request runs, hides it on
     * completion or error, and checks the year radio that matches the returned value.
     */
    private class GetBlnxCallback extends Subscriber<SbbtblnxModel> {

        @Override
        public void onStart() {
            // onStart runs synchronously inside subscribe, on the thread calling it, here the main
            // thread in onActivityResult, so the dialog appears before the request runs.
            showLoading(getString(R.string.app_net_loading));
        }

        @Override
        public void onCompleted() {
            mLoadingDialog.dismiss();
        }

        @Override
        public void onError(Throwable e) {
            mLoadingDialog.dismiss();
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(SbbtblnxModel sbbtsqModel) {
            // On success, a resultObject of 3 checks the third radio, and any other value, such as
            // 2 or 0, checks the second. On failure, the server message is toasted and the radios
            // stay as they were.
            if (sbbtsqModel.success) {
                if (sbbtsqModel.resultObject == 3) {
                    mThirdRadio.setChecked(true);
                } else {
                    mSecondRadio.setChecked(true);
                }
            } else
                AppRuntime.getInstance().showToastLongLength(sbbtsqModel.message);
        }
    }
}
