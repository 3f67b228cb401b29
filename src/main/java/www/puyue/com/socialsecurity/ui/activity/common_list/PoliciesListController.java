/*
 * Loads a paged list of policy articles for the category given to the constructor and shows it in
 * a RecyclerView through the ViewModel interface. load builds a PaginatorModel and runs the
 * request on an IO thread. LoadDataCallback then gets the result on the main thread, creates the
 * adapter on the first success, replaces or appends rows and advances mPage. Tapping a row sends a
 * detail request, and GetDetailCallback opens ArticleWebActivity with the result. The constructor
 * starts the first load at once, and stop cancels both pending requests so neither callback runs
 * afterwards.
 */
package www.puyue.com.socialsecurity.ui.activity.common_list;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import www.puyue.com.socialsecurity.data.info_manager.PoliciesRegulationListModel;
import www.puyue.com.socialsecurity.data.info_manager.PoliciesRegulationModel;
import www.puyue.com.socialsecurity.data.info_manager.params.PaginatorModel;
import www.puyue.com.socialsecurity.net.request.InfoManagerRequest;
import www.puyue.com.socialsecurity.ui.activity.ArticleWebActivity;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;

/**
 * func 各种类型的政策列表Controller
 */

public class PoliciesListController implements BaseController {

    /**
     * A page that returns fewer than this many items is taken as the last one.
     */
    private final int PAGE_SIZE = 30;
    private ViewModel mViewModel;
    /**
     * Next page number for loadMore; it starts at 1 and only a successful response moves it on.
     */
    private int mPage = 1;
    private int mClz;//查询条件
    private BaseActivity mActivity;
    /**
     * Pending list request; each load replaces it and its callback clears it, so a non-null value
     * marks a page still loading.
     */
    private Subscription mScription;
    private Subscription mDetailScription;
    /**
     * Null until the first successful list response, which creates it and hands it to the
     * ViewModel.
     */
    private PoliciesAdapter mAdapter;

