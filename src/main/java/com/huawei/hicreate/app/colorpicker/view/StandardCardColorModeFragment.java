/*
 * Shows the color cards as a vertical list and lets the user pick a block, drag cards into a new
 * order, create or import a card, and overwrite the selected block from a hex code. The card list
 * and the selected id (the "group name" LiveData, which holds a card id or a block id) live in
 * ColorPickerViewModel, which every path here reads and writes. initView builds the adapter on the
 * view model's list, attaches drag handling and starts observing the group name, so it must run
 * once the binding and the view lifecycle exist. Imports go from the popup to a picker activity,
 * then through file checks, then to the view model, with results coming back as callbacks that
 * notify the adapter.
 */
package com.huawei.hicreate.app.colorpicker.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.adapter.OnItemPositionListener;
import com.huawei.hicreate.app.colorpicker.adapter.ColorBlockAdapter;
import com.huawei.hicreate.app.colorpicker.adapter.ColorCardAdapter;
import com.huawei.hicreate.app.colorpicker.callback.ColorCardItemTouchHelperCallback;
import com.huawei.hicreate.app.colorpicker.data.ColorCardItem;
import com.huawei.hicreate.app.colorpicker.data.ColorEntity;
import com.huawei.hicreate.app.colorpicker.data.viewmodel.ColorPickerViewModel;
import com.huawei.hicreate.app.colorpicker.view.widget.HexEditText;
import com.huawei.hicreate.app.common.BaseActivity;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.common.view.manager.HiCreateLinearLayoutManager;
import com.huawei.hicreate.app.common.view.pop.SpinnerPopupData;
import com.huawei.hicreate.app.common.view.pop.SpinnerPopupWindowManager;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.FragmentStandardCardColorModeBinding;
import com.huawei.hicreate.nativelib.dataengine.ColorBlockModel;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * Panel for standard card color mode
 *
 */
