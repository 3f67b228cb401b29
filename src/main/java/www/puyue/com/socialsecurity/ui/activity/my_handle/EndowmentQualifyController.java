/*
 * Fetches the signed-in user's endowment qualification applications and lists them through a
 * ViewModel, following the same flow as the insurance controller. load() sends the stored user id
 * and token. GetListCallback either hands mViewModel a new ListAdapter filled with
 * PensionCertificationInfo rows, or shows a toast and calls mViewModel.empty(). A row tap opens
 * the qualification result screen for result, and a RESULT_OK return makes the host activity call
 * load() again. Because load() first calls stop(), and stop() and onDismiss() both act on
 * mScription, at most one request is live at a time.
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
import www.puyue.com.socialsecurity.data.handle.EndowmentQualifyApplyQueryModel;
import www.puyue.com.socialsecurity.data.handle.PensionCertificationInfo;
import www.puyue.com.socialsecurity.net.request.HandleRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.activity.endowment_qualify.EndowmentQualifyResultActivity;

public class EndowmentQualifyController implements BaseController {

    private BaseActivity mActivity;
    private ViewModel mViewModel;
    /**
     * Handle of the current request; load(), stop() and onDismiss() all go through it.
     */
    private Subscription mScription;

    /**
     * The row's PensionCertificationInfo is read from the view tag set in onBindViewHolder.
     * REQUEST_CODE lets the host reload after the result screen returns RESULT_OK.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PensionCertificationInfo model = (PensionCertificationInfo) v
                    .getTag();
            Intent intent = new Intent(mActivity,
                    EndowmentQualifyResultActivity.class);
            intent.putExtra("data", model);
            mActivity.startActivityForResult(intent,
                    MyHandleListActivity.REQUEST_CODE);
        }
    };


    /**
     * load() runs inside the constructor, so results can reach the ViewModel soon after the host
     * creates this controller.
     */
    public EndowmentQualifyController(BaseActivity activity,
                                      ViewModel viewModel) {
        mActivity = activity;
        mViewModel = viewModel;
        load();
    }

    /**
     * Cancels a running request but keeps the handle; load() relies on this before it starts a new
     * one.
     */
    @Override
    public void stop() {
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
    }

    @Override
    public void load() {
        UserStateHelper helper = UserStateHelper.getInstance();
        UserInfoBean userInfoBean = helper.getUserInfo();
        // The fetch runs on the io scheduler and results arrive on the main thread, where the
        // adapter is built. Each call cancels the previous request before replacing mScription.
        stop();
        mScription = new HandleRequest()
                .queryEndowmentQualify(userInfoBean.userId,
                        userInfoBean.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new GetListCallback());
    }

    /**
     * The loading dialog's dismiss listener. Dismissing the dialog cancels the request and clears
     * the handle, so a later stop() does nothing.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mScription != null && !mScription.isUnsubscribed()){
            mScription.unsubscribe();
            mScription = null;
        }
    }

    public class ListAdapter extends RecyclerView.Adapter<ListHolder> {

        /**
         * Filled only through setDataList; starts empty, so getItemCount() is 0 until data
         * arrives.
         */
        private ArrayList<PensionCertificationInfo> mDataList;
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
            // Click handling and the fixed title are set once per created holder, not on every
            // bind.
            holder.itemView.setOnClickListener(mListener);
            holder.mTitleTv.setText(R.string.activity_myhandle_btn_text9);
            return holder;
        }

        @Override
        public void onBindViewHolder(ListHolder holder, int position) {
            Context context = holder.itemView.getContext();
            PensionCertificationInfo model = mDataList.get(position);
            // The tag is what mListener casts back to PensionCertificationInfo on click.
            holder.itemView.setTag(model);
            String processingTime = context.getString(
                    R.string.processing_time_str, model.updateTime);
            holder.mProcessingTimeTv.setText(processingTime);
            // An auditStatus of 0, 1, 2 or 3 selects a matching colour resource and label. Other
            // values fall through with black text and no new label.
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
         * Adds to the existing rows rather than replacing them. Each adapter receives one list in
         * onNext, so rows do not pile up across reloads.
         */
        @MainThread
        public void setDataList(List<PensionCertificationInfo> list) {
            mDataList.addAll(list);
            notifyDataSetChanged();
        }

    }

    /**
     * Caches the title, processing time and status views of item_my_handle_list for reuse by
     * RecyclerView.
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

    private class GetListCallback extends Subscriber<
            EndowmentQualifyApplyQueryModel> {

        @Override
        public void onCompleted() {}

        @Override
        public void onError(Throwable e) {
            // Transport or parse errors get the long generic error toast, then the empty view.
            AppRuntime.getInstance().showToastLongLength(mActivity.getString
                    (R.string.app_service_err));
            mViewModel.empty();
        }

        @Override
        public void onNext(EndowmentQualifyApplyQueryModel model) {
            // Only a successful reply builds an adapter; otherwise the server's message is shown
            // and the list goes to its empty state.
            if (model.success) {
                ListAdapter adapter = new ListAdapter(mListener);
                // A null resultObject leaves the new adapter empty, yet it is still set on the
                // list.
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
}
