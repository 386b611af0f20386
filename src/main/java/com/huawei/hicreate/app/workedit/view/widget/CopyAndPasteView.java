/*
 * Floating, draggable clipboard panel for the drawing editor, with buttons to copy or cut the
 * active layer or selection, copy the whole canvas, paste, and copy to a new layer.
 * onFinishInflate measures the screen, looks up the WorkViewModel, prepares a temporary PNG with a
 * FileProvider uri and wires the buttons. Each action takes the current Works, sends events to the
 * DrawStateMachine singleton, calls the native operation, and on success shows a toast and hides
 * the panel. A touch on the top band drags the panel within clamped bounds, and configuration
 * changes keep its relative position.
 */
package com.huawei.hicreate.app.workedit.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.layer.utils.LayerUtils;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.app.workedit.statemachine.DrawStateMachine;
import com.huawei.hicreate.app.workedit.statemachine.constants.EventType;
import com.huawei.hicreate.app.workedit.statemachine.constants.State;
import com.huawei.hicreate.common.report.event.LayerOperationFaultEvent;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.ui.DisplayUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.StatusBarUtil;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.common.utils.ui.resource.ResourceUtils;
import com.huawei.hicreate.databinding.CopyAndPasteLayoutBinding;
import com.huawei.hicreate.nativelib.paintengine.Works;
import com.huawei.hicreate.nativelib.selectedregionengine.SelectedRegionEngine;

import java.io.File;
import java.util.Optional;

public class CopyAndPasteView extends ShadowLayout {
    private static final String TAG = "CopyAndPasteView";

    /**
     * The view's hit rectangle in its parent's coordinates, refreshed by getRootViewLocation;
     * moveTo adds its left and top to turn view-local touch points into parent coordinates.
     */
    private final Rect hitRect = new Rect();

    private CopyAndPasteLayoutBinding binding;

    /**
     * The current layout edges in the parent. moveTo and onConfigurationChanged write them, and
     * clampPosition bounds them.
     */
    private int right;

    private int left;

    private int top;

    private int bottom;

    /**
     * viewWidth and viewHeight are the content size plus the shadow limit on both sides, so they
     * are the full laid-out size.
     */
    private int viewWidth;

    private int viewHeight;

    private int screenWidth;

    private int screenHeight;

    private int contentWidth;

    private int contentHeight;

    /**
     * The touch offset inside the view at ACTION_DOWN; moveTo subtracts it so the panel keeps the
     * same point under the finger instead of jumping to its corner.
     */
    private float downX;

    private float downY;

    private boolean isDragging;

    /**
     * Target file for native copies. It is empty when the copy folder could not be created, and
     * copy, cut and canvas copy then return -1 early.
     */
    private String imagePath;

    /**
     * Source path for paste; paste returns immediately when it is empty.
     */
    private String clipboardPath;

    /**
     * FileProvider uri of the imagePath file, placed on the system clipboard after a successful
     * copy.
     */
    private Uri imageUri;

    /**
     * Result of the last copy: -1 when preconditions fail or no Works is available, 0 on success,
     * and any other value is a native error code.
     */
    private int copyResult;

    /**
     * Bounds used by clampPosition and onConfigurationChanged: minLeft and minTop are the smallest
     * allowed left and top, and the margins are kept free at the right and bottom screen edges.
     */
    private int minLeft;

    private int minTop;

    private int rightMargin;

    private int bottomMargin;

    private final int[] screenLocation = new int[2];

    /**
     * Stays empty when the context is not a ViewModelStoreOwner; getWorks then returns empty and
     * every button action does nothing.
     */
    private Optional<WorkViewModel> workViewModel = Optional.empty();

    public CopyAndPasteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onCopyClicked(View view) {
        // Copy and cut are refused while a layer group is active; the check itself shows the
        // warning.
        if (LayerUtils.isActiveLayerGroupAndWarn(getContext())) {
            Logger.logInfo(TAG, "Can not copy when multiple layers are selected");
            return;
        }
        // 2: copy
        copyOrCut(2);
    }

    private void onCutClicked(View view) {
        if (LayerUtils.isActiveLayerGroupAndWarn(getContext())) {
            Logger.logInfo(TAG, "Can not cut when multiple layers are selected");
            return;
        }
        workViewModel.ifPresent(this::cutIfUnlocked);
    }

