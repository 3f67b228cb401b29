/*
 * Drives the home tab: it fetches a set of H5 page URLs and banner data from the server, hands the
 * URLs to H5UrlHelper and refreshes the banner. When the view is created it also fetches and
 * caches the city list, shows the saved city and starts a location fix. The overridden hooks
 * findViewById, setViewData and setClickEvent bind widgets, fill the banner and title bar, and
 * route taps through one no-double-click listener to the location, account or H5 activities. A
 * network fix whose city differs from the last recorded one prompts a dialog; confirming it, or
 * picking a city in LocationActivity, can finish the activity and open MainActivity when the city
 * matches area code 610102. Banner autoplay runs from onResume to onPause, the location client is
 * stopped in onDestroyView and the H5 subscription is released in onDestroy.
 */
package www.puyue.com.socialsecurity.old.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.data.index_page.CityListBean;
import www.puyue.com.socialsecurity.net.request.ApplicationRequest;
import www.puyue.com.socialsecurity.old.activity.accountCenter.AccountManageActivity;
import www.puyue.com.socialsecurity.old.activity.accountCenter.InputLoginPwdHasLoginActivity;
import www.puyue.com.socialsecurity.old.activity.accountCenter.InputPhoneActivity;
import www.puyue.com.socialsecurity.old.activity.common.BannerActivity;
import www.puyue.com.socialsecurity.old.activity.common.HomeH5Activity;
import www.puyue.com.socialsecurity.old.base.BaseFragment;
import www.puyue.com.socialsecurity.old.busi.home.HomeH5QueryAPI;
import www.puyue.com.socialsecurity.old.data.home.HomeH5QueryModel;
import www.puyue.com.socialsecurity.old.helper.H5UrlHelper;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringHelper;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;
import www.puyue.com.socialsecurity.old.helper.UserInfoHelper;
import www.puyue.com.socialsecurity.ui.activity.LocationActivity;
import www.puyue.com.socialsecurity.ui.activity.MainActivity;

/**
 * 首页界面
 */
public class TabHomeFragment extends BaseFragment implements OnItemClickListener{

    /**
     * Auto-scrolling banner whose pages come from mListBannerPictureUrl; taps go to onItemClick.
     */
    private ConvenientBanner mViewBanner;

    private LinearLayout mLayoutBuyCar;

    private LinearLayout mLayoutBuyHouse;

    private LinearLayout mLayoutGoToSchool;

    private LinearLayout mLayoutGoAbroad;

    private LinearLayout mLayoutGiveBirth;

    private LinearLayout mLayoutMedicalTreatment;

    private LinearLayout mLayoutProvideOld;

    private LinearLayout mLayoutWaitJob;

    /**
     * Request type passed to requestInfo and updateView. It shares the value 0x01 with
     * REQUEST_LOCATION, but the two are compared in separate places, so they never meet.
     */
    public static final int TYPE_H5_QUERY = 0x01;
    /**
     * Latest H5 query reply, written in onNext and read by updateView.
     */
    private HomeH5QueryModel mModelHomeH5Query;
    /**
     * Kept so onDestroy can unsubscribe from a query that is still in flight.
     */
    private Subscription mH5QuerySubscription;

