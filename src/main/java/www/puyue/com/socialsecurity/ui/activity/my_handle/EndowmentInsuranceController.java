/*
 * Fetches the signed-in user's endowment insurance applications and shows them as a clickable list
 * through a ViewModel. load() builds a request from the stored user id and token. The request runs
 * on the io scheduler, and GetListCallback receives the result on the main thread. On success a
 * fresh ListAdapter is handed to mViewModel; on failure a toast is shown and mViewModel.empty() is
 * called. Tapping a row opens the result screen for that row's ResultObject, and a RESULT_OK
 * return makes the host activity call load() again.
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
import www.puyue.com.socialsecurity.data.handle.EndowmentInsuranceResultListModel;
import www.puyue.com.socialsecurity.data.handle.ResultObject;
import www.puyue.com.socialsecurity.net.request.HandleRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.activity.endowment_insurance.EndowmentInsuranceResultActivity;

public class EndowmentInsuranceController implements BaseController {

    /**
     * Handle of the request started by the most recent load(); stop() and onDismiss() cancel
     * through it.
     */
    private Subscription mScription;
    private ViewModel mViewModel;
    private BaseActivity mActivity;

    /**
     * One listener is shared by every row. The row's ResultObject comes from the tag set in
     * onBindViewHolder. The screen is started for result with REQUEST_CODE so that
     * MyHandleListActivity can reload when it returns.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ResultObject model = (ResultObject) v.getTag();
            Intent intent = new Intent(mActivity,
                    EndowmentInsuranceResultActivity.class);
            intent.putExtra("data", model);
            mActivity.startActivityForResult(intent,
                    MyHandleListActivity.REQUEST_CODE);
        }
    };

    /**
     * Loading starts at once, so the ViewModel must be able to take setAdapter or empty calls by
     * the time the first main-thread callback arrives.
     */
    public EndowmentInsuranceController(BaseActivity activity, ViewModel viewModel) {
        mActivity = activity;
        mViewModel = viewModel;
        load();
    }

    @Override
    public void load() {
        UserStateHelper helper = UserStateHelper.getInstance();
        UserInfoBean userInfoBean = helper.getUserInfo();
        // subscribeOn puts the network work on io and observeOn delivers onNext and onError on the
        // main thread, whichever order the two calls appear in.
        mScription = new HandleRequest()
                .endowmentInsuranceApplyQuery(userInfoBean.userId,
                        userInfoBean.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new GetListCallback());
    }

    /**
     * Called from the host's onDestroy; it cancels a still-running request but, unlike onDismiss,
     * keeps the handle.
     */
    @Override
    public void stop() {
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
    }

    /**
     * Registered as the loading dialog's dismiss listener, so closing that dialog cancels the
     * in-flight request and drops the handle.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
            mScription = null;
        }
    }

    private class GetListCallback extends Subscriber<
            EndowmentInsuranceResultListModel> {

        @Override
        public void onCompleted() {}

        @Override
        public void onError(Throwable e) {
            // A network or parsing failure gives a long toast with the generic service error, then
            // the empty state.
            AppRuntime.getInstance().showToastLongLength(mActivity.getString
                    (R.string.app_service_err));
            mViewModel.empty();
        }

        @Override
        public void onNext(EndowmentInsuranceResultListModel model) {
            // A reply with success false carries its own message, which is shown as a short toast
            // before the empty state.
            if (model.success) {
                // A new adapter is built per reply, so a reload replaces the list rather than
                // adding to it. A null resultObject still yields an empty adapter instead of the
                // empty view.
                ListAdapter adapter = new ListAdapter(mListener);
                if (model.resultObject != null) {
                    adapter.setDataList(model.resultObject);
                }
                mViewModel.setAdapter(adapter);
            } else {
                AppRuntime.getInstance().showToastShortLength(model.message);
                mViewModel.empty();
            }
        }
    }

    public class ListAdapter extends RecyclerView.Adapter<ListHolder> {

        private ArrayList<ResultObject> mDataList;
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
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_my_handle_list, parent, false);
            ListHolder holder = new ListHolder(itemView);
            // The listener and title are fixed when the holder is created; only per-item data
            // changes in onBindViewHolder.
            holder.itemView.setOnClickListener(mListener);
            holder.mTitleTv.setText(R.string.activity_myhandle_btn_text4);
            return holder;
        }

        @Override
        public void onBindViewHolder(ListHolder holder, int position) {
            Context context = holder.itemView.getContext();
            ResultObject model = mDataList.get(position);
            // mListener reads this tag back on click to know which application was tapped.
            holder.itemView.setTag(model);
            String processingTime = context.getString(
                    R.string.processing_time_str, model.updateTime);
            holder.mProcessingTimeTv.setText(processingTime);
            // An auditStatus of 0 to 3 picks a colour resource and a status label. Any other value
            // keeps black and leaves the status text as it was.
            int color = Color.BLACK;
            switch (model.auditStatus) {
                case 0:
                    color = ContextCompat.getColor(context, R.color.my_service_list_state_review);
                    holder.mStatusTv.setText("\u5ba1\u6838\u4e2d");
                    break;
                case 1:
                    color = ContextCompat.getColor(context, R.color.my_service_list_state_unpass);
                    holder.mStatusTv.setText("\u672a\u901a\u8fc7");
                    break;
                case 2:
                    color = ContextCompat.getColor(context, R.color.my_service_list_state_passed);
                    holder.mStatusTv.setText("\u901a\u8fc7");
                    break;
                case 3:
                    color = ContextCompat.getColor(context, R.color.my_service_list_state_done);
                    holder.mStatusTv.setText("\u529e\u7406\u5b8c\u6210");
                    break;
            }
            holder.mStatusTv.setTextColor(color);
        }

        /**
         * Appends rather than replaces; onNext calls it once per new adapter, on the main thread
         * as the annotation requires.
         */
        @MainThread
        public void setDataList(List<ResultObject> list) {
            mDataList.addAll(list);
            notifyDataSetChanged();
        }

    }

    /**
     * Looks up the three text views of item_my_handle_list once per inflated row, so binding does
     * not search the view tree again.
     */
    public class ListHolder extends RecyclerView.ViewHolder {

        public TextView mTitleTv;
        public TextView mProcessingTimeTv;
        public TextView mStatusTv;

        public ListHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv);
            mProcessingTimeTv = (TextView) itemView.findViewById(
                    R.id.processing_time_tv);
            mStatusTv = (TextView) itemView.findViewById(R.id.status_tv);
        }
    }
}