    private void cutIfUnlocked(WorkViewModel viewModel) {
        // Cut, unlike copy, also needs the active layer to be unlocked and visible. Otherwise a
        // toast is shown, the layer popup is opened and the panel is hidden.
        if (viewModel.isActiveLayerLocked()) {
            showErrorAndHide(ResourceUtils.getStringRes(getContext(), R.string.active_layer_locked));
            return;
        }
        if (!viewModel.isActiveLayerVisible()) {
            showErrorAndHide(ResourceUtils.getStringRes(getContext(), R.string.active_layer_invisible));
            return;
        }
        // 3: cut
        copyOrCut(3);
    }

    private void onCopyCanvasClicked(View view) {
        copyCanvas();
    }

    private void onPasteClicked(View view) {
        paste();
    }

    private void onNewLayerClicked(View view) {
        newLayerAction();
    }

    private void onCloseClicked(View view) {
        hideView();
    }

    private void copyCanvasToClipboard(Works work) {
        State currentState = DrawStateMachine.getInstance().getCurrentState();
        // In selection, transform or filter state, the event is sent before the native copy; on
        // success it is sent again after the uri reaches the system clipboard.
        if (currentState == State.STATE_SELECTION
                || currentState == State.STATE_TRANSFORM
                || currentState == State.STATE_FILTER) {
            DrawStateMachine.getInstance().sendEvent(EventType.EVENT_COPY_OR_CUT);
        }
        Logger.debug(TAG, "onCopyCanvas copyToClipboard startTime = {0}", System.currentTimeMillis());
        // 1: copy the whole canvas
        copyResult = work.copyToClipboard(imagePath, 1, null);
        Logger.debug(TAG, "onCopyCanvas copyToClipboard endTime = {0}", System.currentTimeMillis());
        // On failure the panel stays open and fault event 17 carries the native error code.
        if (copyResult == 0) {
            ToastUtils.showToast(getContext(),
                    getCopyToastText(1, false));
            Logger.debug(TAG, "onCopyCanvas copy to system clipboard startTime = {0}",
                    System.currentTimeMillis());
            StringUtils.copyUriToClipboard(getContext(), imageUri);
            Logger.debug(TAG, "onCopyCanvas copy to system clipboard endTime = {0}",
                    System.currentTimeMillis());
            DrawStateMachine.getInstance().sendEvent(EventType.EVENT_COPY_OR_CUT);
            hideView();
        } else {
            Logger.logErrorFormatted(TAG, "onCopyCanvas Copy or cut fail! errorCode = {0}", copyResult);
            LayerOperationFaultEvent.create(17, copyResult)
                    .report();
        }
    }

    private int copyCanvas() {
        copyResult = -1;
        // Both the path and the uri are needed: the native side writes to the path, and the uri is
        // what goes onto the system clipboard.
        if (TextUtils.isEmpty(imagePath) || imageUri == null) {
            Logger.logError(TAG, "onCopyCanvas ImagePath or image uri is illegal!");
            return copyResult;
        }
        Logger.logInfo(TAG, "CopyCanvas");
        // If no Works is available, copyResult keeps -1 and nothing is shown.
        getWorks().ifPresent(this::copyCanvasToClipboard);
        return copyResult;
    }

