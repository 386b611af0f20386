// Stand-in for the native brush renderer of the engine library (BrushEngine natives): nothing is drawn;
// a finished stroke counts on the active layer of the open work, its points go to the instant-shape
// recogniser, and a fluid brush's stroke leaves the canvas wet until it is dried.
package com.huawei.hicreate.host.engine;

import com.huawei.hicreate.nativelib.brushengine.BrushEngine;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushDryCanvasCallback;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushConstants;
import com.huawei.hicreate.nativelib.brushengine.model.EventData;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.List;

@Implements(BrushEngine.class)
public class ShadowBrushEngine {
    @RealObject
    private BrushEngine realEngine;

    private boolean wet;

    @Implementation
    protected void nativeTouchDown(EventData eventData) {
        ShadowInstantGraphicManager.strokeStart(eventData.getEventX(), eventData.getEventY(), eventData.getTimeStamp());
    }

    /** The real point comes first; a predicted one may follow it. */
    @Implementation
    protected void nativeTouchMove(List<EventData> eventData) {
        EventData point = eventData.get(0);
        ShadowInstantGraphicManager.strokePoint(point.getEventX(), point.getEventY(), point.getTimeStamp());
    }

    @Implementation
    protected boolean nativeTouchUp(EventData eventData) {
        ShadowInstantGraphicManager.strokePoint(eventData.getEventX(), eventData.getEventY(),
            eventData.getTimeStamp());
        wet |= realEngine.getCurrentBrushType() == BrushConstants.BrushType.FLUID;
        ShadowWorks.draw(strokeType(realEngine.getCurrentBrushType()));
        return true;
    }

    /** The undo step a stroke of the brush type makes. */
    private static WorksConstant.ActionType strokeType(BrushConstants.BrushType type) {
        if (type == BrushConstants.BrushType.DOODLE) {
            return WorksConstant.ActionType.SMUDGE_STROKE;
        }
        if (type == BrushConstants.BrushType.FLUID) {
            return WorksConstant.ActionType.FLUID_STROKE;
        }
        return type != null && type.name().startsWith("ERASURE") ? WorksConstant.ActionType.ERASE_STROKE
            : WorksConstant.ActionType.PAINT_STROKE;
    }

    @Implementation
    protected boolean nativeSketchpadTouchUp(EventData eventData) {
        return true;
    }

    /** Called as (callback, dry the canvas, stop the fluid); drying answers 1 when wet paint was dried, else 0. */
    @Implementation
    protected void nativeSetFluidMode(IBrushDryCanvasCallback callback, boolean isDry, boolean isStop) {
        if (isDry && callback != null) {
            callback.onCanvasDry(wet ? 1 : 0);
            wet = false;
        }
    }
}
