/*
 * Tracks popup windows and floating operation layouts for each activity, so that app-wide requests
 * can dismiss them, query them or forward touches to them. A static map holds one manager per live
 * activity. Lifecycle callbacks create and remove these managers, and registerActivityCallbacks
 * installs those callbacks, so it must run before activities are created or their popups are never
 * tracked. Windows add and remove themselves through getManager, addPopup and removePopup as they
 * show and dismiss. The static request methods walk every manager's popups and ask each window's
 * dismiss listener whether to close, and most then tell every registered float layout to fade out.
 */
package com.huawei.hicreate.app.common.view.pop;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.huawei.hicreate.app.workedit.view.widget.FloatOperationLayoutView;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.common.application.ActivityStacker;
import com.huawei.hicreate.common.application.IActivityCreateCallback;
import com.huawei.hicreate.common.application.IActivityDestroyCallback;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.function.Function;

public class HiCreatePopupManager {
    // Managers keyed by the hash code of the activity they belong to
    private static final Map<Integer, HiCreatePopupManager> managersByActivity = new ConcurrentHashMap();
    /**
     * Set by registerActivityCallbacks so that the lifecycle callback is installed only once.
     */
    private static boolean registered = false;
    /**
     * Holds one weak entry per FunctionType, sorted by the enum's natural order. Adding a second
     * window of the same type replaces the first entry, and a collected window simply leaves a
     * reference that returns null.
     */
    private final Map<FunctionType, WeakReference<HiCreatePopupWindow>> popups = new ConcurrentSkipListMap();
    /**
     * Layouts that fade out on every dismiss request and count as open popups in the query
     * methods.
     */
    private final List<FloatOperationLayoutView> floatLayouts = CollectionUtils.createEmptyList();

    /**
     * A single instance serves both the create event and the destroy event, so manager creation
     * and removal stay paired per activity.
     */
    private static class ActivityLifeCallback implements IActivityCreateCallback, IActivityDestroyCallback {
        private ActivityLifeCallback() {
        }

        @Override
        public void onCreate(Activity activity) {
            if (activity != null) {
                Logger.logInfoFormatted("HiCreatePopupManager", "onActivityCreate {0}", describeActivity(activity));
                // Puts a fresh, empty manager, replacing any entry stored under the same hash
                // code.
                managersByActivity.put(activity.hashCode(), new HiCreatePopupManager());
            }
        }

        @Override
        public void onDestroy(Activity activity) {
            if (activity != null) {
                Logger.debug("HiCreatePopupManager", "onActivityDestroy {0}", describeActivity(activity));
                // Dropping the manager here means later requests no longer reach this activity's
                // popups or float layouts.
                managersByActivity.remove(activity.hashCode());
            }
        }

        @NonNull
        private String describeActivity(@NonNull Activity activity) {
            return activity.getClass().getSimpleName() + "@" + activity.hashCode();
        }
    }

