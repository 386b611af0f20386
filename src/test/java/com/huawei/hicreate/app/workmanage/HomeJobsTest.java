/*
 * Drives the home screen under Robolectric the way a user would: it taps toolbar buttons,
 * long-presses shelf items, types into dialogs and drags items. It then checks both the visible
 * shelf and the records in WorksDao, FolderDao and CanvasDao. Most tests begin with startHome,
 * after which storage holds exactly one work. Later steps read ids from the shelf and look them up
 * in the DAOs. The private helpers at the end turn views into screen coordinates and send raw
 * MotionEvent sequences to the window for drags. The last test calls HomeModel directly to pin the
 * shelf rules the screen tests depend on.
 */
package com.huawei.hicreate.app.workmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.AppTestSupport;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.about.utils.ProtocolUtils;
import com.huawei.hicreate.app.common.AppUpgradeChecker;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workmanage.adapter.WorksOrFolderBaseViewHolder;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.data.viewmodel.HomeModel;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.host.Host;
import com.huawei.hicreate.nativelib.dataengine.CanvasDao;
import com.huawei.hicreate.nativelib.dataengine.CanvasModel;
import com.huawei.hicreate.nativelib.dataengine.FolderDao;
import com.huawei.hicreate.nativelib.dataengine.FolderModel;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;
import com.huawei.hicreate.nativelib.product.ProductInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.bytecode.RobolectricInternals;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

