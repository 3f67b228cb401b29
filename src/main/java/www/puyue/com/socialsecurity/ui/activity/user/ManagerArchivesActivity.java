/*
 * Lists the signed-in user's archive records and lets the user delete one or add one through
 * BindInfoActivity. onCreate and onActivityResult both call getArchivesNo on the IO scheduler and
 * deliver the result on the main thread to GetArchivesCallback. GetArchivesCallback builds a fresh
 * ArchivesAdapter each time. Each row's delete button carries its ArchivesObject in the view tag,
 * and a click sends a delArchivesNo request whose DelArchivesCallback removes that row on success.
 * Every request is stored in the single mScription field, and both callbacks show the shared
 * progress dialog in onStart and dismiss it when done; the dismiss also cancels and clears
 * mScription.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.No5BaseModel;
import www.puyue.com.socialsecurity.data.account.ArchivesObject;
import www.puyue.com.socialsecurity.data.account.GetArchivesModel;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.net.request.AccountRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.customviews.RecyclerViewDecoration;

/**
 * 档案管理
 */

public class ManagerArchivesActivity extends BaseActivity {

    @BindView(R.id.layout_title_bar_left_part)
    View mLeftBtn;
    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    @BindView(R.id.list)
    SuperRecyclerView mListView;

    /**
     * Holds only the most recently started request, since starting another overwrites it. Both the
     * dialog's dismiss listener and onDestroy cancel whatever it holds at that moment.
     */
    private Subscription mScription;
    /**
     * Null until the first successful load. Delete clicks come only from this adapter's rows, so
     * DelArchivesCallback finds it set.
     */
    private ArchivesAdapter mAdapter;

    private ProgressDialog mLoadingDialog;
    /**
     * Request code matched in onActivityResult to pick out the result of the add screen.
     */
    private final int REQUEST_ADD = 1;

    private View.OnClickListener mOnDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is set to the row's ArchivesObject in onBindViewHolder, so it names the
            // record shown in the row whose button was clicked.
            final ArchivesObject object = (ArchivesObject) view.getTag();
            UserInfoBean userBean = UserStateHelper.getInstance().getUserInfo();

