package com.huawei.hicreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.huawei.hicreate.app.colorpicker.data.ColorModel;
import com.huawei.hicreate.app.colorpicker.popup.ColorPickerPopupWindowManager;
import com.huawei.hicreate.app.common.lifecycle.PencilDoubleClickManager;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupManager;
import com.huawei.hicreate.app.common.view.pop.SpinnerPopupData;
import com.huawei.hicreate.app.help.oobe.image.OobeImageManager;
import com.huawei.hicreate.app.help.oobe.video.OobeVideoManager;
import com.huawei.hicreate.app.market.MarketDataProcessor;
import com.huawei.hicreate.app.resourcescenter.download.BrushesDownloadManager;
import com.huawei.hicreate.app.settings.SettingsActivity;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.statemachine.DrawStateMachine;
import com.huawei.hicreate.app.workedit.statemachine.constants.State;
import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.common.application.ActivityStacker;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.utils.OobeUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.host.Host;
import com.huawei.hicreate.nativelib.aiengine.AISelectionModel;
import com.huawei.hicreate.nativelib.brushengine.BrushEngine;
import com.huawei.hicreate.nativelib.brushengine.model.BrushManager;
import com.huawei.hicreate.nativelib.gestureengine.GestureEngine;
import com.huawei.hicreate.nativelib.nativetoolkit.NativeToolkit;
import com.huawei.hicreate.nativelib.selectedregionengine.SelectedRegionEngine;
import com.huawei.uikit.hwselector.widget.HwSelector;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import sun.misc.Unsafe;

/**
 * What the job tests share. Each test starts the app as a new process would find it, although Robolectric runs the
 * tests of a sandbox in one JVM whose static state lives on; and drives the app as a user does.
 */
public abstract class AppTestSupport {
    /** Statics the app fixes from its data folder when their class loads. */
    private static final List<Field> FOLDER_CONSTANTS = List.of(field(FileUtils.class, "exportCacheDir"),
        field(FileUtils.class, "pasteDir"), field(FileUtils.class, "importCacheDir"),
        field(MarketDataProcessor.class, "dataRootDir"), field(AISelectionModel.class, "MODEL_CACHE_PATH"),
        field(AISelectionModel.class, "COPY_MODEL_FINISH_FLAG"));

    private static final long WAIT_MS = 30_000;

    /** Robolectric's clock at the end of the last test; it starts again for each test. */
    private static long lastClock;

    /** The data folder of the last test's app (its canonical and its absolute path); each test's app has its own. */
    private static String[] lastDataFolder;

