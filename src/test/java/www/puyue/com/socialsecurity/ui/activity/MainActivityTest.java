/*
 * Starts MainActivity through the launch path and checks that its bottom tabs, pager and page
 * events stay in step, and that the back key needs two presses to leave. The ViewPager and
 * RadioGroup follow each other both ways, so a tap, a page change or a posted PageEvent all end
 * with the matching tab checked and page shown. Destroying MainActivity clears the stored user
 * when auto login is off.
 */
package www.puyue.com.socialsecurity.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import www.puyue.com.socialsecurity.Accounts;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.Launch;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.event.PageEvent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: a first run reaches MainActivity, whose tabs and pages move together. */
public class MainActivityTest extends AppTest {

    @Test
    public void firstRunReachesMainActivityWhoseTabsAndPagesMoveTogether() {
        MainActivity main = Launch.start(MainActivity.class).get();
        ViewPager pager = main.findViewById(R.id.home_viewpage);
        RadioGroup tabs = main.findViewById(R.id.tab_rg_menu);
        // Four pages, indexes 0 to 3, in the same order as the tabs.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.id.tab_home, tabs.getCheckedRadioButtonId());

        // The nav buttons move the pager: nav_query to page 2, nav_user to page 3.
        main.findViewById(R.id.nav_query).performClick();
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.nav_user).performClick();
        assertEquals(3, pager.getCurrentItem());
        // Moving the pager checks the matching tab in turn.
        pager.setCurrentItem(1);
        assertEquals(R.id.tab_handle, tabs.getCheckedRadioButtonId());
        pager.setCurrentItem(0);
        assertEquals(R.id.tab_home, tabs.getCheckedRadioButtonId());

        EventBus.getDefault().post(new PageEvent(PageEvent.PAGE_HANDLE));
        // Idling the main looper lets the event's handling, and anything it posted, finish before
        // the checks.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.id.tab_handle, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void backTwiceLeavesAndWithoutAutoLoginTheUserIsForgotten() {
        ActivityController<MainActivity> controller = Launch.start(MainActivity.class);
        MainActivity main = controller.get();
        // The user logs in after the activity starts and without auto login, so destroy should
        // forget them.
        Accounts.registerAndLogin(backend);
        // The first back press is consumed and only shows the press-again toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序！", toast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());

        assertNotNull(UserStateHelper.getInstance().getUserInfo());
        // The user info survives until destroy and is gone after it.
        controller.destroy();
        assertNull(UserStateHelper.getInstance().getUserInfo());
    }
}
