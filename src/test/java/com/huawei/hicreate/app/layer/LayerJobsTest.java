/*
 * Drives the layer panel of a newly created work under Robolectric, mostly through clicks, swipes
 * and drags on its views. Each result is checked in two places: the engine's layer list, read
 * through ShadowWorks for the current works id, and the panel's RecyclerView adapter. The setup
 * opens the panel before every test and stores the editor, works id, panel root and layer list in
 * fields that the private helpers read. A test that closes and reopens the panel must reassign
 * list (and panel when it uses it) before it calls rowOf, activeLayerRow or layerMenu.
 * contentLayers keeps only BASE layers, while a few checks read raw engine indices, such as index
 * 4 as a group start.
 */
package com.huawei.hicreate.app.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.AppTestSupport;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.colorpicker.view.PaperTextureFragment;
import com.huawei.hicreate.app.common.view.pop.SpinnerPopupData;
import com.huawei.hicreate.app.layer.adapter.LayerAdapter;
import com.huawei.hicreate.app.layer.adapter.PaperAdapter;
import com.huawei.hicreate.app.layer.data.PaperPatternBean;
import com.huawei.hicreate.app.view.SelectorView;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.app.workedit.view.widget.PreciseSeekBar;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.FragmentPaperTextureBinding;
import com.huawei.hicreate.host.engine.ShadowWorks;
import com.huawei.hicreate.nativelib.dataengine.PapersModel;
import com.huawei.hicreate.nativelib.dataengine.PapersStorage;
import com.huawei.hicreate.nativelib.paintengine.LayerInfo;
import com.huawei.hicreate.nativelib.paintengine.PaperInfo;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * The layer panel's jobs, each from the app's start: consent, home, a new work opened in the editor and its
 * guide left, then the toolbar's Layers button.
 */
@RunWith(RobolectricTestRunner.class)
public class LayerJobsTest extends AppTestSupport {
    /**
     * Editor activity opened by the setup; tests use it for toolbar items, strings and its
     * fragment manager.
     */
    private WorkActivity editor;

    /**
     * Captured right after the work opens, so every engine lookup in the helpers reads this work's
     * layers.
     */
    private String worksId;

    /**
     * Root view of the layer popup; tests that reopen the panel replace it.
     */
    private View panel;

    /**
     * The panel's layer list, whose adapter rowOf, activeLayerRow and layerMenu read, so it must
     * always point at the list of the popup shown now.
     */
    private RecyclerView list;

    @Before
    public void openLayerPanel() {
        editor = openNewWork(startHome());
        worksId = ShadowWorks.currentWorksId();
        click(editor.getFunctionMenuItem(FunctionType.LAYERS).get());
        // Checking the popup first makes a panel that failed to open fail here, not later as a
        // null view from latestPopup.
        assertTrue(LayerPopupWindowManager.getInstance().isPopupShowing());
        panel = latestPopup();
        list = panel.findViewById(R.id.layer_recyclerview);
    }

    @Test
    public void addLayer() {
        // The count is read before the click because the adapter lists one row beyond the content
        // layers (one content layer shows as two rows, as deleteThenUndo asserts), so only the
        // growth by one is compared.
        int rows = list.getAdapter().getItemCount();
        click(panel.findViewById(R.id.iv_create_layer));
        assertEquals(rows + 1, list.getAdapter().getItemCount());
        assertEquals(2, contentLayers().size());
        // The new layer is the second BASE layer in engine order and also the row the adapter
        // marks active.
        assertEquals(contentLayers().get(1).getId(), activeLayerRow().getId());
    }

