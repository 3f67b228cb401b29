/*
 * Drives a paged list of common problems fetched through InfoManagerRequest, one page at a time,
 * and reports progress and results to the ViewModel. refresh and search restart at page one, while
 * loadMore asks for the page after the last non-empty one. Responses arrive on the main thread in
 * LoadDataCallback, which creates the adapter on first use and then replaces or appends rows.
 * Tapping a row fetches its detail through GetDetailCallback and opens it in WebViewActivity. List
 * loads and detail fetches share one subscription field, so starting either cancels whichever
 * request is still running.
 */
package www.puyue.com.socialsecurity.ui.activity.searchable;

import android.content.Intent;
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
import www.puyue.com.socialsecurity.data.info_manager.CommonListModel;
import www.puyue.com.socialsecurity.data.info_manager.CommonProblemModel;
import www.puyue.com.socialsecurity.data.info_manager.params.PaginatorModel;
import www.puyue.com.socialsecurity.net.request.InfoManagerRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.activity.WebViewActivity;

public class CommonProblemController implements BaseController {

    /**
     * Last page number that returned at least one row; once page 2 has loaded, loadMore requests
     * page 3.
     */
    private int mPage = 1;
    /**
     * Rows requested per page; a shorter response marks the end of the list.
     */
    private final int PAGE_SIZE = 30;
    /**
     * The one request in flight, list or detail; callbacks set it to null when they finish, so
     * later cancel checks find nothing to stop.
     */
    private Subscription mScription;
    /**
     * Kept between calls so refresh and loadMore reuse the last search text; null until search is
     * first called.
     */
    private String mSearchContent;

    private BaseActivity mActivity;
    private ViewModel mViewModel;
    private CommonProblemAdapter mAdapter;

    /**
     * One listener shared by every row; it reads the row's data from the view tag that
     * onBindViewHolder sets.
     */
    private View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancels any running list load or detail fetch, so only this request's response
            // reaches a callback.
            if(mScription != null && !mScription.isUnsubscribed()){
                mScription.unsubscribe();
            }

            CommonListModel.CommonListData data = (CommonListModel.CommonListData) v.getTag();
            // The request runs on the io scheduler and results come back on the main thread, where
            // the callback can start an activity.
            mScription = new InfoManagerRequest().getCommonProblem((int) data.id).
                    observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).
                    subscribe(new GetDetailCallback());
        }
    };

    public CommonProblemController(BaseActivity activity, ViewModel viewModel){
        mActivity = activity;
        mViewModel = viewModel;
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
     * Has no effect here; this list is never filtered by clz.
     */
    @Override
    public void setClz(int clz) {
    }

    @Override
    public void stop() {
        if(mScription != null && !mScription.isUnsubscribed()){
            mScription.unsubscribe();
        }
    }

    /**
     * Page one for a refresh, otherwise one past mPage; the callback keeps the requested number so
     * it can tell a replace from an append.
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
        // An older load that is still running is cancelled, so its rows cannot be appended after
        // the new page.
        if(mScription != null && !mScription.isUnsubscribed()){
            mScription.unsubscribe();
        }
        mScription = new InfoManagerRequest().getCommonProblemList(paginator, mSearchContent).
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).
                subscribe(callback);
    }

    /**
     * Handles one page response; page is the number that was requested, which is copied to mPage
     * only when rows arrive.
     */
    private class LoadDataCallback extends Subscriber<CommonListModel> {
        private int page;
        public LoadDataCallback(int page){
            this.page = page;
        }
        @Override
        public void onCompleted() {
            mScription = null;
            // Only a first-page load reports refreshCompleted; showProgress(false) runs after
            // every page.
            if(page <= 1){
                mViewModel.refreshCompleted();
            }
            mViewModel.showProgress(false);
        }

        @Override
        public void onError(Throwable e) {
            // Runs the same cleanup as a normal finish, then shows the generic service error text.
            onCompleted();
            AppRuntime appRuntime = AppRuntime.getInstance();
            appRuntime.showToastShortLength(mActivity.getString(R.string.app_service_err));
        }

        @Override
        public void onNext(CommonListModel model) {
            if(model.success){
                // The adapter is built on the first successful response and reused after that;
                // initCompleted runs then and on every page-one response.
                if(mAdapter == null || page <= 1) {
                    if (mAdapter == null) {
                        mAdapter = new CommonProblemAdapter(mItemClickListener);
                        mViewModel.setAdapter(mAdapter);
                    }
                    mViewModel.initCompleted();
                }
                // A null item list is treated as the end of data and leaves the rows untouched.
                if(model.items == null){
                    mViewModel.loadCompleted();
                }else{
                    // mPage moves only when rows arrive, so with mPage 3 and an empty page 4, the
                    // next loadMore asks for page 4 again.
                    if(model.items.size() > 0){
                        mAdapter.addItems(model.items, page);
                        mPage = page;
                    }else if(page <= 1){
                        mAdapter.clear();
                    }
                    // Fewer than 30 rows, zero included, means no further page: 12 rows on page 2
                    // calls loadCompleted, while 30 rows leaves loading open.
                    if(model.items.size() < PAGE_SIZE){
                        mViewModel.loadCompleted();
                    }
                }
            }else{
                // On a failed result the server message is shown and the rows stay as they were.
                AppRuntime.getInstance().showToastLongLength(model.message);
            }
        }
    }

    /**
     * Receives one problem detail and opens its url and title in WebViewActivity under the extras
     * html and title.
     */
    private class GetDetailCallback extends Subscriber<CommonProblemModel> {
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
        public void onNext(CommonProblemModel model) {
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
     * Keeps the rows in its own list and tags each item view with its data, so the shared click
     * listener can find it.
     */
    private static class CommonProblemAdapter extends RecyclerView.Adapter<ItemViewHolder>{

        private List<CommonListModel.CommonListData> mItems;
        private View.OnClickListener mListener;

        public CommonProblemAdapter(View.OnClickListener listener){
            mItems = new ArrayList<>();
            mListener = listener;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View rootView = layoutInflater.inflate(R.layout.item_common_problem, parent, false);
            rootView.setOnClickListener(mListener);
            return new ItemViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            CommonListModel.CommonListData data = mItems.get(position);
            holder.mBriefText.setText(data.title);
            // Rebinding replaces the tag, so a recycled view always reports the data it currently
            // shows.
            holder.itemView.setTag(data);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        /**
         * Page one or lower replaces the rows; a later page appends after the existing ones; then
         * the whole list is redrawn.
         */
        public void addItems(List<CommonListModel.CommonListData> items, int page){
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
     * Holds the brief text view from item_common_problem.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder{

        public TextView mBriefText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mBriefText = (TextView) itemView.findViewById(R.id.brief);
        }
    }
}
