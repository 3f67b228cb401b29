/*
 * Loads the paged list of latest policies for the search screen and opens a chosen policy in a web
 * page. search, refresh and loadMore all go through load, which asks InfoManagerRequest for one
 * page filtered by the stored class and search text. LoadDataCallback then fills PoliciesAdapter
 * and tells the ViewModel when a refresh, the first setup or paging has ended. Tapping a row reads
 * that row's data from its view tag, fetches the detail and starts WebViewActivity. One mScription
 * field holds whichever request is running, list or detail, and each new request cancels the one
 * before it.
 */
package www.puyue.com.socialsecurity.ui.activity.searchable;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import www.puyue.com.socialsecurity.data.info_manager.NewDealListModel;
import www.puyue.com.socialsecurity.data.info_manager.NewDealModel;
import www.puyue.com.socialsecurity.data.info_manager.params.PaginatorModel;
import www.puyue.com.socialsecurity.net.request.InfoManagerRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.activity.WebViewActivity;

/*
 * 最新政策列表
 */

public class RealTimePoliciesListController implements BaseController {
    private BaseActivity mActivity;
    private ViewModel mViewModel;
    /**
     * Class filter sent with every list request; setClz replaces it without starting a load.
     */
    private int mClz;
    /**
     * Last search text, kept so refresh and loadMore repeat the same query; null until search is
     * called.
     */
    private String mSearchContent;
    private PoliciesAdapter mAdapter;
    /**
     * Last page that returned items; it moves only in onNext, so an empty or failed loadMore asks
     * for the same next page again.
     */
    private int mPage = 1;
    /**
     * Page size requested; a page shorter than this is taken as the end of the list.
     */
    private final int PAGE_SIZE = 30;
    /**
     * Running request, list or detail; callbacks set it to null when they finish, so stop and
     * later loads find nothing to cancel.
     */
    private Subscription mScription;

    public RealTimePoliciesListController(BaseActivity activity,
                                          ViewModel viewModel, int clz) {
        mActivity = activity;
        mViewModel = viewModel;
        mClz = clz;
        // Spinner entries come from a string array resource; the view decides whether to show
        // them.
        String[] mItems = activity.getResources().getStringArray(
                R.array.realtime_policies_class);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_spinner_item, mItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mViewModel.setSearchClassSpinner(adapter);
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
    public void search(String value) {
        mSearchContent = value;
        load(true);
    }

    /**
     * Refresh restarts at page 1, otherwise it asks for mPage + 1; with mPage 2, loadMore requests
     * page 3 of 30 items. The requested page is passed to the callback because mPage changes only
     * after a non-empty result.
     */
    private void load(boolean refresh) {
        int page;
        if (refresh) {
            page = 1;
        } else {
            page = mPage + 1;
        }
        PaginatorModel paginator = new PaginatorModel();
        paginator.pageNum = page;
        paginator.pageSize = PAGE_SIZE;
        // Cancels the earlier request so a late reply cannot overwrite the list with stale data.
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
        // The request runs on the io scheduler and its callbacks run on the main thread, because
        // they touch views.
        mScription = new InfoManagerRequest().getNewDealList(paginator, mClz,
                mSearchContent).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new LoadDataCallback(page));
    }

    @Override
    public void setClz(int clz) {
        mClz = clz;
    }

    @Override
    public void stop() {
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
    }

    /**
     * Handles one list request; page is the page it asked for.
     */
    private class LoadDataCallback extends Subscriber<NewDealListModel> {
        private int page;

        public LoadDataCallback(int page) {
            this.page = page;
        }

        @Override
        public void onCompleted() {
            mScription = null;
            // Only a page-1 load can come from a swipe refresh, so only it stops the refresh
            // indicator.
            if (page <= 1) {
                mViewModel.refreshCompleted();
            }
            mViewModel.showProgress(false);
        }

        @Override
        public void onError(Throwable e) {
            // Reuses onCompleted so the indicators are reset on failure too, then shows a generic
            // error toast.
            onCompleted();
            AppRuntime.getInstance().showToastShortLength(
                    mActivity.getString(R.string.app_service_err));
        }

        @Override
        public void onNext(NewDealListModel model) {
            if (model.success) {
                // The adapter is created and installed once. Every page-1 result also calls
                // initCompleted, which re-attaches the listeners that loadCompleted may have
                // removed.
                if (mAdapter == null || page <= 1) {
                    if (mAdapter == null) {
                        mAdapter = new PoliciesAdapter(mItemClickListener);
                        mViewModel.setAdapter(mAdapter);
                    }
                    mViewModel.initCompleted();
                }
                // Null items are taken as no more data.
                if (model.items == null) {
                    mViewModel.loadCompleted();
                } else {
                    if (model.items.size() > 0) {
                        // Page 1 replaces the rows and later pages append them; this is the only
                        // place mPage moves.
                        mAdapter.addItems(model.items, page);
                        mPage = page;
                    } else if (page <= 1) {
                        mAdapter.clear();
                    }
                    // With 12 items on a page of 30, paging ends; exactly 30 keeps loadMore
                    // active, and the next page may then come back empty.
                    if (model.items.size() < PAGE_SIZE) {
                        mViewModel.loadCompleted();
                    }
                }
            } else {
                // Server-side failure: its message is shown and the list is left as it was.
                AppRuntime.getInstance().showToastLongLength(model.message);
            }
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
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

    private static class PoliciesAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private List<NewDealListModel.ListData> mItems = new ArrayList<>();
        private View.OnClickListener mListener;

        public PoliciesAdapter(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_realtime_policies, parent, false);
            // All rows share one listener, which tells them apart by the tag set in
            // onBindViewHolder.
            view.setOnClickListener(mListener);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            NewDealListModel.ListData data = mItems.get(position);
            holder.mTitleView.setText(data.title);
            holder.mContentView.setText(data.brief);
            holder.mTimeView.setText(data.release_time);
            // The row's data becomes its tag so mItemClickListener can read it back.
            holder.itemView.setTag(data);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        /**
         * A page of 1 or lower clears the list first, so a refresh or new search replaces the list
         * rather than extending it.
         */
        public void addItems(List<NewDealListModel.ListData> items, int page) {
            if (page <= 1) {
                mItems.clear();
            }
            mItems.addAll(items);
            notifyDataSetChanged();
        }

        public void clear() {
            mItems.clear();
            notifyDataSetChanged();
        }
    }

    private View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shares mScription with list loading, so opening a detail cancels any page load in
            // progress.
            if (mScription != null && !mScription.isUnsubscribed()) {
                mScription.unsubscribe();
            }
            NewDealListModel.ListData data = (NewDealListModel.ListData) v.getTag();
            // The row id is narrowed to int for the detail request.
            mScription = new InfoManagerRequest().getNewDealList((int) data.id).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(new GetDetailCallback());
        }
    };

    private class GetDetailCallback extends Subscriber<NewDealModel> {
        @Override
        public void onCompleted() {
            // Sets the shared field to null so later loads see no request to cancel.
            mScription = null;
        }

        @Override
        public void onError(Throwable e) {
            onCompleted();
            AppRuntime.getInstance().showToastShortLength(
                    mActivity.getString(R.string.app_service_err));
        }

        @Override
        public void onNext(NewDealModel model) {
            if (model.success) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                // WebViewActivity receives the detail's url under the key html, and the detail's
                // title.
                intent.putExtra("html", model.resultObject.url);
                intent.putExtra("title", model.resultObject.title);
                mActivity.startActivity(intent);
            } else {
                AppRuntime.getInstance().showToastLongLength(model.message);
            }
        }
    }
}
