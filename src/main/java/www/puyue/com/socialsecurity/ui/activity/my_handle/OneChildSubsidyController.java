/*
 * Loads the signed-in user's one-child subsidy applications into a list and, when a row is tapped,
 * fetches that application's result before opening a result screen. The constructor starts the
 * list request at once. GetListCallback then either builds a fresh ListAdapter with the shared
 * click listener and hands it to the view model, or empties the view. A tap reads the bound model
 * from the row's tag and starts a detail request, whose GetDetailCallback drives the progress
 * indicator. Both requests share mScription, so stop() and onDismiss() act on whichever request
 * was started last.
 */
package www.puyue.com.socialsecurity.ui.activity.my_handle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import www.puyue.com.socialsecurity.data.handle.OneChildSubsidyApplyResultModel;
import www.puyue.com.socialsecurity.data.handle.OneChildSubsidyDataModel;
import www.puyue.com.socialsecurity.data.handle.OneChildSubsidyListModel;
import www.puyue.com.socialsecurity.net.request.HandleRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.activity.one_child_subsidy.OneChildSubsidyResultActivity;

/**
 * Also serves as a dialog dismiss listener: dismissing a dialog it is attached to cancels the
 * current request.
 */
public class OneChildSubsidyController implements BaseController, DialogInterface.OnDismissListener {
    private BaseActivity mActivity;
    private ViewModel mViewModel;
    /**
     * Holds only the most recent request's subscription; a row tap overwrites the one set by
     * load().
     */
    private Subscription mScription;
    public OneChildSubsidyController(BaseActivity activity, ViewModel viewModel) {
        mActivity = activity;
        mViewModel = viewModel;

        // The list request starts during construction, so the view model must already accept
        // setAdapter or empty calls.
        load();
    }

    @Override
    public void stop() {
        // Skips the call when nothing was started or the request was already cancelled.
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
    }

