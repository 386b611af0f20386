// Stand-in for the native colour management of the engine library (ColorSpaceTransformer natives):
// conversions between sRGB (0) and Display P3 (1) through android.graphics.ColorSpace.
package com.huawei.hicreate.host.engine;

import android.graphics.Color;
import android.graphics.ColorSpace;

import com.huawei.hicreate.nativelib.colorengine.ColorSpaceTransformer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ColorSpaceTransformer.class)
public class ShadowColorSpaceTransformer {
    private static ColorSpace space(int named) {
        return ColorSpace.get(named == 1 ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB);
    }

    /** The handle names the two colour spaces: (input + 1) * 16 + output + 1. */
    @Implementation
    protected static long nativeCreateTransform(int input, int output, int intent) {
        return (input + 1) * 16L + output + 1;
    }

    private static ColorSpace.Connector connector(long handle) {
        return ColorSpace.connect(space((int) (handle / 16) - 1), space((int) (handle % 16) - 1));
    }

    @Implementation
    protected int nativeTransformColor(long handle, int color) {
        float[] rgb = connector(handle).transform(Color.red(color) / 255f, Color.green(color) / 255f,
            Color.blue(color) / 255f);
        return Color.argb(Color.alpha(color), channel(rgb[0]), channel(rgb[1]), channel(rgb[2]));
    }

    private static int channel(float value) {
        return Math.round(Math.max(0f, Math.min(1f, value)) * 255);
    }

    /** RGBA bytes, four to a pixel. */
    @Implementation
    protected byte[] nativeTransformByteArray(long handle, byte[] data) {
        ColorSpace.Connector connector = connector(handle);
        byte[] result = data.clone();
        for (int i = 0; i + 3 < data.length; i += 4) {
            float[] rgb = connector.transform((data[i] & 0xff) / 255f, (data[i + 1] & 0xff) / 255f,
                (data[i + 2] & 0xff) / 255f);
            for (int c = 0; c < 3; c++) {
                result[i + c] = (byte) channel(rgb[c]);
            }
        }
        return result;
    }
}