    private void copyOrCutToClipboard(State currentState, int type, Works work) {
        Bitmap selectedRegion = null;
        // With a selection present, an empty selection is rejected unless fill-color status is on.
        // The region bitmap goes to the native copy, while null there means the whole active
        // layer.
        if (!SelectedRegionEngine.getInstance().isEmptySelectedRegion()) {
            if (!SelectedRegionEngine.getInstance().getFillColorStatus()
                    && SelectedRegionEngine.getInstance().isEmptySelectedContent()) {
                ToastUtils.showToast(getContext(),
                        ResourceUtils.getStringRes(AppGlobalContext.getApplication(),
                                R.string.empty_selection_region_toast));
                hideView();
                return;
            }
            selectedRegion = SelectedRegionEngine.getInstance().getSelectedRegion();

        } else {
            // Without a selection, an empty active layer is rejected with a toast and the panel is
            // hidden.
            if (LayerUtils.isActiveLayerEmpty(work)) {
                ToastUtils.showToast(getContext(),
                        ResourceUtils.getStringRes(getContext(), R.string.empty_layer_toast));
                hideView();
                return;
            }
        }
        if (currentState == State.STATE_TRANSFORM
                || currentState == State.STATE_SELECTION
                || currentState == State.STATE_FILTER) {
            DrawStateMachine.getInstance().sendEvent(EventType.EVENT_COPY_OR_CUT);
        }
        Logger.debug(TAG, "onCopyOrCut copyToClipboard startTime = {0}", System.currentTimeMillis());
        copyResult = work.copyToClipboard(imagePath, type, selectedRegion);
        Logger.debug(TAG, "onCopyOrCut copyToClipboard endTime = {0}", System.currentTimeMillis());
        if (copyResult == 0) {
            // The toast names a selection or a layer depending on whether a region bitmap was
            // passed.
            ToastUtils.showToast(getContext(), getCopyToastText(type, (selectedRegion != null)));
            Logger.debug(TAG, "onCopyOrCut copy to system clipboard startTime = {0}",
                    System.currentTimeMillis());
            StringUtils.copyUriToClipboard(getContext(), imageUri);
            Logger.debug(TAG, "onCopyOrCut copy to system clipboard endTime = {0}",
                    System.currentTimeMillis());
            DrawStateMachine.getInstance().sendEvent(EventType.EVENT_COPY_OR_CUT);
            hideView();
        } else {
            Logger.logErrorFormatted(TAG, "onCopyOrCut Copy or cut fail! errorCode = {0}",
                    copyResult);
            LayerOperationFaultEvent.create(17, copyResult)
                    .report();
        }
    }

    private int copyOrCut(int type) {
        copyResult = -1;
        if (TextUtils.isEmpty(imagePath) || imageUri == null) {
            Logger.logError(TAG, "onCopyOrCut ImagePath or image uri is illegal!");
            return copyResult;
        }
        Logger.logInfo(TAG, "CopyOrCut");
        // The state is read once here, before the Works lookup, and is passed along so the
        // pre-copy event check uses it.
        State currentState = DrawStateMachine.getInstance().getCurrentState();
        getWorks().ifPresent(workObject -> copyOrCutToClipboard(currentState, type, workObject));
        return copyResult;
    }

    private void copySelectionToNewLayer(Works work) {
        // The empty-layer check hides the panel, but the max-layers check only shows the dialog
        // and leaves the panel open.
        if (LayerUtils.isActiveLayerEmpty(work)) {
            ToastUtils.showToast(getContext(),
                    ResourceUtils.getStringRes(getContext(), R.string.empty_layer_toast));
            hideView();
            return;
        }

        if (LayerUtils.isReachedMaxLayers(work)) {
            LayerUtils.showReachedMaxLayersDialog(getContext());
            return;
        }
        State currentState = DrawStateMachine.getInstance().getCurrentState();
        // In selection state only the state-machine event is sent and the panel hides; no native
        // copy is made here.
        if (currentState == State.STATE_SELECTION) {
            DrawStateMachine.getInstance().sendEvent(EventType.EVENT_COPY_TO_NEW_LAYER);

            hideView();
        } else {
            Bitmap selectedRegion = null;
            if (!SelectedRegionEngine.getInstance().isEmptySelectedRegion()) {
                selectedRegion = SelectedRegionEngine.getInstance().getSelectedRegion();
            }

            // In transform or filter state the event precedes the native copy. The selected
            // region, or null when there is none, is passed with type 2 to copyToNewLayer, and
            // failures report fault event 19.
            if (currentState == State.STATE_TRANSFORM || currentState == State.STATE_FILTER) {
                DrawStateMachine.getInstance().sendEvent(EventType.EVENT_COPY_TO_NEW_LAYER);
            }

            int errorCode = work.copyToNewLayer(2, selectedRegion);
            if (errorCode == 0) {
                Logger.logInfo(TAG, "onCopyToNewLayer success!");
                hideView();
            } else {
                Logger.logErrorFormatted(TAG, "onCopyToNewLayer fail! errorCode = {0}",
                        errorCode);
                LayerOperationFaultEvent.create(19, errorCode)
                        .report();
            }
        }
    }

    private void newLayerAction() {
        getWorks().ifPresent(this::copySelectionToNewLayer);
    }

