/*
 * Handles images dragged onto the drawing screen and lays out its back-hint, side panels and
 * rotate/scale message. initDragListener installs a decor-view drag listener; a drop goes through
 * onDragEvent and handleDropData, which merges multi-part windowscast drops in castClipData,
 * checks the layer limit and storage permission, and then runs importClipData. The import calls
 * insertPictures, whose count or negative code goes to onImportFinished for toasts and the
 * follow-up action. Every method relies on workContext being a WorkActivity; after release nulls
 * it, the public layout methods log an error and return.
 */
package com.huawei.hicreate.app.workedit;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.BaseActivity;
import com.huawei.hicreate.app.common.utils.AttachmentUtils;
import com.huawei.hicreate.app.common.view.loading.LoadingTask;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupManager;
import com.huawei.hicreate.app.layer.utils.LayerUtils;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.app.workedit.statemachine.DrawStateMachine;
import com.huawei.hicreate.app.workedit.statemachine.constants.EventType;
import com.huawei.hicreate.app.workedit.statemachine.constants.State;
import com.huawei.hicreate.app.workedit.utils.AdaptNotchUtils;
import com.huawei.hicreate.app.workedit.utils.MapUtils;
import com.huawei.hicreate.app.workedit.utils.PermissionDialogUtil;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.OobeUtils;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.ActivityWorkBinding;
import com.huawei.hicreate.nativelib.paintengine.Works;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class WorkActivityHelper {
    /**
     * Resolved once, when the class loads; showSwivelMessage uses them as the swivel message's top
     * margin in landscape and in portrait.
     */
    private static final int ANGLE_MESSAGE_MARGIN_TOP_LAND = DimenUtils.getDimenPixelSize(R.dimen.angle_message_margin_top_land);
    private static final int ANGLE_MESSAGE_MARGIN_TOP = DimenUtils.getDimenPixelSize(R.dimen.angle_message_margin_top);

    /**
     * Cast to WorkActivity wherever bindings, windows or permissions are needed, so the caller
     * must pass that activity; release sets it to null.
     */
    private Context workContext;

    /**
     * Items gathered across the parts of one windowscast drop; null when no multi-part drop is in
     * progress, and reset after the final part or a rejected drop.
     */
    private ClipData castClipData;

    public WorkActivityHelper(Context context) {
        this.workContext = context;
    }

    /**
     * Returns false when there is no clip data or the layer limit is reached, and true otherwise,
     * including for windowscast parts that are only stored. The import itself is deferred, so a
     * true result does not mean any picture was inserted.
     */
    private boolean handleDropData(DragEvent dragEvent, WorkViewModel workViewModel) {
        ClipData clipData = dragEvent.getClipData();
        if (clipData == null || clipData.getItemCount() == 0) {
            Logger.logError("WorkActivityHelper", "dragEvent getClipData is null");
            return false;
        }
        ClipDescription description = clipData.getDescription();
        // A missing description or label becomes an empty string, which contains neither
        // windowscast marker, so the drop is handled as a single part.
        String label = (description == null || description.getLabel() == null) ? "" : description.getLabel().toString();
        // A windowscast drop arrives in several parts; collect them until the end label is seen.
        if (label.contains("windowscast")) {
            if (this.castClipData == null) {
                // The first part is copied into a new ClipData so that later parts can be appended
                // to it.
                this.castClipData = new ClipData(clipData);
            } else {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    this.castClipData.addItem(clipData.getItemAt(i));
                }
            }
            // Parts before the end marker are only stored, and true keeps the drop accepted.
            if (!label.contains("windowscast end")) {
                return true;
            }
            // The merged copy replaces the last part, so the layer check and the import see every
            // item; clearing the field lets the next drop start fresh.
            clipData = new ClipData(this.castClipData);
            this.castClipData = null;
        }
        // The limit is checked against the full item count before any permission request or
        // copying starts.
        if (isLayerLimitReached(clipData.getItemCount(), workViewModel)) {
            showToast(this.workContext, this.workContext.getString(R.string.message_layer_reaches_max));
            Logger.logError("WorkActivityHelper", "layers limited");
            this.castClipData = null;
            return false;
        }
        if (PermissionDialogUtil.isPermissionGranted(this.workContext, "android.permission.READ_EXTERNAL_STORAGE")) {
            importClipData(clipData, workViewModel);
        } else {
            // The permission callback runs later, so it is given its own copy of the clip data.
            ClipData clipDataCopy = new ClipData(clipData);
            PermissionDialogUtil.requestMultiplePermissions((BaseActivity) this.workContext, PermissionDialogUtil.STORAGE_PERMISSIONS, granted -> {
                importClipData(clipDataCopy, workViewModel);
            });
        }
        this.castClipData = null;
        return true;
    }

    private void importClipData(ClipData clipData, WorkViewModel workViewModel) {
        // importClipData runs parseAndInsert through LoadingTask with the brush_importing message
        // and a zero delay, and hands the Integer it returns to onImportFinished together with the
        // same clip data.
        new LoadingTask<Integer>(this.workContext, R.string.brush_importing, result -> onImportFinished(clipData, result)).executeWithDelay(() -> {
            return parseAndInsert(clipData, workViewModel);
        }, 0L);
    }

    private Integer parseAndInsert(ClipData clipData, WorkViewModel workViewModel) {
        return insertPictures(clipData, workViewModel);
    }

    /**
     * Returns the number of inserted pictures, or -1 for a non-image item, -2 when storage is full
     * and -3 when the activity is gone.
     */
    private int insertPictures(ClipData clipData, WorkViewModel workViewModel) {
        // Every item is checked before any insert happens, so a single non-image item rejects the
        // whole drop with -1. An item passes if either its URI string or its resolved file path is
        // recognised as an image.
        List<ClipData.Item> clipItems = AttachmentUtils.parsePasteClipItems(clipData);
        ArrayList<Uri> uris = new ArrayList<>();
        long totalSize = 0;
        for (ClipData.Item item : clipItems) {
            AttachmentUtils.AttachmentFileBean fileInfo = AttachmentUtils.getFileInfoFromUri(item.getUri());
            if (!AttachmentUtils.isImageAttachment(item.getUri().toString()) && !AttachmentUtils.isImageAttachment(fileInfo.getFilePath())) {
                return -1;
            }
            uris.add(item.getUri());
            // A size of -1 counts as 0 here; for example, sizes 2048 and -1 give a total of 2048
            // bytes for the storage check.
            totalSize += fileInfo.getFileSize() == -1 ? 0L : fileInfo.getFileSize();
        }
        Logger.logInfoFormatted("WorkActivityHelper", "total file size {0}", totalSize);
        // Storage is checked once for the total size before any file is copied.
        if (FileUtils.isStorageFullForSize(totalSize)) {
            return -2;
        }
        int insertedCount = 0;
        for (Uri uri : uris) {
            // Checked before each picture. Pictures already inserted stay in the work, but the -3
            // result discards their count.
            if (ActivityUtils.isActivityGone(this.workContext)) {
                return -3;
            }
            // Each URI is copied into the paste directory and then inserted; a failed insert is
            // not counted, so the result can be lower than the item count.
            if (workViewModel.insertPicture(FileUtils.copyUriToPasteDir(uri))) {
                insertedCount++;
            }
        }
        // The size is reported in kilobytes, rounded to the nearest one; for example, 3000 bytes
        // gives 2.93, which rounds to 3.
        HiCreateReportManager.getInstance().reportFaultWithArgs(254, "{\"drag_scene\":%d, \"drag_file_type\":%d, \"drag_file_num\":%d, \"drag_file_size\":%d}", 2, 1, insertedCount, Math.round(((float) totalSize) / 1024.0f));
        Logger.logInfoFormatted("WorkActivityHelper", "success={0} parsedCount={1} count={2}", insertedCount, uris.size(), clipData.getItemCount());
        return insertedCount;
    }

    /**
     * A null works value counts as reaching the limit, so the drop is rejected. Otherwise the
     * count passed on is layersNum minus twice layerGroupNum, plus the new items, minus 1 when the
     * active layer is insertable, minus 1. For example, 10 layers, 2 groups, 3 items and an
     * insertable layer give 10-4+3-1-1 = 7.
     */
    private boolean isLayerLimitReached(int newItemCount, WorkViewModel workViewModel) {
        Works works = workViewModel.getWorksData().getValue();
        if (works == null) {
            return true;
        }
        return LayerUtils.isLayerCountReachedLimit(workViewModel.getWorksModel(), (works.getLayersNum() - (works.getLayerGroupNum() * 2)) + newItemCount - (LayerUtils.isActiveLayerInsertable(works) ? 1 : 0) - 1);
    }

    /**
     * Hides the three back arrows and the back hint; hideViewsDelayed calls it two seconds after
     * posting.
     */
    private static void hideToastViews(ActivityWorkBinding activityWorkBinding) {
        activityWorkBinding.backArrowLeft.setVisibility(View.GONE);
        activityWorkBinding.backArrowRight.setVisibility(View.GONE);
        activityWorkBinding.backArrowTop.setVisibility(View.GONE);
        activityWorkBinding.backToast.setVisibility(View.GONE);
    }

    /**
     * Returning true for the other actions keeps this listener receiving the rest of the drag.
     */
    private boolean onDragEvent(WorkViewModel workViewModel, View view, DragEvent dragEvent) {
        int action = dragEvent.getAction();
        if (action == DragEvent.ACTION_DRAG_STARTED) {
            // Clearing every popup dismiss flag when a drag begins lets popups react to this drag.
            Logger.logInfoFormatted("WorkActivityHelper", "ACTION_DRAG_STARTED");
            HiCreatePopupManager.clearAllDismissFlags();
            return true;
        } else if (action == DragEvent.ACTION_DROP) {
            Logger.logInfoFormatted("WorkActivityHelper", "ACTION_DROP");
            // When getOobeCompleted returns true the drop is refused, and neither the state
            // machine nor the clip data is touched.
            if (OobeUtils.getOobeCompleted()) {
                Logger.logError("WorkActivityHelper", "oobe, return false");
                return false;
            }
            // The state machine gets the copy-or-cut event before any of the dropped data is
            // processed.
            DrawStateMachine.getInstance().sendEvent(EventType.EVENT_COPY_OR_CUT);
            try {
                ((WorkActivity) this.workContext).requestDragAndDropPermissions(dragEvent);
            } catch (SecurityException unused) {
                Logger.logError("WorkActivityHelper", "handleDropData -> requestDragAndDropPermissions error");
            }
            return handleDropData(dragEvent, workViewModel);
        } else if (action != DragEvent.ACTION_DRAG_ENTERED) {
            return true;
        } else {
            Logger.logInfoFormatted("WorkActivityHelper", "ACTION_DRAG_ENTERED");
            return true;
        }
    }

    /**
     * Opens the transform tool by dispatching a function click whose map holds TRANSFORM under the
     * event's own name as key.
     */
    private static void selectTransformFunction() {
        DrawStateMachine.getInstance().dispatchEvent(EventType.EVENT_FUNCTION_CLICK, MapUtils.create().putValue(EventType.EVENT_FUNCTION_CLICK.name(), FunctionType.TRANSFORM).getMap());
    }

    /**
     * Any result of 0 or more is a count of inserted pictures; -1, -2 and -3 each show their own
     * toast, and any other value is only logged at debug level.
     */
    private void onImportFinished(ClipData clipData, Integer result) {
        Context context;
        String message;
        // The import can finish after the activity has gone, so the method returns here without
        // showing any toast.
        if (ActivityUtils.isActivityGone(this.workContext)) {
            Logger.logInfoFormatted("WorkActivityHelper", "activity is finishing, result={0}", result);
            return;
        }
        if (result.intValue() >= 0) {
            // The paste directory filled by copyUriToPasteDir is cleared once the inserts are
            // done.
            FileUtils.deleteDirectoryAsync(new File(FileUtils.pasteDir));
            int itemCount = clipData.getItemCount();
            // A partial-result toast is built from two plurals; for example, 3 items with 2
            // inserted give an inserted text for 2 and a failed count of 1. It also appears when
            // nothing was inserted.
            if (result.intValue() != itemCount) {
                String insertedText = this.workContext.getResources().getQuantityString(R.plurals.drag_img_result_tip_1, result.intValue(), result);
                int failedCount = itemCount - result.intValue();
                showToast(this.workContext, this.workContext.getResources().getQuantityString(R.plurals.drag_img_result_tip, failedCount, insertedText, failedCount));
            }
            if (result.intValue() == 0) {
                return;
            }
            // A single picture, or a context that is not a WorkActivity, opens the transform tool
            // after 200 ms on the main thread; several pictures open the layer popup instead.
            if (result.intValue() <= 1 || !(this.workContext instanceof WorkActivity)) {
                ThreadUtils.runOnMainThreadDelay(() -> {
                    selectTransformFunction();
                }, 200L);
                return;
            } else {
                ((WorkActivity) this.workContext).showLayerPopWindow();
                return;
            }
        } else if (result.intValue() == -1) {
            Logger.logError("WorkActivityHelper", "picture only");
            context = this.workContext;
            message = this.workContext.getString(R.string.drag_img_type_limit_tip);
        } else if (result.intValue() == -2) {
            Logger.logError("WorkActivityHelper", "storage fulled");
            context = this.workContext;
            message = this.workContext.getString(R.string.message_not_enough_space);
        } else if (result.intValue() == -3) {
            Logger.logError("WorkActivityHelper", "activity is finishing");
            context = this.workContext;
            message = context.getString(R.string.brush_import_fail);
        } else {
            Logger.debug("WorkActivityHelper", "none Scenes");
            return;
        }
        showToast(context, message);
    }

    /**
     * true pins the view to the parent's end, false to its start. The other side is cleared so
     * the two constraints never conflict. Views without ConstraintLayout params
     * are left unchanged.
     */
    private void updateConstraintSide(View view, boolean isAtEnd) {
        if (view.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            if (isAtEnd) {
                layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            } else {
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            }
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows a short toast; every message in this class goes through it.
     */
    private void showToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * After this, every method that checks for WorkActivity logs an error and returns early.
     */
    public void release() {
        if (this.workContext != null) {
            this.workContext = null;
        }
    }

    /**
     * The binding is captured when the action is posted, and the views are hidden 2000 ms later
     * through the root view's handler.
     */
    public void hideViewsDelayed() {
        if (!(this.workContext instanceof WorkActivity)) {
            Logger.logError("WorkActivityHelper", "delayUpdate not WorkActivity");
            return;
        }
        ActivityWorkBinding binding = ((WorkActivity) this.workContext).getBinding();
        if (binding == null) {
            Logger.logError("WorkActivityHelper", "delayUpdate no binding");
        } else {
            binding.getRoot().postDelayed(() -> {
                hideToastViews(binding);
            }, 2000);
        }
    }

    /**
     * Needs a WorkActivity context with a window; otherwise it only logs. setOnDragListener
     * replaces any listener already on the decor view, and the lambda keeps this view model for
     * every later drag.
     */
    public void initDragListener(@NonNull WorkViewModel workViewModel) {
        Context context = this.workContext;
        if (context == null || !(context instanceof WorkActivity)) {
            Logger.logError("WorkActivityHelper", "initDragListener mWorkContext not WorkActivity");
        } else if (((WorkActivity) context).getWindow() == null) {
            Logger.logError("WorkActivityHelper", "getWindow is null");
        } else {
            ((WorkActivity) this.workContext).getWindow().getDecorView().setOnDragListener((view, dragEvent) -> {
                return onDragEvent(workViewModel, view, dragEvent);
            });
        }
    }

    /**
     * true places the hint below the top arrow, aligned with the side bar's left edge. false
     * places it right of the left arrow, aligned with the side bar's top. Anchors from the other
     * mode are reset to UNSET so they do not remain.
     */
    public void updateBackToastLtr(boolean isBelowTopArrow) {
        View arrowView;
        ConstraintLayout.LayoutParams layoutParams;
        if (!(this.workContext instanceof WorkActivity)) {
            Logger.logError("WorkActivityHelper", "showToastLTR not WorkActivity");
            return;
        }
        ActivityWorkBinding binding = ((WorkActivity) this.workContext).getBinding();
        if (binding == null) {
            Logger.logError("WorkActivityHelper", "showToastLTR no binding");
            return;
        }
        View view = binding.backToast;
        if (!(view.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
            Logger.logError("WorkActivityHelper", "showToastLTR backToast.getLayoutParams() is not ConstraintLayout.LayoutParams");
            return;
        } else {
            layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            if (isBelowTopArrow) {
                View topArrowView = binding.backArrowTop;
                if (!(topArrowView.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
                    Logger.logError("WorkActivityHelper", "showToastLTR backArrowTop.getLayoutParams() is not ConstraintLayout.LayoutParams");
                    return;
                }
                ConstraintLayout.LayoutParams topArrowParams = (ConstraintLayout.LayoutParams) topArrowView.getLayoutParams();
                // The top arrow's left edge is aligned to the hint, and its right anchor is
                // cleared so the two do not conflict.
                topArrowParams.leftToLeft = binding.backToast.getId();
                topArrowParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                // Anchors from the side-arrow mode are cleared before the hint is set under the
                // top arrow and aligned to functionLeftLayout's left edge.
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.leftToLeft = binding.functionLeftLayout.getId();
                layoutParams.topToBottom = topArrowView.getId();
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 0;
                topArrowView.setVisibility(View.VISIBLE);
            } else {
                // Side mode: the hint's top aligns with functionLeftLayout, and its left edge
                // follows the left arrow's right edge.
                arrowView = binding.backArrowLeft;
                layoutParams.topToTop = binding.functionLeftLayout.getId();
                layoutParams.leftToRight = arrowView.getId();
                layoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 0;
                arrowView.setVisibility(View.VISIBLE);
            }
        }
        // Reapplying the params triggers relayout. The hint becomes visible in both modes.
        view.setLayoutParams(layoutParams);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of updateBackToastLtr for right-to-left layouts. true puts the hint under the top
     * arrow, which is right-aligned to the hint, and aligns the hint's right edge with
     * functionLeftLayout. false places the hint left of the right arrow, aligned with
     * functionLeftLayout's top.
     */
    public void updateBackToastRtl(boolean isBelowTopArrow) {
        View arrowView;
        ConstraintLayout.LayoutParams layoutParams;
        if (!(this.workContext instanceof WorkActivity)) {
            Logger.logError("WorkActivityHelper", "showToastRTL not WorkActivity");
            return;
        }
        ActivityWorkBinding binding = ((WorkActivity) this.workContext).getBinding();
        if (binding == null) {
            Logger.logError("WorkActivityHelper", "showToastRTL no binding");
            return;
        }
        View view = binding.backToast;
        if (!(view.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
            Logger.logError("WorkActivityHelper", "showToastRTL backToast.getLayoutParams() is not ConstraintLayout.LayoutParams");
            return;
        } else {
            layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            if (isBelowTopArrow) {
                View topArrowView = binding.backArrowTop;
                if (!(topArrowView.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
                    Logger.logError("WorkActivityHelper", "showToastRTL backArrowTop.getLayoutParams() is not ConstraintLayout.LayoutParams");
                    return;
                }
                ConstraintLayout.LayoutParams topArrowParams = (ConstraintLayout.LayoutParams) topArrowView.getLayoutParams();
                topArrowParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                topArrowParams.rightToRight = binding.backToast.getId();
                // The changed top-arrow params are reapplied here before the hint's own params are
                // edited.
                topArrowView.setLayoutParams(topArrowParams);
                // Every left-side and top-side anchor from the other mode is reset, so only the
                // right-to-left anchors remain.
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.rightToRight = binding.functionLeftLayout.getId();
                layoutParams.topToBottom = topArrowView.getId();
                layoutParams.rightMargin = 0;
                layoutParams.topMargin = 0;
                topArrowView.setVisibility(View.VISIBLE);
            } else {
                arrowView = binding.backArrowRight;
                layoutParams.topToTop = binding.functionLeftLayout.getId();
                layoutParams.rightToLeft = arrowView.getId();
                layoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.rightMargin = 0;
                layoutParams.topMargin = 0;
                arrowView.setVisibility(View.VISIBLE);
            }
        }
        // Applying the params relayouts the hint, and then it is made visible in either mode.
        view.setLayoutParams(layoutParams);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The four panels are set to GONE, not INVISIBLE, so they take no layout space while hidden.
     */
    public void setPanelVisibility(boolean isVisible) {
        if (!(this.workContext instanceof WorkActivity)) {
            Logger.logError("WorkActivityHelper", "showToastLTR not WorkActivity");
            return;
        }
        ActivityWorkBinding binding = ((WorkActivity) this.workContext).getBinding();
        if (binding == null) {
            Logger.logError("WorkActivityHelper", "showToastLTR no binding");
            return;
        }
        binding.functionRightLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.functionLeftLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.verticalLeftLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.verticalLeftBottomLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes the same immersive flag to all four menu views.
     */
    public void setToastImmersive(boolean isImmersive) {
        if (!(this.workContext instanceof WorkActivity)) {
            Logger.logError("WorkActivityHelper", "showToastLTR not WorkActivity");
            return;
        }
        ActivityWorkBinding binding = ((WorkActivity) this.workContext).getBinding();
        if (binding == null) {
            Logger.logError("WorkActivityHelper", "showToastLTR no binding");
            return;
        }
        binding.horizontalLeftMenu.setImmersiveMode(isImmersive);
        binding.horizontalRightMenu.setImmersiveMode(isImmersive);
        binding.verticalLeftMenu.setImmersiveMode(isImmersive);
        binding.leftBottomMenu.setImmersiveMode(isImmersive);
    }

    /**
     * isRightPage must not be null, because it is unboxed. true anchors the side panels to the end
     * and starts the top bar after the side bar. false anchors both to the parent's start side
     * instead.
     */
    public void adaptNotchLayout(Boolean isRightPage) {
        if (!(this.workContext instanceof WorkActivity)) {
            Logger.logError("WorkActivityHelper", "showToastLTR not WorkActivity");
            return;
        }
        ActivityWorkBinding binding = ((WorkActivity) this.workContext).getBinding();
        if (binding == null) {
            Logger.logError("WorkActivityHelper", "showToastLTR no binding");
            return;
        }
        // Notch and side-bar adaptation run only on boards that report them, while the side panels
        // are re-anchored on every board.
        if (AdaptNotchUtils.getInstance().isNotchBoard()) {
            AdaptNotchUtils.getInstance().initAdaptNotch((WorkActivity) this.workContext, binding, isRightPage.booleanValue());
        }
        updateConstraintSide(binding.verticalLeftLayout, isRightPage.booleanValue());
        updateConstraintSide(binding.verticalLeftBottomLayout, isRightPage.booleanValue());
        if (AdaptNotchUtils.getInstance().isSideBarBoard()) {
            AdaptNotchUtils.getInstance().initSideBarAdaptBangs((WorkActivity) this.workContext, binding, isRightPage.booleanValue());
        }
        // When isRightPage is true, functionRightLayout starts after functionLeftLayout's end;
        // when false, it is pinned to the parent's end, and in each case the other anchor is
        // cleared.
        if (binding.functionRightLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.functionRightLayout.getLayoutParams();
            if (isRightPage.booleanValue()) {
                layoutParams.startToEnd = binding.functionLeftLayout.getId();
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            } else {
                layoutParams.startToEnd = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            }
            binding.functionRightLayout.setLayoutParams(layoutParams);
        }
        // Both menus receive the same flag, so their margin offset follows the page side.
        binding.verticalLeftMenu.setLeftMarginOffset(isRightPage.booleanValue());
        binding.leftBottomMenu.setLeftMarginOffset(isRightPage.booleanValue());
    }

    /**
     * Nothing is shown in STATE_NONE, STATE_TRANSFORM or STATE_CLIP. When isPinch is true the message is
     * hidden, but its text is still updated.
     */
    public void showSwivelMessage(boolean isPinch, WorkViewModel workViewModel) {
        State currentState = DrawStateMachine.getInstance().getCurrentState();
        if (currentState != State.STATE_NONE && currentState != State.STATE_TRANSFORM && currentState != State.STATE_CLIP) {
            if (!(this.workContext instanceof WorkActivity)) {
                Logger.logError("WorkActivityHelper", "showSwivelMessage mWorkContext not WorkActivity");
                return;
            }
            ActivityWorkBinding binding = ((WorkActivity) this.workContext).getBinding();
            if (binding == null) {
                Logger.logError("WorkActivityHelper", "showSwivelMessage no binding");
                return;
            }
            ViewGroup.LayoutParams layoutParams = binding.messageSwivel.getLayoutParams();
            // The top margin is set only when the message sits in a FrameLayout; any other params
            // keep their current margin.
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).setMargins(0, ScreenUtils.isLandscape() ? ANGLE_MESSAGE_MARGIN_TOP_LAND : ANGLE_MESSAGE_MARGIN_TOP, 0, 0);
            }
            int roundAngle = Math.round(workViewModel.getAngleFromCanvasToSurface());
            float roundedScale = NumberUtils.roundFloat(workViewModel.getCanvasFactor(), 2);
            // The canvas factor is rounded to two decimals and formatted as a percent in the
            // current locale; for example, 1.5 shows as 150% in an English locale.
            String scaleText = NumberFormat.getPercentInstance().format(roundedScale);
            // Angles above 180 are shown as negative turns; for example, 270 becomes -90, while
            // 180 stays 180.
            if (roundAngle > 180) {
                roundAngle += -360;
            }
            String angleText = NumberFormat.getInstance().format(roundAngle);
            binding.messageSwivel.setVisibility(isPinch ? View.GONE : View.VISIBLE);
            // The format string receives the scale text first and the angle text second.
            binding.messageSwivel.setText(String.format(this.workContext.getString(R.string.canvas_rotate_and_scale_size), scaleText, angleText));
        }
    }
}
