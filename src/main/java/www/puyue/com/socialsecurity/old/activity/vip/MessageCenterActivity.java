/*
 * Shows the user's message list: on each resume it requests a page of messages on an IO thread,
 * then on the main thread either replaces the adapter's contents with the returned items or shows
 * an error toast. Each row shows title, date and content, opens MessageDetailActivity with the
 * item's id when tapped, and shows a red badge beside the content when the item's state is "2".
 * requestInfo and updateView share the TYPE_MESSAGE_LIST_QUERY constant and the
 * mModelMessageListQuery field: onNext stores the response there before updateView reads it.
 * Tapping the left header part closes the screen.
 */
package www.puyue.com.socialsecurity.old.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.busi.vip.MessageListQueryAPI;
import www.puyue.com.socialsecurity.old.data.vip.MessageListQueryModel;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.RedPointHelper;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;
import www.puyue.com.socialsecurity.old.view.BadgeView;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity {

    private ListView mLvMessageList;
    private QuickAdapter<MessageListQueryModel.InfosItem> mAdapterMessageList;

    /**
     * Page number sent with each list request; it starts at 1 and nothing in this class changes
     * it, so every request asks for page 1.
     */
    private int mCurrentPageNum = 1;

    public static final int TYPE_MESSAGE_LIST_QUERY = 1;
    private MessageListQueryModel mModelMessageListQuery;

    /**
     * Carries no extras, because the list screen needs no input to start.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MessageCenterActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including a return from a message's detail screen, so the list and
        // its badges are fetched again each time the screen comes back.
        requestInfo(TYPE_MESSAGE_LIST_QUERY);
        super.onResume();
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_message_center);
    }

    @Override
    public void findViewById() {
        mLvMessageList = (ListView) findViewById(R.id.lv_message_center_list);
    }

    @Override
    public void setViewData() {

        mTvCenterTitle.setText("消息中心");
        // Rows are inflated from list_message_center_item; convert binds one InfosItem to the view
        // that the adapter helper holds.
        mAdapterMessageList = new QuickAdapter<MessageListQueryModel.InfosItem>(mContext, R.layout.list_message_center_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final MessageListQueryModel.InfosItem item) {

                helper.setText(R.id.tv_message_center_item_title, item.title)
                        .setText(R.id.tv_message_center_item_time, item.date)
                        .setText(R.id.tv_message_center_item_content, item.content);
                helper.setOnClickListener(R.id.layout_message_center_item, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // item is final so the listener can capture it; the detail screen receives
                        // item.id as its int extra.
                        startActivity(MessageDetailActivity.getIntent(mContext, item.id));
                    }
                });

                // 提示
                BadgeView badgeView = RedPointHelper.badgeToLeftAndCenter(mContext, helper.getView(R.id.tv_message_center_item_content));
                // The badge is attached to the content TextView, and its left margin comes from a
                // dimension resource, so its position can be changed there without code changes.
                badgeView.setBadgeMargin(mContext.getResources().getDimensionPixelOffset(R.dimen.activity_message_center_red_margin_left), 0);
                // 已读 gone  | 未读 visible
                if ("2".equals(item.state)) {
                    // The badge is only shown here, when the state equals "2"; the string is
                    // compared with the literal first, so a null state just leaves the badge
                    // unshown.
                    badgeView.show();
                }
            }
        };
        mLvMessageList.setAdapter(mAdapterMessageList);
        // At this point the adapter is still empty; items arrive later through updateView.
        mAdapterMessageList.notifyDataSetChanged();
    }

    @Override
    public void setClickEvent() {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type) {
        switch (type) {
            case TYPE_MESSAGE_LIST_QUERY:
                // The network call runs on Schedulers.io() and its callbacks run on the Android
                // main thread, so onNext and onError can touch views and show toasts directly.
                MessageListQueryAPI.requestMessageList(mContext, "", mCurrentPageNum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MessageListQueryModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures show the generic server-error string from
                        // resources, not the exception's message.
                        ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                    }

                    @Override
                    public void onNext(MessageListQueryModel messageListQueryModel) {
                        // The model is stored before bizSucc is checked, because updateView reads
                        // it from the field rather than taking a parameter.
                        mModelMessageListQuery = messageListQueryModel;
                        if (mModelMessageListQuery.bizSucc) {
                            updateView(TYPE_MESSAGE_LIST_QUERY);
                        } else {
                            // A business failure shows the server-supplied errMsg instead.
                            ToastHelper.toastIconAndTitle(mContext, "error", mModelMessageListQuery.errMsg);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void updateView(int type) {
        switch (type) {
            case TYPE_MESSAGE_LIST_QUERY:
                // Clearing before adding makes each response replace the list. Repeated resumes
                // therefore do not stack duplicate rows. Example: 3 items before and 2 returned
                // leaves 2 rows.
                mAdapterMessageList.clear();
                mAdapterMessageList.addAll(mModelMessageListQuery.infos);
                break;
        }
    }

    // click event
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // The same listener could be attached to other views, so the view is checked before
            // finishing.
            if (v == mLayoutLeftPart) {// 返回
                finish();
            }
        }
    };
}
