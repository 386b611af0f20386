/*
 * Loads the nativelib library once during class initialization, then caches what its native
 * methods report in static final fields and a map. The cached values cover device and system
 * support, the layer factor, the side and pixel limits, the product level and per-feature support.
 * The public getters only read these cached values, so native code is queried once per class load.
 * The minimum side and pixel limits are fixed Java constants, not native answers.
 */
package com.huawei.hicreate.nativelib.product;

import java.util.HashMap;
import java.util.Map;

public class ProductInfo {
    /**
     * These are fixed lower limits: 16 for each side and 256 pixels in total, where 16 × 16 = 256.
     */
    private static final int MIN_WIDTH_HEIGHT_VALUE = 16;
    private static final long MIN_CANVAS_PIXEL = 256;

    public static final int PAPERS_FEATURE = 1;
    public static final int FLUID_FEATURE = 2;
    public static final int INK_SPLASH_FEATURE = 3;
    public static final int SILK_PAPER_FEATURE = 4;
    public static final int RESOURCE_CENTER_FEATURE = 5;
    public static final int AI_SKETCH_FEATURE = 6;

    private static final boolean IS_SUPPORT_DEVICE;
    private static final boolean IS_SUPPORT_SYSTEM;
    private static final float MAX_LAYER_NUM_FACTOR;
    private static final int MAX_SIDE_VALUE;
    private static final long MAX_CANVAS_PIXEL;
    private static final int PRODUCT_LEVEL;
    /**
     * Only ids listed here get an entry in SUPPORT_FEATURES, so a new feature id must be added to
     * this array or isSupportFeature will report false for it.
     */
    private static final int[] FEATURES = new int[]{PAPERS_FEATURE, FLUID_FEATURE, INK_SPLASH_FEATURE, SILK_PAPER_FEATURE, RESOURCE_CENTER_FEATURE,AI_SKETCH_FEATURE};
    private static final Map<Integer, Boolean> SUPPORT_FEATURES = new HashMap<>();

    static{
        // The library must load before the native calls below; if it fails to load, those calls
        // throw UnsatisfiedLinkError and class initialization fails.
        System.loadLibrary("nativelib");
        IS_SUPPORT_DEVICE = isNativeSupportDevice();
        IS_SUPPORT_SYSTEM = isNativeSupportSystem();
        MAX_LAYER_NUM_FACTOR = getNativeMaxLayerNumFactor();
        MAX_SIDE_VALUE = getNativeMaxSideValue();
        MAX_CANVAS_PIXEL = getNativeMaxCanvasPixel();
        PRODUCT_LEVEL = getNativeProductLevel();
        int length = FEATURES.length;
        for (int i = 0; i < length; ++i) {
            int featureId = FEATURES[i];
            // Each native answer is boxed and stored under its id, one native call per listed
            // feature.
            SUPPORT_FEATURES.put(featureId, getNativeFeature(featureId));
        }
    }

    private static native boolean isNativeSupportDevice();

    private static native boolean isNativeSupportSystem();

    private static native float getNativeMaxLayerNumFactor();

    private static native int getNativeMaxSideValue();

    private static native long getNativeMaxCanvasPixel();

    private static native int getNativeProductLevel();

    private static native boolean getNativeFeature(int feature);

    public static boolean isSupportDevice() {
        return IS_SUPPORT_DEVICE;
    }

    public static boolean isSupportSystem() {
        return IS_SUPPORT_SYSTEM;
    }

    public static float getMaxLayerNumFactor() {
        return MAX_LAYER_NUM_FACTOR;
    }

    public static int getMaxSideValue() {
        return MAX_SIDE_VALUE;
    }

    public static long getMinCanvasPixel() {
        return MIN_CANVAS_PIXEL;
    }

    public static int getMinWidthHeightValue() {
        return MIN_WIDTH_HEIGHT_VALUE;
    }

    public static long getMaxCanvasPixel() {
        return MAX_CANVAS_PIXEL;
    }

    public static int getProductLevel() {
        return PRODUCT_LEVEL;
    }

    /**
     * An id with no entry in the map defaults to false; for example, 7 is not in FEATURES, so it
     * returns false.
     */
    private static boolean isSupportFeature(int feature) {
        return Boolean.TRUE.equals(SUPPORT_FEATURES.getOrDefault(feature, false));
    }

    public static boolean isSupportPapers() {
        return isSupportFeature(PAPERS_FEATURE);
    }

    public static boolean isSupportFluid() {
        return isSupportFeature(FLUID_FEATURE);
    }

    public static boolean isSupportInkSplash() {
        return isSupportFeature(INK_SPLASH_FEATURE);
    }

    public static boolean isSupportSilkPaper() {
        return isSupportFeature(SILK_PAPER_FEATURE);
    }

    public static boolean isSupportResourceCenter() {
        return isSupportFeature(RESOURCE_CENTER_FEATURE);
    }

    public static boolean isSupportAiSketch() {
        return isSupportFeature(AI_SKETCH_FEATURE);
    }
}