            // The order of observeOn and subscribeOn does not change threading: the request still
            // runs on the IO scheduler and its results arrive on the main thread. The object is
            // handed to the callback so the same instance can be removed from the adapter on
            // success.
            mScription = new AccountRequest().delArchivesNo(userBean.userId, userBean.token, object.archives_no)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new DelArchivesCallback(object));
        }
    };

    private View.OnClickListener mOnAddListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(ManagerArchivesActivity.this, BindInfoActivity.class);
            // The list reloads in onActivityResult only when this screen returns RESULT_OK.
            startActivityForResult(intent, REQUEST_ADD);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views are used right after this call, so they must already be bound by this
        // point.
        setContentView(R.layout.activity_manager_archives);

        mTitleView.setText(R.string.activity_bind_info_title);
        mLeftBtn.setVisibility(View.VISIBLE);
        mListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        RecyclerViewDecoration decoration = new RecyclerViewDecoration(RecyclerViewDecoration.DividerType.List,
                getResources().getDimensionPixelSize(R.dimen.dimen_16dp));
        decoration.setColor(ResourcesCompat.getColor(getResources(), R.color.background_color, getTheme()));
        mListView.addItemDecoration(decoration);

        UserInfoBean userBean = UserStateHelper.getInstance().getUserInfo();
        // Subscribing from the main thread runs GetArchivesCallback.onStart at once, so the
        // loading dialog is showing before the IO work begins.
        mScription = new AccountRequest().getArchivesNo(userBean.userId, userBean.token)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GetArchivesCallback());
    }

    /**
     * Creates the dialog on first use and reuses it afterwards. Its dismiss listener cancels and
     * clears mScription. A user who dismisses the dialog early therefore cancels the pending
     * request, and a callback's own dismiss after finishing clears the field as well.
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

    @OnClick(R.id.layout_title_bar_left_part)
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels the latest request so its callbacks cannot touch the dialog or adapter after the
        // activity is gone. Dismissing the dialog keeps a showing dialog from outliving its
        // window.
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled result, leaves the current list as it is.
        if (REQUEST_ADD == requestCode && resultCode == Activity.RESULT_OK) {
            UserInfoBean userBean = UserStateHelper.getInstance().getUserInfo();
            mScription = new AccountRequest().getArchivesNo(userBean.userId, userBean.token)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new GetArchivesCallback());
        }
    }

    /**
     * Shows one row per archive followed by one extra add-button row. For example, with two
     * archives getItemCount returns 3: positions 0 and 1 are archive rows and position 2 is the
     * button. With an empty list the button is the only row.
     */
    private static class ArchivesAdapter extends RecyclerView.Adapter {

        private List<ArchivesObject> archivesList;

        private View.OnClickListener mOnDelete;
        private View.OnClickListener mOnAdd;

        private final int BUTTON_ADD = 1;

        public ArchivesAdapter(View.OnClickListener delete, View.OnClickListener add) {
            mOnDelete = delete;
            mOnAdd = add;
        }

        private void setData(List<ArchivesObject> list) {
            // Copies the list so later removals do not change the model's list. A null list would
            // make the ArrayList constructor throw.
            archivesList = new ArrayList<>(list);
        }

        private void del(ArchivesObject object) {
            // Removes the first element equal to object, then redraws every row because the
            // positions after it shift.
            archivesList.remove(object);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RecyclerView.ViewHolder viewHolder;
            // Each listener is attached once, when the holder is created. onBindViewHolder only
            // updates the tag that tells the delete listener which record to act on.
            if (viewType == BUTTON_ADD) {
                View view = inflater.inflate(R.layout.item_button, parent, false);
                view.findViewById(R.id.add).setOnClickListener(mOnAdd);
                viewHolder = new ButtonViewHolder(view);
            } else {
                View view = inflater.inflate(R.layout.item_archives, parent, false);
                view.findViewById(R.id.delete).setOnClickListener(mOnDelete);
                viewHolder = new ArchivesViewHolder(view);
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (BUTTON_ADD != getItemViewType(position)) {
                ArchivesViewHolder viewHolder = (ArchivesViewHolder) holder;
                ArchivesObject object = archivesList.get(position);
                viewHolder.nameText.setText(object.realname);
                viewHolder.idNoText.setText(object.id_no);
                // Strips every comma from the address, so "a,b,c" becomes "abc"; postalAddress
                // must not be null.
                viewHolder.postalText.setText(object.postalAddress.replace(",", ""));

                viewHolder.deleteBtn.setTag(object);
            }
        }

        @Override
        public int getItemViewType(int position) {
            int type = 0;
            // The position one past the last archive is the add button; every other position is an
            // archive row of type 0.
            if (position == archivesList.size()) {
                type = BUTTON_ADD;
            }
            return type;
        }

        @Override
        public int getItemCount() {
            return archivesList.size() + 1; // for add button
        }
    }

    private static class ArchivesViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView idNoText;
        public TextView postalText;
        public TextView deleteBtn;

        public ArchivesViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
            idNoText = (TextView) itemView.findViewById(R.id.id_card);
            postalText = (TextView) itemView.findViewById(R.id.address_detail);
            deleteBtn = (TextView) itemView.findViewById(R.id.delete);
        }
    }

    private static class ButtonViewHolder extends RecyclerView.ViewHolder {

        public ButtonViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * On a successful model it replaces the adapter with a new one holding resultObject. A failed
     * model only shows its message and leaves the current list in place.
     */
    private class GetArchivesCallback extends Subscriber<GetArchivesModel> {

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
            // Reuses onCompleted to dismiss the dialog, because RxJava calls only one of onError
            // and onCompleted.
            onCompleted();
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(GetArchivesModel model) {
            if (model.success) {
                mAdapter = new ArchivesAdapter(mOnDeleteListener, mOnAddListener);
                mAdapter.setData(model.resultObject);
                mListView.setAdapter(mAdapter);
            } else {
                AppRuntime.getInstance().showToastLongLength(model.message);
            }
        }
    }

    /**
     * Keeps the record to delete so its row can be removed once the server reports success. A
     * failed model leaves the row in place and shows the message.
     */
    private class DelArchivesCallback extends Subscriber<No5BaseModel> {

        private ArchivesObject object;

        public DelArchivesCallback(ArchivesObject object) {
            this.object = object;
        }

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
            onCompleted();
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(No5BaseModel model) {
            if (model.success) {
                mAdapter.del(object);
            } else {
                AppRuntime.getInstance().showToastLongLength(model.message);
            }
        }
    }
}
