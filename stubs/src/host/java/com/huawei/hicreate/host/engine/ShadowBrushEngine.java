// Stand-in for the native brush renderer of the engine library (BrushEngine natives): nothing is drawn;
// a finished stroke counts on the active layer of the open work.
package com.huawei.hicreate.host.engine;

import com.huawei.hicreate.nativelib.brushengine.BrushEngine;
import com.huawei.hicreate.nativelib.brushengine.model.EventData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BrushEngine.class)
public class ShadowBrushEngine {
    @Implementation
    protected boolean nativeTouchUp(EventData eventData) {
        ShadowWorks.draw(true);
        return true;
    }

    @Implementation
    protected boolean nativeSketchpadTouchUp(EventData eventData) {
        return true;
    }
}