    /**
     * The app's process starts anew: the clock goes on from the last test (the click throttle and the app's other
     * timestamps keep its times), the folder constants move to this app's data folder, the singletons that hold
     * the last app's objects are empty, and the device is prepared.
     */
    @Before
    public final void newProcess() throws IOException {
        ShadowSystemClock.advanceBy(Duration.ofMillis(lastClock).plusMinutes(1));
        File data = RuntimeEnvironment.getApplication().getDataDir();
        String[] dataFolder = {data.getCanonicalPath(), data.getAbsolutePath()};
        for (Field field : FOLDER_CONSTANTS) {
            Object path = unsafe().getObject(unsafe().staticFieldBase(field), unsafe().staticFieldOffset(field));
            if (path != null && lastDataFolder != null) {
                for (int i = 0; i < dataFolder.length; i++) {
                    path = path.toString().replace(lastDataFolder[i], dataFolder[i]);
                }
                unsafe().putObject(unsafe().staticFieldBase(field), unsafe().staticFieldOffset(field), path);
            }
        }
        lastDataFolder = dataFolder;
        ReflectionHelpers.setStaticField(BrushEngine.class, "sInstance", null);
        ReflectionHelpers.setStaticField(BrushManager.class, "mDataManager", null);
        ReflectionHelpers.setStaticField(PencilDoubleClickManager.class, "instance", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(NativeToolkit.class, "sInstance", null);
        ReflectionHelpers.setStaticField(GestureEngine.class, "sInstance", null);
        ReflectionHelpers.setStaticField(SelectedRegionEngine.class, "sInstance", null);
        ReflectionHelpers.setStaticField(ColorModel.class, "instance", null);
        ReflectionHelpers.setStaticField(BrushesDownloadManager.class, "instance", null);
        ReflectionHelpers.setStaticField(OobeVideoManager.class, "sInstance", null);
        OobeUtils.setOobeCompleted(false);
        ReflectionHelpers.setStaticField(ColorPickerPopupWindowManager.class, "colorPickerPopupWindowManager", null);
        // The device's colour picker support is read once and kept; -2 is "not read yet".
        ReflectionHelpers.setStaticField(ColorUtils.class, "cachedColorPickerSupport", -2);
        Host.prepare();
    }

    /**
     * The screen comes to rest, then the test's screens end as Android ends them, so what they registered in the
     * app's singletons goes with them, and the app's pools and looper threads finish their work before the next
     * test's app starts.
     */
    @After
    public final void endProcess() {
        settle();
        for (Stage stage : new Stage[] {Stage.PRE_ON_CREATE, Stage.CREATED, Stage.STARTED, Stage.RESUMED,
            Stage.PAUSED, Stage.STOPPED, Stage.RESTARTED}) {
            for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                ReflectionHelpers.<ActivityController<?>>getField(shadowOf(activity), "controller").close();
            }
        }
        waitFor(AppTestSupport::appIdle);
        lastClock = SystemClock.elapsedRealtime();
        // the activity stack and the popup tracking it feeds are registered anew by the next app
        Field stacker = field(ActivityStacker.class.getDeclaredClasses()[0], "instance");
        unsafe().putObject(unsafe().staticFieldBase(stacker), unsafe().staticFieldOffset(stacker),
            ReflectionHelpers.callConstructor(ActivityStacker.class));
        ReflectionHelpers.setStaticField(HiCreatePopupManager.class, "registered", false);
    }

    private static Field field(Class<?> type, String name) {
        try {
            return type.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Final statics are written through Unsafe, as reflection may not set them. */
    private static Unsafe unsafe() {
        return ReflectionHelpers.getStaticField(Unsafe.class, "theUnsafe");
    }

    /** The app's pools and its looper threads have nothing to run. */
    private static boolean appIdle() {
        return Stream.of(CommonThreadPoolManager.commonExecutor, CommonThreadPoolManager.loadingExecutor,
            CommonThreadPoolManager.standbyExecutor).map(ThreadPoolExecutor.class::cast)
            .allMatch(pool -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty())
            && ShadowLooper.getAllLoopers().stream()
            .filter(looper -> looper != Looper.getMainLooper() && looper.getThread().isAlive())
            .allMatch(looper -> shadowOf(looper).isIdle());
    }

    // ---- the user's way in: the launcher, the consent screen, the home screen, the editor ----

    /**
     * Starts the app as the launcher does, agrees on the consent screen and answers the first start's question about
     * time-lapse recording with Not now; returns the home screen.
     */
    public static HomeActivity startHome() {
        HomeActivity home = agree(Host.next(launch()));
        // the first start asks about time-lapse recording over the shelf; a user answers before going on
        dialogTitled(home.getString(R.string.is_video_recording_title))
            .ifPresent(dialog -> click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE)));
        return home;
    }

    /**
     * Starts the launcher activity as the launcher does.
     */
    public static Activity launch() {
        return Host.launch();
    }

    /**
     * Presses agree on the consent screen and follows it to the home screen once its shelf is filled.
     */
    public static HomeActivity agree(Activity contract) {
        click(contract.findViewById(R.id.agree_button));
        waitFor(() -> shadowOf(contract).peekNextStartedActivity() != null);
        HomeActivity home = (HomeActivity) Host.next(contract);
        waitFor(() -> !home.getWorksItemList().isEmpty());
        return home;
    }

