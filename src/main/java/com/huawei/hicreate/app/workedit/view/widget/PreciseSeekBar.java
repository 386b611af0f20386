package com.huawei.hicreate.app.workedit.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

import java.math.BigDecimal;

/**
 * Progress seek bar.
 *
 */
public class PreciseSeekBar extends View {
    private OnProgressChangeListener listener;

    private Drawable trackDrawable;

    private Drawable thumbDrawable;

    private Drawable progressDrawable;

    // Slider offset from the start of the track, in pixels
    private float sliderPosition = -1;

    private Drawable iconDrawable;

    // Minimum value
    private int minValue;

    private int progress;

    // 百分制的一个变换比例，比如5~12，那么百分制就为0~7，rangeValue为7，属于缓存性的变量
    // Percentage system conversion ratio, such as 5~12, then the percentage system is 0~7,
    // rangeValue is 7, this variable caches the calculated variable
    private float rangeValue;

    private int trackHeight;

    private boolean useProgressDrawable = true;

    // seekBar thumb 两边滑动不覆盖的区域
    // The slide area on both sides of the internal thumb of the seekBar will not be covered
    private int thumbPadding = DimenUtils.getDimenPixelSize(R.dimen.dimen_2dp);

    private boolean hovering = false;

    private float lastTouchX = -1;

    // 进度条是否总是通知（即使进度值没有变化）
    // Whether the progress bar always notifies (even if the progress value does not change)
    private boolean alwaysNotify = false;

    /**
     * Progress change callback
     *
     */
    public interface OnProgressChangeListener {
        /**
         * Slider drag listener (slider is moving)
         *
         * @param sliderBar The progress bar that triggered the update
         * @param position the current slider position
         */
        default void onProgressUpdating(PreciseSeekBar sliderBar, int position) {

        }

        /**
         * Progress change listener
         *
         * @param sliderBar The progress bar with the changed progress
         * @param progress The current progress value
         * @param fromUser Whether it is user operation
         */
        void onProgressChanged(PreciseSeekBar sliderBar, int progress, boolean fromUser);

        /**
         * Start touch event
         *
         * @param sliderBar The progress bar that the touch event occurred
         */
        default void onStartTrackingTouch(PreciseSeekBar sliderBar) {

        }

        /**
         * Stop touch event
         *
         * @param sliderBar The progress bar that the touch event occurred
         */
        default void onStopTrackingTouch(PreciseSeekBar sliderBar) {

        }
    }

    public PreciseSeekBar(@NonNull Context context) {
        this(context, null);
    }

    public PreciseSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreciseSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void notifyProgressChanged() {
        int before = progress;
        // Maps the pixel offset onto the value range and adds minValue; the cast truncates, e.g. a
        // slider range of 200 px, offset 100, rangeValue 7 and minValue 5 give 3 + 5 = 8.
        int newProgress = (int) (sliderPosition / getSliderRange() * rangeValue) + minValue;

        progress = newProgress - minValue;
        // With alwaysNotify set, every move reports, even when the value is unchanged.
        boolean hasChange = before != progress || alwaysNotify;

        if (listener != null && hasChange) {
            listener.onProgressChanged(this, newProgress, true);
        }
    }

    private int getSliderRange() {
        // Travel of the thumb's left edge: the width less the padding on both sides and one thumb
        // width, e.g. 300 - 2 * 4 - 40 = 252 px.
        return getWidth() - (thumbPadding * 2) - getThumbWidth();
    }

    private void calculateSliderPosition() {
        // With no width the range would be negative; sliderPosition is left as it was, so a -1
        // still makes onDraw retry.
        if (getWidth() == 0) {
            Logger.logError("PreciseSeekBar", "calculateSliderPosition fail!Width is zero!");
            return;
        }
        // rangeValue is a float, so this does not truncate, e.g. progress 3 of range 7 over 252 px
        // gives 108 px.
        sliderPosition = progress / rangeValue * getSliderRange();

        if (listener != null) {
            // Reported with fromUser false, since this comes from code or layout, not a drag.
            listener.onProgressChanged(this, progress + minValue, false);
        }
    }