    private void pasteFromClipboard(Works work) {
        // Paste is blocked only when the layer limit is reached and the active layer also cannot
        // take the content.
        if (LayerUtils.isReachedMaxLayers(work)
                && !LayerUtils.isActiveLayerInsertable(work)) {
            LayerUtils.showReachedMaxLayersDialog(getContext());
            return;
        }
        Logger.debug(TAG, "paste startTime = {0}", System.currentTimeMillis());
        int errorCode = work.pasteFromClipboard(clipboardPath);
        Logger.debug(TAG, "paste endTime = {0}", System.currentTimeMillis());
        if (errorCode == 0) {
            DrawStateMachine.getInstance().sendEvent(EventType.EVENT_PASTE);
            hideView();
        } else {
            Logger.logErrorFormatted(TAG, "Paste fail! errorCode = {0}", errorCode);
            LayerOperationFaultEvent.create(18, errorCode)
                    .report();
        }
        // The paste directory is deleted asynchronously after both success and failure (fault
        // event 18).
        FileUtils.deleteDirectoryAsync(new File(FileUtils.pasteDir));
    }

    private void paste() {
        if (TextUtils.isEmpty(clipboardPath)) {
            Logger.logError(TAG, "ImagePath is illegal!");
            return;
        }
        // The event is sent before pasting when in transform state or when a selection exists;
        // pasteFromClipboard sends it again after a successful paste.
        if (DrawStateMachine.getInstance().getCurrentState() == State.STATE_TRANSFORM
                || !SelectedRegionEngine.getInstance().isEmptySelectedRegion()) {
            DrawStateMachine.getInstance().sendEvent(EventType.EVENT_PASTE);
        }
        getWorks().ifPresent(this::pasteFromClipboard);
    }

    private void showErrorAndHide(String content) {
        ToastUtils.showToast(getContext(), content);
        if (getContext() instanceof WorkActivity) {
            ((WorkActivity) getContext()).showLayerPopWindow();
        }

        hideView();
    }

    private void hideView() {
        // Besides hiding, the view is laid out back at the parent origin with its full size; the
        // left and top fields keep their old values.
        setVisibility(GONE);
        layout(0, 0, viewWidth, viewHeight);
    }

    // type: 1 canvas copy, 2 copy, 3 cut
    private String getCopyToastText(int type, boolean isSelectedRegion) {
        // Type 1 ignores isSelectedRegion, and any type other than 1, 2 or 3 yields an empty
        // string.
        switch (type) {
            case 3:
                if (isSelectedRegion) {
                    return ResourceUtils.getStringRes(
                            AppGlobalContext.getApplication(), R.string.cut_selection_toast);
                }
                return ResourceUtils.getStringRes(
                        AppGlobalContext.getApplication(), R.string.cut_layer_toast);
            case 2:
                if (isSelectedRegion) {
                    return ResourceUtils.getStringRes(
                            AppGlobalContext.getApplication(), R.string.copy_selection_toast);
                }
                return ResourceUtils.getStringRes(
                        AppGlobalContext.getApplication(), R.string.copy_layer_toast);
            case 1:
                return ResourceUtils.getStringRes(getContext(), R.string.copy_canvas_toast);
            default:
                return "";
        }
    }

    private String getImagePath() {
        File baseFolder = getContext().getFilesDir();
        File folder = new File(baseFolder, "copy");
        // If the copy folder is missing and cannot be created, an empty path is returned and
        // imageUri keeps its previous value, which is null on first use.
        if (!folder.exists() && !folder.mkdir()) {
            Logger.logError(TAG, "can not mkdir");
            return "";
        }
        File file = new File(folder, "temp.png");
        // Any previous temp.png is deleted, and the FileProvider uri uses the package name as its
        // authority.
        FileUtils.deleteFile(file);
        String tempImg = file.getPath();
        imageUri = FileProvider.getUriForFile(getContext(),
                getContext().getPackageName(), file);
        return tempImg;
    }

    /**
     * Fills outRect with the view's hit rectangle in its direct parent. When that parent is not
     * the given ancestor, the rectangle is shifted by the parent's x and y, one level only: a
     * rectangle with left 10 in a parent at x 20 ends with left 30.
     */
    private Rect getViewRectInParent(View view, View ancestor, Rect outRect) {
        view.getHitRect(outRect);
        if (!(view.getParent() instanceof ViewGroup)) {
            return outRect;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == ancestor) {
            return outRect;
        }
        float dx = parent.getX();
        float dy = parent.getY();
        outRect.left += dx;
        outRect.top += dy;
        outRect.right += dx;
        outRect.bottom += dy;
        return outRect;
    }

