package com.huawei.hicreate.app.workmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.AppTestSupport;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.data.viewmodel.HomeModel;
import com.huawei.hicreate.host.Host;
import com.huawei.hicreate.nativelib.dataengine.CanvasDao;
import com.huawei.hicreate.nativelib.dataengine.FolderDao;
import com.huawei.hicreate.nativelib.dataengine.FolderModel;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

/**
 * Home jobs (J4-J10), each from the application and the launcher activity through the consent screen, then the
 * shelf rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends AppTestSupport {
    @Test
    public void newWorkFromPresetIsStoredAndOpened() {
        HomeActivity home = startHome();
        Intent open = newWork(home);
        assertEquals(WorkActivity.class.getName(), open.getComponent().getClassName());
        WorksModel work = WorksDao.getItem(open.getStringExtra("worksId"));
        assertEquals(0, work.getType());
        assertEquals(2, WorksDao.getAll().size());
        waitForShelf(home, 2);
    }

    @Test
    public void longPressMenuFavouritesRenamesCopiesAndDeletesAWork() {
        HomeActivity home = startHome();
        String id = WorksDao.getAll().get(0).getId();
        click(longPress(home, 0).findViewById(R.id.favorite));
        waitFor(() -> WorksDao.getItem(id).getFavorite());

        click(longPress(home, 0).findViewById(R.id.rename));
        AlertDialog rename = (AlertDialog) dialogWith(R.id.edit_text);
        ((EditText) rename.findViewById(R.id.edit_text)).setText("Sunset");
        click(rename.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> "Sunset".equals(WorksDao.getItem(id).getName()));

        click(longPress(home, 0).findViewById(R.id.copy));
        waitForShelf(home, 2);
        assertEquals(2, WorksDao.getAll().size());

        int original = home.indexOfWorkId(id);
        click(longPress(home, original).findViewById(R.id.delete));
        confirm();
        waitFor(() -> WorksDao.getItem(id).getInRecycleBin());
        waitForShelf(home, 1);
    }

    @Test
    public void recycleBinRestoresDeletesForGoodAndEmpties() {
        HomeActivity home = startHome();
        click(longPress(home, 0).findViewById(R.id.copy));
        waitForShelf(home, 2);
        click(longPress(home, 0).findViewById(R.id.copy));
        waitForShelf(home, 3);
        for (int left = 2; left >= 0; left--) {
            click(longPress(home, 0).findViewById(R.id.delete));
            confirm();
            int remaining = left;
            waitForShelf(home, remaining);
        }

        moreMenu(home, R.string.toolbar_menu_recent_delete);
        assertTrue(home.isRecycleBinShowing());
        waitForShelf(home, 3);
        String restored = home.getWorksItemList().get(0).getId();
        click(longPress(home, 0).findViewById(R.id.restore));
        waitForShelf(home, 2);
        assertFalse(WorksDao.getItem(restored).getInRecycleBin());

        String deleted = home.getWorksItemList().get(0).getId();
        click(longPress(home, 0).findViewById(R.id.delete));
        confirm();
        waitFor(() -> WorksDao.getItem(deleted) == null);

        click(home.findViewById(R.id.toolbar_recycle_del));
        confirm();
        waitFor(() -> WorksDao.getAll().size() == 1);
        waitForShelf(home, 0);
    }

    @Test
    public void batchModeSelectsCopiesAndDeletes() {
        HomeActivity home = startHome();
        returnTo(home, newWork(home));
        waitForShelf(home, 2);
        moreMenu(home, R.string.toolbar_menu_bulk);
        click(home.findViewById(R.id.toolbar_bulk_select_all));
        waitFor(() -> home.getBatchManageStateHelper().getSelectedTotal() == 2);
        click(home.findViewById(R.id.toolbar_bulk_copy));
        waitForShelf(home, 4);
        assertEquals(4, WorksDao.getAll().size());
        assertFalse(home.getBatchManageStateHelper().isBatchMode());

        moreMenu(home, R.string.toolbar_menu_bulk);
        String deleted = home.getWorksItemList().get(0).getId();
        click(home.getRecyclerView().getChildAt(0).findViewById(R.id.grid_item_check_box));
        assertEquals(List.of(deleted), home.getBatchManageStateHelper().getSelectedIdList());
        click(home.findViewById(R.id.toolbar_bulk_delete));
        confirm();
        waitForShelf(home, 3);
        assertTrue(WorksDao.getItem(deleted).getInRecycleBin());
    }

    @Test
    public void workMovesIntoANewFolderThatOpens() {
        HomeActivity home = startHome();
        String id = WorksDao.getAll().get(0).getId();
        click(longPress(home, 0).findViewById(R.id.move));
        Intent moveIntent = shadowOf(home).peekNextStartedActivity();
        Activity move = Host.next(home);
        assertTrue(move instanceof MoveWorksActivity);

        click(move.findViewById(R.id.iv_create_folder));
        AlertDialog name = (AlertDialog) dialogWith(R.id.edit_text);
        ((EditText) name.findViewById(R.id.edit_text)).setText("Sketches");
        click(name.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> FolderDao.getAll().size() == 1);
        RecyclerView folders = move.findViewById(R.id.rv_folder_list);
        waitFor(() -> folders.getChildCount() == 2);
        click(folders.getChildAt(1));
        click(move.findViewById(R.id.iv_confirm));
        waitFor(move::isFinishing);

        returnTo(home, moveIntent, shadowOf(move).getResultCode(), shadowOf(move).getResultIntent());
        String folderId = FolderDao.getAll().get(0).getId();
        waitFor(() -> folderId.equals(WorksDao.getItem(id).getFolderId()));
        // the shelf listed one item before too: the work, which the folder now stands for
        waitFor(() -> home.getWorksItemList().size() == 1 && home.getWorksItemList().get(0).isFolder());

        click(home.getRecyclerView().getChildAt(0));
        waitFor(home::isFolderShowing);
        waitForShelf(home, 1);
        assertEquals(id, home.getWorksItemList().get(0).getId());
    }

    @Test
    public void favouriteShowsInGalleryUntilUnfavourited() {
        HomeActivity home = startHome();
        String id = WorksDao.getAll().get(0).getId();
        click(longPress(home, 0).findViewById(R.id.favorite));
        waitFor(() -> WorksDao.getItem(id).getFavorite());

        click(home.findViewById(R.id.toolbar_gallery));
        assertTrue(home.isGalleryMode());
        waitForShelf(home, 1);
        assertEquals(id, home.getWorksItemList().get(0).getId());

        assertTrue(home.getRecyclerView().getChildAt(0).findViewById(R.id.thumbnail_space).performLongClick());
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
            .findViewById(R.id.list_view);
        shadowOf(menu).performItemClick(0);
        waitFor(() -> !WorksDao.getItem(id).getFavorite());
        waitForShelf(home, 0);
    }

    @Test
    public void newCanvasScreenCreatesWorkAndKeepsItsSize() {
        HomeActivity home = startHome();
        int sizes = CanvasDao.getAll().size();
        click(home.findViewById(R.id.toolbar_new));
        RecyclerView custom = dialogWith(R.id.rv_custom_canvas).findViewById(R.id.rv_custom_canvas);
        waitFor(() -> custom.getChildCount() > 0 && custom.getChildAt(0).isClickable());
        click(custom.getChildAt(0));
        Intent canvasIntent = shadowOf(home).peekNextStartedActivity();
        Activity canvas = Host.next(home);
        assertTrue(canvas instanceof NewCanvasActivity);

        click(canvas.findViewById(R.id.confirm_button));
        waitFor(canvas::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(canvas).getResultCode());
        assertEquals(2, WorksDao.getAll().size());
        waitFor(() -> CanvasDao.getAll().size() == sizes + 1);
        returnTo(home, canvasIntent, Activity.RESULT_OK, null);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(WorkActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shelfRulesForCopiesFoldersAndTheRecycleBin() {
        startHome();
        HomeModel model = HomeModel.getInstance();
        String demo = WorksDao.getAll().get(0).getId();
        // A copy of the top work goes above it, under the copy name.
        assertEquals(0, model.copyBatchWorks(List.of(), List.of(demo), List.of(demo)));
        WorksItem copy = model.getItemsByType(0).get(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.works_default_copy_name,
            WorksDao.getItem(demo).getName()), copy.getName());

        // A folder is one root item but counts the works inside it.
        AtomicReference<FolderModel> folder = new AtomicReference<>();
        model.createFolder("Folder", folder::set);
        waitFor(() -> folder.get() != null);
        assertTrue(model.moveWorksToFolder(List.of(demo, copy.getId()), folder.get().getId()));
        assertEquals(1, model.getItemsByType(0).size());
        assertEquals(2, model.countItems(0));

        // A binned folder keeps its works out of the shelf and brings them back when restored.
        assertTrue(model.deleteBatchWorksItem(List.of(folder.get().getId()), List.of(), false));
        model.refreshWorksData();
        assertEquals(0, model.countItems(0));
        assertEquals(List.of(folder.get().getId()),
            model.getItemsByType(2).stream().map(WorksItem::getId).collect(Collectors.toList()));
        assertTrue(model.restoreItems(List.of(folder.get().getId()), List.of()));
        assertEquals(2, model.countItems(0));
        assertEquals(0, model.getItemsByType(2).size());
    }
}
