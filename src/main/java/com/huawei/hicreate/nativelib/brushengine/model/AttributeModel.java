package com.huawei.hicreate.nativelib.brushengine.model;

import android.graphics.PointF;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushAttributeEntity;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushChangedCallback;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushCurveCallback;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushConstants;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushStatusCode.BrushErrorCode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Brush attribute related methods.
 *
 */
public class AttributeModel {
    private static final String TAG = "BrushManager";

    /**
     * Cache of attribute managers keyed by MultiBrushType ordinal. Each role gets one manager that
     * is reused, so its state survives switching back and forth.
     */
    private Map<Integer, AttributeManager> mAttributeManagerMap = new HashMap<>();
    /**
     * This is the manager all setters act on. The constructor's manager is not in the map, so it
     * is dropped at the first changeAttributeManager call.
     */
    private AttributeManager mAttributeManager;
    private DataManager mDataManager;

    public AttributeModel(IBrushChangedCallback callback) {
        if (mDataManager == null) {
            mDataManager = new DataManager(callback);
        }
        if (mAttributeManager == null) {
            mAttributeManager = new AttributeManager();
            // Only this first manager is set up with readPropertiesUnderListener. Managers created
            // in changeAttributeManager skip that call.
            mAttributeManager.readPropertiesUnderListener();
        }
    }

    /**
     * Change type of attribute manager.
     *
     * @param type MainBrush or SubBrush
     */
    public void changeAttributeManager(int type) {
        Logger.logInfoFormatted(TAG, "changeAttributeManager to {0}", type);
        // On a miss, a new manager is created for the type and cached. Afterwards
        // mAttributeManager is never null.
        mAttributeManager = mAttributeManagerMap.get(type);
        if (mAttributeManager == null) {
            mAttributeManager = new AttributeManager(type);
            mAttributeManagerMap.put(type, mAttributeManager);
        }
    }

    /**
     * Remove the attribute manager of the given type and clear the current one.
     *
     * @param feature type of the attribute manager
     */
    public void clear(int feature) {
        // Dropping the cache entry makes the next switch to this feature build a fresh manager.
        // clear(feature) still runs on whichever manager is current, even if it belongs to another
        // type.
        mAttributeManagerMap.remove(feature);
        mAttributeManager.clear(feature);
    }

    /**
     * Getting for curve points.
     *
     * @return curve points
     */
    public Optional<float[]> getCurvePoints() {
        if (mAttributeManager != null) {
            return Optional.of(mAttributeManager.getCurvePoints());
        }
        return Optional.empty();
    }

    /**
     * Initialize the current set of attributes.
     *
     * @param brush Brush entity
     * @param type normal,eraser or pattern
     */
    public void initCurrentAttrs(Brush brush, BrushConstants.BrushType type) {
        if (mAttributeManager == null) {
            mAttributeManager = new AttributeManager();
        }

        boolean isDoubleBrush = SpecialBrushModel.getInstance().isDoubleBrush(brush);
        boolean isDoubleBrushSub = SpecialBrushModel.getInstance().isDoubleBrushSub(brush);
        // Only the sub-brush of a double brush maps to DEPUTY. Both a double main brush and any
        // ordinary brush map to MAIN.
        int state = isDoubleBrush ? AttributeManager.MultiBrushType.MAIN.ordinal()
                : (isDoubleBrushSub
                        ? AttributeManager.MultiBrushType.DEPUTY : AttributeManager.MultiBrushType.MAIN).ordinal();
        // Switching must come before initCurrentAttrs so the attributes land in the manager for
        // this brush's role. The manager created above is replaced here.
        changeAttributeManager(state);

        mAttributeManager.initCurrentAttrs(brush, type);
        // Linear pressure is applied after init, on the manager just selected.
        mAttributeManager.setLinearPressure();
    }

    /**
     * Assign a value to an attribute.
     *
     * @param attrs entity
     */
    public void setAttributeAll(BrushAttributeEntity attrs) {
        if (attrs == null) {
            Logger.logError(TAG, "failed to get property while writing to painting engine.");
            return;
        }

        Logger.logInfoFormatted(TAG, "setAttributeAll: attribute = {0}", attrs.getName());
        // There is no null check here; this relies on the constructor having set a manager.
        mAttributeManager.setBrushAttributeAll(attrs);
    }

