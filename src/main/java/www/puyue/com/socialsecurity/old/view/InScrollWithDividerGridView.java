/*
 * A GridView that can be laid out at its full content height inside a scrolling parent, and that
 * draws divider bars over its cells. setEnableScroll chooses between normal measuring and the
 * expanded measuring in onMeasure. setDivider sets the bar thickness and colour, which
 * dispatchDraw uses after the children are drawn.
 */
package www.puyue.com.socialsecurity.old.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 可放在ScrollView里的GridView:不滚动时按全部内容的高度测量;每个格子的右边和下边画分隔线
 */
public class InScrollWithDividerGridView extends GridView {

    private final Paint mDividerPaint = new Paint();
    private int mDividerSize;
    private boolean mEnableScroll;

    public InScrollWithDividerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDivider(int size, int color) {
        mDividerSize = size;
        mDividerPaint.setColor(color);
        invalidate();
    }

    /**
     * @param enableScroll 为true时自身可滚动,否则展开显示全部内容
     */
    public void setEnableScroll(boolean enableScroll) {
        mEnableScroll = enableScroll;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mEnableScroll) {
            // Integer.MAX_VALUE >> 2 fits in the 30 bits a MeasureSpec keeps for size, so GridView
            // measures every row up to that bound instead of a viewport height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // A size of zero or below, the default, draws no dividers.
        if (mDividerSize <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each bar lies inside the cell's own bounds, mDividerSize pixels thick along its
            // right and bottom edges. The bars are drawn after the children, so they paint over
            // the cell content.
            canvas.drawRect(child.getRight() - mDividerSize, child.getTop(), child.getRight(), child.getBottom(), mDividerPaint);
            canvas.drawRect(child.getLeft(), child.getBottom() - mDividerSize, child.getRight(), child.getBottom(), mDividerPaint);
        }
    }
}
