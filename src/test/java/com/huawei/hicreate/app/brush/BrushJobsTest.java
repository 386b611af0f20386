/*
 * Exercises the editor's brush tools end to end through real views: every test reaches a new work
 * in the editor, then works the brush popup, its group and brush lists, the attribute pages, brush
 * file import and export, the fluid panel and shape recognition. Results are checked at three
 * levels: what the views show, what BrushEngine holds in memory, and what a DataManager reads back
 * from the store after the editor saves. Helpers turn gestures into view calls or synthetic
 * MotionEvents and find rows by their visible text. The fields work and engine are set by
 * openEditor, which each test calls first, directly or through editLine.
 */
package com.huawei.hicreate.app.brush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hicreate.AppTestSupport;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.ShareActivity;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.app.workedit.view.widget.PreciseSeekBar;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.databinding.BrushAttributeEditListLayoutBinding;
import com.huawei.hicreate.databinding.BrushAttributeImageLayoutBinding;
import com.huawei.hicreate.databinding.BrushAttributeSwitchLayoutBinding;
import com.huawei.hicreate.databinding.BrushDoubleBrushLayoutBinding;
import com.huawei.hicreate.databinding.BrushImagePopupLayoutBinding;
import com.huawei.hicreate.databinding.BrushPopupLayoutBinding;
import com.huawei.hicreate.databinding.FragmentBrushDetailAboutBinding;
import com.huawei.hicreate.databinding.ItemBrushImagePopBinding;
import com.huawei.hicreate.host.Host;
import com.huawei.hicreate.host.engine.ShadowAttributeManager;
import com.huawei.hicreate.host.engine.ShadowInstantGraphicManager;
import com.huawei.hicreate.nativelib.brushengine.BrushEngine;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushAttributeEntity;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushLibrary;
import com.huawei.hicreate.nativelib.brushengine.attributes.InstantGraphicInfo.InstantGraphicType;
import com.huawei.hicreate.nativelib.brushengine.model.DataManager;
import com.huawei.uikit.hwselector.widget.HwSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Brush jobs (popup, editor, import, fluid panel), each from the launcher: consent, home, a new
 * work opened in the editor, then the editor's brush tools.
 */
@RunWith(RobolectricTestRunner.class)
public class BrushJobsTest extends AppTestSupport {
    /**
     * The editor of the current test; it stays null until openEditor runs, so every helper below
     * that reads it needs that call first.
     */
    private WorkActivity work;

    /**
     * Taken once in openEditor for the editor; assertions read the current brush, the libraries
     * and the fluid values from it.
     */
    private BrushEngine engine;

    /**
     * Reads the persisted brush data directly, so checks see what was saved rather than what the
     * engine holds; JUnit makes a new instance per test, so each test has its own.
     */
    private final DataManager store = new DataManager();

    /** Consent, home, a new work from the first preset size; the window's surface appears; the editor loads. */
    private void openEditor() {
        work = openNewWork(startHome());
        engine = BrushEngine.getInstance(work);
    }

    /** Opens the editor's brush popup and Line's attribute pages: a tap selects a brush, a second tap edits it. */
    private BrushPopupLayoutBinding editLine() {
        openEditor();
        BrushPopupLayoutBinding popup = openPopup();
        // Both taps hit the row's child_layout: the first makes Line the current brush, and the
        // second, landing on the current brush, opens its attribute pages, the state the editor
        // tests start from.
        click(row(brushes(popup), "Line").findViewById(R.id.child_layout));
        click(row(brushes(popup), "Line").findViewById(R.id.child_layout));
        return popup;
    }

    /** A tap on the selected brush tool opens the brush popup; its groups and brushes load. */
    private BrushPopupLayoutBinding openPopup() {
        View brushTool = work.getFunctionMenuItem(FunctionType.BRUSH).get();
        // A tap on an unselected tool only selects it, so this extra tap makes the following tap
        // open the popup whatever state the tool was in.
        if (!brushTool.isSelected()) {
            click(brushTool);
        }
        click(brushTool);
        // The popup is not among the activity's views, so it is taken as the latest PopupWindow
        // the application shadow recorded, and its content view is bound to reach the lists.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        BrushPopupLayoutBinding binding = DataBindingUtil.bind(popup.getContentView());
        // Brushes load after the popup shows; waiting for at least one row keeps the row lookups
        // that follow from failing.
        waitFor(() -> brushes(binding).getChildCount() > 0);
        return binding;
    }

    private static RecyclerView groups(BrushPopupLayoutBinding binding) {
        return binding.homeLayout.attrList;
    }

    private static RecyclerView brushes(BrushPopupLayoutBinding binding) {
        return binding.homeLayout.brushList;
    }

    private static String name(View row) {
        return ((android.widget.TextView) row.findViewById(R.id.brush_name)).getText().toString();
    }

    /** The row of the brush list that shows the named brush. */
    private static View row(RecyclerView brushes, String name) {
        // Only the rows currently attached to the RecyclerView are searched, so a brush scrolled
        // out of view is reported as missing with an AssertionError.
        for (int i = 0; i < brushes.getChildCount(); i++) {
            if (name(brushes.getChildAt(i)).equals(name)) {
                return brushes.getChildAt(i);
            }
        }
        throw new AssertionError("no brush row " + name);
    }

    private List<String> storedBrushIds(String groupId) {
        // The ids come from the store in its own order, not from the engine, so an assertion on
        // them passes only once the change has been saved.
        return store.queryBrushes(groupId, 1).get().stream().map(Brush::getId).collect(Collectors.toList());
    }

