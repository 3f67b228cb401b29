/*
 * Drives the common-problem list: it requests pages of PAGE_SIZE items, feeds them to its adapter
 * and tells the ViewModel when a refresh or the last page is done. Only one request runs at a
 * time, tracked in mScription. Starting a list load or tapping a row cancels whatever is running,
 * and each callback clears the field when it ends. Tapping a row fetches that problem's detail and
 * opens ArticleWebActivity with its url, title, release time and read count. The constructor
 * issues the first load, so loading starts as soon as the controller exists.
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
import www.puyue.com.socialsecurity.data.info_manager.CommonListModel;
import www.puyue.com.socialsecurity.data.info_manager.CommonProblemModel;
import www.puyue.com.socialsecurity.data.info_manager.params.PaginatorModel;
import www.puyue.com.socialsecurity.net.request.InfoManagerRequest;
import www.puyue.com.socialsecurity.ui.activity.ArticleWebActivity;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;

/**
 * 控制通用问题界面的controller。
 */
public class CommonProblemController implements BaseController {
    private BaseActivity mActivity;
    private ViewModel mViewModel;
    /**
     * Shared by list loads and detail fetches. A value that is null or unsubscribed means nothing
     * is running, and every cancel check relies on that.
     */
    private Subscription mScription;
    private CommonProblemAdapter mAdapter;
    // last successfully loaded page, 0 before the first load
    private int mPage = 0;
    /**
     * A page with fewer items than this is treated as the last one.
     */
    private final int PAGE_SIZE = 30;
    private View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A running list load is dropped before the detail fetch, and its spinners are hidden
            // here because its callback will no longer run.
            if (mScription != null && !mScription.isUnsubscribed()) {
                mScription.unsubscribe();
                mViewModel.refreshCompleted();
                mViewModel.showProgress(false);
            }
            // The row's item was stored as the view tag in onBindViewHolder, and its id is
            // narrowed to int for the request.
            CommonListModel.CommonListData data = (CommonListModel.CommonListData) v.getTag();
            mScription = new InfoManagerRequest().getCommonProblem((int) data.id)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new GetDetailCallback());
        }
    };

    public CommonProblemController(BaseActivity activity, ViewModel viewModel) {
        mActivity = activity;
        mViewModel = viewModel;
        // mPage is still 0 at this point, so this first call requests page 1.
        loadMore();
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
    public void stop() {
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
    }

    private void load(boolean refresh) {
        int page;
        if (refresh) {
            page = 1;
        } else {
            // For example, after pages 1 and 2 have arrived, mPage is 2 and load-more asks for
            // page 3. A refresh always restarts at page 1, and mPage stays unchanged until the
            // response arrives.
            page = mPage + 1;
        }
        PaginatorModel params = new PaginatorModel();
        params.pageNum = page;
        params.pageSize = PAGE_SIZE;
        // A new list request replaces the running one; the spinner it showed is hidden here.
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
            if (refresh) {
                mViewModel.showProgress(false);
            } else {
                mViewModel.refreshCompleted();
            }
        }
        // Network work runs on an io thread and results arrive on the main thread, where the
        // callbacks touch views. The callback keeps the page number so the response is handled as
        // that page.
        mScription = new InfoManagerRequest().getCommonProblemList(params, null)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new LoadDataCallback(page));
    }

    private class GetDetailCallback extends Subscriber<CommonProblemModel> {
        @Override
        public void onCompleted() {
            // Clearing the field lets later cancel checks see that nothing is running.
            mScription = null;
        }

        @Override
        public void onError(Throwable e) {
            // RxJava calls either onError or onCompleted but never both, so the shared cleanup is
            // called directly here.
            onCompleted();
            AppRuntime.getInstance().showToastShortLength(mActivity.getString(R.string.app_service_err));
        }

        @Override
        public void onNext(CommonProblemModel datas) {
            // A response whose success flag is false carries a message to show instead of a
            // detail.
            if (datas.success) {
                Intent intent = new Intent(mActivity, ArticleWebActivity.class);
                intent.putExtra("url", datas.resultObject.url);
                intent.putExtra("title", datas.resultObject.title);
                intent.putExtra("release_time", datas.resultObject.releaseTime);
                intent.putExtra("read_num", datas.resultObject.readNumber);
                mActivity.startActivity(intent);
            } else {
                AppRuntime.getInstance().showToastLongLength(datas.message);
            }
        }
    }

    private class LoadDataCallback	extends Subscriber<CommonListModel> {
        private int page;

        public LoadDataCallback(int page) {
            this.page = page;
        }

        @Override
        public void onCompleted() {
            mScription = null;

            // Only a page-1 load can come from the swipe refresh, so only then is its spinner
            // stopped; showProgress(false) hides the full-list progress.
            if (page <= 1) {
                mViewModel.refreshCompleted();
            }
            mViewModel.showProgress(false);
        }

        @Override
        public void onError(Throwable e) {
            onCompleted();
            // Even a failed first load gets an empty adapter and the listeners, so the user can
            // still swipe to retry.
            if (mAdapter == null) {
                initList();
            }
            AppRuntime.getInstance().showToastShortLength(mActivity.getString(R.string.app_service_err));
        }

        private void initList() {
            if (mAdapter == null) {
                mAdapter = new CommonProblemAdapter(mItemClickListener);
                mViewModel.setAdapter(mAdapter);
            }
            // This runs after every successful page-1 response, not just the first one, so it
            // re-registers the load-more listener that loadCompleted removed.
            mViewModel.initCompleted();
        }

        @Override
        public void onNext(CommonListModel datas) {
            if (datas.success) {
                // A refresh response runs initList again, but the adapter itself is created only
                // once.
                if (mAdapter == null || page <= 1) {
                    initList();
                }
                // A null item list ends paging and leaves both mPage and the rows unchanged.
                if (datas.items == null) {
                    mViewModel.loadCompleted();
                } else {
                    mAdapter.addItems(datas.items, page);
                    if (datas.items.size() > 0) {
                        // An empty page leaves mPage as it was, so a later load-more asks for the
                        // same page number again.
                        mPage = page;
                    }

                    // With PAGE_SIZE at 30, a page of 12 items ends paging, while a full page of
                    // 30 leaves load-more active.
                    if (datas.items.size() < PAGE_SIZE) {
                        mViewModel.loadCompleted();
                    }
                }
            } else {
                if (mAdapter == null) {
                    initList();
                }
                AppRuntime.getInstance().showToastLongLength(datas.message);
            }
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView mBriefText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mBriefText = (TextView) itemView.findViewById(R.id.brief);
        }
    }

    private static class CommonProblemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private List<CommonListModel.CommonListData> mItems = new ArrayList<>();
        private View.OnClickListener mListener;

        public CommonProblemAdapter(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_common_problem, parent, false);
            // Every row shares the controller's click listener, which finds its item through the
            // view tag set at bind time.
            view.setOnClickListener(mListener);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            CommonListModel.CommonListData item = mItems.get(position);
            holder.mBriefText.setText(item.title);
            holder.itemView.setTag(item);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        public void addItems(List<CommonListModel.CommonListData> items, int page) {
            // Page 1 replaces the whole list, as after a refresh, while later pages are appended.
            if (page <= 1) {
                mItems.clear();
            }
            mItems.addAll(items);
            // The whole list is redrawn, not just the newly inserted range.
            notifyDataSetChanged();
        }
    }
}
