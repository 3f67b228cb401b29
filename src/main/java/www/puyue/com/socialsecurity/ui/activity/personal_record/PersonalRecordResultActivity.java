/*
 * Shows the progress of a submitted application from a ResultObject passed under DATA. It fills in
 * the submitted fields and then drives a three-step tracker from auditStatus. Cancel sends a
 * cancel request through HandleRequest behind a progress dialog, sets RESULT_OK only if the server
 * reports success, and then closes the screen either way. The receipt link forwards the same
 * object to CjgrzhHuizhiDanActivity. As on the apply form, mScription is shared by the request,
 * the dialog's dismiss listener and onDestroy.
 */
package www.puyue.com.socialsecurity.ui.activity.personal_record;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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

/**
 * 申请提交结果
 */
public class PersonalRecordResultActivity extends BaseActivity {
    /**
     * Intent extra key; PersonalRecordApplyActivity puts the returned resultObject under it.
     */
    public static final String DATA = "data";

    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;

    @BindView(R.id.layout_title_bar_left_part)
    View mLeftIcon;

    @BindView(R.id.content1)
    LinearLayout mContent1layout;

    @BindView(R.id.content2)
    LinearLayout mContent2layout;

    @BindView(R.id.content3)
    LinearLayout mContent3layout;

    //当前步骤状态
    @BindView(R.id.status_message)
    TextView mStatusMessage;

    @BindView(R.id.step2)
    ImageView mStep2;

    @BindView(R.id.step3)
    ImageView mStep3;

    @BindView(R.id.step2_line)
    View mStep2Line;

    //当前提交时间
    @BindView(R.id.submit_time)
    TextView mSubmitTime;

    //审核的时间
    @BindView(R.id.audit_time)
    TextView mAuditTime;

    @BindView(R.id.review_content_layout)
    View mReviewContentLayout;
    //审核的结果
    @BindView(R.id.review_result)
    TextView mReviewResult;
    //审核的理由
    @BindView(R.id.reason)
    TextView mReasonText;

    //受理的时间
    @BindView(R.id.completed_time)
    TextView mCompletedTime;

    //完成的标题
    @BindView(R.id.completed_title)
    TextView mCompletedTitle;

    @BindView(R.id.cancel)
    Button mCancelBtn;

    @BindView(R.id.archives_no)
    TextView mArchivesNo;

    @BindView(R.id.real_name)
    TextView mRealNameText;

    @BindView(R.id.id_card)
    TextView mIdNoText;

    @BindView(R.id.pensionPayDate)
    TextView mPayDateText;

    @BindView(R.id.tel)
    TextView mTelText;

    @BindView(R.id.address)
    TextView mAddressText;

    @BindView(R.id.huizhidan)
    TextView mHuiZhiDanText;

    private ProgressDialog mLoadingDialog;

    private Subscription mScription;

