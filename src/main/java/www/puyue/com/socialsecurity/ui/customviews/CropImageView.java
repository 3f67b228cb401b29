/*
 * Shows a bitmap scaled to fit the view and lets the user move and resize a crop box over it, then
 * cuts that box out of the bitmap. calImageRect fits the image and places a default box.
 * onTouchEvent drags the box or its bottom-right corner, keeping it inside the image rect, and
 * onDraw darkens everything outside the box. clip maps the box back to bitmap pixels using the
 * stored scale factor. The box, image rect and scale factor are shared state that each of these
 * steps reads or updates.
 */
package www.puyue.com.socialsecurity.ui.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    private final static int TOUCH_DRAG = 1;
    private final static int TOUCH_SCALE = 2;

    private Bitmap mImage;
    private RectF  mImageDstRect;
    private int    mViewWidth;
    private int    mViewHeight;

    /**
     * Crop box corners in view coordinates: (sx, sy) is the top-left and (ex, ey) the
     * bottom-right, which doubles as the resize handle.
     */
    private float  sx, sy;
    private float  ex, ey;
    /**
     * Bitmap pixels per view pixel, set by calImageRect; clip multiplies view distances by it.
     */
    private float sample;
    private float  tx, ty;
    private int    flag;
    /**
     * When true, a resize moves the corner equally on both axes; when false, each axis follows the
     * finger on its own.
     */
    private boolean mChain = true;

    private Paint mSolid = new Paint();
    private Paint mShadow;
    private Paint mCursor;

    private Path  mShadowPath;

    public CropImageView(Context context){
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mSolid.setStyle(Paint.Style.STROKE);
        mSolid.setStrokeWidth(1.0f);
        mSolid.setColor(0xffb3ecf2);

        mShadow = new Paint();
        mShadow.setStyle(Paint.Style.STROKE);
        mShadow.setStrokeWidth(3.0f);
        mShadow.setColor(0xff7f7f7f);

        mCursor = new Paint();
        mCursor.setStyle(Paint.Style.STROKE);
        mCursor.setStrokeWidth(3.0f);
        mCursor.setColor(0xff7f7f7f);

        mImageDstRect = new RectF();

        mShadowPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        mViewHeight = MeasureSpec.getSize(heightMeasureSpec);

        if(mImage != null) {
            calImageRect();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                float dx = event.getX() - ex;
                float dy = event.getY() - ey;
                // 1600 is 40 squared: a press within 40 px of the bottom-right corner resizes, and
                // any other press, even outside the box, drags it.
                if((dx*dx+dy*dy) < 1600.0f){
                    flag = TOUCH_SCALE;
                }else{
                    flag = TOUCH_DRAG;
                }
                tx = event.getX();
                ty = event.getY();
                return true;

            case MotionEvent.ACTION_UP:
                flag = 0;
                return true;

            case MotionEvent.ACTION_MOVE:
                if(flag == TOUCH_DRAG){
                    dx = event.getX() - tx;
                    dy = event.getY() - ty;
                    // Both edges move together so the size is kept; at the image edge the box
                    // stops flush and only the remaining distance is applied, e.g. ex 900, right
                    // 1000, dx 150 adds 100 to sx and sets ex to 1000.
                    if(dx > 0){
                        if(ex+dx >= mImageDstRect.right){
                            sx += mImageDstRect.right-ex;
                            ex = mImageDstRect.right;
                        }else{
                            ex+=dx;
                            sx+=dx;
                        }
                    }else{
                        if(sx+dx <= mImageDstRect.left){
                            ex -= sx-mImageDstRect.left;
                            sx = mImageDstRect.left;
                        }else{
                            sx+=dx;
                            ex+=dx;
                        }
                    }
                    if(dy > 0){
                        if(ey+dy >= mImageDstRect.bottom){
                            sy += mImageDstRect.bottom-ey;
                            ey = mImageDstRect.bottom;
                        }else{
                            ey+=dy;
                            sy+=dy;
                        }
                    }else{
                        if(sy+dy <= mImageDstRect.top){
                            ey -= sy-mImageDstRect.top;
                            sy = mImageDstRect.top;
                        }else{
                            sy+=dy;
                            ey+=dy;
                        }
                    }
                }else if(flag == TOUCH_SCALE){

                    if(mChain){
                        // The larger of the two finger deltas drives both axes, so width and
                        // height change by the same amount.
                        float dd = Math.max(event.getX()-tx,
                                event.getY()-ty);
                        // Shrinking past the left edge collapses the box to one pixel beyond its
                        // top-left corner instead of letting it invert.
                        if(ex+dd < sx){
                            ex = sx + 1;
                            ey = sy + 1;
                        }else{
                            // If the right edge is reached and is no farther away than the bottom,
                            // both coordinates advance by the gap to the right edge; otherwise,
                            // reaching the bottom limits both by the gap to the bottom.
                            if(ex+dd >= mImageDstRect.right || ey+dd >= mImageDstRect.bottom){
                                if(ex+dd >= mImageDstRect.right
                                        && mImageDstRect.right - ex <= mImageDstRect.bottom - ey){
                                    ey += mImageDstRect.right - ex;
                                    ex = mImageDstRect.right;
                                }
                                else if(ey+dd > mImageDstRect.bottom){
                                    ex += mImageDstRect.bottom - ey;
                                    ey = mImageDstRect.bottom;
                                }
                            }else{
                                ex += dd;
                                ey += dd;
                            }
                        }

                    }else{
                        dx = event.getX() - tx;
                        dy = event.getY() - ty;
                        if(ex + dx < sx){
                            ex = sx + 1;
                        }else if(ex + dx >= mImageDstRect.right){
                            ex = mImageDstRect.right;
                        }else{
                            ex += dx;
                        }
                        if(ey + dy < sy){
                            ey = sy + 1;
                        }else if(ey + dy >= mImageDstRect.bottom){
                            ey = mImageDstRect.bottom;
                        }else{
                            ey +=dy;
                        }
                    }
                }

                tx = event.getX();
                ty = event.getY();
                // The shadow path must follow the new box, because onDraw clips the dark overlay
                // against it.
                mShadowPath.reset();
                mShadowPath.addRect(sx, sy, ex, ey, Path.Direction.CCW);
                invalidate();
                return true;

        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(mImage != null){
            canvas.drawBitmap(mImage, null, mImageDstRect, mCursor);

            // Clips to the image rect minus the box and fills it with half-transparent black, so
            // only the area outside the box is dimmed; restoring removes the clip before the
            // outline is drawn.
            int count = canvas.save();
            canvas.clipRect(mImageDstRect);
            canvas.clipPath(mShadowPath, Region.Op.DIFFERENCE);
            canvas.drawColor(0x7f000000);
            canvas.restoreToCount(count);

            // Draws a 3 px grey outline under a 1 px light one, and a circle of radius 20 px at
            // the corner that resizing grabs.
            canvas.drawRect(sx, sy, ex, ey, mShadow);
            canvas.drawRect(sx, sy, ex, ey, mSolid);
            canvas.drawCircle(ex, ey, 20.0f, mCursor);
        }

    }

    /**
     * Fits the bitmap inside the view, keeping its aspect ratio and centring it on the axis with
     * spare room. It then places a square box at the centre whose side is half the shorter side of
     * the image rect. For a 2000x1000 image in a 1000x1000 view this gives sample 2, rect (0, 250,
     * 1000, 750), dimen 125 and a box from (375, 375) to (625, 625). onMeasure calls it again once
     * the view size is known.
     */
    private void calImageRect(){
        float imageWidth = mImage.getWidth();
        float imageHeight = mImage.getHeight();
        float widthSample = imageWidth/mViewWidth;
        float heightSample = imageHeight/mViewHeight;
        sample = Math.max(widthSample, heightSample);
        if(widthSample > heightSample){
            mImageDstRect.left = 0.0f;
            mImageDstRect.top = (mViewHeight-imageHeight/widthSample)/2.0f;
            mImageDstRect.right = mViewWidth;
            mImageDstRect.bottom = mImageDstRect.top+imageHeight/widthSample;
        }else{
            mImageDstRect.left = (mViewWidth-imageWidth/heightSample)/2.0f;
            mImageDstRect.top = 0.0f;
            mImageDstRect.right = mImageDstRect.left+imageWidth/heightSample;
            mImageDstRect.bottom = mViewHeight;
        }

        float rw = mImageDstRect.right-mImageDstRect.left;
        float rh = mImageDstRect.bottom-mImageDstRect.top;
        // Truncated to whole pixels before being kept as a float.
        float dimen = (int)(Math.min(rw, rh)/4.0f);
        sx = mImageDstRect.left + rw/2.0f - dimen;
        sy = mImageDstRect.top + rh/2.0f - dimen;
        ex = mImageDstRect.left + rw/2.0f + dimen;
        ey = mImageDstRect.top + rh/2.0f + dimen;

        mShadowPath.reset();
        mShadowPath.addRect(sx, sy, ex, ey, Path.Direction.CCW);
    }

    /**
     * Replaces the image and resets the crop box to its default place and size.
     */
    public void setImage(Bitmap bitmap){
        mImage = bitmap;
        calImageRect();
        invalidate();
    }

    public void setChain(boolean enable){
        mChain = enable;
    }

    @Nullable
    public Bitmap clip(int outWidth, int outHeight){
        if(mImage == null){
            return null;
        }else{
            int x = Math.max(0, (int)((sx - mImageDstRect.left)*sample));
            int y = Math.max(0, (int)((sy - mImageDstRect.top)*sample));
            int width = Math.min(mImage.getWidth(), (int)((ex-sx)*sample));
            int height = Math.min(mImage.getHeight(), (int)((ey-sy)*sample));

            Bitmap outBitmap = Bitmap.createBitmap(mImage, x, y, width, height);
            return outBitmap;
        }
    }
}