    private void getRootViewLocation() {
        // The screen location plus the shadow limit is the top-left of the visible content. The
        // parent is passed as the ancestor, so hitRect is left unshifted.
        getLocationOnScreen(screenLocation);
        screenLocation[0] += getShadowViewLimit();
        screenLocation[1] += getShadowViewLimit();
        if (getParent() instanceof View) {
            getViewRectInParent(this, (View) getParent(), hitRect);
        }
    }

    private boolean isTouchInside(MotionEvent event) {
        getRootViewLocation();
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
        // The drag handle is a band as wide as the content and as tall as the status bar, starting
        // at the content's top. For content at screen point (100, 300), width 200, and a 60-pixel
        // status bar, drags start only for x 100..300 and y 300..360.
        RectF hitArea = new RectF(screenLocation[0], screenLocation[1],
                screenLocation[0] + contentWidth,
                screenLocation[1] + statusBarHeight);
        return hitArea.contains(event.getRawX(), event.getRawY());
    }

    public void moveTo(float moveX, float moveY) {
        getRootViewLocation();
        // Event coordinates are local to this view. For example, hitRect.left 50, event x 30 and
        // downX 20 give left = 50 + 30 - 20 = 60.
        moveX += hitRect.left;
        moveY += hitRect.top;

        left = (int) (moveX - downX);
        top = (int) (moveY - downY);

        right = left + viewWidth;
        bottom = top + viewHeight;
        clampPosition();

        layout(left, top, right, bottom);
        // The margins are written back so a later layout pass of the parent keeps the dragged
        // position instead of restoring the old one.
        applyLayoutParams(getLayoutParams());
    }

