/*
 * Shows a searchable city picker and returns the chosen city to the caller. onCreate sets up a
 * non-selectable header, the row click handler and the search watcher, then starts the city-list
 * request; CityListCallback turns the response into CityItem rows in contactList and shows a copy
 * in filterList. Each search edit refilters contactList into filterList and installs a new
 * CityAdapter. A row click saves the city to preferences and finishes with it as the result. The
 * loading dialog and the request are tied together: dismissing the dialog cancels the request.
 */
package www.puyue.com.socialsecurity.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.data.index_page.CityListBean;
import www.puyue.com.socialsecurity.net.request.ApplicationRequest;
import www.puyue.com.socialsecurity.ui.widget.ContactItemInterface;
import www.puyue.com.socialsecurity.ui.widget.ContactListAdapter;
import www.puyue.com.socialsecurity.ui.widget.ContactListViewImpl;

public class LocationActivity extends BaseActivity {
    /**
     * Used as the extra key both ways: the incoming String is shown on the header button, and the
     * outgoing result carries the chosen City.
     */
    public static final String LOCATION = "location";

    private ProgressDialog mLoadingDialog;

    @BindView(R.id.listview)
    ContactListViewImpl mCityListView;
    /**
     * Rows currently on screen; null until the first successful response, then refilled in place
     * by every search.
     */
    private List<ContactItemInterface> filterList;
    /**
     * Full city list, rebuilt on each successful response; null means "not loaded yet", which the
     * search watcher checks before filtering.
     */
    private List<ContactItemInterface> contactList;
    /**
     * Request subscription, cleared either by the dialog's dismiss listener or by onDestroy.
     */
    private Subscription mCityListScription;
    @BindView(R.id.layout_title_bar_left_part)
    LinearLayout mLeftButton;
    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    @BindView(R.id.search)
    EditText mSearchText;
    private Subscription mSearchScription;
    /**
     * Not bound by ButterKnife because it lives in the inflated header, not in the activity
     * layout.
     */
    Button mLocationText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

        mLeftButton.setVisibility(View.VISIBLE);
        mTitleView.setText(R.string.activity_location_title);

        // 布局转换成视图
        View headView = LayoutInflater.from(LocationActivity.this).inflate(R.layout.layout_lacation_header, mCityListView, false);
        mLocationText = (Button) headView.findViewById(R.id.location);
        // The header is added, not selectable, before any adapter is set. Adapters only arrive
        // later, from the city request or a search.
        mCityListView.addHeaderView(headView, null, false);
        mLocationText.setText(getIntent().getStringExtra(LOCATION));

        // 城市项点击事件
        mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // populateDataForRow tags every row with its item, and the adapters here only hold
                // CityItem objects, so the cast holds.
                CityItem item = (CityItem) view.getTag();
                CityListBean.City cityBean = item.getCityBean();

                // 保存至偏好设置
                AppSettingHelper appSettingHelper = AppSettingHelper.getInstance();
                // The choice is stored before returning, so it is kept even if the caller ignores
                // the result.
                appSettingHelper.saveSelectCity(cityBean);

                Intent data = new Intent();
                data.putExtra(LOCATION, cityBean);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cancels a search still in flight before a new keyword starts one.
                if (mSearchScription != null && !mSearchScription.isUnsubscribed()) {
                    mSearchScription.unsubscribe();
                    mSearchScription = null;
                }

                // 城市列表尚未加载
                if (contactList == null) {
                    return;
                }

