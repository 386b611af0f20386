/*
 * Shows and edits the "about" details of the brush selected in a BrushViewModel shared with the
 * host activity: its group (library), author name, lock flag and a saved-time text. initView reads
 * the window status and optional sub-brush id from the arguments, wires the click handlers and
 * sets the initial lock switch. onBrushChanged, fed by the current-brush LiveData, stores
 * currentBrush and refreshes the views. The rename, group and lock handlers all read currentBrush,
 * so they do nothing until the observer has delivered a brush. The latest popup and dialog are
 * kept in fields so a configuration change can dismiss them.
 */
package com.huawei.hicreate.app.brush.view;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.BrushPopupWindowManager;
import com.huawei.hicreate.app.brush.data.viewmodel.BrushViewModel;
import com.huawei.hicreate.app.common.BaseDataBindingFragment;
import com.huawei.hicreate.app.common.utils.ColumnUtil;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.common.view.loading.LoadingTask;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.app.common.view.pop.SpinnerPopupData;
import com.huawei.hicreate.app.common.view.pop.SpinnerPopupWindowManager;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.FragmentBrushDetailAboutBinding;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushLibrary;

import java.util.List;
import java.util.stream.Collectors;

public class BrushDetailAboutFragment extends BaseDataBindingFragment<BrushViewModel> {
    private FragmentBrushDetailAboutBinding binding;

    private BrushViewModel brushViewModel;

    /**
     * Last brush delivered by the current-brush observer; it is null until then, and every rename,
     * group and lock handler returns early while it is null.
     */
    private Brush currentBrush;

    /**
     * Group picker popup; kept so a second tap on the owner row closes it and so a configuration
     * change can dismiss it.
     */
    private HiCreatePopupWindow belongPopup;

    /**
     * Most recently shown dialog of any kind; each new dialog overwrites it, so only the latest
     * one is dismissed on a configuration change.
     */
    private AlertDialog dialog;

    /**
     * Non-empty when a sub-brush is shown; then the author text and the switch's checked state
     * come from getSubBrush instead of the current brush.
     */
    private String subBrushId;

    // 0 = unlocked, 1 = locked; any other value hides the lock controls
    private int lockState;

    /**
     * Window status from the arguments; it selects the horizontal padding, the size value given to
     * the binding and the group popup's maximum width.
     */
    private int detailWindowStatus;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both are closed on any configuration change instead of being laid out again.
        if (belongPopup != null && belongPopup.isShowing()) {
            belongPopup.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The observer is registered with the host activity as its lifecycle owner, so it would
        // outlive this fragment; removing it here stops onBrushChanged from running for a detached
        // fragment.
        getViewModel().getCurrentBrushLiveData().removeObserver(brushObserver);
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            detailWindowStatus = getArguments().getInt("detailWindowStatus");
            subBrushId = getArguments().getString("subBrushId");
        }
        // Scoped to the host activity, so this is the same instance anything else gets from that
        // activity's ViewModelProvider.
        brushViewModel = new ViewModelProvider(getHostActivity()).get(BrushViewModel.class);
        binding.setViewModel(brushViewModel);
        binding.setSecondaryText(subBrushId);
        binding.ownerContainer.setOnClickListener(this::onGroupClick);
        binding.belongText.setOnClickListener(this::onSaveClick);
        binding.lockContainer.setOnClickListener(this::onResetClick);
        binding.belongValueText.setOnClickListener(this::onTitleClick);
        // Lock visibility is decided by the current brush even when a sub-brush is shown; only the
        // switch's checked state below follows the sub-brush.
        lockState = brushViewModel.getCurrentBrush().getLock();
        // Runs after lockState is read, because the owner rename click is only wired when
        // lockState is 0.
        refreshOwnerView();
        if (lockState == 0 || lockState == 1) {
            Brush brush = brushViewModel.getCurrentBrush();
            if (!TextUtils.isEmpty(subBrushId)) {
                brush = brushViewModel.getSubBrush();
            }
            // The checked state is set before the listener is attached, so this initial value does
            // not reach onOwnerLockChanged.
            binding.lockSwitch.setChecked(brush.getLock() == 1);
            binding.lockSwitch.setOnCheckedChangeListener(this::onOwnerLockChanged);
        } else {
            binding.lockSwitch.setVisibility(View.GONE);
            binding.titleOwnerLockText.setVisibility(View.GONE);
            binding.thirdDivider.setVisibility(View.GONE);
        }

