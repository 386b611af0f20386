/*
 * Coordinates undo and redo with the native paint engine, and keeps the loading view and the undo
 * and redo menu buttons in step with it. performAction pauses memory optimisation, shows the
 * loading view, starts a progress animation, notifies listeners, marks an operation as running and
 * calls Works.undo or Works.redo, either directly or on the quick-fill thread. The engine answers
 * through the IUndoRedoCallback methods. onUndoRedoNumChanged updates the availability flags and
 * then the buttons on the main thread, and the toast callbacks show a per-action message.
 * onUndoRedoFinished cancels the pending progress reveal, resumes memory optimisation and runs
 * finishUndoRedo on the main thread, which clears the running flag, notifies listeners and sends
 * the undo-finish event. canPerformAction checks a request against the disabled, availability and
 * running flags.
 */
package com.huawei.hicreate.app.workedit.functionmanager;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.statemachine.DrawStateMachine;
import com.huawei.hicreate.app.workedit.statemachine.constants.EventType;
import com.huawei.hicreate.app.workedit.view.widget.FunctionMenuItem;
import com.huawei.hicreate.app.workedit.view.widget.ScreenTopLoadingView;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.common.report.event.UndoRedoOperationFaultEvent;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.ResourceUtils;
import com.huawei.hicreate.nativelib.paintengine.IUndoRedoCallback;
import com.huawei.hicreate.nativelib.paintengine.Works;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;

import java.util.List;
import java.util.Locale;

/**
 * UndoRedoManager description: 负责对撤销、重做的管理类，提供的接口，包括：registerUndoRedoListener unregisterUndoRedoListener canPerformAction performAction
 *
 */
public class UndoRedoManager implements IUndoRedoCallback {
    /**
     * 撤销重做监听器
     */
    public interface IUndoRedoListener {
        /**
         * 撤销重做开始时调用
         *
         * @param type      操作类型
         * @param isGesture 标识是否为触屏手势动作
         */
        default void onUndoRedoStart(int type, boolean isGesture) {
            // The default body only logs, so a listener can override just the callback it needs.
            Logger.debug(TAG, "onUndoRedoStart, type:{0}, isGesture:{1}", type, isGesture);
        }

        /*
         * 撤销重做完成后调用
         */
        default void onUndoRedoEnd(int type) {
            Logger.debug(TAG, "onUndoRedoEnd, type:{0}", type);
        }
    }

    /**
     * The default methods of the nested listener interface log with this tag as well.
     */
    private static final String TAG = "UndoRedoManager";

    // 控制撤销重做按键是否可以点
    private boolean isRedoUndoDisabled;

    // 代表当前是否可以进行redo操作
    private boolean isRedoAvailable;

    // 是否正在进行undo/Redo
    private boolean undoRedoing;

    /**
     * Main-looper handler used to post the delayed progress reveal and to cancel it when the
     * operation finishes or the manager is released.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * registerUndoRedoListener never adds null, but both notify loops still skip null entries.
     */
    private final List<IUndoRedoListener> mListeners = CollectionUtils.createEmptyList();

    private WorkActivity mActivity;

    private Works mWorks;

    // 大于500ms操作显示进度条
    private static final int DELAY_500_TIME = 500;

    // 控制进度条的动画
    private ValueAnimator mProgressAnimator;

    /**
     * Set by showLoading from the activity and cleared in release. showProgress reveals the bar
     * only while this view is still showing.
     */
    private ScreenTopLoadingView mLoadingView;

    // 代表预估时间
    private int mEstimateTime;

    // 代表当前的操作类型
    private int mActionType;

    /**
     * Holds the largest redo count seen in onUndoRedoNumChanged; it only grows, because each
     * update keeps the maximum.
     */
    private int mMaxRedoNum = 0;

    // 标识是否可以进行undo
    private boolean isUndoAvailable;

    /**
     * Kept as one field instance so the same Runnable can be posted, checked with hasCallbacks and
     * removed again.
     */
    private final Runnable mShowProgress = () -> showProgress();

    /**
     * 构造函数
     *
     * @param activity activity
     * @param works    works
     */
    public UndoRedoManager(WorkActivity activity, Works works) {
        mActivity = activity;
        mWorks = works;
        // Both buttons start disabled and stay so until the engine reports counts through
        // onUndoRedoNumChanged.
        updateButtonEnable(false, false);
    }

