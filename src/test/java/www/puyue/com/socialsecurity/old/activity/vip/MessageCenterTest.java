/*
 * Checks the message center for an account whose three messages include two unread ones: the list
 * order, the unread dots, and a fall in the unread count after one message is opened. The count is
 * read straight from MessageCountAPI, apart from any screen. row builds a fresh row view through
 * the adapter, dot reads the badge beside a row's text, and shownDots counts visible BadgeView
 * instances in a view tree.
 */
package www.puyue.com.socialsecurity.old.activity.vip;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.OldAccounts;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.view.BadgeView;
import www.puyue.com.socialsecurity.old.busi.vip.MessageCountAPI;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.old.activity.vip.OrderActivityTest.names;
import static www.puyue.com.socialsecurity.old.activity.vip.OrderActivityTest.text;

/** The user's messages: listed newest first with the unread marked; one read, the unread count falls. */
public class MessageCenterTest extends AppTest {

    @Before
    public void login() {
        OldAccounts.login(backend, "13800138064");
    }

    @Test
    public void openingAnUnreadMessageMarksItRead() {
        // Two unread at the start; the count comes back as a string.
        assertEquals("2", unread());
        ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        MessageCenterActivity list = controller.get();
        int rows = R.id.lv_message_center_list;
        assertEquals(Arrays.asList("医保卡申领服务上线", "社保缴费基数调整通知", "欢迎使用社保通"),
                names(list, rows, R.id.tv_message_center_item_title));
        // The two unread messages are the first two rows and show their dots; the read third row's
        // dot is gone.
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.GONE), Arrays.asList(dot(list, 0), dot(list, 1), dot(list, 2)));

        row(list, 1).performClick();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The detail loads after the screen is shown, so the test waits until the title appears
        // before checking the time and the count.
        await(() -> text(detail, R.id.tv_message_detail_title).equals("社保缴费基数调整通知"));
        assertEquals("2024-07-01 10:30", text(detail, R.id.tv_message_detail_time));
        // Opening the message marks it read, so the count drops from 2 to 1.
        assertEquals("1", unread());

        // back on the list, which loads again
        controller.pause().resume();
        await(() -> dot(list, 1) == View.GONE);
        assertEquals(View.VISIBLE, dot(list, 0));
        // the unread row's view, bound again to a read message, shows no dot
        ListView rowViews = list.findViewById(rows);
        // Row 0's view, whose dot is visible, is passed as convertView for read row 2; the adapter
        // must hide the badge, not keep the old one.
        View reused = rowViews.getAdapter().getView(2, row(list, 0), rowViews);
        assertEquals(0, shownDots(reused));
    }

    private static int shownDots(View view) {
        // A visible BadgeView counts as one and its children are not searched.
        if (view instanceof BadgeView) {
            return view.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        int dots = 0;
        // The instanceof check in the loop condition makes a plain leaf view count as zero.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            dots += shownDots(((ViewGroup) view).getChildAt(i));
        }
        return dots;
    }

    @Test
    public void anUnknownMessageGetsTheMessage() {
        // Message id 99 matches none of the account's messages.
        Robolectric.buildActivity(MessageDetailActivity.class, MessageDetailActivity.getIntent(
                RuntimeEnvironment.getApplication(), 99)).setup();
        await(() -> "消息不存在".equals(toast()));
    }

    private static String unread() {
        // The count field is a String, hence the comparisons with "2" and "1".
        return MessageCountAPI.requestCount(RuntimeEnvironment.getApplication()).toBlocking().single().count;
    }

    private static View row(MessageCenterActivity list, int position) {
        ListView rows = list.findViewById(R.id.lv_message_center_list);
        // Passing null as convertView gives a new view on each call, so views from separate calls
        // are never shared.
        return rows.getAdapter().getView(position, null, rows);
    }

    /** The visibility of the red dot beside a row's text. */
    private static int dot(MessageCenterActivity list, int position) {
        // The badge is the second child of the parent of the row's content text.
        return ((ViewGroup) row(list, position).findViewById(R.id.tv_message_center_item_content).getParent())
                .getChildAt(1).getVisibility();
    }
}