    /**
     * Creates a work from the first preset size in the new-work dialog; returns the editor intent it starts.
     */
    public static Intent newWork(HomeActivity home) {
        pickFirstPresetSize(home);
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Creates a work from the first preset size in the new-work dialog, opens it in the editor and leaves the new
     * work's first-use guide (its close button, then the question's OK), as a user does before using the tools.
     */
    public static WorkActivity openNewWork(HomeActivity home) {
        // the guide shows on the first new work only (it is marked finished as it opens)
        boolean guided = !OobeImageManager.isFunctionIntroduceFinished();
        WorkActivity work = openNewWorkInItsGuide(home);
        if (guided) {
            waitFor(() -> work.findViewById(R.id.close_img2) != null);
            click(work.findViewById(R.id.close_img2));
            confirm();
        }
        return work;
    }

    /**
     * Creates a work from the first preset size in the new-work dialog and opens it in the editor, with the new
     * work's first-use guide over it.
     */
    public static WorkActivity openNewWorkInItsGuide(HomeActivity home) {
        pickFirstPresetSize(home);
        return editor(home);
    }

    private static void pickFirstPresetSize(HomeActivity home) {
        click(home.findViewById(R.id.toolbar_new));
        RecyclerView presets = dialogWith(R.id.rv_preset_canvas).findViewById(R.id.rv_preset_canvas);
        waitFor(() -> presets.getChildCount() > 0);
        click(presets.getChildAt(0));
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The toolbar stays locked for 2 s after a creation.
        Host.idle(Duration.ofSeconds(2));
    }

    /**
     * A tap on the first work's thumbnail on the shelf opens it in the editor.
     */
    public static WorkActivity openFirstWork(HomeActivity home) {
        waitFor(() -> home.findViewById(R.id.thumbnailShadow) != null);
        tap(home.findViewById(R.id.thumbnailShadow));
        return editor(home);
    }

    /**
     * The editor that the home screen started, once its work has loaded.
     */
    private static WorkActivity editor(HomeActivity home) {
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        WorkActivity work = (WorkActivity) Host.next(home);
        waitFor(() -> DrawStateMachine.getInstance().getCurrentState() == State.STATE_DRAW);
        return work;
    }

    /**
     * Opens the settings screen from the home toolbar's More menu.
     */
    public static SettingsActivity openSettings(HomeActivity home) {
        moreMenu(home, R.string.toolbar_menu_settings);
        return (SettingsActivity) Host.next(home);
    }

    /**
     * Comes back to the home screen from the screen it started, as the system does when that screen closes.
     */
    public static void returnTo(Activity activity, Intent started) {
        returnTo(activity, started, Activity.RESULT_CANCELED, null);
    }

    /**
     * Comes back to an activity from the screen it started, with that screen's result.
     */
    public static void returnTo(Activity activity, Intent started, int resultCode, Intent result) {
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        controller.pause().stop();
        shadowOf(activity).receiveResult(started, resultCode, result);
        controller.restart().start().resume();
        Host.idle(Duration.ofMillis(500));
    }

    // ---- the user's gestures ----

    /**
     * Taps a view after the click throttle's interval and lets what it started run. A view other than a switch
     * or a check box (which answer through their checked-change listener) has a click listener that took it.
     */
    public static void click(View view) {
        reached(view);
        assertTrue("not clickable: " + view, view.isClickable() || view instanceof Checkable);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(view.performClick() || view instanceof Checkable);
        settle();
    }

    /**
     * A finger can only hit what it sees: the view is shown, and the point it touches (in view coordinates, through
     * each view's transformation) lies in the view's visible rect (inside every parent) and on the screen. Returns
     * that point in the window.
     */
    protected static float[] seen(View view, float x, float y) {
        Matrix toScreen = new Matrix();
        view.transformMatrixToGlobal(toScreen);
        float[] point = {x, y};
        toScreen.mapPoints(point);
        Rect visible = new Rect();
        int[] inWindow = new int[2];
        int[] onScreen = new int[2];
        view.getLocationInWindow(inWindow);
        view.getLocationOnScreen(onScreen);
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        float[] inTheWindow = {point[0] - onScreen[0] + inWindow[0], point[1] - onScreen[1] + inWindow[1]};
        assertTrue("not seen: " + view, view.isShown() && view.getGlobalVisibleRect(visible)
            && visible.contains((int) inTheWindow[0], (int) inTheWindow[1]) && point[0] >= 0 && point[1] >= 0
            && point[0] < screen.widthPixels && point[1] < screen.heightPixels);
        return inTheWindow;
    }

