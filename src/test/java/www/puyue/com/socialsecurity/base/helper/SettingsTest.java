/*
 * Checks that the signed-in user and the chosen city, saved through the two settings singletons,
 * are read back after each renew call on the helper's class, and that clearing or removing them
 * makes getUserInfo and getSelectCity return null.
 */
package www.puyue.com.socialsecurity.base.helper;

import com.google.gson.Gson;

import org.junit.Test;

import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.data.index_page.CityListBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTest {

    @Test
    public void userOutlivesTheInstanceUntilCleared() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.userId = "7";
        user.tel = "13800000001";
        user.token = "t-7";
        // saveUserInfo reports success as a boolean, so a failed save stops the test here rather
        // than at the later reads.
        assertTrue(UserStateHelper.getInstance().saveUserInfo(user));

        renew(UserStateHelper.class);
        UserInfoBean kept = UserStateHelper.getInstance().getUserInfo();
        assertEquals("7", kept.userId);
        assertEquals("t-7", kept.token);

        // The read after renew checks only the token, so this step fails if refreshToken's new
        // value is not kept across the renewed instance.
        UserStateHelper.getInstance().refreshToken("t-8");
        renew(UserStateHelper.class);
        assertEquals("t-8", UserStateHelper.getInstance().getUserInfo().token);

        UserStateHelper.getInstance().clearUserInfo();
        renew(UserStateHelper.class);
        assertNull(UserStateHelper.getInstance().getUserInfo());
    }

    @Test
    public void chosenCityOutlivesTheInstanceUntilRemoved() throws Exception {
        // The city is built from JSON with Gson rather than setters; its areaCode 610402 is the
        // value read back after renew.
        CityListBean.City city = new Gson().fromJson(
                "{\"areaCode\":\"610402\",\"cityname\":\"咸阳\",\"pinyin\":\"xianyang\"}", CityListBean.City.class);
        AppSettingHelper.getInstance().saveSelectCity(city);

        renew(AppSettingHelper.class);
        assertEquals("610402", AppSettingHelper.getInstance().getSelectCity().getAreaCode());

        AppSettingHelper.getInstance().removeSelectCity();
        renew(AppSettingHelper.class);
        assertNull(AppSettingHelper.getInstance().getSelectCity());
    }
}