    //Banner页面显示的图片
    private List<String> mListBannerPictureUrl = new ArrayList<>();
    //Banner页面落地页的URL
    private List<String> mListBannerForkUrl = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Gives the banner three entries, so it has pages before the H5 reply arrives; updateView
        // clears them and puts in the server pictures.
        mListBannerPictureUrl.addAll(Arrays.asList("1","2","3"));
        // The H5 query starts once for each fragment instance, and its reply is handled on the
        // main thread.
        requestInfo(TYPE_H5_QUERY);
        super.onCreate(savedInstanceState);
    }

    /**
     * Created anew in each onViewCreated; onDestroyView stops it and unregisters the listener.
     */
    private LocationClient mLocationClient;
    /**
     * Request code for LocationActivity, matched in onActivityResult.
     */
    private final int REQUEST_LOCATION = 0x01;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The city list request runs on the io scheduler and is delivered on the main thread to
        // CityListCallback, which caches it for checkCityBelongVersion.
        super.onViewCreated(view, savedInstanceState);
        // 获取城市列表
        new ApplicationRequest().cityDict().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new CityListCallback());
        // Shows the saved city in the title bar. With no saved city the title's visibility and
        // text are left as they were.
        AppSettingHelper setting = AppSettingHelper.getInstance();
        CityListBean.City city = setting.getSelectCity();
        if(city != null) {
            mTvLeftTitle.setVisibility(View.VISIBLE);
            mTvLeftTitle.setText(city.getCityname());
        }
        // Address info is requested because the listener reads getCity() from each fix.
        LocationClientOption option = new LocationClientOption();
        option.setIgnoreKillProcess(false);
        option.setIsNeedAddress(true);
        // The client is built on the application context and uses the listener field below.
        mLocationClient = new LocationClient(getActivity().getApplication());
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(mBDLocationListener);
        // Starts locating; the listener stops the client after it has handled a network-type fix.
        mLocationClient.start();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_tab_home;
    }

    @Override
    public void findViewById(View view) {
        // Each cast depends on the widget type declared in fragment_tab_home for that id.
        mViewBanner = (ConvenientBanner) view.findViewById(R.id.view_tab_home_banner);
        mLayoutBuyCar = (LinearLayout) view.findViewById(R.id.layout_tab_home_buy_car);
        mLayoutBuyHouse = (LinearLayout) view.findViewById(R.id.layout_tab_home_buy_house);
        mLayoutGoToSchool = (LinearLayout) view.findViewById(R.id.layout_tab_home_go_to_school);
        mLayoutGoAbroad = (LinearLayout) view.findViewById(R.id.layout_tab_home_go_abroad);
        mLayoutGiveBirth = (LinearLayout) view.findViewById(R.id.layout_tab_home_give_birth);
        mLayoutMedicalTreatment = (LinearLayout) view.findViewById(R.id.layout_tab_home_medical_treatment);
        mLayoutProvideOld = (LinearLayout) view.findViewById(R.id.layout_tab_home_provide_old);
        mLayoutWaitJob = (LinearLayout) view.findViewById(R.id.layout_tab_home_wait_job);
    }

    /**
     * Gives the banner its holder factory, picture list and two indicator images, then fills the
     * title bar with the home title, the map icon and the visible login icon.
     */
    @Override
    public void setViewData() {
        //Banner
        mViewBanner.setPages(new CBViewHolderCreator<BannerHolderView>() {
            @Override
            public BannerHolderView createHolder() {
                return new BannerHolderView();
            }
        }, mListBannerPictureUrl).setPageIndicator(new int[]{R.mipmap.tab_home_banner_indicator_normal, R.mipmap.tab_home_banner_indicator_selected})
                .setOnItemClickListener(this);
        // Refreshes the pager so it shows whatever the picture list holds right now.
        mViewBanner.getViewPager().getAdapter().notifyDataSetChanged();

        //顶部
        mTvCenterTitle.setText("首页");
        mIvLeftIcon.setImageResource(R.drawable.map);
        mIvRightIcon.setImageResource(R.mipmap.tab_home_login_icon);
        mIvRightIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void setClickEvent() {
        // All clickable regions share one listener, which tells them apart by view identity in
        // onNoDoubleClick.
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mLayoutRightPart.setOnClickListener(noDoubleClickListener);
        mLayoutBuyCar.setOnClickListener(noDoubleClickListener);
        mLayoutBuyHouse.setOnClickListener(noDoubleClickListener);
        mLayoutGoToSchool.setOnClickListener(noDoubleClickListener);
        mLayoutGoAbroad.setOnClickListener(noDoubleClickListener);
        mLayoutGiveBirth.setOnClickListener(noDoubleClickListener);
        mLayoutMedicalTreatment.setOnClickListener(noDoubleClickListener);
        mLayoutProvideOld.setOnClickListener(noDoubleClickListener);
        mLayoutWaitJob.setOnClickListener(noDoubleClickListener);
    }

    /**
     * Only TYPE_H5_QUERY starts a request; any other type does nothing.
     */
    @Override
    public void requestInfo(int type) {
        switch (type){
            case TYPE_H5_QUERY:
                //获取H5的URL
                mH5QuerySubscription = HomeH5QueryAPI.requestH5(getContext()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HomeH5QueryModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network or parsing failure shows the generic server-error toast, and
                        // the stored URLs and banner stay unchanged.
                        ToastHelper.toastIconAndTitle(getContext(), "error", getResources().getString(R.string.app_toast_server_error));
                    }

                    @Override
                    public void onNext(HomeH5QueryModel homeH5QueryModel) {
                        mModelHomeH5Query = homeH5QueryModel;
                        // Only a reply with bizSucc set reaches updateView; otherwise the server's
                        // errMsg is shown and nothing is stored.
                        if(mModelHomeH5Query.bizSucc)
                            updateView(TYPE_H5_QUERY);
                        else {
                            ToastHelper.toastIconAndTitle(getContext(), "error", mModelHomeH5Query.errMsg);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * For TYPE_H5_QUERY, passes each URL field of the stored reply to its matching H5UrlHelper
     * setter, then rebuilds the banner lists from the reply's banner entries.
     */
    @Override
    public void updateView(int type) {
        switch (type){
            case TYPE_H5_QUERY:
                H5UrlHelper.saveUrlBuyCar(getContext(), mModelHomeH5Query.buyCar);
                H5UrlHelper.saveUrlBuyHouse(getContext(), mModelHomeH5Query.buyHouse);
                H5UrlHelper.saveUrlGoToSchool(getContext(), mModelHomeH5Query.goToSchool);
                H5UrlHelper.saveUrlGoAbroad(getContext(), mModelHomeH5Query.goAbroad);
                H5UrlHelper.saveUrlBirth(getContext(), mModelHomeH5Query.birth);
                H5UrlHelper.saveUrlMedicare(getContext(), mModelHomeH5Query.medical);
                H5UrlHelper.saveUrlProvideOld(getContext(), mModelHomeH5Query.pension);
                H5UrlHelper.saveUrlWaitJob(getContext(), mModelHomeH5Query.unemployed);
                H5UrlHelper.saveUrlQuery(getContext(), mModelHomeH5Query.query);
                H5UrlHelper.saveUrlSignIn(getContext(), mModelHomeH5Query.signIn);
                H5UrlHelper.saveUrlContactUs(getContext(), mModelHomeH5Query.contactUs);
                H5UrlHelper.saveUrlInsuranceProtocol(getContext(), mModelHomeH5Query.canbao);
                H5UrlHelper.saveUrlSupplementInsuranceProtocol(getContext(), mModelHomeH5Query.bujiao);
                H5UrlHelper.saveUrlRenewalInsuranceProtocol(getContext(), mModelHomeH5Query.xubao);
                H5UrlHelper.saveUrlStopInsuranceProtocol(getContext(), mModelHomeH5Query.tingbao);
                H5UrlHelper.saveUrlInsuranceStep(getContext(), mModelHomeH5Query.process);
                H5UrlHelper.saveUrlHotLine(getContext(), mModelHomeH5Query.hotline);

                //获取Banner图片信息
                mListBannerPictureUrl.clear();
                // Pictures and redirect URLs are appended in step, so index i in both lists is the
                // same banner. For two entries you get [p0,p1] and [r0,r1], and tapping page 1
                // opens r1.
                for (int i = 0; i < mModelHomeH5Query.banner.size(); i++) {
                    mListBannerPictureUrl.add(mModelHomeH5Query.banner.get(i).picUrl);
                    mListBannerForkUrl.add(mModelHomeH5Query.banner.get(i).redirectUrl);
                }
                // Without this refresh the pager would keep showing pages built from the old list.
                mViewBanner.getViewPager().getAdapter().notifyDataSetChanged();

                break;
            default:
                break;
        }
    }

    /**
     * Dispatches on the clicked view. The NoDoubleClickListener base decides which taps reach
     * onNoDoubleClick.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Opens the city picker with the current title text as the "location" extra; the
            // chosen city comes back in onActivityResult under REQUEST_LOCATION.
            if(v == mLayoutLeftPart) {
                Intent intent = new Intent(getContext(), LocationActivity.class);
                intent.putExtra("location", mTvLeftTitle.getText().toString());
                startActivityForResult(intent, REQUEST_LOCATION);
            } else if (v == mLayoutRightPart){
                // No stored user id opens phone input. An id without the login flag opens password
                // login. An id with the flag opens account management.
                if (StringHelper.notEmptyAndNull(UserInfoHelper.getUserId(getContext()))) {
                    if (StringHelper.notEmptyAndNull(UserInfoHelper.getUserIsLogin(getContext())))
                        //已登陆
                        startActivity(AccountManageActivity.getIntent(getContext()));
                    else
                        //未登陆
                        startActivity(InputLoginPwdHasLoginActivity.getIntent(getContext()));
                } else {
                    //未注册
                    startActivity(InputPhoneActivity.getIntent(getContext()));
                }
            } else if(v == mLayoutBuyCar) {
                // Each service tile opens HomeH5Activity with its own Chinese label as the second
                // argument.
                startActivity(HomeH5Activity.getIntent(getContext(), "摇号"));
            } else if(v == mLayoutBuyHouse) {
                startActivity(HomeH5Activity.getIntent(getContext(), "买房"));
            } else if(v == mLayoutGoToSchool) {
                startActivity(HomeH5Activity.getIntent(getContext(), "上学"));
            } else if(v == mLayoutGoAbroad) {
                startActivity(HomeH5Activity.getIntent(getContext(), "出国"));
            } else if(v == mLayoutGiveBirth) {
                startActivity(HomeH5Activity.getIntent(getContext(), "生育"));
            } else if(v == mLayoutMedicalTreatment) {
                startActivity(HomeH5Activity.getIntent(getContext(), "医疗"));
            } else if(v == mLayoutProvideOld) {
                startActivity(HomeH5Activity.getIntent(getContext(), "养老"));
            } else if(v == mLayoutWaitJob) {
                startActivity(HomeH5Activity.getIntent(getContext(), "待业"));
            }
        }
    };

    @Override
    public void onItemClick(int position) {
        //Banner图片的点击事件
        if(mListBannerForkUrl != null && mListBannerForkUrl.size() > 0) {
            // Uses the tapped banner position to index the redirect list. Nothing opens while that
            // list is empty, for example before the H5 reply, when the banner shows its three
            // starting entries.
            startActivity(BannerActivity.getIntent(getContext(), mListBannerForkUrl.get(position)));
        }
    }

    @Override
    public void onResume() {
        // Starts page flipping every 5000 ms; onPause stops it, so it only runs while the fragment
        // is resumed.
        super.onResume();
        //开始轮播
        mViewBanner.startTurning(5000);
    }

    /**
     * Each holder makes one ImageView in createView and loads pictures into it in UpdateUI, so
     * createView has to run before UpdateUI.
     */
    class BannerHolderView implements Holder<String> {
        private ImageView imageView;
        @Override
        public View createView(Context context) {
            //用代码创建翻页的图片控件
            imageView = new ImageView(context);
            // FIT_XY stretches every picture to fill the page, whatever its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Loads the string as an image location and shows the default banner image until it
            // arrives.
            Picasso.with(context).load(data).placeholder(R.mipmap.tab_home_banner_default).into(imageView);
        }
    }

    @Override
    public void onDestroyView() {
        // The stop call only runs if the client is still running; the listener may already have
        // stopped it.
        if(mLocationClient.isStarted())
            mLocationClient.stop();
        mLocationClient.unRegisterLocationListener(mBDLocationListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops onNext from touching views or resources after the fragment is
        // destroyed.
        if(mH5QuerySubscription != null)
            mH5QuerySubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * Handles fixes of the network location type only. Other types are ignored, and the client
     * keeps running until a network fix arrives or the view is destroyed.
     */
    private BDLocationListener mBDLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if(bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                // Moves the work to the main thread, because it builds a dialog and changes the
                // title view.
                Observable.just(bdLocation).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BDLocation>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BDLocation bdLocation) {
                        final String cityName = bdLocation.getCity();
                        AppSettingHelper setting = AppSettingHelper.getInstance();
                        // Reads the city recorded before, then records the new one at once, before
                        // any dialog answer. If the stored city is "A" and the fix says "B", the
                        // dialog opens; a later "B" fix finds "B" stored and stays silent.
                        String geoCity = setting.getLocationCity();
                        setting.setLocationCity(cityName);
                        // An empty stored city counts as a change, so the first fix always
                        // prompts.
                        if(TextUtils.isEmpty(geoCity) || !geoCity.equals(cityName)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(R.string.app_name);
                            builder.setMessage(getString(R.string.location_change_msg));
                            // Confirming shows the located city in the title, records it and
                            // checks whether it should move the user to MainActivity.
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mTvLeftTitle.setVisibility(View.VISIBLE);
                                    mTvLeftTitle.setText(cityName);
                                    AppSettingHelper setting = AppSettingHelper.getInstance();
                                    setting.setLocationCity(cityName);
                                    checkCityBelongVersion(cityName);
                                    dialog.dismiss();
                                }
                            });
                            // Cancelling only closes the dialog; the new city was already recorded
                            // above.
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    }
                });
                // Stops locating once a network fix has been handed to the main thread.
                mLocationClient.stop();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };

    @Override
    public void onPause() {
        super.onPause();
        //停止轮播
        mViewBanner.stopTurning();
    }

    // 检查该城市是否是新版本
    private void checkCityBelongVersion(String locationCity) {
        // The selected city wins over the located one. With "X" selected and "Y" located, "X" is
        // checked. With nothing selected, the located city is checked.
        AppSettingHelper setting = AppSettingHelper.getInstance();
        CityListBean cityList = setting.getCityList();
        CityListBean.City saveCity = setting.getSelectCity();
        String currentCity = saveCity == null ? locationCity :saveCity.getCityname();
        // With no cached city list, or an empty one, the method does nothing.
        if(cityList != null && cityList.resultObject != null && cityList.resultObject.size() > 0) {
            boolean toNewVersion = false;
            for(CityListBean.City city:cityList.resultObject) {
                // A city matches only if its name equals currentCity and its area code is 610102;
                // the first match ends the loop.
                if(currentCity.equals(city.getCityname()) && city.getAreaCode().equals("610102")) {
                    toNewVersion = true;
                    break;
                }
            }
            if(toNewVersion) {
                // Finishes the hosting activity and then opens MainActivity.
                getActivity().finish();
                Intent intent = new Intent(getContext(), MainActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK reply carries a serialized City under "location". Only a city with area code
        // 610102 makes this method finish the activity and open MainActivity; other cities cause
        // no action here.
        if (requestCode == REQUEST_LOCATION) {
            // 选择城市
            if(resultCode == Activity.RESULT_OK) {
                CityListBean.City cityBean = (CityListBean.City) data.getSerializableExtra("location");
                if(cityBean.getAreaCode().equals("610102")) {
                    getActivity().finish();
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    startActivity(intent);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Caches the city list only when the reply reports success. Errors and failed replies leave
     * any earlier cache in place, and checkCityBelongVersion reads that cache.
     */
    private class CityListCallback extends Subscriber<CityListBean>{

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(CityListBean bean) {
            if(bean.success) {
                AppSettingHelper setting = AppSettingHelper.getInstance();
                setting.saveCityList(bean);
            }
        }
    }

}