/**
 * Home jobs, each from the application and the launcher activity through the consent screen, then the
 * shelf rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends AppTestSupport {
    /** The product has papers again for the next test. */
    @After
    public void productWithPapers() throws Exception {
        // The property must be cleared before the rerun below; otherwise ProductInfo would read
        // the papers-less value again and the next test would still see a product without papers.
        System.clearProperty("product.feature." + ProductInfo.PAPERS_FEATURE);
        // ProductInfo reads the product's features during its static initialisation, so rerunning
        // that initialisation makes it take the now-cleared property afresh.
        RobolectricInternals.performStaticInitialization(ProductInfo.class);
    }

    /**
     * Native graphics gives real text measurement and layout, which the line-count and ellipsis
     * checks in whole rely on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newWorkFromPresetIsStoredAndOpened() {
        HomeActivity home = startHome();
        click(home.findViewById(R.id.toolbar_new));
        // the fifth preset card, on the dialog's second row, lies whole in it with its name and size
        RecyclerView presets = dialogWith(R.id.rv_preset_canvas).findViewById(R.id.rv_preset_canvas);
        // The preset list fills after the dialog shows, so waiting for exactly five children makes
        // sure index 4 exists before it is read.
        waitFor(() -> presets.getChildCount() == 5);
        View watercolour = presets.getChildAt(4);
        whole(watercolour.findViewById(R.id.canvas_name));
        whole(watercolour.findViewById(R.id.canvas_size));
        click(watercolour);
        // The work is created after the click returns, so the start intent shows up later; peeking
        // checks for it without taking it, and the next line takes it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(WorkActivity.class.getName(), open.getComponent().getClassName());
        // The intent names the new work only by its id under "worksId", so the stored record is
        // looked up from that.
        WorksModel work = WorksDao.getItem(open.getStringExtra("worksId"));
        assertEquals(0, work.getType());
        // Width, height and dpi are compared as one list, so a failure shows all three values at
        // once.
        assertEquals(List.of(2560, 1600, 300), List.of(work.getPixelWidth(), work.getPixelHeight(), work.getDpi()));
        // There are two works: the one present at start plus the new one.
        assertEquals(2, WorksDao.getAll().size());
        waitForShelf(home, 2);
    }

    @Test
    public void longPressMenuFavouritesRenamesCopiesAndDeletesAWork() {
        HomeActivity home = startHome();
        // With only one work stored, shelf position 0 and this id refer to the same work.
        String id = WorksDao.getAll().get(0).getId();
        View menu = longPress(home, 0);
        // a shelf work's menu offers no restore, export or properties
        assertEquals(View.GONE, menu.findViewById(R.id.restore).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.export).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.property).getVisibility());
        click(menu.findViewById(R.id.favorite));
        // Favouriting is written to storage after the click, so the flag is polled rather than
        // read once.
        waitFor(() -> WorksDao.getItem(id).getFavorite());

        click(longPress(home, 0).findViewById(R.id.rename));
        AlertDialog rename = (AlertDialog) dialogWith(R.id.edit_text);
        ((EditText) rename.findViewById(R.id.edit_text)).setText("Sunset");
        click(rename.getButton(AlertDialog.BUTTON_POSITIVE));
        // Storage and the visible shelf update separately, so each is waited on in turn.
        waitFor(() -> "Sunset".equals(WorksDao.getItem(id).getName()));
        // the shelf shows the new name at once
        waitFor(() -> "Sunset".equals(shelfTitle(home, R.id.grid_item_title)));
        // a tap on the work's title below its picture renames it too
        click(home.getRecyclerView().getChildAt(0).findViewById(R.id.title_content));
        rename = (AlertDialog) dialogWith(R.id.edit_text);
        ((EditText) rename.findViewById(R.id.edit_text)).setText("Dusk");
        click(rename.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> "Dusk".equals(WorksDao.getItem(id).getName()));
        waitFor(() -> "Dusk".equals(shelfTitle(home, R.id.grid_item_title)));

        // The copy lands above the original, as the last test shows, so the original no longer
        // sits at position 0.
        click(longPress(home, 0).findViewById(R.id.copy));
        waitForShelf(home, 2);
        assertEquals(2, WorksDao.getAll().size());

        // The original's position is looked up by id instead of being assumed after the copy.
        int original = home.indexOfWorkId(id);
        click(longPress(home, original).findViewById(R.id.delete));
        confirm();
        // Deleting from the shelf only marks the work as binned; the record stays, so getItem
        // still returns it.
        waitFor(() -> WorksDao.getItem(id).getInRecycleBin());
        waitForShelf(home, 1);
    }

    @Test
    public void recycleBinRestoresDeletesForGoodAndEmpties() {
        HomeActivity home = startHome();
        // Two copies give three works, so the bin later has three entries to restore, delete and
        // empty.
        click(longPress(home, 0).findViewById(R.id.copy));
        waitForShelf(home, 2);
        click(longPress(home, 0).findViewById(R.id.copy));
        waitForShelf(home, 3);
        // left is the shelf size expected after each deletion: 2, then 1, then 0. Each pass
        // deletes whatever sits at position 0.
        for (int left = 2; left >= 0; left--) {
            click(longPress(home, 0).findViewById(R.id.delete));
            confirm();
            int remaining = left;
            waitForShelf(home, remaining);
        }

        // Opening the bin switches the shelf to list binned items, so all three deleted works
        // show.
        moreMenu(home, R.string.toolbar_menu_recent_delete);
        assertTrue(home.isRecycleBinShowing());
        waitForShelf(home, 3);
        String restored = home.getWorksItemList().get(0).getId();
        // Restoring sends the work back to the shelf. The bin drops to two, and its record loses
        // the binned flag.
        click(longPress(home, 0).findViewById(R.id.restore));
        waitForShelf(home, 2);
        assertFalse(WorksDao.getItem(restored).getInRecycleBin());

        String deleted = home.getWorksItemList().get(0).getId();
        click(longPress(home, 0).findViewById(R.id.delete));
        confirm();
        // Deleting inside the bin removes the record itself, so getItem returns null rather than a
        // binned work.
        waitFor(() -> WorksDao.getItem(deleted) == null);

        click(home.findViewById(R.id.toolbar_recycle_del));
        confirm();
        // Emptying the bin removes the last binned work; only the restored one is left in storage.
        waitFor(() -> WorksDao.getAll().size() == 1);
        waitForShelf(home, 0);
    }

    @Test
    public void batchModeSelectsCopiesAndDeletes() {
        HomeActivity home = startHome();
        // A second work brings the shelf to two before batch mode starts.
        returnTo(home, newWork(home));
        waitForShelf(home, 2);
        moreMenu(home, R.string.toolbar_menu_bulk);
        click(home.findViewById(R.id.toolbar_bulk_select_all));
        // Select-all counts every shelf item, here both works.
        waitFor(() -> home.getBatchManageStateHelper().getSelectedTotal() == 2);
        click(home.findViewById(R.id.toolbar_bulk_copy));
        // A bulk copy of two selected works doubles the shelf to four and ends batch mode.
        waitForShelf(home, 4);
        assertEquals(4, WorksDao.getAll().size());
        assertFalse(home.getBatchManageStateHelper().isBatchMode());

        // Batch mode is entered again because the copy left it.
        moreMenu(home, R.string.toolbar_menu_bulk);
        String deleted = home.getWorksItemList().get(0).getId();
        click(home.getRecyclerView().getChildAt(0).findViewById(R.id.grid_item_check_box));
        // Ticking one checkbox selects exactly that item's id, in a one-element list.
        assertEquals(List.of(deleted), home.getBatchManageStateHelper().getSelectedIdList());
        click(home.findViewById(R.id.toolbar_bulk_delete));
        confirm();
        waitForShelf(home, 3);
        // A bulk delete also only bins the work.
        assertTrue(WorksDao.getItem(deleted).getInRecycleBin());
    }

    @Test
    public void workMovesIntoANewFolderThatOpens() {
        HomeActivity home = startHome();
        String id = WorksDao.getAll().get(0).getId();
        click(longPress(home, 0).findViewById(R.id.move));
        // The move intent is peeked before Host.next takes it, because returnTo later needs that
        // same request to deliver the move screen's result.
        Intent moveIntent = shadowOf(home).peekNextStartedActivity();
        Activity move = Host.next(home);
        assertTrue(move instanceof MoveWorksActivity);

        click(move.findViewById(R.id.iv_create_folder));
        AlertDialog name = (AlertDialog) dialogWith(R.id.edit_text);
        ((EditText) name.findViewById(R.id.edit_text)).setText("Sketches");
        click(name.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> FolderDao.getAll().size() == 1);
        RecyclerView folders = move.findViewById(R.id.rv_folder_list);
        // The folder list then holds two rows, and the new folder is the one at index 1.
        waitFor(() -> folders.getChildCount() == 2);
        click(folders.getChildAt(1));
        click(move.findViewById(R.id.iv_confirm));
        // Confirming the move finishes the move screen; its result is read only after that.
        waitFor(move::isFinishing);

        // The move screen's result code and intent are handed back to home as the answer to the
        // original request, and home applies the move from them.
        returnTo(home, moveIntent, shadowOf(move).getResultCode(), shadowOf(move).getResultIntent());
        String folderId = FolderDao.getAll().get(0).getId();
        waitFor(() -> folderId.equals(WorksDao.getItem(id).getFolderId()));
        // the shelf listed one item before too: the work, which the folder now stands for
        waitFor(() -> home.getWorksItemList().size() == 1 && home.getWorksItemList().get(0).isFolder());

        // Tapping the folder opens it, and the shelf then lists its single work by that work's id.
        click(home.getRecyclerView().getChildAt(0));
        waitFor(home::isFolderShowing);
        waitForShelf(home, 1);
        assertEquals(id, home.getWorksItemList().get(0).getId());
    }

    @Test
    public void dragAndDropMakesAFolderTakesAWorkOutAndReorders() {
        HomeActivity home = startHome();
        returnTo(home, newWork(home));
        waitForShelf(home, 2);
        String target = home.getWorksItemList().get(0).getId();
        String dragged = home.getWorksItemList().get(1).getId();
        // This folder id is kept so the test can later check that a work dragged out of the new
        // folder goes back to it.
        String root = WorksDao.getItem(target).getFolderId();
        // Dropping one work on the other makes a folder that holds both, so both records take its
        // id.
        dropSecondOnFirst(home);
        assertTrue(home.getWorksItemList().get(0).isFolder());
        String folder = FolderDao.getAll().get(0).getId();
        assertEquals(folder, WorksDao.getItem(dragged).getFolderId());
        assertEquals(folder, WorksDao.getItem(target).getFolderId());
        // a tap on the folder's title renames it, and the shelf shows the new name at once
        click(home.getRecyclerView().getChildAt(0).findViewById(R.id.title_content));
        AlertDialog rename = (AlertDialog) dialogWith(R.id.edit_text);
        ((EditText) rename.findViewById(R.id.edit_text)).setText("Trees");
        click(rename.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> "Trees".equals(FolderDao.getItem(folder).getName()));
        waitFor(() -> "Trees".equals(shelfTitle(home, R.id.tv_folder_title)));

        View slot = home.getRecyclerView().getChildAt(0);
        // The folder's slot and centre are taken before it opens. After it closes they serve as
        // aiming points on the shelf.
        int[] beside = centre(slot);
        click(slot);
        waitFor(home::isFolderShowing);
        waitForShelf(home, 2);
        String out = home.getWorksItemList().get(0).getId();
        // Held over the toolbar, the folder closes; the work is let go beside the folder on the shelf.
        int[] toolbar = centre(home.findViewById(R.id.tool_bar));
        // The drag first waits over the toolbar, which closes the folder, then lets go one slot
        // width to the right of the folder's centre.
        dragItem(home, 0, toolbar[0], toolbar[1], beside[0] + slot.getWidth(), beside[1]);
        assertFalse(home.isFolderShowing());
        waitForShelf(home, 2);
        assertEquals(root, WorksDao.getItem(out).getFolderId());
        // The work taken out now sits after the folder, at position 1.
        assertEquals(List.of(folder, out), shelfIds(home));

        // The folder let go past the work goes after it.
        dragItem(home, 0, beside[0] + 2 * slot.getWidth(), beside[1]);
        assertEquals(List.of(out, folder), shelfIds(home));
        // The model's root list has the same order, so the reorder is kept and not only drawn.
        assertEquals(List.of(out, folder),
            HomeModel.getInstance().getItemsByType(0).stream().map(WorksItem::getId).collect(Collectors.toList()));
    }

    @Test
    public void workLetGoUnderTheFirstRowWhereTheLastRowEndsGoesToTheEnd() {
        HomeActivity home = startHome();
        // Five copies make six works. With four to a row, positions 0 to 3 fill the first row and
        // 4 to 5 the second.
        for (int count = 2; count <= 6; count++) {
            click(longPress(home, 0).findViewById(R.id.copy));
            waitForShelf(home, count);
        }
        String dragged = home.getWorksItemList().get(0).getId();
        // Four to a row: the second row holds two works, so under the third work lies only the gap between the rows.
        View third = picture(home, 2);
        int[] gap = centre(third);
        int[] secondRow = new int[2];
        picture(home, 4).getLocationOnScreen(secondRow);
        int[] thirdAt = new int[2];
        third.getLocationOnScreen(thirdAt);
        // y is the midpoint between the bottom of position 2's picture and the top of the second
        // row. For example, a bottom at 500 and a row top at 540 give 520.
        gap[1] = (thirdAt[1] + third.getHeight() + secondRow[1]) / 2;
        // This guards that the point really lies below the picture and not on it.
        assertTrue(gap[1] > thirdAt[1] + third.getHeight());
        dragItem(home, 0, gap[0], gap[1]);
        waitForShelf(home, 6);
        // Letting go there places the dragged work last, at position 5 of six.
        assertEquals(dragged, shelfIds(home).get(5));
    }

    @Test
    public void favouriteShowsInGalleryUntilUnfavourited() {
        HomeActivity home = startHome();
        String id = WorksDao.getAll().get(0).getId();
        click(longPress(home, 0).findViewById(R.id.favorite));
        waitFor(() -> WorksDao.getItem(id).getFavorite());

        click(home.findViewById(R.id.toolbar_gallery));
        // The gallery lists only favourites, so the favoured work is its one item.
        assertTrue(home.isGalleryMode());
        waitForShelf(home, 1);
        assertEquals(id, home.getWorksItemList().get(0).getId());

        // Holding the thumbnail opens a popup window whose list is read from the latest popup the
        // application shadow saw.
        hold(home.getRecyclerView().getChildAt(0).findViewById(R.id.thumbnail_space));
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
            .findViewById(R.id.list_view);
        // Entry 0 of that list clears the favourite, which then empties the gallery.
        pick(menu, 0);
        waitFor(() -> !WorksDao.getItem(id).getFavorite());
        waitForShelf(home, 0);
    }

    @Test
    public void favouriteFolderOpensInTheGalleryWithItsWorks() {
        HomeActivity home = startHome();
        returnTo(home, newWork(home));
        waitForShelf(home, 2);
        // The ids are kept before grouping so the folder's contents can be compared with them
        // later.
        List<String> works = shelfIds(home);
        dropSecondOnFirst(home);
        String folder = FolderDao.getAll().get(0).getId();
        // The folder's long-press menu is the latest popup, and its favourite row marks the
        // folder.
        hold(home.getRecyclerView().getChildAt(0));
        click(latestPopup().findViewById(R.id.favorite));
        waitFor(() -> FolderDao.getItem(folder).getFavorite());

        click(home.findViewById(R.id.toolbar_gallery));
        waitForShelf(home, 1);
        assertEquals(folder, home.getWorksItemList().get(0).getId());
        click(home.getRecyclerView().getChildAt(0).findViewById(R.id.thumbnail_space));
        waitFor(home::isGalleryFolderShowing);
        waitForShelf(home, 2);
        // The works are compared as sets because the order inside the folder is not part of this
        // rule.
        assertEquals(Set.copyOf(works), Set.copyOf(shelfIds(home)));

        // Back closes only the gallery folder; the gallery itself stays open, showing the folder
        // again.
        home.onBackPressed();
        assertFalse(home.isGalleryFolderShowing());
        assertTrue(home.isGalleryMode());
        waitForShelf(home, 1);
    }

    @Test
    public void startupChecksShowNewTipsAndContentAndAskAboutVideoRecording() {
        // An earlier run agreed to the agreements the content server publishes and saw older tips and
        // resource-centre content than it has now.
        ProtocolUtils.setProtocolVersion("20241001");
        ProtocolUtils.setPrivacyVersion("20241001");
        // These preference values are set before launch so the startup checks find older tips and
        // content than the server now has, and raise the red dots.
        SpUtils.getInstance().editor("settings_page_db").putBoolean("is_tips_jump_red_dot_show", true)
            .putString("tips_last_update_time", "2024-03-01T08:00:00+0800")
            .putString("rc_red_dot_item_value", "2024-01-01");
        // The start time is taken before launch, so a check time stored by this run must be at or
        // after it.
        long start = System.currentTimeMillis();
        // launch starts the app, the next activity is the consent screen, and agree passes it and
        // yields the home screen.
        HomeActivity home = agree(Host.next(launch()));
        // orElseThrow fails the test if no dialog with the video-recording title is showing.
        AlertDialog video = dialogTitled(home.getString(R.string.is_video_recording_title)).orElseThrow();
        click(video.getButton(AlertDialog.BUTTON_POSITIVE));
        // Accepting the prompt turns recording on and also records that the question was answered,
        // so both flags are set.
        assertTrue(SpUtils.getDefaultSp(home).getBoolean("video_switch", false));
        assertTrue(SpUtils.getDefaultSp(home).getBoolean("video_finished", false));

        // The red dots appear only after the tips and content checks finish, so both are polled
        // together.
        waitFor(() -> home.findViewById(R.id.tips_red_dot).getVisibility() == View.VISIBLE
            && home.findViewById(R.id.rc_red_dot).getVisibility() == View.VISIBLE);
        // The update check ran; the market stand-in knows no newer version.
        assertTrue(SpUtils.getCommonPreferences(home).getLong("CHECK_UPGRADE_TIME", -1) >= start);
        assertFalse(AppUpgradeChecker.hasNewVersion());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newCanvasScreenCreatesWorkAndKeepsItsSize() {
        HomeActivity home = startHome();
        // The stored custom sizes are counted first so that exactly one more can be expected after
        // confirming.
        int sizes = CanvasDao.getAll().size();
        click(home.findViewById(R.id.toolbar_new));
        RecyclerView custom = dialogWith(R.id.rv_custom_canvas).findViewById(R.id.rv_custom_canvas);
        // The custom list fills after the dialog shows, so its first child must exist and be
        // clickable before the tap.
        waitFor(() -> custom.getChildCount() > 0 && custom.getChildAt(0).isClickable());
        click(custom.getChildAt(0));
        // The intent is peeked before Host.next takes it; returnTo needs it later to answer the
        // same request.
        Intent canvasIntent = shadowOf(home).peekNextStartedActivity();
        Activity canvas = Host.next(home);
        assertTrue(canvas instanceof NewCanvasActivity);
        // each preset card shows its name and size whole, and a paper tile its name
        RecyclerView presets = canvas.findViewById(R.id.rv_canvas_size);
        waitFor(() -> presets.getChildCount() > 1);
        // The loop starts at index 1, so the first child is not checked.
        for (int i = 1; i < presets.getChildCount(); i++) {
            whole(presets.getChildAt(i).findViewById(R.id.canvas_name));
            whole(presets.getChildAt(i).findViewById(R.id.canvas_size));
        }
        RecyclerView papers = canvas.findViewById(R.id.rv_papers);
        waitFor(() -> papers.getChildCount() > 1);
        whole(papers.getChildAt(1).findViewById(R.id.paper_grain_name));
        // the preview fills most of its panel and keeps its size as the screen lays out again
        View preview = canvas.findViewById(R.id.canvas_preview);
        int width = preview.getWidth();
        // Filling most of its panel means the preview is wider than half the panel's width.
        assertTrue(width > canvas.findViewById(R.id.preview_layout).getWidth() / 2);
        // Five seconds of idle time lets any later layout pass run; the width must not change
        // through it.
        Host.idle(Duration.ofSeconds(5));
        assertEquals(width, preview.getWidth());
        // Cancel/Confirm sit under the settings, beside the preview's panel, not over it
        assertTrue(canvas.findViewById(R.id.button_layout).getLeft()
            >= canvas.findViewById(R.id.preview_layout).getRight());

        click(canvas.findViewById(R.id.confirm_button));
        waitFor(canvas::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(canvas).getResultCode());
        // Confirming creates a work, so two are stored, and it also saves one more custom size.
        assertEquals(2, WorksDao.getAll().size());
        waitFor(() -> CanvasDao.getAll().size() == sizes + 1);
        // Once home gets the OK result, it opens the new work in WorkActivity.
        returnTo(home, canvasIntent, Activity.RESULT_OK, null);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(WorkActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newCanvasScreenWithoutPapersCreatesAWorkOfTheSizeSet() throws Exception {
        // A product without papers: the device is read anew, as the app's process reads it at its start.
        System.setProperty("product.feature." + ProductInfo.PAPERS_FEATURE, "false");
        RobolectricInternals.performStaticInitialization(ProductInfo.class);
        HomeActivity home = startHome();
        click(home.findViewById(R.id.toolbar_new));
        RecyclerView custom = dialogWith(R.id.rv_custom_canvas).findViewById(R.id.rv_custom_canvas);
        waitFor(() -> custom.getChildCount() > 0 && custom.getChildAt(0).isClickable());
        click(custom.getChildAt(0));
        Activity canvas = Host.next(home);
        // Without papers, the same tap opens a different canvas screen.
        assertTrue(canvas instanceof NewCanvasNoPaperActivity);
        // each page's title reads once its tab is tapped; the size page takes the size
        click(canvas.findViewById(R.id.canvas_color_settings_layout));
        readable(canvas.findViewById(R.id.color_settings_text));
        click(canvas.findViewById(R.id.canvas_size_settings_layout));
        readable(canvas.findViewById(R.id.size_settings_text));
        // type taps each field before setting its text, so the value goes in as typed input.
        type(canvas.findViewById(R.id.canvas_width), "1200");
        type(canvas.findViewById(R.id.canvas_height), "900");
        click(canvas.findViewById(R.id.confirm_button));
        waitFor(canvas::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(canvas).getResultCode());
        // anyMatch is used so the check does not depend on the order getAll returns.
        assertTrue(WorksDao.getAll().stream().anyMatch(w -> w.getPixelWidth() == 1200 && w.getPixelHeight() == 900));
    }

    @Test
    public void customCanvasSizeIsEditedThenDeletedFromTheNewWorkDialog() {
        // An earlier run kept a custom canvas size.
        CanvasModel saved = new CanvasModel();
        saved.setName("Card");
        saved.setPixelWidth(1000);
        saved.setPixelHeight(800);
        saved.setDpi(300);
        saved.setRate("px");
        String id = CanvasDao.addItem(saved);
        HomeActivity home = startHome();
        click(home.findViewById(R.id.toolbar_new));
        RecyclerView custom = dialogWith(R.id.rv_custom_canvas).findViewById(R.id.rv_custom_canvas);
        // Two children means this saved size sits at index 1, after the first entry.
        waitFor(() -> custom.getChildCount() == 2);
        // A hold on the entry comes before the tap on its edit icon.
        hold(custom.getChildAt(1));
        click(custom.getChildAt(1).findViewById(R.id.iv_edit_canvas));
        Intent editIntent = shadowOf(home).peekNextStartedActivity();
        Activity canvas = Host.next(home);
        assertTrue(canvas instanceof NewCanvasActivity);
        assertEquals("Card", ((EditText) canvas.findViewById(R.id.custom_canvas_name_edit)).getText().toString());
        type(canvas.findViewById(R.id.custom_canvas_name_edit), "Poster");
        type(canvas.findViewById(R.id.canvas_width), "1200");
        // the size taken reads
        readable(canvas.findViewById(R.id.canvas_width));
        readable(canvas.findViewById(R.id.canvas_height));
        click(canvas.findViewById(R.id.confirm_button));
        waitFor(canvas::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(canvas).getResultCode());
        // Editing a size creates no work, so storage still holds only the starting one.
        assertEquals(1, WorksDao.getAll().size());
        CanvasModel edited = CanvasDao.getItem(id);
        assertEquals("Poster", edited.getName());
        assertEquals(1200, edited.getPixelWidth());
        // Only the width was typed, so the height keeps its saved 800.
        assertEquals(800, edited.getPixelHeight());
        returnTo(home, editIntent, Activity.RESULT_OK, null);

        click(home.findViewById(R.id.toolbar_new));
        RecyclerView list = dialogWith(R.id.rv_custom_canvas).findViewById(R.id.rv_custom_canvas);
        waitFor(() -> list.getChildCount() == 2);
        // Reopening the dialog shows the edited name, so the list is read again from storage.
        assertEquals("Poster", ((TextView) list.getChildAt(1).findViewById(R.id.canvas_name)).getText().toString());
        hold(list.getChildAt(1));
        click(list.getChildAt(1).findViewById(R.id.iv_delete_canvas));
        confirm();
        waitFor(() -> CanvasDao.getItem(id) == null);
        // The record is gone first, then the row leaves the list, leaving only the first entry.
        waitFor(() -> list.getChildCount() == 1);
    }

    @Test
    public void shelfRulesForCopiesFoldersAndTheRecycleBin() {
        startHome();
        HomeModel model = HomeModel.getInstance();
        String demo = WorksDao.getAll().get(0).getId();
        // A copy of the top work goes above it, under the copy name.
        assertEquals(0, model.copyBatchWorks(List.of(), List.of(demo), List.of(demo)));
        // The copy is first in the root list, above the original.
        WorksItem copy = model.getItemsByType(0).get(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.works_default_copy_name,
            WorksDao.getItem(demo).getName()), copy.getName());

        // A folder is one root item but counts the works inside it.
        AtomicReference<FolderModel> folder = new AtomicReference<>();
        // createFolder hands over the folder through a callback. The AtomicReference carries it
        // out of the lambda, and waitFor polls until it is set.
        model.createFolder("Folder", folder::set);
        waitFor(() -> folder.get() != null);
        assertTrue(model.moveWorksToFolder(List.of(demo, copy.getId()), folder.get().getId()));
        // Both works now sit inside the folder, so the root list holds one item while the count
        // for type 0 still counts the two works.
        assertEquals(1, model.getItemsByType(0).size());
        assertEquals(2, model.countItems(0));

        // A binned folder keeps its works out of the shelf and brings them back when restored.
        assertTrue(model.deleteBatchWorksItem(List.of(folder.get().getId()), List.of(), false));
        // The data is refreshed before counting, so the deletion shows in the counts.
        model.refreshWorksData();
        assertEquals(0, model.countItems(0));
        // The list for type 2 then holds just the folder, not its works.
        assertEquals(List.of(folder.get().getId()),
            model.getItemsByType(2).stream().map(WorksItem::getId).collect(Collectors.toList()));
        assertTrue(model.restoreItems(List.of(folder.get().getId()), List.of()));
        // Restoring the folder brings back both works in the count and empties the type 2 list.
        assertEquals(2, model.countItems(0));
        assertEquals(0, model.getItemsByType(2).size());
    }

    /**
     * Drops the second shelf item onto the first one's picture; returns once the shelf shows the folder it made.
     */
    private static void dropSecondOnFirst(HomeActivity home) {
        // The drop aims at the centre of the picture rather than the whole item, because a drag
        // over the picture is what merges.
        int[] onto = centre(picture(home, 0));
        dragItem(home, 1, onto[0], onto[1]);
        waitForShelf(home, 1);
    }

    /**
     * A text lies whole inside its card (both corners seen), shows all its words (no more lines than it may show, no
     * ellipsis) and reads.
     */
    private static void whole(TextView text) {
        seen(text, 0, 0);
        // The corners (0, 0) and (width-1, height-1) are the first and last pixels inside the
        // view; both must be visible.
        seen(text, text.getWidth() - 1, text.getHeight() - 1);
        // The text must fit within its maximum lines and have no ellipsised characters on its last
        // line; the message names the text that failed.
        assertTrue(text.getText() + " cut", text.getLayout().getLineCount() <= text.getMaxLines()
            && text.getLayout().getEllipsisCount(text.getLineCount() - 1) == 0);
        readable(text);
    }

    /**
     * Puts the cursor in a field with a tap and types a value into it.
     */
    private static void type(EditText field, String text) {
        // The tap comes first so the field has focus, as it would for a user, before its text is
        // set.
        tap(field);
        field.setText(text);
        settle();
    }

    /**
     * The text the first shelf item shows in the given title view.
     */
    private static String shelfTitle(HomeActivity home, int titleId) {
        return ((TextView) home.getRecyclerView().getChildAt(0).findViewById(titleId)).getText().toString();
    }

    /**
     * The picture of the shelf item at the given position, which a drag over it aims at.
     */
    private static View picture(HomeActivity home, int position) {
        // findViewHolderForAdapterPosition returns a holder only for a laid-out position. The cast
        // reaches the picture view that the shelf's drag handling aims at.
        return ((WorksOrFolderBaseViewHolder) home.getRecyclerView().findViewHolderForAdapterPosition(position))
            .getContentView();
    }

    private static List<String> shelfIds(HomeActivity home) {
        // The ids come in the order the shelf lists them, which the ordering assertions depend on.
        return home.getWorksItemList().stream().map(WorksItem::getId).collect(Collectors.toList());
    }

    /**
     * The centre of a view on the screen.
     */
    private static int[] centre(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Integer division rounds half sizes down; for example, a view at x 100 with width 101
        // gives a centre x of 150.
        return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    /**
     * A finger held on a shelf item until it lifts off, moved through screen points (x, y pairs), held at each past
     * the shelf's dwell time, and released at the last.
     */
    private static void dragItem(HomeActivity home, int position, float... points) {
        // The drag starts at the centre of the whole item view at the given adapter position.
        int[] from = centre(home.getRecyclerView().findViewHolderForAdapterPosition(position).itemView);
        View window = home.getWindow().getDecorView();
        // Every event in the gesture shares one down time, so the window treats them as a single
        // touch sequence.
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        // The shelf measures the hold on the wall clock.
        Host.sleep(300);
        // A 20-pixel move after the hold is what starts the drag.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, from[0] + 20, from[1], 0));
        Host.idle(Duration.ofMillis(100));
        // points holds x, y pairs; each pass reads two values, so the array must have an even
        // length.
        for (int i = 0; i < points.length; i += 2) {
            MotionEvent move = MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, points[i], points[i + 1], 0);
            // The move is sent three times, then held 700 ms past the dwell, then sent once more,
            // so the shelf sees the finger still at that point after the dwell.
            for (int repeat = 0; repeat < 3; repeat++) {
                window.dispatchTouchEvent(move);
            }
            Host.sleep(700);
            window.dispatchTouchEvent(move);
            settle();
        }
        // last indexes the final pair; for example, six values give 4, which points to the third x
        // and y.
        int last = points.length - 2;
        window.dispatchTouchEvent(
            MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, points[last], points[last + 1], 0));
        settle();
    }
}
