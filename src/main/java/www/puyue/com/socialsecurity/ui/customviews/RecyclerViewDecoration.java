/*
 * Reserves and optionally paints dividers between RecyclerView items for a vertical list, a
 * horizontal gallery or a grid. getItemOffsets reserves the gaps, and onDraw fills them with a
 * ColorDrawable once setColor has been called; without a colour the gaps stay blank. For grids,
 * setSpanCount must run first. It adjusts the divider width and precomputes one left/right inset
 * pair per column, which offsets and drawing both read by column.
 */
package www.puyue.com.socialsecurity.ui.customviews;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {

    public enum DividerType{
        List,
        Gallery,
        Grid,
    }

    private DividerType mType;
    /**
     * Gap thickness in pixels; setSpanCount may change it.
     */
    private int mDividerWidth;
    /**
     * Insets applied to the ends of each drawn divider only, not to the reserved gap.
     */
    private Rect mPaddingRect;

    private Drawable mDivider;

    // Grid
    private int mSpanCount;
    /**
     * Total horizontal offset every grid column receives, (span - 1) * width / span, so all
     * columns lose the same width.
     */
    private int mWidthParam;
    /**
     * Per-column offsets: left and right hold the horizontal insets, and top and bottom stay 0.
     */
    private List<Rect> mRectCache;

    public RecyclerViewDecoration(DividerType type, int width){
        mType = type;
        mDividerWidth = width;
        mPaddingRect = new Rect();
    }

    public void setPadding(int left, int top, int right, int bottom){
        mPaddingRect.left = left;
        mPaddingRect.top = top;
        mPaddingRect.right = right;
        mPaddingRect.bottom = bottom;
    }

    public void setColor(int color){
        mDivider = new ColorDrawable(color);
    }

    public void setSpanCount(int spanCount){
        // A count of 0 or less is treated as a single column.
        if(spanCount <=0 ){
            spanCount = 1;
        }

        mSpanCount = spanCount;

        int num = spanCount - 1;
        int widtha = mDividerWidth;
        int widthb = mDividerWidth;
        boolean finished = false;
        // Searches up and down from the requested width at once for the nearest width w with w *
        // (span - 1) divisible by span, so each column's share is a whole number. On a tie the
        // smaller width wins because it is assigned last, and the downward search stops at 1. For
        // width 10 and span 3, both 10 and 11 fail and 9 gives 18 % 3 = 0, so the width becomes 9
        // and the share 6.
        while (true){
            if((widtha * num)%spanCount !=0){
                widtha++;
            }else{
                mDividerWidth = widtha;
                finished = true;
            }
            if(widthb > 1 && (widthb * num)%spanCount!=0 ){
                widthb--;
            }else if((widthb * num)%spanCount==0){
                mDividerWidth = widthb;
                finished = true;
            }
            if(finished)
                break;
        }
        mWidthParam = num *mDividerWidth/ spanCount;

        // Builds the column insets so each right inset plus the next column's left inset equals
        // one divider: width 9 and span 3 give (0, 6), (3, 3) and (6, 0), each totalling 6.
        mRectCache = new ArrayList<>(spanCount);
        mRectCache.add(new Rect(0,0,mWidthParam,0));
        int right = mWidthParam;
        for(int i=1; i<spanCount; i++){
            int left = mDividerWidth - right;
            right = mWidthParam - left;
            Rect rect = new Rect(left,0,right,0);
            mRectCache.add(rect);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The layout position, not the visible child index, decides the first item and the grid
        // column.
        int pos = parent.getChildLayoutPosition(view);
        switch (mType){
            case List:
                // Only the gaps between items are reserved: the first item gets none, and each
                // later one gets a divider above it (List) or to its left (Gallery).
                if(pos == 0){
                    outRect.set(0,0,0,0);
                }else{
                    outRect.set(0, mDividerWidth, 0,0);
                }
                break;

            case Gallery:
                if(pos == 0){
                    outRect.set(0, 0, 0, 0);
                }else{
                    outRect.set(mDividerWidth,0, 0, 0);
                }
                break;

            case Grid:
                // Column insets apply in every row; rows after the first also get a divider above.
                Rect rect = mRectCache.get(pos%mSpanCount);
                if(pos < mSpanCount){
                    outRect.set(rect);
                }else{
                    outRect.set(rect);
                    outRect.top = mDividerWidth;
                }
                break;

        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without setColor nothing is drawn, though the offsets from getItemOffsets still apply.
        if(mDivider != null){
            switch (mType){
                case List:
                    drawHorizontalDivider(c, parent);
                    break;

                case Gallery:
                    drawVerticalDivider(c, parent);
                    break;

                case Grid:
                    drawGridDivider(c, parent);
                    break;

            }

        }
    }

    private void drawHorizontalDivider(Canvas canvas, RecyclerView parent){
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        for(int i=0; i<childSize; i++){
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)child.getLayoutParams();
            // Places a strip one divider high just above each visible child, following its margin
            // and translation so it moves with item animations; its ends are inset by the padding.
            final int top = child.getTop() - layoutParams.topMargin + Math.round(ViewCompat.getTranslationY(child)) - mDividerWidth;
            final int bottom = top + mDividerWidth;
            mDivider.setBounds(left+mPaddingRect.left,top,right - mPaddingRect.right,bottom);
            mDivider.draw(canvas);
        }
    }

    private void drawVerticalDivider(Canvas canvas, RecyclerView parent){
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for(int i=0; i<childSize; i++){
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)child.getLayoutParams();
            // The list case turned sideways: a strip just left of each child, inset at top and
            // bottom.
            final int left = child.getLeft() - layoutParams.leftMargin + Math.round(ViewCompat.getTranslationX(child)) - mDividerWidth;
            final int right = left + mDividerWidth;
            mDivider.setBounds(left, top+ mPaddingRect.top, right, bottom - mPaddingRect.bottom);
            mDivider.draw(canvas);
        }
    }

    private void drawGridDivider(Canvas canvas, RecyclerView parent){
        final int childSize = parent.getChildCount();
        // Splits the visible children into whole rows and a shorter remainder. In whole rows the
        // cached insets are drawn beside each child, with a top strip unless the child lies in the
        // first layout row.
        int rem = childSize % mSpanCount;
        int step = childSize - rem;
        int i;
        for(i=0;i<step;i++){
            View child = parent.getChildAt(i);
            Rect rect = mRectCache.get(i%mSpanCount);
            if(parent.getChildLayoutPosition(child) < mSpanCount){
                if(i == 0){
                    drawGridDivider(canvas, child, 0, 0, rect.right, 0);
                }else if(i == mSpanCount-1){
                    drawGridDivider(canvas, child, rect.left, 0, 0, 0);
                }else{
                    drawGridDivider(canvas, child, rect.left, 0, rect.right, 0);
                }
            }else{
                if(i == 0){
                    drawGridDivider(canvas, child, 0, mDividerWidth, rect.right, 0);
                }else if(i == mSpanCount-1){
                    drawGridDivider(canvas, child, rect.left, mDividerWidth, 0, 0);
                }else{
                    drawGridDivider(canvas, child, rect.left, mDividerWidth, rect.right, 0);
                }
            }
        }

        // In the remainder, the first child gets only a top strip, and each later one also gets a
        // full-width strip on its left.
        for(i=0; i<rem; i++){
            View child = parent.getChildAt(step+i);
            if(i == 0){
                drawGridDivider(canvas, child, 0, mDividerWidth, 0, 0);
            }else{
                drawGridDivider(canvas, child, mDividerWidth, mDividerWidth, 0, 0);
            }
        }
    }

    /**
     * Each nonzero argument is the thickness of a strip drawn on that side, outside the child.
     * Side strips span the child's height, inset by the top and bottom padding. Top and bottom
     * strips span its width plus one divider, inset by the left and right padding on the top.
     */
    private void drawGridDivider(Canvas canvas, View child, int left, int top, int right, int bottom){
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)child.getLayoutParams();
        if(left != 0){
            int vleft = child.getLeft() - layoutParams.leftMargin + Math.round(ViewCompat.getTranslationX(child)) - left;
            int vtop = child.getTop() - layoutParams.topMargin + Math.round(ViewCompat.getTranslationY(child));
            int vright = vleft + left;
            int vbottom = vtop + child.getHeight();
            mDivider.setBounds(vleft, vtop + mPaddingRect.top, vright, vbottom - mPaddingRect.bottom);
            mDivider.draw(canvas);
        }

        if(top != 0){
            int vleft = child.getLeft() - layoutParams.leftMargin + Math.round(ViewCompat.getTranslationX(child));
            int vtop = child.getTop() -layoutParams.topMargin + Math.round(ViewCompat.getTranslationY(child)) - top;
            int vright = vleft + child.getWidth() + mDividerWidth;
            int vbottom = vtop + top;
            mDivider.setBounds(vleft + mPaddingRect.left, vtop, vright - mPaddingRect.right, vbottom);
            mDivider.draw(canvas);
        }

        if(right != 0){
            int vleft = child.getRight() + layoutParams.rightMargin + Math.round(ViewCompat.getTranslationX(child));
            int vtop = child.getTop() - layoutParams.topMargin + Math.round(ViewCompat.getTranslationY(child));
            int vright = vleft + right;
            int vbottom = vtop + child.getHeight();
            mDivider.setBounds(vleft, vtop + mPaddingRect.top, vright, vbottom - mPaddingRect.bottom);
            mDivider.draw(canvas);
        }

        if(bottom != 0){
            int vleft = child.getLeft() + layoutParams.rightMargin + Math.round(ViewCompat.getTranslationX(child));
            int vtop = child.getBottom() - layoutParams.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
            int vright = vleft + child.getWidth() + mDividerWidth;
            int vbottom = vtop + bottom;
            mDivider.setBounds(vleft, vtop + mPaddingRect.top, vright, vbottom - mPaddingRect.bottom);
            mDivider.draw(canvas);
        }
    }
}