public class StandardCardColorModeFragment extends ColorModeFragment
        implements ColorCardAdapter.OnColorCardChangeListener {
    private static final String TAG = "StandardCardColorModeFragment";

    private static final String ID_CUSTOM_CARD = "custom_color_card";

    /**
     * Report payload for fault code 204, filled with the card id and 0 for a preset card or 1 for
     * a custom one.
     */
    private static final String FORMAT_RECENT_CARD = "{\"id\":%s,\"isPreset\":%d}";

    private FragmentStandardCardColorModeBinding mBinding;

    private ColorCardAdapter mCardAdapter;

    private ColorCardItemTouchHelperCallback mTouchHelperCallback;

    private HiCreateLinearLayoutManager mLayoutManager;

    @Override
    protected ViewDataBinding createBinding(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container,
            boolean attachRoot) {
        // Inflates with the fragment's own context and never attaches to the container, so the
        // supplied inflater and attachRoot are ignored.
        mBinding = FragmentStandardCardColorModeBinding.inflate(LayoutInflater.from(getContext()), container, false);
        return mBinding;
    }

    @Override
    protected Class<ColorPickerViewModel> bindViewModel() {
        return ColorPickerViewModel.class;
    }

    /**
     * Nothing is observed here; selection changes are observed in observeSelectedCard, which
     * initView calls.
     */
    @Override
    protected void observeLiveData(@NonNull ColorPickerViewModel viewModel) {
    }

    @Override
    protected void initView() {
        List<ColorCardItem> colorCard = getViewModel().getColorCardList();
        // The adapter is built on the list from getColorCardList, the same getter that onMove
        // swaps in and that updateSelectedBlockFromHex searches.
        mCardAdapter = new ColorCardAdapter(colorCard, getContext(), getViewModel(), false);
        mCardAdapter.setListener(this);
        mBinding.colorCardList.enableOverScroll(false);
        mBinding.colorCardList.setAdapter(mCardAdapter);
        initItemTouchHelper();
        // Disable view recycling for the card items
        mBinding.colorCardList.getRecycledViewPool().setMaxRecycledViews(0, 0);
        mLayoutManager = new HiCreateLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mBinding.colorCardList.setLayoutManager(mLayoutManager);
        mBinding.colorCardList.setMini(false);
        mBinding.colorCardList.setColorPickerViewModel(getViewModel());
        // Relies on getViewLifecycleOwner, so this must stay inside initView after the view
        // exists.
        observeSelectedCard();
        mBinding.colorPickerIcon.setOnClickListener(this::onCreateCardClick);
        initHexEditor();
        mBinding.colorPickerButton.setOnClickListener(this::onCloseClick);
    }

    public void showColorHex(int color) {
        mBinding.hexEditText.setColorHexText(color);
    }

    @Override
    public void getCurrentColor(Consumer<ColorEntity> consumer) {
        // A null consumer is ignored; otherwise it receives currentColor synchronously.
        if (consumer != null) {
            consumer.accept(currentColor);
        }
    }

    private void initHexEditor() {
        // Seeds the editor with the current color before the listener is set, so this first text
        // does not reach onColorConfirmed.
        showColorHex(currentColor.getRgb());
        mBinding.hexEditText.setListener(new HexEditText.OnHexEditListener() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                if (listener != null) {
                    // Editor focus is reported as hue changing, so the host can treat typing like
                    // an active slider drag.
                    listener.onHueChanging(hasFocus);
                }
            }

            @Override
            public void onColorConfirmed(String color) {
                if (listener != null) {
                    listener.onHexInput(color);
                }
                // The block update runs even when no listener is set.
                updateSelectedBlockFromHex(color);
            }
        });
    }

    private void initItemTouchHelper() {
        mTouchHelperCallback = new ColorCardItemTouchHelperCallback(new OnItemPositionListener() {
            @Override
            public void onMove(int fromPosition, int toPosition) {
                // The view model's list is changed before the adapter is told, so the moved row
                // binds to the right data; a move from 2 to 3 exchanges the items at indexes 2 and
                // 3.
                Collections.swap(getViewModel().getColorCardList(), fromPosition, toPosition);
                mCardAdapter.notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onSwiped() {
                // Skip
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int position) {
                // Skip
            }

            @Override
            public void onItemCleared(int position) {
                // The card at the final drop position becomes the selected card once the drag
                // ends.
                getViewModel().selectColorCard(position);
            }
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(mTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(mBinding.colorCardList);
        // Moving is enabled or disabled per touch, according to what the list reports through
        // setDraggableTouchCallback.
        mBinding.colorCardList.setDraggableTouchCallback(this::onDraggableTouchChanged);
    }

    @Override
    public void onItemLifted(RecyclerView.ViewHolder viewHolder, int position, ColorBlockAdapter adapter) {
        // Forwards the lifted block to the host first, then records the group index and holder on
        // the list for its drag handling.
        listener.onBlockBound(viewHolder, position, adapter);

        // Record the dragged group index and holder
        mBinding.colorCardList.setDraggedGroupIndex(position);
        mBinding.colorCardList.setDraggedHolder(viewHolder);
    }

    @Override
    public void onColorBlockClicked(ColorBlockModel colorBlock) {
        // A clicked block is sent out as both a color change and a selection, ends any touching
        // state, and then its id becomes the group name.
        ColorEntity colorEntity = getViewModel().toColorEntity(colorBlock);
        dispatchColorChanged(colorEntity);
        dispatchColorSelected(colorEntity);
        dispatchTouchingChanged(false);
        getViewModel().setGroupName(colorBlock.getId());
    }

    @Override
    public void onColorCardSelected(ColorCardItem colorCard) {
        String id = colorCard.getColorCardModel().getId();
        // setValue must run on the main thread; the observer in observeSelectedCard then refreshes
        // every row's radio button.
        getViewModel().getGroupNameLiveData().setValue(id);
        // Preset cards are reported by their name, custom cards by a single shared id.
        String colorCardId = colorCard.isPreset() ? colorCard.getColorCardModel().getName() : ID_CUSTOM_CARD;
        // color card id and type of the recently used color card
        HiCreateReportManager.getInstance().reportFaultWithArgs(204,
                FORMAT_RECENT_CARD, colorCardId, colorCard.isPreset() ? 0 : 1);
    }

    @Override
    public void onItemInserted(int position) {
        int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        // Scrolls when the new item sits on or outside the visible edges; with rows 2 to 6
        // visible, inserting at 2 or 7 scrolls and inserting at 4 does not. An empty list gives -1
        // for both ends, so it scrolls.
        if (position <= firstVisibleItem || position >= lastVisibleItem) {
            // need scroll when new item is not visible
            mBinding.colorCardList.scrollToPosition(position);
        }
    }

    @Override
    public void onDismissRequested() {
        // A dismiss request is passed on as a slider release.
        listener.onSliderReleased();
    }

    /**
     * Reset card adapter
     */
    public void resetCardAdapter() {
        // Guarded because this may be called before initView has created the adapter.
        if (mCardAdapter != null) {
            mCardAdapter.dismissDialog();
        }
    }

    /**
     * Update card adapter
     */
    public void updateCardList() {
        if (mCardAdapter != null) {
            // Hands the adapter the current list and redraws every row, since the changes are not
            // known one by one.
            mCardAdapter.setItems(getViewModel().getColorCardList());
            mCardAdapter.notifyDataSetChanged();
        }
    }

    private void onCreateCardClick(View view) {
        showCreateCardPopup();
    }

    private void onImportActivityResult(ActivityResult result) {
        handleImportBrushResult(result);
    }

    private void launchImportPicker(Intent intent, BaseActivity baseActivity) {
        // The cast fixes the method reference to Consumer<ActivityResult> so launchActivity gets
        // the callback type it expects.
        baseActivity.launchActivity(intent, (Consumer<ActivityResult>) this::onImportActivityResult);
    }

    private void onCloseClick(View view) {
        if (listener != null) {
            listener.onBlockClicked();
        }
    }

    private void observeSelectedCard() {
        // The observer is bound to the fragment's view lifecycle. If the
        // context is not a LifecycleOwner, selection changes never refresh the radio buttons.
        if (!(getContext() instanceof LifecycleOwner)) {
            Logger.logError(TAG, "context not LifecycleOwner");
            return;
        }
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed, not
        // just when the fragment is.
        getViewModel().getGroupNameLiveData().observe(getViewLifecycleOwner(), this::onSelectedCardChanged);
    }

    private void onSelectedCardChanged(String groupName) {
        Logger.logInfoFormatted(TAG, "initView mSelectCard is {0}", groupName);
        // Every row is notified with the "radio_button" payload, which the adapter's payload-aware
        // bind can use to refresh only the radio state.
        mCardAdapter.notifyItemRangeChanged(0, mCardAdapter.getItemCount(), "radio_button");
    }

    private void showCreateCardPopup() {
        // The entry's string resource, not its position, decides the action in
        // onPopupItemSelected, so reordering these entries is harmless.
        List<SpinnerPopupData> popupList = CollectionUtils.createEmptyList();
        popupList.add(new SpinnerPopupData(R.string.color_card_create, false, false));
        popupList.add(new SpinnerPopupData(R.string.color_card_import, false, false));

        new SpinnerPopupWindowManager.SpinnerPopupWindowBuilder(getContext()).setItems(popupList)
            .setAnchorView(mBinding.colorPickerIcon)
            .setKeepSelection(false)
            .setGravity(Gravity.END)
            .setOffsetX(DimenUtils.getDimenPixelSize(R.dimen.elementsMarginS))
            .setBackgroundRes(R.drawable.popup_create_color_card_bg)
            .setItemTextSize(DimenUtils.getDimenPixelSize(R.dimen.textSizeBody1))
            .showAsDropDown(this::onPopupItemSelected);
    }

    private void onPopupItemSelected(View view, int position, int resId) {
        if (resId == R.string.color_card_create) {
            addColorCard();
        } else if (resId == R.string.color_card_import) {
            pickColorCardFile();
        }
    }

    private void pickColorCardFile() {
        // Without the file manager that handles the pick action, a dialog is shown and no intent
        // is sent.
        if (!FileUtils.isHiDiskPickAvailable(getContext())) {
            Logger.logError(TAG, "ColorCard import fail! No file manager!");
            new SimpleDialog.Builder(getContext())
                .setMessage(getContext().getString(R.string.brush_import_file_manager_not_installed)) // text
                .setType(2) // Set the dialog type
                .setPositiveTextRes(R.string.brush_import_tips) // Set the positive button text
                .show();
            return;
        }
        // Asks for one file of any MIME type; the color file format is checked by name after the
        // pick, in handleImportBrushResult.
        Intent intent = new Intent("com.huawei.hidisk.intent.action.PICK");
        intent.putExtra("key_pick_type_list", FileUtils.anyMimeTypes);
        intent.putExtra("key_pick_num", 1);
        // If no BaseActivity is present, nothing is launched and no message is shown.
        getBaseActivity()
            .ifPresent(baseActivity -> launchImportPicker(intent, baseActivity));
    }

    private void addColorCard() {
        getViewModel().addColorCardItem(this::onColorCardAddedResult);
    }

    private void onColorCardAddedResult(Boolean isSuccess) {
        // Success assumes the new card is at index 0 and scrolls to the top; failure leaves the
        // list as it is, with no message.
        if (isSuccess) {
            mCardAdapter.notifyItemInserted(0);
            mBinding.colorCardList.scrollToPosition(0);
        }
    }

    private void onCardItemUpdated(int groupIndex, Boolean isSuccess) {
        // The row is rebound whether or not the replacement succeeded.
        mCardAdapter.notifyItemChanged(groupIndex);
    }

    private void updateSelectedBlockFromHex(String inputColor) {
        // Both indexes stay -1 unless a custom card holds a block whose id equals the group name.
        int groupIndex = -1;
        int childIndex = -1;
        List<ColorCardItem> colorCardItemList = getViewModel().getColorCardList();
        for (int i = 0; i < colorCardItemList.size(); i++) {
            ColorCardItem colorCardItem = colorCardItemList.get(i);
            if (colorCardItem.isPreset()) {
                // Do not change if it is a preset color card
                continue;
            }
            List<ColorBlockModel> colorBlockItemList = colorCardItem.getColorBlocksList();
            for (int j = 0; j < colorBlockItemList.size(); j++) {
                ColorBlockModel colorBlockItem = colorBlockItemList.get(j);
                String colorBlockItemId = colorBlockItem.getId();
                if (TextUtils.equals(colorBlockItemId, getViewModel().getGroupName())) {
                    // Select the color block and replace it, otherwise do not replace
                    groupIndex = i;
                    childIndex = j;
                    // This break leaves only the inner loop, so later cards are still searched and
                    // a later match overwrites the indexes.
                    break;
                }
            }
        }
        // Nothing changes when the selection is a preset block, a card id or has no match; a match
        // at card 1, block 3 gives groupIndex 1 and childIndex 3.
        if (childIndex == -1) {
            return;
        }

        ColorBlockModel selectedColorBlockItem = getViewModel().createColorBlockFromHex(inputColor);
        Logger.logInfoFormatted(TAG, "updateSelectColorBlockFromHex\uff0c groupIndex:{0}, childIndex:{1}, color:{2}",
                groupIndex, childIndex, inputColor);
        // Copied into an effectively final local so the lambda can capture it.
        int finalGroupIndex = groupIndex;
        getViewModel()
            .replaceColorCard(groupIndex, childIndex, selectedColorBlockItem, (isSuccess) -> {
                onCardItemUpdated(finalGroupIndex, isSuccess);
            });
    }

    private void onDraggableTouchChanged(Boolean isDraggable) {
        mTouchHelperCallback.setMoveEnabled(isDraggable);
    }

    private void handleImportBrushResult(ActivityResult result) {
        // A null or cancelled result only logs an error.
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            Uri uri = FileUtils.getUriFromIntent(intent);
            if (uri == null) {
                Logger.logError(TAG, "handleImportBrushResult uri is null.");
                return;
            }
            String fileName = FileUtils.getDisplayNameFromUri(getContext(), uri);
            // The file is accepted by its display name, checked before its size is read.
            if (!FileUtils.isColorFile(fileName)) {
                ToastUtils.showToast(getContext(),
                    getContext().getString(R.string.color_card_import_format_error));
                return;
            }
            long fileSize = FileUtils.getFileSizeFromUri(uri);
            // Checks free space for the file's size before importing; the dialog is posted to the
            // main thread.
            if (FileUtils.isStorageFullForSize(fileSize)) {
                Logger.logError(TAG, "handleImportColorCardResult storage is full.");
                ThreadUtils.runOnMainThread(this::showStorageFullDialog);
                return;
            }

            // The view model reads the URI and reports success or failure to onImportCardResult.
            getViewModel().importColorCardItem(uri, this::onImportCardResult);
        } else {
            Logger.logError(TAG, "handleImportBrushResult result error.");
        }
    }

    private void onImportCardResult(Boolean isSuccess) {
        if (isSuccess) {
            // As with creation, a success is shown as an insert at index 0 followed by a scroll to
            // the top.
            mCardAdapter.notifyItemInserted(0);
            mBinding.colorCardList.scrollToPosition(0);
        } else {
            showImportFailDialog();
        }
    }

    private void showImportFailDialog() {
        // The dialog is skipped when the activity is gone, since it could not be shown there.
        if (!ActivityUtils.isActivityGone(getContext())) {
            new SimpleDialog.Builder(getContext()).setType(2) // Set the dialog type
                .setMessage(getContext().getString(R.string.brush_import_fail)) // text
                .setPositiveTextRes(R.string.dialog_confirm_got_it) // Set the positive button text
                .setPositiveColor(getContext().getColor(R.color.textColorPrimaryActivated))
                .show();
        } else {
            Logger.logWarning(TAG, "context is null or activity is finishing.");
        }
    }

    private void showStorageFullDialog() {
        new SimpleDialog.Builder(getContext()) // context
            .setMessageRes(R.string.message_not_enough_space)
            // text
            .setType(2) // Set the dialog type
            .setPositiveTextRes(R.string.dialog_confirm_got_it) // Set the positive button text
            .setPositiveColor(ColorUtils.getColorSafely(getContext(), R.color.textColorPrimaryActivated))
            .show();
    }
}
