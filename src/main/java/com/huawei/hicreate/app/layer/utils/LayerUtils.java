package com.huawei.hicreate.app.layer.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Matrix;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.app.workedit.statemachine.DrawStateMachine;
import com.huawei.hicreate.app.workedit.statemachine.constants.EventType;
import com.huawei.hicreate.app.workedit.utils.MapUtils;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.LayerCommonUtil;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.BitmapUtils;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;
import com.huawei.hicreate.nativelib.paintengine.LayerInfo;
import com.huawei.hicreate.nativelib.paintengine.Transformation;
import com.huawei.hicreate.nativelib.paintengine.Works;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;
import com.huawei.hicreate.nativelib.selectedregionengine.SelectedRegionEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * the layer utils
 *
 */
public class LayerUtils {
    private static final String TAG = "LayerUtils";

    private LayerUtils() {
    }

    /**
     * Load layer thumbnail.
     *
     * @param layerId the specified layer id
     * @param works the specified works
     * @param colorSpace the inject color space
     * @return layer thumbnail {@link Optional<Bitmap>}
     */
    public static Optional<Bitmap> loadLayerThumbnail(String layerId, Works works, ColorSpace colorSpace) {
        // A null works yields an empty result and is logged. A missing thumbnail yields an empty
        // result silently.
        if (works == null) {
            Logger.logError(TAG, "works is null");
            return Optional.empty();
        }
        Bitmap originalBitmap = works.getLayerThumbnail(layerId);
        if (originalBitmap == null) {
            return Optional.empty();
        }
        // The caller's color space is attached to the raw thumbnail before any derived bitmap is
        // built from it.
        originalBitmap.setColorSpace(colorSpace);

        Bitmap transformationLayerBitmap = applyTransformation(originalBitmap, works);
        // The raw thumbnail is recycled once a separate transformed copy exists. The re-compressed
        // copy is returned and the transformed copy is recycled too, so the caller owns only the
        // returned bitmap.
        if (transformationLayerBitmap != originalBitmap) {
            originalBitmap.recycle();
        }
        Optional<Bitmap> newBitmap = BitmapUtils.recompressBitmap(transformationLayerBitmap);
        if (transformationLayerBitmap != null) {
            transformationLayerBitmap.recycle();
        }
        return newBitmap;
    }

    /**
     * Builds a copy of the bitmap with the works' rotation and flips applied. With no works,
     * bitmap or transformation, the input comes back unchanged.
     */
    private static Bitmap applyTransformation(Bitmap layerBitmap, Works works) {
        if (works == null) {
            Logger.logError(TAG, "works is null");
            return layerBitmap;
        }
        Transformation transformation = works.getTransformation();
        if (layerBitmap == null || transformation == null) {
            return layerBitmap;
        }
        WorksConstant.Orientation orientation = transformation.getOrientation();

        // step 1: rotation
        Matrix matrix = new Matrix();
        // LEFT turns 270 degrees, RIGHT 90 and BOTTOM 180. Any other orientation leaves the matrix
        // as identity.
        if (orientation == WorksConstant.Orientation.LEFT) {
            matrix.postRotate(270);
        } else if (orientation == WorksConstant.Orientation.RIGHT) {
            matrix.postRotate(90);
        } else if (orientation == WorksConstant.Orientation.BOTTOM) {
            matrix.postRotate(180);
        } else {
            Logger.debug(TAG, "getTransformationBitmap, No need to rotate");
        }

        // step 2: flip
        if (transformation.getHorizontalFlip()) {
            // After a 90 or 270 degree turn the image axes are swapped, so a horizontal flip
            // scales y here.
            if (orientation == WorksConstant.Orientation.LEFT || orientation == WorksConstant.Orientation.RIGHT) {
                matrix.postScale(1, -1);
            } else {
                matrix.postScale(-1, 1);
            }
        }
        if (transformation.getVerticalFlip()) {
            // The same axis swap applies: for LEFT or RIGHT a vertical flip scales x.
            if (orientation == WorksConstant.Orientation.LEFT || orientation == WorksConstant.Orientation.RIGHT) {
                matrix.postScale(-1, 1);
            } else {
                matrix.postScale(1, -1);
            }
        }

        // Filtering is on so non-right-angle matrices would still resample smoothly. Width and
        // height are those of the source, before rotation.
        return Bitmap.createBitmap(layerBitmap, 0, 0, layerBitmap.getWidth(), layerBitmap.getHeight(), matrix, true);
    }

