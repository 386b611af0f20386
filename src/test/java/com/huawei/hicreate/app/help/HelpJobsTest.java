/*
 * Drives the help dialog and the guided tours end to end under Robolectric, each test starting
 * from the home screen that startHome returns and reaching the editor through a help dialog entry
 * or openNewWork. The video tour's binding is read by reflection from the OobeVideoManager
 * singleton so its progress text, video URI and playback state can be checked step by step, and
 * shownWhole then checks where its panel lies. Stylus input is built as synthetic generic motion
 * events by hover, or sent as broadcast intents. Tests that need a plain canvas mark the image
 * tour finished before opening the work, so the tour is not shown.
 */
package com.huawei.hicreate.app.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.hicreate.AppTestSupport;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.help.oobe.image.OobeImageManager;
import com.huawei.hicreate.app.help.oobe.video.OobeVideoManager;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.app.workedit.statemachine.DrawStateMachine;
import com.huawei.hicreate.app.workedit.statemachine.constants.State;
import com.huawei.hicreate.app.workedit.view.widget.FunctionMenuItem;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.common.utils.OobeUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.LayoutVideoOobeBinding;
import com.huawei.hicreate.host.Host;
import com.huawei.hicreate.nativelib.brushengine.BrushEngine;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushConstants;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Help and guide from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpJobsTest extends AppTestSupport {
    @Test
    public void tutorialEntryRestartsTheOobe() {
        HomeActivity home = startHome();
        moreMenu(home, R.string.guidance_help);
        // The help dialog is found by a view it must contain, and the click then goes to that same
        // view.
        click(dialogWith(R.id.layout_tutorial).findViewById(R.id.layout_tutorial));
        // Host.next takes the activity the home screen started, so it can only follow the click
        // that starts it.
        Activity work = Host.next(home);
        assertTrue(work instanceof WorkActivity);
        // the tutorial work (type 1), with the video tour running over it once the editor has loaded
        assertEquals(1, WorksDao.getItem(work.getIntent().getStringExtra("worksId")).getType());
        waitFor(OobeUtils::isOobeRunning);
    }

    @Test
    public void videoTutorialPlaysEachStepAndCloses() {
        HomeActivity home = startHome();
        moreMenu(home, R.string.guidance_help);
        click(dialogWith(R.id.layout_tutorial).findViewById(R.id.layout_tutorial));
        WorkActivity work = (WorkActivity) Host.next(home);
        waitFor(OobeUtils::isOobeRunning);
        // The binding is private to the manager and is read by field name, so renaming
        // mOobeBinding breaks this test at run time, not at compile time.
        LayoutVideoOobeBinding tour = ReflectionHelpers.getField(OobeVideoManager.getInstance(), "mOobeBinding");
        // The title is formatted with the current step and the total: step 1 of 11 here, and step
        // 2 of 11 after Next below.
        assertEquals(work.getString(R.string.oobe_title, 1, 11), tour.oobeProgress.getText().toString());
        // The clip is a raw resource, so its URI is the android.resource scheme, then the package,
        // then the resource id.
        assertEquals("android.resource://com.huawei.hicreate/" + R.raw.oobe_select_brush_line,
            shadowOf(tour.oobeVideo).getVideoURIString());
        // START shows the shadow VideoView was asked to play, so each step starts its own clip
        // without a tap.
        assertEquals(ShadowVideoView.START, shadowOf(tour.oobeVideo).getCurrentVideoState());
        // a tool the tour turned off answers no tap: transform doesn't open
        FunctionMenuItem transform = work.getFunctionMenuItem(FunctionType.TRANSFORM).get();
        assertFalse(transform.isEnabled());
        tap(transform);
        // The state machine staying in STATE_DRAW after the tap shows the disabled item dropped
        // it.
        assertEquals(State.STATE_DRAW, DrawStateMachine.getInstance().getCurrentState());
        // Next moves one step: the title reads 2 of 11 and the colour clip starts playing from the
        // start.
        click(tour.oobeNext);
        assertEquals(work.getString(R.string.oobe_title, 2, 11), tour.oobeProgress.getText().toString());
        assertEquals("android.resource://com.huawei.hicreate/" + R.raw.oobe_select_color,
            shadowOf(tour.oobeVideo).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(tour.oobeVideo).getCurrentVideoState());
        // Checked on step 2 with the panels on their default side; the same check is repeated
        // below with the panels on the right page.
        shownWhole(tour);
        // closing asks first, then ends the tour and leaves the editor
        click(tour.oobeClose);
        // Without this confirmation the tour keeps running, so the running flag is checked only
        // after it.
        confirm();
        assertFalse(OobeUtils.isOobeRunning());
        assertTrue(work.isFinishing());
        // with the panels on the right page (Preferences), the tour's panel shows whole on the left
        SpUtils.getInstance().editor("settings_page_db").putBoolean("right_page", true);
        // Brings back the same home activity, so the help dialog can be opened from it again.
        returnTo(home, work.getIntent());
        moreMenu(home, R.string.guidance_help);
        click(dialogWith(R.id.layout_tutorial).findViewById(R.id.layout_tutorial));
        Host.next(home);
        waitFor(OobeUtils::isOobeRunning);
        // Read again because the tour was restarted in a new editor; the earlier reference
        // belonged to the closed one.
        tour = ReflectionHelpers.getField(OobeVideoManager.getInstance(), "mOobeBinding");
        // Step 2 again, where the panel was checked before, so both panel sides are compared at
        // the same step.
        click(tour.oobeNext);
        shownWhole(tour);
    }

    /** The tour's panel, its title, video and Previous/Next lie whole on the screen. */
    private static void shownWhole(LayoutVideoOobeBinding tour) {
        // A part counts as whole only if its visible rectangle on screen matches its own width and
        // height; a part clipped by the screen edge shows a smaller rectangle, and
        // getGlobalVisibleRect returns false for a part not shown at all.
        for (View part : new View[] {tour.oobeProgress, tour.oobeVideo, tour.oobeLast, tour.oobeNext}) {
            Rect shown = new Rect();
            assertTrue(part.getGlobalVisibleRect(shown) && shown.width() == part.getWidth()
                && shown.height() == part.getHeight());
        }
    }

    @Test
    public void helpDialogShowsItsGuidesAndItsEntriesAnswer() {
        HomeActivity home = startHome();
        moreMenu(home, R.string.guidance_help);
        Dialog help = dialogWith(R.id.layout_use_guide);
        // The dialog's title uses the same string as the menu entry that opened it.
        assertEquals(home.getString(R.string.guidance_help), ((TextView) help.findViewById(R.id.title)).getText().toString());
        assertEquals(home.getString(R.string.guidance_user_guide),
            ((TextView) help.findViewById(R.id.use_guide_text)).getText().toString());
        // the guide pager's first page shows its four entries, each with its picture and words
        ViewGroup page = (ViewGroup) ((ViewGroup) help.findViewById(R.id.view_pager)).getChildAt(0);
        assertEquals(4, page.getChildCount());
        for (int i = 0; i < page.getChildCount(); i++) {
            View entry = page.getChildAt(i);
            // Each entry must end within the page's height, so none is cut off, and its picture
            // must have been laid out with a height above zero.
            assertTrue(entry.getBottom() <= page.getHeight() && entry.findViewById(R.id.image).getHeight() > 0);
            assertFalse(((TextView) entry.findViewById(R.id.content)).getText().toString().isEmpty());
        }
        // Once closed, the dialog is reopened below through the menu rather than reusing these
        // views.
        click(help.findViewById(R.id.close_image));
        assertFalse(help.isShowing());
        // the user guide entry opens the tips page
        moreMenu(home, R.string.guidance_help);
        click(dialogWith(R.id.layout_use_guide).findViewById(R.id.layout_use_guide));
        // The tips page learns what to show from the type extra: 5 is expected, and the default 0
        // would mean the extra is missing.
        assertEquals(5, shadowOf(home).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void stylusHoverOverAToolShowsItsName() {
        HomeActivity home = startHome();
        // Marked finished first so the new canvas opens without the image tour.
        OobeImageManager.saveFunctionIntroduceFinished(true);
        WorkActivity work = openNewWork(home);
        FunctionMenuItem brush = work.getFunctionMenuItem(FunctionType.BRUSH).get();
        // Sends a stylus hover-enter at point (5, 5) inside the brush item.
        hover(brush, MotionEvent.ACTION_HOVER_ENTER);
        // The clock is advanced 700 ms before looking for the tip, so a tip shown after a delay
        // has been posted by then.
        Host.idle(Duration.ofMillis(700));
        // The tip is a PopupWindow, taken as the application's latest one.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertEquals(work.getString(R.string.function_type_brush),
            ((TextView) tip.getContentView().findViewById(R.id.tip_explain)).getText().toString());
        // Hover exit must hide this same popup, so the reference taken above is checked again.
        hover(brush, MotionEvent.ACTION_HOVER_EXIT);
        assertFalse(tip.isShowing());
    }

    @Test
    public void imageTourStepsForwardAndExits() {
        HomeActivity home = startHome();
        WorkActivity work = openNewWorkInItsGuide(home);
        // The tour's bubble views appear some time after the editor opens, so the test waits until
        // bubble_layout2 exists.
        waitFor(() -> work.findViewById(R.id.bubble_layout2) != null);
        List<String> titles = new ArrayList<>();
        for (int step = 0; step < 5; step++) {
            // A page's bubble shows on one of two sides; whichever layout is visible decides which
            // title and Next button belong to the current page.
            boolean left = work.findViewById(R.id.bubble_layout2).getVisibility() == View.VISIBLE;
            titles.add(((TextView) work.findViewById(left ? R.id.title2 : R.id.title1)).getText().toString());
            click(work.findViewById(left ? R.id.next_step2 : R.id.next_step1));
        }
        // five pages, one after the other; the last one's button asks to end the tour
        assertEquals(5, new HashSet<>(titles).size());
        // After the fifth Next the latest dialog is the exit prompt, and its positive button ends
        // the tour.
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        click(exit.getButton(DialogInterface.BUTTON_POSITIVE));
        // The bubbles are removed from the view tree and the finished flag is saved.
        assertNull(work.findViewById(R.id.bubble_layout1));
        assertTrue(OobeImageManager.isFunctionIntroduceFinished());
    }

    @Test
    public void stylusDoubleTapSwitchesToEraserAndBack() {
        HomeActivity home = startHome();
        // the tour of a new canvas was seen on an earlier canvas
        OobeImageManager.saveFunctionIntroduceFinished(true);
        WorkActivity work = openNewWork(home);
        // the double-tap switch of the drawing preferences, as their dialog saves it
        WorkViewModel.getWorkViewModel(work).get().setDoubleClickEnableSp(true);
        BrushEngine engine = BrushEngine.getInstance(work.getApplication());
        // DRAW is the brush type before any double-press.
        assertEquals(BrushConstants.BrushType.DRAW, engine.getCurrentBrushType());

        // The brush type is waited for rather than asserted at once, since the switch follows the
        // broadcast's delivery.
        work.sendBroadcast(new Intent("com.huawei.stylus.action.BUTTON_DOUBLE_PRESSED"));
        waitFor(() -> engine.getCurrentBrushType() == BrushConstants.BrushType.ERASURE);
        // A second double-press returns to DRAW, so the action toggles rather than always choosing
        // the eraser.
        work.sendBroadcast(new Intent("com.huawei.stylus.action.BUTTON_DOUBLE_PRESSED"));
        waitFor(() -> engine.getCurrentBrushType() == BrushConstants.BrushType.DRAW);
    }

    /** A stylus hovering over a view, as the window delivers it. */
    private static void hover(View view, int action) {
        // The full obtain overload is used because only it takes pointer properties, where the
        // tool type is set to the stylus.
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.toolType = MotionEvent.TOOL_TYPE_STYLUS;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        // Point (5, 5) is in the view's own coordinates and lies inside any view larger than 5
        // pixels each way.
        coords.x = 5;
        coords.y = 5;
        long now = SystemClock.uptimeMillis();
        // Hover events travel through dispatchGenericMotionEvent, not dispatchTouchEvent; the
        // arguments after the coordinates are meta state 0, button state 0, precision 1 by 1,
        // device 0, edge flags 0, source stylus and flags 0.
        view.dispatchGenericMotionEvent(MotionEvent.obtain(now, now, action, 1,
            new MotionEvent.PointerProperties[] {properties}, new MotionEvent.PointerCoords[] {coords}, 0, 0, 1, 1, 0,
            0, InputDevice.SOURCE_STYLUS, 0));
        // Lets work the event posted run before the caller makes its checks.
        settle();
    }
}
