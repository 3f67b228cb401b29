/*
 * Callbacks a list controller uses to drive its screen: attach the adapter, report first-page,
 * end-of-data and refresh completion, and toggle the progress indicator.
 */
package www.puyue.com.socialsecurity.ui.activity.common_list;

import android.support.v7.widget.RecyclerView;

/**
 * func to 各种列表ViewModel Interface
 * 对外（Controller）提供操作列表界面的接口函数
 */

public interface ViewModel {

    void setAdapter(RecyclerView.Adapter adapter);

    /**
     * 指明第一页的数据加载完成
     */
    void initCompleted();

    /**
     * 指明加载更多数据完成
     */
    void loadCompleted();

    /**
     * 指明刷新完成
     */
    void refreshCompleted();

    /**
     * 是否显示提示进度
     */
    void showProgress(boolean isProgress);
}
