/*
 * Hosts a generic pull-to-refresh list whose data comes from a controller picked by the intent's
 * type extra. The activity also serves as that controller's ViewModel: the controller hands it an
 * adapter and signals when the first load, a refresh or the last page is done. The activity
 * translates these signals into SuperRecyclerView calls. Swipe and load-more listeners are
 * registered only in initCompleted, so they become active only after the controller reports its
 * first response. onDestroy stops any request still running.
 */
package www.puyue.com.socialsecurity.ui.activity.common_list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.activity.searchable.SearchListActivity;
import www.puyue.com.socialsecurity.ui.customviews.RecyclerViewDecoration;

/**
 * 通用列表页面，显示需要SuperRecyclerView的列表。
 * 有控制器类统一管理，通过intent类型区分，然后开启对应的controller。
 */
public class CommonListActivity extends BaseActivity implements ViewModel {
    @BindView(R.id.layout_title_bar_left_part)
    View mLeftIcon;
    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    @BindView(R.id.list)
    SuperRecyclerView mList;

    /**
     * Assigned once in onCreate, and every switch branch sets it, so it is non-null in onDestroy
     * and in the listeners.
     */
    private BaseController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        // The same title extra is forwarded unchanged to the search screen.
        mTitleView.setText(getIntent().getStringExtra("title"));
        mLeftIcon.setVisibility(View.VISIBLE);
        mList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Adds a thin divider between rows; its thickness comes from a dimension resource and its
        // color from a theme-aware color lookup.
        RecyclerViewDecoration decoration = new RecyclerViewDecoration(RecyclerViewDecoration.DividerType.List, getResources().getDimensionPixelSize(R.dimen.dimen_05dp));
        decoration.setColor(ResourcesCompat.getColor(getResources(), R.color.divider_line_color, getTheme()));
        mList.addItemDecoration(decoration);
        Intent data = getIntent();
        // A missing type extra reads as 0 and falls to the default branch. The class extra, which
        // also defaults to 0, is passed only to the type 1 and type 2 controllers.
        int type = data.getIntExtra("type", 0);
        switch (type) {
            case 1:
                // Each controller receives this activity twice: once as the activity and once as
                // its ViewModel callback.
                mController = new PoliciesListController(this, this, data.getIntExtra("class", 0));
                break;
            case 2:
                mController = new RealTimePoliciesListController(this, this, data.getIntExtra("class", 0));
                break;
            default:
                // This controller's constructor starts the first page request at once.
                mController = new CommonProblemController(this, this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the controller's running request so its callbacks no longer update this activity's
        // views after it is destroyed.
        mController.stop();
        super.onDestroy();
    }

    @OnClick({R.id.layout_title_bar_left_part, R.id.search_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;
            case R.id.search_btn:
                Intent data = getIntent();
                Intent intent = new Intent(this, SearchListActivity.class);
                // Copies the three extras that selected this list, so the search screen receives
                // the same values.
                intent.putExtra("type", data.getIntExtra("type", 0));
                intent.putExtra("title", data.getStringExtra("title"));
                intent.putExtra("class", data.getIntExtra("class", 0));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mList.setAdapter(adapter);
    }

    @Override
    public void refreshCompleted() {
        mList.setRefreshing(false);
    }

    @Override
    public void loadCompleted() {
        // Removing the more listener stops further load-more calls once the controller reports no
        // more pages. A later initCompleted call adds the listener back.
        mList.removeMoreListener();
        mList.hideMoreProgress();
    }

    @Override
    public void initCompleted() {
        // The listeners are registered here rather than in onCreate, so neither a refresh nor
        // paging can fire before the controller has supplied an adapter.
        mList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mController.refresh();
            }
        });
        mList.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                mController.loadMore();
            }
        });
        // Hides the full-list progress once the controller reports its first response.
        mList.hideProgress();
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            mList.showProgress();
        } else {
            mList.hideProgress();
        }
    }
}