    /**
     * Set the transparency of the brush.
     *
     * @param brush MainBrush
     * @param subBrush SubBrush
     * @param brushType normal,eraser,pattern
     * @param alpha Transparent data
     * @param saveToDb Whether to Save the data
     * @return result code
     */
    public int setBrushAlpha(Brush brush, Brush subBrush, BrushConstants.BrushType brushType, int alpha,
        boolean saveToDb) {
        if (brush == null) {
            Logger.errorAndToAppLog(TAG, "setBrushAlpha with null object!");
            // The same code is returned for a null brush by every setter in this class.
            return BrushErrorCode.INPUT_PARAMS_INVALID_ERROR;
        }

        if (mAttributeManager == null) {
            mAttributeManager = new AttributeManager();
        }

        // The old value is captured before any change so a failed DB write can roll back both
        // brush objects and the manager.
        int oldAlpha = brush.getAlpha(brushType);
        brush.setAlpha(brushType, alpha);
        mAttributeManager.setBrushAlpha(alpha);
        if (subBrush != null) {
            subBrush.setAlpha(brushType, alpha);
            mAttributeManager.setSubBrushAlpha(alpha);
        }

        // Without saving, the change lives only in memory and the engine, and 0 is always
        // returned.
        if (!saveToDb) {
            return 0;
        }

        // save to db
        int resultCode = mDataManager.saveBrushAlpha(brush.getId(), brushType.ordinal(), alpha);
        // On failure the DB code is returned after rollback, so memory, engine and DB hold the
        // same alpha.
        if (resultCode != 0) {
            Logger.errorAndToAppLogFormatted(TAG, "setBrushAlpha update to DB error: {0}!", resultCode);

            // restore
            brush.setAlpha(brushType, oldAlpha);
            mAttributeManager.setBrushAlpha(oldAlpha);
            if (subBrush != null) {
                subBrush.setAlpha(brushType, oldAlpha);
                mAttributeManager.setSubBrushAlpha(oldAlpha);
            }
        }

        return resultCode;
    }

    /**
     * Setting Alpha Anchor Points.
     *
     * @param brush MainBrush
     * @param brushType normal,eraser,pattern
     * @param anchors Anchor Point Data
     * @return result code
     */
    public int setBrushAlphaAnchors(Brush brush, BrushConstants.BrushType brushType, int[] anchors) {
        if (brush == null) {
            Logger.logError(TAG, "setBrushAlphaAnchors with null object!");
            return BrushErrorCode.INPUT_PARAMS_INVALID_ERROR;
        }

        Logger.logInfoFormatted(TAG, "setBrushAlphaAnchors: anchors = {0}", Arrays.toString(anchors));
        // Anchors are stored as Arrays.toString text, e.g. {10, 20} becomes "[10, 20]" and null
        // becomes "null". The manager is not updated for anchors.
        String oldAlphaAnchors = brush.getAlphaAnchors(brushType);
        brush.setAlphaAnchors(brushType, Arrays.toString(anchors));

        // save to db
        int resultCode = mDataManager.saveBrushAlphaAnchors(brush.getId(), brushType.ordinal(),
                Arrays.toString(anchors));
        // Only the brush object is rolled back; nothing else was changed.
        if (resultCode != 0) {
            Logger.errorAndToAppLogFormatted(TAG, "setBrushAlphaAnchors update to DB error: {0}!", resultCode);

            // restore
            brush.setAlphaAnchors(brushType, oldAlphaAnchors);
        }

        return resultCode;
    }

    /**
     * Setting color.
     *
     * @param brush MainBrush
     * @param subBrush SubBrush
     * @param color setting color
     * @return result code
     */
    public int setBrushColor(Brush brush, Brush subBrush, int color) {
        if (brush == null) {
            Logger.logError(TAG, "setBrushColor with null object!");
            return BrushErrorCode.INPUT_PARAMS_INVALID_ERROR;
        }

        if (mAttributeManager == null) {
            mAttributeManager = new AttributeManager();
        }

        // Color is never persisted, and this always returns 0.
        brush.setColor(color);
        mAttributeManager.setBrushColor(color);

        if (subBrush != null) {
            subBrush.setColor(color);
            mAttributeManager.setSubBrushColor(color);
        }

        return 0;
    }

    /**
     * Set the size of the brush.
     *
     * @param brush Brush
     * @param subBrush SubBrush
     * @param brushType normal,eraser,pattern
     * @param size Adjusted Size Data
     * @param saveToDb Whether to Save the data
     * @return result code
     */
    public int setBrushSize(Brush brush, Brush subBrush, BrushConstants.BrushType brushType, int size,
        boolean saveToDb) {
        if (brush == null) {
            Logger.errorAndToAppLog(TAG, "setBrushSize with null object!");
            return BrushErrorCode.INPUT_PARAMS_INVALID_ERROR;
        }

        if (mAttributeManager == null) {
            mAttributeManager = new AttributeManager();
        }

        // This mirrors setBrushAlpha: the old size is kept for rollback if the DB write fails.
        int oldSize = brush.getSize(brushType);
        brush.setSize(brushType, size);
        mAttributeManager.setBrushSize(size);
        if (subBrush != null) {
            subBrush.setSize(brushType, size);
            mAttributeManager.setSubBrushSize(size);
        }

        if (!saveToDb) {
            return 0;
        }

        // save to db
        int resultCode = mDataManager.saveBrushSize(brush.getId(), brushType.ordinal(), size);
        if (resultCode != 0) {
            Logger.errorAndToAppLogFormatted(TAG, "setBrushSize update to DB error: {0}!", resultCode);

            // restore
            brush.setSize(brushType, oldSize);
            mAttributeManager.setBrushSize(oldSize);
            if (subBrush != null) {
                subBrush.setSize(brushType, oldSize);
                mAttributeManager.setSubBrushSize(oldSize);
            }
        }

        return resultCode;
    }

