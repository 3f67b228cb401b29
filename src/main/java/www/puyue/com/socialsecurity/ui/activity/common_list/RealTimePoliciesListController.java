/*
 * Loads a paged list of latest news items for the category given to the constructor and shows it
 * in a RecyclerView through ViewModel. load sends a PaginatorModel request on an IO thread, and
 * LoadDataCallback applies each page on the main thread and advances mPage. A row tap fetches that
 * item's detail and opens ArticleWebActivity. The adapter is created and attached in the
 * constructor, before the first request, and stop cancels both pending requests.
 */
package www.puyue.com.socialsecurity.ui.activity.common_list;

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
import www.puyue.com.socialsecurity.data.info_manager.NewDealListModel;
import www.puyue.com.socialsecurity.data.info_manager.NewDealModel;
import www.puyue.com.socialsecurity.data.info_manager.params.PaginatorModel;
import www.puyue.com.socialsecurity.net.request.InfoManagerRequest;
import www.puyue.com.socialsecurity.ui.activity.ArticleWebActivity;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.utils.MyLog;

/**
 * func 最新动态列表Controller
 */

public class RealTimePoliciesListController implements BaseController {

    /**
     * A page shorter than this ends paging.
     */
    private final int PAGE_SIZE = 30;
    private ViewModel mViewModel;
    /**
     * Next page number for loadMore; only a successful response that carries a list moves it on.
     */
    private int mPage = 1;
    private int mClz;//查询条件
    private BaseActivity mActivity;
    private Subscription mScription;
    private Subscription mDetailScription;
    private RealTimePoliciesAdapter mAdapter;

    /**
     * @param activity 可用于启动activity
     * @param view     ViewModel的接口界面，用于显示或者操作ui
     * @param clz      查询条件
     */
    public RealTimePoliciesListController(BaseActivity activity, ViewModel view, int clz) {
        mActivity = activity;
        mViewModel = view;

        // Only 0 to 4 are copied; any other clz, including 5, leaves mClz at its default 0.
        switch (clz) {
            case 0:
                mClz = 0;
                break;
            case 1:
                mClz = 1;
                break;
            case 2:
                mClz = 2;
                break;
            case 3:
                mClz = 3;
                break;
            case 4:
                mClz = 4;
                break;
        }
        // The adapter exists before any data arrives, so the ViewModel has an empty list to show
        // while the first page loads.
        mAdapter = new RealTimePoliciesAdapter(mPoliciesItemClickListener);
        mViewModel.setAdapter(mAdapter);
        // mPage is 1, so the first request is page 1.
        loadMore();
    }

    @Override
    public void loadMore() {
        load(false);
    }

    @Override
    public void refresh() {
        // Asks for page 1; the response replaces the rows and sets mPage to 2.
        load(true);
    }

    @Override
    public void stop() {
        // Cancelled subscriptions get no further callbacks, so onCompleted does not run for them.
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
        if (mDetailScription != null && !mDetailScription.isUnsubscribed()) {
            mDetailScription.unsubscribe();
        }
    }

    private void load(boolean isRefresh) {

        // Example: with mPage at 4, loadMore asks for page 4 and refresh asks for page 1.
        int page = isRefresh ? 1 : mPage;

        PaginatorModel paginator = new PaginatorModel();
        paginator.pageNum = page;
        paginator.pageSize = PAGE_SIZE;
        // Cancelling the earlier list request stops an old page from being appended after a newer
        // load has started.
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
        // Network work runs on an IO thread, and results arrive on the main thread, where the
        // adapter and views are touched.
        mScription = new InfoManagerRequest().getNewDealList(paginator, mClz, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LoadDataCallback(page));


    }

