/*
 * A horizontal two-thumb control that draws a filled taper band between two draggable thumbs and
 * reports each thumb's value while it is dragged. Values come from XML attributes or setNumbers,
 * are clamped by adjustNumbers, and are turned into pixels by numberToOffset over a track that
 * onMeasure sets to 30% of the measured width. onTouchEvent sends DOWN to handleTouchDown, which
 * picks the thumb under the finger, and MOVE to handleTouchMove, which shifts that thumb, converts
 * its position back to a number and notifies the TaperListener. The left value is measured inward
 * from the left edge and the right value inward from the right edge, so both grow toward the
 * centre.
 */
package com.huawei.hicreate.app.workedit.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.resource.BitmapUtils;

import java.util.Objects;

public class TaperView extends View {

    /**
     * Which thumb the current gesture grabbed; onDraw draws that thumb with the big bitmap, and UP
     * or CANCEL resets it to TOUCH_NONE.
     */
    private enum TouchState {
        // 未选中任何一个滑块
        TOUCH_NONE,

        // 左滑块
        TOUCH_LEFT,

        // 右滑块
        TOUCH_RIGHT
    }



    /**
     * -1 marks an unset value: adjustNumbers does not raise it to mMinNumber, and onDraw draws
     * nothing while both numbers are -1.
     */
    private int mLeftNumber = -1;

    private int mRightNumber = -1;

    private int mMaxNumber = 100;

    private int mMinNumber = 0;

    /**
     * Pixel distance a thumb can travel inward from its border, set in onMeasure to 30% of the
     * measured width; for example, a width of 400 px gives 120 px.
     */
    private float mTrackLength;

    /**
     * X of the previous touch event; handleTouchMove moves the thumb by the difference from it, so
     * the thumb follows the drag relative to where it was grabbed instead of jumping to the
     * finger.
     */
    private float mLastTouchX;

    /**
     * Hit radius for grabbing a thumb, half the big thumb bitmap's width, so the touch target
     * matches the enlarged thumb.
     */
    private float mThumbRadius;

    private Paint mFillPaint;

    private Paint mBitmapPaint;

    private Path mPath;

    private Bitmap mThumb;

    private Bitmap mBigThumb;

    private Bitmap mDisabledThumb;

    private TaperListener mListener;

    /**
     * Thumb centres used while dragging; they are rebuilt from the numbers on each DOWN and then
     * moved by deltas on MOVE, while onDraw works out its own positions from the numbers.
     */
    private float mLeftThumbX;

    private float mRightThumbX;

    private TouchState mTouchState;

    private boolean mInitialized = false;


