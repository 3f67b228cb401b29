/*
 * Drives HomeActivity, reached by a later run in Xianyang, through its tab bar: each tap is spaced
 * by later() calls, the tab shown is found by scanning the fragment manager, and tab icons are
 * checked by the drawable resource they were made from. While no user is logged in, the query and
 * member tabs open a login screen instead of switching; once OldAccounts has logged one in, they
 * switch and load that user's pages.
 */
package www.puyue.com.socialsecurity.old.activity;

import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.Launch;
import www.puyue.com.socialsecurity.OldAccounts;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.activity.accountCenter.InputLoginPwdHasLoginActivity;
import www.puyue.com.socialsecurity.old.activity.accountCenter.InputPhoneActivity;
import www.puyue.com.socialsecurity.old.activity.handle.TabHandleFragment;
import www.puyue.com.socialsecurity.old.activity.home.TabHomeFragment;
import www.puyue.com.socialsecurity.old.activity.query.TabQueryFragment;
import www.puyue.com.socialsecurity.old.activity.vip.TabVipFragment;
import www.puyue.com.socialsecurity.old.helper.UserInfoHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A later run in a city outside the new version: HomeActivity and its four tabs. */
public class HomeActivityTest extends AppTest {

    /** A later run in Xianyang (a city of the older version): HomeActivity. */
    public static HomeActivity home() {
        Launch.laterRun("咸阳");
        return Launch.start(HomeActivity.class).get();
    }

    /** Taps the view (NoDoubleClickListener: a second later than the last tap). */
    public static void tap(android.app.Activity a, int id) {
        later();
        a.findViewById(id).performClick();
        later();
    }

    /** The one tab shown, after a tap on its entry of the tab bar. */
    private static Fragment shown(HomeActivity home) {
        // Each fragment that is not hidden counts as shown; a second one fails assertNull, so this
        // helper also proves a switch hides the previous tab. Returns null if every tab is hidden.
        Fragment shown = null;
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (!tab.isHidden()) {
                assertNull(shown);
                shown = tab;
            }
        }
        return shown;
    }

    private static int icon(HomeActivity home, int id) {
        // Robolectric's drawable shadow records the resource id the drawable was created from, so
        // the selected or normal icon can be compared with its R.mipmap id.
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aLaterRunInACityOfTheOlderVersionReachesHomeActivityWhoseTabsSwitch() {
        HomeActivity home = home();
        assertTrue(shown(home) instanceof TabHomeFragment);
        assertEquals(R.mipmap.tab_bar_home_selected, icon(home, R.id.iv_tab_bar_home_icon));

        tap(home, R.id.layout_tab_bar_handle);
        assertTrue(shown(home) instanceof TabHandleFragment);
        assertEquals(R.mipmap.tab_bar_home_normal, icon(home, R.id.iv_tab_bar_home_icon));
        assertEquals(R.mipmap.tab_bar_handle_selected, icon(home, R.id.iv_tab_bar_handle_icon));

        // an unknown user is asked for the phone first, a known one logged out for the password
        tap(home, R.id.layout_tab_bar_query);
        Launch.started(home, InputPhoneActivity.class);
        tap(home, R.id.layout_tab_bar_vip);
        Launch.started(home, InputPhoneActivity.class);
        // A stored user id alone, without the is-login flag, turns the member tab's answer from
        // the phone screen into the known user's password screen, and the handle tab stays shown.
        UserInfoHelper.saveUserId(RuntimeEnvironment.getApplication(), "100001");
        tap(home, R.id.layout_tab_bar_vip);
        Launch.started(home, InputLoginPwdHasLoginActivity.class);
        assertTrue(shown(home) instanceof TabHandleFragment);

        // An SMS login through the replacement saves the user, after which the query tab's web
        // view loads the query page with that userId appended.
        String userId = OldAccounts.login(backend, "13800000011");
        tap(home, R.id.layout_tab_bar_query);
        assertTrue(shown(home) instanceof TabQueryFragment);
        assertEquals(backend.url() + "/front/page/query?userId=" + userId,
                shadowOf((WebView) home.findViewById(R.id.wv_tab_query_web_view)).getLastLoadedUrl());
        tap(home, R.id.layout_tab_bar_vip);
        assertTrue(shown(home) instanceof TabVipFragment);
        assertEquals(R.mipmap.tab_bar_vip_selected, icon(home, R.id.iv_tab_bar_vip_icon));
        tap(home, R.id.layout_tab_bar_home);
        assertTrue(shown(home) instanceof TabHomeFragment);
        // Nothing is left in the started-activity queue: once logged in, the query, member and
        // home taps only switch tabs.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
