/*
 * Shows the state of one submitted application passed in as a serialized ResultObject, and lets
 * the user withdraw it or open its receipt screen. onCreate fills every field once and uses
 * auditStatus to decide how many progress steps are lit and which review texts appear. onClick
 * handles back, withdraw and receipt taps. A withdraw tap starts a cancel request on an IO thread,
 * and CancelCallback reports back on the main thread through a shared ProgressDialog. Dismissing
 * that dialog, whether on completion, on error or by the user, unsubscribes mScription, and
 * onDestroy does the same, so no callback reaches a finished activity.
 */
package www.puyue.com.socialsecurity.ui.activity.endowment_insurance;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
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
import www.puyue.com.socialsecurity.data.handle.ResultObject;
import www.puyue.com.socialsecurity.net.request.HandleRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;

public class EndowmentInsuranceResultActivity extends BaseActivity {

    /**
     * Intent extra key for the ResultObject; onCreate casts the extra without a null check, so
     * starting this screen without it fails there.
     */
    public static final String DATA = "data";

    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    @BindView(R.id.layout_title_bar_left_part)
    View mLeftIcon;
    @BindView(R.id.archives_no)
    TextView mArchivesNo;
    @BindView(R.id.real_name)
    TextView mRealNameText;
    @BindView(R.id.id_card)
    TextView mIdNoText;
    @BindView(R.id.pensionPayDate)
    TextView mPayDateText;
    @BindView(R.id.transferredTo)
    TextView mTransferredText;
    @BindView(R.id.tel)
    TextView mTelText;
    @BindView(R.id.company_name)
    TextView mCompanyName;
    @BindView(R.id.address)
    TextView mAddressText;
    @BindView(R.id.submit_time)
    TextView mSubmitTime;
    @BindView(R.id.status_message)
    TextView mStatusMessage;
    @BindView(R.id.review_result)
    TextView mReviewResult;
    @BindView(R.id.audit_time)
    TextView mAuditTime;
    @BindView(R.id.reason)
    TextView mReasonText;
    @BindView(R.id.review_content_layout)
    View mReviewContentLayout;
    @BindView(R.id.completed_time)
    TextView mCompletedTime;
    @BindView(R.id.cancel)
    Button mCancelBtn;
    @BindView(R.id.content1)
    LinearLayout mContent1layout;
    @BindView(R.id.content2)
    LinearLayout mContent2layout;
    @BindView(R.id.step2)
    ImageView mStep2;
    @BindView(R.id.content3)
    LinearLayout mContent3layout;
    @BindView(R.id.step3)
    ImageView mStep3;
    @BindView(R.id.step2_line)
    View mStep2Line;
    @BindView(R.id.completed_title)
    TextView mCompletedTitle;
    @BindView(R.id.huizhidan)
    TextView mHuiZhiDanText;