    /**
     * @param activity 可用于启动activity
     * @param view     ViewModel的接口界面，用于显示或者操作ui
     * @param clz      查询条件
     */
    public PoliciesListController(BaseActivity activity, ViewModel view, int clz) {
        mActivity = activity;
        mViewModel = view;

        // Only 0 to 5 are copied; any other clz leaves mClz at its default 0, so clz 9 queries the
        // same as clz 0.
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
            case 5:
                mClz = 5;
                break;
        }
        // mPage is 1 here, so the first request is page 1 and its callback treats it as a
        // first-page load.
        loadMore();
    }

    @Override
    public void loadMore() {
        load(false);
    }

    @Override
    public void refresh() {
        // mPage is not reset here; it becomes 2 when the page 1 response arrives.
        load(true);
    }

    @Override
    public void stop() {
        // A cancelled subscriber gets no further callbacks, so onCompleted does not run for it;
        // the isUnsubscribed check makes a second stop harmless.
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
        if (mDetailScription != null && !mDetailScription.isUnsubscribed()) {
            mDetailScription.unsubscribe();
        }
    }

    private void load(boolean isRefresh) {

        // Example: after pages 1 and 2 have loaded, mPage is 3, so loadMore asks for page 3 and
        // refresh asks for page 1.
        int page = isRefresh ? 1 : mPage;

        PaginatorModel paginator = new PaginatorModel();
        paginator.pageNum = page;
        paginator.pageSize = PAGE_SIZE;
        // Only one list request runs at a time. Cancelling the older one stops a late page from
        // arriving after a refresh and being appended to the fresh list.
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
        // The request runs on an IO thread, and the callback runs on the main thread, where it may
        // touch the adapter and views.
        mScription = new InfoManagerRequest().getPoliciesRegulationList(paginator, mClz, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LoadDataCallback(page));


    }

    /**
     * One listener serves every row; it finds the tapped item in the view tag set by
     * onBindViewHolder.
     */
    private View.OnClickListener mPoliciesItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Detail requests have their own field, so opening an item cancels only a detail
            // request still in flight.
            if (mDetailScription != null && !mDetailScription.isUnsubscribed()) {
                mDetailScription.unsubscribe();
            }
            PoliciesRegulationListModel.PoliciesRegulationListData data =
                    (PoliciesRegulationListModel.PoliciesRegulationListData) v.getTag();
            //调用接口获取文章url，跳转至资讯文章页
            mDetailScription = new InfoManagerRequest().getPoliciesRegulation(data.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new GetDetailCallback());
        }
    };

    private static class PoliciesAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        private List<PoliciesRegulationListModel.PoliciesRegulationListData> mItems = new ArrayList<>();
        private View.OnClickListener mListener;

        public PoliciesAdapter(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_policies, parent, false);
            view.setOnClickListener(mListener);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            PoliciesRegulationListModel.PoliciesRegulationListData item = mItems.get(position);
            holder.mTitleView.setText(item.title);
            holder.mContentView.setText(item.brief);
            // A null or empty release time hides the view. The VISIBLE in the other branch is
            // needed because a recycled row may have been hidden for an earlier item.
            if (TextUtils.isEmpty(item.releaseTime)) {
                holder.mTimeView.setVisibility(View.GONE);
            } else {
                holder.mTimeView.setVisibility(View.VISIBLE);
                holder.mTimeView.setText(item.releaseTime);
            }
            holder.itemView.setTag(item);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        /**
         * Page 1 or less replaces the rows, as a refresh does; a higher page appends. The whole
         * list is redrawn either way.
         */
        public void addItems(List<PoliciesRegulationListModel.PoliciesRegulationListData> items, int page) {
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
     * Each request gets its own callback holding the page it asked for, so the result goes to that
     * page even if mPage has changed since.
     */
    private class LoadDataCallback extends Subscriber<PoliciesRegulationListModel> {
        private int page;

        public LoadDataCallback(int page) {
            this.page = page;
        }

        @Override
        public void onCompleted() {
            mScription = null;
            // Only first-page loads end a refresh; every load, success or failure, hides the
            // progress indicator.
            if (page <= 1) {
                mViewModel.refreshCompleted();
            }
            mViewModel.showProgress(false);
        }

        @Override
        public void onError(Throwable e) {
            // A failure ends the request the same way success does, so the refresh and progress
            // states are still released, and then a generic service error is shown.
            onCompleted();
            AppRuntime.getInstance().showToastShortLength(mActivity.getString(R.string.app_service_err));
        }

        @Override
        public void onNext(PoliciesRegulationListModel response) {
            if (response.success) {

                // On the first success the adapter is created and attached. initCompleted runs
                // then and on every first-page response.
                if (mAdapter == null || page <= 1) {
                    if (mAdapter == null) {
                        mAdapter = new PoliciesAdapter(mPoliciesItemClickListener);
                        mViewModel.setAdapter(mAdapter);
                    }
                    mViewModel.initCompleted();
                }

                // A missing list is treated as the end of the data, and neither the rows nor mPage
                // change.
                if (response.items == null) {
                    mViewModel.loadCompleted();
                } else {
                    // An empty later page adds nothing and leaves mPage as it is; an empty first
                    // page clears the list. Since 0 is below PAGE_SIZE, the end is still
                    // signalled.
                    if (response.items.size() > 0 || page <= 1) {
                        mAdapter.addItems(response.items, page);
                        mPage = page + 1;
                    }
                    // Example: a page of 30 leaves more loading possible; a page of 12 reports the
                    // end.
                    if (response.items.size() < PAGE_SIZE) {
                        mViewModel.loadCompleted();
                    }
                }
            } else {
                // The server's own message is shown and the list stays as it was.
                AppRuntime.getInstance().showToastLongLength(response.message);
            }
        }
    }

    private class GetDetailCallback extends Subscriber<PoliciesRegulationModel> {

        @Override
        public void onCompleted() {
            // Marks the detail request as finished; onError also calls this.
            mDetailScription = null;
        }

        @Override
        public void onError(Throwable e) {
            onCompleted();
            AppRuntime.getInstance().showToastShortLength(mActivity.getString(R.string.app_service_err));
        }

        @Override
        public void onNext(PoliciesRegulationModel response) {
            if (response.success) {
                // The article's url, title, release time and read count go to ArticleWebActivity
                // as extras under these keys.
                Intent intent = new Intent(mActivity, ArticleWebActivity.class);
                intent.putExtra("url", response.resultObject.url);
                intent.putExtra("title", response.resultObject.title);
                intent.putExtra("release_time", response.resultObject.release_time);
                intent.putExtra("read_num", response.resultObject.readNumber);
                mActivity.startActivity(intent);
            } else {
                AppRuntime.getInstance().showToastLongLength(response.message);
            }
        }
    }
}
