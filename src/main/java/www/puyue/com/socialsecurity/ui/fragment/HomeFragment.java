/*
 * Runs the home screen: on view creation it shows the saved city in the title bar, asks for
 * location permissions and loads the banner, news and link data on an io thread, delivering it to
 * the main thread. Once every permission is granted a location client starts; its first network
 * fix is stored as the located city and, if that city changed, a dialog offers to switch to it.
 * Accepting that dialog, or picking a city in LocationActivity, can finish the host activity and
 * open HomeActivity instead, depending on the city's area code. Tapping a news row fetches its
 * details behind a progress dialog and opens them in WebViewActivity. onDestroyView stops the
 * location client, cancels both requests and dismisses the dialog, so no callback reaches views
 * that are gone.
 */
package www.puyue.com.socialsecurity.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tqw.banner.library.BannerItemCallback;
import com.android.tqw.banner.library.ScrollBanner;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.SocialSecurityApp;
import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.data.index_page.CityListBean;
import www.puyue.com.socialsecurity.data.info_manager.HomeInfoData;
import www.puyue.com.socialsecurity.data.info_manager.HomeInfoModel;
import www.puyue.com.socialsecurity.data.info_manager.NewDealModel;
import www.puyue.com.socialsecurity.net.request.InfoManagerRequest;
import www.puyue.com.socialsecurity.old.activity.HomeActivity;
import www.puyue.com.socialsecurity.ui.activity.LinkListActivity;
import www.puyue.com.socialsecurity.ui.activity.LocationActivity;
import www.puyue.com.socialsecurity.ui.activity.PoliciesActivity;
import www.puyue.com.socialsecurity.ui.activity.RealTimePoliciesActivity;
import www.puyue.com.socialsecurity.ui.activity.WebViewActivity;
import www.puyue.com.socialsecurity.ui.activity.work_flow.WorkFlowActivity;
import www.puyue.com.socialsecurity.ui.fragment.dialog.RSBDialog;
import www.puyue.com.socialsecurity.utils.PermissionUtils;

public class HomeFragment extends BaseFragment {
    /**
     * Holds the in-flight news detail request; it is cancelled and cleared when the loading dialog
     * is dismissed, and cancelled in onDestroyView.
     */
    private Subscription mScription;
    /**
     * Extra key used both ways: it sends the current title text to LocationActivity and reads back
     * the chosen City from its result.
     */
    public static final String LOCATION = "location";
    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleText;
    @BindView(R.id.layout_title_bar_left_part)
    View mLeftButton;
    @BindView(R.id.tv_title_bar_left_title)
    TextView mLocationText;
    @BindView(R.id.iv_title_bar_left_icon)
    ImageView mLocationIcon;
    /**
     * Request code that onActivityResult matches to recognise the LocationActivity result.
     */
    private final int REQUEST_LOCATION = 1;
    /**
     * Created only after all location permissions are granted, so it stays null otherwise;
     * onDestroyView checks for that.
     */
    private LocationClient mLocationClient;
    /**
     * Created on first use by showLoading and reused for later loads until onDestroyView releases
     * it.
     */
    private ProgressDialog mLoadingDialog;
    /**
     * Home info request; HomeInfoCallback sets it to null when the request ends, so onDestroyView
     * only cancels a request still running.
     */
    private Subscription mHomeInfoScription;
    @BindView(R.id.banner)
    ScrollBanner mBanner;
    // 消息新闻
    @BindView(R.id.news_list)
    RecyclerView mNewsListView;
    // 联系短地址
    @BindView(R.id.url_grid)
    RecyclerView mUrlGridView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // ButterKnife fills the @BindView fields from the inflated layout; the returned binder is
        // kept in the inherited mUnBinder field.
        mUnBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mTitleText.setText(getString(R.string.fragment_home_title));
        mLeftButton.setVisibility(View.VISIBLE);
        mLocationIcon.setImageResource(R.drawable.map);
        AppSettingHelper settingHelper = AppSettingHelper.getInstance();
        CityListBean.City city = settingHelper.getSelectCity();
        // If no city was saved earlier, the title keeps the layout's own text until a location fix
        // or a city choice sets it.
        if (city != null) {
            mLocationText.setText(city.getCityname());
        }