    public TaperView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TaperView);
        mLeftNumber = ta.getInteger(R.styleable.TaperView_leftNumber, -1);
        mRightNumber = ta.getInteger(R.styleable.TaperView_rightNumber, -1);
        mMaxNumber = ta.getInteger(R.styleable.TaperView_maxNumber, 100);
        mMinNumber = ta.getInteger(R.styleable.TaperView_minNumber, 0);
        ta.recycle();

        // Clamps the attribute values; an empty range (max equal to min) is replaced by 0..100,
        // which keeps the division in numberToOffset from being by zero.
        adjustNumbers();
        mTouchState = TouchState.TOUCH_NONE;
        init();
    }

    /**
     * Keeps the range non-empty and each number inside [min, max], with -1 left alone at the lower
     * bound. When max equals min the range becomes 0..100 and the numbers are returned without
     * clamping. Example: min 0, max 50, left 80 gives left 50.
     */
    private void adjustNumbers() {
        if (mMaxNumber == mMinNumber) {
            Logger.logError("TaperView", "adjustNumber(): mMaxNumber is the same as mMinNumber");
            mMaxNumber = 100;
            mMinNumber = 0;
            return;
        }

        if (mLeftNumber < mMinNumber && mLeftNumber != -1) {
            mLeftNumber = mMinNumber;
        } else if (mLeftNumber > mMaxNumber) {
            mLeftNumber = mMaxNumber;
        }

        if (mRightNumber < mMinNumber && mRightNumber != -1) {
            mRightNumber = mMinNumber;
        } else if (mRightNumber > mMaxNumber) {
            mRightNumber = mMaxNumber;
        }
    }

    /**
     * Rebuilds both thumb centres from the current numbers, then tests left before right, so where
     * the two hit circles overlap the left thumb wins. A touch that hits neither leaves the state
     * unchanged, so later MOVE events move nothing; mLastTouchX is still recorded as the baseline
     * for the first MOVE.
     */
    private void handleTouchDown(float x, float y, float centerY, float leftThumbBorderX, float rightThumbBorderX) {
        mLeftThumbX = numberToOffset(mLeftNumber) + leftThumbBorderX;
        mRightThumbX = rightThumbBorderX - numberToOffset(mRightNumber);

        if (isTouchingThumb(mLeftThumbX, x, centerY, y)) {
            mTouchState = TouchState.TOUCH_LEFT;
            invalidate();
        } else if (isTouchingThumb(mRightThumbX, x, centerY, y)) {
            mTouchState = TouchState.TOUCH_RIGHT;
            invalidate();
        }

        mLastTouchX = x;
    }

    /**
     * Euclidean distance test with a strict comparison: with radius 30, a touch offset by (18, 24)
     * is exactly 30 away and does not count as a hit.
     */
    private boolean isTouchingThumb(float thumbX, float touchX, float thumbY, float touchY) {
        float xDis = Math.abs(thumbX - touchX);
        float yDis = Math.abs(thumbY - touchY);
        float touchDis = (float) Math.sqrt(Math.pow(xDis, 2) + Math.pow(yDis, 2));
        return mThumbRadius > touchDis;
    }

    /**
     * Moves the grabbed thumb by the horizontal delta, clamps it to its track, and converts its
     * position back to a value by truncation. Example: min 0, max 100, track 120 px, thumb 90 px
     * inside its border gives 0.75, so the value is 75. The listener is called on every MOVE, even
     * when the value is unchanged.
     */
    private void handleTouchMove(float x, float leftThumbBorderX, float rightThumbBorderX) {
        float dis = x - mLastTouchX;
        mLastTouchX = x;

        // 移动左滑块
        if (mTouchState == TouchState.TOUCH_LEFT) {
            mLeftThumbX += dis;

            if (mLeftThumbX < leftThumbBorderX) {
                mLeftThumbX = leftThumbBorderX;
            } else if (mLeftThumbX > leftThumbBorderX + mTrackLength) {
                mLeftThumbX = leftThumbBorderX + mTrackLength;
            }

            float percentage = (mLeftThumbX - leftThumbBorderX) / mTrackLength;
            int newLeft = (int) (percentage * (mMaxNumber - mMinNumber)) + mMinNumber;
            mLeftNumber = newLeft;

            if (mListener != null) {
                mListener.onNumberChanged(true, newLeft);
            }
            invalidate();
            return;
        }

        // 移动右滑块
        if (mTouchState == TouchState.TOUCH_RIGHT) {
            mRightThumbX += dis;

            if (mRightThumbX > rightThumbBorderX) {
                mRightThumbX = rightThumbBorderX;
            } else if (mRightThumbX < rightThumbBorderX - mTrackLength) {
                mRightThumbX = rightThumbBorderX - mTrackLength;
            }

            // The right thumb's fraction is measured from the right border inward, mirroring how
            // onDraw and handleTouchDown subtract the offset from the right side.
            float percentage = (rightThumbBorderX - mRightThumbX) / mTrackLength;
            int newRight = (int) (percentage * (mMaxNumber - mMinNumber)) + mMinNumber;
            mRightNumber = newRight;

            if (mListener != null) {
                mListener.onNumberChanged(false, newRight);
            }
            invalidate();
            return;
        }

        Logger.d("TaperView", "TOUCH_NONE need not processed");
    }

    /**
     * Programmatic setter: values pass through adjustNumbers and trigger a redraw, but the
     * listener is not called.
     */
    public void setNumbers(int leftNumber, int rightNumber) {
        mLeftNumber = leftNumber;
        mRightNumber = rightNumber;
        adjustNumbers();
        invalidate();
    }

    /**
     * Guarded by mInitialized so the paints, path and bitmaps are created only once per view.
     */
    private void init() {
        if (mInitialized) {
            return;
        }
        mInitialized = true;

        mPath = new Path();
        mFillPaint = new Paint();
        mBitmapPaint = new Paint();

        loadResources();
    }

    private void loadResources() {
        mFillPaint.setColor(ContextCompat.getColor(getContext(), R.color.views_bg_color));
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setStrokeWidth(1.0f);
        mFillPaint.setAntiAlias(true);

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_taper_seekbar_thumb);
        // requireNonNull makes a missing drawable fail here with a NullPointerException rather
        // than during drawing.
        mThumb = BitmapUtils.drawableToBitmap(Objects.requireNonNull(drawable)).get();
        drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_taper_seekbar_thumb_big);
        mBigThumb = BitmapUtils.drawableToBitmap(Objects.requireNonNull(drawable)).get();

        drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_taper_seekbar_thumb);
        mDisabledThumb = BitmapUtils.drawableToBitmap(Objects.requireNonNull(drawable)).get();

        mThumbRadius = mBigThumb.getWidth() / 2.0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputed on every measure pass, so the track follows width changes and both the touch
        // and draw mapping use the latest value.
        mTrackLength = getMeasuredWidth() * 0.3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With both values unset there is nothing to place, so neither the band nor the thumbs are
        // drawn.
        if (mLeftNumber == -1 && mRightNumber == -1) {
            return;
        }

        float w = getWidth();
        float h = getHeight();
        // The band runs from a point on the centre line at each border to a flat top at 37.5% and
        // a flat bottom at 62.5% of the height between the two thumbs, so it is a quarter of the
        // height thick in the middle.
        float hl = h * 0.375f;
        float thumbHeight = h / 2.0f;
        float thumbLeftBorder = mThumb.getWidth() / 2.0f;
        float thumbRightBorder = w - mThumb.getWidth() / 2.0f;
        float leftThumbX = numberToOffset(mLeftNumber) + mBigThumb.getWidth() / 2.0f;
        float rightThumbX = w - mBigThumb.getWidth() / 2.0f - numberToOffset(mRightNumber);

        mPath.reset();
        mPath.moveTo(thumbLeftBorder, thumbHeight);
        mPath.lineTo(leftThumbX, hl);
        mPath.lineTo(rightThumbX, hl);
        mPath.lineTo(thumbRightBorder, thumbHeight);
        mPath.lineTo(rightThumbX, h * 0.625f);
        mPath.lineTo(leftThumbX, h * 0.625f);
        mPath.lineTo(thumbLeftBorder, thumbHeight);

        mFillPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(mPath, mFillPaint);

        // A disabled view draws both thumbs with mDisabledThumb; an enabled view enlarges only the
        // thumb the current gesture grabbed.
        Bitmap leftThumb = isEnabled() ?
                (mTouchState == TouchState.TOUCH_LEFT ? mBigThumb : mThumb) : mDisabledThumb;
        Bitmap rightThumb = isEnabled() ?
                (mTouchState == TouchState.TOUCH_RIGHT ? mBigThumb : mThumb) : mDisabledThumb;

        canvas.drawBitmap(leftThumb,
                leftThumbX - leftThumb.getWidth() / 2.0f,
                thumbHeight - leftThumb.getWidth() / 2.0f, mBitmapPaint);

        canvas.drawBitmap(rightThumb,
                rightThumbX - rightThumb.getWidth() / 2.0f,
                thumbHeight - rightThumb.getWidth() / 2.0f, mBitmapPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled, touches go to the default View handling, so neither thumb can be
        // grabbed.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }

        float x = event.getX();
        float y = event.getY();

        float w = getWidth();
        float h = getHeight();
        float leftThumbBorderX = mThumb.getWidth() / 2.0f;
        float rightThumbBorderX = w - mThumb.getWidth() / 2.0f;
        float centerY = h / 2.0f;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(x, y, centerY, leftThumbBorderX, rightThumbBorderX);
                // Stops parent containers from intercepting the gesture once the finger is down,
                // even if no thumb was hit; UP or CANCEL releases this.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                handleTouchMove(x, leftThumbBorderX, rightThumbBorderX);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                mTouchState = TouchState.TOUCH_NONE;
                invalidate();
                break;

            default:
        }
        // Every event is consumed while enabled, so the view keeps receiving the MOVE and UP
        // events of the gesture.
        return true;
    }

    /**
     * Linear map from a value to a pixel offset within the track. Example: min 0, max 100, track
     * 120 px, value 25 gives 0.25 × 120 = 30 px. The float cast keeps the fraction from being
     * truncated by integer division.
     */
    private float numberToOffset(int whichNumber) {
        float percentage = (float) (whichNumber - mMinNumber) / (mMaxNumber - mMinNumber);
        return percentage * mTrackLength;
    }

    /**
     * Keeps the current right value and passes both through setNumbers, so the same clamping
     * applies.
     */
    public void setLeftNumber(int leftNumber) {
        setNumbers(leftNumber, mRightNumber);
    }

    public void setRightNumber(int rightNumber) {
        setNumbers(mLeftNumber, rightNumber);
    }

    public void setTaperListener(TaperListener listener) {
        this.mListener = listener;
    }

    /**
     * isLeft is true for the left thumb; number is the truncated value from handleTouchMove, the
     * only place that calls this.
     */
    public interface TaperListener {
        void onNumberChanged(boolean isLeft, int number);
    }
}
