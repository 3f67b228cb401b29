/*
 * Drives MainActivity's home page against the backend: the selected city's banners, news and
 * links, the entries to other screens, and how the city is chosen or located. Tests set the
 * located city through a LocationClient system property, which is cleared after each test, and
 * answer the first run's permission request by hand. Depending on the city and the run, picking or
 * accepting a city either just updates the title bar or finishes MainActivity for HomeActivity.
 * HomeActivity can later send the app back to MainActivity when location reports 西安.
 */
package www.puyue.com.socialsecurity.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.tqw.banner.library.ScrollBanner;
import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.Launch;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.old.activity.HomeActivity;
import www.puyue.com.socialsecurity.ui.activity.LinkListActivity;
import www.puyue.com.socialsecurity.ui.activity.LocationActivity;
import www.puyue.com.socialsecurity.ui.activity.MainActivity;
import www.puyue.com.socialsecurity.ui.activity.PoliciesActivity;
import www.puyue.com.socialsecurity.ui.activity.RealTimePoliciesActivity;
import www.puyue.com.socialsecurity.ui.activity.WebViewActivity;
import www.puyue.com.socialsecurity.ui.activity.work_flow.WorkFlowActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.Applications.text;
import static www.puyue.com.socialsecurity.ui.fragment.Tabs.open;

/** The new home page: the city's banners, news and links, its entries, and the city it is for. */
public class HomeFragmentTest extends AppTest {

    @After
    public void noLocation() {
        // Clears the located city so that a later test does not inherit a location fix.
        System.clearProperty(LocationClient.CITY_PROPERTY);
    }