    /**
     * A text reads on the app's light panels: its colour laid over white has a contrast of at least 3:1 with it.
     */
    public static void readable(TextView text) {
        readable(text, Color.WHITE);
    }

    /**
     * A text reads on the given background: its colour, dimmed by the view's own alpha, laid over it has a contrast
     * of at least 3:1 with it.
     */
    public static void readable(TextView text, int background) {
        int colour = text.getCurrentTextColor();
        int dimmed = androidx.core.graphics.ColorUtils.setAlphaComponent(colour,
            Math.round(Color.alpha(colour) * text.getAlpha()));
        assertTrue("unreadable: " + text.getText(),
            androidx.core.graphics.ColorUtils.calculateContrast(dimmed, background) >= 3);
    }

    /** Each tab label of a selector (the view or one inside it) that is not selected reads on its panel. */
    public static void unselectedTabsRead(View selector) {
        HwSelector tabs = find(selector, HwSelector.class);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (i != tabs.getCurrentTabPosition()) {
                readable(tabs.getTextViewAt(i));
            }
        }
    }

    /** The seen check at a point of a view, which answers a finger: a disabled view answers none. */
    private static void reached(View view, float x, float y) {
        seen(view, x, y);
        assertTrue("not enabled: " + view, view.isEnabled());
    }

    /** The reached check at the middle of a view. */
    private static void reached(View view) {
        reached(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** The seen check at the middle of a view. */
    protected static float[] seen(View view) {
        return seen(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /**
     * A finger put down on the middle of a view and lifted, in its window: what lies on top takes it.
     */
    public static void tap(View view) {
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /**
     * A finger put down on a point of a view and lifted, in its window.
     */
    public static void tap(View view, float x, float y) {
        float[] at = seen(view, x, y);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0], at[1], 0));
        }
        settle();
    }

    /**
     * A finger held on a view until it answers as a long press.
     */
    public static void hold(View view) {
        reached(view);
        assertTrue(view.performLongClick());
        settle();
    }

    /**
     * A finger put down on a view at a point of its middle row, moved along it to another and lifted, in its window
     * (a swipe that opens a row's buttons, or a slider's drag). Returns the view.
     */
    public static View swipe(View view, float fromX, float toX) {
        float[] from = seen(view, fromX, view.getHeight() / 2f);
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                from[0] + (toX - fromX) * i / 10, from[1], 0));
            Host.idle(Duration.ofMillis(16));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
            from[0] + toX - fromX, from[1], 0));
        settle();
        return view;
    }

    /**
     * A finger moved along a view from one point to another and lifted.
     */
    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        assertTrue("not enabled: " + view, view.isEnabled());
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, fromX, fromY, 0));
        view.dispatchTouchEvent(
            MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, toX, toY, 0));
        settle();
    }

    /**
     * A stylus stroke on the editor's canvas through the given points, as the window delivers it.
     */
    public static void stroke(WorkActivity work, float... xy) {
        long start = SystemClock.uptimeMillis();
        int count = xy.length / 2;
        for (int i = 0; i < count; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                : (i == count - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE);
            MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
            properties.toolType = MotionEvent.TOOL_TYPE_STYLUS;
            MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
            coords.x = xy[2 * i];
            coords.y = xy[2 * i + 1];
            coords.pressure = 0.5f;
            work.getBinding().canvasSurface.dispatchTouchEvent(MotionEvent.obtain(start, start + 16L * i, action, 1,
                new MotionEvent.PointerProperties[] {properties}, new MotionEvent.PointerCoords[] {coords}, 0, 0, 1,
                1, 0, 0, InputDevice.SOURCE_STYLUS, 0));
            Host.idle(Duration.ofMillis(20));
        }
        settle();
    }

    /**
     * Holds a finger on a shelf item until its menu shows; returns the menu.
     */
    public static View longPress(HomeActivity home, int position) {
        View item = home.getRecyclerView().findViewHolderForAdapterPosition(position).itemView
            .findViewById(R.id.thumbnailShadow);
        reached(item, 10, 10);
        long down = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The shelf measures the hold on the wall clock.
        Host.sleep(300);
        item.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_MOVE, 10, 10, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, 10, 10, 0));
        Host.idle(Duration.ofMillis(100));
        return latestPopup();
    }

    /**
     * Opens the home toolbar's More menu and picks the entry with the given text.
     */
    public static void moreMenu(HomeActivity home, int textId) {
        click(home.findViewById(R.id.toolbar_more));
        ListView list = latestPopup().findViewById(R.id.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((SpinnerPopupData) list.getAdapter().getItem(i)).getTextResId() == textId) {
                pick(list, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + textId);
    }

    /**
     * Taps the row of a list at the given position, as the list lays it out on the screen.
     */
    public static void pick(AbsListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        reached(row);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        settle();
    }

    /**
     * Opens the editor toolbar's More menu and returns the row of the given item.
     */
    public static View moreMenuRow(WorkActivity work, int textRes) {
        click(work.getFunctionMenuItem(FunctionType.MORE).get());
        // A window taller than the screen is cut to it, as the device's window manager does; its list then scrolls.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View window = popup.getContentView().getRootView();
        int screen = window.getResources().getDisplayMetrics().heightPixels;
        if (window.getHeight() > screen) {
            popup.update(window.getWidth(), screen);
            settle();
        }
        return menuRow(find(popup.getContentView(), RecyclerView.class), textRes);
    }

    /**
     * The row of the given item in a shown More menu's list, scrolled to where it lies whole.
     */
    public static View menuRow(RecyclerView list, int textRes) {
        while (true) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (row.getTag() instanceof SpinnerPopupData && row.getBottom() <= list.getHeight()
                    && ((SpinnerPopupData) row.getTag()).getTextResId() == textRes) {
                    return row;
                }
            }
            if (!list.canScrollVertically(1)) {
                break;
            }
            list.scrollBy(0, list.getHeight() / 2);
            settle();
        }
        throw new AssertionError("no More menu row " + textRes);
    }

    // ---- what the screen shows ----

    /**
     * The content of the popup window shown last.
     */
    public static View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * The showing alert dialog with the given title, if one shows.
     */
    public static Optional<AlertDialog> dialogTitled(String title) {
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.isShowing()
            && dialog instanceof AlertDialog && title.contentEquals(shadowOf((AlertDialog) dialog).getTitle()))
            .map(dialog -> (AlertDialog) dialog).findFirst();
    }

    /**
     * The showing dialog that holds the given view.
     */
    public static Dialog dialogWith(int viewId) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(viewId) != null) {
                return dialogs.get(i);
            }
        }
        throw new AssertionError("no dialog with " + viewId);
    }

    /**
     * Presses the positive button of the dialog that asks for it (loading dialogs have none).
     */
    public static void confirm() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && dialog instanceof AlertDialog
                && ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).getVisibility() == View.VISIBLE) {
                click(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));
                return;
            }
        }
        throw new AssertionError("no dialog to confirm");
    }

    /**
     * Waits until the shelf lists and shows the given number of items.
     */
    public static void waitForShelf(HomeActivity home, int count) {
        waitFor(() -> appIdle() && home.getWorksItemList().size() == count
            && !home.getRecyclerView().hasPendingAdapterUpdates());
    }

    /**
     * The first view of the given type in a view tree, in view-tree order, or null.
     */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page at the address, as the web view gets it; fails unless the server answers 200. */
    public static String fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try (InputStream in = connection.getInputStream()) {
            assertEquals(200, connection.getResponseCode());
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    // ---- time ----

    /**
     * Runs the main looper until the condition holds, giving the app's pool threads time; fails after 30 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + WAIT_MS;;) {
            Host.idle(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Host.sleep(10);
        }
    }

    /**
     * Lets the main looper, the app's pools and its looper threads finish what they started (up to 30 s).
     */
    public static void settle() {
        long end = System.currentTimeMillis() + WAIT_MS;
        for (int round = 0; round < 3 || !appIdle() && System.currentTimeMillis() < end; round++) {
            Host.idle(Duration.ofMillis(100));
            Host.sleep(10);
        }
    }
}
