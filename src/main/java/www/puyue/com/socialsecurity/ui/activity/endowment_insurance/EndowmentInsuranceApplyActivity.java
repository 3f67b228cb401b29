/*
 * Application form for endowment insurance: the user picks a member, whose archive number, ID
 * number, name and address fill the form, then adds a pay date, company, phone and address and
 * submits. Choosing a member goes out through startActivityForResult and comes back in
 * onActivityResult. Submitting checks the required fields, then sends the request on an IO thread
 * through HandleRequest, and ApplyCallback observes it on the main thread. The loading dialog and
 * the request subscription are shared: dismissing the dialog unsubscribes the request, and
 * onDestroy releases both. A successful reply opens EndowmentInsuranceResultActivity and closes
 * this screen.
 */
package www.puyue.com.socialsecurity.ui.activity.endowment_insurance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import www.puyue.com.socialsecurity.data.handle.EndowmentInsuranceApplyResultModel;
import www.puyue.com.socialsecurity.data.handle.QueryHandleModel;
import www.puyue.com.socialsecurity.net.request.HandleRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.activity.user.ActivityChooseMember;

public class EndowmentInsuranceApplyActivity extends BaseActivity {

    @BindView(R.id.archives_no)
    TextView mArchivesNoText;
    @BindView(R.id.id_card)
    TextView mIdCardText;
    @BindView(R.id.name)
    TextView mRealNameText;
    @BindView(R.id.company_name)
    EditText mCompanyNameText;
    @BindView(R.id.tel)
    EditText mTelText;
    @BindView(R.id.in)
    RadioButton mIn;
    @BindView(R.id.pensionPayDate)
    TextView mPensionPayDateText;
    @BindView(R.id.contact_address)
    TextView mContactAddress;
    @BindView(R.id.address_detail)
    EditText mAddressDetail;

    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    @BindView(R.id.layout_title_bar_left_part)
    LinearLayout mLeftButton;

    private ProgressDialog mLoadingDialog;
    /**
     * Request code for the member picker; onActivityResult ignores results that carry any other
     * code.
     */
    private final int CHOOSE_MEMBER = 1;

