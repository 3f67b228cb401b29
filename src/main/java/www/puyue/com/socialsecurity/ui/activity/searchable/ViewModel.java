/*
 * Callbacks a list controller uses to drive the search screen: set adapters and spinner, end
 * refresh or paging, toggle progress.
 */
package www.puyue.com.socialsecurity.ui.activity.searchable;

import android.support.v7.widget.RecyclerView;
import android.widget.BaseAdapter;

/**
 * 搜索列表页面的接口.
 */
public interface ViewModel {
    void setAdapter(RecyclerView.Adapter adapter);

    void refreshCompleted();

    void loadCompleted();

    void initCompleted();

    void setSearchClassSpinner(BaseAdapter adapter);

    void showProgress(boolean show);
}
