/*
 * Subclasses get onNoDoubleClick only for accepted clicks, timed on the monotonic elapsed-realtime
 * clock.
 */
package www.puyue.com.socialsecurity.old.helper;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止连续点击:距上次有效点击不足一秒的点击被忽略
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Starting at minus the delay lets the very first click pass, since now - (-1000) is at least
     * 1000 even right after boot.
     */
    private long mLastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime >= MIN_CLICK_DELAY_TIME) {
            mLastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
