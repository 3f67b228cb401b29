/*
 * Collects and submits an application. Choosing a member through ActivityChooseMember fills in the
 * archive number, name, ID number and split address, and the phone number is prefilled from the
 * logged-in user. The user also picks a year-month date and a region. On submit, the required
 * fields are checked, and the request runs through HandleRequest on the io scheduler with results
 * delivered on the main thread. ApplyCallback shows a progress dialog and, on success, opens
 * PersonalRecordResultActivity with the returned ResultObject and closes this form. mScription is
 * shared by the submission, the dialog's dismiss listener and onDestroy, so dismissing the dialog
 * cancels a running request.
 */
package www.puyue.com.socialsecurity.ui.activity.personal_record;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.liangmutian.mypicker.DatePickerDialog;
import com.lljjcoder.citypickerview.widget.CityPicker;

import java.util.Calendar;
import java.util.Locale;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.ArchivesObject;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.data.handle.PersonalRecordApplyResultModel;
import www.puyue.com.socialsecurity.net.request.HandleRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.activity.user.ActivityChooseMember;

/**
 * 申报领取养老金
 */
public class PersonalRecordApplyActivity extends BaseActivity {
    /**
     * Request code for the member picker; onActivityResult acts only on results that carry this
     * code together with RESULT_OK.
     */
    private final int CHOOSE_MEMBER = 4;

    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;

    @BindView(R.id.layout_title_bar_left_part)
    View mLeftButton;

    /**
     * Created lazily by showLoading and reused for later submissions.
     */
    private ProgressDialog mLoadingDialog;

    /**
     * Holds the current apply request; it is unsubscribed when the dialog is dismissed or the
     * activity is destroyed.
     */
    private Subscription mScription;

    @BindView(R.id.archives_no)
    TextView mArchivesNoText;

    @BindView(R.id.real_name)
    TextView mRealNameText;

    @BindView(R.id.id_card)
    TextView mIdCardText;

    @BindView(R.id.pensionPayDate)
    Button mPensionPayDateText;

    @BindView(R.id.tel)
    EditText mTelText;

    @BindView(R.id.contact_address)
    TextView mContactAddress;

