/*
 * Search screen shared by several list types: the intent's type picks a controller, and the
 * activity acts as that controller's ViewModel, showing its adapter, spinner and progress.
 * Pressing search stores the query in a history string kept per type, hands the query to the
 * controller and swaps the history panel for the results list. Clearing the text swaps them back.
 * The class spinner passes the chosen class to the controller, and tapping a history entry runs
 * that search again. Pull to refresh and scrolling to the end call the controller's refresh and
 * loadMore.
 */
package www.puyue.com.socialsecurity.ui.activity.searchable;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.Arrays;
import java.util.List;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.customviews.RecyclerViewDecoration;

/*
 * 查询
 */

public class SearchListActivity extends BaseActivity implements ViewModel {
    @BindView(R.id.list)
    SuperRecyclerView mList;
    @BindView(R.id.back)
    View mLeftIcon;
    @BindView(R.id.search_content)
    EditText mSearchCotentText;
    @BindView(R.id.search_class)
    Spinner mSearchClassSpinner;
    @BindView(R.id.history_layout)
    LinearLayout mHistoryLayout;
    @BindView(R.id.history)
    RecyclerView mHistoryList;
    /**
     * List type from the intent: 1, 2 and 3 each pick a controller, and the type also keys the
     * saved history.
     */
    private int mType;
    /**
     * Class filter; -1 when the intent carries none.
     */
    private int mCls;
    private BaseController mController;
    private HistoryAdapter mHistoryAdapter;

    /**
     * Joins history entries into one stored string and also serves as the split pattern, where its
     * characters have no regex meaning.
     */
    private final String SEPARATOR = "_##_";

    /**
     * Whole history as stored, newest first; null when nothing is stored or after clean.
     */
    private String mHistorySearchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        mLeftIcon.setVisibility(View.VISIBLE);
        mList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        RecyclerViewDecoration decoration = new RecyclerViewDecoration(RecyclerViewDecoration.DividerType.List,
                getResources().getDimensionPixelSize(R.dimen.dimen_1dp));
        decoration.setColor(ResourcesCompat.getColor(getResources(), R.color.divider_line_color, getTheme()));
        mList.addItemDecoration(decoration);
        // These listeners cover the first load; initCompleted sets them again after each page-1
        // result.
        mList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mController.refresh();
            }
        });
        mList.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int i, int i1, int i2) {
                mController.loadMore();
            }
        });

        Intent data = getIntent();
        mType = data.getIntExtra("type", 0);
        // A missing class gives -1, so the spinner below selects position 0.
        mCls = data.getIntExtra("class", -1);
        switch (mType) {
            case 1:
                mController = new PoliciesListController(this, this, mCls);
                // Position n stands for class n - 1 (全部 is at 0). The selection listener is
                // attached after this.
                mSearchClassSpinner.setSelection(mCls + 1);
                break;
            case 2:
                mController = new RealTimePoliciesListController(this, this, mCls);
                mSearchClassSpinner.setSelection(mCls + 1);
                break;
            case 3:
                mController = new CommonProblemController(this, this);
                break;
            default:
                break;
        }

        List<String> historyList = null;
        // After searching a and then b, the stored text is b_##_a, which gives the list [b, a];
        // with nothing stored, the adapter gets null.
        mHistorySearchText = AppSettingHelper.getInstance().getSearchHistoryString(mType);
        if (mHistorySearchText != null) {
            String[] items = mHistorySearchText.split(SEPARATOR);
            historyList = Arrays.asList(items);
        }

        mHistoryAdapter = new HistoryAdapter(historyList, mOnHistoryItemClick);
        mHistoryList.setAdapter(mHistoryAdapter);

        mSearchClassSpinner.setOnItemSelectedListener(mOnSearchTypeSelected);
        mSearchCotentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an empty box switches back to history; typed text leaves the results
                // showing until search is pressed.
                String value = s.toString().trim();
                if (TextUtils.isEmpty(value)) {
                    mHistoryLayout.setVisibility(View.VISIBLE);
                    mList.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.do_search, R.id.clean, R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clean:
                // Wipes this type's saved history as well as the list on screen.
                AppSettingHelper.getInstance().setSearchHistoryString(mType, null);
                mHistorySearchText = null;
                mHistoryAdapter.clean();
                break;
            case R.id.do_search:
                String value = mSearchCotentText.getText().toString().trim();
                // Blank input is ignored: nothing is saved and nothing is searched.
                if (!TextUtils.isEmpty(value)) {
                    if (mHistorySearchText != null) {
                        // The new entry goes first and duplicates are not removed, so repeating a
                        // search adds it again.
                        mHistorySearchText = value + SEPARATOR + mHistorySearchText;
                    } else {
                        mHistorySearchText = value;
                    }
                    mHistoryAdapter.addItem(value);
                    // History is saved before the search starts, so it stays even if the request
                    // fails.
                    AppSettingHelper.getInstance().setSearchHistoryString(mType, mHistorySearchText);
                    mController.search(value);
                    mList.setVisibility(View.VISIBLE);
                    mHistoryLayout.setVisibility(View.GONE);
                }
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
        // Stops further loadMore calls once the controller has seen the last page.
        mList.removeMoreListener();
    }

    @Override
    public void initCompleted() {
        // Sets both listeners again because loadCompleted may have removed the more listener
        // during an earlier search, then hides the first-load progress.
        mList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mController.refresh();
            }
        });
        mList.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int i, int i1, int i2) {
                mController.loadMore();
            }
        });
        mList.hideProgress();
    }

    @Override
    public void setSearchClassSpinner(BaseAdapter adapter) {
        // A null adapter leaves the spinner as it is; a non-null one makes the spinner visible.
        if (adapter != null) {
            mSearchClassSpinner.setVisibility(View.VISIBLE);
            mSearchClassSpinner.setAdapter(adapter);
        }
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            mList.showProgress();
        } else {
            mList.hideProgress();
        }
    }

    /**
     * The class is the position minus 1, so position 3 gives class 2. Type 1 accepts positions up
     * to 6 and other types up to 5; any other position keeps the old class. Only the class is
     * handed over, and no load starts here.
     */
    private AdapterView.OnItemSelectedListener mOnSearchTypeSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (mType == 1) {
                switch (position) {
                    case 0:
                        mCls = -1;
                        break;
                    case 1:
                        mCls = 0;
                        break;
                    case 2:
                        mCls = 1;
                        break;
                    case 3:
                        mCls = 2;
                        break;
                    case 4:
                        mCls = 3;
                        break;
                    case 5:
                        mCls = 4;
                        break;
                    case 6:
                        mCls = 5;
                        break;
                }
                mController.setClz(mCls);
            } else {
                switch (position) {
                    case 0:
                        mCls = -1;
                        break;
                    case 1:
                        mCls = 0;
                        break;
                    case 2:
                        mCls = 1;
                        break;
                    case 3:
                        mCls = 2;
                        break;
                    case 4:
                        mCls = 3;
                        break;
                    case 5:
                        mCls = 4;
                        break;
                }
                mController.setClz(mCls);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private View.OnClickListener mOnHistoryItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is read as the history text, and the entry is searched again without being
            // added to the history.
            String str = (String) v.getTag();
            mSearchCotentText.setText(str);
            mController.search(str);
            mHistoryLayout.setVisibility(View.GONE);
            mList.setVisibility(View.VISIBLE);
        }
    };
}