    /**
     * Kept for the id sent in the cancel request and for forwarding to the receipt screen.
     */
    private ResultObject mBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_record_result);
        mTitleView.setText(R.string.activity_myhandle_btn_text5);
        mLeftIcon.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        // The extra is required; the field reads below have no null check.
        mBean = (ResultObject) intent.getSerializableExtra(DATA);

        mArchivesNo.setText(mBean.archivesNo);
        mRealNameText.setText(mBean.name);
        mIdNoText.setText(mBean.idNo);
        // Falls back to messageForm's address when the record has none; messageForm is read
        // unconditionally a few lines later anyway.
        if(mBean.postalAddress != null){
            mAddressText.setText(mBean.postalAddress);
        } else {
            mAddressText.setText(mBean.messageForm.postalAddress);
        }
        mPayDateText.setText(mBean.pensionPayDate);
        mTelText.setText(mBean.tel);

        mSubmitTime.setText(mBean.submitTime != null ? mBean.submitTime : mBean.updateTime);

        // Step one is always highlighted with the in-review message, whatever the status.
        mStatusMessage.setText(mBean.messageForm.shenghezhong);
        mContent1layout.setBackgroundResource(R.drawable.handle_result);

        // Status 0 leaves only step one lit and Cancel visible. Status 1 shows the rejection and
        // its reason. Status 2 shows approval and the receipt link. Status 3 also passes the
        // status >= 2 branch, so it shows approval, the receipt link and the completed third step.
        int status = mBean.auditStatus;
        //只要不是待审核，都需要
        if(status != 0){
            //不可取消
            mCancelBtn.setVisibility(View.GONE);

            mStep2.setImageResource(R.drawable.check_btn_checked);
            mStep2Line.setBackgroundColor(ContextCompat.getColor(this, R.color.app_color_yellow));
            mContent2layout.setBackgroundResource(R.drawable.handle_result);

            // On rejection, the red result text is paired with the server's reason.
            if(status == 1){//审核未通过
                mReviewContentLayout.setVisibility(View.VISIBLE);
                mReviewResult.setText(R.string.handle_result_review_reject);
                mReviewResult.setTextColor(Color.RED);

                mAuditTime.setText(mBean.auditTime);

                mReasonText.setText(mBean.reason);
            } else {
                // This check and the status == 3 check below are not else-if, so both run for
                // status 3.
                if(status >= 2){//审核通过
                    mReviewContentLayout.setVisibility(View.VISIBLE);
                    mReviewResult.setText(R.string.handle_result_review_pass);
                    mReviewResult.setTextColor(ContextCompat.getColor(this, R.color.app_color_yellow));

                    mAuditTime.setText(mBean.auditTime);

                    // On approval, the reason area shows the server-supplied approval text from
                    // messageForm instead of a reason.
                    mReasonText.setText(mBean.messageForm.shenghetonggu);

                    mHuiZhiDanText.setVisibility(View.VISIBLE);
                }
                if(status == 3){//受理完成
                    mContent3layout.setBackgroundResource(R.drawable.handle_result);
                    mCompletedTitle.setText(mBean.messageForm.banliwanbi);
                    // updateTime serves as the completion time.
                    mCompletedTime.setText(mBean.updateTime);
                    mCompletedTitle.setTextColor(ContextCompat.getColor(this, R.color.app_color_yellow));

                    mStep3.setImageResource(R.drawable.check_btn_checked);
                }
            }
        }
    }

    @OnClick({R.id.layout_title_bar_left_part, R.id.cancel, R.id.huizhidan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;

            case R.id.cancel:
                UserInfoBean userInfoBean = UserStateHelper.getInstance().getUserInfo();

                // The record is identified by mBean.id together with the fixed type string
                // "grzhd"; the callbacks are observed on the main thread.
                mScription = new HandleRequest()
                        .cancelHandleSubmit(
                        userInfoBean.userId,
                        userInfoBean.token,
                        mBean.id,
                        "grzhd")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CancelCallback());
                break;

            case R.id.huizhidan:
                Intent intent = new Intent(this, CjgrzhHuizhiDanActivity.class);
                intent.putExtra(CjgrzhHuizhiDanActivity.DATA,mBean);
                startActivity(intent);
                break;

            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Cancels a pending cancel request so its callbacks do not run after destruction.
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The dialog is built once; dismissing it unsubscribes any request still running, so closing
     * the dialog aborts the cancel request.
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

    private class CancelCallback extends Subscriber<No5BaseModel> {
        @Override
        public void onStart() {
            showLoading(getString(R.string.app_net_loading));
        }

        @Override
        public void onCompleted() {
            // The dialog is always created in onStart before any completion, so it is non-null
            // here.
            mLoadingDialog.dismiss();
        }

        @Override
        public void onError(Throwable e) {
            // Dismisses the dialog through onCompleted, then shows the generic service-error
            // toast.
            onCompleted();
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(No5BaseModel bean) {
            // The server message is shown for both outcomes; a caller waiting for a result gets
            // RESULT_OK only on success and the default canceled result otherwise, and the screen
            // closes in both cases.
            AppRuntime.getInstance().showToastLongLength(bean.message);
            if(bean.success){
                setResult(RESULT_OK);
            }
            finish();
        }
    }
}
