// Stand-in for the native drawing guide engine of the engine library (DrawingGuideEngine natives): one
// DrawingGuideModel per work, kept in files/works/<id>/drawingguide.json; nothing is drawn.
package com.huawei.hicreate.host.engine;

import com.huawei.hicreate.nativelib.dataengine.DrawingGuideModel;
import com.huawei.hicreate.nativelib.drawingguideengine.DrawingGuideEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(DrawingGuideEngine.class)
public class ShadowDrawingGuideEngine {
    private String worksId = "";

    private DrawingGuideModel model;

    // the model as it was when editing began, for cancel
    private String beforeEdit;

    private static File file(String worksId) {
        return new File(EngineStore.worksDir(worksId), "drawingguide.json");
    }

    private DrawingGuideModel model() {
        if (model == null) {
            model = new DrawingGuideModel();
            model.setWorksId(worksId);
            model.setId(EngineStore.newId());
            model.setCurrent(true);
        }
        return model;
    }

    private void save() {
        if (!worksId.isEmpty()) {
            EngineStore.writeText(file(worksId), EngineStore.GSON.toJson(model()));
        }
    }

    @Implementation
    protected void nativeInitDrawingGuide(String id) {
        worksId = id;
        File file = file(id);
        model = file.isFile() ? EngineStore.GSON.fromJson(EngineStore.readText(file), DrawingGuideModel.class) : null;
    }

    @Implementation
    protected void nativeDeleteDrawingGuide(String id) {
        file(id).delete();
        if (id.equals(worksId)) {
            model = null;
        }
    }

    @Implementation
    protected DrawingGuideModel nativeGetCurrentGuideModel() {
        return model();
    }

    @Implementation
    protected int nativeGetPerspectivePointIndex() {
        return -1;
    }

    @Implementation
    protected int nativeGetPerspectiveGuideType() {
        return model().getPerspectiveGuideType();
    }

    @Implementation
    protected void nativeOpenDrawingGuide() {
        model().setOpenDrawingGuide(true);
        save();
    }

    @Implementation
    protected void nativeCloseDrawingGuide() {
        model().setOpenDrawingGuide(false);
        save();
    }

    @Implementation
    protected void nativeSetAuxiliaryDrawingStatus(boolean status) {
        model().setOpenAuxiliaryDrawing(status);
        save();
    }

    @Implementation
    protected void nativeSetAxisymmetricStatus(boolean status) {
        model().setOpenAxisymmetric(status);
        save();
    }

    @Implementation
    protected void nativeSetAuxiliaryLineType(int type) {
        model().setAuxiliaryLineType(type);
    }

    @Implementation
    protected void nativeSetSymmetryGuide(int value) {
        model().setSymmetryGuideType(value);
    }

    /** The app passes the colour and its slider position, here and to the start and end colours alike. */
    @Implementation
    protected void nativeSetColor(int color, int colorProgress) {
        model().setColor(color);
        model().setColorProgress(colorProgress);
    }

    @Implementation
    protected void nativeSetStartColor(int color, int colorProgress) {
        nativeSetColor(color, colorProgress);
    }

    @Implementation
    protected void nativeSetEndColor(int color, int colorProgress) {
        nativeSetColor(color, colorProgress);
    }

    @Implementation
    protected void nativeSetGridSize(int size) {
        model().setGridSize(size);
    }

    @Implementation
    protected void nativeSetStartGridSize(int size) {
        model().setGridSize(size);
    }

    @Implementation
    protected void nativeSetEndGridSize(int size) {
        model().setGridSize(size);
    }

    @Implementation
    protected void nativeSetOpacity(int opacity) {
        model().setOpacity(opacity);
    }

    @Implementation
    protected void nativeSetStartOpacity(int opacity) {
        model().setOpacity(opacity);
    }

    @Implementation
    protected void nativeSetEndOpacity(int opacity) {
        model().setOpacity(opacity);
    }

    @Implementation
    protected void nativeSetThickness(int thickness) {
        model().setThickness(thickness);
    }

    @Implementation
    protected void nativeSetStartThickness(int thickness) {
        model().setThickness(thickness);
    }

    @Implementation
    protected void nativeSetEndThickness(int thickness) {
        model().setThickness(thickness);
    }

    @Implementation
    protected void nativeStartDrawingGuideEdit() {
        beforeEdit = EngineStore.GSON.toJson(model());
    }

    @Implementation
    protected void nativeEndDrawingGuideEdit() {
        beforeEdit = null;
        save();
    }

    @Implementation
    protected void nativeApply() {
        nativeEndDrawingGuideEdit();
    }

    @Implementation
    protected void nativeCancel() {
        if (beforeEdit != null) {
            model = EngineStore.GSON.fromJson(beforeEdit, DrawingGuideModel.class);
        }
        beforeEdit = null;
    }

    @Implementation
    protected void nativeReset() {
        model = null;
        model().setOpenDrawingGuide(true);
    }
}
