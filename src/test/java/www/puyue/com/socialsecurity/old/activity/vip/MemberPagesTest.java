/*
 * Logs in one account and checks member-tab screens against the test backend. The feedback form
 * refuses an empty body, then sends title and body as a single feedback entry. The contact-us and
 * sign-in pages load addresses that the home tab's H5 query returns and H5UrlHelper saves, so the
 * test saves them first. The about page's back action finishes it.
 */
package www.puyue.com.socialsecurity.old.activity.vip;

import android.content.Context;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.OldAccounts;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.busi.home.HomeH5QueryAPI;
import www.puyue.com.socialsecurity.old.data.home.HomeH5QueryModel;
import www.puyue.com.socialsecurity.old.helper.H5UrlHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.old.activity.vip.OrderActivityTest.text;

/** Feedback, and the pages of the member tab: contact us, about us, the daily sign-in. */
public class MemberPagesTest extends AppTest {

    /**
     * The application context, used both to build intents and to save the H5 addresses.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private String userId;

    @Before
    public void login() {
        // The returned id is used to read this user's feedback from the backend and appears in the
        // sign-in URL.
        userId = OldAccounts.login(backend, "13800138066");
    }

    @Test
    public void sendsFeedbackAndAnEmptyOneGetsTheMessage() {
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class, FeedBackActivity.getIntent(context)).setup().get();
        ((EditText) a.findViewById(R.id.et_feedback_title)).setText("缴费提醒");
        // With only a title set, sending raises the toast asking for content and the form stays
        // open.
        a.findViewById(R.id.btn_feedback_send).performClick();
        await(() -> "请输入反馈内容".equals(toast()));
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.et_feedback_content)).setText("希望续保到期前一周能收到提醒 & 短信");
        later();
        a.findViewById(R.id.btn_feedback_send).performClick();
        await(a::isFinishing);
        assertEquals("反馈成功！", toast());
        // Title and message are joined with a space so one assertion compares both fields.
        JsonObject feedback = backend.state.oldUser(userId).feedback.get(0);
        assertEquals("缴费提醒 希望续保到期前一周能收到提醒 & 短信",
                feedback.get("title").getAsString() + " " + feedback.get("message").getAsString());
        // Exactly one entry: the first, empty send stored nothing.
        assertEquals(1, backend.state.oldUser(userId).feedback.size());
    }

    @Test
    public void pagesOfTheMemberTab() {
        // the addresses as the home tab saves them
        HomeH5QueryModel h5 = HomeH5QueryAPI.requestH5(context).toBlocking().single();
        // Saved before the pages are built, since the URLs they load come from these saved values.
        H5UrlHelper.saveUrlContactUs(context, h5.contactUs);
        H5UrlHelper.saveUrlSignIn(context, h5.signIn);

        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, ContactUsActivity.getIntent(context)).setup().get();
        assertEquals("联系我们", text(contact, R.id.tv_title_bar_center_title));
        assertEquals(backend.url() + "/front/page/contactUs",
                shadowOf((WebView) contact.findViewById(R.id.wv_contact_us)).getLastLoadedUrl());
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, SignInActivity.getIntent(context)).setup().get();
        assertEquals("签到", text(signIn, R.id.tv_title_bar_center_title));
        // The sign-in address gets the logged-in user's id added as a query parameter.
        assertEquals(backend.url() + "/front/page/signIn?userId=" + userId,
                shadowOf((WebView) signIn.findViewById(R.id.wv_sign_in)).getLastLoadedUrl());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, AboutUsActivity.getIntent(context)).setup().get();
        assertEquals("关于我们", text(about, R.id.tv_title_bar_center_title));
        // performClick returns true only when a listener handled the click, here the title bar's
        // back action.
        assertTrue(about.findViewById(R.id.layout_title_bar_left_part).performClick());
        assertTrue(about.isFinishing());
    }
}
