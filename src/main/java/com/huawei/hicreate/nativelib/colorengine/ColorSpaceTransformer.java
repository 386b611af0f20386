package com.huawei.hicreate.nativelib.colorengine;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

/**
 * Provider color conversions algorithm for color profiles.
 */
public class ColorSpaceTransformer implements Closeable {
    static {
        // Loads the native library once per class load, before any native method here can run.
        System.loadLibrary("nativelib");
    }

    /**
     * Native transform handle; it is 0 before get sets it and again after close.
     */
    private long hTransform = 0L;

    private ColorSpaceNamed inputProfileNamed;

    private ColorSpaceNamed outputProfileNamed;

    /**
     * Instances come only from get, which always requests a native handle.
     */
    private ColorSpaceTransformer() {
    }

    private static native long nativeCreateTransform(int inputProfileNamedId, int outputProfileNamedId, int intentId);

    /**
     * initialize instance from a input color profile to output color profile.
     *
     * @param inProfile  input color profile
     * @param outProfile output color profile
     * @return A new instance of ColorSpaceTransformer.
     */
    public static ColorSpaceTransformer get(ColorSpaceNamed inProfile, ColorSpaceNamed outProfile) {
        return get(inProfile, outProfile, Intent.PERCEPTUAL);
    }

    /**
     * initialize instance from a input color profile to output color profile.
     *
     * @param inProfile  input color profile
     * @param outProfile output color profile
     * @param intent     render intent
     * @return A new instance of colorSpaceTransformer
     */
    public static ColorSpaceTransformer get(ColorSpaceNamed inProfile, ColorSpaceNamed outProfile, Intent intent) {
        Log.i("ColorEngine", "initialize ColorSpaceTransformer instance with " + inProfile + " source color space "
                + "and " + outProfile + " destination color space");
        ColorSpaceTransformer instance = new ColorSpaceTransformer();
        instance.inputProfileNamed = inProfile;
        instance.outputProfileNamed = outProfile;
        // The enums' explicit ids, not their ordinals, cross to native code.
        instance.hTransform = nativeCreateTransform(inProfile.getRawValue(), outProfile.getRawValue(), intent.getId());
        return instance;
    }

    /**
     * release the color transform-related profile information and color transform objects.
     * throw IOException Throws an IOException if an I/O error occurs
     */
    @Override
    public void close() throws IOException {
        Log.i("ColorEngine", "delete related profiles and cms transform object");
        // The field is zeroed after release, so it no longer holds the freed handle.
        nativeCloseTransform(hTransform);
        hTransform = 0L;
    }

    private native int nativeTransformColor(long hTransform, int color);

    private native byte[] nativeTransformByteArray(long hTransform, byte[] data);

    private native void nativeCloseTransform(long hTransform);

    /**
     * conversion of color input between different profiles .
     *
     * @param color as method input parameter
     * @return converted color
     */
    public int transform(int color) {
        return nativeTransformColor(hTransform, color);
    }

    /**
     * Provide a single color conversion algorithm for multi-channel colors.
     *
     * @param data data array to transform, should be at least 4 bytes array, such as RGBA.
     * @return transformed data array
     */
    public byte[] transform(byte[] data) {
        // Null input or fewer than 4 bytes skips the native call and returns an empty array, never
        // null.
        byte[] result = new byte[0];
        if (data != null && data.length >= 4) {
            result = nativeTransformByteArray(hTransform, data);
        }
        return result;
    }
}
