/*
 * Feeds the home screen's four tabs to a FragmentPagerAdapter. The fragments are created once, in
 * the constructor, and handed out by index. Returning POSITION_UNCHANGED keeps the pager from
 * moving or recreating pages when it is notified of changes.
 */
package www.puyue.com.socialsecurity.ui.padapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import www.puyue.com.socialsecurity.ui.fragment.HandleFragment;
import www.puyue.com.socialsecurity.ui.fragment.HomeFragment;
import www.puyue.com.socialsecurity.ui.fragment.QueryFragment;
import www.puyue.com.socialsecurity.ui.fragment.UserFragment;

public class HomePageAdapter extends FragmentPagerAdapter {
    /**
     * The array order defines the tab positions: 0 home, 1 handle, 2 query, 3 user.
     */
    private Fragment[] mFragments = new Fragment[4];


    public HomePageAdapter(FragmentManager fm) {
        super(fm);

        mFragments[0] = new HomeFragment();
        mFragments[1] = new HandleFragment();
        mFragments[2] = new QueryFragment();
        mFragments[3] = new UserFragment();
    }

    @Override
    public Fragment getItem(int position) {
        // Any position outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return mFragments[position];
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
