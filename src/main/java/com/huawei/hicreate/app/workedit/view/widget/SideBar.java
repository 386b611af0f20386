/*
 * A vertical seek bar that maps a progress between min and min + range to a thumb y, with the top
 * of the track meaning max. Touches report to an OnSeekbarChangeListener: a press records its time
 * and whether it hit the thumb. Moves within 100 ms jump the thumb, later moves drag it, and
 * release is a click or a drag end depending on press length. Anchor ticks in progressHistory
 * attract the thumb when within thumb radius plus dot radius. The listener also gets an
 * add/delete/blocked status for the current progress, with at most four anchors.
 */
package com.huawei.hicreate.app.workedit.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SideBar extends View {
    private static final String LOG_TAG = "SideBar";

    /**
     * Once this many anchors exist, the status reports that no more can be added.
     */
    private static final int MAX_ANCHOR_COUNT = 4;

    /**
     * Milliseconds: a release no later than this after the press counts as a click, and moves in
     * that window jump rather than drag.
     */
    private static final int MAX_CLICK_PAINT_TIME = 100;

    // 可以添加锚点
    private static final int PROGRESS_ADDABLE_STATUS = 0;

    // 当前进度是一个锚点，选中状态
    private static final int PROGRESS_DELETABLE_STATUS = 1;

    // 靠近其他锚点或锚点已满，不能添加
    private static final int PROGRESS_UNADDABLE_STATUS = 2;

    // 锚点进度列表
    private final List<Integer> progressHistory = CollectionUtils.createList();

    private Paint backgroundPaint;

    private Paint strokePaint;

    private Paint trackPaint;

    private Paint thumbPaint;

    private Paint selectedPaint;

    private Paint unselectedPaint;

    // 描边宽度
    private float strokeWidth;

    // 尺寸点半径
    private float dotRadius;

    // 上一次记录按上的时间
    private long touchDownTime;

    // 滑块的y轴坐标
    private float thumbY = 0.0f;

    // btn是否点击(click down)
    private boolean touchedThumb;

    // 进度改变回调接口
    private OnSeekbarChangeListener listener;

    // 是否处于预览状态
    private boolean previewing = false;

    // 当前进度
    private int progress;

    // 起始进度
    private int min;

    // 总长度
    private float range;

    private boolean pendingFlag = false;

    private boolean draggable = true;

    private float enabledAlpha = 1f;

    /**
     * -1 marks that no move has happened since the last release, so the first move uses the raw
     * touch y.
     */
    private float lastTouchY = -1f;

    // 滑块颜色
    private final int thumbColor;

    // 背景颜色
    private final int bgColor;

    // 描边颜色
    private final int strokeColor;

    // 轨道
    private final int trackColor;

    // 选中 -> 实点
    private final int selectedColor;

    // 未选中锚点颜色
    private final int unselectedColor;

    // 高度或宽度
    private final int sizeMode;

    public SideBar(Context context) { this(context, null); }

    public SideBar(Context context, @Nullable AttributeSet attrs) { this(context, attrs, 0); }

    public SideBar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalSeekBar);

        thumbColor = typedArray.getColor(9, Color.WHITE);
        bgColor = typedArray.getColor(0, Color.BLACK);
        strokeColor = typedArray.getColor(2, Color.BLACK);
        trackColor = typedArray.getColor(7, Color.GRAY);
        selectedColor = typedArray.getColor(8, Color.BLUE);
        unselectedColor = typedArray.getColor(10, Color.GRAY);
        sizeMode = typedArray.getInt(1, 0);

        // range is max minus min, so progress spans min to min + range.
        min = typedArray.getInteger(5, 1);
        range = typedArray.getInteger(4, 100) - min;
        progress = typedArray.getInteger(3, 100);

        // 进度数值异常捕获
        BigDecimal progressFloat = new BigDecimal(progress - min);
        BigDecimal rangeFloat = new BigDecimal(range);
        final int count0 = 0;
        // Checks that progress lies in [min, min + range] and is not negative. Example: min 1, max
        // 100 and progress 0 give progress - min = -1, which fails, and the defaults below apply.
        if (progressFloat.compareTo(new BigDecimal(count0)) < 0 || progressFloat.compareTo(rangeFloat) > 0 || progress < count0) {
            Logger.logErrorFormatted(
                LOG_TAG, "Attr progress invalid,min={0},max={1},progress={2}",
                min, min + (int) range, progress + min);
            // Falls back to a 1 to 100 scale with the thumb at the top.
            min = 1;
            range = 99f;
            progress = 100;
        }

        typedArray.recycle();
        initPaints();
    }

    private void applyProgressRange(int min, int max, int progress, boolean needCommit) {
        // An invalid range or progress is logged and ignored, leaving every field unchanged. A
        // valid one updates the fields and thumb, then notifies in order: progress, commit if
        // asked, and status.
        if (max <= min || progress < min || progress > max) {
            Logger.logErrorFormatted(LOG_TAG, "Set progress error, min:{0}, max:{1}, progress:{2}", min, max, progress);
            return;
        }
        this.min = min;
        this.progress = progress;
        range = max - min;
        this.thumbY = progressToY(progress);
        notifyProgressUpdated();
        if (needCommit) {
            notifyProgressCommitted();
        }
        notifyStatus();
        invalidate();
    }

    private float getBgHeight() {
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    private float getBgLeftX() {
        return getPaddingLeft();
    }

    private float getBgRightX() {
        return getMeasuredWidth() - getPaddingRight();
    }

    private float getBgTopY() {
        return getPaddingTop();
    }

    private float getBgBottomY() {
        return getMeasuredHeight() - getPaddingBottom();
    }

    private float getScope() {
        // The track length the thumb's centre can travel: the inner height minus one thumb
        // diameter.
        return getBgHeight() - getThumbOffset() * 2f;
    }

    private void setThumbY(float y) {
        // Clamps the thumb's centre to between offset and bottom - offset, so the disc stays on
        // the track.
        if (y <= getThumbOffset()) {
            thumbY = getThumbOffset();
        } else if (y >= getBgBottomY() - getThumbOffset()) {
            thumbY = getBgBottomY() - getThumbOffset();
        } else {
            thumbY = y;
        }
    }

    private float getThumbOffset() {
        // Half the inner width taken from the layout params, used as the thumb radius. It needs
        // layout params with a fixed pixel width.
        return (getLayoutParams().width - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private boolean isSizeMode() {
        return sizeMode == 0;
    }

    private boolean isNearThumb(float y) {
        return Math.abs(thumbY - y) <= getThumbOffset();
    }

    private int positionToProgress(float y) {
        int result = 0;
        if (y < getBgTopY() + getThumbOffset()) {
            // Above the top end gives max and at or below the bottom end gives min. Between them,
            // each step spans scope / range pixels. Example: min 1, range 99, scope 198 and offset
            // 10 make y 109 give 99 - floor(99 / 2) = 50, plus min = 51.
            result = (int) range;
        } else if (y >= getBgBottomY() - getThumbOffset()) {
            result = 0;
        } else {
            result = (int) range - (int) java.lang.Math.floor((y - getThumbOffset()) / (getScope() / range));
        }
        Logger.debug(LOG_TAG, "calculate progress: {0}", result + min);
        return result + min;
    }

    private void drawBackground(Canvas canvas) {
        RectF bgRect = new RectF(getBgLeftX(), getBgTopY(), getBgRightX(), getBgBottomY());
        int bgAlpha = Color.alpha(bgColor);
        // Alpha is scaled by enabledAlpha. Example: alpha 255 while not draggable gives 255 × 0.4
        // = 102.
        backgroundPaint.setAlpha((int) (bgAlpha * enabledAlpha));
        // A corner radius equal to the thumb radius makes both ends semicircles that match the
        // thumb.
        canvas.drawRoundRect(bgRect, getThumbOffset(), getThumbOffset(), backgroundPaint);
    }

    private void drawBorder(Canvas canvas) {
        // The 1 px stroke is centred on its rect, so insetting by 1 keeps it inside the view.
        RectF strokeRect = new RectF(getBgLeftX() + 1, getBgTopY() + 1, getBgRightX() - 1, getBgBottomY() - 1);
        canvas.drawRoundRect(strokeRect, getThumbOffset(), getThumbOffset(), strokePaint);
    }

    private void drawTicks(Canvas canvas) {
        int selectedAlpha = Color.alpha(selectedColor);
        selectedPaint.setAlpha((int) (selectedAlpha * enabledAlpha));
        int unselectedAlpha = Color.alpha(unselectedColor);
        unselectedPaint.setAlpha((int) (unselectedAlpha * enabledAlpha));
        for (Integer historyProgress : progressHistory) {
            float anchorLinkY = progressToY(historyProgress);
            // The anchor equal to the current progress is drawn with the selected paint and all
            // others with the unselected one.
            canvas.drawCircle(getBgLeftX() + getThumbOffset(), anchorLinkY,
                dotRadius, progress == historyProgress ? selectedPaint : unselectedPaint);
        }
    }

    private void drawThumb(Canvas canvas) {
        float radius;
        // When any anchor lies within thumb radius plus dot radius of the thumb, the thumb becomes
        // a ring. The radius is cut by half the stroke so the ring's outer edge matches the filled
        // disc. Example: offset 20 and stroke 12 give radius 14, whose edge reaches 20.
        boolean isExist = progressHistory.stream().anyMatch(e -> Math.abs(thumbY - progressToY(e)) <= getThumbOffset() + dotRadius);
        if (isExist) {
            thumbPaint.setStyle(Paint.Style.STROKE);
            thumbPaint.setStrokeWidth(strokeWidth);
            radius = getThumbOffset() - strokeWidth / 2f;
        } else {
            thumbPaint.setStyle(Paint.Style.FILL);
            radius = getThumbOffset();
        }
        int thumbAlpha = Color.alpha(thumbColor);
        thumbPaint.setAlpha((int) (thumbAlpha * enabledAlpha));
        canvas.drawCircle(getBgLeftX() + getThumbOffset(), thumbY, radius, thumbPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (thumbY < getThumbOffset()) {
            thumbY = progressToY(progress);
        }
        // Ticks are drawn after the thumb so anchor dots stay visible on top of it, and the border
        // goes last.
        drawBackground(canvas);
        drawThumb(canvas);
        drawTicks(canvas);
        drawBorder(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!draggable) {
            // While not draggable, events are still consumed, so nothing under the bar receives
            // them.
            return true;
        }

        // While the touch y lies within the view, the parent is told not to intercept, so a
        // scrolling parent does not take the gesture.
        if (event.getY() >= 0 && event.getY() <= getMeasuredHeight() && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 开始时间
                touchDownTime = System.currentTimeMillis();
                // 当前点击的位置是否在滑块上
                touchedThumb = isNearThumb(event.getY());
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                long now = System.currentTimeMillis();
                float currentY;

                if (lastTouchY == -1f) {
                    currentY = event.getY();
                } else {
                    // Beyond the thumb's width to the right, the finger moves the thumb relative
                    // to its last y, scaled down with distance. Example: width 40, offset 20 and x
                    // 100 give ratio 40 / 80 = 0.5, so a 10 px finger move shifts the thumb 5 px.
                    float dxFromCenter = event.getX() - getThumbOffset();
                    if (dxFromCenter <= getThumbOffset()) {
                        currentY = event.getY();
                    } else {
                        float dy = event.getY() - lastTouchY;
                        float ratio = Math.min(getWidth() / Math.abs(dxFromCenter), 1f);
                        currentY = thumbY + dy * ratio;
                    }
                }
                lastTouchY = event.getY();

                int saveProgress = progress;
                // Within the click window, a touch that started off the thumb jumps it to the
                // finger, and one that started on the thumb does nothing yet. After the window,
                // every move drags.
                if (now - touchDownTime <= MAX_CLICK_PAINT_TIME) {
                    if (!touchedThumb) {
                        progress = positionToProgress(currentY);
                        setThumbY(currentY);
                    }
                } else {
                    handleDragMove(currentY);
                }
                // Listeners hear about moves only when the integer progress actually changed.
                if (progress != saveProgress) {
                    notifyProgressUpdated();
                    notifyStatus();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastTouchY = -1f;
                long interval = System.currentTimeMillis() - touchDownTime;
                // 按下时间短视为点击
                if (interval <= MAX_CLICK_PAINT_TIME) {
                    // A tap away from the thumb moves it only if a move event arrived within the
                    // first 100 ms; otherwise snapToTick works from the unchanged thumb position.
                    handleClick();
                } else {
                    handleDragEnd();
                }
                invalidate();
                break;
            default:
                break;
        }

        return true;
    }

    private void handleClick() {
        // A tap on the thumb ends preview if one is running and otherwise reports a click; it
        // commits no progress.
        if (touchedThumb) {
            touchedThumb = false;
            if (previewing) {
                notifyStopTracking();
            } else {
                notifyTouchChanged(true);
            }
        } else {
            if (snapToTick()) {
                if (!previewing) {
                    notifyTouchChanged(true);
                }
            } else {
                if (previewing) {
                    notifyStopTracking();
                }
            }
            // Every tap off the thumb commits, snapped or not.
            notifyProgressCommitted();
        }
    }

    private void handleDragEnd() {
        // Preview is cleared before snapping, so the stop and commit that follow report the
        // snapped anchor's progress.
        previewing = false;
        snapToTick();
        notifyStopTracking();
        notifyProgressCommitted();
    }

    private void handleDragMove(float y) {
        if (!previewing) {
            // Fires on every drag move until a caller switches previewing on through
            // setPreviewing.
            notifyTouchChanged(false);
        }
        progress = positionToProgress(y);
        setThumbY(y);
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
        // Not draggable also dims every part drawn with an alpha scale to 40 percent.
        this.enabledAlpha = draggable ? 1f : 0.4f;
        invalidate();
    }

    /**
     * 设置是否预览状态
     *
     * @param isPreviewing 是否预览
     */
    public void setPreviewing(boolean isPreviewing) {
        Logger.logInfoFormatted(LOG_TAG, "set isPreviewing {0}, isSize:{1}", isPreviewing, isSizeMode());
        previewing = isPreviewing;
    }

    /**
     * 设置多个进度数据
     *
     * @param progressList 进度数据
     */
    public void setProgressHistoryList(List<Integer> progressList) {
        progressHistory.clear();
        // The entries are copied into this view's own list. The thumb is re-placed from progress
        // and the status is recomputed against the new anchors.
        progressHistory.addAll(progressList);
        thumbY = progressToY(progress);
        notifyStatus();
        invalidate();
    }

    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(bgColor);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1f);

        trackPaint = new Paint();
        trackPaint.setColor(trackColor);

        thumbPaint = new Paint();
        thumbPaint.setColor(thumbColor);

        selectedPaint = new Paint();
        selectedPaint.setColor(selectedColor);

        unselectedPaint = new Paint();
        unselectedPaint.setColor(unselectedColor);

        // Thumb ring stroke and anchor dot radius, both 4 dp converted to pixels.
        strokeWidth = DimenUtils.dpToPx(4f);
        dotRadius = DimenUtils.dpToPx(4f);
    }

    /**
     * 吸附附近的锚点
     */
    private boolean snapToTick() {
        // AtomicBoolean works as a mutable flag the lambda can set. Every anchor in range
        // overwrites progress, so the last match in list order wins, and each match fires a
        // progress update.
        AtomicBoolean nearTicks = new AtomicBoolean(false);
        progressHistory.forEach(histProgress -> {
            float historyLineY = progressToY(histProgress);
            if (Math.abs(historyLineY - thumbY) <= getThumbOffset() + dotRadius) {
                nearTicks.set(true);
                progress = histProgress;
                thumbY = historyLineY;
                notifyProgressUpdated();
            }
        });
        // Status is sent whether or not a snap happened.
        notifyStatus();
        return nearTicks.get();
    }

    private void checkTickNear(AtomicBoolean mutableBool, Integer integer) {
        float y = progressToY(integer);
        // Only an anchor other than the current progress counts as blocking.
        if (Math.abs(y - thumbY) <= getThumbOffset() + dotRadius && progress != integer) {
            mutableBool.set(true);
        }
    }

    /**
     * 获取当前进度的保存状态
     */
    public int getCurrentProgressSaveStatus() {
        AtomicBoolean mutableBool = new AtomicBoolean(false);
        progressHistory.forEach(histProgress -> checkTickNear(mutableBool, histProgress));
        // An exact anchor is checked first, so it reports deletable even when four anchors exist.
        if (progressHistory.contains(progress)) {
            return PROGRESS_DELETABLE_STATUS;
        }
        // Near another anchor or at the four-anchor limit gives blocked; otherwise adding is
        // allowed.
        boolean cannotAddAnchor = mutableBool.get() || progressHistory.size() >= MAX_ANCHOR_COUNT;
        return cannotAddAnchor ? PROGRESS_UNADDABLE_STATUS : PROGRESS_ADDABLE_STATUS;
    }

    private void notifyStatus() {
        if (listener != null) {
            listener.onStatusChanged(getCurrentProgressSaveStatus());
        }
    }

    private void notifyStopTracking() {
        if (listener != null) {
            listener.onStopTracking(isSizeMode());
        }
    }

    private void notifyTouchChanged(boolean isClick) {
        if (listener != null) {
            listener.onTouchChanged(this, isSizeMode(), isClick);
        }
    }

    private void notifyProgressUpdated() {
        if (listener != null) {
            listener.onProgressChanged(isSizeMode(), progress);
        }
    }

    private void notifyProgressCommitted() {
        if (listener != null) {
            listener.onProgressCommitted(isSizeMode(), progress);
        }
    }

    public void setOnProgressChangeListener(OnSeekbarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 获取当前进度
     *
     * @return 当前进度
     */
    public int getProgress() { return progress; }

    /**
     * 改变当前进度
     *
     * @param progress 进度
     */
    public void setProgress(int progress) { setProgressWithRange(1, 100, progress); }

    /**
     * 进度加一，靠近锚点时跳到锚点
     */
    public void incrementProgress() {
        for (Integer i : progressHistory) {
            float tickY = progressToY(i);
            // At an anchor, the step jumps to the first progress just above the dot's zone, but
            // only if the track has room above; otherwise progress stays put. The result is
            // committed.
            if (progress == i) {
                if (tickY - getThumbOffset() * 2 - dotRadius > 0) {
                    progress = positionToProgress(tickY - getThumbOffset() - dotRadius);
                }
                applyProgressRange(1, 100, progress, true);
                return;
            }
            float nextNodeY = progressToY(progress + 1);
            // When the next value would land inside an anchor's zone from below, the step goes
            // straight to that anchor; anchors are checked in list order. Example: 2 px per step
            // and offset 10 plus dotRadius 8 (18 px) let progress 41 reach anchor 50, so an
            // increment from 40 jumps to 50.
            if (nextNodeY >= tickY && nextNodeY - tickY <= getThumbOffset() + dotRadius) {
                applyProgressRange(1, 100, i, true);
                return;
            }
        }
        // At 100 the request for 101 is rejected by applyProgressRange and progress stays.
        applyProgressRange(1, 100, progress + 1, true);
    }

    /**
     * 进度减一，靠近锚点时跳到锚点
     */
    public void decrementProgress() {
        for (Integer i : progressHistory) {
            float tickY = progressToY(i);
            if (progress == i) {
                // Mirrors incrementProgress: at an anchor, it jumps to one below the progress at
                // the lower edge of the dot's zone, when the track has room below.
                if (tickY + getThumbOffset() * 2 + dotRadius <= getBgBottomY()) {
                    progress = positionToProgress(tickY + getThumbOffset() + dotRadius) - 1;
                }
                applyProgressRange(1, 100, progress, true);
                return;
            }
            float previousNodeY = progressToY(progress - 1);
            if (tickY >= previousNodeY && tickY - previousNodeY <= getThumbOffset() + dotRadius) {
                applyProgressRange(1, 100, i, true);
                return;
            }
        }
        // At 1 the request for 0 is rejected and progress stays.
        applyProgressRange(1, 100, progress - 1, true);
    }

    /**
     * 设置进度，以及选中的范围
     *
     * @param min 最小值
     * @param max 最大值
     * @param progress 进度值，介于max和min之间
     */
    public void setProgressWithRange(int min, int max, int progress) { applyProgressRange(min, max, progress, false); }

    private float progressToY(int progressValue) {
        // Inverse of positionToProgress: max maps to y = offset and min to offset + scope.
        // Example: min 1, range 99, scope 198 and offset 10 put 100 at 10 and 1 at 208.
        float relativeY = getScope() / range * (range + min - progressValue);
        return relativeY + getThumbOffset();
    }

    public interface OnSeekbarChangeListener {
        /**
         * 滚动进度条回调任意进度
         *
         * @param sizeMode 是否为尺寸模式
         * @param progress 当前进度
         */
        void onProgressChanged(boolean sizeMode, int progress);

        /**
         * 进度确定时回调
         *
         * @param sizeMode 是否为尺寸模式
         * @param progress 当前进度
         */
        void onProgressCommitted(boolean sizeMode, int progress);

        /**
         * 点击或开始拖动时的回调
         *
         * @param view 当前view
         * @param sizeMode 是否为尺寸模式
         * @param isClick 是否为点击
         */
        void onTouchChanged(SideBar view, boolean sizeMode, boolean isClick);

        /**
         * 停止跟踪时回调
         *
         * @param sizeMode 是否为尺寸模式
         */
        void onStopTracking(boolean sizeMode);

        /**
         * 当前进度的保存状态改变时回调
         *
         * @param status 当前进度的保存状态
         */
        void onStatusChanged(int status);
    }
}
