/*
 * Loads the signed-in user's social security subsidy applications, shows them as a list, and opens
 * the result screen when a row is tapped. The constructor starts the list request right away.
 * GetListCallback builds a ListAdapter wired to the shared click listener and hands it to the
 * ViewModel, or calls empty() on failure. A row tap reads the model from the row's tag and fires a
 * detail request. Its GetInfoCallback toggles the ViewModel's progress and starts the result
 * activity. Both requests are stored in the single mScription field, so stop() and onDismiss()
 * reach only the most recent one.
 */
package www.puyue.com.socialsecurity.ui.activity.my_handle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.MainThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.data.handle.SocialSecuritySubsidiesApplyResultModel;
import www.puyue.com.socialsecurity.data.handle.SocialSecuritySubsidiesDataModel;
import www.puyue.com.socialsecurity.data.handle.SocialSecuritySubsidiesListModel;
import www.puyue.com.socialsecurity.net.request.HandleRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.activity.social_security_subsidies.SocialSecuritySubsidiesResultActivity;

public class SocialSecuritySubsidiesController implements BaseController {
    private BaseActivity mActivity;
    private ViewModel mViewModel;
    /**
     * Holds the most recent request, from load() or a row tap; a new request overwrites this
     * reference, so only the latest can be cancelled through it.
     */
    private Subscription mScription;
    /**
     * Shared by every row: the tag set in onBindViewHolder carries the row's model, and its id
     * selects which application's details to fetch. The request runs on the io scheduler and
     * delivers on the main thread.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SocialSecuritySubsidiesDataModel model = (SocialSecuritySubsidiesDataModel) v.getTag();
            UserStateHelper userStateHelper = UserStateHelper.getInstance();
            UserInfoBean infoBean = userStateHelper.getUserInfo();
            mScription = new HandleRequest().socialSecuritySubsidiesInfo(infoBean.userId, infoBean.token, model.id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new GetInfoCallback());
        }
    };

    /**
     * Adapter over an internal list that starts empty; clicks go to the listener passed in, not to
     * the outer field of the same name.
     */
    public class ListAdapter extends RecyclerView.Adapter<ListHolder> {
        private ArrayList<SocialSecuritySubsidiesDataModel> mDataList;
        private View.OnClickListener mListener;

        public ListAdapter(View.OnClickListener listener) {
            mListener = listener;
            mDataList = new ArrayList<>();
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        @Override
        public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The title is the same string for every row, so it is set once when the holder is
            // created rather than on each bind.
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_handle_list, parent, false);
            ListHolder holder = new ListHolder(root);
            holder.itemView.setOnClickListener(mListener);
            holder.mTitleTv.setText(R.string.activity_myhandle_btn_text7);
            return holder;
        }

        @Override
        public void onBindViewHolder(ListHolder holder, int position) {
            Context ctx = holder.itemView.getContext();
            SocialSecuritySubsidiesDataModel model = mDataList.get(position);
            // Tagging the view with its model lets the shared click listener find which
            // application was tapped; the tag is reset on every bind because holders are recycled.
            holder.itemView.setTag(model);
            String time = ctx.getString(R.string.processing_time_str, model.blsj);
            holder.mProcessingTimeTv.setText(time);

            // zt picks the status text and color, with 0 to 3 each mapping to one state color; for
            // any other value the color stays black and the status text keeps what it held before.
            int color = Color.BLACK;
            switch (model.zt) {
                case 0:
                    color = ContextCompat.getColor(ctx, R.color.my_service_list_state_review);
                    holder.mStatusTv.setText("审核中");
                    break;
                case 1:
                    color = ContextCompat.getColor(ctx, R.color.my_service_list_state_unpass);
                    holder.mStatusTv.setText("未通过");
                    break;
                case 2:
                    color = ContextCompat.getColor(ctx, R.color.my_service_list_state_passed);
                    holder.mStatusTv.setText("通过");
                    break;
                case 3:
                    color = ContextCompat.getColor(ctx, R.color.my_service_list_state_done);
                    holder.mStatusTv.setText("办理完成");
                    break;
            }
            holder.mStatusTv.setTextColor(color);
        }

