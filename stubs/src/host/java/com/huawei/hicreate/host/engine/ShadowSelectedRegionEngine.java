// Stand-in for the native selection engine of the engine library (SelectedRegionEngine natives): it keeps
// whether a selection is open and whether it holds a region, and reports the changes to the status callback.
// The touches on the canvas reach it from the gesture engine: a drag draws a region with the hand, rectangle
// and ellipse shapes, a tap with the wand (which then asks for its tolerance popup);
// in the AUTO shape a tap asks the AI segmentation model for the object at that point and its mask becomes
// the region.
package com.huawei.hicreate.host.engine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;

import com.google.gson.JsonObject;
import com.huawei.hiai.vision.visionkit.image.entity.SegResult;
import com.huawei.hicreate.nativelib.aiengine.AISelectionModel;
import com.huawei.hicreate.nativelib.selectedregionengine.SelectedRegionEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(SelectedRegionEngine.class)
public class ShadowSelectedRegionEngine {
    private static final float TOUCH_SLOP = 10f;

    // the draw types (the selection panel's shapes)
    private static final int WAND = 0;

    private static final int AUTO = 2;

    // the long side of the image the segmentation model has read (the work's snapshot, scaled)
    private static final int MODEL_IMAGE_SIDE = 1024;

    @RealObject
    private SelectedRegionEngine realEngine;

    private boolean inSelection;

    private boolean inEdit;

    private boolean regionEmpty = true;

    private boolean fillColor;

    private int selectionType;

    private int drawType;

    private float downX;

    private float downY;

    private boolean moved;

    private void region(boolean empty) {
        regionEmpty = empty;
        ReflectionHelpers.callInstanceMethod(realEngine, "onEmptySelectedRegion",
            ClassParameter.from(boolean.class, empty), ClassParameter.from(int.class, fillColor ? 1 : 0));
    }

    private void selecting(boolean begin) {
        inSelection = begin;
        ReflectionHelpers.callInstanceMethod(realEngine, "onBeginOrEndSelectRegion",
            ClassParameter.from(boolean.class, begin));
    }

    /** A new selection starts without a region; one that loads the saved selection keeps it. */
    @Implementation
    protected int beginSelection(boolean loadSaved, boolean enableAntiAliase, Color antLineColor) {
        regionEmpty |= !loadSaved;
        selecting(true);
        return EngineStore.OK;
    }

    @Implementation
    protected int beginSelectionFromLayer(boolean selectType, Color color) {
        selecting(true);
        region(false);
        return EngineStore.OK;
    }

    @Implementation
    protected int createSelectionFromLayer() {
        region(false);
        return EngineStore.OK;
    }

    @Implementation
    protected int endSelection() {
        inEdit = false;
        selecting(false);
        return EngineStore.OK;
    }

    /** A finished drag draws a region; a tap makes one with the wand, or asks the model in the AUTO shape. */
    @Implementation
    protected int motionEvent(int motionEventType, float x, float y) {
        if (!inSelection) {
            return EngineStore.OK;
        }
        if (motionEventType == MotionEvent.ACTION_DOWN) {
            inEdit = true;
            downX = x;
            downY = y;
            moved = false;
        } else if (motionEventType == MotionEvent.ACTION_MOVE) {
            moved |= Math.hypot(x - downX, y - downY) >= TOUCH_SLOP;
        } else if (motionEventType == MotionEvent.ACTION_UP && inEdit) {
            if (drawType == AUTO && !moved) {
                segment(x, y);
            } else if (drawType != AUTO && (moved || drawType == WAND)) {
                region(false);
                if (drawType == WAND && !moved) {
                    ReflectionHelpers.callInstanceMethod(realEngine, "showToleranceSeekBar");
                }
            }
        }
        return EngineStore.OK;
    }

    /**
     * The model reads the work's snapshot scaled to MODEL_IMAGE_SIDE on its long side; the tap (the canvas
     * coordinates of this stand-in are the view's) is scaled the same way. A mask holding any point is the region.
     */
    private void segment(float x, float y) {
        String worksId = ShadowWorks.currentWorksId();
        JsonObject row = worksId == null ? null : EngineStore.row(EngineStore.WORKS, worksId);
        if (row == null) {
            return;
        }
        double scale = MODEL_IMAGE_SIDE / Math.max(1d, Math.max(EngineStore.number(row, "pixelWidth"),
            EngineStore.number(row, "pixelHeight")));
        SegResult result = new SegResult();
        Point point = new Point((int) Math.round(x * scale), (int) Math.round(y * scale));
        if (AISelectionModel.getInstance().doSegmentation(new Point[] {point}, result) == AISelectionModel.RET_CODE_SUCCESS
            && result.getMaskResult() != null && !result.getMaskResult().isEmpty()) {
            byte[] mask = result.getMaskResult().get(0);
            boolean empty = true;
            for (int i = 0; i < mask.length && empty; i++) {
                empty = mask[i] == 0;
            }
            region(empty);
        }
    }

    /** The colour (red, green, blue, alpha) a filled selection is filled with. */
    @Implementation
    protected int fillColor(int red, int green, int blue, int alpha) {
        return EngineStore.OK;
    }

    @Implementation
    protected int clearRegion() {
        region(true);
        return EngineStore.OK;
    }

    @Implementation
    protected int reverseRegion() {
        region(false);
        return EngineStore.OK;
    }

    @Implementation
    protected int finishRegionEdit() {
        inEdit = false;
        return EngineStore.OK;
    }

    @Implementation
    protected boolean isInEditState() {
        return inEdit;
    }

    @Implementation
    protected boolean isInSelection() {
        return inSelection;
    }

    @Implementation
    protected boolean isEmptySelectedRegion() {
        return regionEmpty;
    }

    @Implementation
    protected boolean isEmptySelectedContent() {
        String worksId = ShadowWorks.currentWorksId();
        return regionEmpty || worksId == null || ShadowWorks.layers(worksId).stream()
            .noneMatch(layer -> ShadowWorks.isDrawn(worksId, layer.getId()));
    }

    @Implementation
    protected int enableFillColor(boolean isColorFill, boolean enableTestAntiAliase) {
        fillColor = isColorFill;
        return EngineStore.OK;
    }

    @Implementation
    protected boolean getFillColorStatus() {
        return fillColor;
    }

    @Implementation
    protected int setSelectionType(int value) {
        selectionType = value;
        return EngineStore.OK;
    }

    @Implementation
    protected int getSelectionType() {
        return selectionType;
    }

    @Implementation
    protected int setSelectionDrawType(int value, boolean isFromUser) {
        drawType = value;
        return EngineStore.OK;
    }

    @Implementation
    protected int getSelectionDrawType() {
        return drawType;
    }

    @Implementation
    protected Bitmap getSelectedRegion() {
        return regionEmpty ? null : pixels();
    }

    @Implementation
    protected Bitmap getActiveLayerPixelMap() {
        return pixels();
    }

    private static Bitmap pixels() {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        return bitmap;
    }

    @Implementation
    protected void clearSelectRegionPixelMap() {
        regionEmpty = true;
    }
}
