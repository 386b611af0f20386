// Stand-in for the native pencil pressure settings of the engine library (AttributeManager.Pencil natives).
package com.huawei.hicreate.host.engine;

import android.graphics.PointF;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

@Implements(className = "com.huawei.hicreate.nativelib.brushengine.model.AttributeManager$Pencil")
public class ShadowPencil {
    @Implementation
    protected static float[] nativeGetPencilPressureCurve(int type) {
        return ShadowAttributeManager.pressureCurve(type);
    }

    @Implementation
    protected static void nativeSetPencilPressureCurve(int type, List<PointF> points) {
        ShadowAttributeManager.setPressureCurve(type, points);
    }
}