    /**
     * Check active layer when operation can work on layer
     *
     * @param context the context
     * @return boolean
     */
    public static boolean checkActiveLayerEditable(Context context) {
        // A context that is not a ViewModelStoreOwner returns false with no toast. The ViewModel
        // is scoped to that owner, so the same instance is shared with the owning screen.
        WorkViewModel viewModel = null;
        if (context instanceof ViewModelStoreOwner) {
            ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) context;
            ViewModelProvider viewModelProvider = new ViewModelProvider(viewModelStoreOwner);
            viewModel = viewModelProvider.get(WorkViewModel.class);
        }
        if (viewModel == null) {
            return false;
        }

        // Locked is checked before invisible, so a layer that is both only reports the lock.
        // Either case opens the layer panel when the context is a WorkActivity.
        if (viewModel.isActiveLayerLocked()) {
            Logger.logInfoFormatted(TAG, "current active layer has locked");
            ToastUtils.showToastById(context, R.string.active_layer_locked);
            if (context instanceof WorkActivity) {
                ((WorkActivity) context).showLayerPopWindow();
            }
            return false;
        }
        if (!viewModel.isActiveLayerVisible()) {
            Logger.logInfoFormatted(TAG, "current active layer is invisible");
            ToastUtils.showToastById(context, R.string.active_layer_invisible);
            if (context instanceof WorkActivity) {
                ((WorkActivity) context).showLayerPopWindow();
            }
            return false;
        }
        return true;
    }

    /**
     * Check active layer can be inserted .
     *
     * @param works the target works needed check
     * @return boolean : if success return true, else return false
     */
    public static boolean isActiveLayerInsertable(Works works) {
        // True only if the active layer is empty, visible, unlocked and not a group start. Missing
        // works or a missing active layer give false.
        if (works == null) {
            Logger.logError(TAG, "isActiveLayerCanInserted(), works is null");
            return false;
        }

        LayerInfo activeLayer = works.getActiveLayer();
        if (activeLayer == null) {
            Logger.logError(TAG, "isActiveLayerCanInserted(), activeLayer is null");
            return false;
        }

        return works.isEmpty(activeLayer.getId())
            && activeLayer.getVisible()
            && !activeLayer.getLocked()
            && activeLayer.getType() != WorksConstant.LayerType.GROUP_START;
    }

    /**
     * Check active layer if or not empty.
     *
     * @param context context
     * @return boolean
     */
    public static boolean checkActiveLayerNotEmpty(Context context) {
        WorkViewModel viewModel = null;
        if (context instanceof ViewModelStoreOwner) {
            ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) context;
            ViewModelProvider viewModelProvider = new ViewModelProvider(viewModelStoreOwner);
            viewModel = viewModelProvider.get(WorkViewModel.class);
        }
        if (viewModel == null) {
            return false;
        }

        // a selected region in fill color state stops here
        if (!SelectedRegionEngine.getInstance().isEmptySelectedRegion()
            && SelectedRegionEngine.getInstance().getFillColorStatus()) {
            return false;
        }
        if (viewModel.isActiveLayerEmpty()) {
            ToastUtils.showToastById(context, R.string.layer_is_empty);
            return false;
        }
        return true;
    }

    /**
     * Check active layer is empty or not
     *
     * @param works not null
     * @return is empty true, or null false
     */
    public static boolean isActiveLayerEmpty(Works works) {
        // False is also returned when works or the active layer is missing, so false does not
        // prove the layer has content.
        if (works == null) {
            Logger.logError(TAG, "isActiveLayerEmpty(), works is null");
            return false;
        }

        LayerInfo activeLayer = works.getActiveLayer();
        if (activeLayer == null) {
            Logger.logError(TAG, "isActiveLayerEmpty(), activeLayer is null");
            return false;
        }

        return works.isEmpty(activeLayer.getId());
    }

    /**
     * Check active layer if or not is a group,and pop up the dialog when the layer is the group.
     *
     * @param context context
     * @param isPopup popup tips dialog
     * @return boolean
     */
    public static boolean isActiveLayerGroup(Context context, boolean isPopup) {
        if (!(context instanceof ViewModelStoreOwner)) {
            Logger.logError(TAG, "isActiveLayerGroup(), context is invalid");
            return false;
        }
        ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) context;
        ViewModelProvider viewModelProvider = new ViewModelProvider(viewModelStoreOwner);
        WorkViewModel viewModel = viewModelProvider.get(WorkViewModel.class);
        Works works = viewModel.getWorksData().getValue();
        if (works == null) {
            Logger.logError(TAG, "isActiveLayerGroup(), works is null");
            return false;
        }

        LayerInfo activeLayer = works.getActiveLayer();
        if (activeLayer == null) {
            Logger.logError(TAG, "isActiveLayerGroup(), activeLayer is null");
            return false;
        }

        // The dialog appears only when both isGroup and isPopup are true. The result is the same
        // either way.
        boolean isGroup = activeLayer.getType() == WorksConstant.LayerType.GROUP_START;
        if (isGroup && isPopup) {
            SimpleDialog.Builder builder = new SimpleDialog.Builder(context);
            builder.setType(2).setMessageRes(R.string.layer_active_is_group)
                .setPositiveTextRes(R.string.dialog_confirm_got_it);
            builder.show2();
        }
        return isGroup;
    }

    /**
     * Check select layer for 'can editable or not'
     *
     * @param context the context
     * @param needCheckAlphaLock is need alpha lock
     * @return boolean
     */
    public static boolean checkSelectedLayersEditable(Context context, boolean needCheckAlphaLock) {
        WorkViewModel viewModel = null;
        if (context instanceof ViewModelStoreOwner) {
            ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) context;
            ViewModelProvider viewModelProvider = new ViewModelProvider(viewModelStoreOwner);
            viewModel = viewModelProvider.get(WorkViewModel.class);
        }
        if (viewModel == null) {
            return false;
        }

        List<String> layerIds = viewModel.getAllSelectedLayers();
        // An empty selection reports the layer-empty message, not a lock or visibility message.
        if (layerIds.isEmpty()) {
            ToastUtils.showToastById(context, R.string.layer_is_empty);
            return false;
        } else {
            List<String> visibleLayerIds = new ArrayList<>();
            boolean isAlphaLockLayerExist = false;
            // The first locked layer aborts the whole check. Alpha-lock state and visibility are
            // gathered across all layers.
            for (String layerId : layerIds) {
                if (viewModel.isLayerLocked(layerId)) {
                    ToastUtils.showToastById(context, R.string.active_layer_locked);
                    if (context instanceof WorkActivity) {
                        ((WorkActivity) context).showLayerPopWindow();
                    }
                    return false;
                }
                if (viewModel.isLayerAlphaLock(layerId)) {
                    isAlphaLockLayerExist = true;
                }
                if (viewModel.isLayerVisible(layerId)) {
                    visibleLayerIds.add(layerId);
                }
            }
            // Only when every selected layer is hidden does this fail; one visible layer is
            // enough.
            if (visibleLayerIds.isEmpty()) {
                ToastUtils.showToastById(context, R.string.active_layer_invisible);
                if (context instanceof WorkActivity) {
                    ((WorkActivity) context).showLayerPopWindow();
                }
                return false;
            } else if (!needCheckAlphaLock || isAlphaLockLayerExist) {
                if (areAllLayersEmpty(viewModel, visibleLayerIds)) {
                    ToastUtils.showToastById(context, R.string.layer_is_empty);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Check whether a visible background layer or a visible non-empty layer exists.
     *
     * @param works the layers
     * @return whether
     */
    public static boolean hasVisibleNonEmptyLayer(Works works) {
        if (works == null) {
            Logger.logError(TAG, "works is null!");
            return false;
        }
        ArrayList<LayerInfo> layers = works.getLayersInfo(0, works.getLayersNum());
        if (layers == null) {
            Logger.logError(TAG, "layer info is null!");
            return false;
        }

        // check hidden layer
        for (int i = 0; i < layers.size(); i++) {
            LayerInfo layerInfo = layers.get(i);
            if (i == 0 && layerInfo.getVisible()) {
                return true;
            }
            if (i != 0 && layerInfo.getVisible() && !works.isEmpty(layerInfo.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty list counts as all empty. The loop stops at the first layer with content.
     */
    private static boolean areAllLayersEmpty(WorkViewModel viewModel, List<String> layerIds) {
        boolean isAllEmpty = true;
        for (String layerId : layerIds) {
            if (!viewModel.isLayerEmpty(layerId)) {
                isAllEmpty = false;
                break;
            }
        }
        return isAllEmpty;
    }

    /**
     * Check multiple layers have been selected already.
     *
     * @param context context
     * @param isPopup popup tips dialog
     * @return boolean
     */
    public static boolean isMultipleLayersSelected(Context context, boolean isPopup) {
        if (!(context instanceof ViewModelStoreOwner)) {
            Logger.logError(TAG, "isMultipleLayersSelect(), context is invalid");
            return false;
        }
        ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) context;
        ViewModelProvider viewModelProvider = new ViewModelProvider(viewModelStoreOwner);
        WorkViewModel viewModel = viewModelProvider.get(WorkViewModel.class);
        Works works = viewModel.getWorksData().getValue();
        if (works == null) {
            Logger.logError(TAG, "isMultipleLayersSelect(), works is null");
            return false;
        }
        // Multiple selection means the works has at least one secondary active layer besides the
        // primary.
        boolean hasMultipleSelected = !CollectionUtils.isCollectionEmpty(works.getSecondActiveLayers());
        if (hasMultipleSelected && isPopup) {
            SimpleDialog.Builder builder = new SimpleDialog.Builder(
                context).setMessageRes(R.string.layer_multiple_selected)
                .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                    @Override
                    public void onPositive() {
                        // Confirming the dialog dispatches a function-click event that opens the
                        // layers function.
                        DrawStateMachine.getInstance().dispatchEvent(EventType.EVENT_FUNCTION_CLICK,
                            MapUtils.create().putValue(EventType.EVENT_FUNCTION_CLICK.name(),
                                FunctionType.LAYERS).getMap());
                    }
                });
            // the dialog is shown on the main thread
            if (ThreadUtils.isMainThread()) {
                builder.show2();
            } else {
                ThreadUtils.runOnMainThread(builder::show2);
            }
        }
        return hasMultipleSelected;
    }

    /**
     * Get the number of layers is over the max layers which works can implement.
     *
     * @param worksModel WorksModel
     * @param layersNum  layerNum
     * @return boolean
     */
    public static boolean isLayerCountReachedLimit(WorksModel worksModel, int layersNum) {
        if (worksModel == null) {
            Logger.logError(TAG, "isReachedMaxLayers(), worksModel is null");
            return false;
        }
        int maxLayers = LayerCommonUtil.calcMaxLayersForSize(worksModel.getPixelWidth(),
            worksModel.getPixelHeight());

        // remove background layer
        if ((layersNum - 1) >= maxLayers) {
            Logger.logInfoFormatted(TAG, "isReachedMaxLayers, maxLayers:{0}, layersNum:{1}", maxLayers, layersNum);
            return true;
        }
        return false;
    }

    /**
     * Get the number of layers is over the max layers which works can implement.
     *
     * @param works the works
     * @return boolean
     */
    public static boolean isReachedMaxLayers(Works works) {
        if (works == null) {
            Logger.logError(TAG, "isReachedMaxLayers(), works is null");
            return false;
        }

        WorksModel worksModel = WorksDao.getItem(works.getWorksId());
        int groupNum = works.getLayerGroupNum();
        // Each group contributes two entries to the layer count, and both are removed. For
        // example, 9 entries with 2 groups count as 5 layers, of which 4 count against the limit.
        int layersNum = works.getLayersNum() - groupNum * 2;
        return isLayerCountReachedLimit(worksModel, layersNum);
    }

    /**
     * Show a dialog for tip that the number of layers have been max, and can not continue adding layers.
     *
     * @param context context
     */
    public static void showReachedMaxLayersDialog(Context context) {
        // Non-Activity contexts show nothing.
        if (context instanceof Activity) {
            SimpleDialog.Builder dialogBuilder = new SimpleDialog.Builder(context);
            dialogBuilder.setType(2)
                .setMessageRes(R.string.message_layer_reaches_max)
                .setPositiveTextRes(R.string.dialog_confirm_got_it)
                .show2();
        }
    }

    /**
     * Check the active layer is a group and show the tips dialog.
     *
     * @see #isActiveLayerGroup(Context, boolean)
     */
    public static boolean isActiveLayerGroupAndWarn(Context context) {
        return isActiveLayerGroup(context, true);
    }

    /**
     * Check multiple layers are selected and show the tips dialog.
     *
     * @see #isMultipleLayersSelected(Context, boolean)
     */
    public static boolean isMultipleLayersSelectedAndWarn(Context context) {
        return isMultipleLayersSelected(context, true);
    }
}
