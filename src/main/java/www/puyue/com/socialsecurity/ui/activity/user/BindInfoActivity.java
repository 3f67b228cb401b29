/*
 * Collects a user's real name, ID number and contact address and binds them to the logged-in
 * account through AccountRequest.bindArchivesNo, then finishes. The name and ID number can also
 * come from scanning an ID card. idCardLive first gets a scanning license on a background thread
 * and launches the scanner for a result, and onActivityResult then uploads the returned image to
 * get the parsed fields. Each network call shows the shared ProgressDialog from its subscriber's
 * onStart and keeps its Subscription in mScription. The dialog's dismiss listener unsubscribes
 * mScription, so closing the dialog cancels the pending request.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.megvii.idcardlib.IDCardScanActivity;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.megvii.livenesslib.util.ConUtil;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.BindArchivesModel;
import www.puyue.com.socialsecurity.data.account.IdCardInfoBean;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.net.request.AccountRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;

public class BindInfoActivity extends BaseActivity {

    @BindView(R.id.address_detail)
    EditText mAddressDetail;
    @BindView(R.id.contact_address)
    Button mContactAddress;
    @BindView(R.id.id_card)
    EditText mIdCardText;
    @BindView(R.id.layout_title_bar_left_part)
    LinearLayout mLeftButton;
    @BindView(R.id.tel)
    EditText mPhoneText;
    @BindView(R.id.real_name)
    EditText mRealNameText;
    @BindView(R.id.do_register)
    Button mRegisterBtn;
    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    @BindView(R.id.skip_btn)
    TextView mSkipBtn;
    /**
     * Created lazily by showLoading and reused for the license check, the ID-card lookup and the
     * bind request.
     */
    private ProgressDialog mLoadingDialog;
    /**
     * Holds the latest ID-card or bind request; the dialog's dismiss listener unsubscribes it and
     * then clears it.
     */
    private Subscription mScription;
    /**
     * Request code matched in onActivityResult to tell the scanner's result apart from other
     * results.
     */
    private final int REQUEST_SCAN_ID = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_info);
        mLeftButton.setVisibility(View.VISIBLE);
        // getUserInfo is read here without a null check, so the screen needs a stored user to
        // open. The phone field is prefilled from that user and is not checked on submit.
        UserInfoBean bean = UserStateHelper.getInstance().getUserInfo();
        mTitleView.setText(R.string.activity_manager_archives);
        mPhoneText.setText(bean.tel);
        // Callers pass register=true right after a fresh registration (see LoginActivity);
        // otherwise the skip button is hidden and only the back button leaves.
        boolean isRegister = getIntent().getBooleanExtra("register", false);
        if (!isRegister) mSkipBtn.setVisibility(View.GONE);
    }

    @OnClick({R.id.layout_title_bar_left_part, R.id.do_register, R.id.scan_id, R.id.contact_address, R.id.skip_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            // Skip and back both finish without setting a result, so the caller receives
            // RESULT_CANCELED.
            case R.id.skip_btn:
            case R.id.layout_title_bar_left_part:
                finish();
                break;
            case R.id.contact_address:
                CityPicker cityPicker = new CityPicker.Builder(this).build();
                cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                    @Override
                    public void onSelected(String... citySelected) {
                        // The picker hands back three names, and when the first two are equal only
                        // the first and third are kept: {"A","A","B"} becomes "A,B" while
                        // {"P","C","D"} becomes "P,C,D". The joined text becomes the button label,
                        // which the submit case later reads back as the address.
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
            case R.id.do_register:
                String realName = mRealNameText.getText().toString();
                String id = mIdCardText.getText().toString();
                String address = mContactAddress.getText().toString();
                String addressDetail = mAddressDetail.getText().toString();
                // Despite its name, this counts the filled fields among name, ID, address and
                // detail. A count of 4 submits, 1 to 3 shows the "empty" toast, and 0 does
                // nothing.
                int emptyCount = 0;
                if (!TextUtils.isEmpty(realName)) emptyCount += 1;
                if (!TextUtils.isEmpty(id)) emptyCount += 1;
                if (!TextUtils.isEmpty(address)) emptyCount += 1;
                if (!TextUtils.isEmpty(addressDetail)) emptyCount += 1;
                if (emptyCount >= 4) {
                    UserStateHelper stateHelper = UserStateHelper.getInstance();
                    UserInfoBean bean = stateHelper.getUserInfo();
                    // Without a stored user there is no userId or token to send, so the screen
                    // closes after the toast.
                    if (bean == null) {
                        AppRuntime runtime = AppRuntime.getInstance();
                        runtime.showToastShortLength(getString(R.string.activity_bind_not_login));
                        finish();
                    } else {
                        // The detail is appended after a comma, so "P,C,D" plus "Room 5" is sent
                        // as "P,C,D,Room 5".
                        address += ",";
                        address += addressDetail;
                        AccountRequest request = new AccountRequest();
                        Observable<BindArchivesModel> bindArchivesModelObservable = request.bindArchivesNo(bean.userId, bean.token, id, realName, address);
                        // The request runs on the io scheduler and BindCallback receives its
                        // results on the main thread. BindCallback.onStart shows the dialog as
                        // soon as subscribe is called.
                        mScription = bindArchivesModelObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BindCallback());

                    }
                } else if (emptyCount > 0 && emptyCount < 4) {
                    AppRuntime runtime = AppRuntime.getInstance();
                    runtime.showToastLongLength(getString(R.string.activity_bind_info_empty));
                }
                break;
            case R.id.scan_id:
                idCardLive();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful scan is handled here; any other request code or a cancelled scan goes
        // to the base class. The scanner's captured card image is read as bytes under "idcardImg".
        if (requestCode == REQUEST_SCAN_ID && resultCode == RESULT_OK) {
            byte[] idCardImg = data.getByteArrayExtra("idcardImg");
            // The image is uploaded, and ScanIdCallback fills the name and ID fields from the
            // parsed response.
            Observable<IdCardInfoBean> idCardInfoBeanObservable = new AccountRequest().getInfoByIdcardImg(idCardImg);
            mScription = idCardInfoBeanObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ScanIdCallback());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the dialog for the ID-card lookup and closes it on completion or error. onError reuses
     * onCompleted for the dismiss.
     */
    private class ScanIdCallback extends Subscriber<IdCardInfoBean> {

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
            AppRuntime runtime = AppRuntime.getInstance();
            runtime.showToastLongLength(getString(R.string.app_service_err));
            onCompleted();
        }

        @Override
        public void onNext(IdCardInfoBean idCardInfoBean) {
            // A response flagged unsuccessful shows the server's message and leaves both fields
            // unchanged.
            if (idCardInfoBean.success) {
                mIdCardText.setText(idCardInfoBean.resultObject.idcardNumber);
                mRealNameText.setText(idCardInfoBean.resultObject.name);
            } else {
                AppRuntime runtime = AppRuntime.getInstance();
                runtime.showToastLongLength(idCardInfoBean.message);
            }
        }
    }

    /**
     * Unlike ScanIdCallback, this subscriber dismisses the dialog in onNext and onError, and its
     * onCompleted does nothing.
     */
    private class BindCallback extends Subscriber<BindArchivesModel> {

        @Override
        public void onStart() {
            showLoading(getString(R.string.app_net_loading));
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            mLoadingDialog.dismiss();
            AppRuntime runtime = AppRuntime.getInstance();
            runtime.showToastShortLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(BindArchivesModel bindArchivesModel) {
            // Dismissing first also runs the dismiss listener, which unsubscribes mScription
            // before the result is handled; the rest of this method still runs.
            mLoadingDialog.dismiss();
            if (bindArchivesModel.success) {
                AppRuntime runtime = AppRuntime.getInstance();
                UserStateHelper stateHelper = UserStateHelper.getInstance();
                UserInfoBean bean = stateHelper.getUserInfo();
                // The stored user is written back through saveUserInfo, and RESULT_OK is set only
                // when a user exists. In both branches the screen then finishes, while a failed
                // bind keeps it open and shows the server's message.
                if (bean != null){
                    stateHelper.saveUserInfo(bean);
                    String text = getString(R.string.activity_bind_success);
                    runtime.showToastLongLength(text);
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                }else{
                    String text = getString(R.string.activity_bind_not_login);
                    runtime.showToastLongLength(text);
                }
                BindInfoActivity.this.finish();
            } else {
                AppRuntime runtime = AppRuntime.getInstance();
                runtime.showToastLongLength(bindArchivesModel.message);
            }
        }
    }

    /**
     * Builds the dialog once and attaches the dismiss listener a single time; later calls only
     * change the message and show the dialog again.
     */
    private void showLoading(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // The null and isUnsubscribed checks let a dismiss with no pending request, or
                    // one that has already ended, pass without acting.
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

    private void idCardLive() {
        // Emits exactly one Boolean and then completes: true when the license manager reports a
        // positive cached license after the network fetch, false otherwise.
        Observable<Boolean> netWorkWarranty = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Context mContext = getApplicationContext();
                //在线授权
                Manager manager = new Manager(mContext);
                IDCardQualityLicenseManager idCardLicenseManager = new IDCardQualityLicenseManager(mContext);
                manager.registerLicenseManager(idCardLicenseManager);
                String deviceID = ConUtil.getUUIDString(mContext);
                // Runs on the thread chosen by subscribeOn(Schedulers.newThread()) below, so the
                // network fetch stays off the main thread.
                manager.takeLicenseFromNetwork(deviceID);
                boolean successLicense;
                // Only a result above zero counts as licensed; zero or a negative value leads to
                // the failure toast.
                if (idCardLicenseManager.checkCachedLicense() > 0) successLicense = true;
                else successLicense = false;
                if (successLicense) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        });
        // Results arrive on the main thread, where onNext can start the scanner activity. The
        // dialog opens in onStart and closes in onCompleted, which onError also calls.
        netWorkWarranty.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onStart() {
                showLoading(getString(R.string.activity_eq_apply_warrantying));
            }

            @Override
            public void onCompleted() {
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                AppRuntime runtime = AppRuntime.getInstance();
                runtime.showToastLongLength(getString(R.string.activity_eq_apply_warranty));
                onCompleted();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // When licensed, the scanner is launched with REQUEST_SCAN_ID so its result
                // reaches onActivityResult. A failed license shows the same toast as an error.
                if (aBoolean) {
                    Intent intent = new Intent(BindInfoActivity.this, IDCardScanActivity.class);
                    intent.putExtra("side", 0); //识别正反面
                    intent.putExtra("isvertical", false); //是否竖向识别身份证
                    startActivityForResult(intent, REQUEST_SCAN_ID);
                } else {
                    AppRuntime runtime = AppRuntime.getInstance();
                    runtime.showToastLongLength(getString(R.string.activity_eq_apply_warranty));
                }
            }
        });
    }

}
