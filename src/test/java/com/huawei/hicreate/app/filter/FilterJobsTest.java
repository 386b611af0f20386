/*
 * Drives each filter through the editor UI, with the native engine replaced by FilterEngineProbe's
 * shadows, and asserts on the calls they record. openWork clears CALLS, starts the home activity,
 * opens a new work and draws a stroke. chooseFilter opens the FILTERS popup, taps an entry by
 * index and waits for STATE_FILTER. Helpers then drag bars, tap tabs or touch views through their
 * root view, so hit testing picks the receiver as on a device. Most tests end with
 * compareResetApplyCancel, and the gradient-map tests also read the gradients saved under
 * sp_gradient.
 */
package com.huawei.hicreate.app.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hicreate.AppTestSupport;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.filter.bean.GradientBean;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.statemachine.DrawStateMachine;
import com.huawei.hicreate.app.workedit.statemachine.constants.State;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.host.Host;
import com.huawei.uikit.hwselector.widget.HwSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Filters, each from the app's start: a new work is opened, a stroke drawn and a filter chosen from the
 * editor's filter list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FilterEngineProbe.Base.class, FilterEngineProbe.Hsb.class, FilterEngineProbe.Gaussian.class,
    FilterEngineProbe.Motion.class, FilterEngineProbe.Perspective.class, FilterEngineProbe.Sharpening.class,
    FilterEngineProbe.Glowing.class, FilterEngineProbe.Balance.class, FilterEngineProbe.Curve.class,
    FilterEngineProbe.Liquefying.class, FilterEngineProbe.Gradient.class})
public class FilterJobsTest extends AppTestSupport {
    // Positions in the filter list, in the order filterListShowsEveryFilter asserts. chooseFilter
    // taps the child at this index, so these constants must follow that order.
    private static final int HSB = 0;

    private static final int GAUSSIAN = 1;

    private static final int MOTION_BLUR = 2;

    private static final int PERSPECTIVE_BLUR = 3;

    private static final int SHARPEN = 4;

    private static final int GLOW = 5;

    private static final int COLOR_BALANCE = 6;

    private static final int CURVE = 7;

    private static final int LIQUEFY = 8;

    private static final int GRADIENT = 9;

