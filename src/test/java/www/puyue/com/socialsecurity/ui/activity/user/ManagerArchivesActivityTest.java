/*
 * Exercises ManagerArchivesActivity, which lists the archives bound to the logged-in account. The
 * main test binds archives on the backend and waits for the rows. It deletes one with its row
 * button and confirms the server list with a blocking AccountRequest. Then it follows the add row
 * to BindInfoActivity and hands back a result so the list reloads. A second test logs in again
 * outside the app and waits for the server's expired-login message.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import www.puyue.com.socialsecurity.Accounts;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.net.request.AccountRequest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ManagerArchivesActivityTest extends AppTest {

    @Before
    public void logIn() {
        Accounts.registerAndLogin(backend);
    }

    /**
     * The list view wraps a RecyclerView, and rows are read from that inner view. Its child count
     * is the archives plus one trailing add row.
     */
    private static RecyclerView rows(Activity activity) {
        return ((SuperRecyclerView) activity.findViewById(R.id.list)).getRecyclerView();
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void listsTwoArchivesAndRemovesOneOnTheServerToo() {
        Accounts.bindArchives(backend);
        ManagerArchivesActivity activity = Robolectric.buildActivity(ManagerArchivesActivity.class).setup().get();
        // Two bound archives plus the add row make three children.
        await(() -> rows(activity).getChildCount() == 3);
        RecyclerView list = rows(activity);
        assertEquals("张建国", name(list, 0));
        assertEquals("李秀英", name(list, 1));
        assertEquals("陕西省西安市新城区东大街1号", ((TextView) list.getChildAt(1).findViewById(R.id.address_detail)).getText().toString());

        list.getChildAt(0).findViewById(R.id.delete).performClick();
        // One archive plus the add row makes two children, and the remaining archive moves to
        // index 0.
        await(() -> rows(activity).getChildCount() == 2);
        assertEquals("李秀英", name(rows(activity), 0));
        UserInfoBean user = UserStateHelper.getInstance().getUserInfo();
        // Asks the backend directly, blocking on the Rx result, so the delete is proven on the
        // server and not only in the adapter.
        assertEquals(1, new AccountRequest().getArchivesNo(user.userId, user.token).toBlocking().single().resultObject.size());

        // The add row opens the bind screen; a bind there reloads the list.
        rows(activity).getChildAt(1).findViewById(R.id.add).performClick();
        Intent bind = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindInfoActivity.class.getName(), bind.getComponent().getClassName());
        new AccountRequest().bindArchivesNo(user.userId, user.token, "610402199003150037", "王志强", Accounts.ADDRESS)
                .toBlocking().single();
        // The result is handed back by hand with RESULT_OK. The third archive was bound just
        // before, so the reload shows three rows with the new one second, before the add row.
        shadowOf(activity).receiveResult(bind, Activity.RESULT_OK, new Intent());
        await(() -> rows(activity).getChildCount() == 3);
        assertEquals("王志强", name(rows(activity), 1));
    }

    @Test
    public void aStaleLoginGetsTheServersMessage() {
        // A fresh login outside the app, after the one in @Before, leaves the app holding an
        // earlier token. The screen's request with that token must bring back the server's
        // expired-login message.
        new AccountRequest().login(Accounts.TEL, Accounts.PASSWORD).toBlocking().single();
        Robolectric.buildActivity(ManagerArchivesActivity.class).setup();
        await(() -> "登录已失效，请重新登录".equals(toast()));
    }
}
