/*
 * Hosts the main pager and a bottom radio-button tab bar, and keeps the two in step. mPageIndex is
 * the shared current page: each listener updates it before moving the other widget, so the echo
 * callback sees no change and stops. PageEvents from the event bus also move the pager, and the
 * tab then follows through onPageSelected. A double back press within two seconds exits, and on
 * destroy the stored user info is cleared unless auto-login is on.
 */
package www.puyue.com.socialsecurity.ui.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import butterknife.BindView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.event.PageEvent;
import www.puyue.com.socialsecurity.ui.padapter.HomePageAdapter;
import www.puyue.com.socialsecurity.utils.PermissionUtils;

public class MainActivity extends BaseActivity {

    /**
     * Time of the last back press in milliseconds; starting at 0 makes the first press always
     * count as a first press.
     */
    private long mExitTime = 0;

    @BindView(R.id.home_viewpage)
    ViewPager mHomeViewpage;
    @BindView(R.id.tab_rg_menu)
    RadioGroup mTabRgMenu;
    /**
     * Page index shared by both listeners; it stops them from triggering each other in a loop.
     */
    private int mPageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 向eventBus注册
        registerEventBus();


        mPageIndex = 0;
        HomePageAdapter pageAdapter =
                new HomePageAdapter(
                        getSupportFragmentManager()
                );

        mHomeViewpage.setAdapter(pageAdapter);
        // ViewPager keeps up to five pages on each side of the current one alive instead of
        // recreating their fragments.
        mHomeViewpage.setOffscreenPageLimit(5);
        mHomeViewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: a swipe to page 2 sets mPageIndex to 2 and checks nav_query;
                // onCheckedChanged maps that back to 2, finds it equal and does not call
                // setCurrentItem again.
                if (position != mPageIndex) {
                    mPageIndex = position;

                    switch (position) {
                        case 0:
                            mTabRgMenu.check(R.id.tab_home);
                            break;

                        case 1:
                            mTabRgMenu.check(R.id.tab_handle);
                            break;

                        case 2:
                            mTabRgMenu.check(R.id.nav_query);
                            break;

                        // Any position from 3 up selects the user tab.
                        default:
                            mTabRgMenu.check(R.id.nav_user);
                            break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTabRgMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Tab ids map to pages 0 to 2; any other checked id maps to page 3.
                int pageIndex;
                switch (i) {
                    case R.id.tab_home:
                        pageIndex = 0;
                        break;

                    case R.id.tab_handle:
                        pageIndex = 1;
                        break;

                    case R.id.nav_query:
                        pageIndex = 2;
                        break;

                    default:
                        pageIndex = 3;
                        break;
                }

                if (mPageIndex != pageIndex) {
                    mPageIndex = pageIndex;
                    mHomeViewpage.setCurrentItem(mPageIndex);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 判断自动登录
        AppSettingHelper settingHelper = AppSettingHelper.getInstance();
        // Without auto-login, the user info is dropped when the main screen is destroyed, so the
        // next start needs a new login.
        if (!settingHelper.autoLogin()) {
            UserStateHelper userStateHelper = UserStateHelper.getInstance();
            userStateHelper.clearUserInfo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // HomeFragment asks through this activity (PermissionUtils.checkout(getActivity(), ...)), so
        // the answer comes here, not to the fragment.
        PermissionUtils.onPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * 实现再按一次退出程序：在Activity中重写onKeyDown,对返回键进行监听。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // More than 2000 ms since the last press: warn and record the time; a second press
            // within that window finishes.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                AppRuntime.getInstance().showToastLongLength("再按一次退出程序！");
                mExitTime = System.currentTimeMillis();

            } else {
                finish();
            }

            // The back event is consumed in both branches, so the default back handling never
            // runs.
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * A PageEvent from anywhere switches to the page it carries (1 is the handle tab) with
     * animation, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageEvent(PageEvent pageEvent) {
        // The page change fires onPageSelected, which checks the matching tab.
        mHomeViewpage.setCurrentItem(pageEvent.getPageIndex(), true);
    }
}