    /**
     * One listener serves every row; the tapped item comes from the view tag set in
     * onBindViewHolder.
     */
    private View.OnClickListener mPoliciesItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Detail requests have their own field, so opening an item cancels only an earlier
            // detail request and a list load still in flight keeps running.
            if (mDetailScription != null && !mDetailScription.isUnsubscribed()) {
                mDetailScription.unsubscribe();
            }
            // Row views are reused, so the tag holds the item most recently bound to this view.
            NewDealListModel.ListData data =
                    (NewDealListModel.ListData) v.getTag();
            //调用接口获取文章url，跳转至资讯文章页
            mDetailScription = new InfoManagerRequest().getNewDealList((int)data.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new GetDetailCallback());
        }
    };

    private static class RealTimePoliciesAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        private List<NewDealListModel.ListData> mItems = new ArrayList<>();
        private View.OnClickListener mListener;

        public RealTimePoliciesAdapter(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_realtime_policies, parent, false);
            view.setOnClickListener(mListener);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            NewDealListModel.ListData item = mItems.get(position);
            holder.mTitleView.setText(item.title);
            holder.mContentView.setText(item.brief);
            // The time is set even when null or empty, and the view's visibility is not changed
            // here.
            holder.mTimeView.setText(item.release_time);
            // The click listener reads this tag back.
            holder.itemView.setTag(item);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        /**
         * Page 1 or less replaces the rows and a higher page appends; the whole list is redrawn
         * either way.
         */
        public void addItems(List<NewDealListModel.ListData> items, int page) {
            if (page <= 1) {
                mItems.clear();
            }
            mItems.addAll(items);
            notifyDataSetChanged();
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

    /**
     * Keeps the page this request asked for, so results go to that page whatever later happens to
     * mPage.
     */
    private class LoadDataCallback extends Subscriber<NewDealListModel> {
        private int page;

        public LoadDataCallback(int page) {
            this.page = page;
        }

        @Override
        public void onCompleted() {
            mScription = null;
            // Only first-page loads end a refresh; every load hides the progress indicator.
            if (page <= 1) {
                mViewModel.refreshCompleted();
            }
            mViewModel.showProgress(false);
        }

        @Override
        public void onError(Throwable e) {
            // Logs the error under a fixed tag, then ends the request as success would, so the
            // refresh and progress states are released.
            MyLog.e("kl4403",e.toString());
            onCompleted();
            AppRuntime.getInstance().showToastShortLength(mActivity.getString(R.string.app_service_err));
        }

        @Override
        public void onNext(NewDealListModel response) {
            if (response.success) {

                // initCompleted runs for every first-page response; if the adapter is missing, it
                // is created and attached first.
                if (mAdapter == null || page <= 1) {
                    if (mAdapter == null) {
                        mAdapter = new RealTimePoliciesAdapter(mPoliciesItemClickListener);
                        mViewModel.setAdapter(mAdapter);
                    }
                    mViewModel.initCompleted();
                }

                // A missing list counts as the end of the data; the rows and mPage stay as they
                // are.
                if (response.items == null) {
                    mViewModel.loadCompleted();
                } else {
                    // An empty list is still passed on, so a refresh that returns no items clears
                    // the rows. mPage moves on past every successful page.
                    mAdapter.addItems(response.items, page);
                    mPage = page + 1;
                    // Example: 30 items allow another loadMore; 7 items report the end.
                    if (response.items.size() < PAGE_SIZE) {
                        mViewModel.loadCompleted();
                    }
                }
            } else {
                // Shows the server's message and keeps the current rows.
                AppRuntime.getInstance().showToastLongLength(response.message);
            }
        }
    }

    private class GetDetailCallback extends Subscriber<NewDealModel> {

        @Override
        public void onCompleted() {
            // Marks the detail request as finished; onError also calls this.
            mDetailScription = null;
        }

        @Override
        public void onError(Throwable e) {
            // Logged under the same tag as list errors.
            MyLog.e("kl4403",e.toString());
            onCompleted();
            AppRuntime.getInstance().showToastShortLength(mActivity.getString(R.string.app_service_err));
        }

        @Override
        public void onNext(NewDealModel response) {
            if (response.success) {
                // Passes url, title, release time and read count to ArticleWebActivity under these
                // extra keys.
                Intent intent = new Intent(mActivity, ArticleWebActivity.class);
                intent.putExtra("url", response.resultObject.url);
                intent.putExtra("title", response.resultObject.title);
                intent.putExtra("release_time", response.resultObject.releaseTime);
                intent.putExtra("read_num", response.resultObject.readNumber);
                mActivity.startActivity(intent);
            } else {
                AppRuntime.getInstance().showToastLongLength(response.message);
            }
        }
    }
}
