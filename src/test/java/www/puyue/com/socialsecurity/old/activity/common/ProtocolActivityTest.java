/*
 * Opens ProtocolActivity through its getIntent factory with a title type and an address, the way
 * its callers pass them. It checks the title bar, the WebView's last loaded URL and the heading of
 * the page fetched from that address. The addresses come from real API calls to the test backend.
 * The user protocol comes from RegisterProtocolAPI; the insurance ones come from HomeH5QueryAPI,
 * are saved into H5UrlHelper and read back from it. A null address gives the "加载失败" title with the
 * no-network layout shown and the WebView gone.
 */
package www.puyue.com.socialsecurity.old.activity.common;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.busi.accountCenter.RegisterProtocolAPI;
import www.puyue.com.socialsecurity.old.busi.home.HomeH5QueryAPI;
import www.puyue.com.socialsecurity.old.data.home.HomeH5QueryModel;
import www.puyue.com.socialsecurity.old.helper.H5UrlHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The protocol pages, each opened with its type and address as its caller passes them. */
public class ProtocolActivityTest extends AppTest {

    /**
     * Application context, shared by the API calls, the H5UrlHelper store and the intent factory.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsProtocolOfItsType() throws Exception {
        // The user protocol as the phone-number screen gets it; the insurance protocols as the
        // home tab saves them (the steps page last), read back by the insurance screens.
        String user = RegisterProtocolAPI.requestProtocol(context).toBlocking().single().obj.get(0).url;
        // toBlocking().single() waits for the one response, so all three addresses are saved
        // before any screen opens.
        HomeH5QueryModel h5 = HomeH5QueryAPI.requestH5(context).toBlocking().single();
        H5UrlHelper.saveUrlInsuranceProtocol(context, h5.canbao);
        H5UrlHelper.saveUrlStopInsuranceProtocol(context, h5.tingbao);
        H5UrlHelper.saveUrlInsuranceStep(context, h5.process);

        shows("用户协议", user);
        shows("参保协议", H5UrlHelper.getUrlInsuranceProtocol(context));
        shows("停保协议", H5UrlHelper.getUrlStopInsuranceProtocol(context));
    }

    @Test
    public void withoutAddressShowsRetry() {
        // The phone-number screen passes null until the protocol call has answered.
        ProtocolActivity screen = open("用户协议", null);
        assertEquals("加载失败", title(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_no_network_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.wv_protocol).getVisibility());
    }

    /**
     * Besides the WebView's last URL, fetches the page itself over that URL and looks for an h1
     * holding the type; the html is the assertion message, so a failure prints the body.
     */
    private void shows(String type, String url) throws Exception {
        ProtocolActivity screen = open(type, url);
        assertEquals(type, title(screen));
        assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.wv_protocol)).getLastLoadedUrl());
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("<h1>" + type + "</h1>"));
        }
    }

    /**
     * setup() runs create, start and resume, so the page load or the retry layout is already in
     * place when this returns.
     */
    private ProtocolActivity open(String type, String url) {
        return Robolectric.buildActivity(ProtocolActivity.class, ProtocolActivity.getIntent(context, type, url))
                .setup().get();
    }

    private static String title(ProtocolActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title_bar_center_title)).getText().toString();
    }
}
