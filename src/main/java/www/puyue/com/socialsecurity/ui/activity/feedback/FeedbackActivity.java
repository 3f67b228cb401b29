/*
 * Collects a feedback title and body, shows a live character count for the body, and sends both to
 * AccountRequest.feedback with the stored user's id and token. The request runs on the io
 * scheduler, and its results reach FeedbackCallback on the main thread. The callback opens a
 * loading dialog when it starts and closes the screen on a successful response. mScription and
 * mLoadingDialog are shared state: dismissing the dialog cancels the pending request, and
 * onDestroy tears down both.
 */
package www.puyue.com.socialsecurity.ui.activity.feedback;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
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
import www.puyue.com.socialsecurity.net.request.AccountRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    @BindView(R.id.layout_title_bar_left_part)
    View mLeftIcon;


    @BindView(R.id.num)
    TextView mNumText;

    @BindView(R.id.title)
    EditText mTitleText;

    @BindView(R.id.content)
    EditText mContentText;

    @BindView(R.id.tips)
    TextView mTipsText;
    private ProgressDialog mLoadingDialog;
    /**
     * Holds the in-flight feedback request; it is cleared by onDestroy and by the dialog's dismiss
     * listener.
     */
    private rx.Subscription mScription;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        mTitleView.setText(R.string.fragment_user_btn2);
        mLeftIcon.setVisibility(View.VISIBLE);

        SpannableString tips = SpannableString.valueOf(getString(R.string.activity_feed_back_tips1));
        // Red runs from character 15 to the end of the tips string. The resource must therefore
        // have at least 15 characters, or setSpan rejects the range.
        tips.setSpan(new ForegroundColorSpan(Color.RED), 15, tips.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        mTipsText.setText(tips);
        mContentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after every edit, so a body of 37 characters shows "37/200".
                mNumText.setText(s.toString().length() + "/200");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling first keeps FeedbackCallback from touching views or finishing an activity
        // that is already destroyed.
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
        mScription = null;
        // Dismissing still runs the dismiss listener, but it finds mScription already null and
        // does nothing more.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @OnClick({R.id.do_apply, R.id.feedback_record, R.id.layout_title_bar_left_part})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;
            case R.id.do_apply:
                // Without stored user info, nothing is sent: a not-logged-in toast appears and the
                // screen closes.
                UserInfoBean bean = UserStateHelper.getInstance().getUserInfo();
                if (bean == null) {
                    AppRuntime.getInstance().showToastLongLength(getString(R.string.app_not_login));
                    finish();
                    return;
                }

                String title = mTitleText.getText().toString();
                String content = mContentText.getText().toString();
                // TextUtils.isEmpty only tests for null or zero length, so text made only of
                // spaces passes this check.
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                    AppRuntime.getInstance().showToastLongLength(getString(R.string.activity_feed_back_tips));
                    return;
                }

                // subscribeOn affects the source wherever it appears in the chain, so the network
                // call runs on io while observeOn delivers onNext and onError on the main thread.
                mScription = new AccountRequest().feedback(bean.userId, bean.token, title, content)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new FeedbackCallback());
                break;
            case R.id.feedback_record:
                Intent intent = new Intent(this, FeedbackRecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * RxJava calls onStart inside subscribe on the calling thread, which here is the click
     * handler's main thread, so showLoading is safe to touch UI.
     */
    private class FeedbackCallback extends Subscriber<No5BaseModel> {

        @Override
        public void onStart() {
            showLoading(getString(R.string.app_net_loading));
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
            // The dismiss fires the listener from showLoading, which unsubscribes this subscriber
            // and clears mScription.
            mLoadingDialog.dismiss();
        }

        @Override
        public void onNext(No5BaseModel baseModel) {
            // Dismissing comes before the result check, so the dialog closes on both success and a
            // server-reported failure. In the failure case the server's message is shown.
            mLoadingDialog.dismiss();
            if (baseModel.success) {
                AppRuntime.getInstance().showToastLongLength(getString(R.string.activity_feed_back_feedback_success));
                finish();
            } else {
                AppRuntime.getInstance().showToastLongLength(baseModel.message);
            }
        }
    }

    /**
     * Creates the dialog only once and reuses it later. A ProgressDialog is cancelable by default,
     * so backing out of it triggers the dismiss listener, which cancels the pending request.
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
}