    /**
     * Reads a TextView inside the row at an adapter position. The row must already be laid out,
     * since findViewHolderForAdapterPosition answers null for rows without a view holder.
     */
    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCityHomeInfoAndOpensItsScreens() {
        MainActivity main = Launch.start(MainActivity.class).get();
        RecyclerView news = main.findViewById(R.id.news_list);
        RecyclerView links = main.findViewById(R.id.url_grid);
        // Home data arrives asynchronously, so the test waits for the news adapter, then lets
        // layout run so that rows have view holders.
        await(() -> news.getAdapter() != null);
        later(); // laid out
        assertEquals("首页", text(main, R.id.tv_title_bar_center_title));
        ViewPager banner = (ViewPager) ((ScrollBanner) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2 + 2, banner.getAdapter().getCount()); // Xi'an's two banners, padded at both ends
        // Three news items, each row starting with a bracketed category label.
        assertEquals(3, news.getAdapter().getItemCount());
        assertEquals("【专题】", row(news, 0, R.id.label));
        assertEquals("社保卡线上申领开通", row(news, 0, R.id.content));
        assertEquals("【公告】", row(news, 1, R.id.label));
        assertEquals("【动态】", row(news, 2, R.id.label));
        assertEquals(2, links.getAdapter().getItemCount());

        // the first run asks for the location permissions (answered in the location tests)
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        // Opening a news item starts WebViewActivity with the article HTML. The backend also
        // counts a read, raising readNumber of the second entry in newDeals to 1.
        news.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The article opens only after an asynchronous step, so the test waits until some activity
        // has been started.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent article = Launch.started(main, WebViewActivity.class);
        assertEquals("社保卡线上申领开通", article.getStringExtra("title"));
        assertTrue(article.getStringExtra("html").contains("即日起社保卡可通过本应用在线申领。"));
        assertEquals(1, backend.state.newDeals.get(1).getAsJsonObject().get("readNumber").getAsInt());

        // A link opens outside the app through ACTION_VIEW, pointing at the backend's page path
        // for that link.
        links.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(backend.url() + "/front/page/link2", link.getDataString());

        // Each entry opens its own screen; the customer service entry then starts a tel: intent
        // for the hotline.
        open(main, R.id.work_flow, WorkFlowActivity.class);
        open(main, R.id.friends, LinkListActivity.class);
        open(main, R.id.policies, PoliciesActivity.class);
        open(main, R.id.policies_more, RealTimePoliciesActivity.class);
        main.findViewById(R.id.customer_server).performClick();
        assertEquals("tel:12333", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp") // every city of LocationActivity's list shown
    public void aCityChosenOutsideTheNewVersionLeavesForHomeActivity() {
        // Choosing 西安 keeps MainActivity and shows it in the title bar. Choosing 宝鸡 finishes
        // MainActivity, opens HomeActivity and saves 宝鸡's area code as the selected city.
        MainActivity main = Launch.start(MainActivity.class).get();
        choose(main, "西安");
        assertEquals("西安", text(main, R.id.tv_title_bar_left_title));
        assertFalse(main.isFinishing());

        choose(main, "宝鸡");
        assertTrue(main.isFinishing());
        Launch.next(main, HomeActivity.class);
        assertEquals("610302", AppSettingHelper.getInstance().getSelectCity().getAreaCode());
    }

    /** Taps the city on the title bar and chooses the city in LocationActivity. */
    private static void choose(MainActivity main, String city) {
        // Tapping the title-bar city opens LocationActivity. Launch.chooseCity answers it, and the
        // city in the LOCATION extra must equal the title afterwards.
        main.findViewById(R.id.layout_title_bar_left_part).performClick();
        assertEquals(text(main, R.id.tv_title_bar_left_title),
                Launch.chooseCity(main, city).getStringExtra(LocationActivity.LOCATION));
    }

    /** The location fix after the first run's permission request, answered as granted. */
    private static AlertDialog locate(MainActivity main, String city) {
        // Set before the grant, so the location fix that follows the permission result reports
        // this city.
        System.setProperty(LocationClient.CITY_PROPERTY, city);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Only the first requested permission is checked; the result grants all three entries
        // passed back.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked.requestedPermissions[0]);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Runs the location callback queued on the main looper so that its dialog exists before it
        // is read.
        shadowOf(getMainLooper()).idle();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("定位到您在" + city + "，是否切换到该城市？",
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        return offer;
    }

    @Test
    public void aLocatedCityMovesTheAppBetweenTheGenerations() {
        // With 西安 set beforehand, accepting the located 咸阳 saves it as the location city and
        // finishes MainActivity.
        Launch.city("西安"); // the city list, as LocationActivity keeps it
        MainActivity main = Launch.start(MainActivity.class).get();
        locate(main, "咸阳").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("咸阳", AppSettingHelper.getInstance().getLocationCity());
        assertTrue(main.isFinishing());

        // then in Xi'an: HomeActivity's home tab offers it, and Xi'an is the new version's city
        System.setProperty(LocationClient.CITY_PROPERTY, "西安");
        // Started while location reports 西安, HomeActivity offers to switch because the city has
        // changed since 咸阳 was saved. Accepting finishes it and reopens MainActivity.
        HomeActivity home = Launch.next(main, HomeActivity.class);
        shadowOf(getMainLooper()).idle();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("定位到您所在的城市有变化，是否切换到当前城市？",
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(home.isFinishing());
        Launch.next(home, MainActivity.class);
    }

    @Test
    public void theChosenCityStaysWhenALocatedOneIsAccepted() {
        // The permissions are granted before launch, so the fix for 咸阳 arrives on start and its
        // dialog is answered without handling a permission request.
        Launch.laterRun("西安");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE);
        System.setProperty(LocationClient.CITY_PROPERTY, "咸阳");
        MainActivity main = Launch.start(MainActivity.class).get();
        shadowOf(getMainLooper()).idle();
        // Before accepting, the title keeps the chosen 西安; after accepting, it shows 咸阳 and
        // MainActivity stays open, unlike in aLocatedCityMovesTheAppBetweenTheGenerations.
        assertEquals("西安", text(main, R.id.tv_title_bar_left_title));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("咸阳", text(main, R.id.tv_title_bar_left_title));
        assertFalse(main.isFinishing());
    }
}
