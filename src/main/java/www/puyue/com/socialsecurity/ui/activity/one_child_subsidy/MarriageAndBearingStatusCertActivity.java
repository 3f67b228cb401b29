/*
 * Final step of a one-child subsidy application: it shows identity details from an archives
 * object, collects the registered and current addresses, and submits the whole parameter set
 * passed from the previous screen. Submission runs as two chained requests, the apply call and
 * then a result query by the returned record id. Both share one loading dialog and the single
 * mScription field. Dismissing that dialog cancels whichever request is current. On final success
 * the result screen opens, RESULT_OK is set and this activity finishes.
 */
package www.puyue.com.socialsecurity.ui.activity.one_child_subsidy;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.ArchivesObject;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.data.handle.OneChildSubsidyApplyResultModel;
import www.puyue.com.socialsecurity.data.handle.OneChildSubsidyApplyResultModel2;
import www.puyue.com.socialsecurity.data.handle.params.OneChildSubsidyApplyParams;
import www.puyue.com.socialsecurity.net.request.HandleRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.utils.FileTools;

/**
 * 独生子女补贴--婚育状况证明
 */
public class MarriageAndBearingStatusCertActivity extends BaseActivity {
    /**
     * Intent keys; both extras are read in onCreate, so the caller must supply an ArchivesObject
     * and an OneChildSubsidyApplyParams.
     */
    public static final String ARCHIVES = "archives";
    public static final String PARAMS = "params";

    private ArchivesObject mArchivesObject;
    /**
     * Carries everything gathered on earlier screens; its image fields hold file paths on arrival
     * and are overwritten with Base64 content on the first submit.
     */
    private OneChildSubsidyApplyParams mTableParams;

    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    @BindView(R.id.layout_title_bar_left_part)
    View mLeftButton;
    @BindView(R.id.real_name)
    TextView mRealNameText;
    @BindView(R.id.id_card)
    TextView mIdNoText;
    @BindView(R.id.birth)
    TextView mBirthText;
    @BindView(R.id.sex)
    TextView mSexText;
    @BindView(R.id.location)
    EditText mLocation;
    @BindView(R.id.live)
    EditText mLiveText;