    /**
     * Read once in onCreate; later supplies the id for the cancel request and is forwarded whole
     * to the receipt screen.
     */
    private ResultObject mBean;
    /**
     * Built lazily by the first showLoading call and reused for any later request.
     */
    private ProgressDialog mLoadingDialog;
    /**
     * Pending cancel request; cleared by the dialog's dismiss listener or by onDestroy, whichever
     * runs first.
     */
    private Subscription mScription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_endowment_insurance_result);

        // The bound views are used directly after setContentView, so they must already be bound at
        // this point.
        mTitleView.setText(R.string.activity_myhandle_btn_text4);
        mLeftIcon.setVisibility(View.VISIBLE);
        mBean = (ResultObject) getIntent().getSerializableExtra(DATA);

        mArchivesNo.setText(mBean.archivesNo);
        mRealNameText.setText(mBean.name);
        mIdNoText.setText(mBean.idNo);
        mPayDateText.setText(mBean.pensionPayDate);
        // A transferredTo of 0 shows the apply-in text; any other value, including negatives,
        // shows the apply-out text.
        mTransferredText.setText(mBean.transferredTo == 0 ? getString(R.string.activity_ei_apply_in) :
                getString(R.string.activity_ei_apply_out));
        mTelText.setText(mBean.tel);
        mCompanyName.setText(mBean.transferUnitName);

        // Falls back to the address inside messageForm when the top-level one is absent.
        if (mBean.postalAddress != null) {
            mAddressText.setText(mBean.postalAddress);
        } else {
            mAddressText.setText(mBean.messageForm.postalAddress);
        }

        mSubmitTime.setText(mBean.submitTime);
        mStatusMessage.setText(mBean.messageForm.shenghezhong);
        mContent1layout.setBackgroundResource(R.drawable.handle_result);

        // Worked cases: 0 leaves the cancel button and only step 1 lit; 1 shows the red reject
        // result with the reason; 2 shows the pass result and the receipt link; 3 adds step 3. A
        // negative value hides cancel and lights step 2 but shows no review content.
        int status = mBean.auditStatus;

        if (status != 0) {
            mCancelBtn.setVisibility(View.GONE);
            mStep2.setImageResource(R.drawable.check_btn_checked);
            mStep2Line.setBackgroundColor(ContextCompat.getColor(this, R.color.app_color_yellow));
            mContent2layout.setBackgroundResource(R.drawable.handle_result);
            // 0xffff0000 is opaque red, used only for the rejection result.
            if (status == 1) {
                mReviewContentLayout.setVisibility(View.VISIBLE);
                mReviewResult.setText(R.string.handle_result_review_reject);
                mReviewResult.setTextColor(0xffff0000);
                mAuditTime.setText(mBean.auditTime);
                mReasonText.setText(mBean.reason);
            } else if (status >= 2) {
                mReviewContentLayout.setVisibility(View.VISIBLE);
                mReviewResult.setText(R.string.handle_result_review_pass);
                mReviewResult.setTextColor(ContextCompat.getColor(this, R.color.app_color_yellow));
                mAuditTime.setText(mBean.auditTime);
                mReasonText.setText(mBean.messageForm.shenghetonggu);
                mHuiZhiDanText.setVisibility(View.VISIBLE);
            }
            if (status == 3) {
                mContent3layout.setBackgroundResource(R.drawable.handle_result);
                mCompletedTitle.setText(mBean.messageForm.banliwanbi);
                mCompletedTime.setText(mBean.messageForm.qudanshijian);
                mCompletedTitle.setTextColor(ContextCompat.getColor(this, R.color.app_color_yellow));
                mStep3.setImageResource(R.drawable.check_btn_checked);
            }
        }


    }

    @OnClick({R.id.cancel, R.id.layout_title_bar_left_part, R.id.huizhidan})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;
            case R.id.cancel:
                UserInfoBean bean = UserStateHelper.getInstance().getUserInfo();
                HandleRequest request = new HandleRequest();
                // subscribeOn moves the network call to an IO thread, while observeOn delivers
                // onNext, onCompleted and onError on the main thread, where the views and dialog
                // are touched. The subscription is kept so a dialog dismiss or onDestroy can drop
                // it.
                mScription = request.cancelHandleSubmit(bean.userId, bean.token, mBean.id, "ylbxzy")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CancelCallback());
                break;
            case R.id.huizhidan:
                Intent i = new Intent(this, YlBxzyHuizhiDanActivity.class);
                // The literal key must stay equal to YlBxzyHuizhiDanActivity.DATA, which the
                // receipt screen reads.
                i.putExtra("data", mBean);
                startActivity(i);
                break;
        }
    }

    /**
     * onStart runs inside subscribe on the tapping main thread, before the IO work begins, so the
     * loading dialog is up before the request is sent.
     */
    private class CancelCallback extends Subscriber<No5BaseModel> {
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
            // Reuses onCompleted to dismiss the dialog, then shows a generic service-error toast
            // instead of the exception text.
            onCompleted();
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(No5BaseModel bean) {
            // The server message is toasted in both outcomes; only a success reports RESULT_OK and
            // closes, so a refused cancel leaves the screen open.
            AppRuntime.getInstance().showToastLongLength(bean.message);
            if (bean.success) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * The dismiss listener is attached only when the dialog is created, and it then applies to
     * every later dismiss. So a dialog closed by the back key also abandons the running request.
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

    @Override
    protected void onDestroy() {
        // Unsubscribing before the dialog is dismissed means the dismiss listener below finds
        // mScription already null and does nothing.
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
            mScription = null;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

}