    /**
     * Subscription of the submit request in flight; the loading dialog's dismiss listener and
     * onDestroy both cancel it, so no callback reaches a closed screen.
     */
    private Subscription mScription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_endowment_insurance_apply);
        mTitleView.setText(R.string.activity_myhandle_btn_text4);
        mLeftButton.setVisibility(View.VISIBLE);

        // Prefills the phone from the stored user; the member fields stay empty until a member is
        // chosen.
        UserInfoBean bean = UserStateHelper.getInstance().getUserInfo();
        mTelText.setText(bean.tel);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps ApplyCallback from touching views or starting screens after
        // destruction.
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed here.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @OnClick({R.id.layout_title_bar_left_part, R.id.pensionPayDate, R.id.do_apply, R.id.customer_server,
            R.id.contact_address, R.id.choose})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_left_part: {
                finish();
            }
            break;

            case R.id.choose: {
                Intent intent = new Intent(this, ActivityChooseMember.class);
                // onActivityResult expects RESULT_OK with a serializable "data" extra back from
                // this request.
                intent.putExtra("type", 1);
                startActivityForResult(intent, CHOOSE_MEMBER);
            }
            break;

            case R.id.pensionPayDate: {
                String time = mPensionPayDateText.getText().toString();
                int year, month;

                // A previous choice such as "2015-03" splits on '-' into year 2015 and month 3; an
                // empty field falls back to today.
                if (!TextUtils.isEmpty(time)) {
                    String[] segment = time.split("-");
                    year = Integer.parseInt(segment[0]);
                    month = Integer.parseInt(segment[1]);
                } else {
                    // 今天
                    Calendar calendar = Calendar.getInstance(Locale.CHINA);
                    year = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH counts from 0, so one is added to match the month as it
                    // appears in the text.
                    month = calendar.get(Calendar.MONTH) + 1;
                }

                DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);

                builder.setSelectYear(year - 1)
                        .setSelectMonth(month - 1)
                        .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                            @Override
                            public void onDateSelected(int[] dates) {
                                // Stores year-month with a two-digit month, e.g. {2015, 3} becomes
                                // "2015-03", the form the split above reads back.
                                mPensionPayDateText.setText(String.format(Locale.CHINA, "%d-%02d", dates[0], dates[1]));
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .createYM()
                        .show();
            }
            break;

            case R.id.do_apply: {
                String archivesNo = mArchivesNoText.getText().toString();
                String name = mRealNameText.getText().toString();
                String idCard = mIdCardText.getText().toString();
                String pensionPayDate = mPensionPayDateText.getText().toString();
                String companyName = mCompanyNameText.getText().toString();
                // 0 when the "in" option is checked, otherwise 1.
                int transferredTo = mIn.isChecked() ? 0 : 1;
                String tel = mTelText.getText().toString();
                String postalAddress = mContactAddress.getText().toString();
                String detailAddress = mAddressDetail.getText().toString();

                // Postal and detail address are not required; if both are empty the request still
                // carries ",".
                if (TextUtils.isEmpty(archivesNo) || TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)
                        || TextUtils.isEmpty(pensionPayDate) || TextUtils.isEmpty(tel)
                        || TextUtils.isEmpty(companyName)) {
                    AppRuntime.getInstance().showToastLongLength(getString(R.string.input_field_notice1));
                    return;
                }

                UserInfoBean bean = UserStateHelper.getInstance().getUserInfo();
                // The request runs on an IO thread and the callback on the main thread. The
                // subscription is kept so the dialog's dismiss listener and onDestroy can cancel
                // it. The address is sent as postal and detail joined by a comma, which
                // onActivityResult later splits at the last comma.
                mScription = new HandleRequest().endowmentInsuranceApply(bean.userId, bean.token, archivesNo,
                        name, idCard, pensionPayDate, transferredTo, tel, postalAddress + "," + detailAddress,
                        companyName)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new ApplyCallback());
            }
            break;

            case R.id.contact_address: {
                CityPicker picker = new CityPicker.Builder(this).build();
                picker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                    @Override
                    public void onSelected(String... citySelected) {
                        // Joins the three levels with commas and drops the second when it repeats
                        // the first: {A, B, C} gives "A,B,C" and {A, A, C} gives "A,C".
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

                picker.show();
            }
            break;

            case R.id.customer_server: {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse(getString(R.string.app_server_phone));
                intent.setData(data);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CHOOSE_MEMBER && resultCode == Activity.RESULT_OK) {
            ArchivesObject object = (ArchivesObject) data.getSerializableExtra("data");
            mArchivesNoText.setText(object.archives_no);
            mIdCardText.setText(object.id_no);
            mRealNameText.setText(object.realname);

            // 设置地址
            if (object.postalAddress != null) {
                // Splits at the last comma, the reverse of the join on submit: "A,B,detail" puts
                // "A,B" in the address field and "detail" in the detail field.
                int index = object.postalAddress.lastIndexOf(',');
                mContactAddress.setText(object.postalAddress.substring(0, index));
                mAddressDetail.setText(object.postalAddress.substring(index + 1));
            }
        }
    }

    /**
     * Shows the loading dialog around the submit request and handles its reply.
     */
    private class ApplyCallback extends Subscriber<EndowmentInsuranceApplyResultModel> {

        @Override
        public void onStart() {
            // onStart runs on subscribe, before the request goes out, so the dialog covers the
            // whole call.
            showLoading(getString(R.string.app_net_loading));
        }

        @Override
        public void onCompleted() {
            // Dismissing also fires the dialog's dismiss listener, which unsubscribes the request.
            mLoadingDialog.dismiss();
        }

        @Override
        public void onError(Throwable e) {
            // Reuses onCompleted to close the dialog before reporting the error.
            onCompleted();
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(EndowmentInsuranceApplyResultModel info) {
            // A failed reply keeps the user on the form and shows the server's message.
            if (!info.success) {
                mLoadingDialog.dismiss();
                AppRuntime.getInstance().showToastLongLength(info.message);
                return;
            }

            // On success the result object goes to the result screen and this form closes.
            Intent intent = new Intent(EndowmentInsuranceApplyActivity.this, EndowmentInsuranceResultActivity.class);
            intent.putExtra("data", info.resultObject);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 询问是否已经申请了
     */
    private class QueryEndowmentInsuranceCallback extends Subscriber<QueryHandleModel> {

        @Override
        public void onStart() {

        }

        @Override
        public void onCompleted() {
            mLoadingDialog.dismiss();
        }

        @Override
        public void onError(Throwable e) {
            onCompleted();
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(QueryHandleModel model) {
            // 跳转详情
            if (!model.success || model.resultObject == null) {
                // Without a successful reply carrying a result there is nothing to show, so the
                // screen just closes.
                finish();
                return;
            }

            Intent intent = new Intent(EndowmentInsuranceApplyActivity.this, EndowmentInsuranceResultActivity.class);
            intent.putExtra("data", model.resultObject);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Creates the dialog once and reuses it. Its dismiss listener cancels the current request
     * whenever the dialog closes, including when the user closes it with the back key.
     */
    private void showLoading(String content) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mScription != null && !mScription.isUnsubscribed()) {
                        mScription.unsubscribe();
                        // Nulled so that onDestroy and any later dismiss skip a request that is
                        // already cancelled.
                        mScription = null;
                    }
                }
            });
        }

        mLoadingDialog.setMessage(content);
        mLoadingDialog.show();
    }
}
