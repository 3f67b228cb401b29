/*
 * Shows the state of a submitted pension-qualification application passed in through the intent,
 * and lets the user withdraw it while it is still unreviewed. onCreate reads a
 * PensionCertificationInfo from the DATA extra and fills the bound views. It then marks steps 2
 * and 3 of a three-step progress display according to auditStatus. A tap on the cancel button
 * sends a cancel request off the main thread, and CancelCallback shows a shared loading dialog,
 * reports the result and closes the screen on success. The request Subscription in mScription is
 * shared by the click handler, the dialog's dismiss listener and onDestroy, and the last two may
 * unsubscribe it.
 */
package www.puyue.com.socialsecurity.ui.activity.endowment_qualify;

import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import www.puyue.com.socialsecurity.data.handle.PensionCertificationInfo;
import www.puyue.com.socialsecurity.net.request.HandleRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;

public class EndowmentQualifyResultActivity extends BaseActivity {

    /**
     * Intent extra key under which callers must put a Serializable PensionCertificationInfo;
     * onCreate casts it without a null check, so a missing extra fails on the first field access.
     */
    public static final String DATA = "data";

    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    @BindView(R.id.layout_title_bar_left_part)
    View mLeftIcon;
    @BindView(R.id.real_name)
    TextView mRealNameText;
    @BindView(R.id.id_card)
    TextView mIdNoText;
    @BindView(R.id.tel)
    TextView mTelText;
    @BindView(R.id.retire_time)
    TextView mRetireTime;
    @BindView(R.id.sex)
    TextView mSexText;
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
    @BindView(R.id.completed_time)
    TextView mCompletedTime;
    @BindView(R.id.huizhidan)
    TextView mHuiZhiDanText;
    /**
     * Created lazily by showLoading and reused for later requests, so its dismiss listener is
     * attached only once.
     */
    private ProgressDialog mLoadingDialog;
    private PensionCertificationInfo mBean;
    /**
     * Handle of the running cancel request; null before any request starts and after the dismiss
     * listener or onDestroy has released it.
     */
    private Subscription mScription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_endowment_qualify_result);
        mTitleView.setText(R.string.activity_myhandle_btn_text9);
        mLeftIcon.setVisibility(View.VISIBLE);
        mBean = (PensionCertificationInfo) getIntent().getSerializableExtra(DATA);
        Picasso.with(this).load(mBean.idNoUrl).fit().into(mImage1);
        Picasso.with(this).load(mBean.idNoUrl2).fit().into(mImage2);
        mRealNameText.setText(mBean.name);
        mIdNoText.setText(mBean.idNo);
        mTelText.setText(mBean.tel);
        mRetireTime.setText(mBean.retirementTime);
        // Only the value 1 maps to male; every other value, including 0, shows the female string.
        if (mBean.sex == 1) {
            mSexText.setText(R.string.activity_eq_apply_male);
        } else {
            mSexText.setText(R.string.activity_eq_apply_female);
        }
        mSubmitTime.setText(mBean.submitTime);
        mStatusMessage.setText(mBean.messageForm.shenghezhong);
        mContent1layout.setBackgroundResource(R.drawable.handle_result);

        int status = mBean.auditStatus;
        // Only status 0 leaves the cancel button visible. Any non-zero value marks step 2, so a
        // negative value marks step 2 but shows no review details, because it matches neither
        // branch below.
        if (status != 0) {
            mCancelBtn.setVisibility(View.GONE);
            //步骤2状态
            mStep2.setImageResource(R.drawable.check_btn_checked);
            mStep2Line.setBackgroundColor(ContextCompat.getColor(this, R.color.app_color_yellow));
            mContent2layout.setBackgroundResource(R.drawable.handle_result);
            if (status == 1) { //审核未通过
                mReviewContentLayout.setVisibility(View.VISIBLE);
                mReviewResult.setText(R.string.handle_result_review_reject);
                mReviewResult.setTextColor(Color.RED);
                mAuditTime.setText(mBean.auditTime);
                mReasonText.setText(mBean.reason);
            } else {
                // These checks are not exclusive: for status 3 this block fills the pass result
                // and then the next block also marks step 3, while for status 2 or 4 and above
                // only this block runs.
                if (status >= 2) { //审核通过
                    mReviewContentLayout.setVisibility(View.VISIBLE);
                    mReviewResult.setText(R.string.handle_result_review_pass);
                    mReviewResult.setTextColor(ContextCompat.getColor(this, R.color.app_color_yellow));
                    mAuditTime.setText(mBean.auditTime);
                    mReasonText.setText(mBean.messageForm.shenghetonggu);
                }
                if (status == 3) { //审核通过 已完成
                    //步骤3状态
                    mContent3layout.setBackgroundResource(R.drawable.handle_result);
                    mStep3.setImageResource(R.drawable.check_btn_checked);
                    mCompletedTitle.setText(mBean.messageForm.banliwanbi);
                    mCompletedTime.setText(mBean.completedTime);
                    mCompletedTitle.setTextColor(ContextCompat.getColor(this, R.color.app_color_yellow));
                }
            }
        }
    }

    @OnClick({R.id.layout_title_bar_left_part, R.id.cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;
            case R.id.cancel:
                UserInfoBean bean = UserStateHelper.getInstance().getUserInfo();
                // Subscribing here on the main thread means CancelCallback.onStart shows the
                // dialog on the main thread; the network call runs on the io scheduler and results
                // come back on the main thread for the UI work in the callback.
                mScription = new HandleRequest().cancelHandleSubmit(bean.userId, bean.token,
                        mBean.id, "yljzgrz").observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()).subscribe(new CancelCallback());
                break;
        }
    }

    /**
     * The dismiss listener unsubscribes a still-running request, so closing the dialog by any
     * path, including onCompleted below, drops any further callbacks of that request.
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
        // Unsubscribing before super.onDestroy keeps late results from touching views or finishing
        // an activity that is already gone; dismissing a visible dialog keeps its window from
        // outliving the activity.
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
            mScription = null;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Receives the cancel result on the main thread: onStart opens the loading dialog, onNext
     * reports the server message, and onCompleted or onError close the dialog.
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
            // Reuses onCompleted to dismiss the dialog before the generic error toast;
            // mLoadingDialog is non-null here because onStart created it before the request ran.
            onCompleted();
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(No5BaseModel bean) {
            AppRuntime.getInstance().showToastLongLength(bean.message);
            // On failure the server message is still shown but the screen stays open, so the user
            // can try again.
            if (bean.success) {
                finish();
            }
        }
    }

}
