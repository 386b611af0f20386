/*
 * Drives the editor's colour tools end to end under Robolectric, by sending synthetic touch and
 * stylus events to the real views, popups and dialogs that a new work opens. Each test first sets
 * the shared work field through openEditor, openPicker or openCards, then acts on the picker popup
 * and checks the brush colour held by the engine shadow, shared preferences, the colour model or
 * colour-card storage. After each gesture the helpers call settle or Host.idle, both from the
 * support base, before the next check. FillRecorder stands in for the native toolkit in one test
 * and keeps its last values in static fields, so that test clears colour before waiting on a
 * second fill.
 */
package com.huawei.hicreate.app.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.hicreate.AppTestSupport;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.colorpicker.data.ColorCardItem;
import com.huawei.hicreate.app.colorpicker.data.ColorEntity;
import com.huawei.hicreate.app.colorpicker.data.ColorModel;
import com.huawei.hicreate.app.colorpicker.view.Palette;
import com.huawei.hicreate.app.colorpicker.view.widget.ColorCardRecyclerview;
import com.huawei.hicreate.app.colorpicker.view.widget.ColorHsvRgbSliderView;
import com.huawei.hicreate.app.layer.adapter.PaperAdapter;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.app.workedit.service.GlobalColorPickAidlService;
import com.huawei.hicreate.app.workedit.view.widget.PreciseSeekBar;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.host.Host;
import com.huawei.hicreate.host.engine.ShadowAttributeManager;
import com.huawei.hicreate.host.engine.ShadowNativeToolkit;
import com.huawei.hicreate.host.engine.ShadowWorks;
import com.huawei.hicreate.nativelib.dataengine.ColorBlockModel;
import com.huawei.hicreate.nativelib.dataengine.ColorCardModel;
import com.huawei.hicreate.nativelib.dataengine.ColorCardStorage;
import com.huawei.hicreate.nativelib.nativetoolkit.NativeToolkit;
import com.huawei.uikit.hwselector.widget.HwSelector;

