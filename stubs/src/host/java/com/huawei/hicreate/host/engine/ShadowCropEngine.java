// Stand-in for the native canvas crop engine of the engine library (CropEngine natives): finishing a crop
// gives the open work the crop box's pixel size and dpi.
package com.huawei.hicreate.host.engine;

import com.huawei.hicreate.nativelib.cropengine.CropEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CropEngine.class)
public class ShadowCropEngine {
    private float width;

    private float height;

    private int dpi;

    @Implementation
    protected int beginCrop(int index) {
        width = 0;
        height = 0;
        dpi = 0;
        return EngineStore.OK;
    }

    @Implementation
    protected int setSize(float sizeX, float sizeY) {
        width = sizeX;
        height = sizeY;
        return EngineStore.OK;
    }

    @Implementation
    protected int setDpi(int dpi) {
        this.dpi = dpi;
        return EngineStore.OK;
    }

    @Implementation
    protected int finishCrop() {
        if (width >= 1 && height >= 1) {
            ShadowWorks.resize(Math.round(width), Math.round(height), dpi);
        }
        return EngineStore.OK;
    }
}