    @BindView(R.id.address_detail)
    EditText mAddressDetail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_record_apply);
        mTitleView.setText(R.string.activity_myhandle_btn_text5);
        mLeftButton.setVisibility(View.VISIBLE);

        UserInfoBean userInfoBean = UserStateHelper.getInstance().getUserInfo();
        // Assumes a logged-in user, because the returned info is dereferenced without a check.
        mTelText.setText(userInfoBean.tel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CHOOSE_MEMBER && resultCode == RESULT_OK) {
            // With RESULT_OK, the picker must return an ArchivesObject under the "data" key.
            ArchivesObject bean = (ArchivesObject) data.getSerializableExtra("data");

            mArchivesNoText.setText(bean.archives_no);
            mIdCardText.setText(bean.id_no);
            mRealNameText.setText(bean.realname);

            if (bean.postalAddress != null) {
                // The address splits at its last comma, which expects at least one comma:
                // "A,B,C,12 Road" gives the region "A,B,C" and the detail "12 Road", the inverse
                // of the join used on submit.
                int index = bean.postalAddress.lastIndexOf(',');
                mContactAddress.setText(bean.postalAddress.substring(0, index));
                mAddressDetail.setText(bean.postalAddress.substring(index + 1));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending request so its callbacks do not run against a destroyed activity.
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
        // A dialog still showing when the activity goes away is dismissed here.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @OnClick({R.id.layout_title_bar_left_part, R.id.do_apply, R.id.pensionPayDate, R.id.contact_address, R.id.customer_server, R.id.choose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;

            case R.id.do_apply:
                //申请操作
                String archivesNo = mArchivesNoText.getText().toString();
                String name = mRealNameText.getText().toString();
                String idNo = mIdCardText.getText().toString();
                String pensionPayDate = mPensionPayDateText.getText().toString();
                String tel = mTelText.getText().toString();
                String address = mContactAddress.getText().toString();
                String addressDetail = mAddressDetail.getText().toString();

                // Only these five fields are required; an empty region or detail still goes
                // through and is sent as, for example, ",".
                if (TextUtils.isEmpty(archivesNo) ||
                        TextUtils.isEmpty(name) ||
                        TextUtils.isEmpty(idNo) ||
                        TextUtils.isEmpty(pensionPayDate) ||
                        TextUtils.isEmpty(tel)) {
                    AppRuntime.getInstance().showToastLongLength(getString(R.string.input_field_notice1));
                    return;
                }

                UserInfoBean userInfoBean = UserStateHelper.getInstance().getUserInfo();
                // The address is joined as region + "," + detail, for example "A,B" and "12 Road"
                // give "A,B,12 Road", the same form onActivityResult splits at the last comma.
                mScription = new HandleRequest().personalRecordApply(
                        userInfoBean.userId,
                        userInfoBean.token,
                        archivesNo,
                        name,
                        idNo,
                        pensionPayDate,
                        tel,
                        address + "," + addressDetail)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new ApplyCallback());
                break;

            case R.id.pensionPayDate:
                String[] segment;
                int year;
                int month;
                String ym = mPensionPayDateText.getText().toString();
                // The button text has the form year-MM written by the date listener below; split
                // on "-", the month part "05" parses to 5.
                if (!TextUtils.isEmpty(ym)) {
                    segment = ym.split("-");
                    year = Integer.parseInt(segment[0]);
                    month = Integer.parseInt(segment[1]);
                } else {
                    // With no date chosen yet, the picker starts at the current month;
                    // Calendar.MONTH is zero-based, so adding 1 gives months 1 to 12.
                    Calendar calendar = Calendar.getInstance(Locale.CHINA);
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH) + 1;
                }

                new DatePickerDialog.Builder(this)
                        .setSelectYear(year - 1)
                        .setSelectMonth(month - 1)
                        .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                            @Override
                            public void onDateSelected(int[] data) {
                                // The month is zero-padded to two digits, so month 3 becomes "03",
                                // which the parsing above reads back.
                                mPensionPayDateText.setText(String.format(Locale.CHINA, "%d-%02d", data[0], data[1]));
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .createYM()
                        .show();
                break;

            case R.id.contact_address:
                CityPicker cityPicker = new CityPicker.Builder(this).build();
                cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                    @Override
                    public void onSelected(String... citySelected) {
                        // When the first two names picked are equal, the second is dropped, so
                        // "X,X,Z" is stored as "X,Z".
                        if (!citySelected[0].equals(citySelected[1])) {
                            mContactAddress.setText(citySelected[0] + "," + citySelected[1] + "," + citySelected[2]);
                        } else {
                            mContactAddress.setText(citySelected[0] + "," + citySelected[2]);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                cityPicker.show();
                break;

            case R.id.customer_server:
                // ACTION_DIAL opens the dialer with the parsed resource string filled in but
                // places no call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse(getString(R.string.app_server_phone));
                intent.setData(data);
                startActivity(intent);
                break;

            case R.id.choose:
                // The chosen member comes back through onActivityResult under CHOOSE_MEMBER.
                Intent intent1 = new Intent(this, ActivityChooseMember.class);
                intent1.putExtra("type",3);
                startActivityForResult(intent1, CHOOSE_MEMBER);
                break;

            default:
                break;
        }
    }


    /**
     * The dialog is built once, and its dismiss listener unsubscribes any request still running,
     * so closing the dialog by any means aborts the submission; nulling mScription then keeps
     * onDestroy from repeating the work.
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
     * Callback for the apply request. onStart runs on the thread that subscribes, which here is
     * the main thread inside onClick, so it can show the dialog before the request starts.
     */
    private class ApplyCallback extends Subscriber<PersonalRecordApplyResultModel> {

        @Override
        public void onStart() {
            showLoading(getString(R.string.app_net_loading));
        }

        @Override
        public void onCompleted() {
            // mLoadingDialog is always created in onStart before this point, so it is non-null
            // here.
            mLoadingDialog.dismiss();
        }

        @Override
        public void onError(Throwable e) {
            // Reuses onCompleted to dismiss the dialog before showing the generic error toast.
            onCompleted();
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(PersonalRecordApplyResultModel bean) {
            // When the server rejects the request, its message is shown and the form stays open
            // for a retry.
            if (!bean.success) {
                AppRuntime.getInstance().showToastLongLength(bean.message);
                return;
            }

            Intent intent = new Intent(PersonalRecordApplyActivity.this, PersonalRecordResultActivity.class);
            intent.putExtra(PersonalRecordResultActivity.DATA, bean.resultObject);
            startActivity(intent);
            // Finishing keeps Back on the result screen from returning to a form that has already
            // been submitted.
            finish();
        }
    }
}
