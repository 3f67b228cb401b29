package com.android.tqw.banner.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Small working replacement for a banner library's ScrollBanner (not served by any registry): a
 * pager of the callback's fragments that turns on its own. With a loop, the pages are padded by one
 * at each end (index 0 is the last item, count + 1 the first) and the pager jumps over the padding,
 * so it turns round and round.
 */
public class ScrollBanner extends FrameLayout {

    private final ViewPager mPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FragmentManager mFragmentManager;
    private BannerItemCallback mCallback;
    private int mCount;
    private boolean mLoop;
    private long mInterval;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mPager.getAdapter() != null && mPager.getAdapter().getCount() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mPager.getAdapter().getCount());
            }
            mHandler.postDelayed(this, mInterval);
        }
    };

    public ScrollBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE && mLoop && mCount > 0) {
                    int item = mPager.getCurrentItem();
                    if (item == 0) {
                        mPager.setCurrentItem(mCount, false);
                    } else if (item == mCount + 1) {
                        mPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    public void initScroll(FragmentManager fragmentManager, BannerItemCallback callback) {
        mFragmentManager = fragmentManager;
        mCallback = callback;
    }

    /** The number of items; with a loop the pager shows them padded, starting at the first. */
    public void setShowItemCount(int count, boolean loop) {
        mCount = count;
        mLoop = loop && count > 0;
        mPager.setAdapter(new FragmentStatePagerAdapter(mFragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return mCallback.getFragment(position);
            }

            @Override
            public int getCount() {
                return mLoop ? mCount + 2 : mCount;
            }
        });
        mPager.setCurrentItem(mLoop ? 1 : 0, false);
    }

    public void startScroll(long interval) {
        mInterval = interval;
        mHandler.removeCallbacks(mTurn);
        mHandler.postDelayed(mTurn, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }
}
