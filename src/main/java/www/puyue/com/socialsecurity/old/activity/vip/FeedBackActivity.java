/*
 * Collects a feedback title and body, submits them through FeedbackAPI and closes the screen on
 * success. A click on the send button calls requestInfo(TYPE_FEEDBACK), which subscribes to the
 * request on an IO thread and handles the reply on the main thread. A successful business result
 * goes through updateView with the same type, which shows a success toast and finishes. Server
 * errors and business failures only show a toast and leave the screen open with its text, so the
 * user can send again.
 */
package www.puyue.com.socialsecurity.old.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.busi.vip.FeedbackAPI;
import www.puyue.com.socialsecurity.old.data.vip.FeedbackModel;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringHelper;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {
/**
 * Request type shared by requestInfo and updateView to pick a branch. Any other value falls
 * through both switches with no effect.
 */
public static final int TYPE_FEEDBACK = 1;

    public static Intent getIntent(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, FeedBackActivity.class);
        return intent;
    }

    private EditText mEtTitle;
    private EditText mEtContent;
    private Button mBtnSend;

    private FeedbackModel mModelFeedback;

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void findViewById() {
        mEtTitle = ((EditText) findViewById(R.id.et_feedback_title));
        mEtContent = ((EditText) findViewById(R.id.et_feedback_content));
        mBtnSend = ((Button) findViewById(R.id.btn_feedback_send));
    }

    @Override
    public void setViewData() {
        mTvCenterTitle.setText("意见反馈");
    }

    @Override
    public void setClickEvent() {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mBtnSend.setOnClickListener(noDoubleClickListener);

    }

    @Override
    public void requestInfo(int type) {
        switch (type) {
            case TYPE_FEEDBACK:
                // Both fields are read when the button is clicked and passed through
                // StringHelper.encode before sending. No length check is made on them here.
                FeedbackAPI.requestCommit(mContext, StringHelper.encode(mEtTitle.getText().toString()), StringHelper.encode(mEtContent.getText().toString()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<FeedbackModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Transport or parsing failures end up here and show the generic
                                // server error string, not the exception text.
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(FeedbackModel feedbackModel) {
                                mModelFeedback = feedbackModel;
                                // bizSucc separates a reply that merely arrived from one the
                                // server accepted. A rejected reply shows the server's errMsg.
                                if (mModelFeedback.bizSucc) {
                                    updateView(TYPE_FEEDBACK);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelFeedback.errMsg);
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void updateView(int type) {
        switch (type) {
            case TYPE_FEEDBACK:
                // Reached only from a successful onNext. Finishing returns the user to the screen
                // that opened this one.
                ToastHelper.toastIconAndTitle(mContext, "success", "反馈成功！");
                finish();
                break;
        }
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutLeftPart) {
                finish();
            } else if (v == mBtnSend) {
                requestInfo(TYPE_FEEDBACK);
            }
        }
    };
}
