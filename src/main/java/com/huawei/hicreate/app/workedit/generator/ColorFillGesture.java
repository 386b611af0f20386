/*
 * Runs a quick color fill from native gesture callbacks. One-finger swipe, pen swipe and
 * single-point tap close the toolbar color picker and route to handleGesture, which acts only when
 * the gesture ends. At gesture end it shows the activity's loading view and starts a progress
 * animation on the calling thread, then hands the fill to the quick-fill thread. That thread
 * disables controls via the main thread, commits any earlier fill, initializes and runs the native
 * fill at the seek bar's strength, and posts the result back to hide the loading view and
 * re-enable controls. The filled flag links each fill to the next commit, and seekBar and
 * fillButton must be set before any gesture arrives.
 */
package com.huawei.hicreate.app.workedit.generator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.huawei.hicreate.app.colorpicker.data.ShowColorPickerParamsExt;
import com.huawei.hicreate.app.colorpicker.popup.ColorPickerPopupWindowManager;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.app.workedit.view.widget.ScreenTopLoadingView;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.nativelib.gestureengine.GestureStatus;
import com.huawei.hicreate.nativelib.gestureengine.NativeGestureEvent;
import com.huawei.hicreate.nativelib.gestureengine.callback.NativeGestureEventCallback;
import com.huawei.hicreate.nativelib.nativetoolkit.NativeToolkit;
import com.huawei.hicreate.nativelib.paintengine.Point;

import java.util.Random;

/**
 * 快速填色手势
 *
 */
public class ColorFillGesture implements NativeGestureEventCallback {
    /**
     * 播放渐变动画时长
     */
    private static final int ANIMATION_TIME = 500;

    /**
     * 是否在快速填色中
     */
    private boolean processing = false;

    /**
     * 是否填充过了
     */
    private boolean filled = false;

    private static final String TAG = "ColorFillGesture";

    /**
     * toolkit单例(全局只有一个)
     */
    private final NativeToolkit toolkit;

    /**
     * Clickability and alpha of this button track whether a new fill may be started; it is
     * dereferenced without a null check, so setFillButton must run first.
     */
    private ImageView fillButton;

    /**
     * Only a WorkActivity context lets gestures take effect; with any other type handleGesture
     * returns 1 and fillColor does nothing.
     */
    private final Context context;

    /**
     * 主线程handler
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posted by showLoadingView with a delay of ANIMATION_TIME, so the progress bar appears only
     * after the opening animation has had its full duration.
     */
    private final Runnable progressRunnable = () -> showProgress();

    /**
     * 渐变动画
     */
    private ValueAnimator animator;

    /**
     * 加载框
     */
    private ScreenTopLoadingView loadingView;

    /**
     * seekbar
     */
    private HiCreateSeekBar seekBar;

    /**
     * 实例化ColorFillGesture对象
     *
     * @param context context
     */
    public ColorFillGesture(Context context) {
        toolkit = NativeToolkit.getInstance();
        filled = false;
        this.context = context;
    }

    /**
     * 开始填充
     *
     * @param nativeGestureEvent 点击事件
     * @return 是否填充成功
     */
    private boolean fillColor(NativeGestureEvent nativeGestureEvent) {
        // Fill strength is the seek bar progress divided by 100, e.g. progress 75 gives 0.75;
        // seekBar is used without a null check.
        Point point = nativeGestureEvent.getPoint();
        boolean fillColor = false;
        // Outside a WorkActivity nothing is filled, filled keeps its value and false is returned.
        if (context instanceof WorkActivity) {
            fillColor = toolkit.quickColorFill(point.getX(), point.getY(),
                ((WorkActivity) context).getCurrentPaintColor(),
                seekBar.getProgress() / 100.0f, false);
            // filled is set whatever the native call returns, so the next startFill commits this
            // fill even if it reported failure.
            filled = true;
        }
        return fillColor;
    }

    /**
     * 开始进度条动画
     */
    private void startAnimation() {
        // Animates progress from 0 to a random target between 60 and 80 inclusive over
        // ANIMATION_TIME ms, e.g. a target of 70 pushes values 0 up to 70 to the activity.
        animator = ValueAnimator.ofInt(0, randomInRange(60, 80));
        animator.addUpdateListener(animation -> {
            Object animatedValue = animation.getAnimatedValue();
            // Updates that arrive after dismissLoadingView cleared loadingView are dropped.
            if (context == null || loadingView == null || !(animatedValue instanceof Integer)) {
                return;
            }
            if (!(context instanceof WorkActivity)) {
                Logger.logWarning(TAG, "configureAnimation() not an instance of WorkActivity");
                return;
            }
            int progress = (int)animatedValue;
            ((WorkActivity)context).setLoadingProgress(progress);
        });
        animator.setDuration(ANIMATION_TIME);
        animator.start();
    }

