/*
 * Inserts the badge beside a target view. The constructor puts a new FrameLayout into the target's
 * slot in its parent and moves the target inside it, or reuses a frame that already holds the
 * target and a badge. It then adds itself above the target, hidden, at the top right. The position
 * and margin setters edit the FrameLayout params set in the constructor, and colour changes go to
 * the kept oval drawable.
 */
package www.puyue.com.socialsecurity.old.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 附在目标视图上的小红点:目标被放进一个FrameLayout,红点叠在其上,默认隐藏;目标只有一个红点
 */
public class BadgeView extends TextView {

    /** 左侧垂直居中 */
    public static final int POSITION_LEFT_CENTER = 1;
    /** 右上角 */
    public static final int POSITION_TOP_RIGHT = 2;

    private final GradientDrawable mBackground = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        mBackground.setShape(GradientDrawable.OVAL);
        setBackground(mBackground);
        setVisibility(View.GONE);

        // The target must already have a parent; otherwise getChildCount below fails on null.
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout container;
        // A parent with exactly two children, the second a BadgeView, is taken as a frame made
        // here before; the cast fails if some other layout has that shape.
        if (parent.getChildCount() == 2 && parent.getChildAt(1) instanceof BadgeView) {
            // 目标已有红点:新红点取代它
            container = (FrameLayout) parent;
            container.removeViewAt(1);
        } else {
            container = new FrameLayout(context);
            int index = parent.indexOfChild(target);
            // The frame takes over the target's index and old layout params, so it fills the
            // target's old place, while the target fills the frame.
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(container, index, params);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        container.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs after addView so that getLayoutParams returns the FrameLayout params the cast in
        // setBadgePosition expects.
        setBadgePosition(POSITION_TOP_RIGHT);
    }

    public void setBadgePosition(int position) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        // Any value other than POSITION_LEFT_CENTER puts the badge in the top-right corner.
        lp.gravity = position == POSITION_LEFT_CENTER
                ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.TOP | Gravity.RIGHT;
        setLayoutParams(lp);
    }

    public void setBadgeBackgroundColor(int color) {
        mBackground.setColor(color);
    }

    /**
     * @param horizontal 与目标左右边的距离
     * @param vertical   与目标上下边的距离
     */
    public void setBadgeMargin(int horizontal, int vertical) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        // The same gap is used on both sides of each axis. With top-right gravity only the right
        // and top margins move the badge.
        lp.setMargins(horizontal, vertical, horizontal, vertical);
        setLayoutParams(lp);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
