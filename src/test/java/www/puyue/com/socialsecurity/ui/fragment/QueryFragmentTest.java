/*
 * Checks the 查询 tab, a WebView page from the backend for the selected area. The test fetches the
 * page itself, collects its six links and hands each one to the WebView client as a tap would.
 * Each link opens DeclareEntranceActivity with type 7 to 12, whose apply button opens
 * QueryEntranceActivity with type 1 to 6. That screen's apply button opens the matching query
 * screen. A second test checks that another selected city changes the page's area code.
 */
package www.puyue.com.socialsecurity.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import www.puyue.com.socialsecurity.Accounts;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.data.index_page.CityListBean;
import www.puyue.com.socialsecurity.ui.activity.DeclareEntranceActivity;
import www.puyue.com.socialsecurity.ui.activity.QueryEntranceActivity;
import www.puyue.com.socialsecurity.ui.activity.query.EndowmentInsurancePaymentQueryActivity;
import www.puyue.com.socialsecurity.ui.activity.query.MedicalInsurancePayInAdvanceQueryActivity;
import www.puyue.com.socialsecurity.ui.activity.query.MedicalInsurancePaymentQueryActivity;
import www.puyue.com.socialsecurity.ui.activity.query.MedicareCardBalanceQueryActivity;
import www.puyue.com.socialsecurity.ui.activity.query.MedicareCardHandOutQueryActivity;
import www.puyue.com.socialsecurity.ui.activity.query.SocialSecuritySubsidyHandOutActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.Applications.click;
import static www.puyue.com.socialsecurity.Applications.text;

public class QueryFragmentTest extends AppTest {

    /**
     * TITLES and SCREENS are indexed alike and in the order in which the page's links appear.
     */
    private static final String[] TITLES = {"养老保险缴费查询", "医疗保险缴费查询", "医保卡发放查询", "医保卡余额查询",
            "医疗保险提前缴费查询", "社会救助金发放查询"};
    private static final Class<?>[] SCREENS = {EndowmentInsurancePaymentQueryActivity.class,
            MedicalInsurancePaymentQueryActivity.class, MedicareCardHandOutQueryActivity.class,
            MedicareCardBalanceQueryActivity.class, MedicalInsurancePayInAdvanceQueryActivity.class,
            SocialSecuritySubsidyHandOutActivity.class};

    /**
     * Takes the next started activity and fails unless it is of the expected class.
     */
    private static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsTheCitysQueryPageWhoseSixQueriesOpenTheirScreens() throws Exception {
        Accounts.registerAndLogin(backend);
        AppCompatActivity host = Tabs.host(new QueryFragment()).get();
        assertEquals("查询", text(host, R.id.tv_title_bar_center_title));
        assertFalse(host.findViewById(R.id.layout_title_bar_left_part).isShown()); // no back arrow on a tab
        WebView webView = host.findViewById(R.id.query_webview);
        String page = shadowOf(webView).getLastLoadedUrl();
        assertEquals("http://203.0.113.10:9080/front/v1/showSysInfo?pageType=query&areaCode=610102", page);

        // the page as the replacement serves it, and its links as the WebView hands them over
        URL served = new URL(backend.url() + new URL(page).getFile());
        String html;
        try (InputStream in = served.openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<String> links = new ArrayList<>();
        // Collects each double-quoted href in document order and resolves it against the page URL,
        // so relative links become absolute as the WebView reports them.
        Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        while (href.find()) {
            links.add(new URL(new URL(page), href.group(1)).toString());
        }
        assertEquals(6, links.size());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Loading the page itself is not overridden; each of its links is overridden and opens a
        // screen instead.
        assertFalse(client.shouldOverrideUrlLoading(webView, page));

        for (int i = 0; i < 6; i++) {
            assertTrue(client.shouldOverrideUrlLoading(webView, links.get(i)));
            Intent intent = next(host, DeclareEntranceActivity.class);
            assertEquals(TITLES[i], intent.getStringExtra(DeclareEntranceActivity.TITLE));
            // Query entrances carry types 7 to 12, after the six declaration types 1 to 6 used by
            // the 办事 tab.
            assertEquals(i + 7, intent.getIntExtra(DeclareEntranceActivity.TYPE, 0));
            DeclareEntranceActivity entrance = Robolectric.buildActivity(DeclareEntranceActivity.class, intent).setup().get();
            WebView notice = entrance.findViewById(R.id.webview);
            assertTrue(shadowOf(notice).getLastLoadDataWithBaseURL().data.contains("<h1>" + TITLES[i]));
            click(entrance, R.id.apply);

            // The entrance's apply button opens QueryEntranceActivity with the same title and the
            // type renumbered from 1 to 6.
            intent = next(entrance, QueryEntranceActivity.class);
            assertEquals(TITLES[i], intent.getStringExtra(QueryEntranceActivity.TITLE));
            assertEquals(i + 1, intent.getIntExtra(QueryEntranceActivity.TYPE, 0));
            QueryEntranceActivity query = Robolectric.buildActivity(QueryEntranceActivity.class, intent).setup().get();
            assertEquals(TITLES[i], text(query, R.id.tv_title_bar_center_title));
            click(query, R.id.apply);

            // asSubclass turns the Class<?> entry into a Class<? extends Activity> for
            // buildActivity; an entry that is not an Activity would throw ClassCastException here.
            Activity screen = Robolectric.buildActivity(SCREENS[i].asSubclass(Activity.class), next(query, SCREENS[i])).setup().get();
            assertEquals(TITLES[i], text(screen, R.id.tv_title_bar_center_title));
            // Tapping the title bar's back part finishes the query screen.
            click(screen, R.id.layout_title_bar_left_part);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void theChosenCitysQueryPageIsAskedFor() {
        // Selects the second city of the backend's list, parsed into the app's city bean before
        // the tab is built, so the page request carries that city's area code.
        AppSettingHelper.getInstance().saveSelectCity(new Gson().fromJson(backend.state.cities.get(1), CityListBean.City.class));
        WebView webView = Tabs.host(new QueryFragment()).get().findViewById(R.id.query_webview);
        assertEquals("http://203.0.113.10:9080/front/v1/showSysInfo?pageType=query&areaCode=610402",
                shadowOf(webView).getLastLoadedUrl());
    }
}