    private void applyLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.leftMargin = left;
            params.topMargin = top;
            // In a ConstraintLayout the view is anchored to the parent's left and top, so the
            // margins act as absolute offsets. Non-margin layout params are left untouched.
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) layoutParams;
                constraintParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                constraintParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            }
            setLayoutParams(layoutParams);
        }
    }

    private void clampPosition() {
        // The lower bounds are applied before the upper ones, so when the screen is too small for
        // both, the upper bound wins. For example, screenWidth 1080, viewWidth 400 and rightMargin
        // 0 allow left up to 680. right and bottom are clamped on their own and are not recomputed
        // from left and top.
        if (left < minLeft) {
            left = minLeft;
        }
        if (left > screenWidth - viewWidth - rightMargin) {
            left = screenWidth - viewWidth - rightMargin;
        }
        if (top < minTop) {
            top = minTop;
        }
        if (top > screenHeight - viewHeight - bottomMargin) {
            top = screenHeight - viewHeight - bottomMargin;
        }
        if (right > screenWidth - rightMargin) {
            right = screenWidth - rightMargin;
        }
        if (bottom > screenHeight - bottomMargin) {
            bottom = screenHeight - bottomMargin;
        }
    }

    public void updateCopyCanvasEnable() {
        Logger.logInfo(TAG, "updateCopyCanvasEnable.");
        getWorks().ifPresent(this::updateCopyButtonState);
    }

    private void updateCopyButtonState(Works work) {
        // The canvas copy button is dimmed to 0.4 and disabled when no layer is both visible and
        // non-empty.
        if (LayerUtils.hasVisibleNonEmptyLayer(work)) {
            binding.copyCanvas.setAlpha(1F);
            binding.copyCanvas.setEnabled(true);
        } else {
            binding.copyCanvas.setAlpha(0.4F);
            binding.copyCanvas.setEnabled(false);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The relative position is kept across the size change. With an old free width of 600 and
        // left - minLeft = 300, the ratio is 0.5, and a new free width of 1000 gives left = 500 +
        // minLeft. A zero free width gives ratio 0, which puts the panel at minLeft.
        int legalScreenWidth = screenWidth - minLeft - rightMargin - getWidth();
        float xRatio = legalScreenWidth == 0
                ? 0 : (left - minLeft) / (float) legalScreenWidth;
        screenWidth = ScreenUtils.getRealScreenWidth();
        left = Math.round((screenWidth - minLeft - rightMargin - getWidth()) * xRatio)
                + minLeft;

        int legalScreenHeight = screenHeight - minTop - bottomMargin - getHeight();
        float yRatio = legalScreenHeight == 0
                ? 0 : (top - minTop) / (float) legalScreenHeight;
        screenHeight = ScreenUtils.getRealScreenHeight();
        top = Math.round((screenHeight - minTop - bottomMargin - getHeight())
                * yRatio) + minTop;

        clampPosition();
        layout(left, top, left + getWidth(), top + getHeight());
        applyLayoutParams(getLayoutParams());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The order matters: binding must exist before updatePadding and updateCopyCanvasEnable
        // use it, and the view model must be resolved before updateCopyCanvasEnable can read the
        // Works.
        binding = CopyAndPasteLayoutBinding.bind(this);
        DisplayMetrics metrics = DisplayUtils.getAdaptedMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        contentWidth = DimenUtils.getDimenPixelSize(R.dimen.copy_paste_view_width);
        contentHeight = DimenUtils.getDimenPixelSize(R.dimen.copy_paste_view_height);
        viewWidth = (int) (contentWidth + 2 * getShadowViewLimit());
        viewHeight = (int) (contentHeight + 2 * getShadowViewLimit());

        if (getContext() instanceof ViewModelStoreOwner) {
            workViewModel = Optional.of(new ViewModelProvider(
                    (ViewModelStoreOwner) getContext())
                    .get(WorkViewModel.class));
        }
        // getImagePath also sets imageUri, so both are ready before any button can be clicked.
        imagePath = getImagePath();
        updatePadding();
        updateCopyCanvasEnable();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN returns true even outside the drag band, so this view keeps
                // receiving the rest of the gesture; only a down inside the band starts dragging.
                if (isTouchInside(event)) {
                    isDragging = true;
                    downX = event.getX();
                    downY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    moveTo(event.getX(), event.getY());
                }
                break;
            // Every other action, including up, cancel and a second pointer going down, ends the
            // drag and clears the down offset.
            default:
                isDragging = false;
                downX = 0;
                downY = 0;
                break;
        }
        return super.onTouchEvent(event);
    }

    // Binds the click listeners of the panel buttons.
    private void updatePadding() {
        binding.closeIcon.setOnClickListener(this::onCloseClicked);
        binding.publicCopy.setOnClickListener(this::onCopyClicked);
        binding.publicCut.setOnClickListener(this::onCutClicked);
        binding.copyCanvas.setOnClickListener(this::onCopyCanvasClicked);
        binding.publicPaste.setOnClickListener(this::onPasteClicked);
        binding.copyToNewLayer.setOnClickListener(this::onNewLayerClicked);
    }

    public void updateFocus(MotionEvent event) {
        // Only ACTION_DOWN changes focus. The hit area here covers the whole content rectangle,
        // not just the drag band.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        getRootViewLocation();
        RectF hitArea = new RectF(screenLocation[0], screenLocation[1],
                screenLocation[0] + contentWidth,
                screenLocation[1] + contentHeight);
        if (hitArea.contains(event.getRawX(), event.getRawY())) {
            setFocusState(true);
            // A touch on the panel brings it to the front and refreshes the canvas copy button,
            // since the layers may have changed while it was unfocused.
            bringToFront();
            updateCopyCanvasEnable();
            return;
        }
        setFocusState(false);
    }

    public void setFocusState(boolean isFocus) {
        // Without focus the close icon is dimmed to 0.4 and disabled, so closing needs a tap on
        // the panel first.
        if (isFocus) {
            binding.dragLineView.setBackgroundResource(R.drawable.copy_paste_drag_bg);
            binding.closeIcon.setAlpha(1F);
            binding.closeIcon.setEnabled(true);
        } else {
            binding.dragLineView.setBackgroundResource(R.drawable.copy_paste_no_focus_drag_bg);
            binding.closeIcon.setAlpha(0.4F);
            binding.closeIcon.setEnabled(false);
        }
    }

    private Optional<Works> getWorks() {
        if (!workViewModel.isPresent()) {
            return Optional.empty();
        }
        // Empty both when there is no view model and when its works LiveData holds no value yet.
        return Optional.ofNullable(workViewModel.get().getWorksData().getValue());
    }
}
