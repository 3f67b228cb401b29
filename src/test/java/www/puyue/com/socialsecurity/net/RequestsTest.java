/*
 * Calls the request classes of both backends against the replacement backend and checks their
 * answers: the city dictionary, the home data before and after a city is chosen, and a call of the
 * older API once a user id is stored.
 */
package www.puyue.com.socialsecurity.net;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.data.index_page.CityListBean;
import www.puyue.com.socialsecurity.data.info_manager.HomeInfoModel;
import www.puyue.com.socialsecurity.net.request.ApplicationRequest;
import www.puyue.com.socialsecurity.net.request.InfoManagerRequest;
import www.puyue.com.socialsecurity.old.busi.home.HomeH5QueryAPI;
import www.puyue.com.socialsecurity.old.data.home.HomeH5QueryModel;
import www.puyue.com.socialsecurity.old.helper.UserInfoHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RequestsTest extends AppTest {

    /**
     * Fetches the dictionary anew on each call and returns the city with this exact name; an
     * absent name fails the test with the name as its message.
     */
    private CityListBean.City city(String name) {
        CityListBean cities = new ApplicationRequest().cityDict().toBlocking().single();
        for (CityListBean.City city : cities.resultObject) {
            if (city.getCityname().equals(name)) {
                return city;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void cityListComesFromTheReplacement() {
        CityListBean cities = new ApplicationRequest().cityDict().toBlocking().single();
        assertTrue(cities.success);
        // The answer's size is compared with the replacement's own city list, so a city added to
        // the backend state needs no change here.
        assertEquals(backend.state.cities.size(), cities.resultObject.size());
        assertEquals("610402", city("咸阳").getAreaCode());
    }

    @Test
    public void homeInfoIsThatOfTheChosenCity() {
        // With no city chosen the home data is the default list of three news items; after
        // saveSelectCity the same request returns Xianyang's single item and banner, so the
        // request's answer follows the stored city.
        HomeInfoModel home = new InfoManagerRequest().getHomeInfo().toBlocking().single();
        assertEquals(3, home.data.newsList.size());
        assertEquals("社保卡线上申领开通", home.data.newsList.get(0).title);

        AppSettingHelper.getInstance().saveSelectCity(city("咸阳"));
        home = new InfoManagerRequest().getHomeInfo().toBlocking().single();
        assertEquals(1, home.data.newsList.size());
        assertEquals("咸阳市医保年度结算公告", home.data.newsList.get(0).title);
        assertEquals(1, home.data.bannerList.size());
        assertEquals(backend.url() + "/front/page/banner3", home.data.bannerList.get(0).url);
    }

    @Test
    public void olderCallsAreSignedAndReachTheReplacement() {
        // Storing a user id is this older call's only setup; the query page comes back under the
        // replacement's own url().
        UserInfoHelper.saveUserId(RuntimeEnvironment.getApplication(), "9");
        HomeH5QueryModel pages = HomeH5QueryAPI.requestH5(RuntimeEnvironment.getApplication())
                .toBlocking().single();
        assertTrue(pages.errMsg, pages.bizSucc);
        assertEquals(backend.url() + "/front/page/query", pages.query);
        assertEquals(2, pages.banner.size());
    }
}