        // ret[0] becomes the start padding and ret[1] the end padding.
        int ret[] = BrushPopupWindowManager.getInstance().getParamsDetailsPaddingHorizontal(detailWindowStatus);
        binding.scrollView.setPaddingRelative(ret[0], DimenUtils.getDimenPixelSize(
            R.dimen.elementsMarginL), ret[1], 0);
        binding.setSizeValue(detailWindowStatus);
    }

    private void onTitleClick(View view) {
        showTitleRenameDialog();
    }

    private void showTitleRenameDialog() {
        if (currentBrush == null) {
            Logger.logError("BrushDetailAboutFragment", "titleClick mCurrentBrush is null!");
            return;
        }
        if (brushViewModel == null || brushViewModel.isSystemBrush(currentBrush)) {
            Logger.logInfoFormatted("BrushDetailAboutFragment", "titleClick system brush, can not rename");
            return;
        }
        // The dialog is pre-filled with the brush name; on confirm the title label is updated at
        // once and the name is handed to setBrushName.
        dialog = new SimpleDialog.Builder(getContext()).setType(1).setTitleRes(R.string.rename)
            .setInputDefault(currentBrush.getName())
            .setPositiveColor(getContext().getColor(R.color.textColorPrimaryActivated))
            .setNegativeColor(getContext().getColor(R.color.textColorPrimaryActivated))
            .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                @Override
                public void onInputConfirmed(String inputResult) {
                    binding.belongValueText.setText(inputResult);
                    brushViewModel.setBrushName(inputResult);
                }
            }).show2();
    }

    /**
     * Tapping the lock row opens the same save dialog as the belong text, not a lock action.
     */
    private void onResetClick(View view) {
        showSaveDialog();
    }

    private void onSaveClick(View view) {
        showSaveDialog();
    }

    private void onGroupClick(View view) {
        showGroupPopup();
    }

    private void onOwnerTextClick(View view) {
        showOwnerRenameDialog();
    }

    private void onOwnerNameClick(View view) {
        showOwnerRenameDialog();
    }

    private void showOwnerRenameDialog() {
        if (currentBrush == null) {
            Logger.logError("BrushDetailAboutFragment", "ownerClick mCurrentBrush is null!");
            return;
        }
        if (brushViewModel == null || brushViewModel.isSystemBrush(currentBrush)) {
            Logger.logInfoFormatted("BrushDetailAboutFragment", "ownerClick system brush, can not rename");
            return;
        }
        // Pre-filled with the author's display name; the confirmed text goes to both lockLabelText
        // and setBrushAuthor.
        dialog = new SimpleDialog.Builder(getContext()).setType(1)
            .setTitleRes(R.string.rename)
            .setInputDefault(brushViewModel.getAuthorDisplayName(currentBrush))
            .setPositiveColor(getContext().getColor(R.color.textColorPrimaryActivated))
            .setNegativeColor(getContext().getColor(R.color.textColorPrimaryActivated))
            .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                @Override
                public void onInputConfirmed(String inputResult) {
                    binding.lockLabelText.setText(inputResult);
                    brushViewModel.setBrushAuthor(inputResult);
                }
            }).show2();
    }

    private void showSaveDialog() {
        // Only the positive button has a handler here, and it starts the save through
        // addBrushWithLoading.
        dialog = new SimpleDialog.Builder(getContext()).setMessageRes(R.string.save_reset_tag_tip)
            .setPositiveTextRes(R.string.brush_save_btn)
            .setPositiveColor(getContext().getColor(R.color.textColorPrimaryActivated))
            .setNegativeColor(getContext().getColor(R.color.textColorPrimaryActivated))
            .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                @Override
                public void onPositive() {
                    addBrushWithLoading();
                }
            }).show2();
    }

    private void addBrushWithLoading() {
        // Adds a reset tag for the current brush, never the sub-brush, through a LoadingTask that
        // shows the adding string and passes the resulting text to showAddResult.
        brushViewModel.addResetTagTask(brushViewModel.getCurrentBrush(),
            new LoadingTask<>(getHostActivity(), R.string.brush_loading_adding, this::showAddResult));
    }

    private void showAddResult(String result) {
        // An empty result leaves the previously shown primary text in place.
        if (!TextUtils.isEmpty(result)) {
            binding.setPrimaryText(result);
        }
    }

    private void onOwnerLockChanged(View buttonView, boolean isChecked) {
        // setChecked calls from code (initView, onBrushChanged and the dialog below) also fire
        // this listener; only a user press gets past this check, which keeps those calls from
        // reopening the dialog.
        if (!buttonView.isPressed()) {
            return;
        }
        if (currentBrush == null) {
            Logger.logError("BrushDetailAboutFragment", "ownerLockClick mCurrentBrush is null!");
            return;
        }
        if (brushViewModel != null && brushViewModel.isSystemBrush(currentBrush)) {
            Logger.logInfoFormatted("BrushDetailAboutFragment", "ownerLockClick system brush, can not checked");
            return;
        }
        // Turning the lock on needs confirmation: positive locks and makes the author label
        // unclickable, negative rolls the switch back and keeps the author editable. Turning it
        // off is applied at once below.
        if (isChecked) {
            dialog = new SimpleDialog.Builder(getContext()).setType(0)
                .setMessageRes(R.string.brush_lock_creator_tips)
                .setPositiveColor(getContext().getColor(R.color.textColorPrimaryActivated))
                .setNegativeColor(getContext().getColor(R.color.textColorPrimaryActivated))
                .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                    @Override
                    public void onNegative() {
                        lockState = 0;
                        binding.lockLabelText.setClickable(true);
                        // Re-attaches the author rename click, since the label is made clickable
                        // again.
                        binding.lockLabelText.setOnClickListener(this::onOwnerRenameClick);
                        binding.lockSwitch.setChecked(false);
                        brushViewModel.setBrushLock(lockState);
                    }

                    @Override
                    public void onPositive() {
                        lockState = 1;
                        binding.lockLabelText.setClickable(false);
                        binding.lockSwitch.setChecked(true);
                        brushViewModel.setBrushLock(lockState);
                    }

                    private void onOwnerRenameClick(View view) {
                        showOwnerRenameDialog();
                    }
                }).show2();
            return;
        }
        lockState = 0;
        binding.lockLabelText.setClickable(true);
        // Unlocking makes the author label clickable again so it opens the rename dialog.
        binding.lockLabelText.setOnClickListener(this::onOwnerNameClick);
        brushViewModel.setBrushLock(lockState);
    }

    private void refreshOwnerView() {
        // For a sub-brush only the author text is filled; no rename click is wired here.
        if (!TextUtils.isEmpty(subBrushId)) {
            binding.lockLabelText.setText(brushViewModel.getAuthorDisplayName(brushViewModel.getSubBrush()));
            return;
        }
        boolean hiddenLock =
            brushViewModel.isSystemBrush(brushViewModel.getCurrentBrush()) || brushViewModel.isSpecialBrush2(
                brushViewModel.getCurrentBrush());

        // The author rename click is attached only for an unlocked brush that is neither a system
        // nor a special brush.
        if (!hiddenLock && lockState == 0) {
            binding.lockLabelText.setText(brushViewModel.getAuthorDisplayName(brushViewModel.getCurrentBrush()));
            binding.lockLabelText.setOnClickListener(this::onOwnerTextClick);
        }
    }

    private void showGroupPopup() {
        // A second tap while the popup is open closes it instead of opening a new one.
        if (belongPopup != null && belongPopup.isShowing()) {
            belongPopup.dismiss();
            belongPopup = null;
            return;
        }
        if (brushViewModel == null || brushViewModel.isSystemBrush(currentBrush)) {
            Logger.logInfoFormatted("BrushDetailAboutFragment", "titleClick system brush, can not change its group");
            return;
        }
        List<BrushLibrary> libraryList = brushViewModel.getBrushLibrariesLiveData().getValue();
        // Needs at least two libraries; with fewer, no popup is shown.
        if (CollectionUtils.isCollectionEmpty(libraryList) || libraryList.size() < 2) {
            Logger.logError("BrushDetailAboutFragment", "initView mDrawViewModel.getListLiveData is invalid!");
            return;
        }
        // Recent, favorite and special libraries are dropped, so copyList holds only libraries the
        // brush can be moved into.
        List<BrushLibrary> copyList = libraryList.stream().filter(this::isSelectableLibrary).collect(Collectors.toList());
        if (CollectionUtils.isCollectionEmpty(copyList)) {
            Logger.logError("BrushDetailAboutFragment", "initView copyList is null!");
            return;
        }
        if (currentBrush == null) {
            Logger.logError("BrushDetailAboutFragment", "initView mCurrentBrush is null!");
            return;
        }
        int initialSelection = 0;
        List<SpinnerPopupData> popupData = CollectionUtils.createList();
        for (int i = 0; i < copyList.size(); i++) {
            BrushLibrary curLibrary = copyList.get(i);
            // This repeats part of the filter applied to copyList, so every copyList entry
            // produces one row and a row's position equals its index in copyList, which
            // onBelongItemSelected relies on.
            if (!TextUtils.equals(curLibrary.getId(), brushViewModel.getRecentLibraryId())
                && !TextUtils.equals(curLibrary.getId(), brushViewModel.getFavoriteLibraryId())) {
                popupData.add(new SpinnerPopupData(curLibrary.getName()));
            }

            // initialSelection is the index of the brush's current group; if that group is not in
            // copyList, the first row stays selected. E.g. copyList [A, B, C] with the brush in C
            // gives 2.
            if (currentBrush != null && TextUtils.equals(currentBrush.getGroupId(), curLibrary.getId())) {
                initialSelection = i;
            }
        }
        showBelongPopup(copyList, popupData, initialSelection);
    }

    private void showBelongPopup(
        List<BrushLibrary> copyList, List<SpinnerPopupData> groupPopupData, int initialSelection) {
        SpinnerPopupWindowManager.SpinnerPopupWindowBuilder builder =
            new SpinnerPopupWindowManager.SpinnerPopupWindowBuilder(getContext());
        int maxPopupWidth = getPopupWidth();
        // The selection callback receives the same copyList that built the rows, so a position
        // maps straight back to its library.
        belongPopup = builder.setItems(groupPopupData)
            .setAnchorView(binding.ownerContainer)
            .setOffsetY(DimenUtils.getDimenPixelSize(R.dimen.elementsMarginS))
            .setOffsetX(DimenUtils.getDimenPixelSize(R.dimen.elementsMarginL))
            .setGravity(5)
            .setKeepSelection(true)
            .setItemTextSize(DimenUtils.getDimenPixelSize(R.dimen.textSizeBody2))
            .setFixedWidth(DimenUtils.getDimenPixelSize(R.dimen.item_height_standard) * 4)
            .setMaxWidth(maxPopupWidth)
            .setInitialSelection(initialSelection)
            .setBackgroundRes(R.drawable.shape_spinner_popup_bg)
            .showAsDropDown((view, position, id) -> onBelongItemSelected(copyList, view, position, id));
    }

    private int getPopupWidth() {
        // Status 1 uses the standard popup width, 2 a width from ColumnUtil, and any other value
        // the standard width less a large margin on each side.
        if (detailWindowStatus == 1) {
            return DimenUtils.getDimenPixelSize(R.dimen.popup_width_standard);
        }
        if (detailWindowStatus == 2) {
            return ColumnUtil.getSuggestWidth2(4, 6, 8);
        }
        return DimenUtils.getDimenPixelSize(R.dimen.popup_width_standard)
            - DimenUtils.getDimenPixelSize(R.dimen.elementsMarginL) * 2;
    }

    private boolean isSelectableLibrary(BrushLibrary library) {
        return !TextUtils.equals(library.getId(), brushViewModel.getRecentLibraryId())
            && !TextUtils.equals(library.getId(), brushViewModel.getFavoriteLibraryId())
            && !brushViewModel.isSpecialLibrary2(library);
    }

    private void onBelongItemSelected(List copyList, View view, int position, int id) {
        // Rejects a position outside copyList before the raw list element is cast.
        if (!CollectionUtils.isListIndexValid(copyList, position)) {
            Logger.logError("BrushDetailAboutFragment", "showBelongPopup, position is inValid index");
            return;
        }
        BrushLibrary library = (BrushLibrary) copyList.get(position);
        // Updates the shown group name right away and stores the new group id in the view model.
        binding.ownerNameText.setText(library.getName());
        brushViewModel.setBrushGroupId(library.getId());
    }

    @Override
    protected void observeLiveData(@NonNull BrushViewModel viewModel) {
        getViewModel().getCurrentBrushLiveData().observe(getHostActivity(), brushObserver);
    }

    private void onBrushChanged(Brush brush) {
        // While the brush popup is in home status, updates are ignored and currentBrush keeps its
        // old value.
        if (BrushPopupWindowManager.getInstance().isHomeStatus()) {
            return;
        }
        // currentBrush is stored before the binding check, so the click handlers see it even when
        // the views are not ready yet.
        currentBrush = brush;
        if (binding == null || getViewModel() == null) {
            return;
        }
        binding.setViewModel(getViewModel());
        boolean isSystemBrush = getViewModel().isSystemBrush(currentBrush);
        // System brushes hide the group arrow and disable the owner row, which stops the group
        // popup from opening.
        binding.belongArrow.setVisibility(isSystemBrush ? View.GONE : View.VISIBLE);
        binding.ownerContainer.setEnabled(!isSystemBrush);
        if (!isSystemBrush && !getViewModel().isSpecialBrush2(currentBrush)) {
            // Author text and lock switch follow the sub-brush when one is shown, otherwise the
            // current brush.
            Brush target = TextUtils.isEmpty(subBrushId) ? currentBrush : getViewModel().getSubBrush();
            binding.lockLabelText.setText(getViewModel().getAuthorDisplayName(target));
            binding.lockSwitch.setChecked(target.getLock() == 1);
        }
        // The sub-brush author is written again here so it appears even when the current brush is
        // a system or special brush.
        if (!TextUtils.isEmpty(subBrushId)) {
            binding.lockLabelText.setText(getViewModel().getAuthorDisplayName(getViewModel().getSubBrush()));
        }
        String savedTime = getViewModel().getResetTimeFormat();
        // An empty formatted reset time keeps whatever primary text was there, such as a result
        // from showAddResult.
        if (!TextUtils.isEmpty(savedTime)) {
            binding.setPrimaryText(savedTime);
        }
    }

    /**
     * Held in a field so the same instance is passed to observe and to removeObserver.
     */
    private Observer<Brush> brushObserver = this::onBrushChanged;

    @Override
    protected Class<BrushViewModel> bindViewModel() {
        return BrushViewModel.class;
    }

    @Override
    protected boolean isOrientationRefreshEnabled() {
        return true;
    }

    @Override
    protected ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Stored in the field that every other method reads; it is inflated with attachToRoot
        // false whatever the argument says.
        binding = FragmentBrushDetailAboutBinding.inflate(LayoutInflater.from(getContext()), container, false);
        return binding;
    }
}
