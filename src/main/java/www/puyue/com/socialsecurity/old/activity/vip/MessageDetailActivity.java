/*
 * Shows one message. Its id arrives as an int extra under MSG_ID, is kept across recreation
 * through the saved-state Bundle, and is sent once per onCreate to MessageDetailQueryAPI. The
 * response is handled on the main thread: when bizSucc is set, its data fills the title, time and
 * content views. Otherwise the model's errMsg is shown in a toast, or a generic server-error
 * string if the request fails.
 */
package www.puyue.com.socialsecurity.old.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.TextView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.busi.vip.MessageDetailQueryAPI;
import www.puyue.com.socialsecurity.old.data.vip.MessageDetailQueryModel;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseActivity {

    /**
     * Key used both for the launch Intent extra and for the saved-state Bundle, so both sources
     * are read the same way.
     */
    public static final String MSG_ID = "msg_id";

    /**
     * Defaults to 0 when the launch Intent has no MSG_ID extra.
     */
    private int mMsgId;

    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvContent;


    public static final int TYPE_MESSAGE_DETAIL = 1;
    private MessageDetailQueryModel mModelMessageDetailQuery;

    /**
     * Example: getIntent(ctx, 42) stores 42 under "msg_id", and handleExtra reads it back into
     * mMsgId.
     */
    public static Intent getIntent(Context context, int msgId) {
        Intent intent = new Intent();
        intent.putExtra(MSG_ID, msgId);
        intent.setClass(context, MessageDetailActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so mMsgId is set before the base class's onCreate runs and
        // before requestInfo sends it.
        handleExtra(savedInstanceState);
        super.onCreate(savedInstanceState);

        // Placed after super.onCreate; onNext later writes into views that findViewById assigns,
        // so those must exist before a response arrives.
        requestInfo(TYPE_MESSAGE_DETAIL);
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        mMsgId = getIntent().getIntExtra(MSG_ID, 0);
        if (savedInstanceState != null) {
            // A saved state overrides the Intent value; Bundle.getInt returns 0 if the key is
            // absent.
            mMsgId = savedInstanceState.getInt(MSG_ID);
        }
        // Always reports success, even when the id fell back to 0.
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The id is written before calling super, under the same key handleExtra reads.
        outState.putInt(MSG_ID, mMsgId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // The persistable overload also writes the id, so the key is present whichever save path
        // the system uses.
        outState.putInt(MSG_ID, mMsgId);

        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the id again from the restored Bundle, which matches what onCreate already read
        // from the same state.
        handleExtra(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_message_detail);
    }

    @Override
    public void findViewById() {
        mTvTitle = (TextView) findViewById(R.id.tv_message_detail_title);
        mTvTime = (TextView) findViewById(R.id.tv_message_detail_time);
        mTvContent = (TextView) findViewById(R.id.tv_message_detail_content);
    }

    @Override
    public void setViewData() {
        mTvCenterTitle.setText("消息详情");
    }

    @Override
    public void setClickEvent() {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type) {
        switch (type) {
            case TYPE_MESSAGE_DETAIL:
                // Subscribed on the IO scheduler and observed on the main thread, so the TextView
                // updates in onNext run on the UI thread.
                MessageDetailQueryAPI.requestDetail(mContext, mMsgId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MessageDetailQueryModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                    }

                    @Override
                    public void onNext(MessageDetailQueryModel messageDetailQueryModel) {
                        // Stored first because updateView reads the field, not a parameter.
                        mModelMessageDetailQuery = messageDetailQueryModel;
                        if (mModelMessageDetailQuery.bizSucc) {
                            updateView(TYPE_MESSAGE_DETAIL);
                        } else {
                            ToastHelper.toastIconAndTitle(mContext, "error", mModelMessageDetailQuery.errMsg);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void updateView(int type) {
        switch (type) {
            case TYPE_MESSAGE_DETAIL:
                // Only reached after bizSucc was true; it reads title, date and content from the
                // response's data object.
                mTvTitle.setText(mModelMessageDetailQuery.data.title);
                mTvTime.setText(mModelMessageDetailQuery.data.date);
                mTvContent.setText(mModelMessageDetailQuery.data.content);
                break;
        }
    }

    // click event
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Only the left header part finishes the screen; other views using this listener do
            // nothing.
            if (v == mLayoutLeftPart) {// 返回
                finish();
            }
        }
    };
}
