package me.imid.swipebacklayout.lib.app;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

/**
 * Small working replacement for SwipeBackLayout's SwipeBackActivity (not served by any registry):
 * an AppCompatActivity that closes when its content is swiped to the right, starting at the left
 * edge, over at least a third of the window's width.
 */
public class SwipeBackActivity extends AppCompatActivity {

    private static final float EDGE = 0.1f;
    private static final float DISTANCE = 1f / 3;

    private float mDownX = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int width = getWindow().getDecorView().getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX() <= width * EDGE ? ev.getX() : -1;
                break;
            case MotionEvent.ACTION_UP:
                if (mDownX >= 0 && ev.getX() - mDownX >= width * DISTANCE) {
                    mDownX = -1;
                    finish();
                    return true;
                }
                mDownX = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