        /**
         * Must run on the main thread because it changes the list backing the adapter and calls
         * notifyDataSetChanged. Entries are appended, so two calls show both batches.
         * ArrayList.addAll throws on null, which is why GetListCallback checks resultList first.
         */
        @MainThread
        public void setDataList(List<SocialSecuritySubsidiesDataModel> dataList) {
            mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    /**
     * Drives the detail request: progress is shown when the subscription starts and hidden on
     * completion or error.
     */
    private class GetInfoCallback extends Subscriber<SocialSecuritySubsidiesApplyResultModel> {
        @Override
        public void onStart() {
            mViewModel.showProgress(true);
        }

        @Override
        public void onCompleted() {
            mViewModel.showProgress(false);
        }

        @Override
        public void onError(Throwable e) {
            // Reuses onCompleted to hide the progress indicator, since RxJava delivers either
            // onCompleted or onError, not both.
            onCompleted();

            AppRuntime runtime = AppRuntime.getInstance();
            runtime.showToastLongLength(mActivity.getString(R.string.app_service_err));
        }

        @Override
        public void onNext(SocialSecuritySubsidiesApplyResultModel model) {

            // On success the result object goes to the result screen under the "data" key with
            // request code 1; otherwise the server message is shown as a toast.
            if (model.success) {
                Intent intent = new Intent(mActivity, SocialSecuritySubsidiesResultActivity.class);
                intent.putExtra("data", model.resultObject);
                mActivity.startActivityForResult(intent, 1);
            } else {
                AppRuntime runtime = AppRuntime.getInstance();
                runtime.showToastLongLength(model.message);
            }
        }
    }

    /**
     * Turns the list response into a fresh adapter; completion needs no work because the adapter
     * is installed in onNext.
     */
    private class GetListCallback extends Subscriber<SocialSecuritySubsidiesListModel> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            AppRuntime runtime = AppRuntime.getInstance();
            runtime.showToastLongLength(mActivity.getString(R.string.app_service_err));

            // After a network failure the error toast is followed by the ViewModel's empty state.
            mViewModel.empty();
        }

        @Override
        public void onNext(SocialSecuritySubsidiesListModel models) {
            if (models.success) {
                ListAdapter adapter = new ListAdapter(mListener);
                // A successful response with a null resultList still installs an adapter, with
                // zero rows, instead of calling empty().
                if (models.resultList != null) {
                    adapter.setDataList(models.resultList);
                }
                mViewModel.setAdapter(adapter);
            } else {
                AppRuntime runtime = AppRuntime.getInstance();
                runtime.showToastShortLength(models.message);

                mViewModel.empty();
            }
        }
    }

    /**
     * Loading starts inside the constructor, so the ViewModel must already accept setAdapter,
     * showProgress and empty calls when this object is built.
     */
    public SocialSecuritySubsidiesController(BaseActivity activity, ViewModel viewModel) {
        this.mActivity = activity;
        this.mViewModel = viewModel;
        load();
    }

    /**
     * Cancels the latest request but keeps the reference, unlike onDismiss, which also clears it.
     */
    @Override
    public void stop() {
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
    }

    @Override
    public void load() {
        UserStateHelper userStateHelper = UserStateHelper.getInstance();
        UserInfoBean infoBean = userStateHelper.getUserInfo();
        // Uses the current user's id and token from UserStateHelper.
        mScription = new HandleRequest().getSocialSecuritySubsidiesList(infoBean.userId, infoBean.token).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new GetListCallback());
    }

    /**
     * When a dialog is dismissed, the pending request is cancelled and dropped so its callbacks no
     * longer update the ViewModel.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
            mScription = null;
        }
    }

    /**
     * Caches the three text views of item_my_handle_list so binding avoids repeated lookups.
     */
    public class ListHolder extends RecyclerView.ViewHolder {
        public TextView mTitleTv;
        public TextView mProcessingTimeTv;
        public TextView mStatusTv;

        public ListHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv);
            mProcessingTimeTv = (TextView) itemView.findViewById(R.id.processing_time_tv);
            mStatusTv = (TextView) itemView.findViewById(R.id.status_tv);
        }
    }
}