    @Override
    public void load() {
        // The user's id and token are the request credentials; a null user info would throw here
        // before any request starts.
        UserStateHelper helper = UserStateHelper.getInstance();
        UserInfoBean userInfoBean = helper.getUserInfo();

        // subscribeOn moves the network call onto the io scheduler, while observeOn delivers every
        // callback on the main thread so the subscriber can touch views directly.
        mScription = new HandleRequest().getOneChildSubsidyList(userInfoBean.userId, userInfoBean.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new GetListCallback());
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Unlike stop(), this also clears the field, so a later stop() or dismiss finds nothing to
        // cancel.
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
            mScription = null;
        }
    }

    /**
     * Receives the list response; onCompleted needs no work because every UI change happens in
     * onNext or onError.
     */
    private class GetListCallback extends Subscriber<OneChildSubsidyListModel> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // Network or parsing failures show a generic service error and switch the view to its
            // empty state.
            AppRuntime.getInstance().showToastLongLength(mActivity.getString(R.string.app_service_err));
            mViewModel.empty();
        }

        @Override
        public void onNext(OneChildSubsidyListModel oneChildSubsidyListModel) {
            // success is the server's own flag; a false value still arrives through onNext, so its
            // message is shown and the view emptied here.
            if (oneChildSubsidyListModel.success) {
                // A new adapter per response keeps setDataList's append from stacking a reload
                // onto old rows.
                ListAdapter adapter = new ListAdapter(mListener);
                // A successful response with a null list yields an adapter with zero rows, since
                // addAll would throw on null.
                if (oneChildSubsidyListModel.resultList != null) {
                    adapter.setDataList(oneChildSubsidyListModel.resultList);
                }
                mViewModel.setAdapter(adapter);
            } else {
                AppRuntime runtime = AppRuntime.getInstance();
                runtime.showToastShortLength(oneChildSubsidyListModel.message);
                mViewModel.empty();
            }
        }
    }

    /**
     * Shared by every row; each bound view carries its model in its tag, which is how one listener
     * knows which application was tapped.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OneChildSubsidyDataModel model = (OneChildSubsidyDataModel) v.getTag();

            UserStateHelper helper = UserStateHelper.getInstance();
            UserInfoBean userInfoBean = helper.getUserInfo();

            // model.id identifies the application whose result is fetched, and this assignment
            // replaces the list subscription in mScription.
            mScription = new HandleRequest().queryGetOneChildResult(userInfoBean.userId, userInfoBean.token, model.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new GetDetailCallback());
        }
    };

    /**
     * Shows progress while the detail request runs; on success it opens the result screen with the
     * returned object as the "data" extra and request code 1.
     */
    private class GetDetailCallback extends Subscriber<OneChildSubsidyApplyResultModel> {
        /**
         * Runs on the tapping thread before the request is subscribed, so progress appears
         * immediately.
         */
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
            // RxJava delivers either onError or onCompleted, not both, so the progress indicator
            // is hidden explicitly here.
            onCompleted();
            AppRuntime.getInstance().showToastLongLength(mActivity.getString(R.string.app_service_err));
        }

        @Override
        public void onNext(OneChildSubsidyApplyResultModel oneChildSubsidyApplyResultModel) {
            if (oneChildSubsidyApplyResultModel.success) {
                Intent intent = new Intent(mActivity, OneChildSubsidyResultActivity.class);
                intent.putExtra("data", oneChildSubsidyApplyResultModel.resultObject);
                mActivity.startActivityForResult(intent, 1);
            } else {
                AppRuntime.getInstance().showToastLongLength(oneChildSubsidyApplyResultModel.message);
            }
        }
    }

    /**
     * Static, so it keeps no reference to the controller; the click listener is passed in instead.
     * It starts empty, so getItemCount is 0 until setDataList runs.
     */
    public static class ListAdapter extends RecyclerView.Adapter<ListHolder> {
        private View.OnClickListener mListener;
        private ArrayList<OneChildSubsidyDataModel> mDataList;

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
            // Inflated with attachToRoot false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_handle_list, parent, false);
            ListHolder holder = new ListHolder(view);
            // The listener and title are the same for every row, so they are set once per holder
            // rather than on each bind.
            holder.itemView.setOnClickListener(mListener);
            holder.mTitleTv.setText(R.string.activity_myhandle_btn_text10);
            return holder;
        }

        @Override
        public void onBindViewHolder(ListHolder holder, int position) {
            Context context = holder.itemView.getContext();

            OneChildSubsidyDataModel model = mDataList.get(position);

            // Recycled holders get the current position's model, keeping the tag in step with what
            // the row shows.
            holder.itemView.setTag(model);

            String time = context.getString(R.string.processing_time_str, model.blsj);
            holder.mProcessingTimeTv.setText(time);
            int color;
            // zt picks the label and colour: 1 is not passed, 2 is passed, and 3 is processing
            // complete; every other value, including 0, shows under review. For example, zt 3
            // shows 办理完成 in the done colour.
            switch (model.zt) {

                case 1: {
                    color = ContextCompat.getColor(context, R.color.my_service_list_state_unpass);
                    holder.mStatusTv.setText("未通过");
                    break;
                }
                case 2: {
                    color = ContextCompat.getColor(context, R.color.my_service_list_state_passed);
                    holder.mStatusTv.setText("通过");
                    break;
                }
                case 3: {
                    color = ContextCompat.getColor(context, R.color.my_service_list_state_done);
                    holder.mStatusTv.setText("办理完成");
                    break;
                }
                default:
                    color = ContextCompat.getColor(context, R.color.my_service_list_state_review);
                    holder.mStatusTv.setText("审核中");
            }

            holder.mStatusTv.setTextColor(color);
        }

        /**
         * Appends to the existing rows rather than replacing them, then redraws the whole list; it
         * must run on the main thread.
         */
        @MainThread
        public void setDataList(List<OneChildSubsidyDataModel> dataList) {
            mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the three text views once per inflated row, so binding needs no further
     * findViewById calls.
     */
    public static class ListHolder extends RecyclerView.ViewHolder {
        public TextView mTitleTv;
        public TextView mProcessingTimeTv;
        public TextView mStatusTv;

        public ListHolder(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.title_tv);
            mProcessingTimeTv = itemView.findViewById(R.id.processing_time_tv);
            mStatusTv = itemView.findViewById(R.id.status_tv);
        }
    }
}