    /**
     * 提交填色操作
     */
    private void commitFill() {
        // Only a fill made since the last commit or reset is committed; otherwise no native call
        // is made.
        if (filled) {
            float value = seekBar.getProgress() / 100.0f;
            // Stored strength is capped at 0.98, e.g. progress 100 gives 1.0 which is saved as
            // 0.98, while 0.5 passes unchanged.
            value = Float.compare(value, 0.98f) > 0
                ? 0.98f : value;
            // 通知native修改填色提示标志位
            toolkit.setIsColorFillAlert(false);
            // 保存填色强度
            SharedPreferences sharedPref = SpUtils.getCommonPreferences(AppGlobalContext.getApplication());
            sharedPref.edit().putFloat("ProgressValue", value).apply();
            Logger.logInfoFormatted(TAG, "tap calling finishSetValueOperation");
            // The pending value operation is finished before the native quick-fill state is torn
            // down by quickColorFillUnInit.
            toolkit.finishSetValueOperation();
            toolkit.quickColorFillUnInit();
        }
    }

    /**
     * 隐藏loading框
     *
     */
    private void dismissLoadingView() {
        // The animation is stopped first so no more progress updates reach the activity.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        if (context == null) {
            Logger.logWarning(TAG, "dismissLoadingView(), mActivity is null");
            return;
        }
        if (!(context instanceof WorkActivity)) {
            Logger.logWarning(TAG, "dismissLoadingView() not an instance of  WorkActivity");
            return;
        }
        ((WorkActivity)context).dismissLoadingView();
        // These are cleared only after the activity dismissed the view; the early returns above
        // leave both fields as they were.
        loadingView = null;
        animator = null;
    }

    /**
     * 填充入口
     *
     * @param nativeGestureEvent nativeGestureEvent
     */
    private void startFill(NativeGestureEvent nativeGestureEvent) {
        // 填色之前，判断之前是否已经填过，提交上次的填色操作
        commitFill();
        // 入口做初始化
        toolkit.quickColorFillInit();
        // Runs on the quick-fill thread: commitFill finalizes the previous fill before
        // quickColorFillInit, and init must come before fillColor.
        boolean fillSuccess = fillColor(nativeGestureEvent);
        // 在UI线程中回调填色结果，隐藏弹窗重置属性
        ThreadUtils.runOnMainThread(() -> onFillDone(fillSuccess));
    }

    /**
     * 禁用UI交互操作
     */
    private void disableControls() {
        // The seek bar and the fill button are both locked while a fill runs, so no second fill or
        // strength change can start mid-operation.
        seekBar.setEnabled(false);
        setControlsEnabled(false);
    }

    /**
     * 填充入口
     *
     * @param nativeGestureEvent nativeGestureEvent
     */
    private void runFill(NativeGestureEvent nativeGestureEvent) {
        // 在主线程中先禁用UI交互操作
        ThreadUtils.runOnMainThread(this::disableControls);
        // 开始填充操作
        startFill(nativeGestureEvent);
    }

    /**
     * 完成填色的UI处理
     *
     * @param fillSuccess 标志是否填色成功，true 表示填色成功， false表示填色失败
     */
    private void onFillDone(boolean fillSuccess) {
        // Runs on the main thread; the seek bar is re-enabled only after a successful fill, but
        // the fill button is re-enabled either way so another fill can be tried.
        dismissLoadingView();
        // 如果填色成功，则激活拉杆
        if (fillSuccess) {
            seekBar.setEnabled(true);
        }
        setControlsEnabled(true);
    }

    /**
     * 设置是否可操作ui
     *
     * @param isAbled true表示可操作，false表示不可操作
     */
    private void setControlsEnabled(boolean isAbled) {
        fillButton.setClickable(isAbled);
        if (isAbled) {
            fillButton.setAlpha(1.0f);
        } else {
            // A disabled fill button is dimmed to 40 percent alpha.
            fillButton.setAlpha(0.4f);
        }
    }

    /**
     * 展示loading对话框.
     *
     */
    private void showLoadingView() {
        if (!(context instanceof WorkActivity)) {
            Logger.logWarning(TAG, "showLoadingView() not an instance of WorkActivity");
            return;
        }
        Logger.logInfoFormatted(TAG, "showLoadingView()");
        loadingView = ((WorkActivity)context).showLoadingView();
        // The progress bar starts hidden and is revealed by progressRunnable once ANIMATION_TIME
        // has passed.
        loadingView.setProgressVisibility(View.INVISIBLE);
        startAnimation();
        handler.postDelayed(progressRunnable, ANIMATION_TIME);
    }

    /**
     * 显示进度条.
     *
     */
    private void showProgress() {
        Logger.logInfoFormatted(TAG, "showProgress()");
        // Does nothing if the loading view was dismissed before the delay elapsed.
        if (loadingView != null && loadingView.isShowing()) {
            Logger.logInfoFormatted(TAG, "showProgress() DONE");
            loadingView.setProgressVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理手势
     *
     * @param nativeGestureEvent nativeGestureEvent
     * @return 处理结果
     */
    public int handleGesture(NativeGestureEvent nativeGestureEvent) {
        // Returns 1 without a WorkActivity and 0 otherwise, including for statuses other than end,
        // which are ignored.
        if (!(context instanceof WorkActivity)) {
            Logger.logWarning(TAG, "ColorFillManager not WorkActivity");
            return 1;
        }
        if (nativeGestureEvent.getGestureStatus() == GestureStatus.STATUS_END) {
            // 重置快速填色状态
            processing = false;
            // The loading view is shown on the caller's thread before the fill work moves to the
            // quick-fill thread.
            showLoadingView();
            ThreadUtils.runOnQuickFillThread(() -> runFill(nativeGestureEvent));
        }
        return 0;
    }

    /**
     * 关闭toolbar取色器
     *
     */
    public void showToolbarColorPicker() {
        // Only dismisses: the toolbar picker is closed when it is showing and not in non-standard
        // mode, and it is never opened here.
        if (ColorPickerPopupWindowManager.getInstance()
            .isColorPickerShowing(ShowColorPickerParamsExt.ColorPickerType.TOOLBAR)
            && !ColorPickerPopupWindowManager.getInstance()
            .isNonStandardMode(ShowColorPickerParamsExt.ColorPickerType.TOOLBAR)) {
            ColorPickerPopupWindowManager.getInstance()
                .dismissColorPickerPopupWindow(ShowColorPickerParamsExt.ColorPickerType.TOOLBAR);
        }
    }

    /**
     * 单指滑动手势
     *
     * @param nativeGestureEvent 手势点信息
     * @return 处理结果
     */
    @Override
    public int oneFingerSwipe(NativeGestureEvent nativeGestureEvent) {
        showToolbarColorPicker();
        return handleGesture(nativeGestureEvent);
    }

    /**
     * 笔滑动手势
     *
     * @param nativeGestureEvent 手势点信息
     * @return 处理结果
     */
    @Override
    public int penSwipe(NativeGestureEvent nativeGestureEvent) {
        showToolbarColorPicker();
        return handleGesture(nativeGestureEvent);
    }

    /**
     * 点击手势
     *
     * @param nativeGestureEvent 手势点信息
     * @return 处理结果
     */
    @Override
    public int tap(NativeGestureEvent nativeGestureEvent) {
        // A one-point tap fills like a swipe; at the end of a two-point tap, filled is cleared and
        // the seek bar disabled, so the next fill does not commit the previous one.
        if (nativeGestureEvent.getPointCount() == 1) {
            showToolbarColorPicker();
            return handleGesture(nativeGestureEvent);
        } else if (nativeGestureEvent.getPointCount() == 2
            && nativeGestureEvent.getGestureStatus() == GestureStatus.STATUS_END) {
            seekBar.setEnabled(false);
            filled = false;
        }
        return 0;
    }

    /**
     * nextInt(max - min + 1) yields 0 to max - min, so the result lies in min..max inclusive, e.g.
     * 60 and 80 give 60 to 80.
     */
    private int randomInRange(int min, int max) {
        Random random = new Random();
        return random.nextInt((max - min) + 1) + min;
    }

    /**
     * handleGesture clears processing at gesture end; it is set true only through setProcessing.
     */
    public boolean isProcessing() {
        return processing;
    }

    /**
     * The fill does not use this or the gestures below, and each reports 0.
     */
    @Override
    public int rollBack(NativeGestureEvent nativeGestureEvent) {
        return 0;
    }

    @Override
    public int multiFingersSwipe(NativeGestureEvent nativeGestureEvent) {
        return 0;
    }

    @Override
    public int pinch(NativeGestureEvent nativeGestureEvent) {
        return 0;
    }

    public HiCreateSeekBar getSeekBar() {
        return seekBar;
    }

    public void setSeekBar(HiCreateSeekBar hiCreateSeekBar) {
        this.seekBar = hiCreateSeekBar;
    }

    @Override
    public int longPress(NativeGestureEvent nativeGestureEvent) {
        return 0;
    }

    @Override
    public int fingerAndPenSwipe(NativeGestureEvent nativeGestureEvent) {
        return 0;
    }

    @Override
    public int penAndFingerSwipe(NativeGestureEvent nativeGestureEvent) {
        return 0;
    }

    public void setFillButton(ImageView fillButton) {
        this.fillButton = fillButton;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }
}