        // The callback starts location only if every requested permission comes back granted;
        // otherwise it shows a toast.
        PermissionUtils.checkout(getActivity(), new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CHANGE_WIFI_STATE
                },
                new RequestPermissionCallback());

        // Runs the request on an io thread and delivers to the main thread, where HomeInfoCallback
        // touches views; the subscription is kept so onDestroyView can cancel it.
        mHomeInfoScription = new InfoManagerRequest().getHomeInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HomeInfoCallback());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system's answer on to PermissionUtils, which the permission check in
        // onViewCreated relies on to reach its callback.
        PermissionUtils.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        // Stopping and unregistering keeps late fixes from reaching the listener, which updates
        // the title text and shows a dialog through this fragment.
        if (mLocationClient != null) {
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
        }
        // Cancelling both requests keeps their callbacks from touching views after they are
        // unbound.
        if (mHomeInfoScription != null && !mHomeInfoScription.isUnsubscribed()) {
            mHomeInfoScription.unsubscribe();
        }
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
        mScription = null;
        // Dismissing also fires the dialog's dismiss listener, which would cancel mScription; it
        // is already cancelled and null by this point.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        super.onDestroyView();
    }

    /**
     * Uses the saved city's name when one is saved, else the located name, and looks for it in the
     * cached city list. If a matching entry has an area code other than "610102", the host
     * activity finishes and HomeActivity opens. Example: nothing saved, located "X", list holds
     * "X" with a different code, so the switch happens. A null or empty list leaves the screen as
     * it is.
     */
    private void checkCityBelongVersion(String locationCity) {
        AppSettingHelper settingHelper = AppSettingHelper.getInstance();
        CityListBean cityListBean = settingHelper.getCityList();
        CityListBean.City saveCity = settingHelper.getSelectCity();
        String cityName = saveCity == null ? locationCity : saveCity.getCityname();
        if (cityListBean != null && cityListBean.resultObject != null && cityListBean.resultObject.size() > 0) {
            boolean toOldVersion = false;
            for (CityListBean.City city : cityListBean.resultObject) {
                // Stops at the first name match; a match whose area code equals "610102" never
                // triggers the switch.
                if (cityName.equals(city.getCityname()) && !city.getAreaCode().equals("610102")) {
                    toOldVersion = true;
                    break;
                }
            }
            if (toOldVersion) {
                // Finishing the host activity means back won't return to this screen once
                // HomeActivity is open.
                getActivity().finish();
                Intent oldIntent = new Intent(getContext(), HomeActivity.class);
                startActivity(oldIntent);
            }
        }
    }

    /**
     * Dispatches each click by view id. The title bar's left part opens the city picker for a
     * result; customer_server opens the dialer with the number from a string resource filled in,
     * and ACTION_DIAL does not place the call itself.
     */
    @OnClick({R.id.work_flow, R.id.friends, R.id.layout_title_bar_left_part, R.id.policies, R.id.policies_more, R.id.customer_server})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.work_flow:
                Intent workFlowIntent = new Intent(getContext(), WorkFlowActivity.class);
                startActivity(workFlowIntent);
                break;
            case R.id.friends:
                Intent linkIntent = new Intent(getContext(), LinkListActivity.class);
                startActivity(linkIntent);
                break;
            case R.id.layout_title_bar_left_part:
                Intent locationIntent = new Intent(getContext(), LocationActivity.class);
                locationIntent.putExtra(LOCATION, mLocationText.getText().toString());
                startActivityForResult(locationIntent, REQUEST_LOCATION);
                break;
            case R.id.policies:
                Intent policiesIntent = new Intent(getContext(), PoliciesActivity.class);
                startActivity(policiesIntent);
                break;
            case R.id.policies_more:
                Intent realTimesIntent = new Intent(getContext(), RealTimePoliciesActivity.class);
                startActivity(realTimesIntent);
                break;
            case R.id.customer_server:
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                Uri uri = Uri.parse(getString(R.string.app_server_phone));
                dialIntent.setData(uri);
                startActivity(dialIntent);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chosen City arrives as a Serializable under LOCATION. Any area code other than
        // "610102" sends the user to HomeActivity; the title is updated in both cases.
        if (requestCode == REQUEST_LOCATION && resultCode == Activity.RESULT_OK) {
            CityListBean.City cityBean = (CityListBean.City) data.getSerializableExtra(LOCATION);
            if (!cityBean.getAreaCode().equals("610102")) {
                getActivity().finish();
                Intent oldIntent = new Intent(getContext(), HomeActivity.class);
                startActivity(oldIntent);
            }
            mLocationText.setText(cityBean.getCityname());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class RequestPermissionCallback implements PermissionUtils.PermissionCallback {
        @Override
        public void result(String[] permissions, int[] grantResults) {
            // Starts as granted and flips on the first denial, so an empty result array counts as
            // granted.
            boolean granted = true;
            for (int i = 0; i < grantResults.length; ++i) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                // Address information is requested because the listener reads the city name from
                // each fix.
                LocationClientOption mOption = new LocationClientOption();
                mOption.setIgnoreKillProcess(false);
                mOption.setIsNeedAddress(true);// 地址信息
                mLocationClient = new LocationClient(getActivity().getApplication());
                mLocationClient.setLocOption(mOption);
                mLocationClient.registerLocationListener(mBDLocationListener);
                mLocationClient.start();
            } else {
                AppRuntime.getInstance().showToastLongLength("APP没有足够权限进行定位");
            }
        }
    }

    /**
     * Handles only network-type fixes; other fix types are ignored and the client keeps running
     * until a network fix arrives, after which it is stopped, so each start yields one city check.
     */
    private BDLocationListener mBDLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                // Moves handling onto the main thread, since the dialog and the title text must be
                // used there.
                Observable.just(bdLocation)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BDLocation>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(final BDLocation bdLocation) {
                                final String cityName = bdLocation.getCity();
                                AppSettingHelper settingHelper = AppSettingHelper.getInstance();
                                // Reads the previous located city before storing the new one.
                                // Example: previous "A", new "A" returns without a dialog;
                                // previous "A", new "B", or no previous city, shows the dialog.
                                String geoCity = settingHelper.getLocationCity();
                                settingHelper.setLocationCity(cityName);
                                if (!TextUtils.isEmpty(geoCity) && geoCity.equals(cityName)) {
                                    return;
                                }
                                RSBDialog rsbDialog = new RSBDialog().
                                        setTitle(getString(R.string.location_change_msg1, cityName))
                                        .setClickListener(new RSBDialog.OnClickListener() {
                                            @Override
                                            public void onPositive() {
                                                AppSettingHelper settingHelper = AppSettingHelper.getInstance();
                                                // Accepting stores the city, shows it in the title
                                                // and then checks whether it should switch to
                                                // HomeActivity; declining changes nothing.
                                                settingHelper.setLocationCity(cityName);
                                                mLocationText.setText(cityName);
                                                checkCityBelongVersion(cityName);
                                            }

                                            @Override
                                            public void onNegative() {
                                            }
                                        });
                                rsbDialog.show(getChildFragmentManager(), "dialog");
                            }
                        });
                // Stopping here, right after posting the fix, limits each start to a single
                // network fix.
                mLocationClient.stop();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            // Shows the hotspot message and its code as a toast.
            AppRuntime.getInstance().showToastLongLength(s + ": " + i);
        }
    };

    /**
     * Creates the dialog once and gives it a dismiss listener that cancels and clears mScription,
     * so any dismissal, including one by the user, also ends the pending request.
     */
    private void showLoading(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(getContext());
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mScription != null && !mScription.isUnsubscribed()) {
                        mScription.unsubscribe();
                        mScription = null;
                    }
                }
            });
        }
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    private class HomeInfoCallback extends Subscriber<HomeInfoModel> {

        @Override
        public void onCompleted() {
            // Clearing the field marks the request as finished so onDestroyView skips it.
            mHomeInfoScription = null;
        }

        @Override
        public void onError(Throwable e) {
            // The error path reuses onCompleted's cleanup before showing a generic service error
            // toast.
            onCompleted();
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(HomeInfoModel homeInfoModel) {
            // With data present, the banner, news list and link grid are filled and shown;
            // otherwise the server's message is shown as a toast.
            if (homeInfoModel.data != null) {
                mBanner.initScroll(getChildFragmentManager(),
                        new BannerCallback(homeInfoModel.data.bannerList));
                // Passes the real banner count; BannerCallback maps page indices, including the
                // wrap-around ones, back onto this list.
                mBanner.setShowItemCount(homeInfoModel.data.bannerList.size(), true);
                mBanner.startScroll(4000);

                mNewsListView.setVisibility(View.VISIBLE);
                NewsAdapter newsAdapter = new NewsAdapter(homeInfoModel.data.newsList, mOnNewsClickListener);
                mNewsListView.setAdapter(newsAdapter);

                mUrlGridView.setVisibility(View.VISIBLE);
                UrlAdapter adapter = new UrlAdapter(homeInfoModel.data.linkList, mOnUrlClickListener);
                mUrlGridView.setAdapter(adapter);
            } else {
                AppRuntime.getInstance().showToastLongLength(homeInfoModel.message);
            }
        }
    }

    private View.OnClickListener mOnNewsClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the news id set in NewsAdapter.onBindViewHolder and is used for the
            // detail request.
            int newsId = (int) v.getTag();
            mScription = new InfoManagerRequest().getNewDealList(newsId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new GetNewCallback());
        }
    };

    private View.OnClickListener mOnUrlClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the link URL set in UrlAdapter.onBindViewHolder; only values starting
            // with "http" (which includes "https") are opened, anything else is ignored.
            String url = (String) v.getTag();
            if (url != null && url.startsWith("http")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        }
    };

    /**
     * Maps banner page indices onto the list, with an extra page at each end for wrap-around. For
     * 3 banners: 0 gives item 2, 1 gives item 0, 2 gives item 1, 3 gives item 2, 4 gives item 0.
     * Each page becomes a new BannerFragment that carries its banner.
     */
    private class BannerCallback implements BannerItemCallback {

        private List<HomeInfoData.Banner> mBannerList;
        private int mCount;

        public BannerCallback(List<HomeInfoData.Banner> mBannerList) {
            this.mBannerList = mBannerList;
            // The count is taken once here, so the mapping assumes the list does not change size
            // afterwards.
            this.mCount = this.mBannerList.size();
        }

        @Override
        public Fragment getFragment(int showIndex) {
            HomeInfoData.Banner banner;
            if (showIndex == 0 || mCount == showIndex) {
                banner = mBannerList.get(this.mCount - 1);
            } else if (1 == showIndex || mCount + 1 == showIndex) {
                banner = mBannerList.get(0);
            } else {
                banner = mBannerList.get(showIndex - 1);
            }
            Bundle bundle = new Bundle();
            // The banner is handed over as a Serializable argument under BannerFragment's simple
            // class name.
            bundle.putSerializable(BannerFragment.class.getSimpleName(), banner);
            BannerFragment fragment = new BannerFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * onStart shows the loading dialog before the request runs; completion or error dismisses it,
     * which through the dismiss listener cancels and clears mScription.
     */
    private class GetNewCallback extends Subscriber<NewDealModel> {

        @Override
        public void onStart() {
            showLoading(getString(R.string.app_net_loading));
        }

        @Override
        public void onCompleted() {
            mLoadingDialog.dismiss();
        }

        @Override
        public void onError(Throwable e) {
            onCompleted();
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(NewDealModel policiesModel) {
            // On success the detail URL and title go to WebViewActivity under the "html" and
            // "title" extras; otherwise the server's message is shown.
            if (policiesModel.success) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("html", policiesModel.resultObject.url);
                intent.putExtra("title", policiesModel.resultObject.title);
                startActivity(intent);
            } else {
                AppRuntime.getInstance().showToastLongLength(policiesModel.message);
            }
        }
    }

    /**
     * Feeds the link grid; every item view shares one click listener, and each bind stores the
     * link URL in the view's tag for that listener.
     */
    private static class UrlAdapter extends RecyclerView.Adapter<UrlViewHolder> {

        private List<HomeInfoData.Link> mLinkList;
        private View.OnClickListener mListener;

        public UrlAdapter(List<HomeInfoData.Link> mLinkList, View.OnClickListener listener) {
            this.mLinkList = mLinkList;
            this.mListener = listener;
        }

        @Override
        public UrlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friendly_link, parent, false);
            // The listener is attached once when a view is created; because the tag is reset on
            // every bind, a recycled view always reports its current link.
            view.setOnClickListener(mListener);
            return new UrlViewHolder(view);
        }

        @Override
        public void onBindViewHolder(UrlViewHolder holder, int position) {
            HomeInfoData.Link link = mLinkList.get(position);
            // Picasso loads the link image through the application context, sized to fit the
            // ImageView.
            Picasso.with(SocialSecurityApp.APP_CONTEXT)
                    .load(link.imgageURL)
                    .fit()
                    .into(holder.imageView);
            holder.itemView.setTag(link.url);
        }

        @Override
        public int getItemCount() {
            return mLinkList.size();
        }
    }

    private static class UrlViewHolder extends RecyclerView.ViewHolder {

        protected ImageView imageView;

        public UrlViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    private static class NewsAdapter extends RecyclerView.Adapter<NewsViewHolder> {

        /**
         * Wraps the label in a red font tag between bracket characters; Html.fromHtml turns it
         * into styled text when binding.
         */
        private final String format = "\u3010<font color='red' size='24'>%s</font>\u3011";
        private List<HomeInfoData.News> mNewsList;
        private View.OnClickListener mListener;

        public NewsAdapter(List<HomeInfoData.News> mNewsList, View.OnClickListener listener) {
            this.mNewsList = mNewsList;
            this.mListener = listener;
        }

        @Override
        public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news, parent, false);
            view.setOnClickListener(mListener);
            return new NewsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(NewsViewHolder holder, int position) {
            Context context = holder.itemView.getContext();
            HomeInfoData.News news = mNewsList.get(position);
            // Types 0 to 4 choose one of five labels; any other type keeps the first label set
            // here.
            String label = context.getString(R.string.activity_realtime_policies_btn1);
            switch (news.type) {
                case 0:
                    label = context.getString(R.string.activity_realtime_policies_btn1);
                    break;
                case 1:
                    label = context.getString(R.string.activity_realtime_policies_btn2);
                    break;
                case 2:
                    label = context.getString(R.string.activity_realtime_policies_btn3);
                    break;
                case 3:
                    label = context.getString(R.string.activity_realtime_policies_btn4);
                    break;
                case 4:
                    label = context.getString(R.string.activity_realtime_policies_btn5);
                    break;
            }
            holder.labelText.setText(Html.fromHtml(String.format(Locale.CHINA, format, label)));
            holder.contentText.setText(news.title);
            // The id is stored as a boxed int, which mOnNewsClickListener casts back to read it.
            holder.itemView.setTag(news.id);
        }

        @Override
        public int getItemCount() {
            // Shows at most three rows: 5 news items give 3 rows, 2 give 2.
            int count = mNewsList.size();
            if (count > 3) {
                count = 3;
            }
            return count;
        }
    }


    /**
     * Caches the label and content text views so each bind avoids repeated lookups.
     */
    private static class NewsViewHolder extends RecyclerView.ViewHolder {

        protected TextView contentText;
        protected TextView labelText;

        public NewsViewHolder(View itemView) {
            super(itemView);
            labelText = (TextView) itemView.findViewById(R.id.label);
            contentText = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
