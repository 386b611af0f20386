// Stand-in for the native transform engine of the engine library (TransformManager natives): the
// transform gestures are taken.
package com.huawei.hicreate.host.engine;

import android.graphics.PointF;

import com.huawei.hicreate.nativelib.transformengine.TransformManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TransformManager.class)
public class ShadowTransformManager {
    @Implementation
    protected static boolean nativeProcessMotionEvent(int action, float x, float y, boolean isSingleFinger) {
        return true;
    }

    @Implementation
    protected static boolean nativeHandleTransformGesture(float centerX, float centerY, PointF startPointF,
        PointF endPointF, boolean firstFinger) {
        return true;
    }
}
