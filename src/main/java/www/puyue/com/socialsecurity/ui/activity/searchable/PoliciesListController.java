/*
 * Drives a paged list of policies and regulations fetched through InfoManagerRequest, filtered by
 * the search text and the clz value, and reports progress and results to the ViewModel. The
 * constructor fills the ViewModel's spinner from the policies_class string array. refresh and
 * search restart at page one, while loadMore asks for the page after the last non-empty one. On
 * the main thread, LoadDataCallback creates the adapter on first use and then replaces or appends
 * rows. Tapping a row fetches its detail and opens it in WebViewActivity. List and detail requests
 * share one subscription, so starting either cancels the other.
 */
package www.puyue.com.socialsecurity.ui.activity.searchable;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.data.info_manager.PoliciesRegulationListModel;
import www.puyue.com.socialsecurity.data.info_manager.PoliciesRegulationModel;
import www.puyue.com.socialsecurity.data.info_manager.params.PaginatorModel;
import www.puyue.com.socialsecurity.net.request.InfoManagerRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.activity.WebViewActivity;

public class PoliciesListController implements BaseController {

    /**
     * Last page that returned rows; loadMore requests the page after it.
     */
    private int mPage = 1;
    /**
     * A page shorter than this means the list has ended.
     */
    private final int PAGE_SIZE = 30;
    /**
     * The one request in flight, list or detail; null once its callback finishes.
     */
    private Subscription mScription;
    private String mSearchContent;
    /**
     * Sent with every list request; changed only by the constructor and setClz.
     */
    private int mClz;

    private ViewModel mViewModel;
    private BaseActivity mActivity;
    private PoliciesAdapter mAdapter;