    /**
     * Opens a group's menu as a long press on one of the two fixed rows or a drag on another row does, and picks the
     * entry with the given text.
     */
    private void groupMenu(BrushPopupLayoutBinding binding, String group, int textRes) {
        RecyclerView groups = groups(binding);
        View row = groupRow(groups, group);
        // Positions 0 and 1 are the first two rows, Recent and Favourites in the preset order,
        // which answer a long press; the drag below is still started on every row, these two
        // included.
        if (groups.getChildAdapterPosition(row) <= 1) {
            row.performLongClick();
        }
        // ItemTouchHelper is found among the group list's item decorations, where it is registered
        // once attached, and a drag is started on the row's holder without any touch events.
        for (int i = 0; i < groups.getItemDecorationCount(); i++) {
            if (groups.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                ((ItemTouchHelper) groups.getItemDecorationAt(i)).startDrag(groups.getChildViewHolder(row));
            }
        }
        // The menu appears after a delay; 200 ms of idle lets it show before the latest popup is
        // read.
        Host.idle(Duration.ofMillis(200));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = menu.getContentView().findViewById(R.id.list_view);
        String text = work.getString(textRes);
        // Entries are matched by their visible text against the string resource, so the lookup
        // does not depend on the order in which the menu lists them.
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView item = list.getChildAt(i).findViewById(R.id.text_view);
            if (text.contentEquals(item.getText())) {
                pick(list, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + text);
    }

    /** A drag on a slider: moves to the value, then the finger lifts. */
    private static void drag(PreciseSeekBar bar, int value) {
        // Only the lifting event is sent: the progress is set directly first, so whatever the bar
        // does when the finger lifts sees the new value.
        bar.setProgress(value);
        long time = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, 0, 0));
        // 300 ms of idle lets work posted on the lift finish before the caller reads the engine or
        // the store.
        Host.idle(Duration.ofMillis(300));
    }

    /** The popup's import button, its first-time notice, and the file manager app answering with the file. */
    private void pickFile(BrushPopupLayoutBinding popup, File file) throws Exception {
        // The notice shown before an import must be confirmed before the pick intent is started.
        click(popup.homeLayout.pinImage);
        confirm();
        Intent pick = shadowOf(work).getNextStartedActivityForResult().intent;
        // The pick is started for a result with the file manager's pick action; the result goes
        // straight back to the editor with the file's Uri, as a file manager would return it.
        assertEquals("com.huawei.hidisk.intent.action.PICK", pick.getAction());
        shadowOf(work).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Host.idle(Duration.ofMillis(300));
    }

    /** The row of the group list that shows the named group. */
    private static View groupRow(RecyclerView groups, String name) {
        // Like row, only attached rows are searched; contentEquals compares the text with the
        // label's CharSequence, which need not be a String.
        for (int i = 0; i < groups.getChildCount(); i++) {
            View row = groups.getChildAt(i);
            if (name.contentEquals(((android.widget.TextView) row.findViewById(R.id.group_name)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no group row " + name);
    }

    /** A finger held on a view until the long press, then moved across it and lifted. */
    private static void longPressAndDrag(View view, float[] from, float[] to) {
        long down = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        // Holding still for 700 ms exceeds the platform's long-press timeout, so the press becomes
        // a long press before the finger moves.
        Host.idle(Duration.ofMillis(700));
        // Eleven move events, for i from 0 to 10, step evenly from the start point to the end
        // point 30 ms apart; from (100, 50) to (100, 250), step 3 is at (100, 110). Every event
        // keeps the same down time, so they form one gesture.
        for (int i = 0; i <= 10; i++) {
            float x = from[0] + (to[0] - from[0]) * i / 10;
            float y = from[1] + (to[1] - from[1]) * i / 10;
            view.dispatchTouchEvent(
                MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            Host.idle(Duration.ofMillis(30));
        }
        view.dispatchTouchEvent(
            MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to[0], to[1], 0));
        settle();
    }

    /** The centre of a view in the coordinates of one of its ancestors. */
    private static float[] centre(View ancestor, View view) {
        // Both positions are in window coordinates, so their difference is the view's offset
        // inside the ancestor: with the ancestor at (100, 200) and an 80 by 40 view at (150, 300),
        // the centre is (90, 120), the frame used by touch events dispatched to the ancestor.
        int[] origin = new int[2];
        int[] place = new int[2];
        ancestor.getLocationInWindow(origin);
        view.getLocationInWindow(place);
        return new float[] {place[0] - origin[0] + view.getWidth() / 2f, place[1] - origin[1] + view.getHeight() / 2f};
    }

    /** A finger put down on a brush row or a slider, dragged left across most of it and lifted, in its window. */
    private static View swipeOpen(View row) {
        // The finger moves from 90% to 10% of the width: across a 1000 px row, from x 900 to x
        // 100.
        return swipe(row, row.getWidth() * 0.9f, row.getWidth() * 0.1f);
    }

    /** Whether a view lies inside the bounds of another on the screen. */
    private static boolean within(View outer, View view) {
        int[] a = new int[2];
        int[] b = new int[2];
        outer.getLocationInWindow(a);
        view.getLocationInWindow(b);
        // Edges may touch: a 50 px wide view at x 950 inside an outer view spanning 0 to 1000 is
        // within, but at x 951 it is not.
        return b[0] >= a[0] && b[1] >= a[1] && b[0] + view.getWidth() <= a[0] + outer.getWidth()
            && b[1] + view.getHeight() <= a[1] + outer.getHeight();
    }

    /** Picks an attribute page of the brush editor by a tap on its title; returns the page once it shows. */
    private View page(BrushPopupLayoutBinding popup, int position) {
        RecyclerView titles = popup.detailLayout.styleList;
        // The title list may hold more titles than fit, so it is scrolled and settled first;
        // otherwise findViewHolderForAdapterPosition returns null for a title that is not laid
        // out.
        titles.scrollToPosition(position);
        settle();
        tap(titles.findViewHolderForAdapterPosition(position).itemView);
        assertEquals(position, popup.detailLayout.pagerView.getCurrentItem());
        // The page's fragment is looked up by the tag "f" plus the position, and polled until both
        // it and its view exist, since the pager creates them after the title tap.
        waitFor(() -> work.getSupportFragmentManager().findFragmentByTag("f" + position) != null
            && work.getSupportFragmentManager().findFragmentByTag("f" + position).getView() != null);
        return work.getSupportFragmentManager().findFragmentByTag("f" + position).getView();
    }

    /** Types a text into the input dialog shown last and confirms it. */
    private static void enter(String text) {
        // The first EditText found in the latest alert dialog's window takes the text.
        find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), EditText.class).setText(text);
        confirm();
    }

    /** The text of the toast shown last. */
    private static String toast() {
        // The toast carries its own layout, so its text is read from the toast_pattern_text label.
        return ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_pattern_text))
            .getText().toString();
    }

    /** Shares the Line art group from its menu; returns the .gobrushes file the share chooser was given. */
    private File shareLineArt(BrushPopupLayoutBinding popup) throws Exception {
        groupMenu(popup, "Line art", R.string.menu_share);
        // The share runs in the background; once the chooser has started, it is taken off the
        // queue so later checks of started activities do not see it.
        waitFor(() -> shadowOf(work).peekNextStartedActivity() != null);
        shadowOf(work).getNextStartedActivity();
        // The first .gobrushes file found under the files dir is returned, which relies on the
        // share having written only one.
        return exported(".gobrushes").get(0);
    }

    private static List<File> exported(String suffix) throws Exception {
        // Files.walk visits the whole files dir tree and keeps directory handles open, so the
        // stream is closed by the try-with-resources.
        try (Stream<java.nio.file.Path> walk = Files.walk(RuntimeEnvironment.getApplication().getFilesDir().toPath())) {
            return walk.map(java.nio.file.Path::toFile).filter(file -> file.getName().endsWith(suffix))
                .collect(Collectors.toList());
        }
    }

    @Test
    public void popupListsPresetGroupsAndSelectingABrushSetsTheEngineBrush() throws Exception {
        openEditor();
        BrushPopupLayoutBinding popup = openPopup();
        // The engine lists the five preset groups in this order, Recent and Favourites first, and
        // the adapter must show exactly as many rows.
        List<String> groupNames = engine.getBrushLibraryList().stream().map(BrushLibrary::getName)
            .collect(Collectors.toList());
        assertEquals(List.of("Recent", "Favourites", "Line art", "Flat painting", "Hover ink"), groupNames);
        assertEquals(groupNames.size(), groups(popup).getAdapter().getItemCount());
        // each group's name reads on the list's #E8E8E8, also dimmed as a group that is not selected
        for (int i = 0; i < groups(popup).getChildCount(); i++) {
            readable(groups(popup).getChildAt(i).findViewById(R.id.group_name), 0xFFE8E8E8);
        }
        RecyclerView brushes = brushes(popup);
        // The first three laid out rows are the selected group's brushes, in preset order.
        assertEquals(List.of("Line", "Painting pen", "Fine tip ink"),
            List.of(name(brushes.getChildAt(0)), name(brushes.getChildAt(1)), name(brushes.getChildAt(2))));
        // A tap on the third row must make that brush both the engine's current brush and the id
        // the attribute manager shadow recorded at index 0.
        click(brushes.getChildAt(2).findViewById(R.id.child_layout));
        assertEquals("id_fine_tip_ink", engine.getCurrentBrush().getId());
        assertEquals("id_fine_tip_ink", ShadowAttributeManager.brushId(0));
    }

    @Test
    public void newGroupAndNewBrushInItAreStored() throws Exception {
        openEditor();
        BrushPopupLayoutBinding popup = openPopup();
        int groupsBefore = groups(popup).getAdapter().getItemCount();
        // backImage adds a group, which shows as one more row once the list refreshes.
        click(popup.homeLayout.backImage);
        waitFor(() -> groups(popup).getAdapter().getItemCount() == groupsBefore + 1);
        // A source type other than 0 together with the Untitled name prefix picks the added group
        // out from the presets.
        BrushLibrary added = engine.getBrushLibraryList().stream()
            .filter(library -> library.getSourceType() != 0 && library.getName().startsWith("Untitled"))
            .findFirst().get();
        // addImage creates a brush in the added group and opens the editor full screen;
        // zoomOutButton leaves the editor and saves, after which the store holds exactly that one
        // brush in the group.
        click(popup.homeLayout.addImage);
        Brush brush = engine.getCurrentBrush();
        assertEquals(added.getId(), brush.getGroupId());
        assertTrue(BrushPopupWindowManager.getInstance().isFullScreenStatus());
        click(popup.detailLayout.zoomOutButton);
        assertEquals(List.of(brush.getId()), storedBrushIds(added.getId()));
    }

    @Test
    public void swipeMenuCopiesFavouritesAndDeletes() throws Exception {
        openEditor();
        BrushPopupLayoutBinding popup = openPopup();
        RecyclerView brushes = brushes(popup);
        // A drag to the left on the row slides it open; its copy button comes into the row.
        assertFalse(within(row(brushes, "Line"), row(brushes, "Line").findViewById(R.id.img_copy)));
        View copyButton = swipeOpen(row(brushes, "Line")).findViewById(R.id.img_copy);
        assertTrue(within(row(brushes, "Line"), copyButton));
        click(copyButton);
        // Line art holds three preset brushes, so a copy makes four, both in the store and as laid
        // out rows, and the copy becomes the current brush in the same group.
        waitFor(() -> storedBrushIds("id_hook_line_group").size() == 4);
        waitFor(() -> brushes.getChildCount() == 4);
        Brush copy = engine.getCurrentBrush();
        assertEquals("id_hook_line_group", copy.getGroupId());

        // Favouriting Line leaves the favourites library holding only id_line.
        click(swipeOpen(row(brushes, "Line")).findViewById(R.id.img_favorite));
        assertEquals(List.of("id_line"), engine.getBrushList(engine.getFavoriteLibraryId()).stream()
            .map(Brush::getId).collect(Collectors.toList()));

        // The copy's row is found by the copy's own name; the delete asks for confirmation and
        // then leaves only Line art's three presets.
        click(swipeOpen(row(brushes, copy.getName())).findViewById(R.id.img_delete));
        confirm();
        waitFor(() -> storedBrushIds("id_hook_line_group").size() == 3);
        assertFalse(storedBrushIds("id_hook_line_group").contains(copy.getId()));
    }

    @Test
    public void groupMenuRenamesAndSharesAGroup() throws Exception {
        openEditor();
        BrushPopupLayoutBinding popup = openPopup();
        click(popup.homeLayout.backImage);
        // Five preset groups plus the added one make six rows.
        waitFor(() -> groups(popup).getAdapter().getItemCount() == 6);
        BrushLibrary added = engine.getBrushLibraryList().stream()
            .filter(library -> library.getSourceType() != 0 && library.getName().startsWith("Untitled"))
            .findFirst().get();
        groupMenu(popup, added.getName(), R.string.rename);
        enter("My pens");
        // The new name is read from the store, so the rename must be saved as soon as it is
        // entered.
        assertEquals("My pens", store.queryBrushGroup(added.getId(), 1).get().getName());

        groupMenu(popup, "Line art", R.string.menu_share);
        waitFor(() -> shadowOf(work).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(work).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share must write exactly one non-empty .gobrushes file under the files dir.
        List<File> files = exported(".gobrushes");
        assertEquals(1, files.size());
        assertTrue(files.get(0).length() > 0);
    }

    @Test
    public void groupMenuClearsFavouritesCopiesAGroupAndDeletesTheCopy() throws Exception {
        openEditor();
        BrushPopupLayoutBinding popup = openPopup();
        // A favourite is made first so that clearing Favourites has something to remove; the entry
        // used is the clear-recent string, which the Favourites menu also carries.
        click(swipeOpen(row(brushes(popup), "Line")).findViewById(R.id.img_favorite));
        groupMenu(popup, "Favourites", R.string.brush_group_clear_recent);
        waitFor(() -> engine.getBrushList(engine.getFavoriteLibraryId()).isEmpty());

        int groupsBefore = groups(popup).getAdapter().getItemCount();
        groupMenu(popup, "Line art", R.string.brush_group_copy);
        waitFor(() -> groups(popup).getAdapter().getItemCount() == groupsBefore + 1);
        // The copy is the only stored group with a source type other than 0, since this test adds
        // no other group, and it holds Line art's three brushes.
        BrushLibrary copy = store.queryBrushGroups(1).get().stream()
            .filter(library -> library.getSourceType() != 0).findFirst().get();
        assertEquals(3, storedBrushIds(copy.getId()).size());

        groupMenu(popup, copy.getName(), R.string.brush_group_delete);
        confirm();
        // After the confirmation the row count drops back to its earlier value, and the group is
        // gone from the store.
        waitFor(() -> groups(popup).getAdapter().getItemCount() == groupsBefore);
        assertFalse(store.queryBrushGroup(copy.getId(), 1).isPresent());
    }

    /** A finger held still on a group's row until its menu shows, then lifted; picks the menu's entry. */
    private void holdMenu(RecyclerView groups, String group, int textRes) {
        // Unlike groupMenu, the menu opens through real touch events: a long press on the row's
        // centre with no movement, dispatched to the group list.
        float[] at = centre(groups, groupRow(groups, group));
        longPressAndDrag(groups, at, at);
        ListView list = latestPopup().findViewById(R.id.list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (work.getString(textRes).contentEquals(((android.widget.TextView) list.getChildAt(i)
                .findViewById(R.id.text_view)).getText())) {
                pick(list, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + work.getString(textRes));
    }

    @Test
    public void recentKeepsItsOwnMenuAfterGroupEdits() throws Exception {
        openEditor();
        BrushPopupLayoutBinding popup = openPopup();
        RecyclerView groups = groups(popup);
        click(popup.homeLayout.backImage);
        waitFor(() -> groups.getAdapter().getItemCount() == 6);
        // Six groups, then a copy of Line art makes seven; next the group the engine lists third
        // is renamed and Flat painting is dragged above Line art, so the list has changed three
        // ways before Recent is held.
        holdMenu(groups, "Line art", R.string.brush_group_copy);
        waitFor(() -> groups.getAdapter().getItemCount() == 7);
        holdMenu(groups, engine.getBrushLibraryList().get(2).getName(), R.string.rename);
        enter("My pens");
        View lineArt = groupRow(groups, "Line art");
        float[] lineArtTop = centre(groups, lineArt);
        lineArtTop[1] -= lineArt.getHeight() / 2f;
        longPressAndDrag(groups, centre(groups, groupRow(groups, "Flat painting")), lineArtTop);
        float[] recent = centre(groups, groupRow(groups, "Recent"));
        longPressAndDrag(groups, recent, recent);
        // Recent's menu must still hold its single clear entry after these edits, not the longer
        // menu the other tests show for ordinary groups.
        ListView menu = latestPopup().findViewById(R.id.list_view);
        assertEquals(1, menu.getChildCount());
        assertEquals(work.getString(R.string.brush_group_clear_recent),
            ((android.widget.TextView) menu.getChildAt(0).findViewById(R.id.text_view)).getText().toString());
    }

    @Test
    public void dragsReorderGroupsAndMoveABrushToAnotherGroup() throws Exception {
        openEditor();
        BrushPopupLayoutBinding popup = openPopup();
        RecyclerView groups = groups(popup);
        // Flat painting is held and dragged up to the top edge of Line art above it.
        View lineArt = groupRow(groups, "Line art");
        // The target point is Line art's top edge: its centre y less half its height, 150 - 60 / 2
        // = 120 for a 60 px row centred at 150.
        float[] lineArtTop = centre(groups, lineArt);
        lineArtTop[1] -= lineArt.getHeight() / 2f;
        longPressAndDrag(groups, centre(groups, groupRow(groups, "Flat painting")), lineArtTop);
        assertEquals(List.of("Recent", "Favourites", "Flat painting", "Line art", "Hover ink"),
            engine.getBrushLibraryList().stream().map(BrushLibrary::getName).collect(Collectors.toList()));
        // Flat painting is now third in the engine; in the store its position value now exceeds
        // Line art's, so the new order was saved.
        BrushLibrary flat = engine.getBrushLibraryList().get(2);
        assertTrue(store.queryBrushGroup(flat.getId(), 1).get().getPosition()
            > store.queryBrushGroup("id_hook_line_group", 1).get().getPosition());

        // The brush travels from the brush list onto the group list, so both points are taken
        // relative to touchView and the gesture is dispatched there, over both lists.
        View touchView = popup.homeLayout.touchView;
        View fineTipInk = row(brushes(popup), "Fine tip ink").findViewById(R.id.child_layout);
        float[] flatRow = centre(touchView, groupRow(groups, "Flat painting"));
        longPressAndDrag(touchView, centre(touchView, fineTipInk), flatRow);
        // A preset brush dropped on another group lands there as a copy, at the top.
        Brush moved = engine.getBrushList(flat.getId()).get(0);
        // The copy's name is the preset's name followed by " 1".
        assertEquals("Fine tip ink 1", moved.getName());
        assertTrue(storedBrushIds(flat.getId()).contains(moved.getId()));
    }

    @Test
    public void editorChangesAnAttributeAndSavesItToTheStore() throws Exception {
        BrushPopupLayoutBinding popup = editLine();
        // Two taps on Line leave the popup in its detail state, showing the attribute list of the
        // first page.
        assertTrue(BrushPopupWindowManager.getInstance().isDetailStatus());
        RecyclerView attributes = popup.detailLayout.getRoot().findViewById(R.id.atts_recycler_view);
        waitFor(() -> attributes.getChildCount() > 0);
        // The spacing row is the third; the list is scrolled up to it.
        waitFor(() -> {
            // Each poll scrolls half the list's height further, and stops as soon as position 2,
            // the third row, has a holder.
            attributes.scrollBy(0, attributes.getHeight() / 2);
            return attributes.findViewHolderForAdapterPosition(2) != null;
        });
        HiCreateSeekBar spacing = find(attributes.findViewHolderForAdapterPosition(2).itemView, HiCreateSeekBar.class);
        PreciseSeekBar slider = spacing.getSliderBar();
        // A drag to 40 on the slider, as the slider reports it.
        slider.setProgress(40);
        // onProgressChanged is called directly with fromUser true, as a drag would report it; the
        // bar then reports 41 for a slider progress of 40, and 41 is the value later found in the
        // store.
        spacing.onProgressChanged(slider, 40, true);
        int value = spacing.getProgress();
        // each title of the landscape editor opens its page, up to About
        for (int position = 0; position < popup.detailLayout.styleList.getAdapter().getItemCount(); position++) {
            page(popup, position);
        }
        // zoomOutButton returns the popup to its home state and saves the brush, so strokeSpacing
        // is read from the store only after that.
        click(popup.detailLayout.zoomOutButton);
        assertTrue(BrushPopupWindowManager.getInstance().isHomeStatus());
        BrushAttributeEntity stored = store.queryAttributeEntities("id_line").get().stream()
            .filter(entity -> "strokeSpacing".equals(entity.getName())).findFirst().get();
        assertEquals(41, value);
        assertEquals(value, stored.getCurrentValue());
    }

    @Test
    public void resetReturnsAPresetBrushToItsShippedValues() throws Exception {
        BrushPopupLayoutBinding popup = editLine();
        RecyclerView attributes = popup.detailLayout.getRoot().findViewById(R.id.atts_recycler_view);
        waitFor(() -> attributes.getChildCount() > 2);
        // getChildAt(2) is the third laid out row, the spacing row, since the list starts at its
        // top here.
        HiCreateSeekBar spacing = find(attributes.getChildAt(2), HiCreateSeekBar.class);
        PreciseSeekBar slider = spacing.getSliderBar();
        slider.setProgress(40);
        spacing.onProgressChanged(slider, 40, true);
        // zoomInButton starts the reset, which asks for confirmation.
        click(popup.detailLayout.zoomInButton);
        confirm();
        // every value as the app ships it (assets/entities/line_entities.json)
        Map<String, Integer> shipped = new HashMap<>();
        // The path is relative to the working directory, so the test must run from the module root
        // where src/main/assets lies; only entries that carry a currentValue are compared.
        for (JsonElement entity : JsonParser.parseString(new String(Files.readAllBytes(
            Paths.get("src/main/assets/entities/line_entities.json")), StandardCharsets.UTF_8)).getAsJsonArray()) {
            JsonObject values = entity.getAsJsonObject();
            if (values.has("currentValue")) {
                shipped.put(values.get("name").getAsString(), values.get("currentValue").getAsInt());
            }
        }
        // The shipped spacing, 10, differs from the edited value, so a reset can be seen.
        assertEquals(10, (int) shipped.get("strokeSpacing"));
        // The reset applies asynchronously, so the poll waits until every entity listed in the
        // asset carries its shipped value in the engine's current brush.
        waitFor(() -> engine.getCurrentBrush().getEntityList().stream().filter(e -> shipped.containsKey(e.getName()))
            .allMatch(e -> e.getCurrentValue() == shipped.get(e.getName())));
    }

    @Test
    public void brushWithAResetPointSavesAndResetsToThatPoint() throws Exception {
        // The about page offers reset points for the user's own brushes only (a preset brush hides them): a copy
        // of Line, made with its row's copy button, is opened in the editor.
        openEditor();
        BrushPopupLayoutBinding popup = openPopup();
        // The copy becomes the current brush, so a single tap on its row opens its editor, unlike
        // the two taps on Line.
        click(swipeOpen(row(brushes(popup), "Line")).findViewById(R.id.img_copy));
        waitFor(() -> brushes(popup).getChildCount() == 4);
        Brush copy = engine.getCurrentBrush();
        click(row(brushes(popup), copy.getName()).findViewById(R.id.child_layout));
        assertTrue(BrushPopupWindowManager.getInstance().isDetailStatus());
        setSpacing(popup, 40);
        // About is the last title.
        int aboutPage = popup.detailLayout.styleList.getAdapter().getItemCount() - 1;
        FragmentBrushDetailAboutBinding about = DataBindingUtil.bind(page(popup, aboutPage));
        // the brush has no reset point yet: the entry that saves one
        click(about.belongText);
        confirm();
        // Taken from the engine rather than assumed, so the later comparison does not depend on
        // how slider progress maps to the stored value.
        int atResetPoint = editedSpacing();
        setSpacing(popup, 70);
        // saved (the editor goes back to the brush list), then opened again and reset to the point
        click(popup.detailLayout.zoomOutButton);
        // A slider progress of 70 is stored as 71, just as 40 is stored as 41.
        assertEquals(71, spacing(copy.getId()));
        Brush stored = store.queryBrush(copy.getId(), 1).get();
        // The save gives the stored brush an archive time and the same archive id the engine's
        // current brush holds.
        assertTrue(stored.getArchiveTime() > 0);
        assertEquals(engine.getCurrentBrush().getArchiveId(), stored.getArchiveId());
        // Opening the copy again and confirming zoomInButton's reset must bring the engine value
        // back to the one taken at the reset point, not to 71.
        click(row(brushes(popup), copy.getName()).findViewById(R.id.child_layout));
        click(popup.detailLayout.zoomInButton);
        confirm();
        assertEquals(atResetPoint, editedSpacing());
    }

    /** A drag to the value on the first attribute page's spacing slider, as the slider reports it. */
    private void setSpacing(BrushPopupLayoutBinding popup, int value) {
        // Page 0 is opened first because the caller may be on another page; its third row is the
        // spacing slider, reached with getChildAt(2) because the list starts at its top.
        RecyclerView attributes = page(popup, 0).findViewById(R.id.atts_recycler_view);
        waitFor(() -> attributes.getChildCount() > 2);
        HiCreateSeekBar spacing = find(attributes.getChildAt(2), HiCreateSeekBar.class);
        spacing.getSliderBar().setProgress(value);
        spacing.onProgressChanged(spacing.getSliderBar(), value, true);
        settle();
    }

    /**
     * Reads the spacing the engine's current brush holds now, saved or not, while spacing below
     * reads the stored value for a brush id; both throw NoSuchElementException if no strokeSpacing
     * entity exists.
     */
    private int editedSpacing() {
        return engine.getCurrentBrush().getEntityList().stream()
            .filter(entity -> "strokeSpacing".equals(entity.getName())).findFirst().get().getCurrentValue();
    }

    private int spacing(String brushId) {
        return store.queryAttributeEntities(brushId).get().stream()
            .filter(entity -> "strokeSpacing".equals(entity.getName())).findFirst().get().getCurrentValue();
    }

    @Test
    public void shapeImagePickedOnTheShapePageIsSavedWithTheBrush() throws Exception {
        BrushPopupLayoutBinding popup = editLine();
        // The shape page's first row is the shape image; in the landscape editor it shows its choose word, and a
        // tap on it opens the image picker.
        BrushAttributeImageLayoutBinding shape = DataBindingUtil.bind(find(page(popup, 1), RecyclerView.class)
            .getChildAt(0));
        // labelView, the choose word, opens the image picker as a popup window.
        click(shape.labelView);
        BrushImagePopupLayoutBinding picker = DataBindingUtil.bind(latestPopup());
        // beside the selected Shape, the Grain tab reads; it lists the grains, then Shape the shapes again
        HwSelector sources = find(picker.previewTypeSelector, HwSelector.class);
        // Tab 1 is Grain: choosing it switches the search hint to the grain search text, and tab 0
        // goes back to Shape.
        readable(sources.getTextViewAt(1));
        click(sources.getTextViewAt(1));
        assertEquals(work.getString(R.string.brush_image_search_grain), picker.searchView.getQueryHint().toString());
        readable(sources.getTextViewAt(0));
        click(sources.getTextViewAt(0));
        // a file that is no picture, picked in the file manager, is refused with a note; the picker goes on
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "not a picture".getBytes());
        click(picker.selectedImageView);
        // selectedImageView starts the file pick for a result, which is answered with the text
        // file.
        Intent pick = shadowOf(work).getNextStartedActivityForResult().intent;
        shadowOf(work).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(work.getString(R.string.brush_image_import_error_suffix), toast());
        // The list opens at the selected image; it is scrolled back up to its first entry.
        RecyclerView images = picker.recyclerView;
        waitFor(() -> {
            // Each poll scrolls up by one list height until position 0 is laid out.
            images.scrollBy(0, -images.getHeight());
            return images.findViewHolderForAdapterPosition(0) != null;
        });
        ItemBrushImagePopBinding dots = DataBindingUtil.bind(images.findViewHolderForAdapterPosition(0).itemView);
        // The first shape is Dots; choosing it, pressing OK and saving stores the asset Uri of
        // Dots.png as the shapeSource entity's image description.
        assertEquals("Dots", dots.subtitleText.getText().toString());
        click(dots.getRoot());
        click(picker.btOk);
        click(popup.detailLayout.zoomOutButton);
        BrushAttributeEntity stored = store.queryAttributeEntities("id_line").get().stream()
            .filter(entity -> "shapeSource".equals(entity.getName())).findFirst().get();
        assertEquals("file:///android_asset/shape/Dots.png", stored.getImageDescription());
    }

    @Test
    public void subBrushPickedOnTheDoubleBrushPageIsSavedWithTheBrush() throws Exception {
        BrushPopupLayoutBinding popup = editLine();
        // The double brush page shows the brush and a button that lists the brushes to pair it with.
        BrushAttributeEditListLayoutBinding pair = DataBindingUtil.bind(find(page(popup, 7), RecyclerView.class)
            .getChildAt(0));
        // The first row of page 7 is the double brush switch row, and its leftIcon opens the list
        // of brushes to pair.
        assertEquals(work.getString(R.string.doubleBrushSwitch), pair.labelText.getText().toString());
        click(pair.leftIcon);
        RecyclerView candidates = ((BrushDoubleBrushLayoutBinding) DataBindingUtil.bind(latestPopup()))
            .childRecyclerView;
        // The candidate list loads after its popup shows.
        waitFor(() -> candidates.getChildCount() > 0);
        click(row(candidates, "Painting pen").findViewById(R.id.child_layout));
        // the full-screen editor's two tabs read; a tap on each edits that brush (the sub brush has fewer pages)
        editTab(popup, 1, 7);
        editTab(popup, 0, 10);
        click(popup.detailLayout.zoomOutButton);
        // The saved Line brush now names a sub brush id that resolves in the store to Painting
        // pen.
        Brush stored = store.queryBrush("id_line", 1).get();
        Brush sub = store.queryBrush(stored.getSubBrushId(), 1).get();
        assertEquals("Painting pen", sub.getName());
        // opened again, the brush shows its two tabs
        click(row(brushes(popup), "Line").findViewById(R.id.child_layout));
        editTab(popup, 1, 7);
    }

    /** A tap through the window on a dual brush tab of the full-screen editor; the editor shows that brush's pages. */
    private static void editTab(BrushPopupLayoutBinding popup, int tab, int pages) {
        HwSelector tabs = find(popup.detailLayout.sizeSelector, HwSelector.class);
        // The tabs are checked before the tap changes which one is selected.
        unselectedTabsRead(tabs);
        tap(tabs.getTextViewAt(tab));
        assertEquals(tab, tabs.getCurrentTabPosition());
        assertEquals(pages, popup.detailLayout.styleList.getAdapter().getItemCount());
    }

    @Test
    public void splashInkSwitchOnTheHoverPageTurnsOnOnlyWithAStylus() throws Exception {
        openEditor();
        BrushPopupLayoutBinding popup = openPopup();
        // The hover group tells how hover ink works the first time it opens.
        click(groupRow(groups(popup), "Hover ink"));
        confirm();
        // The hover group holds only its one brush.
        waitFor(() -> brushes(popup).getChildCount() == 1);
        // The group's one brush is already the current one: a tap on it opens its editor.
        click(row(brushes(popup), "Ink splash").findViewById(R.id.child_layout));
        // The hover page: jitter size, then the splash-ink switch and the splash counts it enables.
        RecyclerView hover = find(page(popup, 7), RecyclerView.class);
        // Row 1 of the hover page, after jitter size at row 0, is the splash ink switch.
        BrushAttributeSwitchLayoutBinding splash = DataBindingUtil.bind(hover.getChildAt(1));
        // Without a stylus the switch is refused with a notice and stays off.
        click(splash.switchView);
        confirm();
        assertFalse(splash.switchView.isChecked());
        // Once these two global settings are written, the same tap turns the switch on, as the
        // engine then reports.
        Settings.Global.putInt(work.getContentResolver(), "huawei_bt_pencil_connection_state", 2);
        Settings.Global.putString(work.getContentResolver(), "huawei_bt_pencil_software_version", "CD54");
        click(splash.switchView);
        assertTrue(engine.isHoverInkSwitchEnable(engine.getCurrentBrush()));
        click(popup.detailLayout.zoomOutButton);
        // Collectors.toMap throws IllegalStateException if two entities share a name; the switch
        // must be stored as 1.
        Map<String, Integer> stored = store.queryAttributeEntities("id_ink_splash").get().stream()
            .collect(Collectors.toMap(BrushAttributeEntity::getName, BrushAttributeEntity::getCurrentValue));
        assertEquals(Integer.valueOf(1), stored.get("hoverSplashInkSwitch"));
    }

    @Test
    public void aboutPageRenamesSetsTheAuthorAndLocksANewBrush() throws Exception {
        openEditor();
        BrushPopupLayoutBinding popup = openPopup();
        click(popup.homeLayout.addImage);
        Brush brush = engine.getCurrentBrush();
        int aboutPage = popup.detailLayout.styleList.getAdapter().getItemCount() - 1;
        FragmentBrushDetailAboutBinding about = DataBindingUtil.bind(page(popup, aboutPage));
        // belongValueText opens the name input and lockLabelText the author input; the lock switch
        // then asks for a confirmation.
        click(about.belongValueText);
        enter("My pen");
        click(about.lockLabelText);
        enter("Me");
        tap(about.lockSwitch);
        confirm();
        click(popup.detailLayout.zoomOutButton);
        // After zoomOutButton saves, the store holds the new name, the author and lock 1.
        Brush stored = store.queryBrush(brush.getId(), 1).get();
        assertEquals("My pen", stored.getName());
        assertEquals("Me", stored.getAuthor());
        assertEquals(1, stored.getLock());
    }

    @Test
    public void exportedGroupImportedFromThePopupAddsItsBrushes() throws Exception {
        openEditor();
        BrushPopupLayoutBinding popup = openPopup();
        File shared = shareLineArt(popup);

        // The exported file carries Line art's three brushes, so importing it adds three more
        // brushes to Line art in the store.
        int before = storedBrushIds("id_hook_line_group").size();
        pickFile(popup, shared);
        waitFor(() -> storedBrushIds("id_hook_line_group").size() == before + 3);
    }

    @Test
    public void exportedGroupSharedIntoTheAppIsImported() throws Exception {
        openEditor();
        BrushPopupLayoutBinding popup = openPopup();
        File shared = shareLineArt(popup);
        int before = storedBrushIds("id_hook_line_group").size();

        // Another app hands the file over: the app starts again at its launcher and imports it on the home screen.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(shared), "application/octet-stream");
        Activity share = Robolectric.buildActivity(ShareActivity.class, view).setup().get();
        // Two Host.next steps follow the chain from share to splash and from splash to home, where
        // the import runs.
        Activity home = Host.next(Host.next(share));
        waitFor(() -> storedBrushIds("id_hook_line_group").size() == before + 3);
        // the result is told once the import's work is done
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(home.getString(R.string.brush_image_imported), toast());
    }

    @Test
    public void fluidPanelWaterAndInkReachTheEngine() throws Exception {
        openEditor();
        // The fluid tool opens its panel and makes a brush from the fluid group current.
        click(work.getFunctionMenuItem(FunctionType.FLUID).get());
        assertTrue(FluidPopupWindowManager.getInstance().isShowing());
        Brush fluid = engine.getCurrentBrush();
        assertEquals("id_fluid_group", fluid.getGroupId());
        PreciseSeekBar water = work.findViewById(R.id.sb_water_ink);
        PreciseSeekBar ink = work.findViewById(R.id.sb_ink_range);
        // Each drag sets its slider and lifts the finger; both the engine and the stored entities
        // must then hold 70 for water and 20 for ink.
        drag(water, 70);
        drag(ink, 20);
        assertEquals(70, engine.getFluidWater());
        assertEquals(20, engine.getFluidInk());
        Map<String, Integer> stored = store.queryAttributeEntities(fluid.getId()).get().stream()
            .collect(Collectors.toMap(BrushAttributeEntity::getName, BrushAttributeEntity::getCurrentValue));
        assertEquals(Integer.valueOf(70), stored.get("shapeWaterVolume"));
        assertEquals(Integer.valueOf(20), stored.get("shapeInkVolume"));
        // The brush's own editor, full screen: a drag on its water slider, in the popup's window, sets the water.
        click(work.getFunctionMenuItem(FunctionType.FLUID).get());
        BrushPopupLayoutBinding popup = DataBindingUtil.bind(latestPopup());
        waitFor(() -> brushes(popup).getChildCount() > 0);
        click(row(brushes(popup), fluid.getName()).findViewById(R.id.child_layout));
        assertTrue(BrushPopupWindowManager.getInstance().isFullLandStatus());
        HiCreateSeekBar editorWater = popup.detailLayout.spacingSeekBar;
        // The real swipe from 90% to 10% of the slider's width lowers the water below 70, and the
        // engine must follow the slider's progress.
        swipeOpen(editorWater.getSliderBar());
        assertTrue(editorWater.getProgress() < 70);
        assertEquals(editorWater.getProgress(), engine.getFluidWater());
    }

    @Test
    public void strokeHeldStillBecomesAShapeThatTheSelectorTurnsIntoAnother() throws Exception {
        openEditor();
        // A line drawn left to right, then the pen held still at its end past the 0.4 s threshold.
        float[] xy = new float[80];
        for (int i = 0; i < 40; i++) {
            xy[2 * i] = 200 + 20 * Math.min(i, 9);
            xy[2 * i + 1] = 400;
        }
        stroke(work, xy);
        // The recognised straight line is announced in a toast, and its shape selector is the
        // latest popup.
        assertEquals(work.getString(R.string.graphic_straight_line_created), toast());
        View selector = latestPopup();
        // The selector's first ImageButton opens the shape tabs.
        click(find(selector, android.widget.ImageButton.class));
        // the tabs lie whole in the window the code sizes
        assertTrue(within(selector, find(selector, HwSelector.class)));
        // Tab 1 reads Curves; choosing it must put the graphic manager shadow into editing with
        // the curves type.
        android.widget.TextView curves = find(selector, HwSelector.class).getTextViewAt(1);
        assertEquals(work.getString(R.string.graphic_curves), curves.getText().toString());
        readable(curves);
        click(curves);
        assertTrue(ShadowInstantGraphicManager.isEditing());
        assertEquals(InstantGraphicType.CURVES.ordinal(), ShadowInstantGraphicManager.shape().getGraphType());
    }

    @Test
    public void fluidPanelDriesTheCanvasAfterAFluidStroke() throws Exception {
        openEditor();
        click(work.getFunctionMenuItem(FunctionType.FLUID).get());
        // Three points along y 400, from x 200 to x 400, draw a stroke with the fluid brush, so
        // the drying button has a fluid stroke to act on.
        stroke(work, 200, 400, 300, 400, 400, 400);
        click(work.findViewById(R.id.normal_drying));
        assertEquals(work.getString(R.string.fluid_dry_tip), toast());
    }

    @Test
    public void importOfAPickedFileThatIsGoneIsToldToHaveFailed() throws Exception {
        openEditor();
        BrushPopupLayoutBinding popup = openPopup();
        // the file manager answers with a brush file that is no longer there
        pickFile(popup, new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.gobrushes"));
        settle();
        android.widget.TextView message = dialogWith(R.id.text_view).findViewById(R.id.text_view);
        assertEquals(work.getString(R.string.brush_import_fail), message.getText().toString());
    }

    @Test
    public void importRejectsAFileThatIsNoBrushAndADiscardedNewBrushIsNotStored() throws Exception {
        openEditor();
        BrushPopupLayoutBinding popup = openPopup();
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "not a brush".getBytes());
        // The count is taken before both the refused import and the discarded brush, so the final
        // check covers both.
        int before = store.queryAllBrushes().get().size();
        pickFile(popup, notes);
        // A file whose content is not a brush file is refused with a format error toast.
        assertEquals(work.getString(R.string.brush_includedps_import_format_error), toast());

        click(popup.homeLayout.addImage);
        // backButton on an unsaved new brush shows a dialog; its negative button discards the
        // brush and returns the popup to its home state without storing it.
        click(popup.detailLayout.backButton);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        Host.idle(Duration.ofMillis(300));
        assertTrue(BrushPopupWindowManager.getInstance().isHomeStatus());
        assertEquals(before, store.queryAllBrushes().get().size());
    }
}