import huawei.android.widget.SwipeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Colour jobs: the app started from the launcher, consent agreed, a new work made on the home
 * screen and opened in the editor, then the colour tools used as a user uses them, on a tablet-sized touch
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ColourJobsTest extends AppTestSupport {
    /**
     * The editor that openEditor opens; showPicker, dragBallToCanvas and the tests' getString and
     * shadow lookups read it, so each test opens the editor before using them.
     */
    private WorkActivity work;

    /** The screen is touched, so it is in touch mode. */
    @Before
    public void touchScreen() {
        // Touch mode changes how focusable views react to clicks, so it is set before every test
        // for taps on fields and tabs to act as they do on a touch screen.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @Test
    public void paletteColourBecomesTheBrushColour() {
        View picker = openPicker();
        int before = brushColour();
        View palette = picker.findViewById(R.id.palette);
        long now = SystemClock.uptimeMillis();
        // The touch lands at 80% of the width and 30% of the height, inside the palette, so it
        // picks whatever colour lies there.
        float x = palette.getWidth() * 0.8f;
        float y = palette.getHeight() * 0.3f;
        palette.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        palette.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        // Only a change is checked, so the test does not depend on how the palette maps a position
        // to a colour.
        assertTrue(before != brushColour());
        // The editor's current paint colour and the engine's brush colour must agree after the
        // pick.
        assertEquals(work.getCurrentPaintColor(), brushColour());
    }

    @Test
    public void hexEntrySetsTheBrushColour() {
        enterHex(openPicker(), "12ab34");
        // Lower-case digits are accepted and the colour comes back opaque, with alpha FF added to
        // the six typed digits.
        assertEquals(0xFF12AB34, brushColour());
    }

    @Test
    public void committedColourGoesToHistoryAndIsPickedFromIt() {
        View picker = openPicker();
        enterHex(picker, "12AB34");
        closePicker();
        // The history lives in the "color_db" preferences under "color_key" as JSON entries joined
        // by '#'; the first entry must be the colour just committed by closing the picker.
        String history = SpUtils.getInstance().query("color_db").getString("color_key", "");
        assertEquals(0xFF12AB34, GsonUtils.fromJson(history.split("#")[0], ColorEntity.class).getRgb());

        // Nine more records, 0xFF000001 to 0xFF000009, are added after 12AB34, so 0xFF000009 is
        // the newest and 12AB34 the oldest of ten.
        for (int i = 1; i < 10; i++) {
            ColorModel.getInstance().addColorRecord(new ColorEntity(0xFF000000 | i));
        }
        // The editor stays open; only the picker popup is shown again, so it reads the history
        // just written.
        picker = showPicker();
        // With 445566 as the brush colour, the swatch click below has to change it, and the newest
        // added record, 0xFF000009, is expected in the first swatch.
        enterHex(picker, "445566");
        ViewGroup swatches = picker.findViewById(R.id.ll_his_first);
        click(swatches.getChildAt(0));
        assertEquals(0xFF000009, brushColour());
        // the oldest colour of a full history, the row's last swatch
        tap(swatches.getChildAt(swatches.getChildCount() - 1));
        assertEquals(0xFF12AB34, brushColour());
    }

    @Test
    public void swapExchangesMainAndSecondColour() {
        View picker = openPicker();
        // The second colour is read before the swap so the test knows what the brush must become.
        int second = ColorModel.getInstance().getSecondColor().getRgb();
        enterHex(picker, "12AB34");
        // A click on the second-colour swatch exchanges the two colours at once, so the brush
        // takes the old second colour.
        click(picker.findViewById(R.id.image_second_color));
        assertEquals(second, brushColour());
        // After closing, the model holds the exchange: 12AB34 is now second and the old second
        // colour is the paint colour.
        closePicker();
        assertEquals(0xFF12AB34, ColorModel.getInstance().getSecondColor().getRgb());
        assertEquals(second, ColorModel.getInstance().getPaintColor().getRgb());
    }

    @Test
    public void ringAndSliderModesSetTheBrushColourAndTheModeIsKept() {
        View picker = openPicker();
        // Starting from pure red at full saturation and brightness, a hue change alone decides the
        // next colour.
        enterHex(picker, "FF0000");
        HwSelector modes = find(picker.findViewById(R.id.sl_color), HwSelector.class);
        // beside the selected Palette, the Ring, Sliders and Cards tabs read on the panel
        unselectedTabsRead(modes);
        // Tab 1 is the Ring mode.
        click(modes.getTextViewAt(1));
        // a touch on the hue ring (8 px wide, at the palette's edge) level with its centre, on the left: hue 180
        Palette ring = find(currentPage(picker), Palette.class);
        // Worked example: for a 400 by 300 palette the radius is 150, so x = 200 - (150 - 4) = 54,
        // which is 4 px inside the left edge and in the middle of the 8 px ring.
        float x = ring.getWidth() / 2f - (Math.min(ring.getWidth(), ring.getHeight()) / 2f - 4);
        float y = ring.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        ring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        // Hue 180 at full saturation and brightness is cyan, 0xFF00FFFF.
        assertEquals(0xFF00FFFF, brushColour());

        // Tab 2 is the Sliders mode.
        click(modes.getTextViewAt(2));
        PreciseSeekBar blue = find(currentPage(picker).findViewById(R.id.rgb_b), PreciseSeekBar.class);
        float middle = blue.getHeight() / 2f;
        now = SystemClock.uptimeMillis();
        // The finger goes down near the left end and ends at x = 0, so blue drops to zero and cyan
        // 00FFFF becomes green 00FF00.
        blue.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, middle, 0));
        blue.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 1, middle, 0));
        blue.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 0, middle, 0));
        blue.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 0, middle, 0));
        settle();
        assertEquals(0xFF00FF00, brushColour());
        // a drag along the red channel, dropped at its middle, sets red to half its range
        PreciseSeekBar red = find(currentPage(picker).findViewById(R.id.rgb_r), PreciseSeekBar.class);
        drag(red, red.getWidth() / 4f, middle, red.getWidth() / 2f, middle);
        // 0x80 is 128, half of the 0 to 255 channel, with a tolerance of 2 for rounding of the
        // drop point.
        assertEquals(0x80, android.graphics.Color.red(brushColour()), 2);
        // from #3A7BD5, green dragged down to a tenth: the hex field and the main swatch show the new colour
        enterHex(picker, "3A7BD5");
        PreciseSeekBar green = find(currentPage(picker).findViewById(R.id.rgb_g), PreciseSeekBar.class);
        drag(green, green.getWidth() / 2f, middle, green.getWidth() / 10f, middle);
        // Red 3A and blue D5 are kept; only the green byte changes.
        assertEquals(0xFF3A10D5, brushColour());
        EditText hex = picker.findViewById(R.id.hex_edittext).findViewById(R.id.color_hex);
        // The hex field shows only the six RGB digits, so the brush colour is masked with 0xFFFFFF
        // to drop its alpha before comparing.
        assertEquals(brushColour() & 0xFFFFFF, Integer.parseInt(hex.getText().toString(), 16));
        Drawable swatch = ((ImageView) picker.findViewById(R.id.image_main_color)).getDrawable();
        // The swatch's drawable has no public getter used here, so its field named color is read
        // by reflection.
        assertEquals(brushColour(), (int) ReflectionHelpers.<Integer>getField(swatch, "color"));

        // the editor leaves the screen: the picker's mode is kept for its next opening
        ReflectionHelpers.<ActivityController<?>>getField(shadowOf(work), "controller").pause().stop();
        // The stored mode is 2, the Sliders tab clicked last.
        assertEquals(2, SpUtils.getInstance().query("color_db").getInt("toolbar_color_mode", 0));
    }

    @Test
    public void tappingAValueFieldLeavesTheNextHueDragAsDragged() {
        View picker = openPicker();
        enterHex(picker, "FF0000");
        // Tab 2 is the Sliders mode, which holds both the RGB and the HSV bars.
        click(find(picker.findViewById(R.id.sl_color), HwSelector.class).getTextViewAt(2));
        // the finger taps into the red value field and types nothing, then drags the hue bar
        tap(currentPage(picker).findViewById(R.id.rgb_r).findViewById(R.id.progress_value));
        PreciseSeekBar hue = find(currentPage(picker).findViewById(R.id.hsv_h), PreciseSeekBar.class);
        float middle = hue.getHeight() / 2f;
        // The hue bar is dragged from a quarter to half its width.
        drag(hue, hue.getWidth() / 4f, middle, hue.getWidth() / 2f, middle);
        // the brush colour is the bar's hue at full saturation and brightness
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(brushColour(), hsv);
        // A progress above zero shows the drag moved the bar off red's hue.
        assertTrue(hue.getProgress() > 0);
        // The bar's progress is compared directly with the hue in degrees, within 1.5.
        assertEquals(hue.getProgress(), hsv[0], 1.5f);
        // Saturation and brightness stay at 1, as they were for pure red before the drag.
        assertEquals(1f, hsv[1], 0.01f);
        assertEquals(1f, hsv[2], 0.01f);
    }

    @Test
    public void backgroundLayerPickerTabsShowTheirIconsAndWords() {
        openEditor();
        // The Layers menu item opens the layer list in a popup.
        click(work.getFunctionMenuItem(FunctionType.LAYERS).get());
        RecyclerView layers = latestPopup().findViewById(R.id.layer_recyclerview);
        // the background row, the list's first (laid out at its bottom), opens the background's picker
        layers.scrollToPosition(0);
        settle();
        // The click goes to the row's content view, which opens the picker for the background.
        click(layers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layer_content));
        View picker = latestPopup();
        // the Colour/Paper bar shows both tabs' words, readable on the light bar
        readable(word(picker.findViewById(R.id.color_bottom_colour)));
        readable(word(picker.findViewById(R.id.color_bottom_paper)));
        // the Paper tab shows its icon and its page: a paper picked there becomes the work's paper
        click(picker.findViewById(R.id.color_bottom_paper));
        assertNotNull(find(picker.findViewById(R.id.color_bottom_paper), ImageView.class).getDrawable());
        RecyclerView papers = picker.findViewById(R.id.paper_list);
        // The second paper, index 1, is picked.
        click(find(papers.getChildAt(1), ImageView.class));
        // The work's paper id is read from the view model's current works data and must match the
        // picked item's id.
        assertEquals(((PaperAdapter) papers.getAdapter()).getItems().get(1).getId(),
            WorkViewModel.getWorkViewModel(work).get().getWorksData().getValue().getWorksPaper().getPaperId());
        // the Colour tab shows its icon and its page: a colour typed into its hex field becomes the background's
        click(picker.findViewById(R.id.color_bottom_colour));
        assertNotNull(find(picker.findViewById(R.id.color_bottom_colour), ImageView.class).getDrawable());
        enterHex(picker, "12AB34");
        // The first layer the engine shadow holds for the current work is the background, and it
        // takes the typed colour.
        assertEquals(0xFF12AB34, ShadowWorks.layers(ShadowWorks.currentWorksId()).get(0).getColor());
    }

    @Test
    public void headerDragTurnsThePickerMiniAndRestoreBringsStandardBack() {
        View picker = openPicker();
        // The popup's width is kept to compare with the mini size and with the width after
        // restore.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        int standardWidth = window.getWidth();
        View decor = picker.getRootView();
        // the finger slides along the header strip past the switch distance
        long now = SystemClock.uptimeMillis();
        // A slide from x = 20 to x = 80 at y = 10 moves 60 px along the top strip of the popup's
        // root view.
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 10, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 80, 10, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 80, 10, 0));
        settle();
        // The drag header appears only in the mini form, while the mode selector of the standard
        // form is hidden.
        View mini = picker.findViewById(R.id.drag_header);
        assertTrue(mini.isShown());
        assertFalse(picker.findViewById(R.id.sl_color).isShown());
        assertTrue(window.getWidth() < standardWidth);
        // the mini picker's Ring, Sliders and Cards tabs read; Sliders is picked there
        HwSelector modes = find(picker.findViewById(R.id.selector_color), HwSelector.class);
        unselectedTabsRead(modes);
        // Cards shows its cards in a list that leaves the tabs and the restore button on the screen
        tap(modes.getTextViewAt(3));
        View card = find((View) mini.getParent(), ColorCardRecyclerview.class).getChildAt(0);
        seen(card, card.getWidth() / 2f, card.getHeight() / 4f);
        seen(mini.findViewById(R.id.iv_restore), 1, 1);
        tap(modes.getTextViewAt(1));
        seen(picker.findViewById(R.id.ring_palette), 1, 1);
        // Sliders is the mode picked last here, which the standard picker must show after restore.
        tap(modes.getTextViewAt(2));
        seen(find((View) mini.getParent(), ColorHsvRgbSliderView.class), 1, 1);

        click(mini.findViewById(R.id.iv_restore));
        assertFalse(mini.isShown());
        assertTrue(picker.findViewById(R.id.sl_color).isShown());
        // Restore brings back exactly the standard width saved before the slide.
        assertEquals(standardWidth, window.getWidth());
        // the standard picker comes back in the mode picked in the mini one
        assertEquals(2, find(picker.findViewById(R.id.sl_color), HwSelector.class).getCurrentTabPosition());
    }

    @Test
    public void miniPickerWindowMovesWithItsHandle() {
        View decor = openPicker().getRootView();
        // a slide along the standard picker's header turns it mini
        long now = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 10, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 80, 10, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 80, 10, 0));
        settle();
        // The root view's layout params are the window's params; their x and y place the mini
        // window on the screen.
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) decor.getLayoutParams();
        int windowX = window.x;
        int windowY = window.y;
        // the finger takes the mini window by its handle and moves it left and down
        View handle = decor.findViewById(R.id.dragLineIv);
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        float x = at[0] + handle.getWidth() / 2f;
        float y = at[1] + handle.getHeight() / 2f;
        now = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A small first step of (-3, +4) comes before the long move, and the window must still
        // move by the full (-30, +40) the finger travelled.
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x - 3, y + 4, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, x - 30, y + 40, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x - 30, y + 40, 0));
        settle();
        window = (WindowManager.LayoutParams) decor.getLayoutParams();
        assertEquals(windowX - 30, window.x);
        assertEquals(windowY + 40, window.y);
    }

    @Test
    public void newCardAndItsBlocksAreStored() {
        View picker = openCards();
        // The count before creating gives the expected count after.
        int cards = ColorCardStorage.getAllColorCardModels().size();
        // Menu row 0 of the create button makes a new card.
        createCard(picker);
        assertEquals(cards + 1, ColorCardStorage.getAllColorCardModels().size());
        // The new card has the largest position, so newest finds it.
        ColorCardModel card = newest();
        RecyclerView grid = cardView(picker, card.getName()).findViewById(R.id.color_card_grid_layout);

        enterHex(picker, "12AB34");
        // A click on the first, empty cell of the card's grid stores a block with the current
        // brush colour.
        click(grid.getChildAt(0));
        List<ColorBlockModel> blocks = ColorCardStorage.getColorBlocksById(card.getId());
        assertEquals(1, blocks.size());
        // Blocks are stored as hue, saturation and brightness, so blockColour turns them back into
        // an opaque colour for the comparison.
        assertEquals(0xFF12AB34, blockColour(blocks.get(0)));

        enterHex(picker, "445566");
        // A long press on the stored block, with 445566 as the brush, opens its menu popup.
        longPress(grid, grid.getChildAt(0));
        // the block's menu reads its two entries
        assertEquals(work.getString(R.string.pages_replace), ((TextView) popupView(R.id.tv_replace)).getText().toString());
        assertEquals(work.getString(R.string.menu_delete), ((TextView) popupView(R.id.tv_delete)).getText().toString());
        click(popupView(R.id.tv_replace));
        // Replace takes the current brush colour, 445566.
        assertEquals(0xFF445566, blockColour(ColorCardStorage.getColorBlocksById(card.getId()).get(0)));

        longPress(grid, grid.getChildAt(0));
        click(popupView(R.id.tv_delete));
        // Delete removes the card's only block.
        assertTrue(ColorCardStorage.getColorBlocksById(card.getId()).isEmpty());
    }

    @Test
    public void cardIsRenamedCopiedAndDeleted() {
        View picker = openCards();
        createCard(picker);
        String id = newest().getId();
        // A click on the card's name opens the rename dialog.
        click(cardView(picker, newest().getName()).findViewById(R.id.color_card_name));
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's first EditText takes the new name.
        find(rename.getWindow().getDecorView(), EditText.class).setText("Sky");
        click(rename.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Sky", ColorCardStorage.getColorCardModel(id).getName());

        int cards = ColorCardStorage.getAllColorCardModels().size();
        click(swipeOpen(cardView(picker, "Sky")).findViewById(R.id.iv_swipelayout_copy));
        assertEquals(cards + 1, ColorCardStorage.getAllColorCardModels().size());
        // The copy's expected name is the string resource for copies, formatted with the card's
        // name.
        String copy = work.getString(R.string.works_default_copy_name, "Sky");
        assertTrue(names().contains(copy));

        click(swipeOpen(cardView(picker, "Sky")).findViewById(R.id.iv_swipelayout_delete));
        // Deletion asks first; the positive button of the latest dialog confirms it.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(cards, ColorCardStorage.getAllColorCardModels().size());
        assertFalse(names().contains("Sky"));
    }

    @Test
    public void draggedCardKeepsItsNewPlace() {
        View picker = openCards();
        List<String> before = names();
        RecyclerView list = picker.findViewById(R.id.rl_color_card);
        View dragged = list.getChildAt(0);
        // The press lands 20 px right of and 10 px below the first card's top-left corner.
        float x = dragged.getLeft() + 20;
        float y = dragged.getTop() + 10;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the press for a second starts the card drag.
        Host.idle(Duration.ofSeconds(1));
        // held below the list's bottom edge, the list scrolls the next card under the dragged one
        for (int step = 1; step <= 40 && list.getChildCount() < 2 || step <= 40 && names(list).indexOf(before.get(0)) < 1; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x,
                Math.min(y + step * 20, list.getHeight() + 40), 0));
            // Twenty frames, about 320 ms, pass on each step so the list can scroll while the card
            // is held below its edge.
            frames(20);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x,
            list.getHeight() + 40, 0));
        settle();
        List<String> order = names();
        // The first two names have traded places, and the new order is read back from storage.
        assertEquals(before.get(1), order.get(0));
        assertEquals(before.get(0), order.get(1));
    }

    @Test
    public void sharedCardImportsBackAsANewCard() {
        View picker = openCards();
        createCard(picker);
        ColorCardModel card = newest();
        enterHex(picker, "12AB34");
        // A first block with 12AB34 gives the shared file content to check after import.
        click(((RecyclerView) cardView(picker, card.getName()).findViewById(R.id.color_card_grid_layout)).getChildAt(0));
        click(swipeOpen(cardView(picker, card.getName())).findViewById(R.id.iv_swipelayout_share));
        // Sharing starts a chooser whose EXTRA_INTENT is the send intent, and that intent carries
        // the file as EXTRA_STREAM.
        Intent chooser = shadowOf(work).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri file = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(file);

        int cards = ColorCardStorage.getAllColorCardModels().size();
        click(picker.findViewById(R.id.iv_create_color_card));
        // Menu row 1 of the create button imports a card from a picked file.
        chooseMenuRow(1);
        Intent pick = shadowOf(work).getNextStartedActivityForResult().intent;
        assertEquals("com.huawei.hidisk.intent.action.PICK", pick.getAction());
        // The shared file's uri is handed back as the picker's result, as if the user chose it.
        shadowOf(work).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
        // the imported card is stored with the shared card's place, then put first
        waitFor(() -> ColorCardStorage.getAllColorCardModels().size() == cards + 1
            && !card.getId().equals(newest().getId()));
        // waitFor has already seen a card count one higher and a newest id other than the shared
        // card's.
        ColorCardModel imported = newest();
        assertEquals(card.getName(), imported.getName());
        // The imported card's first block keeps the shared colour.
        assertEquals(0xFF12AB34, blockColour(ColorCardStorage.getColorBlocksById(imported.getId()).get(0)));
    }

    @Test
    @Config(shadows = FillRecorder.class)
    public void quickFillFillsWithThePaintColourAndTheChosenThreshold() {
        enterHex(openPicker(), "12AB34");
        closePicker();
        dragBallToCanvas();
        // FillRecorder.colour starts at zero and is set only by a quick fill, so the wait ends
        // once the engine is asked to fill.
        waitFor(() -> FillRecorder.colour != 0);
        assertEquals(0xFF12AB34, FillRecorder.colour);
        // The first fill uses threshold 0.
        assertEquals(0f, FillRecorder.threshold, 0f);
        // The base shadow's fill still runs, so the active layer of the current work is marked
        // drawn.
        assertTrue(ShadowWorks.isDrawn(ShadowWorks.currentWorksId(),
            WorkViewModel.getWorkViewModel(work).get().getWorksData().getValue().getActiveLayer().getId()));

        // the threshold popup: drag its slider to the far end, then close it
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        PreciseSeekBar slider = find(popup.findViewById(R.id.seek_bar), PreciseSeekBar.class);
        long now = SystemClock.uptimeMillis();
        float middle = slider.getHeight() / 2f;
        // The slider is pressed at x = 1 and dragged to its full width, its far end.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, middle, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, slider.getWidth(), middle, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, slider.getWidth(), middle, 0));
        settle();
        // The engine receives 1 as the slider's setting.
        assertEquals(1f, FillRecorder.setting, 0f);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        settle();

        // The static fields keep the first fill's values, so colour is cleared for waitFor to wait
        // for the second fill.
        FillRecorder.colour = 0;
        dragBallToCanvas();
        waitFor(() -> FillRecorder.colour != 0);
        // After the slider at its far end, the next fill is given a threshold of 0.98.
        assertEquals(0.98f, FillRecorder.threshold, 1e-6f);
    }

    @Test
    public void colourPickedOnScreenBecomesThePaintColour() {
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "hw_support_color_picker", 1);
        View picker = openPicker();
        click(picker.findViewById(R.id.global_color_pick));
        // The pick button starts a service, whose action is checked.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.huawei.hiwrite.COLOR_PICKER", service.getAction());

        // the system picker reports the colour it picked
        Settings.Global.putString(work.getContentResolver(), "hw_key_picked_color", "{\"color\":\"#3366CC\"}");
        // Observers registered on that settings uri are told of the change explicitly, so the
        // picker reads the new value.
        work.getContentResolver().notifyChange(Settings.Global.getUriFor("hw_key_picked_color"), null);
        settle();
        // Both the editor's paint colour and the engine's brush colour take the picked colour,
        // with alpha FF added.
        assertEquals(0xFF3366CC, work.getCurrentPaintColor());
        assertEquals(0xFF3366CC, brushColour());
    }

    @Test
    public void strokeSentThroughTheColourPickServiceDrawsOnTheCanvas() throws RemoteException {
        openEditor();
        String worksId = ShadowWorks.currentWorksId();
        // the system colour picker binds the service and forwards the pen it holds
        IBinder binder = Robolectric.buildService(GlobalColorPickAidlService.class).create().get().onBind(new Intent());
        int[] at = new int[2];
        // The pen starts a third of the way into the canvas, in window coordinates.
        View canvas = work.getBinding().canvasSurface;
        canvas.getLocationInWindow(at);
        float x = at[0] + canvas.getWidth() / 3f;
        float y = at[1] + canvas.getHeight() / 3f;
        long start = SystemClock.uptimeMillis();
        // One stroke is sent as down, two moves and up.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            // An AIDL stub checks this interface token before it runs a call, so it must match the
            // interface's descriptor.
            data.writeInterfaceToken("com.huawei.hicreate.common.utils.hiwrite.GlobalColorPickEvent");
            // The 1 marks a non-null parcelable argument, the way AIDL writes one before the
            // parcelable itself.
            data.writeInt(1);
            // Each event sits 40 px right of and 30 px below the one before.
            penEvent(start, i, actions[i], x + 40 * i, y + 30 * i).writeToParcel(data, 0);
            // FIRST_CALL_TRANSACTION selects the interface's first method.
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // readException rethrows any exception the service wrote into the reply.
            reply.readException();
            data.recycle();
            reply.recycle();
            Host.idle(Duration.ofMillis(20));
        }
        settle();
        // The four events make one stroke on the work.
        assertEquals(1, ShadowWorks.strokes(worksId));
    }

    @Test
    public void presetCardsCannotBeRenamedChangedOrDeleted() {
        View picker = openCards();
        int cards = ColorCardStorage.getAllColorCardModels().size();
        List<ColorCardItem> list = ColorModel.getInstance().getColorCardList();
        int preset = 0;
        // The loop stops at the first preset card; with none it runs past the end and throws.
        while (!list.get(preset).isPreset()) {
            preset++;
        }
        String name = list.get(preset).getColorCardModel().getName();
        // Renaming, replacing a block in and deleting a preset card each return -1.
        assertEquals(-1, ColorModel.getInstance().updateColorCardName(preset, "Mine"));
        assertEquals(-1, ColorModel.getInstance().replaceColorBlock(preset, 0, new ColorBlockModel()));
        assertEquals(-1, ColorModel.getInstance().deleteColorCardItem(preset));
        View row = cardView(picker, list.get(preset).getColorCardName());
        click(row.findViewById(R.id.color_card_name));
        // Clicking a preset card's name leaves its delete button hidden, and the storage checks
        // below show nothing changed.
        assertEquals(View.GONE, row.findViewById(R.id.iv_swipelayout_delete).getVisibility());
        assertEquals(cards, ColorCardStorage.getAllColorCardModels().size());
        assertEquals(name, ColorCardStorage.getColorCardModel(list.get(preset).getColorCardModel().getId()).getName());
    }

    @Test
    public void historyKeepsNewestFirstWithoutRepeatsUpToItsSize() {
        openEditor();
        ColorModel model = ColorModel.getInstance();
        // The history's size comes from the history_color_count resource.
        int size = work.getResources().getInteger(R.integer.history_color_count);
        // Adding size + 2 distinct colours pushes the two oldest out; with size 10, colours 1 to
        // 12 are added and 12 down to 3 remain.
        for (int i = 1; i <= size + 2; i++) {
            assertTrue(model.addColorRecord(new ColorEntity(0xFF000000 | i)));
        }
        // Adding the newest colour again is refused as a repeat.
        assertFalse(model.addColorRecord(new ColorEntity(0xFF000000 | (size + 2))));
        ColorEntity[] history = model.loadHistoryColors();
        assertEquals(size, history.length);
        assertEquals(0xFF000000 | (size + 2), history[0].getRgb());
        // The oldest colour kept is 3, as 1 and 2 fell out.
        assertEquals(0xFF000003, history[size - 1].getRgb());
    }

    @Test
    public void hexIsPaddedOrCutToSixDigits() {
        View picker = openPicker();
        enterHex(picker, "1f");
        // A short entry is padded with zeros on the right: "1f" becomes 1F0000.
        assertEquals(0xFF1F0000, brushColour());
        enterHex(picker, "12345678");
        // A long entry keeps its first six digits: "12345678" becomes 123456.
        assertEquals(0xFF123456, brushColour());
        // typed into the field, letters past F are dropped with a note saying what it takes
        EditText field = picker.findViewById(R.id.hex_edittext).findViewById(R.id.color_hex);
        tap(field);
        field.setText("12xz");
        settle();
        // Characters outside the hex digits are removed as they are typed, leaving "12", and a
        // toast names what the field takes.
        assertEquals("12", field.getText().toString());
        assertEquals(work.getString(R.string.edit_color_toast),
            ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_pattern_text)).getText().toString());
    }

    @Test
    public void fileThatIsNoColourCardIsNotImported() throws IOException {
        View picker = openCards();
        File text = new File(work.getCacheDir(), "notes.txt");
        // A plain text file stands for a file that is not a colour card.
        Files.write(text.toPath(), "not a card".getBytes(StandardCharsets.UTF_8));
        int cards = ColorCardStorage.getAllColorCardModels().size();
        click(picker.findViewById(R.id.iv_create_color_card));
        chooseMenuRow(1);
        Intent pick = shadowOf(work).getNextStartedActivityForResult().intent;
        // The text file's uri comes back as the picked file.
        shadowOf(work).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        settle();
        assertEquals(work.getString(R.string.color_card_import_format_error),
            ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_pattern_text)).getText().toString());
        // The failed import leaves the card count unchanged.
        assertEquals(cards, ColorCardStorage.getAllColorCardModels().size());
    }

    /** Records what the engine's quick fill is given. */
    @Implements(NativeToolkit.class)
    public static class FillRecorder extends ShadowNativeToolkit {
        /**
         * The fields are static so the test reads them without holding the shadow, and volatile so
         * a write from any thread is seen by waitFor's polling.
         */
        static volatile int colour;

        static volatile float threshold;

        static volatile float setting;

        @Override
        @Implementation
        protected boolean nativeQuickFill(float x, float y, int color, float tolerance, boolean isQuickSelect) {
            // The values are recorded, then the base shadow's fill runs so the layer is still
            // drawn.
            threshold = tolerance;
            colour = color;
            return super.nativeQuickFill(x, y, color, tolerance, isQuickSelect);
        }

        @Implementation
        protected void nativeSetProgressValue(float value) {
            // The setting is only recorded; the base shadow's method is not called.
            setting = value;
        }
    }

    // ---- the user's way in: launcher, consent, home, a new work, the editor ----

    private void openEditor() {
        // startHome and openNewWork come from the support base and walk the launcher, consent and
        // home screens to a new work.
        work = openNewWork(startHome());
    }

    private View openPicker() {
        openEditor();
        return showPicker();
    }

    private View showPicker() {
        // The colour picker menu item opens the picker as the latest popup window, whose content
        // view is returned.
        click(work.getFunctionMenuItem(FunctionType.COLOR_PICKER).get());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private void closePicker() {
        // Dismissing the popup closes the picker, which commits its colour to the history, as the
        // history test relies on.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        settle();
    }

    private View openCards() {
        View picker = openPicker();
        // Tab 3 of the mode selector is the Cards mode.
        click(find(picker.findViewById(R.id.sl_color), HwSelector.class).getTextViewAt(3));
        return picker;
    }

    /** Types a colour into the hex field, whose Hex label reads on the panel, and confirms it. */
    private static void enterHex(View picker, String hex) {
        // The Hex label must be readable before the field is used.
        readable(picker.findViewById(R.id.hex_edittext).findViewById(R.id.title));
        EditText field = picker.findViewById(R.id.hex_edittext).findViewById(R.id.color_hex);
        tap(field);
        field.setText(hex);
        // The Done editor action confirms the entry as the keyboard's Done key would; the text
        // alone is not applied.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
    }

    private void createCard(View picker) {
        click(picker.findViewById(R.id.iv_create_color_card));
        // Row 0 of the create menu makes a new card.
        chooseMenuRow(0);
    }

    private static void chooseMenuRow(int row) {
        // The menu is found in whichever window holds the list_view id, searched from the newest.
        ListView menu = (ListView) popupView(R.id.list_view);
        pick(menu, row);
    }

    private static View cardView(View picker, String name) {
        List<ColorCardItem> cards = ColorModel.getInstance().getColorCardList();
        int index = 0;
        // The card list is searched in model order by name; the first match wins, and a missing
        // name throws at the end of the list.
        while (!name.equals(cards.get(index).getColorCardName())) {
            index++;
        }
        RecyclerView list = picker.findViewById(R.id.rl_color_card);
        // Only laid-out positions have a view holder, so the list is scrolled to the card before
        // asking for it.
        list.scrollToPosition(index);
        settle();
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /** The page of the picker's mode pager that shows now. */
    private static View currentPage(View picker) {
        ViewPager2 pager = find(picker, ViewPager2.class);
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
    }

    /** The word a tab of the Colour/Paper bar shows: its large label when selected, its small one when not. */
    private static TextView word(View tab) {
        TextView small = tab.findViewById(com.google.android.material.R.id.smallLabel);
        // Only one of the two labels shows at a time, so the shown one is taken and then checked
        // as seen.
        TextView word = small.isShown() ? small : tab.findViewById(com.google.android.material.R.id.largeLabel);
        seen(word);
        return word;
    }

    /**
     * A finger slides the card to the left by its name until its buttons show; returns the card.
     */
    private static View swipeOpen(View card) {
        SwipeLayout swipe = card.findViewById(R.id.swipe);
        // The finger starts at 80% of the width and, in four moves of 15% each, slides 60% left;
        // for a 500 px card it goes from 400 to 100.
        float x = swipe.getWidth() * 0.8f;
        float y = card.findViewById(R.id.content_name).getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 20L * step, MotionEvent.ACTION_MOVE,
                x - step * swipe.getWidth() * 0.15f, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x - swipe.getWidth() * 0.6f, y, 0));
        settle();
        // the revealed panel lies within the card, beside its slid surface
        assertEquals(SwipeLayout.Status.Open, swipe.getOpenStatus());
        View panel = card.findViewById(R.id.bottom_wrapper);
        // The revealed panel must lie between the card's left and right edges.
        assertTrue(panel.getLeft() >= 0 && panel.getRight() <= swipe.getWidth());
        return card;
    }

    private static String title(View card) {
        return ((TextView) card.findViewById(R.id.color_card_name)).getText().toString();
    }

    private void dragBallToCanvas() {
        View ball = work.getFunctionMenuItem(FunctionType.COLOR_PICKER).get();
        int[] at = new int[2];
        // The ball's centre is taken in screen coordinates.
        ball.getLocationOnScreen(at);
        float x = at[0] + ball.getWidth() / 2f;
        float y = at[1] + ball.getHeight() / 2f;
        // The drop point is 300 px below the bottom of the right menu.
        float canvasY = work.getBinding().horizontalRightMenu.getBottom() + 300f;
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, canvasY, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, canvasY, 0));
        settle();
    }

    private static void longPress(View list, View item) {
        // The item's centre is taken in the list's own coordinates, from its left and top.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Resting one second lets the long press fire before the finger moves.
        Host.idle(Duration.ofSeconds(1));
        // the finger rests, then leaves with the slight drift of a real press
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + 2, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + 2, y, 0));
        settle();
    }

    /**
     * Builds a one-pointer stylus event at half pressure, timed 16 ms after the previous one per
     * index, with stylus as the source.
     */
    private static MotionEvent penEvent(long start, int index, int action, float x, float y) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.toolType = MotionEvent.TOOL_TYPE_STYLUS;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = x;
        coords.y = y;
        coords.pressure = 0.5f;
        return MotionEvent.obtain(start, start + 16L * index, action, 1, new MotionEvent.PointerProperties[] {properties},
            new MotionEvent.PointerCoords[] {coords}, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_STYLUS, 0);
    }

    private int brushColour() {
        // Reads the engine shadow's colour at index 0, which the tests take as the brush colour.
        return ShadowAttributeManager.color(0);
    }

    private static int blockColour(ColorBlockModel block) {
        // HSVToColor gives an opaque colour, so the result compares with the 0xFF constants.
        return android.graphics.Color.HSVToColor(new float[] {block.getHue(), block.getSaturation(), block.getBrightness()});
    }

    /** The stored card with the largest position, which the list shows first. */
    private static ColorCardModel newest() {
        // get throws if storage holds no cards.
        return ColorCardStorage.getAllColorCardModels().stream()
            .max(Comparator.comparingDouble(ColorCardModel::getPosition)).get();
    }

    /** The stored cards' names in list order (largest position first). */
    private static List<String> names() {
        // Sorting by position in reverse gives the list's top card first.
        return ColorCardStorage.getAllColorCardModels().stream()
            .sorted(Comparator.comparingDouble(ColorCardModel::getPosition).reversed())
            .map(ColorCardModel::getName).collect(Collectors.toList());
    }

    private static List<String> names(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        // Only laid-out children are named, in child order.
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(title(list.getChildAt(i)));
        }
        return shown;
    }

    /** Runs the main looper one task at a time over a few frames, as the screen's frames come. */
    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Each pass advances the clock 16 ms and runs one main-looper task, so scrolling and
            // drag callbacks move one step at a time.
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    private static View popupView(int id) {
        // WindowManagerGlobal keeps every window's root view in its private mViews list.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        // The search runs from the newest window back, so a view in the latest popup is found
        // first.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no popup view");
    }
}
