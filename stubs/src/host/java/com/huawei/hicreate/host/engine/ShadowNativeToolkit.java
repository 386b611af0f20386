// Stand-in for the native toolkit of the engine library (NativeToolkit natives): quick fill paints the
// active layer of the open work; resampling and alpha copies are done with android.graphics.
package com.huawei.hicreate.host.engine;

import android.graphics.Bitmap;

import com.huawei.hicreate.nativelib.nativetoolkit.NativeToolkit;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeToolkit.class)
public class ShadowNativeToolkit {
    /**
     * Every argument is ignored and true is always returned; the fill goes through
     * ShadowWorks.draw.
     */
    @Implementation
    protected boolean nativeQuickFill(float x, float y, int color, float tolerance, boolean isQuickSelect) {
        ShadowWorks.draw(WorksConstant.ActionType.COLOR_FILL);
        return true;
    }

    /**
     * Always returns true and does nothing.
     */
    @Implementation
    protected boolean nativeFinishSetValueOperation() {
        return true;
    }

    @Implementation
    protected static Bitmap nativeResampleBitmapUseInterArea(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Gives the target the input's alpha. */
    @Implementation
    protected boolean nativeConvert2OpacityImage(Bitmap input, Bitmap target) {
        int width = Math.min(input.getWidth(), target.getWidth());
        int height = Math.min(input.getHeight(), target.getHeight());
        int[] alpha = new int[width * height];
        int[] pixels = new int[width * height];
        input.getPixels(alpha, 0, width, 0, 0, width, height);
        target.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (alpha[i] & 0xff000000) | (pixels[i] & 0x00ffffff);
        }
        target.setPixels(pixels, 0, width, 0, 0, width, height);
        return true;
    }
}
