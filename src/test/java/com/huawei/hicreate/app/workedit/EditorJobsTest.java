/*
 * Runs user journeys through the drawing editor under Robolectric and checks their results in
 * engine shadows, the work's database row, shared preferences, toasts, dialogs and view state.
 * Most tests call openEditor first, which grants camera and storage, opens a new work and stores
 * the activity and works id in fields that the helpers read. Touch input goes through private
 * helpers that build MotionEvents by hand: multi-finger taps and drags on the canvas, slides on
 * side bars and seek bars, and presses on the window. Between events, time is moved with
 * Host.idle, Host.sleep or ShadowSystemClock, to suit the gesture. Lookups for text, tabs, modes
 * and ring buttons throw AssertionError when nothing matches, so a missing control fails where it
 * is sought.
 */
package com.huawei.hicreate.app.workedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.AppTestSupport;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.data.viewmodel.BrushModel;
import com.huawei.hicreate.app.workedit.data.constants.SelectionMode;
import com.huawei.hicreate.app.workedit.data.constants.TransformMode;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.app.workedit.functionmanager.SideBarManager;
import com.huawei.hicreate.app.workedit.statemachine.DrawStateMachine;
import com.huawei.hicreate.app.workedit.statemachine.constants.State;
import com.huawei.hicreate.app.workedit.functionmanager.DrawingGuidePopupManager;
import com.huawei.hicreate.app.workedit.view.widget.BottomParentLayout;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSwitch;
import com.huawei.hicreate.app.workedit.view.widget.PreciseSeekBar;
import com.huawei.hicreate.app.workedit.view.widget.ParentPicReferenceView;
import com.huawei.hicreate.app.workedit.view.widget.SideBar;
import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.databinding.LayoutDrawingGuidePopupBinding;
import com.huawei.hicreate.databinding.LayoutPaintPreviewBinding;
import com.huawei.hicreate.host.Host;
import com.huawei.hicreate.host.engine.ShadowAttributeManager;
import com.huawei.hicreate.host.engine.ShadowSelectedRegionEngine;
import com.huawei.hicreate.host.engine.ShadowWorks;
import com.huawei.hicreate.nativelib.brushengine.BrushEngine;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushConstants.BrushType;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.drawingguideengine.AuxiliaryLineType;
import com.huawei.hicreate.nativelib.drawingguideengine.DrawingGuideEngine;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;
import com.huawei.hicreate.nativelib.selectedregionengine.SelectedRegionEngine;
import com.huawei.uikit.hwselector.widget.HwSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Editor jobs, each starting from the launcher: consent, home, a work opened in the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest extends AppTestSupport {
    /**
     * Editor activity of the current test; reassigned when a test opens a second work.
     */
    private WorkActivity work;

    /**
     * Id of the open work, used for WorksDao rows and ShadowWorks layers and strokes.
     */
    private String worksId;

    /**
     * Consent, home, a new work from the first preset size, its first-use guide left; every tool answers (the first
     * work's video tour, which turns them off, doesn't run in it). Camera and storage were granted to the app.
     */
    private void openEditor() {
        // Granting comes before the home screen starts, so the permissions are in place before any
        // screen checks them.
        grantPermissions();
        work = openNewWork(startHome());
        worksId = ShadowWorks.currentWorksId();
    }

    private static void grantPermissions() {
        // Granted on the application's shadow, so checks made against the app context see them as
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private WorkViewModel viewModel() {
        return WorkViewModel.getWorkViewModel(work).get();
    }

    private String activeLayerId() {
        // The active layer as the view model reports it, so it follows changes made by drops,
        // imports and layer detection.
        return viewModel().getWorksData().getValue().getActiveLayer().getId();
    }

    private View menuItem(FunctionType type) {
        return work.getFunctionMenuItem(type).get();
    }

    /** Fingers put down one after another and lifted at once, without moving. */
    private void fingersTap(int fingers) {
        // Every event shares the down time start; finger i goes down 10 ms after finger i - 1 and
        // sits at x = 100 + 80i, y 300, so three fingers sit at 100, 180 and 260.
        long start = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + 80 * i;
            coords[i].y = 300;
        }
        for (int i = 0; i < fingers; i++) {
            // After the first finger, the pointer index goes into the action's index bits and the
            // count passed is i + 1; the second finger's event is POINTER_DOWN for index 1, with
            // two pointers.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                : MotionEvent.ACTION_POINTER_DOWN | (i << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            touch(start, start + 10L * i, action, i + 1, properties, coords);
        }
        // Fingers lift from the last to the first, and only the final lift is a plain ACTION_UP
        // with one pointer; for three fingers the lifts come at start + 110, + 120 and + 130 ms.
        for (int i = fingers - 1; i >= 0; i--) {
            int action = i == 0 ? MotionEvent.ACTION_UP
                : MotionEvent.ACTION_POINTER_UP | (i << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            touch(start, start + 100L + 10L * (fingers - i), action, i + 1, properties, coords);
        }
    }

    /** One finger put down on the canvas, moved to another point and lifted. */
    private void fingerDrag(float fromX, float fromY, float toX, float toY) {
        // Four events, each 20 ms after the one before: down at the start, a move halfway, a move
        // at the end, and up at the end.
        long start = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties()};
        properties[0].toolType = MotionEvent.TOOL_TYPE_FINGER;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // part is min(i, 2) / 2, giving 0, 0.5, 1, 1 for the four events; from (200, 300) to
            // (320, 360) the points are (200, 300), (260, 330), (320, 360), (320, 360).
            float part = Math.min(i, 2) / 2f;
            coords[0].x = fromX + (toX - fromX) * part;
            coords[0].y = fromY + (toY - fromY) * part;
            touch(start, start + 20L * i, actions[i], 1, properties, coords);
        }
        settle();
    }

    private void touch(long down, long time, int action, int count, MotionEvent.PointerProperties[] properties,
        MotionEvent.PointerCoords[] coords) {
        // Events go straight to the canvas surface, marked as touchscreen input with x and y
        // precision 1; whether the canvas sees a finger depends on the toolType the callers set in
        // properties.
        work.getBinding().canvasSurface.dispatchTouchEvent(MotionEvent.obtain(down, time, action, count, properties,
            coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
        // A 5 ms idle after each event lets queued work run before the next one arrives.
        Host.idle(Duration.ofMillis(5));
    }

    @Test
    public void penStrokeDrawsAndBackClosesTheWork() {
        grantPermissions();
        HomeActivity home = startHome();
        work = openFirstWork(home);
        worksId = ShadowWorks.currentWorksId();
        // The modification time before any drawing, compared later with the time the home shelf
        // shows.
        long opened = WorksDao.getItem(worksId).getModifyTime();
        // No strokes yet, so the single stroke below must make the count exactly 1.
        assertEquals(0, ShadowWorks.strokes(worksId));
        stroke(work, 100, 100, 150, 120, 220, 160, 300, 220);
        assertEquals(1, ShadowWorks.strokes(worksId));
        assertTrue(ShadowWorks.isDrawn(worksId, activeLayerId()));
        // the first work opens with the app's guide, so back first asks to leave the guide
        work.onBackPressed();
        // The 500 ms idle lets the leave dialog appear before it is read as the latest dialog.
        Host.idle(Duration.ofMillis(500));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Closing is complete once the activity is finishing and the engine reports no open work.
        waitFor(() -> work.isFinishing() && ShadowWorks.currentWorksId() == null);
        // The result code and the worksId extra checked here are what returnTo hands back to the
        // home screen below.
        assertEquals(4, shadowOf(work).getResultCode());
        assertEquals(worksId, shadowOf(work).getResultIntent().getStringExtra("worksId"));
        // closing saved the work: the shelf shows its new time and its stroke count
        returnTo(home, work.getIntent(), shadowOf(work).getResultCode(), shadowOf(work).getResultIntent());
        waitFor(() -> home.getWorksItemList().stream().anyMatch(item -> worksId.equals(item.getId())
            && item.getModifyTime() > opened && item.getWorksModel().getStrokesCount() == 1));
        // in a work without the guide, the first tap on the tool bar's back says what a second tap does
        work = openNewWork(home);
        click(menuItem(FunctionType.BACK));
        TextView hint = work.getBinding().backToast;
        // isShown plus a positive width prove the hint is laid out and visible, not only given
        // text.
        assertTrue(hint.isShown() && hint.getWidth() > 0);
        assertEquals(work.getString(R.string.back_gesture_prompt), hint.getText().toString());
        click(menuItem(FunctionType.BACK));
        waitFor(work::isFinishing);
    }

    @Test
    public void toolSelectChangesTheBrushType() {
        openEditor();
        click(menuItem(FunctionType.ERASER));
        // The brush type is read from the brush engine bound to this activity after each tool
        // click.
        assertEquals(BrushType.ERASURE, BrushEngine.getInstance(work).getCurrentBrushType());
        click(menuItem(FunctionType.DAUB));
        assertEquals(BrushType.DOODLE, BrushEngine.getInstance(work).getCurrentBrushType());
    }

    @Test
    public void opacityBarSetsTheOpacityAndSizeBarTheSize() {
        openEditor();
        // Size and alpha are read at index 0 of ShadowAttributeManager; each slide must change
        // only its own attribute and leave the other as it was.
        Integer size = ShadowAttributeManager.size(0);
        slide(work.getBinding().verticalLeftMenu.getSideBar(FunctionType.SIDE_OPACITY).get());
        Integer alpha = ShadowAttributeManager.alpha(0);
        // Null means the alpha was never set, which also fails.
        assertTrue(alpha != null && alpha < 100);
        assertEquals(size, ShadowAttributeManager.size(0));
        slide(work.getBinding().verticalLeftMenu.getSideBar(FunctionType.SIDE_SIZE).get());
        assertFalse(Objects.equals(size, ShadowAttributeManager.size(0)));
        assertEquals(alpha, ShadowAttributeManager.alpha(0));
    }

    /** A finger put on a side bar's lower part, held, drawn up to its middle and lifted. */
    private static void slide(View bar) {
        // x is the bar's horizontal centre; the finger goes from 90% of the height up through 70%
        // to 50%.
        float x = bar.getWidth() / 2f;
        seen(bar, x, bar.getHeight() * 0.9f);
        long down = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, bar.getHeight() * 0.9f, 0));
        // the bar tells a drag from a tap by the time the finger stays down
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        for (float y : new float[] {bar.getHeight() * 0.7f, bar.getHeight() * 0.5f}) {
            // Move events take the shadow clock's current time, so each is 20 ms after the
            // previous, and all come after the 200 ms hold.
            bar.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x,
            bar.getHeight() * 0.5f, 0));
        settle();
    }

    @Test
    public void sizeBarPreviewAddsAnAnchorAndRemovesIt() {
        openEditor();
        SideBar size = work.getBinding().verticalLeftMenu.getSideBar(FunctionType.SIDE_SIZE).get();
        // The progress is read before the preview, and the anchor is then sought by this same
        // value.
        int progress = size.getProgress();
        // a tap on the bar's thumb shows the preview; its button adds the size as an anchor
        tapThumb(size);
        // The preview binding is a private field of the side bar manager, read by reflection after
        // the first tap has shown it; this one binding is used for both clicks, so the test relies
        // on the manager keeping it across the close and the reopen.
        LayoutPaintPreviewBinding preview = ReflectionHelpers.getField(SideBarManager.getInstance(), "previewBinding");
        // The first click goes to sizeProgress and the second to alphaProgress; the assertions tie
        // the first to adding the anchor and the second to removing it.
        click(preview.sizeProgress);
        assertTrue(BrushModel.getInstance().getAnchors(0).get().contains(progress));
        // the preview closes and opens again on the anchor; its button now removes it
        tapThumb(size);
        tapThumb(size);
        click(preview.alphaProgress);
        assertFalse(BrushModel.getInstance().getAnchors(0).get().contains(progress));
    }

    /** A finger tap on a side bar's thumb. */
    private static void tapThumb(SideBar bar) {
        float x = bar.getWidth() / 2f;
        // thumbY is read from the bar's private field, so the tap lands on the thumb wherever the
        // current progress has put it.
        float y = ReflectionHelpers.getField(bar, "thumbY");
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point, 50 ms apart, make a tap and not a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    @Test
    public void undoAndRedoFromTheToolbarAndFingerTaps() {
        openEditor();
        stroke(work, 100, 100, 200, 200, 300, 260);
        View undo = menuItem(FunctionType.UNDO);
        View redo = menuItem(FunctionType.REDO);
        // Before any undo there is nothing to redo, so the redo item isn't clickable.
        assertFalse(redo.isClickable());
        click(undo);
        waitFor(() -> redo.isClickable() && !undo.isClickable());
        // toastText is null until a toast shows, so the equals stays false until the undo's toast
        // appears.
        waitFor(() -> work.getString(R.string.undo_paint_stroke).equals(toastText()));
        // The waits that follow show a three-finger tap redoes and a two-finger tap undoes.
        fingersTap(3);
        waitFor(() -> undo.isClickable() && !redo.isClickable());
        waitFor(() -> work.getString(R.string.redo_paint_stroke).equals(toastText()));
        fingersTap(2);
        waitFor(() -> redo.isClickable() && !undo.isClickable());
    }

    @Test
    public void moreMenuItemsReachTheirTargets() {
        openEditor();
        // moreMenuRow opens the more menu and returns the flip row, leaving the menu shown.
        View flip = moreMenuRow(work, R.string.more_canvas_flip);
        // the menu lies below its button, wholly on the screen, on a background of its own that its words read on
        View menu = latestPopup();
        int[] button = new int[2];
        int[] at = new int[2];
        // getLocationOnScreen fills [x, y]; the menu's top must be at or below the button's
        // bottom, and its bottom within the display height.
        menuItem(FunctionType.MORE).getLocationOnScreen(button);
        menu.getLocationOnScreen(at);
        assertTrue(at[1] >= button[1] + menuItem(FunctionType.MORE).getHeight());
        assertTrue(at[1] + menu.getHeight() <= menu.getResources().getDisplayMetrics().heightPixels);
        // The top-left pixel of the background bitmap must have alpha 255, fully opaque.
        assertEquals(255, Color.alpha(((BitmapDrawable) menu.getBackground()).getBitmap().getPixel(0, 0)));
        readable(find(flip, TextView.class));
        click(flip.findViewById(R.id.item_transform_horizontal));
        // The popup is dismissed through the application shadow before the flip is read from the
        // view model.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertTrue(viewModel().getWorksData().getValue().getTransformation().getHorizontalFlip());

        click(moreMenuRow(work, R.string.work_information));
        Dialog information = ShadowDialog.getLatestDialog();
        ((EditText) information.findViewById(R.id.work_name_edit)).setText("Renamed");
        click(information.findViewById(R.id.confirm_button));
        // Renaming is checked in the database row, and the wait allows the save to finish later.
        waitFor(() -> "Renamed".equals(WorksDao.getItem(worksId).getName()));

        click(moreMenuRow(work, R.string.copy_canvas));
        // Copying the canvas both fills the clipboard and writes copy/temp.png under the app's
        // files directory.
        waitFor(() -> clipboard().hasPrimaryClip());
        assertTrue(new File(work.getFilesDir(), "copy/temp.png").isFile());

        // The layer count before the import, so each later step adds one layer to it.
        int layers = ShadowWorks.layers(worksId).size();
        click(moreMenuRow(work, R.string.image_import));
        takePhoto(ShadowDialog.getLatestDialog().findViewById(R.id.to_camera));
        // The camera import adds exactly one layer and leaves the editor in the transform state.
        waitFor(() -> ShadowWorks.layers(worksId).size() == layers + 1);
        waitFor(() -> DrawStateMachine.getInstance().getCurrentState() == State.STATE_TRANSFORM);

        // the copied canvas is pasted from the menu as one more layer, once the menu has found it and turned its row on
        RecyclerView rows = (RecyclerView) moreMenuRow(work, R.string.public_paste).getParent();
        // The paste row is fetched anew for each check, so the wait sees the row as it is now.
        waitFor(() -> menuRow(rows, R.string.public_paste).isClickable());
        click(menuRow(rows, R.string.public_paste));
        waitFor(() -> ShadowWorks.layers(worksId).size() == layers + 2);
    }

    @Test
    public void workInformationCountsStrokesAndSavesTheAuthor() {
        openEditor();
        stroke(work, 100, 100, 200, 200, 300, 260);
        click(moreMenuRow(work, R.string.work_information));
        Dialog information = ShadowDialog.getLatestDialog();
        // statistics_layout switches the dialog to the tab that shows total_strokes.
        click(information.findViewById(R.id.statistics_layout));
        // the selected tab's word reads on the dialog
        readable(find(information.findViewById(R.id.statistics_layout), TextView.class));
        // Exactly one stroke was drawn, so the total shown is 1.
        assertEquals("1", ((TextView) information.findViewById(R.id.total_strokes)).getText().toString());
        ((EditText) information.findViewById(R.id.author_edit)).setText("Ann");
        click(information.findViewById(R.id.confirm_button));
        // The author is checked in the database row after confirm, waited for because the save may
        // finish later.
        waitFor(() -> "Ann".equals(WorksDao.getItem(worksId).getAuthorName()));
    }

    @Test
    public void ringCopiesTheLayerAndPastesItAsANewOne() {
        openEditor();
        stroke(work, 100, 100, 200, 200, 300, 260);
        click(work.getBinding().leftBottomMenu.getMenuItem(FunctionType.RING).get());
        // The ring is reopened before each action, since each click on one of its buttons is a
        // separate use of the ring.
        click(ringButton(R.drawable.ic_public_copy));
        waitFor(() -> clipboard().hasPrimaryClip());
        int layers = ShadowWorks.layers(worksId).size();
        click(work.getBinding().leftBottomMenu.getMenuItem(FunctionType.RING).get());
        // Paste is clicked only after the button turns enabled.
        waitFor(() -> ringButton(R.drawable.ic_public_paste).isEnabled());
        click(ringButton(R.drawable.ic_public_paste));
        waitFor(() -> ShadowWorks.layers(worksId).size() == layers + 1);
    }

    @Test
    public void ringEyedropperPicksThePaintColour() {
        openEditor();
        // The global setting is written before the straw is tapped, so it is in place when the tap
        // is handled.
        Settings.Global.putInt(work.getContentResolver(), "hw_support_color_picker", 1);
        click(work.getBinding().leftBottomMenu.getMenuItem(FunctionType.RING).get());
        click(ringButton(R.drawable.ic_straw));
        // The straw tap starts a service; only its action is checked, not a component.
        assertEquals("com.huawei.hiwrite.COLOR_PICKER",
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
        // pickColour writes the colour as JSON into a global setting and notifies observers of
        // that setting; the paint colour then reads 0xFF3366CC, the same RGB, fully opaque.
        pickColour("#3366CC");
        assertEquals(0xFF3366CC, work.getCurrentPaintColor());
    }

    @Test
    public void droppedImageBecomesALayerAndLayerDetectionPicksTheOneBelow() {
        openEditor();
        stroke(work, 100, 100, 200, 200, 300, 260);
        String drawn = activeLayerId();
        // A 40 x 30 PNG in the cache directory is the dropped file, passed as a raw file URI in
        // the clip.
        File image = new File(work.getCacheDir(), "drop.png");
        writePng(image);
        View decor = work.getWindow().getDecorView();
        ClipData clip = ClipData.newRawUri("image", Uri.fromFile(image));
        // Drag events go to the decor view: DRAG_STARTED first, then DROP carrying the clip.
        decor.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).build());
        decor.dispatchDragEvent(
            DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setClipData(clip).build());
        waitFor(() -> DrawStateMachine.getInstance().getCurrentState() == State.STATE_TRANSFORM);
        // The drop adds a layer and makes it active, so the active id differs from the drawn
        // layer's.
        assertFalse(drawn.equals(activeLayerId()));
        // Tapping Transform again leaves transform and returns to drawing.
        click(menuItem(FunctionType.TRANSFORM));
        waitFor(() -> DrawStateMachine.getInstance().getCurrentState() == State.STATE_DRAW);

        click(work.getBinding().leftBottomMenu.getMenuItem(FunctionType.RING).get());
        click(ringButton(R.drawable.ic_layer_detection));
        RecyclerView layers = find(latestPopup(), RecyclerView.class);
        // Layer detection lists two entries here; the second is the drawn layer below the dropped
        // image, and picking it makes that layer active.
        waitFor(() -> layers.getChildCount() == 2);
        click(layers.getChildAt(1).findViewById(R.id.layer_detection_item));
        waitFor(() -> drawn.equals(activeLayerId()));
    }

    @Test
    public void referenceImageIsAddedAndCleared() {
        openEditor();
        click(moreMenuRow(work, R.string.image_reference));
        ParentPicReferenceView reference = find(work.getWindow().getDecorView(), ParentPicReferenceView.class);
        click(reference.findViewById(R.id.tv_add_pic));
        takePhoto(ShadowDialog.getLatestDialog().findViewById(R.id.to_camera));
        waitFor(() -> !TextUtils.isEmpty(WorksDao.getItem(worksId).getReferenceImageUri()));
        // The stored reference is a file path, so File.isFile can check the photo was copied to
        // disk.
        assertTrue(new File(WorksDao.getItem(worksId).getReferenceImageUri()).isFile());

        click(reference.findViewById(R.id.iv_more));
        // The reference menu is the content of the latest popup window; the assertion shows its
        // entry 1 clears the image.
        ListView menu = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
            ListView.class);
        pick(menu, 1);
        assertTrue(TextUtils.isEmpty(WorksDao.getItem(worksId).getReferenceImageUri()));
    }

    @Test
    public void referenceWindowShowsTheCanvasMovesResizesAndPicksAColour() {
        openEditor();
        Settings.Global.putInt(work.getContentResolver(), "hw_support_color_picker", 1);
        click(moreMenuRow(work, R.string.image_reference));
        ParentPicReferenceView reference = find(work.getWindow().getDecorView(), ParentPicReferenceView.class);
        click(reference.findViewById(R.id.tv_add_pic));
        takePhoto(ShadowDialog.getLatestDialog().findViewById(R.id.to_camera));
        View picture = reference.findViewById(R.id.iv_pic);
        HwSelector tabs = find(reference.findViewById(R.id.sl_pic), HwSelector.class);
        // Tab 0 shows the live canvas and hides the picture; tab 1 shows the picture.
        click(tabs.getTextViewAt(0));
        assertEquals(View.VISIBLE, reference.findViewById(R.id.canvas_surface).getVisibility());
        assertEquals(View.GONE, picture.getVisibility());
        click(tabs.getTextViewAt(1));
        assertEquals(View.VISIBLE, picture.getVisibility());
        // the Canvas tab, not selected now, reads on the window
        readable(tabs.getTextViewAt(0));

        // the window opens right of the tool bar; its title strip moves it, its right edge widens it
        SharedPreferences settings = work.getSharedPreferences("settings_page_db", 0);
        Rect window = new Rect();
        reference.getGlobalVisibleRect(window);
        // The window's left edge lines up with the right edge of the tool bar's layout.
        assertEquals(work.getBinding().verticalLeftLayout.getRight(), window.left);
        int left = reference.getLeft();
        int top = reference.getTop();
        int width = reference.getWidth();
        // A press one pixel below the window's top at its centre, with no hold, moves the window
        // by (100, 80); a left margin of 300 becomes 400.
        press(window.centerX(), window.top + 1, 0, 100, 80);
        // The default of -1 makes a missing key fail the assertion.
        assertEquals(left + 100, settings.getInt("reference_margin_left", -1));
        assertEquals(top + 80, settings.getInt("reference_margin_top", -1));
        // Bounds are read again because the move changed them.
        reference.getGlobalVisibleRect(window);
        // One pixel inside the right edge, moved 40 px right, widens the window by 40.
        press(window.right - 1, window.centerY(), 0, 40, 0);
        assertEquals(width + 40, settings.getInt("reference_width", -1));

        // a long press on the picture picks the colour under the finger
        reference.getGlobalVisibleRect(window);
        // A 600 ms hold at the window's centre with a 1 px move counts as a long press on the
        // picture.
        press(window.exactCenterX(), window.exactCenterY(), 600, 1, 1);
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The picker service is started with is_long_click set, unlike the straw button's start.
        assertTrue(picker.getBooleanExtra("is_long_click", false));
        pickColour("#FF8800");
        assertEquals(0xFFFF8800, work.getCurrentPaintColor());
    }

    @Test
    public void selectionShapeAndFillReachTheEngine() {
        openEditor();
        click(menuItem(FunctionType.SELECTION));
        Host.idle(Duration.ofMillis(300));
        waitFor(() -> DrawStateMachine.getInstance().getCurrentState() == State.STATE_SELECTION);
        // The tab index comes from the shape enum, so the same value is later compared with the
        // engine's draw type.
        click(tab(R.id.mode_selector, SelectionMode.SelectionShapeMode.RECTANGULAR.getIndex()));
        waitFor(() -> SelectedRegionEngine.getInstance().getSelectionDrawType()
            == SelectionMode.SelectionShapeMode.RECTANGULAR.getIndex());
        // the other shapes' tabs and the mode row chosen (Add) read on the panel, which has its own background; each
        // shape's word lies whole on its tab's one line
        unselectedTabsRead(work.findViewById(R.id.mode_selector));
        View panel = work.findViewById(R.id.mode_selector);
        // Climbs the ancestors until the first BottomParentLayout, the panel whose background is
        // checked.
        while (!(panel instanceof BottomParentLayout)) {
            panel = (View) panel.getParent();
        }
        assertEquals(255, Color.alpha(((BitmapDrawable) panel.getBackground()).getBitmap().getPixel(0, 0)));
        HwSelector shapes = find(work.findViewById(R.id.mode_selector), HwSelector.class);
        // Each shape's label must fit on one line.
        for (int i = 0; i < shapes.getTabCount(); i++) {
            assertEquals(1, shapes.getTextViewAt(i).getLineCount());
        }
        selectedModeReads(R.id.selector);
        // In the selection state the stroke draws a rectangle selection, so the region stops being
        // empty.
        stroke(work, 100, 100, 200, 200, 300, 260);
        waitFor(() -> !SelectedRegionEngine.getInstance().isEmptySelectedRegion());
        click(work.findViewById(R.id.ll_function_fill));
        // Fill is done once the engine reports the fill colour status.
        waitFor(() -> SelectedRegionEngine.getInstance().getFillColorStatus());
    }

    @Test
    public void smartSelectionAsksOnFirstUseThenSelectsTheTappedObject() {
        openEditor();
        click(menuItem(FunctionType.SELECTION));
        waitFor(() -> DrawStateMachine.getInstance().getCurrentState() == State.STATE_SELECTION);
        click(tab(R.id.mode_selector, SelectionMode.SelectionShapeMode.AUTO.getIndex()));
        // On first use, choosing the auto shape shows a consent dialog; its positive button
        // accepts.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // the model loads and reads the canvas on the AI thread; a failure would fall back to hand-painted
        settle();
        assertEquals(SelectionMode.SelectionShapeMode.AUTO.getIndex(),
            SelectedRegionEngine.getInstance().getSelectionDrawType());
        // The first-open flag defaults to true, so a missing key fails too; false means the dialog
        // won't show again.
        assertFalse(work.getSharedPreferences("settings_page_db", 0)
            .getBoolean("first_open_smart_selection_pop", true));
        // a tap on the canvas asks the model for the object there; its mask becomes the selection (the engine
        // stand-in takes view coordinates as the 256 x 160 px work's, so the tap lies within them, beside the bars)
        assertTrue(SelectedRegionEngine.getInstance().isEmptySelectedRegion());
        tap(work.getBinding().canvasSurface, 200, 150);
        waitFor(() -> !SelectedRegionEngine.getInstance().isEmptySelectedRegion());
    }

    /** A tap on the canvas beside the selection panel, which lies over the canvas's middle. */
    private void tapCanvas() {
        View canvas = work.getBinding().canvasSurface;
        // A quarter across and half down the canvas; on a 1080 x 1920 canvas that is (270, 960).
        tap(canvas, canvas.getWidth() / 4f, canvas.getHeight() / 2f);
    }

    @Test
    public void wandTapOpensTheTolerancePopupAndStoresItsValue() {
        openEditor();
        click(menuItem(FunctionType.SELECTION));
        waitFor(() -> DrawStateMachine.getInstance().getCurrentState() == State.STATE_SELECTION);
        click(tab(R.id.mode_selector, SelectionMode.SelectionShapeMode.WAND.getIndex()));
        tapCanvas();
        // The tolerance popup is waited for, since it appears after the canvas tap is handled.
        waitFor(() -> latestPopup().findViewById(R.id.wand_selection_seek_bar) != null);
        HiCreateSeekBar tolerance = latestPopup().findViewById(R.id.wand_selection_seek_bar);
        PreciseSeekBar slider = find(tolerance, PreciseSeekBar.class);
        // The slider is dragged from x 1 to its middle along its vertical centre, so progress must
        // rise above 0.
        drag(slider, 1, slider.getHeight() / 2f, slider.getWidth() / 2f, slider.getHeight() / 2f);
        assertTrue(tolerance.getProgress() > 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // The value is stored as progress / 100 when the popup closes; progress 50 is stored as
        // 0.5, and the delta 0 demands exact equality.
        assertEquals(tolerance.getProgress() / 100f,
            work.getSharedPreferences("create_common_sp", 0).getFloat("WandSelectionTolerance", -1), 0f);
    }

    @Test
    @Config(shadows = FeatherRecorder.class)
    public void featherBarTellsTheEngineItsDragStartsThenEnds() {
        openEditor();
        click(menuItem(FunctionType.SELECTION));
        waitFor(() -> DrawStateMachine.getInstance().getCurrentState() == State.STATE_SELECTION);
        stroke(work, 100, 100, 200, 200, 300, 260);
        waitFor(() -> !SelectedRegionEngine.getInstance().isEmptySelectedRegion());
        click(work.findViewById(R.id.ll_function_feather));
        PreciseSeekBar slider = find(latestPopup(), PreciseSeekBar.class);
        seen(slider, 1, slider.getHeight() / 2f);
        // Cleared after the popup opened and the slider was checked, so only the drag's calls are
        // kept.
        FeatherRecorder.STATES.clear();
        drag(slider, 1, slider.getHeight() / 2f, slider.getWidth() / 2f, slider.getHeight() / 2f);
        // Only the first and the last phases are checked; any calls in between are not.
        assertEquals(WorksConstant.SlideState.START, FeatherRecorder.STATES.get(0));
        assertEquals(WorksConstant.SlideState.END, FeatherRecorder.STATES.get(FeatherRecorder.STATES.size() - 1));
    }

    /** Records the slide phases the selection engine's feather is given. */
    @Implements(SelectedRegionEngine.class)
    public static class FeatherRecorder extends ShadowSelectedRegionEngine {
        /**
         * A thread-safe list, so adds from any thread and reads on the test thread don't clash; it
         * is static and lives across tests, which is why the test clears it.
         */
        static final List<WorksConstant.SlideState> STATES = new CopyOnWriteArrayList<>();

        /**
         * Replaces the engine method through the Robolectric shadow: it records the phase and
         * returns 0 without doing any feather work.
         */
        @Implementation
        protected int setFeatherValue(int featherValue, WorksConstant.SlideState slideState) {
            STATES.add(slideState);
            return 0;
        }
    }

    @Test
    public void transformGestureLetsResetBeTapped() {
        openEditor();
        // a layer with something on it to transform
        stroke(work, 100, 100, 200, 200, 300, 260);
        click(menuItem(FunctionType.TRANSFORM));
        waitFor(() -> DrawStateMachine.getInstance().getCurrentState() == State.STATE_TRANSFORM);
        View reset = work.findViewById(R.id.iv_transform_reset);
        // With nothing transformed yet, Reset is not clickable.
        assertFalse(reset.isClickable());
        // A one-finger drag on the canvas moves the layer, which makes Reset tappable.
        fingerDrag(200, 300, 320, 360);
        waitFor(reset::isClickable);
        click(reset);
        waitFor(() -> !reset.isClickable());
        // a flip after the reset makes Reset tappable again, and it resets again
        click(work.findViewById(R.id.iv_transform_horizontal));
        waitFor(reset::isClickable);
        click(reset);
        waitFor(() -> !reset.isClickable());
    }

    @Test
    public void transformModeIsSaved() {
        openEditor();
        // a layer with something on it to transform
        stroke(work, 100, 100, 200, 200, 300, 260);
        click(menuItem(FunctionType.TRANSFORM));
        waitFor(() -> DrawStateMachine.getInstance().getCurrentState() == State.STATE_TRANSFORM);
        click(tab(R.id.mode_selector, TransformMode.DISTORFORM.getIndex()));
        // Free and Warp, now not selected, read on the panel
        unselectedTabsRead(work.findViewById(R.id.mode_selector));
        // The mode is stored under mode_key by its enum name; the default of an empty string fails
        // if nothing was saved.
        assertEquals(TransformMode.DISTORFORM.name(),
            work.getSharedPreferences("transform_mode_db", 0).getString("mode_key", ""));
    }

    @Test
    public void drawingGuideIsAppliedFromTheMoreMenu() {
        openEditor();
        // The switch is tapped, not clicked, to turn the guide on from the more menu row.
        tap(find(moreMenuRow(work, R.string.symmetry_guide), HiCreateSwitch.class));
        // The popup is dismissed through the application shadow before the guide state is read.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertTrue(DrawingGuideEngine.getInstance().getCurrentDrawingGuideModel().getOpenDrawingGuide());
        click(find(moreMenuRow(work, R.string.symmetry_guide), ImageView.class));
        waitFor(() -> DrawStateMachine.getInstance().getCurrentState() == State.STATE_GUIDE);
        // Tab 2 is the symmetry tab, the one whose line type is asserted on confirm.
        click(tab(R.id.big_category_selector, 2));
        // 2D grid and Perspective and the symmetry's mode row chosen read on the panel; so do assisted drawing and
        // axial symmetry, each turned on
        unselectedTabsRead(work.findViewById(R.id.big_category_selector));
        selectedModeReads(R.id.small_category_selector);
        View panel = work.getWindow().getDecorView();
        for (int label : new int[] {R.string.panels_assisted_drawing, R.string.panels_axial_symmetry}) {
            // Each label's parent, the row holding it, is clicked to turn the option on.
            click((View) withText(panel, label).getParent());
            readable(withText(panel, label));
        }
        click(work.findViewById(R.id.confirm));
        waitFor(() -> DrawStateMachine.getInstance().getCurrentState() == State.STATE_DRAW);
        // Confirm applies the symmetry line type and returns to drawing.
        assertEquals(AuxiliaryLineType.SYMMETRY.getRawValue(),
            DrawingGuideEngine.getInstance().getCurrentDrawingGuideModel().getAuxiliaryLineType());
    }

    @Test
    public void drawingGuideColourIsTheOneChosen() {
        openEditor();
        tap(find(moreMenuRow(work, R.string.symmetry_guide), HiCreateSwitch.class));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        click(find(moreMenuRow(work, R.string.symmetry_guide), ImageView.class));
        waitFor(() -> DrawStateMachine.getInstance().getCurrentState() == State.STATE_GUIDE);
        // the perspective tab shows the colour bar in the panel (the symmetry tab keeps it in the edit popup)
        click(tab(R.id.big_category_selector, 1));
        // The guide binding is a private field of the popup manager, read by reflection to reach
        // the colour bar.
        LayoutDrawingGuidePopupBinding guide = ReflectionHelpers.getField(DrawingGuidePopupManager.getInstance(),
            "guideBinding");
        PreciseSeekBar colours = find(guide.symmetryLayout.colorSeekBar, PreciseSeekBar.class);
        // to the slider's right end: the last colour of its gradient, white
        seen(colours, 1, colours.getHeight() / 2f);
        // The finger goes to twice the slider's width, past its end, so the value ends at the last
        // colour whatever the exact width.
        drag(colours, 1, colours.getHeight() / 2f, colours.getWidth() * 2f, colours.getHeight() / 2f);
        assertEquals(Color.WHITE, DrawingGuideEngine.getInstance().getCurrentDrawingGuideModel().getColor());
        click(work.findViewById(R.id.confirm));
        waitFor(() -> DrawStateMachine.getInstance().getCurrentState() == State.STATE_DRAW);
        // The colour is read again after confirm, so it survives leaving the guide state.
        assertEquals(Color.WHITE, DrawingGuideEngine.getInstance().getCurrentDrawingGuideModel().getColor());
    }

    @Test
    public void drawingGuideGridSizeFollowsItsBar() {
        openEditor();
        // the guide's switch turns the row's edit button on
        tap(find(moreMenuRow(work, R.string.symmetry_guide), HiCreateSwitch.class));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        click(find(moreMenuRow(work, R.string.symmetry_guide), ImageView.class));
        waitFor(() -> DrawStateMachine.getInstance().getCurrentState() == State.STATE_GUIDE);
        click(tab(R.id.big_category_selector, 0));
        // the grid tab's bar: the first in the guide panel
        HiCreateSeekBar grid = find(work.findViewById(R.id.content_view), HiCreateSeekBar.class);
        slide(grid, 0.7f);
        assertTrue(grid.getProgress() > 0);
        // The grid size in the engine equals the bar's progress exactly.
        assertEquals(grid.getProgress(), DrawingGuideEngine.getInstance().getCurrentDrawingGuideModel().getGridSize());
        // the edit button opens the line's colour, opacity and thickness bars; the opacity bar moves the opacity
        click(work.findViewById(R.id.layout_edit_guide));
        // The three line bars share one parent; its child 1 is the opacity bar.
        ViewGroup bars = (ViewGroup) find(latestPopup(), HiCreateSeekBar.class).getParent();
        HiCreateSeekBar opacity = (HiCreateSeekBar) bars.getChildAt(1);
        // The opacity before the slide, so the test can show the slide changed it.
        int before = DrawingGuideEngine.getInstance().getCurrentDrawingGuideModel().getOpacity();
        slide(opacity, 0.3f);
        assertTrue(opacity.getProgress() != before);
        assertEquals(opacity.getProgress(), DrawingGuideEngine.getInstance().getCurrentDrawingGuideModel().getOpacity());
    }

    /** A finger drags a seek bar's slider from its start to the given fraction of its width. */
    private static void slide(HiCreateSeekBar bar, float fraction) {
        // Down and a move at x 1, then a move and the up at fraction times the width, each 20 ms
        // apart; 0.7 on a 500 px slider ends at 350.
        View slider = bar.findViewById(R.id.sb_progress);
        float y = slider.getHeight() / 2f;
        seen(slider, 1, y);
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 1, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, slider.getWidth() * fraction, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, slider.getWidth() * fraction, y, 0));
        settle();
    }

    @Test
    public void cropChangesTheWorkSize() {
        openEditor();
        click(moreMenuRow(work, R.string.crop_canva_adjust));
        waitFor(() -> DrawStateMachine.getInstance().getCurrentState() == State.STATE_CLIP);
        EditText width = (EditText) work.findViewById(R.id.edit_width);
        // Focus comes first so the new text is handled as input in a focused field.
        width.requestFocus();
        width.setText("200");
        // the valid width and the layer count it allows read on the panel
        readable(width);
        readable(work.findViewById(R.id.max_layers));
        // each field has its word, and the ruler's white ticks and degrees lie on a dark backing
        View ruler = work.findViewById(R.id.view_group_ruler);
        for (int word : new int[] {R.string.panels_width, R.string.panels_height, R.string.panels_resolution,
            R.string.home_canvas_max_layers}) {
            TextView label = withText((View) ruler.getParent(), word);
            seen(label);
            readable(label);
        }
        seen(ruler);
        // The ruler's backing must be a ColorDrawable; its colour must be opaque with luminance
        // under 0.05, near black.
        int backing = ((android.graphics.drawable.ColorDrawable) ruler.getBackground()).getColor();
        assertTrue(Color.alpha(backing) == 255 && Color.luminance(backing) < 0.05f);
        click(work.findViewById(R.id.apply_button));
        // The new width is checked in the database row after apply.
        waitFor(() -> WorksDao.getItem(worksId).getPixelWidth() == 200);
        waitFor(() -> DrawStateMachine.getInstance().getCurrentState() == State.STATE_DRAW);
    }

    @Test
    public void cancelledCropKeepsTheWorkSize() {
        openEditor();
        int width = WorksDao.getItem(worksId).getPixelWidth();
        click(moreMenuRow(work, R.string.crop_canva_adjust));
        EditText input = (EditText) work.findViewById(R.id.edit_width);
        input.requestFocus();
        // The width typed is 56 less than the current one, so 256 becomes 200; cancel must leave
        // the stored width unchanged.
        input.setText(String.valueOf(width - 56));
        click(work.findViewById(R.id.cancel_button));
        waitFor(() -> DrawStateMachine.getInstance().getCurrentState() == State.STATE_DRAW);
        assertEquals(width, WorksDao.getItem(worksId).getPixelWidth());
    }

    @Test
    public void preferenceSettingsPersist() {
        openEditor();
        click(moreMenuRow(work, R.string.preference_settings));
        Dialog settings = ShadowDialog.getLatestDialog();
        click(settings.findViewById(R.id.coloring_delay_switch));
        click(settings.findViewById(R.id.confirm_button));
        // Turning the delay switch on stores 9999 as the delay; the default 0 makes a missing key
        // fail.
        assertEquals(9999f, work.getSharedPreferences("settings_page_db", 0).getFloat("coloring_delay_time", 0), 0f);
    }

    /** The text of the toast shown last, or null. */
    private static String toastText() {
        // Null when no toast has shown yet; otherwise the text of the custom view's message.
        return ShadowToast.getLatestToast() == null ? null
            : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_pattern_text)).getText()
                .toString();
    }

    @Test
    public void preferenceRowsAndButtonsReadTheirLabelsAndOpenTheirPages() {
        openEditor();
        click(moreMenuRow(work, R.string.preference_settings));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (int label : new int[] {R.string.preference_settings, R.string.cancel, R.string.simple_dialog_confirm,
            R.string.panels_pref_export, R.string.panels_pref_interface, R.string.coloring_pick_delay_tips}) {
            // withText asserts each label is present and visible; its result is not needed.
            withText(dialog, label);
        }
        // the stylus row opens the pressure page: its curve, reset and stability bar are labelled
        click((View) withText(dialog, R.string.panels_pref_stylus).getParent());
        withText(dialog, R.string.panels_pressure_curve);
        withText(dialog, R.string.panels_stability);
        // The reset control is checked by id and its text, not by a text search.
        assertEquals(work.getString(R.string.reset),
            ((TextView) dialog.findViewById(R.id.pressure_reset)).getText().toString());
        // the export row opens the watermark switch, which is saved on confirm
        click((View) withText(dialog, R.string.panels_pref_export).getParent());
        withText(dialog, R.string.panels_export_watermark);
        // The switch state before the click, so the saved value must be its opposite.
        boolean watermark = ((Checkable) dialog.findViewById(R.id.image_export_switch)).isChecked();
        click(dialog.findViewById(R.id.image_export_switch));
        click(dialog.findViewById(R.id.confirm_button));
        assertEquals(!watermark, viewModel().getExportImageWithWatermarkSp());
    }

    /** The text view showing the given string in a view tree; a finger can see it. */
    private TextView withText(View root, int res) {
        // Searches the tree by exact text, then asserts the view is shown and has a size, so a
        // hidden or unmeasured label fails.
        TextView found = findText(root, work.getString(res));
        assertTrue("no text " + work.getString(res), found != null && found.isShown() && found.getWidth() > 0
            && found.getHeight() > 0);
        return found;
    }

    private static TextView findText(View view, String text) {
        // Pre-order depth-first search: a view is checked before its children, and the first match
        // wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View tab(int selector, int index) {
        // The tab's text view inside the first selector widget found under the given view.
        return find(work.findViewById(selector), HwSelector.class).getTextViewAt(index);
    }

    /** The selected row of a mode list shows its word, which reads on the panel. */
    private void selectedModeReads(int list) {
        RecyclerView rows = find(work.findViewById(list), RecyclerView.class);
        // Children are scanned in layout order, and the first selected row is checked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).isSelected()) {
                TextView word = rows.getChildAt(i).findViewById(R.id.mode_description);
                seen(word);
                readable(word);
                return;
            }
        }
        // No child was selected, which fails the test.
        throw new AssertionError("no selected mode");
    }

    private ClipboardManager clipboard() {
        // The editor's clipboard service, checked for a primary clip after copies.
        return (ClipboardManager) work.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** The camera app: takes the photo the editor asks for and returns it. */
    private void takePhoto(View cameraButton) {
        click(cameraButton);
        // The camera intent's EXTRA_OUTPUT URI gives the file name; the PNG is written under the
        // public DCIM directory with that name, then RESULT_OK is delivered with no data.
        Intent capture = shadowOf(work).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
            output.getLastPathSegment());
        photo.getParentFile().mkdirs();
        writePng(photo);
        shadowOf(work).receiveResult(capture, Activity.RESULT_OK, null);
        // A 500 ms idle lets the editor handle the result before the test goes on.
        Host.idle(Duration.ofMillis(500));
    }

    /** The system colour picker reports the colour it picked on the screen. */
    private void pickColour(String colour) {
        // The picked colour is written as a small JSON object, as the editor reads it.
        Settings.Global.putString(work.getContentResolver(), "hw_key_picked_color",
            "{\"color\":\"" + colour + "\"}");
        // Observers of this setting's URI are notified, since writing the setting alone may not
        // reach them.
        work.getContentResolver().notifyChange(Settings.Global.getUriFor("hw_key_picked_color"), null);
        settle();
    }

    /** A finger put down on the window, held, moved by (dx, dy) and lifted. */
    private void press(float x, float y, long holdMs, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        work.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // the reference window measures the hold on the wall clock
        Host.sleep(holdMs);
        for (int action : new int[] {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // The move and the up share one time, down + hold + 10 ms, both at (x + dx, y + dy).
            work.dispatchTouchEvent(MotionEvent.obtain(down, down + holdMs + 10, action, x + dx, y + dy, 0));
        }
        settle();
    }

    private static void writePng(File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            // A blank 40 x 30 bitmap, fully transparent; PNG is lossless, so the quality of 100
            // has no effect.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A write failure becomes an AssertionError, so the test fails instead of going on
            // with no file.
            throw new AssertionError(e);
        }
    }

    private View ringButton(int drawable) {
        ViewGroup ring = work.getBinding().operationRingView;
        for (int i = 0; i < ring.getChildCount(); i++) {
            // Every child is cast to ImageView, so a child of another type throws
            // ClassCastException.
            ImageView button = (ImageView) ring.getChildAt(i);
            // Buttons are matched by the resource their drawable was created from, which the
            // drawable's shadow records.
            if (shadowOf(button.getDrawable()).getCreatedFromResId() == drawable) {
                return button;
            }
        }
        throw new AssertionError("no ring button " + drawable);
    }
}