                // No scheduler is given, so the whole filter (onStart, every onNext, onCompleted)
                // runs on the main thread inside subscribe().
                mSearchScription = Observable.from(contactList)
                        .filter(new FilterCallback(s.toString()))
                        .subscribe(new Subscriber<ContactItemInterface>() {
                            @Override
                            public void onStart() {
                                // filterList is the list object handed to the previous adapter; it
                                // is emptied here and then refilled with this keyword's matches.
                                filterList.clear();
                            }

                            @Override
                            public void onCompleted() {
                                // 重置adapter
                                CityAdapter adapter = new CityAdapter(
                                        LocationActivity.this,
                                        R.layout.city_item,
                                        filterList);
                                // A new adapter is set for every keystroke; for example, with an
                                // empty keyword every item passes the filter and the full list
                                // comes back.
                                mCityListView.setAdapter(adapter);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(ContactItemInterface contactItemInterface) {
                                filterList.add(contactItemInterface);
                            }
                        });
            }
        });

        // 请求城市列表
        mCityListScription = new ApplicationRequest()
                .cityDict()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CityListCallback());
    }

    /**
     * Only the title bar's back area is bound, and it closes the picker without setting a result.
     */
    @OnClick({R.id.layout_title_bar_left_part})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing also fires the dismiss listener, which cancels the request; the check after
        // covers a dialog that was never created.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mCityListScription != null && !mCityListScription.isUnsubscribed()) {
            mCityListScription.unsubscribe();
            mCityListScription = null;
        }
        super.onDestroy();
    }

    private void showLoading(String message) {
        if (mLoadingDialog == null) {
            // Created lazily on first use and reused by later calls.
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Any dismissal (completion, error, or the user cancelling the dialog) cancels
                    // the city request, so no callback arrives afterwards.
                    if (mCityListScription != null && !mCityListScription.isUnsubscribed()) {
                        mCityListScription.unsubscribe();
                        mCityListScription = null;
                    }
                }
            });
        }

        mLoadingDialog.setMessage(message);
        mLoadingDialog.show();
    }

    /**
     * 列表回调
     */
    private class CityListCallback extends Subscriber<CityListBean> {

        @Override
        public void onStart() {
            // onStart runs on the thread that called subscribe, the main thread in onCreate, so
            // the dialog appears before the io-thread request runs; the other callbacks come back
            // on the main thread.
            showLoading(getString(R.string.app_net_loading));
        }

        @Override
        public void onCompleted() {
            // 对话框消失
            mLoadingDialog.dismiss();
        }

        @Override
        public void onError(Throwable e) {
            // Reuses onCompleted to dismiss the dialog before showing the error toast.
            onCompleted();
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(CityListBean cityListBean) {
            // When success is false, only the server message is shown; contactList stays null, so
            // searching does nothing.
            if (cityListBean.success) {
                AppSettingHelper appSettingHelper = AppSettingHelper.getInstance();
                appSettingHelper.saveCityList(cityListBean);

                int size = cityListBean.resultObject.size();
                contactList = new ArrayList<>(size);
                for (int i = 0; i < size; ++i) {
                    CityListBean.City city = cityListBean.resultObject.get(i);
                    contactList.add(new CityItem(city));
                }

                // A separate copy, so filtering into filterList never changes contactList.
                filterList = new ArrayList<>(contactList);
                // Fast scroll is turned on only once there is data to scroll.
                mCityListView.setFastScrollEnabled(true);
                // 重新设置adapter
                CityAdapter adapter = new CityAdapter(
                        LocationActivity.this,
                        R.layout.city_item,
                        filterList);
                mCityListView.setAdapter(adapter);

            } else {
                AppRuntime.getInstance().showToastLongLength(cityListBean.message);
            }
        }
    }

    /**
     * 城市项
     */
    public static class CityItem implements ContactItemInterface {
        /**
         * Display text, taken from the city name.
         */
        private String nickName;
        /**
         * Pinyin of the city, returned as the index key and matched by search.
         */
        private String fullName;
        private CityListBean.City cityBean;

        public CityItem(CityListBean.City city) {
            cityBean = city;
            nickName = city.getCityname();
            fullName = city.getPinyin();
        }

        @Override
        public String getItemForIndex() {
            return fullName;
        }

        @Override
        public String getDisplayInfo() {
            return nickName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public CityListBean.City getCityBean() {
            return cityBean;
        }
    }

    /**
     * 过滤回调
     */
    private class FilterCallback implements Func1<ContactItemInterface, Boolean> {

        /**
         * Text of the search box at the moment of the edit.
         */
        private String keyword;

        public FilterCallback(String key) {
            keyword = key;
        }

        @Override
        public Boolean call(ContactItemInterface contactItemInterfaces) {
            CityItem contact = (CityItem) contactItemInterfaces;
            // An item matches when its pinyin contains the keyword anywhere or its city name
            // starts with it; for example, keyword "an" matches pinyin "xian" but not a name that
            // only contains it in the middle.
            return contact.getFullName().contains(keyword) || contact.getNickName().startsWith(keyword);
        }
    }

    /**
     * Adapter for one list of ContactItemInterface rows; fills the city_item layout for each one.
     */
    public class CityAdapter extends ContactListAdapter {
        public CityAdapter(Context _context, int _resource, List<ContactItemInterface> _items) {
            super(_context, _resource, _items);
        }

        @Override
        public void populateDataForRow(View parentView, ContactItemInterface item,
                                       int position) {
            TextView nicknameView = (TextView) parentView.findViewById(R.id.cityName);
            // Shows getDisplayInfo, which for a CityItem is the city name.
            nicknameView.setText(item.getDisplayInfo());

            // The item tag is what the row click handler reads back.
            parentView.setTag(item);
        }
    }
}
