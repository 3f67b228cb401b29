/*
 * Stores app-wide settings in the "App_Setting" preference store through one instance built when
 * the class loads, with each value under its own fixed key. Flags and plain strings are committed
 * and read straight through with per-key defaults. The selected city and the city list are written
 * as Gson JSON and parsed back on reading. The selected city is also held in memory: saving sets
 * both copies, removing clears both, and reading parses storage only while the memory copy is
 * null.
 */
package www.puyue.com.socialsecurity.base.helper;

import android.text.TextUtils;

import com.google.gson.Gson;

import www.puyue.com.socialsecurity.base.SocialSecurityApp;
import www.puyue.com.socialsecurity.data.index_page.CityListBean;
import www.puyue.com.socialsecurity.utils.AppPreference;

/**
 * 应用偏好设置管理器
 */

public class AppSettingHelper {
    private final String PRE_VER_CODE = "pre_ver_code";
    private final String FIRST_LAUNCH = "first_launch";
    private final String AUTO_LOGIN = "auto_login";
    private final String NATION_DICT = "nation_dict";
    /**
     * Used as a prefix with the type number appended, so type 2 uses the key "search_history_2"
     * and each type keeps a separate entry.
     */
    private final String SEARCH_HISTORY = "search_history_";
    private final String SELECT_CITY = "select_city";
    private final String CITY_LIST = "city_list";
    private final String LOCATION_CITY = "location_city";

    private AppPreference mPreference;

    /**
     * Memory copy of the selected city; null means nothing is loaded yet, so while nothing is
     * saved each getSelectCity call reads storage again.
     */
    private CityListBean.City mSelectedCity;

    private static AppSettingHelper ourInstance = new AppSettingHelper();

    private AppSettingHelper() {
        // The store is bound to whatever APP_CONTEXT holds when this class first loads, because
        // the instance is created in a static initializer.
        mPreference = new AppPreference(SocialSecurityApp.APP_CONTEXT, "App_Setting");
    }

    public static synchronized AppSettingHelper getInstance() {
        if (ourInstance == null) {
            ourInstance = new AppSettingHelper();
        }
        return ourInstance;
    }

    public void setPreVerCode(int vercode) {
        if (mPreference != null) {
            mPreference.commitInt(PRE_VER_CODE, vercode);
        }
    }

    public int getPreVerCode() {
        // Gives 1 when no code has been saved, and 0 when there is no store.
        return mPreference != null ? mPreference.getInt(PRE_VER_CODE, 1) : 0;
    }

    public void setFirstLaunch(boolean isFirstLaunch) {
        if (mPreference != null) {
            mPreference.commitBoolean(FIRST_LAUNCH, isFirstLaunch);
        }
    }

    public boolean isFirstLaunch() {
        // Stays true until setFirstLaunch(false) is committed.
        return mPreference != null ? mPreference.getBoolean(FIRST_LAUNCH, true) : true;
    }

    public void setSearchHistoryString(int type, String value) {
        if (mPreference != null) {
            mPreference.commitString(SEARCH_HISTORY + type, value);
        }
    }

    public String getSearchHistoryString(int type) {
        return mPreference != null ? mPreference.getString(SEARCH_HISTORY + type, null) : null;
    }

    public void setNationDict(String json) {
        if (mPreference != null) {
            mPreference.commitString(NATION_DICT, json);
        }
    }

    public String getNationDict() {
        return mPreference != null ? mPreference.getString(NATION_DICT, null) : null;
    }

    public boolean autoLogin() {
        return mPreference != null ? mPreference.getBoolean(AUTO_LOGIN, false) : false;
    }

    public void setAutoLogin(boolean auto) {
        if (mPreference != null) {
            mPreference.commitBoolean(AUTO_LOGIN, auto);
        }
    }

    /**
     * Synchronized so the check of the cache and the parse that fills it happen as one step. An
     * absent or empty stored string leaves the cache null and returns null. Once a city is parsed,
     * later calls skip storage until removeSelectCity clears it.
     */
    public synchronized CityListBean.City getSelectCity() {
        if (mSelectedCity == null) {
            String cityStr = mPreference.getString(SELECT_CITY, "");
            if (!TextUtils.isEmpty(cityStr)) {
                Gson gson = new Gson();
                mSelectedCity = gson.fromJson(cityStr, CityListBean.City.class);
            }
        }
        return mSelectedCity;
    }

    public void saveSelectCity(CityListBean.City city) {
        // The cache is set before the commit, so getSelectCity returns this city at once without
        // parsing.
        mSelectedCity = city;
        Gson gson = new Gson();
        String cityStr = gson.toJson(city);
        mPreference.commitString(SELECT_CITY, cityStr);
    }

    public void removeSelectCity() {
        mSelectedCity = null;
        mPreference.remove(SELECT_CITY);
    }

    /**
     * Not cached: each call parses the stored JSON again and returns null when nothing is saved.
     */
    public CityListBean getCityList() {
        CityListBean cityList = null;
        String cityListStr = mPreference.getString(CITY_LIST, "");
        if (!TextUtils.isEmpty(cityListStr)) {
            Gson gson = new Gson();
            cityList = gson.fromJson(cityListStr, CityListBean.class);
        }
        return cityList;
    }

    public void saveCityList(CityListBean cityList) {
        Gson gson = new Gson();
        String cityListStr = gson.toJson(cityList);
        mPreference.commitString(CITY_LIST, cityListStr);
    }

    public void setLocationCity(String cityName) {
        if (mPreference != null) {
            mPreference.commitString(LOCATION_CITY, cityName);
        }
    }

    public String getLocationCity() {
        return mPreference != null ? mPreference.getString(LOCATION_CITY, null) : null;
    }

    public void removeLocationCity() {
        mPreference.remove(LOCATION_CITY);
    }
}
