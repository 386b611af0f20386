// Stand-in for the native selection engine of the engine library (SelectedRegionEngine natives): it keeps
// whether a selection is open and whether it holds a region, and reports the changes to the status callback.
package com.huawei.hicreate.host.engine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import com.huawei.hicreate.nativelib.selectedregionengine.SelectedRegionEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(SelectedRegionEngine.class)
public class ShadowSelectedRegionEngine {
    @RealObject
    private SelectedRegionEngine realEngine;

    private boolean inSelection;

    private boolean inEdit;

    private boolean regionEmpty = true;

    private boolean fillColor;

    private int selectionType;

    private int drawType;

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

    @Implementation
    protected int beginSelection(boolean selectionType, boolean enableAntiAliase, Color antLineColor) {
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

    /** A finished drag draws a region. */
    @Implementation
    protected int motionEvent(int motionEventType, float x, float y) {
        if (motionEventType == MotionEvent.ACTION_DOWN) {
            inEdit = true;
        } else if (motionEventType == MotionEvent.ACTION_UP && inEdit) {
            region(false);
        }
        return EngineStore.OK;
    }

    @Implementation
    protected int fillColor(int direction, int x, int y, int tolerantValue) {
        region(false);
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
