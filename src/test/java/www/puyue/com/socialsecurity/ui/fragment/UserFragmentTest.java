/*
 * Checks the 我的 tab with and without a logged-in user. With no user, it shows the login entry and
 * the default avatar, and each entry that needs a user opens LoginActivity with a toast. With a
 * user, it shows the phone number and the user avatar and opens the account screens. The tab
 * follows login and logout through UserStateEvent on EventBus, so the tests post these events
 * themselves after changing the stored user. Each test keeps its host controller so that the
 * @After method can destroy it.
 */
package www.puyue.com.socialsecurity.ui.fragment;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import www.puyue.com.socialsecurity.Accounts;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.event.UserStateEvent;
import www.puyue.com.socialsecurity.ui.activity.ContactUsActivity;
import www.puyue.com.socialsecurity.ui.activity.SettingActivity;
import www.puyue.com.socialsecurity.ui.activity.common_list.CommonListActivity;
import www.puyue.com.socialsecurity.ui.activity.feedback.FeedbackActivity;
import www.puyue.com.socialsecurity.ui.activity.my_handle.MyHandleActivity;
import www.puyue.com.socialsecurity.ui.activity.user.AccountManagerActivity;
import www.puyue.com.socialsecurity.ui.activity.user.LoginActivity;
import www.puyue.com.socialsecurity.ui.activity.user.ResetPasswordActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.Applications.text;
import static www.puyue.com.socialsecurity.ui.fragment.Tabs.open;

public class UserFragmentTest extends AppTest {

    /**
     * Host of the tab, set by each test so that closeTab can destroy it afterwards.
     */
    private ActivityController<AppCompatActivity> tab;

    @After
    public void closeTab() {
        tab.destroy(); // lets go of EventBus
    }

    /**
     * Reads the resource id the avatar's drawable was created from, so the tests compare resources
     * rather than images.
     */
    private int avatar(AppCompatActivity host) {
        return shadowOf(((ImageView) host.findViewById(R.id.avatar)).getDrawable()).getCreatedFromResId();
    }

    /** The entries that open the same screen whoever is logged in. */
    private static void openTheEntriesForAll(AppCompatActivity host) {
        // Settings, contact us, common problems (type 3) and the ACTION_DIAL hotline behave the
        // same for any user.
        open(host, R.id.layout_title_bar_right_part, SettingActivity.class);
        open(host, R.id.contact_us, ContactUsActivity.class);
        Intent problems = open(host, R.id.common_problem, CommonListActivity.class);
        assertEquals(3, problems.getIntExtra("type", 0));
        assertEquals("常见问题", problems.getStringExtra("title"));
        host.findViewById(R.id.customer_server).performClick();
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12333", dial.getDataString());
    }

    @Test
    public void withNoUserShowsTheLoginEntryAndTheEntriesThatNeedOneOpenLogin() {
        tab = Tabs.host(new UserFragment());
        AppCompatActivity host = tab.get();
        assertEquals("我的", text(host, R.id.tv_title_bar_center_title));
        assertFalse(host.findViewById(R.id.layout_title_bar_left_part).isShown()); // no back arrow on a tab
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_title_bar_right_icon).getVisibility());
        assertEquals("登录/注册", text(host, R.id.to_login));
        assertEquals(R.drawable.user_photo, avatar(host));
        open(host, R.id.to_login, LoginActivity.class);
        // Each of these entries needs a user, so each opens LoginActivity and shows the 请先登录
        // toast.
        for (int entry : new int[]{R.id.avatar, R.id.my_handle, R.id.reset_password, R.id.account_manager, R.id.feedback}) {
            open(host, entry, LoginActivity.class);
            assertEquals("请先登录", toast());
        }
        openTheEntriesForAll(host);
    }

    @Test
    public void showsTheLoggedInUserAndOpensItsScreens() {
        tab = Tabs.host(new UserFragment());
        AppCompatActivity host = tab.get();
        // The login happens after the tab is built, so the tab only changes through the event
        // posted next.
        Accounts.registerAndLogin(backend);
        EventBus.getDefault().post(new UserStateEvent(1)); // as LoginActivity tells of the login
        assertEquals(Accounts.TEL, text(host, R.id.to_login));
        assertEquals(R.drawable.photo, avatar(host));

        // Phone number, avatar and account management all lead to AccountManagerActivity; reset
        // password passes type 1.
        open(host, R.id.to_login, AccountManagerActivity.class);
        open(host, R.id.avatar, AccountManagerActivity.class);
        open(host, R.id.account_manager, AccountManagerActivity.class);
        open(host, R.id.my_handle, MyHandleActivity.class);
        assertEquals(1, open(host, R.id.reset_password, ResetPasswordActivity.class).getIntExtra("type", 0));
        open(host, R.id.feedback, FeedbackActivity.class);
        openTheEntriesForAll(host);
        // No entry showed a toast while the user was logged in.
        assertNull(toast());

        // Clearing the stored user and then posting event 2 returns the tab to the login entry.
        UserStateHelper.getInstance().clearUserInfo();
        EventBus.getDefault().post(new UserStateEvent(2)); // as SettingActivity tells of the logout
        assertEquals("登录/注册", text(host, R.id.to_login));
    }
}
