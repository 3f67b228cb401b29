/*
 * Keeps the logged-in user's record in the "User_State" preference store, as Gson JSON encoded
 * with Des3, along with an in-memory copy. Saving encodes, commits and only then updates the copy.
 * Reading decodes storage only while the copy is empty. refreshToken chains the two to replace the
 * token. A separate timestamp is stored as a long under its own key.
 */
package www.puyue.com.socialsecurity.base.helper;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;

import www.puyue.com.socialsecurity.base.SocialSecurityApp;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.utils.AppPreference;
import www.puyue.com.socialsecurity.utils.encry.Des3;

/**
 * 用户信息管理者
 */

public class UserStateHelper {
    private final String USER_INFO = "user_info";
    private final String GET_VER_TIMING = "get_ver_timing";

    private AppPreference mPreference;

    /**
     * Memory copy of the user; null until a save or load succeeds, and again after clearUserInfo.
     */
    private UserInfoBean mUserInfo;

    private Gson mGson;

    private static UserStateHelper ourInstance = new UserStateHelper();

    private UserStateHelper() {
        mPreference = new AppPreference(SocialSecurityApp.APP_CONTEXT, "User_State");
        mGson = new Gson();
    }

    public static UserStateHelper getInstance() {
        if (ourInstance == null) {
            ourInstance = new UserStateHelper();
        }
        return ourInstance;
    }

    /**
     * If Des3.encode or the commit throws, the stack trace is printed, the memory copy is left as
     * it was and false is returned.
     */
    public boolean saveUserInfo(@NonNull UserInfoBean userInfo) {
        boolean saveSuccess = false;
        String userInfoStr = mGson.toJson(userInfo);
        try {
            String encryContent = Des3.encode(userInfoStr);
            mPreference.commitString(USER_INFO, encryContent);
            saveSuccess = true;
            mUserInfo = userInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveSuccess;
    }

    public UserInfoBean getUserInfo() {
        // When decoding or parsing fails, the copy stays null and null is returned, so the next
        // call tries storage again.
        if (mUserInfo == null) {
            String userInfoStr = mPreference.getString(USER_INFO, null);
            if (!TextUtils.isEmpty(userInfoStr)) {
                try {
                    userInfoStr = Des3.decode(userInfoStr);
                    UserInfoBean userInfo = mGson.fromJson(userInfoStr, UserInfoBean.class);
                    mUserInfo = userInfo;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mUserInfo;
    }

    /**
     * Does nothing when there is no user or the token is empty. Otherwise it changes the cached
     * object in place and re-encodes the whole record.
     */
    public void refreshToken(String token) {
        UserInfoBean userInfoBean = getUserInfo();
        if (userInfoBean != null && !TextUtils.isEmpty(token)) {
            userInfoBean.token = token;
            saveUserInfo(userInfoBean);
        }
    }

    public void clearUserInfo() {
        // Both the copy and the stored entry are cleared, so a later getUserInfo cannot reload the
        // old user.
        mUserInfo = null;
        mPreference.remove(USER_INFO);
    }

    public void saveRegisterVerTime(long time) {
        mPreference.commitLong(GET_VER_TIMING, time);
    }

    public long getRegisterVerTime() {
        // Returns 0 when no time has been saved.
        return mPreference.getLong(GET_VER_TIMING, 0L);
    }
}
