/*
 * Shows one retirement application, passed in as a RetireApplyInfo under DATA, together with how
 * far its review has progressed, and lets the user cancel it or open a receipt screen. onCreate
 * copies the bean into the bound views and uses auditStatus to decide which progress steps, review
 * results and buttons appear. onClick finishes the screen, sends a cancel request whose events go
 * to CancelCallback, or opens TxHuizhiDanActivity with the same bean. The request Subscription and
 * the ProgressDialog are shared by the callback, the dialog's dismiss listener and onDestroy, and
 * each of these can release them.
 */
package www.puyue.com.socialsecurity.ui.activity.retire;

import android.app.Activity;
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

import com.squareup.picasso.Picasso;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.No5BaseModel;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.data.handle.RetireApplyInfo;
import www.puyue.com.socialsecurity.net.request.HandleRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;

public class RetireResultActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;

    @BindView(R.id.layout_title_bar_left_part)
    View mLeftButton;

    @BindView(R.id.archives_no)
    TextView mArchivesNo;

    @BindView(R.id.real_name)
    TextView mRealNameText;

    @BindView(R.id.id_card)
    TextView mIdNoText;

    @BindView(R.id.tel)
    TextView mTelText;

    @BindView(R.id.sex)
    TextView mSexText;

    @BindView(R.id.retire_type)
    TextView mRetireType;

    @BindView(R.id.retire_time)
    TextView mRetireTime;

    @BindView(R.id.image1)
    ImageView mImage1;

    @BindView(R.id.image2)
    ImageView mImage2;

    @BindView(R.id.submit_time)
    TextView mSubmitTime;

    @BindView(R.id.status_message)
    TextView mStatusMessage;

    @BindView(R.id.cancel)
    Button mCancelBtn;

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
     * The application read from the intent in onCreate. Every later step reads it, and the receipt
     * screen receives it unchanged.
     */
    private RetireApplyInfo mBean;
    /**
     * Created lazily by showLoading and then reused. onCompleted and onDestroy dismiss it.
     */
    private ProgressDialog mLoadingDialog;
    /**
     * The cancel request currently running, kept so that onDestroy and the dialog's dismiss
     * listener can unsubscribe it. It stays null until the cancel button is pressed.
     */
    private Subscription mScription;

    /**
     * Intent key for the application. The value must be a Serializable RetireApplyInfo because
     * onCreate casts it without checking.
     */
    public static final String DATA = "data";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retire_result);
        mLeftButton.setVisibility(View.VISIBLE);
        mTitleView.setText(R.string.fragment_handle_btn_text6);
        // The extra must be present, since every following line reads fields of mBean.
        mBean = (RetireApplyInfo) getIntent().getSerializableExtra(DATA);
        // Picasso's fit() waits until the ImageView is measured and then scales the image to its
        // size.
        Picasso.with(this).load(mBean.idNoUrl).fit().into(mImage1);
        Picasso.with(this).load(mBean.idNoUrl2).fit().into(mImage2);

        mArchivesNo.setText(mBean.archivesNo);
        mRealNameText.setText(mBean.name);
        mIdNoText.setText(mBean.idNo);
        mTelText.setText(mBean.tel);

        // A sex value of 1 shows male, and any other value shows female.
        if (mBean.sex == 1) {
            mSexText.setText(R.string.activity_eq_apply_male);
        } else {
            mSexText.setText(R.string.activity_eq_apply_female);
        }

        // A retirementType of 0 shows the normal label, and any other value shows the special
        // label.
        if (mBean.retirementType == 0) {
            mRetireType.setText(R.string.activity_retire_apply_normal);
        } else {
            mRetireType.setText(R.string.activity_retire_apply_special);
        }

        mRetireTime.setText(mBean.retirementTime);
        mSubmitTime.setText(mBean.submitTime);
        // The status line shows messageForm.shenghezhong whatever auditStatus is.
        mStatusMessage.setText(mBean.messageForm.shenghezhong);

        // Step one is always highlighted. The steps after it are highlighted only according to the
        // status below.
        mContent1layout.setBackgroundResource(R.drawable.handle_result);
        // auditStatus arrives as a string and is parsed here. For example, "0" leaves the layout
        // unchanged, and "3" passes through the non-zero branch, the status >= 2 branch and the
        // status == 3 branch in turn.
        int status = Integer.parseInt(mBean.auditStatus);
        if (status == 0) {
            //审核中
        } else {

            // Any non-zero status hides the cancel button and marks step two as reached, so
            // cancelling is offered only while status is 0.
            mCancelBtn.setVisibility(View.GONE);
            mStep2.setImageResource(R.drawable.check_btn_checked);
            mStep2Line.setBackgroundColor(ContextCompat.getColor(this, R.color.app_color_yellow));
            mContent2layout.setBackgroundResource(R.drawable.handle_result);

            // Status 1 shows the review as rejected in red, with the audit time and the returned
            // reason.
            if (status == 1) {
                //退回
                mReviewContentLayout.setVisibility(View.VISIBLE);
                mReviewResult.setText(R.string.handle_result_review_reject);
                mReviewResult.setTextColor(Color.RED);
                mAuditTime.setText(mBean.auditTime);
                mReasonText.setText(mBean.reason);
            } else if (status >= 2) {
                //通过
                mReviewContentLayout.setVisibility(View.VISIBLE);
                // Statuses 2 and above show the review as passed, put the
                // messageForm.shenghetonggu text in the reason view and reveal the receipt link.
                mReviewResult.setText(R.string.handle_result_review_pass);
                mReviewResult.setTextColor(ContextCompat.getColor(this, R.color.app_color_yellow));
                mAuditTime.setText(mBean.auditTime);
                mReasonText.setText(mBean.messageForm.shenghetonggu);
                mHuiZhiDanText.setVisibility(View.VISIBLE);
            }

            // Status 3 also passes the status >= 2 check above, so a completed application shows
            // both the passed review and step three. A status above 3 shows the passed review but
            // not completion.
            if (status == 3) {
                //完成

                mCompletedTitle.setText(mBean.messageForm.banliwanbi);

                mCompletedTime.setText(mBean.completedTime);
                mCompletedTitle.setTextColor(ContextCompat.getColor(this, R.color.app_color_yellow));
                mStep3.setImageResource(R.drawable.check_btn_checked);

                mContent3layout.setBackgroundResource(R.drawable.handle_result);
            }
        }
    }

    @OnClick({R.id.layout_title_bar_left_part,
            R.id.cancel,
            R.id.huizhidan})
    public void onClick(View view) {
        // The three ids handled here match the three views listed in @OnClick.
        switch (view.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;

            case R.id.cancel:
                //撤销
                UserInfoBean userInfoBean = UserStateHelper.getInstance().getUserInfo();
                // The request sends the current user's id and token together with the application
                // id, passing "tx" as it stands. subscribeOn moves the network work to the io
                // scheduler, and observeOn delivers the results on the main thread so
                // CancelCallback can touch views. Each press replaces mScription.
                mScription = new HandleRequest().cancelHandleSubmit(userInfoBean.userId, userInfoBean.token, mBean.id, "tx")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CancelCallback());
                break;

            case R.id.huizhidan:
                //显示回执单
                Intent intent = new Intent(this, TxHuizhiDanActivity.class);
                // The same bean is passed on under the receipt screen's own key.
                intent.putExtra(TxHuizhiDanActivity.DATA, mBean);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps CancelCallback from dismissing dialogs or calling finish after this
        // activity is gone.
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
        // Dismissing the dialog before the window goes away avoids leaking it. The dismiss also
        // triggers the listener set in showLoading.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    private void showLoading(String message) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            // Whenever the dialog closes, including when the user backs out of it, any request
            // still pending is dropped and mScription is cleared.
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
        mLoadingDialog.setMessage(message);
        mLoadingDialog.show();
    }

    /**
     * Receives the cancel request's events. onStart shows the dialog, onNext shows the server
     * message and finishes, onCompleted hides the dialog, and onError hides it and shows a generic
     * error instead.
     */
    private class CancelCallback extends Subscriber<No5BaseModel> {

        @Override
        public void onStart() {
            // onStart runs on the thread that called subscribe, which here is the main thread
            // inside onClick, so it can show the dialog before any response arrives.
            showLoading(getString(R.string.app_net_loading));
        }

        @Override
        public void onCompleted() {
            mLoadingDialog.dismiss();
        }

        @Override
        public void onError(Throwable e) {
            // Reusing onCompleted dismisses the loading dialog on failure as well.
            onCompleted();

            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(No5BaseModel no5BaseModel) {

            AppRuntime.getInstance().showToastLongLength(no5BaseModel.message);
            // The screen finishes whether or not the cancel succeeded. RESULT_OK is set only on
            // success, so a failed cancel leaves the result unchanged.
            if (no5BaseModel.success) {
                setResult(Activity.RESULT_OK);
            }

            finish();
        }
    }
}