    private Subscription mScription;
    private ProgressDialog mLoadingDialog;
    /**
     * Set once the image paths have been replaced by their Base64 text, so a retry after a failed
     * submit does not read the encoded text as file paths.
     */
    private boolean mBase64;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marriage_bearing_status_cert);

        mTableParams = (OneChildSubsidyApplyParams) getIntent().getSerializableExtra(PARAMS);
        mArchivesObject = (ArchivesObject) getIntent().getSerializableExtra(ARCHIVES);

        mTitleView.setText(R.string.activity_ocs_apply_table_title2);
        mLeftButton.setVisibility(View.VISIBLE);

        mRealNameText.setText(mArchivesObject.realname);
        mIdNoText.setText(mArchivesObject.id_no);
        mBirthText.setText(mArchivesObject.birthday);
        // A sex of 0 shows the female label; any other value shows the male label.
        mSexText.setText(mArchivesObject.sex == 0 ? getString(R.string.input_field_val_female) : getString(R.string.input_field_val_male));
    }

    /**
     * Cancels any running request and closes the dialog before teardown, so no callback acts on a
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
            mScription = null;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @OnClick({R.id.layout_title_bar_left_part, R.id.do_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;
            case R.id.do_apply:
                final String realName = mRealNameText.getText().toString();
                final String birth = mBirthText.getText().toString();
                final String address = mLocation.getText().toString();

                final String live = mLiveText.getText().toString();

                // All four fields must be non-empty; otherwise only a toast is shown and no
                // request starts.
                if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(birth) && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(live)) {

                    UserStateHelper userStateHelper = UserStateHelper.getInstance();
                    UserInfoBean infoBean = userStateHelper.getUserInfo();
                    mTableParams.userId = infoBean.userId;
                    mTableParams.token = infoBean.token;
                    // The user id is sent twice, as a number in userId and as text in Yhid.
                    mTableParams.Yhid = String.valueOf(infoBean.userId);

                    mTableParams.Xm = realName;
                    // The raw sex code is sent as text, for example 1 becomes "1".
                    mTableParams.Xb = String.valueOf(mArchivesObject.sex);
                    mTableParams.Csny = birth;
                    mTableParams.Hjdz = address;
                    mTableParams.Xjzdz = live;

                    if(!mBase64){
                        mBase64 = true;

                        // Each path is read whole into memory and replaced by its Base64 text; the
                        // DEFAULT flag inserts line breaks into long output.
                        mTableParams.dsznzFzjg = Base64.encodeToString(FileTools.readFile(new File(mTableParams.dsznzFzjg)),Base64.DEFAULT);
                        mTableParams.dsznz = Base64.encodeToString(FileTools.readFile(new File(mTableParams.dsznz)),Base64.DEFAULT);
                        mTableParams.sfzZm =  Base64.encodeToString(FileTools.readFile(new File(mTableParams.sfzZm)),Base64.DEFAULT);
                        mTableParams.sfzFm =  Base64.encodeToString(FileTools.readFile(new File(mTableParams.sfzFm)),Base64.DEFAULT);
                        mTableParams.hkbBry = Base64.encodeToString(FileTools.readFile(new File(mTableParams.hkbBry)),Base64.DEFAULT);
                    }

                    // The io scheduler does the network work and results return on the main
                    // thread, where SubmitCallback touches the dialog.
                    mScription = new HandleRequest().oneChildSubsidyApply(mTableParams).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SubmitCallback());
                } else {
                    AppRuntime.getInstance().showToastLongLength(getString(R.string.input_field_notice1));
                }

                break;
        }
    }

    /**
     * Creates the dialog once and reuses it. Its dismiss listener cancels and clears the current
     * request, so dismissing the dialog aborts either step of the submission.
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
     * Second step: handles the query by record id. It needs no onStart because the dialog opened
     * by SubmitCallback is still showing.
     */
    private class GetDetailCallback extends Subscriber<OneChildSubsidyApplyResultModel> {
        @Override
        public void onStart() {

        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            mLoadingDialog.dismiss();

            AppRuntime runtime = AppRuntime.getInstance();
            runtime.showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(OneChildSubsidyApplyResultModel model) {

            // The dialog closes on either outcome; on success the result object goes to
            // OneChildSubsidyResultActivity under "data".
            mLoadingDialog.dismiss();
            if (model.success) {
                Intent intent = new Intent(MarriageAndBearingStatusCertActivity.this, OneChildSubsidyResultActivity.class);
                intent.putExtra("data", model.resultObject);
                startActivity(intent);
                // RESULT_OK tells the caller the application went through before this screen
                // finishes.
                setResult(RESULT_OK);
                finish();
            } else {
                AppRuntime runtime = AppRuntime.getInstance();
                runtime.showToastLongLength(model.message);
            }
        }
    }

    /**
     * First step: handles the apply call and opens the loading dialog as the subscription starts.
     */
    private class SubmitCallback extends Subscriber<OneChildSubsidyApplyResultModel2> {
        @Override
        public void onStart() {
            showLoading(getString(R.string.app_net_loading));
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            AppRuntime runtime = AppRuntime.getInstance();
            runtime.showToastLongLength(getString(R.string.app_service_err));

            mLoadingDialog.dismiss();
        }

        @Override
        public void onNext(OneChildSubsidyApplyResultModel2 model) {

            // Only a successful response that includes a record moves on to the second step. The
            // dialog stays open, and mScription now points at the query, so dismissing the dialog
            // or destroying the activity still cancels it.
            if (model.success && model.resultObject != null &&  model.resultObject.record != null) {
                UserStateHelper stateHelper = UserStateHelper.getInstance();
                UserInfoBean infoBean = stateHelper.getUserInfo();
                mScription = new HandleRequest().queryGetOneChildResult(infoBean.userId, infoBean.token, model.resultObject.record.id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new GetDetailCallback());

            } else {
                // A failed or incomplete response shows the server message and closes the dialog.
                AppRuntime runtime = AppRuntime.getInstance();
                runtime.showToastLongLength(model.message);

                mLoadingDialog.dismiss();
            }
        }
    }
}