    /**
     * Does nothing for null or for a window that is not showing.
     */
    public static void dismiss(HiCreatePopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Uses allowDismissOnRequest, which defaults to true, so every showing popup with a listener
     * closes unless its listener overrides that method.
     */
    public static void requestDismissAll() {
        notifyDismissRequest(p -> canDismiss(p));
        notifyFloatLayouts();
    }

    public static void requestDismissByIndex(int index) {
        notifyDismissRequest(p -> canDismissAtIndex(index, p));
        notifyFloatLayouts();
    }

    /**
     * Uses forceDismiss, which defaults to false, so only listeners that override it close for
     * this code; dismissAll instead asks shouldDismiss, which defaults to true.
     */
    public static void requestDismissByCode(int code) {
        notifyDismissRequest(p -> canDismissWithCode(code, p));
        notifyFloatLayouts();
    }

    /**
     * Walks popups the same way as notifyDismissRequest but routes each one through
     * handleDismissRequest, so deferring listeners are asked again after a delay.
     */
    public static void dismissAll(int code) {
        for (HiCreatePopupManager manager : managersByActivity.values()) {
            List<WeakReference<HiCreatePopupWindow>> popupRefCopyList = new ArrayList<>(manager.popups.values());
            // Reversing the sorted snapshot visits the highest FunctionType first.
            Collections.reverse(popupRefCopyList);
            for (WeakReference<HiCreatePopupWindow> popupRef : popupRefCopyList) {
                HiCreatePopupWindow popupWindow = popupRef.get();
                if (popupWindow != null && popupWindow.isShowing()) {
                    HiCreatePopupWindow.OnDismissRequestListener listener = popupWindow.getDismissRequestListener();
                    if (listener != null) {
                        handleDismissRequest(popupWindow, listener, code);
                    }
                }
            }
        }
        notifyFloatLayouts();
    }

    /**
     * The callback clears the delayed flag and returns true, so each showing popup that has a
     * listener is then dismissed at once through the non-delayed path. Float layouts are left
     * alone.
     */
    public static void clearAllDismissFlags() {
        notifyDismissRequest(p -> clearDismissFlag(p));
    }

    /**
     * With the default listener, a request for type X closes every showing popup except those
     * whose own function type is X.
     */
    public static void onToolbarRequest(FunctionType type) {
        notifyDismissRequest(p -> canDismissForType(type, p));
        notifyFloatLayouts();
    }

    /**
     * These helpers assume a non-null listener; notifyDismissRequest checks for that before
     * calling them.
     */
    private static Boolean canDismiss(HiCreatePopupWindow popupWindow) {
        return popupWindow.getDismissRequestListener().allowDismissOnRequest(popupWindow);
    }

    private static Boolean canDismissAtIndex(int index, HiCreatePopupWindow popupWindow) {
        return popupWindow.getDismissRequestListener().allowDismissWithIndex(popupWindow, index);
    }

    private static Boolean canDismissWithCode(int code, HiCreatePopupWindow popupWindow) {
        return popupWindow.getDismissRequestListener().forceDismiss(popupWindow, code);
    }

    private static Boolean canDismissForType(FunctionType type, HiCreatePopupWindow popupWindow) {
        return popupWindow.getDismissRequestListener().allowDismissForType(popupWindow, type);
    }

    private static Boolean clearDismissFlag(HiCreatePopupWindow popupWindow) {
        popupWindow.setDismissDelayed(false);
        return true;
    }

    /**
     * A deferring listener gets a second check 100 ms later on the main thread; any other listener
     * decides immediately through shouldDismiss.
     */
    private static void handleDismissRequest(final HiCreatePopupWindow popupWindow, final HiCreatePopupWindow.OnDismissRequestListener listener, final int code) {
        if (listener.isDismissDeferred()) {
            ThreadUtils.runOnMainThreadDelay(() -> dismissIfNeeded(listener, popupWindow, code), 100L);
        } else if (listener.shouldDismiss(popupWindow, code)) {
            popupWindow.dismiss();
        }
    }

    /**
     * Snapshots each manager's references, so dismiss() removing entries through removePopup does
     * not change the list being walked. It skips collected windows, hidden windows and windows
     * without a listener.
     */
    private static void notifyDismissRequest(Function<HiCreatePopupWindow, Boolean> dismissCallback) {
        for (HiCreatePopupManager manager : managersByActivity.values()) {
            List<WeakReference<HiCreatePopupWindow>> popupRefCopyList = new ArrayList<>(manager.popups.values());
            Collections.reverse(popupRefCopyList);
            for (WeakReference<HiCreatePopupWindow> popupRef : popupRefCopyList) {
                HiCreatePopupWindow popupWindow = popupRef.get();
                if (popupWindow != null && popupWindow.isShowing()) {
                    HiCreatePopupWindow.OnDismissRequestListener listener = popupWindow.getDismissRequestListener();
                    if (listener != null && dismissCallback.apply(popupWindow) != null && dismissCallback.apply(popupWindow).booleanValue()) {
                        popupWindow.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Unlike the other walks, this one does not require the window to be showing. Any registered
     * float layout also counts.
     */
    public static boolean hasDismissablePopup() {
        for (HiCreatePopupManager manager : managersByActivity.values()) {
            List<WeakReference<HiCreatePopupWindow>> popupRefCopyList = new ArrayList<>(manager.popups.values());
            Collections.reverse(popupRefCopyList);
            for (WeakReference<HiCreatePopupWindow> popupRef : popupRefCopyList) {
                HiCreatePopupWindow popupWindow = popupRef.get();
                if (popupWindow != null) {
                    HiCreatePopupWindow.OnDismissRequestListener listener = popupWindow.getDismissRequestListener();
                    if (listener != null && listener.isDismissAllowed(popupWindow)) {
                        return true;
                    }
                }
            }
            if (manager.floatLayouts.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports whether any showing popup's listener blocks dismissal; the default listener never
     * does.
     */
    public static boolean hasBlockingListener() {
        for (HiCreatePopupManager manager : managersByActivity.values()) {
            List<WeakReference<HiCreatePopupWindow>> popupRefList = new ArrayList<>(manager.popups.values());
            for (WeakReference<HiCreatePopupWindow> popupRef : popupRefList) {
                HiCreatePopupWindow popupWindow = popupRef.get();
                if (popupWindow != null && popupWindow.isShowing()) {
                    HiCreatePopupWindow.OnDismissRequestListener listener = popupWindow.getDismissRequestListener();
                    if (listener != null && listener.isDismissBlocked()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Visits popups in ascending type order and stops at the first content view that handles the
     * event.
     */
    public static boolean dispatchTouchEvent(MotionEvent event) {
        for (HiCreatePopupManager manager : managersByActivity.values()) {
            List<WeakReference<HiCreatePopupWindow>> popupRefList = new ArrayList<>(manager.popups.values());
            for (WeakReference<HiCreatePopupWindow> popupRef : popupRefList) {
                HiCreatePopupWindow popupWindow = popupRef.get();
                if (popupWindow != null && popupWindow.isShowing() && dispatchTouchToWindow(popupWindow, event)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Works on a copy, so the caller's event keeps its coordinates. The view's on-screen origin is
     * subtracted from the copy; for example, a touch at x=300 over a view whose left edge is at
     * 100 arrives as x=200. The copy is recycled after dispatch.
     */
    private static boolean dispatchTouchToWindow(HiCreatePopupWindow popupWindow, MotionEvent event) {
        if (popupWindow.getContentView() != null) {
            View contentView = popupWindow.getContentView();
            int[] offsetLocation = new int[2];
            contentView.getLocationOnScreen(offsetLocation);
            contentView.getGlobalVisibleRect(new Rect());
            MotionEvent eventCopy = MotionEvent.obtain(event);
            eventCopy.setLocation(eventCopy.getX() - offsetLocation[0], eventCopy.getY() - offsetLocation[1]);
            boolean handled = contentView.dispatchTouchEvent(eventCopy);
            eventCopy.recycle();
            if (handled) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the manager by the context's own hash code without unwrapping, so only an activity
     * context can match. A type entry counts even if its window has since been collected or
     * hidden.
     */
    public static boolean isPopupWindowShowing(Context context) {
        if (context == null) {
            Logger.logError("HiCreatePopupManager", "isPopupWindowShowing context is null");
            return false;
        }
        HiCreatePopupManager manager = managersByActivity.get(context.hashCode());
        return manager != null && (manager.getPopupTypes().size() > 0 || manager.floatLayouts.size() > 0);
    }

    public static Optional<HiCreatePopupManager> getManager(Context context) {
        if (context == null) {
            return Optional.empty();
        }
        // Activity itself extends ContextWrapper, so this check must come first or the activity
        // would be unwrapped to its base context and the lookup would miss.
        if (context instanceof Activity) {
            return Optional.ofNullable(managersByActivity.get(context.hashCode()));
        }
        // Unwraps only one level, so a context nested deeper than that finds no manager.
        return context instanceof ContextWrapper ? Optional.ofNullable(managersByActivity.get(((ContextWrapper) context).getBaseContext().hashCode())) : Optional.empty();
    }

    /**
     * Repeat calls are ignored once the flag is set.
     */
    public static void registerActivityCallbacks() {
        if (!registered) {
            ActivityLifeCallback callback = new ActivityLifeCallback();
            ActivityStacker.getInstance().registerActivityDestroyEvent(callback);
            ActivityStacker.getInstance().registerActivityCreateEvent(callback);
            registered = true;
        }
    }

    /**
     * Runs after the delay and asks shouldDismiss again, so the listener's state at that moment
     * decides.
     */
    private static void dismissIfNeeded(HiCreatePopupWindow.OnDismissRequestListener listener, HiCreatePopupWindow popupWindow, int code) {
        if (listener.shouldDismiss(popupWindow, code)) {
            popupWindow.dismiss();
        }
    }

    /**
     * Keyed by the window's function type, so showing two windows of the same type keeps only the
     * later one.
     */
    public void addPopup(HiCreatePopupWindow popupWindow) {
        if (popupWindow == null) {
            return;
        }
        FunctionType type = popupWindow.getFunctionType();
        Logger.logInfoFormatted("HiCreatePopupManager", "addPopup:{0}_{1}", this.popups.size(), type);
        this.popups.put(type, new WeakReference<>(popupWindow));
    }

    /**
     * Removal is by type, so whichever window is currently stored under that type is dropped.
     */
    public void removePopup(HiCreatePopupWindow popupWindow) {
        if (popupWindow == null) {
            return;
        }
        FunctionType type = popupWindow.getFunctionType();
        Logger.logInfoFormatted("HiCreatePopupManager", "removePopup:{0}_{1}", this.popups.size(), type);
        this.popups.remove(type);
    }

    /**
     * Returns the map's live key view, which reflects later adds and removals.
     */
    public Set<FunctionType> getPopupTypes() {
        return this.popups.keySet();
    }

    public void removeFloatOperationLayoutListener(FloatOperationLayoutView layoutView) {
        this.floatLayouts.remove(layoutView);
    }

    public void setFloatOperationLayoutListener(FloatOperationLayoutView layoutView) {
        this.floatLayouts.add(layoutView);
    }

    /**
     * Fading out does not unregister a layout; it stays in the list until
     * removeFloatOperationLayoutListener is called.
     */
    private static void notifyFloatLayouts() {
        for (HiCreatePopupManager manager : managersByActivity.values()) {
            for (FloatOperationLayoutView floatLayout : manager.floatLayouts) {
                if (floatLayout != null) {
                    floatLayout.fadeOut();
                }
            }
        }
    }

    /**
     * Exposes the live static map, not a copy, to this package.
     */
    static Map getManagers() {
        return managersByActivity;
    }
}
