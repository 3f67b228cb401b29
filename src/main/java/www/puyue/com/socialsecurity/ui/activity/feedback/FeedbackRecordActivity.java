/*
 * Lists the current user's past feedback, filtered by a radio group between two states passed to
 * AccountRequest.queryFeedback: 2 for radio_reply and the first load, 1 for radio_unreply. Each
 * load cancels the previous query, shows the loading dialog, and on success installs a fresh
 * FeedbackRecordAdapter over the returned items. Tapping a row sends its FeedbackResult as a
 * serializable extra to FeedbackRecordDetailActivity. mScription is shared by load, onDestroy and
 * the dialog's dismiss listener.
 */
package www.puyue.com.socialsecurity.ui.activity.feedback;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.FeedbackResult;
import www.puyue.com.socialsecurity.data.account.FeedbackResultBean;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.net.request.AccountRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.customviews.RecyclerViewDecoration;

public class FeedbackRecordActivity extends BaseActivity {
    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    @BindView(R.id.layout_title_bar_left_part)
    View mLeftIcon;

    @BindView(R.id.radio)
    RadioGroup mRadioG;

    @BindView(R.id.list)
    SuperRecyclerView mList;
    private FeedbackRecordAdapter mAdapter;
    private ProgressDialog mLoadingDialog;
    private rx.Subscription mScription;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_record);
        mTitleView.setText(R.string.activity_feed_back_record);
        mLeftIcon.setVisibility(View.VISIBLE);


        // Vertical list with divider lines of the dimen_05dp height, drawn in divider_line_color.
        mList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerViewDecoration decoration = new RecyclerViewDecoration
                (RecyclerViewDecoration.DividerType.List, getResources().getDimensionPixelSize(R.dimen.dimen_05dp));
        decoration.setColor(ResourcesCompat.getColor(getResources(), R.color.divider_line_color, getTheme()));
        mList.addItemDecoration(decoration);


        mRadioG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any other checked id leaves the list unchanged.
                switch (checkedId) {
                    case R.id.radio_reply:
                        load(2);
                        break;
                    case R.id.radio_unreply:
                        load(1);
                        break;
                }
            }
        });

        // The first query uses state 2, the same value as radio_reply, before any check change has
        // happened.
        load(2);
    }

    @Override
    protected void onDestroy() {
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * The state value goes to queryFeedback unchanged. Cancelling the previous query first stops a
     * slow answer for the old filter from replacing the list after the user has switched filters.
     */
    private void load(int state) {
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }

        // Without stored user info nothing is queried: a not-logged-in toast appears and the
        // screen closes, as on the feedback screen.
        UserInfoBean bean = UserStateHelper.getInstance().getUserInfo();
        if (bean == null) {
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_not_login));
            finish();
            return;
        }
        // As on the feedback screen, the request runs on io and its callbacks arrive on the main
        // thread.
        mScription = new AccountRequest().queryFeedback(
                bean.userId,
                bean.token, state)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new QueryCallback());
    }

    @OnClick({R.id.layout_title_bar_left_part, R.id.to_feedback})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_left_part:
            // Both ids only close this screen, so whichever activity started it, such as
            // FeedbackActivity through its record button, comes back into view.
            case R.id.to_feedback:
                finish();
                break;
        }
    }

    private class QueryCallback extends Subscriber<FeedbackResultBean> {

        @Override
        public void onStart() {
            showLoading(getString(R.string.app_net_loading));
        }

        @Override
        public void onCompleted() {
            // Hides both the dialog and the list's own progress. The dialog's dismiss listener
            // also unsubscribes this query.
            mLoadingDialog.dismiss();
            mList.hideProgress();
        }

        @Override
        public void onError(Throwable e) {
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
            // RxJava delivers either onError or onCompleted, not both, so reusing onCompleted runs
            // the cleanup exactly once per query.
            onCompleted();
        }

        @Override
        public void onNext(FeedbackResultBean baseModel) {
            if (baseModel.success) {
                // Each successful response replaces the whole adapter, which holds the response's
                // list directly.
                mAdapter = new FeedbackRecordAdapter(baseModel.resultObject);
                mList.setAdapter(mAdapter);
            } else {
                AppRuntime.getInstance().showToastLongLength(baseModel.message);
            }
        }
    }

    /**
     * Only the text view with id brief is kept; it shows each record's title.
     */
    private class FeedbackRecordItemHolder extends RecyclerView.ViewHolder {
        public TextView reply;

        public FeedbackRecordItemHolder(View itemView) {
            super(itemView);
            reply = (TextView) itemView.findViewById(R.id.brief);
        }
    }

    private class FeedbackRecordAdapter extends RecyclerView.Adapter<FeedbackRecordItemHolder> {
        public List<FeedbackResult> mFeedbackResultList;

        public FeedbackRecordAdapter(List<FeedbackResult> feedbackResultList) {
            this.mFeedbackResultList = feedbackResultList;
        }

        @Override
        public FeedbackRecordItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            FeedbackRecordItemHolder holder = new FeedbackRecordItemHolder(
                    inflater.inflate(R.layout.item_common_problem, parent, false));
            // A single listener serves every row; which record was tapped travels in the row's
            // tag.
            holder.itemView.setOnClickListener(mOnItemClickListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(FeedbackRecordItemHolder holder, int position) {
            FeedbackResult result = mFeedbackResultList.get(position);
            holder.reply.setText(result.title);
            // The tag is reset on every bind because holders are recycled across positions;
            // otherwise a tap could open the record the holder showed earlier.
            holder.itemView.setTag(result);
        }

        @Override
        public int getItemCount() {
            return mFeedbackResultList.size();
        }

    }

    private View.OnClickListener mOnItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The tag holds the FeedbackResult stored by onBindViewHolder. Passing it under DATA
            // matches the key the detail screen reads with getSerializableExtra.
            FeedbackResult result = (FeedbackResult) view.getTag();
            Intent intent = new Intent(FeedbackRecordActivity.this, FeedbackRecordDetailActivity.class);
            intent.putExtra(FeedbackRecordDetailActivity.DATA, result);
            startActivity(intent);
        }
    };

    /**
     * Same pattern as on the feedback screen: the dialog is built once, and dismissing it cancels
     * the query held in mScription.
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
