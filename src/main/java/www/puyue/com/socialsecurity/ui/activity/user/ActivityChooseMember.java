/*
 * Lists the user's member archive records for one service type and returns the chosen record to
 * the caller. The caller passes an int under TYPE, and onCreate maps it to one of six
 * AccountRequest queries. Each query runs on an io thread and delivers to GetArchivesCallback on
 * the main thread; the callback shows a progress dialog while it loads and fills MemberAdapter on
 * success. Tapping a row returns its ArchivesObject as the "data" extra with RESULT_OK, but only
 * when that record's hasCase is -100. The pending subscription is cancelled when the dialog is
 * dismissed or when the activity is destroyed.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.ArchivesObject;
import www.puyue.com.socialsecurity.data.account.GetArchivesModel;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.net.request.AccountRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.customviews.RecyclerViewDecoration;

public class ActivityChooseMember extends BaseActivity {

    /**
     * Intent extra key for the query type. Values 1 to 6 each select a request. Any other value,
     * including a missing extra (read as 0), closes the screen.
     */
    public static final String TYPE = "type";
    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;

    @BindView(R.id.layout_title_bar_left_part)
    View mLeftBtn;

    @BindView(R.id.list)
    SuperRecyclerView mListView;

    private ProgressDialog mLoadingDialog;

    /**
     * The running request. It is set in onCreate and set back to null once it is unsubscribed,
     * either by the dialog's dismiss listener or by onDestroy.
     */
    private Subscription mScription;

    private MemberAdapter mAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_member);
        mTitleView.setText(R.string.activity_choose_member_title);
        mLeftBtn.setVisibility(View.VISIBLE);

        mListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Draws a one-dp divider between rows, coloured with the theme-aware divider colour.
        RecyclerViewDecoration decoration = new RecyclerViewDecoration(RecyclerViewDecoration.DividerType.List, getResources().getDimensionPixelSize(R.dimen.dimen_1dp));
        decoration.setColor(ResourcesCompat.getColor(getResources(), R.color.divider_line_color, getTheme()));
        mListView.addItemDecoration(decoration);

        int cmd = getIntent().getIntExtra(TYPE, 0);
        // The user's id and token are passed to whichever query the type selects.
        UserInfoBean bean = UserStateHelper.getInstance().getUserInfo();
        Observable<GetArchivesModel> observable;
        switch (cmd) {
            case 3:
                observable = new AccountRequest().queryCjgrzdArchives(bean.userId, bean.token);
                break;
            case 5:
                observable = new AccountRequest().queryDsznfmbzjArchives(bean.userId, bean.token);
                break;
            case 6:
                observable = new AccountRequest().querySbbtsqArchives(bean.userId, bean.token);
                break;
            case 1:
                observable = new AccountRequest().queryYlbxzyArchives(bean.userId, bean.token);
                break;
            case 4:
                observable = new AccountRequest().queryTxsqArchives(bean.userId, bean.token);
                break;
            case 2:
                observable = new AccountRequest().queryYlzgrzArchives(bean.userId, bean.token);
                break;
            // An unknown type finishes the screen and returns before subscribing, so no request
            // and no dialog are created.
            default:
                finish();
                return;
        }
        // subscribeOn(io) keeps the network call off the UI thread, and observeOn(main) lets the
        // callback touch views. subscribe() calls the subscriber's onStart first, so the loading
        // dialog is already showing when the request begins.
        mScription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new GetArchivesCallback());
    }

    private void showLoading(String message) {
        // The dialog is created once and reused. Its dismiss listener unsubscribes the pending
        // request, so cancelling the dialog also stops the query, while the normal dismiss from
        // onCompleted just releases the finished subscription.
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

        mLoadingDialog.setMessage(message);
        mLoadingDialog.show();
    }

    @OnClick({R.id.layout_title_bar_left_part})
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The request is cancelled first so the callback cannot reach this activity's views after
        // it is destroyed. A dialog that is still showing is then dismissed so its window is not
        // left attached.
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
            mScription = null;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    private class GetArchivesCallback extends Subscriber<GetArchivesModel> {

        @Override
        public void onStart() {
            showLoading(getString(R.string.app_net_loading));
        }

        @Override
        public void onCompleted() {
            // Dismissing here also fires the dismiss listener, which unsubscribes and clears
            // mScription.
            mLoadingDialog.dismiss();
        }

        @Override
        public void onError(Throwable e) {
            // Reuses onCompleted to close the dialog, then shows a generic service-error toast
            // instead of the exception's own message.
            onCompleted();
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(GetArchivesModel model) {
            // On success a new adapter is built each time, holding a copy of resultObject. On
            // failure the server's message is shown as a toast and the list keeps whatever it
            // showed before.
            if (model.success) {
                mAdapter = new MemberAdapter(mOnSelectedListener);
                mAdapter.setData(model.resultObject);
                mListView.setAdapter(mAdapter);
            } else {
                AppRuntime.getInstance().showToastLongLength(model.message);
            }
        }
    }

    private View.OnClickListener mOnSelectedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reads the ArchivesObject that onBindViewHolder stored as the row's tag. Taps on rows
            // with any other hasCase value do nothing.
            ArchivesObject object = (ArchivesObject) view.getTag();
            if (object.hasCase == -100) {
                Intent intent = new Intent();
                intent.putExtra("data", object);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    /**
     * Keeps its own copy of the records and shares one click listener across every row.
     */
    private static class MemberAdapter extends RecyclerView.Adapter<MemeberViewHolder> {

        private List<ArchivesObject> archivesList;

        private View.OnClickListener mOnClickListener;

        public MemberAdapter(View.OnClickListener listener) {
            mOnClickListener = listener;
        }

        private void setData(List<ArchivesObject> objects) {
            archivesList = new ArrayList<>(objects);
        }

        @Override
        public MemeberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member, parent, false);
            // The listener is set once for each inflated view. The tapped record comes from the
            // tag, which is updated on every bind, so recycled views need no new listener.
            view.setOnClickListener(mOnClickListener);
            return new MemeberViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MemeberViewHolder holder, int position) {
            ArchivesObject object = archivesList.get(position);
            holder.nameText.setText(object.realname);
            // hasCase values 99, 100 and 101 each show a fixed status label and colour the name
            // with color_text_01. Any other value hides the label and uses color_text_02; for
            // example, a row with -100 takes the default branch and is the only kind that
            // mOnSelectedListener accepts. Every branch sets both the visibility and the colour,
            // because recycled holders keep the previous row's settings. INVISIBLE keeps the
            // label's space, so rows stay the same height.
            switch (object.hasCase) {
                case 101:
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setText("超过办理次数");
                    holder.nameText.setTextColor(ActivityCompat.getColor(holder.itemView.getContext(), R.color.color_text_01));
                    break;
                case 100:
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setText("办理中");
                    holder.nameText.setTextColor(ActivityCompat.getColor(holder.itemView.getContext(), R.color.color_text_01));
                    break;
                case 99:
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setText("无办理基础数据");
                    holder.nameText.setTextColor(ActivityCompat.getColor(holder.itemView.getContext(), R.color.color_text_01));
                    break;
                default:
                    holder.statusView.setVisibility(View.INVISIBLE);
                    holder.nameText.setTextColor(ActivityCompat.getColor(holder.itemView.getContext(), R.color.color_text_02));
                    break;
            }
            holder.itemView.setTag(object);
        }

        @Override
        public int getItemCount() {
            // onNext fills archivesList before the adapter is attached, so it is set by the time
            // the list asks for its count.
            return archivesList.size();
        }
    }

    /**
     * Looks up the name and status text views once for each inflated row, so binding does not
     * search the view tree again.
     */
    private static class MemeberViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView statusView;

        public MemeberViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
            statusView = (TextView) itemView.findViewById(R.id.status);
        }
    }
}
