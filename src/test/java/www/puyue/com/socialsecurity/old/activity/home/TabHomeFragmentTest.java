/*
 * Tests the older home tab reached through HomeActivityTest.home, once the pages' addresses have
 * loaded. The two banner pages and the eight topic entries must each start their activity with a
 * URL under the backend's /front/ path. Without a user, the insurance button and the title bar's
 * right part both lead to phone input. The city in the title bar can be switched to a located
 * city, and choosing a city of the new version hands over to MainActivity. The located city comes
 * from a system property, which the @After method clears so it does not reach other tests.
 */
package www.puyue.com.socialsecurity.old.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.baidu.location.LocationClient;
import com.bigkoo.convenientbanner.ConvenientBanner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.Launch;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.old.activity.HomeActivity;
import www.puyue.com.socialsecurity.old.activity.HomeActivityTest;
import www.puyue.com.socialsecurity.old.activity.accountCenter.InputPhoneActivity;
import www.puyue.com.socialsecurity.old.activity.common.BannerActivity;
import www.puyue.com.socialsecurity.old.activity.common.HomeH5Activity;
import www.puyue.com.socialsecurity.old.helper.H5UrlHelper;
import www.puyue.com.socialsecurity.ui.activity.MainActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.Applications.shown;
import static www.puyue.com.socialsecurity.Applications.text;
import static www.puyue.com.socialsecurity.old.activity.HomeActivityTest.tap;

/** The older home tab: the banner, the eight topics' pages, the city, the switch to the new home. */
public class TabHomeFragmentTest extends AppTest {

    @After
    public void noLocation() {
        System.clearProperty(LocationClient.CITY_PROPERTY);
    }

    /** A later run in Xianyang, once the home tab has the pages' addresses (indexPage.do). */
    private static HomeActivity home() {
        HomeActivity home = HomeActivityTest.home();
        // A nonempty buy-car address is taken as the sign that the addresses from indexPage.do
        // have arrived and been stored.
        await(() -> !H5UrlHelper.getUrlBuyCar(RuntimeEnvironment.getApplication()).isEmpty());
        later();
        return home;
    }

    @Test
    public void theBannerAndTheEightTopicsOpenTheirPages() {
        HomeActivity home = home();
        ViewPager pages = ((ConvenientBanner<?>) home.findViewById(R.id.view_tab_home_banner)).getViewPager();
        // Two banner pages, each of which must be a child view for the click loop below to reach
        // it.
        assertEquals(2, pages.getAdapter().getCount());
        Set<String> opened = new HashSet<>();
        Intent banner = null;
        // Clicks every page the pager holds and collects each started banner URL; the set must end
        // up holding both.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
            banner = Launch.started(home, BannerActivity.class);
            opened.add(banner.getStringExtra(BannerActivity.BANNER_URL));
        }
        String front = backend.url() + "/front/";
        assertEquals(Set.of(front + "page/banner1", front + "page/banner2"), opened);
        // Opens the banner screen from the last intent; its web view must load exactly that URL,
        // with the title bar hidden.
        BannerActivity shown = Robolectric.buildActivity(BannerActivity.class, banner).setup().get();
        assertFalse(shown(shown, R.id.layout_title_bar));
        assertEquals(banner.getStringExtra(BannerActivity.BANNER_URL),
                shadowOf((WebView) shown.findViewById(R.id.wv_banner)).getLastLoadedUrl());

        // Titles and path names are matched by index with the entries below, so both arrays must
        // keep the same order.
        String[][] topics = {{"摇号", "buyCar"}, {"买房", "buyHouse"}, {"上学", "goToSchool"}, {"出国", "goAbroad"},
                {"生育", "birth"}, {"医疗", "medical"}, {"养老", "pension"}, {"待业", "unemployed"}};
        int[] entries = {R.id.layout_tab_home_buy_car, R.id.layout_tab_home_buy_house, R.id.layout_tab_home_go_to_school,
                R.id.layout_tab_home_go_abroad, R.id.layout_tab_home_give_birth, R.id.layout_tab_home_medical_treatment,
                R.id.layout_tab_home_provide_old, R.id.layout_tab_home_wait_job};
        HomeH5Activity page = null;
        for (int i = 0; i < entries.length; i++) {
            tap(home, entries[i]);
            page = Launch.next(home, HomeH5Activity.class);
            // Each topic page has its own title, and its web view loads front + "page/" + its path
            // name.
            assertEquals(topics[i][0], text(page, R.id.tv_title_bar_center_title));
            assertEquals(front + "page/" + topics[i][1],
                    shadowOf((WebView) page.findViewById(R.id.wv_home_h5_content)).getLastLoadedUrl());
        }
        // The last topic page shows its content rather than the no-network view.
        assertFalse(shown(page, R.id.layout_no_network_view));
        tap(page, R.id.btn_home_h5_insurance); // no user yet: the phone first
        // Without a user, the insurance button starts phone input and finishes the topic page.
        Launch.started(page, InputPhoneActivity.class);
        assertTrue(page.isFinishing());
        // The title bar's right part of home also leads to phone input when no user is present.
        tap(home, R.id.layout_title_bar_right_part);
        Launch.started(home, InputPhoneActivity.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp") // every city of LocationActivity's list shown
    public void aLocatedCityIsOfferedAndChoosingTheNewVersionsCitySwitchesToMainActivity() {
        // Sets the located city to one that differs from the shown 咸阳, so home offers the switch
        // in a dialog.
        System.setProperty(LocationClient.CITY_PROPERTY, "宝鸡");
        HomeActivity home = home();
        View city = home.findViewById(R.id.tv_title_bar_left_title);
        assertEquals("咸阳", text(home, R.id.tv_title_bar_left_title));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the offer updates both the title and the location city kept in
        // AppSettingHelper.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("宝鸡", text(home, R.id.tv_title_bar_left_title));
        assertTrue(city.isShown());
        assertEquals("宝鸡", AppSettingHelper.getInstance().getLocationCity());
        assertFalse(home.isFinishing()); // the chosen city, Xianyang, is still the older version's

        tap(home, R.id.layout_title_bar_left_part);
        // Choosing 西安 from the city list finishes home and starts MainActivity, and the request
        // that opened the list carries the located city as its location extra.
        Intent request = Launch.chooseCity(home, "西安");
        assertEquals("宝鸡", request.getStringExtra("location"));
        assertTrue(home.isFinishing());
        Launch.next(home, MainActivity.class);
    }
}