    private View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancels any running request first, so a pending list page cannot arrive after the
            // detail fetch starts.
            if(mScription != null && !mScription.isUnsubscribed()){
                mScription.unsubscribe();
            }
            PoliciesRegulationListModel.PoliciesRegulationListData data = (PoliciesRegulationListModel.PoliciesRegulationListData) v.getTag();
            mScription = new InfoManagerRequest().getPoliciesRegulation(data.id).
                    observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).
                    subscribe(new GetDetailCallback());
        }
    };

    public PoliciesListController(BaseActivity activity, ViewModel viewModel, int clz){
        mActivity = activity;
        mViewModel = viewModel;
        mClz = clz;
        // The spinner shows the policies_class entries using the platform's simple spinner
        // layouts.
        String[] policies_class = mActivity.getResources().getStringArray(R.array.policies_class);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,android.R.layout.simple_spinner_item,policies_class);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mViewModel.setSearchClassSpinner(adapter);
    }

    @Override
    public void setClz(int clz) {
        // Does not reload; the new value is used from the next refresh, search or loadMore.
        mClz = clz;
    }

    @Override
    public void stop() {
        // Also called by load, so each new list request first cancels the previous one.
        if(mScription != null && !mScription.isUnsubscribed()){
            mScription.unsubscribe();
        }
    }

    @Override
    public void loadMore() {
        load(false);
    }

    @Override
    public void refresh() {
        load(true);
    }

    @Override
    public void search(String content) {
        mSearchContent = content;
        load(true);
    }

    /**
     * Page 1 for a refresh, otherwise one past mPage; with mPage 2, loadMore asks for page 3, and
     * the callback keeps that number to choose between replacing and appending.
     */
    private void load(boolean refresh){
        int pageNumber;
        if(refresh){
            pageNumber = 1;
        }else{
            pageNumber = mPage + 1;
        }
        PaginatorModel paginator = new PaginatorModel();
        paginator.pageNum = pageNumber;
        paginator.pageSize = PAGE_SIZE;
        LoadDataCallback callback = new LoadDataCallback(pageNumber);
        // Cancelling before subscribing keeps an older page from being appended after the new one.
        stop();
        mScription = new InfoManagerRequest().getPoliciesRegulationList(paginator, mClz, mSearchContent).
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).
                subscribe(callback);
    }

    private class LoadDataCallback extends Subscriber<PoliciesRegulationListModel> {
        private int page;
        public LoadDataCallback(int page){
            this.page = page;
        }
        @Override
        public void onCompleted() {
            // Clearing the field makes the next stop or load skip cancelling.
            mScription = null;
            // Only the first page reports refreshCompleted; progress is hidden after every page.
            if(page <= 1){
                mViewModel.refreshCompleted();
            }
            mViewModel.showProgress(false);
        }

        @Override
        public void onError(Throwable e) {
            // Runs the normal finish cleanup, then shows the generic service error.
            onCompleted();
            AppRuntime appRuntime = AppRuntime.getInstance();
            appRuntime.showToastShortLength(mActivity.getString(R.string.app_service_err));
        }

        @Override
        public void onNext(PoliciesRegulationListModel model) {
            if(model.success){
                // The adapter is made once, on the first successful response; initCompleted runs
                // then and on every page-one response.
                if(mAdapter == null || page <= 1) {
                    if (mAdapter == null) {
                        mAdapter = new PoliciesAdapter(mItemClickListener);
                        mViewModel.setAdapter(mAdapter);
                    }
                    mViewModel.initCompleted();
                }
                // Null items are read as the end of data and leave the rows untouched.
                if(model.items == null){
                    mViewModel.loadCompleted();
                }else{
                    // mPage moves only when rows arrive, so an empty page is requested again by
                    // the next loadMore.
                    if(model.items.size() > 0){
                        mAdapter.addItems(model.items, page);
                        mPage = page;
                    }else if(page <= 1){
                        mAdapter.clear();
                    }
                    // Any page with fewer than 30 rows ends loading: 30 rows on page 1 allows page
                    // 2, while 7 rows does not.
                    if(model.items.size() < PAGE_SIZE){
                        mViewModel.loadCompleted();
                    }
                }
            }else{
                // A failed result shows the server message and leaves the rows as they were.
                AppRuntime.getInstance().showToastLongLength(model.message);
            }
        }
    }

    /**
     * Turns a policy detail into a WebViewActivity launch, with its url under the extra html and
     * its title under title.
     */
    private class GetDetailCallback extends Subscriber<PoliciesRegulationModel> {
        @Override
        public void onCompleted() {
            mScription = null;
        }

        @Override
        public void onError(Throwable e) {
            onCompleted();
            AppRuntime appRuntime = AppRuntime.getInstance();
            appRuntime.showToastShortLength(mActivity.getString(R.string.app_service_err));
        }

        @Override
        public void onNext(PoliciesRegulationModel model) {
            if(model.success){
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("html", model.resultObject.url);
                intent.putExtra("title", model.resultObject.title);
                mActivity.startActivity(intent);
            }else{
                AppRuntime.getInstance().showToastLongLength(model.message);
            }
        }
    }

    /**
     * Keeps its own row list and tags each item view with its data for the shared click listener.
     */
    private static class PoliciesAdapter extends RecyclerView.Adapter<ItemViewHolder>{

        private List<PoliciesRegulationListModel.PoliciesRegulationListData> mItems;
        private View.OnClickListener mListener;

        public PoliciesAdapter(View.OnClickListener listener){
            mItems = new ArrayList<>();
            mListener = listener;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View rootView = layoutInflater.inflate(R.layout.item_policies, parent, false);
            rootView.setOnClickListener(mListener);
            return new ItemViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            PoliciesRegulationListModel.PoliciesRegulationListData data = mItems.get(position);
            holder.mTitleView.setText(data.title);
            holder.mContentView.setText(data.brief);
            // The release time view is hidden when the date is null or empty and shown otherwise;
            // both branches set visibility because a recycled view keeps its last setting.
            if(TextUtils.isEmpty(data.releaseTime)){
                holder.mTimeView.setVisibility(View.GONE);
            }else{
                holder.mTimeView.setVisibility(View.VISIBLE);
                holder.mTimeView.setText(data.releaseTime);
            }
            holder.itemView.setTag(data);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        /**
         * Page one or lower replaces all rows, later pages append, and the whole list is redrawn.
         */
        public void addItems(List<PoliciesRegulationListModel.PoliciesRegulationListData> items, int page){
            if(page <= 1){
                mItems.clear();
            }
            mItems.addAll(items);
            notifyDataSetChanged();
        }

        public void clear(){
            mItems.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the title, content and release time views of item_policies.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder{

        public TextView mTitleView;
        public TextView mContentView;
        public TextView mTimeView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTitleView = (TextView) itemView.findViewById(R.id.title);
            mContentView = (TextView) itemView.findViewById(R.id.content);
            mTimeView = (TextView) itemView.findViewById(R.id.release_time);
        }
    }
}