    /**
     * 判断是否有Redo操作
     *
     * @return Redo操作
     */
    public boolean isRedoAvailable() {
        // Written by onUndoRedoNumChanged as true when the engine reports a redo count above zero.
        return isRedoAvailable;
    }

    /**
     * 判断是否有Undo操作
     *
     * @return Undo操作
     */

    public boolean isUndoAvailable() {
        return isUndoAvailable;
    }

    /**
     * 注册监听
     *
     * @param listener 监听器用于回调状态
     */
    public void registerUndoRedoListener(IUndoRedoListener listener) {
        // Null listeners are ignored, so the list only gains real listeners.
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    /**
     * 注销监听
     *
     * @param listener 撤销/重做监听器
     */
    public void unregisterUndoRedoListener(IUndoRedoListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 设置是否可以进行undo/redo操作
     *
     * @param isRedoAvailable 是否禁用撤销/重做
     */
    public void setUndoRedoDisabled(boolean isRedoAvailable) {
        // Despite the parameter name, true blocks both undo and redo: canPerformAction returns
        // false while this flag is set.
        isRedoUndoDisabled = isRedoAvailable;
    }

    private void showProgress() {
        Logger.logInfoFormatted(TAG, "showProgress()");
        // Runs 500 ms after showLoading. onUndoRedoFinished removes the pending post, so the bar
        // only appears for operations that take longer than that, and only while the view is still
        // showing.
        if (mLoadingView != null && mLoadingView.isShowing()) {
            Logger.logInfoFormatted(TAG, "showProgress() DONE");
            mLoadingView.setProgressVisibility(View.VISIBLE);
        }
    }

    private void startLoading() {
        Logger.logInfoFormatted(TAG, "startLoading()");
        int timeLonger = mEstimateTime;
        // The animation runs from 0 to 90 only, so it never shows a full bar by itself. It stops
        // once finishUndoRedo cancels it.
        mProgressAnimator = ValueAnimator.ofInt(0, 90);

        mProgressAnimator.addUpdateListener(animation -> {
            Object animatedValue = animation.getAnimatedValue();
            // After release both mActivity and mLoadingView are null, so later animation frames
            // stop pushing progress to the activity.
            if (mActivity != null && mLoadingView != null && animatedValue instanceof Integer) {
                int progress = (int) animatedValue;
                mActivity.setLoadingProgress(progress);
            }
        });
        mProgressAnimator.setDuration(timeLonger);
        mProgressAnimator.start();
    }

    /**
     * Returns 0 when a toast is scheduled and 1 when there is no action type or no matching
     * string, the codes the engine callbacks expect.
     */
    private int showUndoRedoToast(WorksConstant.ActionType actionType, boolean showUndo) {
        if (actionType == null) {
            Logger.logError(TAG, "actionType is null!");
            return 1;
        }
        Logger.logInfoFormatted(TAG, "undoRedoToast actionType:{0}", actionType);

        String type = showUndo ? "undo_" : "redo_";
        // Builds a string resource name from the direction and the enum constant. For example, a
        // constant named ABC on undo looks up undo_abc. Locale.ROOT keeps the lowercasing
        // independent of the device language.
        String toastString = type + actionType.name().toLowerCase(Locale.ROOT);
        String undoRedoToast = ResourceUtils.getStringByName(mActivity, toastString);
        if (StringUtils.isNullOrEmpty(undoRedoToast)) {
            Logger.logError(TAG, "undoRedoToast is empty!!");
            return 1;
        }

        // The toast is posted to the main thread whichever thread the engine calls back on.
        ThreadUtils.runOnMainThread(() -> showToast(undoRedoToast));
        return 0;
    }

    /**
     * onUndoRedoFinished
     *
     * @param errorCode errorCode 错误码
     * @param type      类型
     * @return 是否生效 0成功 1失败
     */
    @Override
    public int onUndoRedoFinished(int errorCode, int type, int layerID) {
        Logger.logInfoFormatted(TAG, "onUndoRedoFinished retCode:{0}, actionType:{1}", errorCode, type);
        // A failure is reported, but the cleanup below still runs, so the loading view is
        // dismissed and the running flag is cleared even on error.
        if (errorCode != 0) {
            Logger.logErrorFormatted(TAG, "action fail! ActionType={0}", type);
            UndoRedoOperationFaultEvent.create(errorCode, type, layerID).report();
        }

        // Cancels a progress reveal that has not fired yet, so the bar cannot appear after the
        // operation has ended.
        if (mHandler.hasCallbacks(mShowProgress)) {
            mHandler.removeCallbacks(mShowProgress);
        }
        ThreadUtils.runOnMainThread(this::finishUndoRedo);

        // Resumes the memory optimisation that performAction paused. The method always returns 0.
        Works.pauseOptimizeMemory(false);
        return 0;
    }

    /**
     * onRedoToast
     *
     * @param actionType 类型
     * @return 是否生效 0成功 1 失败
     */
    @Override
    public int onRedoToast(WorksConstant.ActionType actionType) {
        return showUndoRedoToast(actionType, false);
    }

    /**
     * onUndoToast
     *
     * @param actionType 类型
     * @return 是否生效 0成功 1 失败
     */
    @Override
    public int onUndoToast(WorksConstant.ActionType actionType) {
        return showUndoRedoToast(actionType, true);
    }

    private void dismissLoadingView() {
        if (mActivity == null) {
            Logger.logError(TAG, "dismissLoadingView(), mActivity is null");
            return;
        }
        mActivity.dismissLoadingView();
    }

    private void notifyUndoRedoStart(int actionType, boolean isFingerSwipe) {
        // The swipe flag is passed to each listener as its isGesture argument.
        for (UndoRedoManager.IUndoRedoListener listener : mListeners) {
            if (listener == null) {
                continue;
            }
            listener.onUndoRedoStart(actionType, isFingerSwipe);
        }
    }

    private void notifyUndoRedoEnd(int actionType) {
        for (UndoRedoManager.IUndoRedoListener listener : mListeners) {
            if (listener == null) {
                continue;
            }
            listener.onUndoRedoEnd(actionType);
        }
    }

    /**
     * onUndoRedoNumChanged
     *
     * @param undoNum 撤消次数
     * @param redoNum 重做次数
     * @return 是否生效 0：生效， 1:不生效
     */
    @Override
    public int onUndoRedoNumChanged(int undoNum, int redoNum) {
        Logger.logInfoFormatted(TAG, "onUndoRedoNumChanged undoNum:{0}, redoNum:{1}", undoNum, redoNum);

        // Keeps the maximum redo count ever reported, not the current one.
        mMaxRedoNum = Math.max(redoNum, mMaxRedoNum);

        // Both flags come from the counts. For example, undoNum 3 and redoNum 0 enable undo and
        // disable redo.
        isUndoAvailable = undoNum > 0;
        isRedoAvailable = redoNum > 0;
        // The flags are written on the calling thread, but the buttons are views, so they are
        // refreshed on the main thread.
        ThreadUtils.runOnMainThread(this::refreshButtonStates);

        return 0;
    }

    private void setUndoRedoing(boolean isUndoRedoing) {
        undoRedoing = isUndoRedoing;
    }

    /**
     * canPerformAction
     *
     * @param actionType 类型,分为redo、undo
     * @return 是否可以进行这个操作
     */
    public boolean canPerformAction(int actionType) {
        // An actionType of 0 means undo and any other value means redo. For example, 1 with no
        // redo available returns false.
        boolean isActionAvailable = actionType == 0 ? isUndoAvailable : isRedoAvailable;

        // 不能redo状态禁止undo/redo
        if (isRedoUndoDisabled || !isActionAvailable || undoRedoing) {
            String info = "doAction {0} aborted, isRedoUndoDisable:{1}, isActionAvailable:{2}, isUndoRedoing:{3}";
            Logger.logInfoFormatted(TAG, info, actionType, isRedoUndoDisabled, isActionAvailable, undoRedoing);
            return false;
        }

        if (mWorks == null) {
            Logger.logError(TAG, "unDo(), mWorks is null");
            return false;
        }

        return true;
    }

    private void finishUndoRedo() {
        // The animation may already have ended if its duration ran out before the engine finished.
        if (mProgressAnimator != null && mProgressAnimator.isRunning()) {
            mProgressAnimator.cancel();
        }
        dismissLoadingView();
        // The running flag is cleared before listeners hear onUndoRedoEnd, so a listener can start
        // the next action right away.
        setUndoRedoing(false);

        // 发出undo结束信号
        notifyUndoRedoEnd(mActionType);

        // DrawStateMachine 发送 Undo Finish 信号
        DrawStateMachine.getInstance().sendEvent(EventType.EVENT_UNDO_FINISH);
    }

    private void refreshButtonStates() {
        Logger.logInfoFormatted(TAG, "isUndoAvailable: {0}, isRedoAvailable:{1}", isUndoAvailable, isRedoAvailable);
        updateButtonEnable(isUndoAvailable, isRedoAvailable);
    }

    private void showLoading() {
        if (mActivity == null) {
            Logger.logError(TAG, "showLoadingView(), mActivity is null");
            return;
        }
        // The progress bar starts hidden and mShowProgress reveals it after DELAY_500_TIME.
        mLoadingView = mActivity.showLoadingView();
        mLoadingView.setProgressVisibility(View.INVISIBLE);

        startLoading();
        mHandler.postDelayed(mShowProgress, DELAY_500_TIME);
    }

    /**
     * performAction
     *
     * @param actionType 类型,分为redo、undo
     * @param isFingerSwipe 判断是否为手指手势滑动
     */
    public void performAction(int actionType, boolean isFingerSwipe) {
        // 禁用内存优化
        Works.pauseOptimizeMemory(true);
        // Stored so finishUndoRedo can report the same action type to listeners when the engine
        // finishes.
        mActionType = actionType;
        showLoading();
        notifyUndoRedoStart(mActionType, isFingerSwipe);
        setUndoRedoing(true);
        // When colour fill has finished, the engine call moves to the quick-fill thread and
        // executeUndoRedo stores the estimate there. Otherwise undo or redo runs on the calling
        // thread and its return value is stored here.
        if (mActivity.isColorFillFinish()) {
            ThreadUtils.runOnQuickFillThread(() -> executeUndoRedo(actionType));
        } else {
            mEstimateTime = (actionType == 0) ? mWorks.undo() : mWorks.redo();
        }
        Logger.logInfoFormatted(TAG, "actionType:{0}, mEstimateTime:{1}", actionType, mEstimateTime);
    }

    /**
     * 根据是否可以前进更新按钮样式
     *
     * @param isUndoAvailable 是否能点击
     * @param isRedoAvailable 是否能点击
     */
    public void updateButtonEnable(boolean isUndoAvailable, boolean isRedoAvailable) {
        // Returns silently when there is no activity or binding, for example after release has
        // cleared mActivity.
        if (mActivity == null || mActivity.getBinding() == null) {
            Logger.logError(TAG, "setButtonEnable(), work activity is null");
            return;
        }
        // getMenuItem returns an Optional, so a menu without an undo or redo item is left alone.
        mActivity.getBinding().horizontalRightMenu.getMenuItem(FunctionType.UNDO)
                .ifPresent(item -> setUndoItemEnable(isUndoAvailable, item));
        mActivity.getBinding().horizontalRightMenu.getMenuItem(FunctionType.REDO)
                .ifPresent(item -> setRedoItemEnable(isRedoAvailable, item));
    }

    /**
     * Clears listeners, cancels the pending progress reveal and drops the view and activity
     * references. After this, updateButtonEnable and dismissLoadingView only log.
     */
    public void release() {
        mListeners.clear();
        if (mHandler.hasCallbacks(mShowProgress)) {
            mHandler.removeCallbacks(mShowProgress);
        }
        mLoadingView = null;
        mActivity = null;
    }

    private static void setUndoItemEnable(boolean isUndoAvailable, FunctionMenuItem item) {
        item.setClickEnable(isUndoAvailable);
    }

    private static void setRedoItemEnable(boolean isRedoAvailable, FunctionMenuItem item) {
        item.setClickEnable(isRedoAvailable);
    }

    private void showToast(String toastText) {
        ToastUtils.showToast(mActivity, toastText);
    }

    private void executeUndoRedo(int actionType) {
        // Runs on the quick-fill thread; 0 means undo as in canPerformAction, and the engine's
        // return value becomes the new estimate.
        mEstimateTime = (actionType == 0) ? mWorks.undo() : mWorks.redo();
    }
}