    @Test
    public void hideLockRenameOpacityAndBlendReachTheEngine() {
        String layerId = activeLayerRow().getId();
        // The row is looked up anew before each action, so the test acts on whatever view shows
        // the layer at that moment; the result is read from the engine, not from the row.
        click(rowOf(layerId).findViewById(R.id.iv_visible_layer_item));
        assertFalse(engineLayer(layerId).getVisible());

        // the active row's settings: opacity (which shows the layer again) and blend mode
        click(rowOf(layerId).findViewById(R.id.item_layer_content));
        PreciseSeekBar opacity = find(rowOf(layerId), PreciseSeekBar.class);
        float middle = opacity.getHeight() / 2f;
        // The finger goes from one pixel inside the right end to the middle along the bar's
        // vertical centre; on a 400 px bar that is x 399 to x 200, which must leave the opacity
        // below 100.
        drag(opacity, opacity.getWidth() - 1f, middle, opacity.getWidth() / 2f, middle);
        assertTrue(engineLayer(layerId).getOpacity() < 100);
        assertTrue(engineLayer(layerId).getVisible());

        click(rowOf(layerId).findViewById(R.id.blend_mode_text));
        SelectorView blendModes = (SelectorView) latestPopup();
        // Scrolling down by two 40dp entries puts the third entry under the touch at (5, 5); the
        // assertion below expects that entry to set MULTIPLY.
        find(blendModes, ScrollView.class).scrollTo(0, 2 * DimenUtils.getDimenPixelSize(R.dimen.dimen_40dp));
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 10 ms apart, form a tap sent to the selector view itself,
        // which works out the entry from the touch position.
        blendModes.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        blendModes.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
        assertEquals(WorksConstant.BlendMode.MULTIPLY, engineLayer(layerId).getBlendMode());

        // the active layer's thumbnail opens its menu, whose first entry renames
        click(rowOf(layerId).findViewById(R.id.iv_thumbnail_layer_item));
        ListView menu = find(latestPopup(), ListView.class);
        pick(menu, 0);
        // The rename dialog holds an EditText with id edit_text; its positive button commits the
        // typed name to the engine.
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit_text)).setText("Sky");
        click(rename.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Sky", engineLayer(layerId).getName());

        // swipeOpen returns the row it swiped, so the revealed lock button can be clicked in the
        // same expression.
        click(swipeOpen(rowOf(layerId)).findViewById(R.id.iv_swipelayout_lock));
        assertTrue(engineLayer(layerId).getLocked());
    }

    @Test
    public void deleteThenUndo() {
        // A second layer is added first, so the delete below leaves exactly one content layer.
        click(panel.findViewById(R.id.iv_create_layer));
        String layerId = activeLayerRow().getId();
        click(swipeOpen(rowOf(layerId)).findViewById(R.id.iv_swipelayout_delete));
        assertEquals(1, contentLayers().size());
        // One content layer plus the panel's extra row gives two rows.
        assertEquals(2, list.getAdapter().getItemCount());

        click(editor.getFunctionMenuItem(FunctionType.UNDO).get());
        // the panel opened again lists the layer the undo brought back
        click(editor.getFunctionMenuItem(FunctionType.LAYERS).get());
        click(editor.getFunctionMenuItem(FunctionType.LAYERS).get());
        // The list field is pointed at the reopened popup's RecyclerView, because rowOf reads that
        // field.
        list = latestPopup().findViewById(R.id.layer_recyclerview);
        assertNotNull(engineLayer(layerId));
        // rowOf returns null both when no row has the id and when its row isn't attached, so this
        // proves the restored layer is listed and shown.
        assertNotNull(rowOf(layerId));
    }

    @Test
    public void groupTwoLayers() {
        click(panel.findViewById(R.id.iv_create_layer));
        // Ids in engine order, bottom first, before selection mode changes anything.
        List<String> layers = contentLayers().stream().map(LayerInfo::getId).collect(Collectors.toList());
        click(panel.findViewById(R.id.iv_enter_select));
        // Only the first layer's box is ticked, yet the checks below expect both content layers in
        // the group; the second one is the active layer added just before.
        click(rowOf(layers.get(0)).findViewById(R.id.item_check_box));
        click(panel.findViewById(R.id.iv_create_group));

        // Expected engine order after grouping: index 1 the GROUP_END marker, 2 and 3 the two
        // layers in their former order, 4 the GROUP_START marker, which also gets a row of its own
        // in the panel.
        List<LayerInfo> engine = ShadowWorks.layers(worksId);
        assertEquals(WorksConstant.LayerType.GROUP_END, engine.get(1).getType());
        assertEquals(layers, List.of(engine.get(2).getId(), engine.get(3).getId()));
        assertEquals(WorksConstant.LayerType.GROUP_START, engine.get(4).getType());
        assertNotNull(rowOf(engine.get(4).getId()));
    }

    @Test
    public void reorderByDrag() {
        click(panel.findViewById(R.id.iv_create_layer));
        click(panel.findViewById(R.id.iv_create_layer));
        List<String> before = contentLayers().stream().map(LayerInfo::getId).collect(Collectors.toList());
        // The row of the last layer in engine order is dragged onto the row of the first.
        View from = rowOf(before.get(2));
        View to = rowOf(before.get(0));
        // Holding the row's content starts the reorder before the drag moves it.
        hold(from.findViewById(R.id.item_layer_content));
        // Coordinates are in the panel: list top, plus the row's top inside the list, plus half
        // the row's height gives each row's vertical centre; x stays at 20 for both ends.
        drag(panel, 20, list.getTop() + from.getTop() + from.getHeight() / 2f,
            20, list.getTop() + to.getTop() + to.getHeight() / 2f);

        List<String> after = contentLayers().stream().map(LayerInfo::getId).collect(Collectors.toList());
        // With layers [a, b, c] before, moving c onto a's place yields [c, a, b].
        assertEquals(List.of(before.get(2), before.get(0), before.get(1)), after);
    }

    @Test
    public void lockedLayerIsKeptAndTheLastLayerIsOnlyCleared() {
        click(panel.findViewById(R.id.iv_create_layer));
        String layerId = activeLayerRow().getId();
        // Locking first makes the delete below refuse and show a toast instead.
        click(swipeOpen(rowOf(layerId)).findViewById(R.id.iv_swipelayout_lock));
        click(swipeOpen(rowOf(layerId)).findViewById(R.id.iv_swipelayout_delete));
        // The toast uses a custom view whose message sits in toast_pattern_text.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_pattern_text);
        assertEquals(editor.getString(R.string.layer_is_locked), toast.getText().toString());
        assertEquals(2, contentLayers().size());

        // The same swipe button unlocks the layer, so the second delete removes it.
        click(swipeOpen(rowOf(layerId)).findViewById(R.id.iv_swipelayout_lock));
        click(swipeOpen(rowOf(layerId)).findViewById(R.id.iv_swipelayout_delete));
        assertEquals(1, contentLayers().size());
        String lastId = contentLayers().get(0).getId();
        // Deleting the only content layer left keeps that same id in the engine list, so the layer
        // stays and is only cleared.
        click(swipeOpen(rowOf(lastId)).findViewById(R.id.iv_swipelayout_delete));
        assertEquals(List.of(lastId), contentLayers().stream().map(LayerInfo::getId).collect(Collectors.toList()));
    }

    @Test
    public void layerMenuClearsLocksReferencesClipsAndMergesDown() {
        // One stroke puts pixels on the active layer, which the clear below must remove.
        stroke(editor, 100, 100, 200, 160, 300, 220);
        // drawing closed the panel; it is opened again
        assertFalse(LayerPopupWindowManager.getInstance().isPopupShowing());
        click(editor.getFunctionMenuItem(FunctionType.LAYERS).get());
        panel = latestPopup();
        list = panel.findViewById(R.id.layer_recyclerview);
        // After the panel reopens, the active row is the layer the stroke drew on.
        String bottom = activeLayerRow().getId();
        assertTrue(ShadowWorks.isDrawn(worksId, bottom));
        layerMenu(R.string.menu_clear_layer);
        assertFalse(ShadowWorks.isDrawn(worksId, bottom));

        // A new layer above gets the lock, reference and clip settings, so the merge below has a
        // top layer to merge down.
        click(panel.findViewById(R.id.iv_create_layer));
        String top = activeLayerRow().getId();
        layerMenu(R.string.menu_alpha_lock);
        assertTrue(engineLayer(top).getAlphaLock());
        layerMenu(R.string.layer_reference);
        // The reference setting shows only in the panel, as a visible label on the row.
        assertEquals(View.VISIBLE, rowOf(top).findViewById(R.id.tv_layer_reference).getVisibility());
        layerMenu(R.string.menu_layer_clip_mask);
        assertEquals(WorksConstant.LayerType.CLIPPING_MASK, engineLayer(top).getType());

        // After the merge, the engine list past its first entry holds only the bottom layer's id:
        // the top layer is gone, and the panel shows the two rows that one content layer gives.
        layerMenu(R.string.menu_merge_down);
        assertEquals(List.of(bottom), ShadowWorks.layers(worksId).stream().skip(1).map(LayerInfo::getId)
            .collect(Collectors.toList()));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void duplicateGroupWithTheLayerBelowCollapseExpandAndUngroup() {
        String original = activeLayerRow().getId();
        // The copy button is revealed by the same left swipe as lock and delete; the copy becomes
        // the active layer.
        click(swipeOpen(rowOf(original)).findViewById(R.id.iv_swipelayout_copy));
        String copy = activeLayerRow().getId();
        assertNotEquals(original, copy);
        // The copy sits right above the original in engine order.
        assertEquals(List.of(original, copy), contentLayers().stream().map(LayerInfo::getId)
            .collect(Collectors.toList()));

        layerMenu(R.string.add_layer_group_for_down);
        // As in groupTwoLayers, index 4 is the group's start marker after the end marker and the
        // two layers.
        LayerInfo group = ShadowWorks.layers(worksId).get(4);
        assertEquals(WorksConstant.LayerType.GROUP_START, group.getType());
        int rows = list.getAdapter().getItemCount();
        // Tapping the more icon folds the group; the row count drops by 2, the two layers inside
        // it.
        tap(rowOf(group.getId()).findViewById(R.id.item_icon_more));
        assertFalse(engineLayer(group.getId()).isExpand());
        assertEquals(rows - 2, list.getAdapter().getItemCount());
        tap(rowOf(group.getId()).findViewById(R.id.item_icon_more));
        assertTrue(engineLayer(group.getId()).isExpand());
        assertEquals(rows, list.getAdapter().getItemCount());

        // an open group hides its thumbnail, so the group is folded to reach its menu
        tap(rowOf(group.getId()).findViewById(R.id.item_icon_more));
        layerMenu(R.string.menu_uncombine);
        // Ungrouping removes both markers: three engine entries are left, two of them the content
        // layers in their former order.
        assertEquals(3, ShadowWorks.layers(worksId).size());
        assertEquals(List.of(original, copy), contentLayers().stream().map(LayerInfo::getId)
            .collect(Collectors.toList()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFoldedGroupShowsItsLayersInItsThumbnail() {
        String original = activeLayerRow().getId();
        click(swipeOpen(rowOf(original)).findViewById(R.id.iv_swipelayout_copy));
        layerMenu(R.string.add_layer_group_for_down);
        // Index 4 is the group's start marker, as in the test above.
        String group = ShadowWorks.layers(worksId).get(4).getId();
        tap(rowOf(group).findViewById(R.id.item_icon_more));
        // settle() runs after the fold so the row's drawing is taken after it has been rebound.
        settle();

        // the folded group's row drawn as the list draws it: its thumbnail's first slot, top left, is filled
        View thumbnail = rowOf(group).findViewById(R.id.iv_thumbnail_layer_item);
        // The row that holds the thumbnail is drawn, not the thumbnail alone, so the pixel
        // reflects what the list shows there.
        View row = (View) thumbnail.getParent();
        // ARGB_8888 keeps an alpha channel to read; with NATIVE graphics mode Robolectric draws
        // real pixels into the bitmap.
        Bitmap drawn = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(drawn));
        // The sample point is a quarter across and a sixth down the thumbnail, offset by its left
        // and top in the row; a 48 x 48 thumbnail at (10, 8) is sampled at (22, 16), and any alpha
        // above 0 means something was drawn there.
        assertNotEquals(0, Color.alpha(drawn.getPixel(thumbnail.getLeft() + thumbnail.getWidth() / 4,
            thumbnail.getTop() + thumbnail.getHeight() / 6)));
    }

    @Test
    public void multiSelectDeletesTheChosenLayers() {
        click(panel.findViewById(R.id.iv_create_layer));
        click(panel.findViewById(R.id.iv_create_layer));
        List<String> layers = contentLayers().stream().map(LayerInfo::getId).collect(Collectors.toList());
        click(panel.findViewById(R.id.iv_enter_select));
        click(rowOf(layers.get(0)).findViewById(R.id.item_check_box));
        // Only the first layer is ticked, so only it is deleted; the second remains, listed in two
        // rows with the panel's extra row.
        click(panel.findViewById(R.id.iv_delete_layer));
        assertEquals(List.of(layers.get(1)), contentLayers().stream().map(LayerInfo::getId)
            .collect(Collectors.toList()));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aRowSwipedRightStartsTheSelectionAndItsToolbarDeletesIt() {
        click(panel.findViewById(R.id.iv_create_layer));
        click(panel.findViewById(R.id.iv_create_layer));
        List<String> layers = contentLayers().stream().map(LayerInfo::getId).collect(Collectors.toList());
        View swipe = rowOf(layers.get(0)).findViewById(R.id.swipe);
        // This swipe runs right, from 20% to 70% of the row's width, the opposite way to
        // swipeOpen, and leaves the panel selecting that row, so the toolbar delete removes only
        // it.
        swipe(swipe, swipe.getWidth() * 0.2f, swipe.getWidth() * 0.7f);
        click(panel.findViewById(R.id.iv_delete_layer));
        assertEquals(List.of(layers.get(1)), contentLayers().stream().map(LayerInfo::getId)
            .collect(Collectors.toList()));
    }

    @Test
    public void aPaperPickedAgainAfterTheResetKeepsItsKind() {
        // Position 0 is scrolled into view so its holder exists; its content tap opens a picker
        // with a paper tab.
        list.scrollToPosition(0);
        settle();
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layer_content));
        View picker = latestPopup();
        click(picker.findViewById(R.id.color_bottom_paper));
        RecyclerView papers = picker.findViewById(R.id.paper_list);
        // The adapter's list of papers, whose index matches the adapter positions used below.
        List<PaperPatternBean> items = ((PaperAdapter) papers.getAdapter()).getItems();
        // a shown paper of a kind other than watercolour, the kind a lost value reads as
        int index = IntStream.range(1, items.size())
            .filter(i -> PapersStorage.getPaperTemplate(items.get(i).getId()).getPaperType() != 0
                && papers.findViewHolderForAdapterPosition(i) != null)
            .findFirst().getAsInt();
        PapersModel template = PapersStorage.getPaperTemplate(items.get(index).getId());
        click(find(papers.findViewHolderForAdapterPosition(index).itemView, ImageView.class));
        // the reset button puts the work's first paper back; the paper picked again is applied with its kind
        PaperTextureFragment page = (PaperTextureFragment) editor.getSupportFragmentManager().getFragments().stream()
            .filter(fragment -> fragment instanceof PaperTextureFragment).findFirst().get();
        // The fragment's private binding is read by reflection to reach paperImage, the button
        // that resets the paper.
        click(ReflectionHelpers.<FragmentPaperTextureBinding>getField(page, "binding").paperImage);
        click(find(papers.findViewHolderForAdapterPosition(index).itemView, ImageView.class));
        // The paper is read from the view model's work data, which the engine read would not
        // cover, and is compared with the template by id and by kind.
        PaperInfo paper = WorkViewModel.getWorkViewModel(editor).get().getWorksData().getValue().getWorksPaper();
        assertEquals(template.getPaperId(), paper.getPaperId());
        assertEquals(template.getPaperType(), paper.getPaperType());
    }

    /** Opens the active layer's menu from its thumbnail and picks the entry with the given text. */
    private void layerMenu(int textRes) {
        // The position is the adapter's active index; if that row's holder isn't attached, the
        // chained call throws NullPointerException.
        LayerAdapter adapter = (LayerAdapter) list.getAdapter();
        click(list.findViewHolderForAdapterPosition(adapter.getActiveIndex()).itemView
            .findViewById(R.id.iv_thumbnail_layer_item));
        ListView menu = find(latestPopup(), ListView.class);
        // Entries are matched by string resource id through their SpinnerPopupData items, not by
        // shown text, and the first match is picked.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((SpinnerPopupData) menu.getAdapter().getItem(i)).getTextResId() == textRes) {
                pick(menu, i);
                return;
            }
        }
        // Reaching this line means the menu lacks the entry; the resource id in the message names
        // which one.
        throw new AssertionError("no layer menu entry " + textRes);
    }

    /** A finger put down on a layer's row and moved left across half of it, then lifted, in the panel's window. */
    private View swipeOpen(View row) {
        View swipe = row.findViewById(R.id.swipe);
        // The finger runs from 80% to 30% of the swipe view's width, so on a 400 px view it goes
        // from x 320 to x 120.
        swipe(swipe, swipe.getWidth() * 0.8f, swipe.getWidth() * 0.3f);
        return row;
    }

    private List<LayerInfo> contentLayers() {
        // Engine order is kept; group markers and any layer type other than BASE are left out.
        return ShadowWorks.layers(worksId).stream()
            .filter(layer -> layer.getType() == WorksConstant.LayerType.BASE)
            .collect(Collectors.toList());
    }

    private LayerInfo engineLayer(String layerId) {
        // First engine entry with the id, or null once the layer is gone, which lets callers use
        // assertNotNull.
        return ShadowWorks.layers(worksId).stream().filter(layer -> layer.getId().equals(layerId))
            .findFirst().orElse(null);
    }

    private LayerInfo activeLayerRow() {
        LayerAdapter adapter = (LayerAdapter) list.getAdapter();
        // Reads the adapter's own row data at its active index, so it reflects what the panel
        // shows as active rather than the engine.
        return adapter.getLayerInfos().get(adapter.getActiveIndex());
    }

    private View rowOf(String layerId) {
        LayerAdapter adapter = (LayerAdapter) list.getAdapter();
        // Positions are scanned for the id, then the list is asked for that position's holder; the
        // result is null both when no row has the id and when the row has no attached view, for
        // example when it is scrolled out of sight.
        for (int position = 0; position < adapter.getItemCount(); position++) {
            if (adapter.getLayerInfos().get(position).getId().equals(layerId)) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }
}
