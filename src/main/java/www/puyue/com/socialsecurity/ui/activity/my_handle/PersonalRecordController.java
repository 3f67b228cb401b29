/*
 * Shows the signed-in user's personal-record applications and opens a result screen for the tapped
 * one. The constructor starts the list request. GetListCallback then either fills a new
 * ListAdapter from resultObject and passes it to the view model, or empties the view on an error
 * or an unsuccessful response. A tap needs no further request, because the row's tag already holds
 * the ResultObject, which is sent straight to the result activity. mScription holds the list
 * subscription so that stop() and onDismiss() can cancel it.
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
import www.puyue.com.socialsecurity.data.handle.PersonalRecordResultListModel;
import www.puyue.com.socialsecurity.data.handle.ResultObject;
import www.puyue.com.socialsecurity.net.request.HandleRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.activity.personal_record.PersonalRecordResultActivity;

public class PersonalRecordController implements BaseController {
    private BaseActivity mActivity;
    private ViewModel mViewModel;
    private Subscription mScription;
    /**
     * load() runs during construction, so the view model must be ready for setAdapter or empty
     * before this returns.
     */
    public PersonalRecordController(BaseActivity activity, ViewModel viewModel) {
        mActivity = activity;
        mViewModel = viewModel;

        load();
    }

    @Override
    public void stop() {
        // Leaves the field set, whereas onDismiss also clears it.
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
    }

    @Override
    public void load() {
        UserStateHelper helper = UserStateHelper.getInstance();
        UserInfoBean userInfoBean = helper.getUserInfo();

        // The request runs on the io scheduler, and its callbacks arrive on the main thread, where
        // the adapter and view model are touched.
        mScription = new HandleRequest().personalRecordApplyQuery(userInfoBean.userId, userInfoBean.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new GetListCallback());
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Cancels a load still in flight and drops the reference, so later calls see nothing
        // pending.
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
            mScription = null;
        }
    }

    private class GetListCallback extends Subscriber<PersonalRecordResultListModel> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // Any transport or parsing failure shows a generic service error and an empty view.
            AppRuntime.getInstance().showToastLongLength(mActivity.getString(R.string.app_service_err));
            mViewModel.empty();
        }

        @Override
        public void onNext(PersonalRecordResultListModel personalRecordResultListModel) {
            // A false success flag arrives as a normal response; its server message is shown
            // briefly and the view emptied.
            if (personalRecordResultListModel.success) {
                ListAdapter adapter = new ListAdapter(mListener);
                // A null resultObject leaves the adapter with zero rows rather than passing null
                // to addAll.
                if (personalRecordResultListModel.resultObject != null) {
                    adapter.setDataList(personalRecordResultListModel.resultObject);
                }
                mViewModel.setAdapter(adapter);
            } else {
                AppRuntime runtime = AppRuntime.getInstance();
                runtime.showToastShortLength(personalRecordResultListModel.message);
                mViewModel.empty();
            }
        }
    }

    /**
     * The model shown in the tapped row is read from its tag and passed as the "data" extra, with
     * request code 1.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ResultObject model = (ResultObject) v.getTag();

            Intent intent = new Intent(mActivity, PersonalRecordResultActivity.class);
            intent.putExtra("data", model);
            mActivity.startActivityForResult(intent, 1);
        }
    };

    /**
     * An inner class that still receives the click listener through its constructor; a fresh
     * instance is made for each successful response.
     */
    public class ListAdapter extends RecyclerView.Adapter<ListHolder> {
        private View.OnClickListener mListener;
        private ArrayList<ResultObject> mDataList;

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
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_handle_list, parent, false);
            ListHolder holder = new ListHolder(view);
            // The listener and title are identical for every row, so they are set once when the
            // holder is made.
            holder.itemView.setOnClickListener(mListener);
            holder.mTitleTv.setText(R.string.activity_myhandle_btn_text5);
            return holder;
        }

        @Override
        public void onBindViewHolder(ListHolder holder, int position) {
            Context context = holder.itemView.getContext();

            ResultObject model = mDataList.get(position);

            // Set on each bind so a recycled row's tag matches the model it now displays.
            holder.itemView.setTag(model);

            String time = context.getString(R.string.processing_time_str, model.updateTime);
            holder.mProcessingTimeTv.setText(time);

            // Black stays as the colour when status matches no case.
            int color = Color.BLACK;
            int status = 0;
            try {
                status = model.auditStatus;
            } catch (NumberFormatException ex) {

            }

            // 0 is under review, 1 is not passed, 2 is passed, and 3 is processing complete; any
            // other value sets no text and leaves the colour black. For example, auditStatus 2
            // shows 通过 in the passed colour.
            switch (status) {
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
                case 0: {
                    color = ContextCompat.getColor(context, R.color.my_service_list_state_review);
                    holder.mStatusTv.setText("审核中");
                    break;
                }
            }

            holder.mStatusTv.setTextColor(color);
        }

        /**
         * Appends rather than replaces, then redraws the whole list; it must be called on the main
         * thread.
         */
        @MainThread
        public void setDataList(List<ResultObject> resultObjects) {
            mDataList.addAll(resultObjects);
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the three text views of item_my_handle_list for binding.
     */
    public class ListHolder extends RecyclerView.ViewHolder {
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