    @Test
    public void filterListShowsEveryFilter() {
        WorkActivity work = openWork();
        RecyclerView list = showFilterList(work);
        List<String> names = new ArrayList<>();
        // Reads children in layout order; showFilterList has already waited until every item is
        // attached.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.filter_name)).getText().toString());
        }
        List<String> expected = new ArrayList<>();
        for (String name : new String[] {"filter_type_hue", "filter_type_gaussian", "filter_type_motion_blur",
            "filter_type_perspective_blur", "filter_type_sharpen", "filter_type_glow", "filter_type_color_balance",
            "filter_type_curve", "filter_type_liquefy", "color_map"}) {
            // Resolves each name at runtime through getIdentifier. The tenth name, color_map, is
            // the gradient map entry at GRADIENT.
            expected.add(work.getString(work.getResources().getIdentifier(name, "string", work.getPackageName())));
        }
        assertEquals(expected, names);
    }

    @Test
    public void hueSaturationLightness() {
        WorkActivity work = openFilter(HSB);
        drag(panel(work).findViewById(R.id.hue), 0.3f);
        drag(panel(work).findViewById(R.id.saturation), 0.6f);
        drag(panel(work).findViewById(R.id.lightness), 0.8f);
        assertCalled("HSB.hue");
        assertCalled("HSB.saturation");
        assertCalled("HSB.brightness");
        // Hue resets to 50, the bar's starting progress, while the blur bars below reset to 0.
        compareResetApplyCancel(work, HSB, "HSB", panel(work).findViewById(R.id.hue), 50);
    }

    @Test
    public void gaussianBlur() {
        WorkActivity work = openFilter(GAUSSIAN);
        HiCreateSeekBar bar = panel(work).findViewById(R.id.blurLevel);
        // a drag past the bar's end reaches its full range
        drag(bar, 1.1f);
        // Fraction 1.1 goes past the slider's end, so the bar clamps at 1000 and the engine
        // receives 1.0.
        assertEquals(1000, bar.getProgress());
        assertEquals("GaussianBlur.blur 1.0", last());
        compareResetApplyCancel(work, GAUSSIAN, "GaussianBlur", bar, 0);
    }

    @Test
    public void motionBlur() {
        WorkActivity work = openFilter(MOTION_BLUR);
        drag(panel(work).findViewById(R.id.blurLevel), 0.5f);
        assertCalled("MotionBlur.radius");
        compareResetApplyCancel(work, MOTION_BLUR, "MotionBlur", panel(work).findViewById(R.id.blurLevel), 0);
    }

    @Test
    public void perspectiveBlur() {
        WorkActivity work = openFilter(PERSPECTIVE_BLUR);
        drag(panel(work).findViewById(R.id.blurLevel), 0.5f);
        assertCalled("PerspectiveBlur.radius");
        // the Direction tab blurs along a direction
        chooseTab(panel(work).findViewById(R.id.selector_blur), 1);
        // The second tab, index 1, sets perspective mode 1.
        assertCalled("PerspectiveBlur.mode 1");
        compareResetApplyCancel(work, PERSPECTIVE_BLUR, "PerspectiveBlur", panel(work).findViewById(R.id.blurLevel), 0);
    }

    @Test
    public void sharpen() {
        WorkActivity work = openFilter(SHARPEN);
        drag(panel(work).findViewById(R.id.sharpenLevel), 0.5f);
        assertCalled("Sharpen.update");
        compareResetApplyCancel(work, SHARPEN, "Sharpen", panel(work).findViewById(R.id.sharpenLevel), 0);
    }

    @Test
    public void glow() {
        WorkActivity work = openFilter(GLOW);
        // the engine starts from the values the bars show: glow 0, size 20, burning 20, transition 100
        assertCalled("Glow.init 0 20 20 100");
        drag(panel(work).findViewById(R.id.value), 0.5f);
        drag(panel(work).findViewById(R.id.size), 0.5f);
        drag(panel(work).findViewById(R.id.burning), 0.5f);
        drag(panel(work).findViewById(R.id.transition), 0.5f);
        for (String setter : new String[] {"glow", "size", "burning", "transition"}) {
            // The trailing space makes only setter entries such as "Glow.size 50" match, not a
            // label that merely starts with the setter name.
            assertCalled("Glow." + setter + " ");
        }
        compareResetApplyCancel(work, GLOW, "Glow", panel(work).findViewById(R.id.transition), 100);
    }

    @Test
    public void colorBalance() {
        WorkActivity work = openFilter(COLOR_BALANCE);
        drag(panel(work).findViewById(R.id.midtones_cyan_to_red), 0.8f);
        drag(panel(work).findViewById(R.id.midtones_magenta_to_green), 0.8f);
        drag(panel(work).findViewById(R.id.midtones_yellow_to_blue), 0.8f);
        // Midtone bars report tonal type 1, while the shadow bars below report 0.
        assertCalled("ColorBalance.cyan2red 1 ");
        assertCalled("ColorBalance.magenta2green 1 ");
        assertCalled("ColorBalance.yellow2blue 1 ");
        // each bar holds its title and its whole slider: the last one's slider ends inside the panel
        View slider = panel(work).findViewById(R.id.midtones_yellow_to_blue).findViewById(R.id.sb_progress);
        // Checks both bottom corners of the last slider, so a panel that clips the slider fails.
        seen(slider, 0, slider.getHeight() - 1);
        seen(slider, slider.getWidth() - 1, slider.getHeight() - 1);
        // the Shadows tab shows the shadows' bars, which go to the shadows
        chooseTab(panel(work).findViewById(R.id.selector), 0);
        drag(panel(work).findViewById(R.id.shadow_cyan_to_red), 0.8f);
        assertCalled("ColorBalance.cyan2red 0 ");
        HiCreateSeekBar bar = panel(work).findViewById(R.id.midtones_cyan_to_red);
        compareResetApplyCancel(work, COLOR_BALANCE, "ColorBalance", bar, 50);
    }

    @Test
    public void curves() {
        WorkActivity work = openFilter(CURVE);
        // The gamma curve view is the first child of the radio group's parent.
        View gamma = ((android.view.ViewGroup) panel(work).findViewById(R.id.curve_radiogroup).getParent()).getChildAt(0);
        raisePoint(gamma);
        // the rgb curve (7) gets the end points and the added one, and the lifted finger ends the change: a point
        // added (1)
        assertCalled("Curves.update 7 3");
        assertCalled("Curves.finish 7 1");
        compareResetApplyCancel(work, CURVE, "Curves", null, 0);
    }

    /** A finger put on a curve's middle, drawn up to a quarter of its height and lifted: a point is added. */
    private static void raisePoint(View curve) {
        // All events share the down time t. y / 2 sits a quarter of the height from the top; on a
        // 400-pixel view, the finger goes down at 200 and moves up to 100. The 100 ms idle lets
        // the curve's update reach the engine.
        long t = SystemClock.uptimeMillis();
        float x = curve.getWidth() / 2f;
        float y = curve.getHeight() / 2f;
        touch(curve, t, MotionEvent.ACTION_DOWN, x, y);
        touch(curve, t, MotionEvent.ACTION_MOVE, x, y / 2);
        touch(curve, t, MotionEvent.ACTION_UP, x, y / 2);
        Host.idle(Duration.ofMillis(100));
    }

    /**
     * A finger put down, moved or lifted at a point of a view, as its window delivers it: the point passes the seen
     * check, and what lies on top takes it.
     */
    private static void touch(View view, long down, int action, float x, float y) {
        // seen returns the point in window coordinates. Each event advances the clock by 20 ms, so
        // event times grow along a gesture.
        float[] at = seen(view, x, y);
        ShadowSystemClock.advanceBy(Duration.ofMillis(20));
        view.getRootView().dispatchTouchEvent(
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0], at[1], 0));
    }

    @Test
    public void curveEditGoesToTheChosenChannel() {
        WorkActivity work = openFilter(CURVE);
        View red = panel(work).findViewById(R.id.rb_red);
        click(red);
        // the red curve (1) is shown and gets the end points and the added one
        View curve = ((android.view.ViewGroup) red.getParent().getParent()).getChildAt(1);
        assertTrue(curve.isShown());
        raisePoint(curve);
        assertCalled("Curves.update 1 3");
        // The edit must not also reach the rgb curve (7).
        assertTrue(FilterEngineProbe.CALLS.stream().noneMatch(call -> call.startsWith("Curves.update 7 3")));
    }

    @Test
    public void liquefy() {
        WorkActivity work = openFilter(LIQUEFY);
        // the Pinch tab sets the engine's mode
        chooseTab(panel(work).findViewById(R.id.selector_liquefy), 3);
        assertCalled("Liquefy.mode 3");
        // Each liquefy bar is dragged to 0.9 so every setter is called at least once.
        for (int id : new int[] {R.id.size, R.id.pressure, R.id.distortion, R.id.momentum}) {
            drag(panel(work).findViewById(id), 0.9f);
        }
        for (String setter : new String[] {"size", "pressure", "distortion", "momentum"}) {
            assertCalled("Liquefy." + setter + " ");
        }
        // a finger rests on the canvas a moment, then pushes the layer along and lifts
        View canvas = work.getBinding().canvasSurface;
        float x = canvas.getWidth() / 3f;
        float y = canvas.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        touch(canvas, t, MotionEvent.ACTION_DOWN, x, y);
        // liquefy takes a stroke only once the finger has been down 100 ms
        Host.idle(Duration.ofMillis(150));
        touch(canvas, t, MotionEvent.ACTION_MOVE, x + 50, y);
        touch(canvas, t, MotionEvent.ACTION_UP, x + 100, y);
        Host.idle(Duration.ofMillis(100));
        // The lifted finger reaches the engine as a touch entry through Liquefying.
        assertCalled("Liquefy.touch " + MotionEvent.ACTION_UP);
        compareResetApplyCancel(work, LIQUEFY, "Liquefy", null, 0);
    }

    @Test
    public void gradientMapAddsEditsAndPersistsGradients() {
        WorkActivity work = openFilter(GRADIENT);
        View panel = panel(work);
        // outside the card editor the title row offers neither cancel nor confirm: the filter applies by back
        assertFalse(panel.findViewById(R.id.cancel).isShown());
        assertFalse(panel.findViewById(R.id.confirm).isShown());
        // the whole Amount bar, its title and its slider's ends, lies in the panel, and slides
        HiCreateSeekBar degree = panel.findViewById(R.id.gradient_degree);
        seen(degree, 0, 0);
        seen(degree, degree.getWidth() - 1, degree.getHeight() - 1);
        drag(degree, 0.5f);
        assertCalled("GradientMap.value");
        // Compare is checked directly here, because the gradient map has no cancel or confirm in
        // its title row.
        compare(panel, "GradientMap");
        click(panel.findViewById(R.id.reset));
        assertCalled("GradientMap.reset");
        // Reset returns Amount to 0.
        assertEquals(0, degree.getProgress());

        // the first card adds a gradient after it, which becomes the current one
        RecyclerView cards = panel.findViewById(R.id.recycleView);
        click(cards.getChildAt(0).findViewById(R.id.item_gradient_card));
        List<GradientBean> saved = savedGradients();
        // Three presets plus the added gradient. The new one sits at index 1, right after the
        // first card, with two stops, and its two colours reach the engine.
        assertEquals(4, saved.size());
        assertEquals(2, saved.get(1).getColors().size());
        assertCalled("GradientMap.colors 2");

        // the current card opens the editor, whose cancel and confirm show; a tap on its bar adds a colour stop
        // and confirm keeps it
        editCurrentCard(panel);
        tapEditor(panel, 0.5f);
        // The added stop is saved at once, before confirm, which is why cancel below has to take
        // it back.
        assertEquals(3, savedGradients().get(1).getColors().size());
        assertCalled("GradientMap.colors 3");
        click(panel.findViewById(R.id.confirm));
        assertTrue(panel.findViewById(R.id.content).isShown());
        assertFalse(panel.findViewById(R.id.confirm).isShown());

        // cancel in the editor takes back the stop added there
        editCurrentCard(panel);
        tapEditor(panel, 0.25f);
        assertEquals(4, savedGradients().get(1).getColors().size());
        click(panel.findViewById(R.id.cancel));
        // Cancel restores the three stops saved by the earlier confirm.
        assertEquals(3, savedGradients().get(1).getColors().size());
        assertTrue(panel.findViewById(R.id.content).isShown());
        assertFalse(panel.findViewById(R.id.cancel).isShown());

        // Back applies the gradient map, which must be the last engine call, and returns the state
        // machine to drawing.
        work.onBackPressed();
        Host.idle(Duration.ofMillis(100));
        assertEquals("GradientMap.apply", last());
        assertEquals(State.STATE_DRAW, DrawStateMachine.getInstance().getCurrentState());
    }

    @Test
    public void resetWhileEditingRestoresOnlyThePresetCard() {
        WorkActivity work = openFilter(GRADIENT);
        View panel = panel(work);
        // the current card is the second preset (three colours); tapping it opens the editor
        editCurrentCard(panel);
        tapEditor(panel, 0.3f);
        assertEquals(4, savedGradients().get(1).getColors().size());

        click(panel.findViewById(R.id.reset));
        // Reset while editing restores the preset card's three stops but keeps the editor open.
        // The exact-match check shows the engine's reset was not called.
        assertEquals(3, savedGradients().get(1).getColors().size());
        assertTrue(panel.findViewById(R.id.edit_content).isShown());
        assertTrue(FilterEngineProbe.CALLS.stream().noneMatch(call -> call.equals("GradientMap.reset")));
    }

    @Test
    public void secondGradientCardIsChosen() {
        WorkActivity work = openFilter(GRADIENT);
        RecyclerView cards = panel(work).findViewById(R.id.recycleView);
        for (int position : new int[] {2, 1}) {
            cards.scrollToPosition(position);
            // Scrolling first ensures a holder is bound at that position before the card is read.
            waitFor(() -> cards.findViewHolderForAdapterPosition(position) != null);
            View card = cards.findViewHolderForAdapterPosition(position).itemView;
            // Remembers the size, so only entries recorded after this click are checked.
            int calls = FilterEngineProbe.CALLS.size();
            click(card.findViewById(R.id.item_gradient_card));
            // the card's colours reach the engine and the card shows as the chosen one
            assertTrue(FilterEngineProbe.CALLS.subList(calls, FilterEngineProbe.CALLS.size()).stream()
                .anyMatch(call -> call.startsWith("GradientMap.colors")));
            assertEquals(R.drawable.gradient_card_selected,
                shadowOf(card.findViewById(R.id.gradient_frame_layout).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void heldGradientCardKeepsItsMenuWhoseCopyCopiesIt() {
        WorkActivity work = openFilter(GRADIENT);
        RecyclerView cards = panel(work).findViewById(R.id.recycleView);
        cards.scrollToPosition(2);
        waitFor(() -> cards.findViewHolderForAdapterPosition(2) != null);
        View card = cards.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_gradient_card);
        // a finger held on the third card until it answers as a long press, then lifted: its menu stays open
        long t = SystemClock.uptimeMillis();
        touch(card, t, MotionEvent.ACTION_DOWN, card.getWidth() / 2f, card.getHeight() / 2f);
        // Holds for 700 ms of idle time so the long press fires before the finger lifts.
        Host.idle(Duration.ofMillis(700));
        touch(card, t, MotionEvent.ACTION_UP, card.getWidth() / 2f, card.getHeight() / 2f);
        settle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // Copy puts a copy of the card before it
        click(menu.getContentView().findViewById(R.id.gradient_copy));
        List<GradientBean> saved = savedGradients();
        assertEquals(4, saved.size());
        // The copy goes in at index 2 and pushes the original to 3, so both carry the same
        // colours.
        assertEquals(saved.get(3).getColors(), saved.get(2).getColors());
    }

    /**
     * A tap on the current card (the second) opens the card editor, whose title row shows cancel and confirm.
     */
    private static void editCurrentCard(View panel) {
        RecyclerView cards = panel.findViewById(R.id.recycleView);
        cards.scrollToPosition(1);
        waitFor(() -> cards.findViewHolderForAdapterPosition(1) != null);
        // Tapping the already current card opens the editor rather than selecting it again.
        click(cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_gradient_card));
        assertTrue(panel.findViewById(R.id.cancel).isShown());
        assertTrue(panel.findViewById(R.id.confirm).isShown());
    }

    /**
     * A tap on the gradient editor's bar away from its stops adds a colour stop there.
     */
    private static void tapEditor(View panel, float fraction) {
        View editor = panel.findViewById(R.id.linear_gradient);
        // Waits for layout, because width times fraction is 0 while the editor has no width.
        waitFor(() -> editor.isShown() && editor.getWidth() > 0);
        tap(editor, editor.getWidth() * fraction, editor.getHeight() / 2f);
        Host.idle(Duration.ofMillis(100));
    }

    private static List<GradientBean> savedGradients() {
        String json = SpUtils.getInstance().query("sp_gradient").getString("gradients");
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds GradientBean
        // objects instead of maps.
        return new Gson().fromJson(json, new TypeToken<List<GradientBean>>() { }.getType());
    }

    private static WorkActivity openFilter(int index) {
        WorkActivity work = openWork();
        chooseFilter(work, index);
        return work;
    }

    /**
     * Taps a tab of a filter's selector; the tabs left unselected read on the panel.
     */
    private static void chooseTab(View selector, int position) {
        // Finds the HwSelector inside the given view and taps its tab text at position, then
        // checks the unselected tabs with unselectedTabsRead.
        click(find(selector, HwSelector.class).getTextViewAt(position));
        unselectedTabsRead(selector);
    }

    /**
     * Press-and-hold compare, reset (a finger's tap, which it answers after a change), apply (confirm) and, on a
     * second entry, cancel.
     */
    private static void compareResetApplyCancel(WorkActivity work, int index, String engine, HiCreateSeekBar bar,
        int resetProgress) {
        View panel = panel(work);
        compare(panel, engine);

        View reset = panel.findViewById(R.id.reset);
        // Remembers the size, so only entries recorded after the reset tap are searched.
        int calls = FilterEngineProbe.CALLS.size();
        // Uses a finger tap rather than click(), so reset's touch handling is exercised.
        tap(reset);
        assertTrue(FilterEngineProbe.CALLS.subList(calls, FilterEngineProbe.CALLS.size()).contains(engine + ".reset"));
        // with the change undone, Reset is dimmed until the next one
        assertFalse(reset.isClickable());
        // A null bar skips the progress check, for filters such as curves and liquefy that have no
        // single bar to compare.
        if (bar != null) {
            assertEquals(resetProgress, bar.getProgress());
        }

        click(panel.findViewById(R.id.confirm));
        assertEquals(engine + ".apply", last());
        assertEquals(State.STATE_DRAW, DrawStateMachine.getInstance().getCurrentState());

        // Re-enters the same filter and fetches the panel again, so cancel is tested on a fresh
        // session.
        chooseFilter(work, index);
        click(panel(work).findViewById(R.id.cancel));
        assertEquals(engine + ".cancel", last());
        assertEquals(State.STATE_DRAW, DrawStateMachine.getInstance().getCurrentState());
    }

    /**
     * Press and hold on compare shows the layer without the filter, releasing shows it again.
     */
    private static void compare(View panel, String engine) {
        View preview = panel.findViewById(R.id.preview);
        long t = SystemClock.uptimeMillis();
        // Both events land at (1, 1) in the preview view. The down event must show the layer
        // without the filter (preview false) and the up event must restore it (preview true), each
        // as the latest entry.
        touch(preview, t, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(engine + ".preview false", last());
        touch(preview, t, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(engine + ".preview true", last());
    }

    private static void assertCalled(String prefix) {
        assertTrue(prefix + " in " + FilterEngineProbe.CALLS, FilterEngineProbe.called(prefix));
    }

    private static String last() {
        // Throws IndexOutOfBoundsException when CALLS is empty, which fails the calling test.
        return FilterEngineProbe.CALLS.get(FilterEngineProbe.CALLS.size() - 1);
    }

    /**
     * The filter's bottom panel (cancel, title, compare, reset and confirm around its content).
     */
    static View panel(WorkActivity work) {
        // The panel is the parent of content_view, so findViewById on it reaches the title row's
        // buttons as well.
        return (View) work.findViewById(R.id.content_view).getParent();
    }

    /**
     * A finger put down on a bar's slider at its start, moved along it to the given fraction of its width and lifted,
     * in its window.
     */
    static void drag(HiCreateSeekBar bar, float fraction) {
        View slider = bar.findViewById(R.id.sb_progress);
        // Swipes from x = 1 to width times fraction. A fraction above 1 ends past the slider,
        // which drives the bar to its maximum.
        swipe(slider, 1, slider.getWidth() * fraction);
    }

    static RecyclerView showFilterList(WorkActivity work) {
        click(work.getFunctionMenuItem(FunctionType.FILTERS).get());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.filter_recyclerview);
        // Waits until every adapter item has a child view, so index-based taps reach all ten
        // filters.
        waitFor(() -> list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    static void chooseFilter(WorkActivity work, int index) {
        RecyclerView list = showFilterList(work);
        click(list.getChildAt(index));
        // Returns only once the state machine has entered the filter state.
        waitFor(() -> DrawStateMachine.getInstance().getCurrentState() == State.STATE_FILTER);
    }

    /**
     * From the app's start, opens a new work, leaves its guide and draws a stroke, so its layer has something a
     * filter works on.
     */
    static WorkActivity openWork() {
        // Clears earlier entries so prefix checks cannot be satisfied by calls from a previous
        // test.
        FilterEngineProbe.CALLS.clear();
        WorkActivity work = openNewWork(startHome());
        stroke(work, 100, 100, 200, 200, 300, 260);
        return work;
    }
}
