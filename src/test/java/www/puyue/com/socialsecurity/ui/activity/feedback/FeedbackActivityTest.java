/*
 * Sends feedback through FeedbackActivity and follows the records screen through its replied and
 * unreplied filters to the detail of a replied item. It then reopens the records after logout. Two
 * more entries are sent directly with AccountRequest, blocking for the response, so the backend
 * holds one replied and two unreplied items when the records open. The reply is made by editing
 * the stored feedback JSON. click idles the main looper so posted work has run before each
 * assertion.
 */
package www.puyue.com.socialsecurity.ui.activity.feedback;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import www.puyue.com.socialsecurity.Accounts;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.net.request.AccountRequest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.Applications.type;

public class FeedbackActivityTest extends AppTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static RecyclerView rows(Activity activity) {
        return ((SuperRecyclerView) activity.findViewById(R.id.list)).getRecyclerView();
    }

    /**
     * Reads the brief of the i-th laid-out row, so it sees only rows currently attached to the
     * list.
     */
    private static String row(Activity activity, int i) {
        return ((TextView) rows(activity).getChildAt(i).findViewById(R.id.brief)).getText().toString();
    }

    @Test
    public void sendsFeedbackListsTheSentOnesByReplyAndOpensOne() {
        UserInfoBean user = Accounts.registerAndLogin(backend);
        // Sent before the screen opens, so it becomes the earlier of the two stored items.
        new AccountRequest().feedback(user.userId, user.token, "养老金到账查询", "本月养老金何时到账？").toBlocking().single();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        type(activity, R.id.content, "补办的社保卡何时能领取？");
        // The counter shows the content's 12 characters against a limit of 200.
        assertEquals("12/200", text(activity, R.id.num));
        // With content but no title, submitting is refused with the tips string.
        click(activity, R.id.do_apply);
        assertEquals(activity.getString(R.string.activity_feed_back_tips), toast());
        type(activity, R.id.title, "社保卡补办进度");
        click(activity, R.id.do_apply);
        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.activity_feed_back_feedback_success), toast());
        // The backend lists the newest feedback first, so index 0 is the one just sent from the
        // form and index 1 the earlier one.
        List<JsonObject> sent = backend.state.users.get(0).feedback;
        assertEquals(2, sent.size());
        assertEquals("补办的社保卡何时能领取？", sent.get(0).get("comment").getAsString());

        // The service replies to the earlier one.
        JsonObject replied = sent.get(1);
        replied.addProperty("reply", "已于本月15日发放，请查询银行账户。");
        replied.addProperty("reply_time", "2024-05-16 10:00:00");
        // Setting a reply, a reply time and state 2 makes this the item that the replied filter
        // shows.
        replied.addProperty("state", 2);
        new AccountRequest().feedback(user.userId, user.token, "医保报销材料", "异地就医报销需要哪些材料？").toBlocking().single();

        click(activity, R.id.feedback_record);
        Intent open = shadowOf(activity).getNextStartedActivity();
        FeedbackRecordActivity records = Robolectric.buildActivity(FeedbackRecordActivity.class, open).setup().get();
        // The records screen opens on the replied filter, which shows the single replied item.
        await(() -> rows(records).getChildCount() == 1);
        assertEquals("养老金到账查询", row(records, 0));
        click(records, R.id.radio_unreply);
        // The unreplied filter lists the newest first: the entry sent after the reply, then the
        // one from the form.
        await(() -> rows(records).getChildCount() == 2);
        assertEquals("医保报销材料", row(records, 0));
        assertEquals("社保卡补办进度", row(records, 1));

        click(records, R.id.radio_reply);
        await(() -> rows(records).getChildCount() == 1);
        rows(records).getChildAt(0).performClick();
        Intent detail = shadowOf(records).getNextStartedActivity();
        FeedbackRecordDetailActivity shown = Robolectric.buildActivity(FeedbackRecordDetailActivity.class, detail).setup().get();
        assertEquals("养老金到账查询", text(shown, R.id.title));
        assertEquals("本月养老金何时到账？", text(shown, R.id.comment));
        assertEquals("已于本月15日发放，请查询银行账户。", text(shown, R.id.reply));
        assertEquals("2024-05-16 10:00:00", text(shown, R.id.reply_time));
        assertEquals(replied.get("create_time").getAsString(), text(shown, R.id.create_time));

        UserStateHelper.getInstance().clearUserInfo(); // logged out meanwhile
        FeedbackRecordActivity loggedOut = Robolectric.buildActivity(FeedbackRecordActivity.class, open).setup().get();
        // Reopening the records from the same intent with no user must finish at once, with the
        // not-logged-in toast.
        assertTrue(loggedOut.isFinishing());
        assertEquals(loggedOut.getString(R.string.app_not_login), toast());
    }
}