    private void drawThumb(Canvas canvas) {
        if (thumbDrawable == null) {
            Logger.logError("PreciseSeekBar", "draw thumb is null!");
            return;
        }
        int width = getThumbWidth();
        int height = thumbDrawable.getIntrinsicHeight();
        int left = (int) sliderPosition + thumbPadding;
        int top = (getHeight() - height) / 2;
        int right = left + width;
        int bottom = top + height;

        // In RTL the offset is measured back from the end of the track, so the thumb moves right
        // to left.
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            left = (int) (getSliderRange() - sliderPosition);
            right = left + width;
        }

        thumbDrawable.setBounds(left, top, right, bottom);
        // A disabled bar draws at 40% opacity.
        thumbDrawable.setAlpha(NumberUtils.toAlphaByte(isEnabled() ? 1f : 0.4f));
        thumbDrawable.draw(canvas);
        if (hovering && iconDrawable != null) {
            int size = DimenUtils.getDimenPixelSize(R.dimen.icon_width_standard);
            int iconX = left + (width - size) / 2;
            int iconY = top + (height - size) / 2;
            iconDrawable.setBounds(iconX, iconY, iconX + size, iconY + size);
            iconDrawable.draw(canvas);
        }
    }

    private void drawTrack(Canvas canvas) {
        if (trackDrawable == null) {
            Logger.logError("PreciseSeekBar", "draw track is null!");
            return;
        }
        int top = (getHeight() - trackHeight) / 2;
        trackDrawable.setBounds(thumbPadding, top, getWidth() - thumbPadding, top + trackHeight);
        trackDrawable.draw(canvas);
        // At the minimum (progress below 1) only the bare track is drawn.
        if (progress < 1 || progressDrawable == null || !useProgressDrawable) {
            return;
        }
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            progressDrawable.setBounds((int) (getSliderRange() - sliderPosition), top, getRight(), top + trackHeight);
        } else {
            // The fill runs to the thumb's right edge, so it sits under the thumb.
            progressDrawable.setBounds(thumbPadding, top, (int) sliderPosition + getThumbWidth() + thumbPadding,
                    top + trackHeight);
        }
        progressDrawable.setAlpha(NumberUtils.toAlphaByte(isEnabled() ? 1f : 0.4f));
        progressDrawable.draw(canvas);
    }

    private int getThumbWidth() {
        return thumbDrawable != null ? thumbDrawable.getIntrinsicWidth() : 0;
    }

    /**
     * In RTL a move to the left is a positive delta.
     */
    private float getTouchDelta(MotionEvent event) {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL
                ? lastTouchX - event.getX()
                : event.getX() - lastTouchX;
    }

    private float computeStartOffset(MotionEvent event) {
        lastTouchX = event.getX();
        // Distance from the current thumb centre to the finger; the first move adds it whole, so
        // the thumb jumps under the finger. Thumb width / 2 is integer division.
        float startOffset = getLayoutDirection() == LAYOUT_DIRECTION_RTL
                ? getWidth() - lastTouchX - getThumbWidth() / 2 - sliderPosition
                : lastTouchX - getThumbWidth() / 2 - sliderPosition;
        if (listener != null) {
            listener.onStartTrackingTouch(this);
        }
        return startOffset;
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        // The indices are positions in R.styleable.SliderBar and must match its declared attribute
        // order.
        TypedArray tArr = context.obtainStyledAttributes(attrs, R.styleable.SliderBar);
        trackDrawable = tArr.getDrawable(4);
        thumbDrawable = tArr.getDrawable(3);
        progressDrawable = tArr.getDrawable(2);
        trackHeight = tArr.getDimensionPixelSize(5,
                context.getResources().getDimensionPixelSize(R.dimen.slider_bar_height));
        minValue = tArr.getInt(7, 0);
        // Range and progress are kept relative to the minimum, e.g. min 5, max 12 gives rangeValue
        // 7.
        rangeValue = tArr.getInt(8, 100) - minValue;
        progress = tArr.getInt(6, 100) - minValue;
        iconDrawable = tArr.getDrawable(0);
        alwaysNotify = tArr.getBoolean(1, false);
        tArr.recycle();
        BigDecimal progressDecimal = new BigDecimal(progress);
        BigDecimal rangeDecimal = new BigDecimal(rangeValue);
        BigDecimal zeroDecimal = new BigDecimal(0);
        // A progress outside the range or a range that is not positive falls back to 0..100 with
        // progress 100.
        if (progressDecimal.compareTo(zeroDecimal) < 0 || progressDecimal.compareTo(rangeDecimal) > 0 || progress < 0
                || rangeDecimal.compareTo(zeroDecimal) <= 0) {
            Logger.logErrorFormatted("PreciseSeekBar", "Attr progress invalid,min={0},max={1},progress={2}", minValue,
                    minValue + (int) rangeValue, minValue + progress);
            minValue = 0;
            rangeValue = 100;
            progress = 100;
        }
        // These setters replace a missing drawable with a default resource.
        setSeekBarDrawable(trackDrawable);
        setThumbDrawable(thumbDrawable);

        // 计算两边不覆盖的值
        // Calculate the values that are not covered on both sides
        if (thumbDrawable != null && iconDrawable != null) {
            // Half of what the icon is wider than the thumb, e.g. icon 48 and thumb 40 give 4 px
            // per side; a smaller icon makes it negative.
            thumbPadding = (iconDrawable.getIntrinsicWidth() - thumbDrawable.getIntrinsicWidth()) / 2;
        }
        setOnHoverListener(new OnHoverListener() {
            @Override
            public boolean onHover(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                    hovering = true;
                    invalidate();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                    hovering = false;
                    invalidate();
                }
                // Returns false so the hover event is not consumed.
                return false;
            }
        });
    }

    private void clearPressedState() {
        hovering = false;
        invalidate();
    }

    public void setRangeAndProgress(int min, int max, int progress) {
        // An empty range or a progress outside it is rejected and nothing changes.
        if (min >= max || progress < min || progress > max) {
            Logger.logErrorFormatted("PreciseSeekBar", "setDefaultValues error,min={0} max={1} progress={2}", min, max,
                    progress);
            return;
        }
        Logger.logInfoFormatted("PreciseSeekBar", "sliderPosition setProgress min:{0} max:{1} progress:{2}", min, max,
                progress);

        // 范围是否有改变/Whether the range has changed
        boolean isRangeChange = minValue != min || rangeValue != max - min;
        minValue = min;
        rangeValue = max - min;

        // 先校验范围，再校验进度
        // Verify the scope first, then verify the progress
        if (this.progress != progress - min || isRangeChange) {
            this.progress = progress - min;
            // Recalculate the slider position and notify the listener
            calculateSliderPosition();
        }
        invalidate();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Clears the hover icon after the configuration change, posted 50 ms later instead of
        // running inline.
        postDelayed(this::clearPressedState, 50);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // -1 means the position could not be computed yet; computing it here also notifies the
        // listener.
        if (sliderPosition < 0) {
            calculateSliderPosition();
        }
        drawTrack(canvas);
        drawThumb(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Keep the track no taller than the view
        if (trackHeight > getHeight()) {
            // The track is drawn centred, so it is capped to the view's height.
            trackHeight = getHeight();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getWidth() == 0) {
            Logger.logError("PreciseSeekBar", "onSizeChanged fail!Width is zero!");
            return;
        }
        // Keeps the same progress at the new width, without notifying the listener.
        sliderPosition = progress / rangeValue * getSliderRange();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Keeps parents such as scroll containers from taking over the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // lastTouchX is -1 between drags; ACTION_DOWN is not handled, so tracking starts
                // on the first move.
                float startDelta = lastTouchX == -1 ? computeStartOffset(event) : getTouchDelta(event);
                float verticalOffset = Math.abs(event.getY() - getHeight() / 2);

                // Show the icon while the touch stays within the view's height
                hovering = verticalOffset == Math.min(verticalOffset, getHeight() / 2);
                // Far from the bar a move counts for less, e.g. height 40 and finger 80 px off
                // centre give a factor of 0.5, so 10 px moves the slider 5 px.
                sliderPosition += getVerticalFalloff(verticalOffset) * startDelta;
                // Clamps to 0..slider range.
                sliderPosition = Math.max(0, Math.min(sliderPosition, getSliderRange()));
                if (listener != null) {
                    // Reports the thumb centre in view pixels, as getThumbPosition does.
                    listener.onProgressUpdating(this, (int) (sliderPosition + getThumbWidth() / 2f + thumbPadding));
                }
                invalidate();
                lastTouchX = event.getX();
                notifyProgressChanged();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                lastTouchX = -1;
                hovering = false;
                invalidate();
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        // Consumes the event so the rest of the gesture is delivered here.
        return true;
    }

    /**
     * Get the vertical falloff factor for touch events when swiping up/down. While
     * the touch is less than half the view's height away from the vertical center,
     * the factor is 1 (i.e. no falloff). Further away, it is the view's height
     * divided by that distance, capped at 1.
     *
     * @param offset The gap between the vertical center and the Y coordinate of the
     *               touch event.
     * @return the vertical falloff factor in the range of 0-1.
     */
    private float getVerticalFalloff(float offset) {
        offset = Math.abs(offset);
        // getHeight() / 2 is integer division.
        float falloff = offset < getHeight() / 2 ? 1 : Math.min(getHeight() / Math.abs(offset), 1);
        return falloff;
    }

    /**
     * Returns the maximum slide value.
     *
     * @return The maximum slide value.
     */
    public int getMax() {
        return (int) rangeValue + minValue;
    }

    public int getMin() {
        return minValue;
    }

    public int getProgress() {
        return progress + minValue;
    }

    /**
     * Get the center point of the slider icon
     *
     * @return The center point of the slider icon
     */
    public int getThumbPosition() {
        return (int) (sliderPosition + getThumbWidth() / 2f + thumbPadding);
    }

    /**
     * Set the maximum value. The maximum value must always be higher than the
     * minimum value.
     *
     * @param max The new maximum value.
     */
    public void setMax(int max) {
        if (max <= minValue) {
            return;
        }

        rangeValue = max - minValue;
        calculateSliderPosition();
        invalidate();
    }

    /**
     * Set the minimum value.
     *
     * @param min The new minimum value.
     */
    public void setMin(int min) {
        int max = getMax();
        if (max <= min) {
            return;
        }
        rangeValue = max - min;
        minValue = min;
    }

    /**
     * Set the progress to a specific value
     *
     * @param progress The new progress.
     */
    public void setProgress(int progress) {
        // Compared in the same min-relative units as the stored value.
        if (this.progress == progress - minValue) {
            return;
        }
        this.progress = progress - minValue;
        calculateSliderPosition();
        invalidate();
    }

    /**
     * Set the listener to execute when the slide progress is changed
     *
     * @param listener The listener to set
     */
    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Set the drawable shown for the covered part of the track
     *
     * @param progressDrawable drawable displayed
     */
    public void setProgressDrawable(Drawable progressDrawable) {
        // A null drawable is ignored and the previous one kept.
        if (progressDrawable == null) {
            Logger.logError("PreciseSeekBar", "setProgressDrawable is null!");
            return;
        }
        this.progressDrawable = progressDrawable;
        invalidate();
    }

    /**
     * Set whether to use progressDrawable in SeekBar
     *
     * @param useProgressDrawable Whether to use progressDrawable in SeekBar
     */
    public void setUseProgressDrawable(boolean useProgressDrawable) {
        this.useProgressDrawable = useProgressDrawable;
    }

    /**
     * Set the drawable shown in the background of the progress bar
     *
     * @param trackDrawable drawable displayed
     */
    public void setSeekBarDrawable(Drawable trackDrawable) {
        if (trackDrawable == null) {
            Logger.logError("PreciseSeekBar", "setSeekBarDrawable is null!");
            this.trackDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.slider_track_bg_dark_emui,
                    getContext().getTheme());
        } else {
            this.trackDrawable = trackDrawable;
        }
        invalidate();
    }

    /**
     * Set the icon displayed on the slider of the progress bar
     *
     * @param thumbDrawable drawable displayed
     */
    public void setThumbDrawable(Drawable thumbDrawable) {
        if (thumbDrawable == null) {
            Logger.logError("PreciseSeekBar", "setThumbDrawable is null!");
            this.thumbDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.slider_thumb,
                    getContext().getTheme());
        } else {
            this.thumbDrawable = thumbDrawable;
        }
        invalidate();
    }
}