    /**
     * Setting the Size Anchor Point.
     *
     * @param brush MainBrush
     * @param brushType normal,eraser,pattern
     * @param anchors Setting Anchor Point Data
     * @return result code
     */
    public int setBrushSizeAnchors(Brush brush, BrushConstants.BrushType brushType, int[] anchors) {
        if (brush == null) {
            Logger.logError(TAG, "setBrushSizeAnchors with null object!");
            return BrushErrorCode.INPUT_PARAMS_INVALID_ERROR;
        }

        Logger.logInfoFormatted(TAG, "setBrushSizeAnchors: anchors = {0}", Arrays.toString(anchors));
        // This uses the same text format as alpha anchors, e.g. "[10, 20]".
        String oldSizeAnchors = brush.getSizeAnchors(brushType);
        brush.setSizeAnchors(brushType, Arrays.toString(anchors));

        // save to db
        int resultCode = mDataManager.saveBrushSizeAnchors(brush.getId(), brushType.ordinal(),
                Arrays.toString(anchors));
        if (resultCode != 0) {
            Logger.errorAndToAppLogFormatted(TAG, "setBrushSizeAnchors update to DB error: {0}!", resultCode);

            // restore
            brush.setSizeAnchors(brushType, oldSizeAnchors);
        }

        return resultCode;
    }

    /**
     * Set the current attribute type to be the same as the current brush type.
     *
     * @param brush Setting brush
     * @param type Current Brush Types
     */
    public void setBrushType(Brush brush, BrushConstants.BrushType type) {
        if (mAttributeManager == null) {
            mAttributeManager = new AttributeManager();
        }

        mAttributeManager.setBrushType(brush, type);
    }

    /**
     * Set the value of a curve type.
     *
     * @param attr attribute name
     * @param value attribute value
     */
    public void setCurveAttribute(String attr, int value) {
        if (mAttributeManager != null) {
            mAttributeManager.setCurveAttribute(attr, value);
        }
    }

    /**
     * Set the curve completion identifier.
     */
    public void setCurveFinished() {
        if (mAttributeManager != null) {
            mAttributeManager.setCurveFinished();
        }
    }

    /**
     * Set the secondary color of the brush.
     *
     * @param secondColor brush's color
     * @return result code
     */
    public int setSecondColor(int secondColor) {
        if (mAttributeManager == null) {
            mAttributeManager = new AttributeManager();
        }

        // The second color goes only to the manager, not to any Brush or the DB.
        mAttributeManager.setSecondColor(secondColor);
        return 0;
    }

    /**
     * Show/Hide Brush Cursor.
     *
     * @param brush Brush
     * @param isShow Whether to display the cursor
     */
    public void showBrushCursor(Brush brush, boolean isShow) {
        if (mAttributeManager != null) {
            mAttributeManager.showBrushCursor(brush, isShow);
        }
    }

    /**
     * Supports switching between normal/eraser/texture.
     *
     * @param brush Current Brush
     * @param attributes attribute Information
     * @param type normal,eraser,pattern
     */
    public void updateCurrentAttrs(Brush brush, List<BrushAttributeEntity> attributes, BrushConstants.BrushType type) {
        if (mAttributeManager == null) {
            mAttributeManager = new AttributeManager();
        }

        boolean isDoubleBrush = SpecialBrushModel.getInstance().isDoubleBrush(brush);
        boolean isDoubleBrushSub = SpecialBrushModel.getInstance().isDoubleBrushSub(brush);
        int state = isDoubleBrush ? AttributeManager.MultiBrushType.MAIN.ordinal()
                : (isDoubleBrushSub
                        ? AttributeManager.MultiBrushType.DEPUTY : AttributeManager.MultiBrushType.MAIN).ordinal();
        changeAttributeManager(state);

        mAttributeManager.updateCurrentAttrs(brush, attributes, type);
    }

    /**
     * Update curve points.
     *
     * @param curvePoints points
     * @param callback callback
     */
    public void updateCurvePoints(List<PointF> curvePoints, IBrushCurveCallback callback) {
        if (mAttributeManager != null) {
            mAttributeManager.updateCurvePoints(curvePoints, callback);
        }
    }

    /**
     * Set the previous attribute size note value.
     *
     * @param size write property value
     */
    public void setPreviousSize(int size) {
        // This assumes a current manager exists, as the constructor guarantees.
        mAttributeManager.setPreviousSize(size);
    }

    /**
     * Set the previous size of the secondary brush.
     *
     * @param size Secondary Brush Size
     */
    public void setSubPreviousSize(int size) {
        mAttributeManager.setSubPreviousSize(size);
    }
}
