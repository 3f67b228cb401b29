/*
 * Checks the friend-link list and the web page screen against the test backend. The list screen
 * fetches its links and pictures, and tapping a row starts a view of the link's page, which
 * served() then reads back from the same backend. A stopped backend gives the shared service-error
 * toast. WebViewActivity loads either the URL or the HTML it is given, and takes its title from
 * the intent.
 */
package www.puyue.com.socialsecurity.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.constant.AppInterfaceAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LinkListActivityTest extends AppTest {

    /** The page at the path from the replacement. */
    private String served(String path) throws Exception {
        // try-with-resources closes the stream; the bytes are read as UTF-8 so the Chinese text
        // can be matched.
        try (java.io.InputStream in = new URL(backend.url() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theFriendLinksOfTheCityOpenTheirPages() throws Exception {
        LinkListActivity activity = Robolectric.buildActivity(LinkListActivity.class).setup().get();
        assertEquals("友情链接", ((TextView) activity.findViewById(R.id.tv_title_bar_center_title)).getText().toString());
        RecyclerView links = activity.findViewById(R.id.url_grid);
        // The adapter appears only once the link request has answered.
        await(() -> links.getAdapter() != null);
        assertEquals(2, links.getAdapter().getItemCount());
        // The picture of the second row, the same row the test opens below.
        ImageView picture = links.getChildAt(1).findViewById(R.id.image);
        // Picasso hands pictures over in batches, after a delay of the app's clock
        await(() -> {
            // later() runs inside the wait, so each poll moves the clock on until the picture
            // arrives.
            later();
            return picture.getDrawable() != null;
        });

        Rows.click(links, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The row's intent points straight at the backend page, which served() confirms holds the
        // expected text.
        assertEquals(backend.url() + "/front/page/link2", opened.getDataString());
        assertTrue(served("/front/page/link2").contains("医疗保障局"));
    }

    @Test
    public void aFailedLinkRequestSaysSo() {
        // With the backend stopped before the screen is built, the first request fails.
        backend.stop();
        LinkListActivity activity = Robolectric.buildActivity(LinkListActivity.class).setup().get();
        await(() -> toast() != null);
        assertEquals(activity.getString(R.string.app_service_err), toast());
    }

    @Test
    public void theWebPageShowsTheTitleAndLoadsTheUrlItIsGiven() throws Exception {
        // The area code is appended to the contact address; the served contact page for that code
        // holds the service hotline.
        String url = AppInterfaceAddress.CONTACT_URL + "610102";
        Intent intent = new Intent().putExtra(WebViewActivity.URL, url).putExtra(WebViewActivity.TITLE, "联系我们");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(served("/front/v1/showSysInfo?pageType=contactus&areaCode=610102").contains("服务热线：12333"));

        // Robolectric's WebView loads nothing, so the test calls onPageFinished itself; after that
        // the title must be the intent's TITLE.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals("联系我们", ((TextView) activity.findViewById(R.id.tv_title_bar_center_title)).getText().toString());

        // With HTML_CONTENT instead of URL, the content goes to loadDataWithBaseURL unchanged.
        intent = new Intent().putExtra(WebViewActivity.HTML_CONTENT, "<p>答复</p>").putExtra(WebViewActivity.TITLE, "答复");
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("<p>答复</p>",
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }
}
