package com.huawei.hicreate.nativelib.colorengine;

/**
 * provide the basic gamma function (degamma) of the color component
 * and the inverse gamma function (gamma) of the color component .
 **/
public class Gamma {
    static {
        // Gamma can be used without ColorSpaceTransformer, so it loads the library itself; the
        // runtime ignores a repeated load of the same library.
        System.loadLibrary("nativelib");
    }

    /**
     * nonlinear value compute for color space.
     * including sRgb space and p3 space .
     *
     * @param lampVal  input to get nonlinear value .
     * @param colorSpc color space.
     * @return nonlinear value of the color space .
     */
    public static double compute(double lampVal, ColorSpaceNamed colorSpc) {
        // Only the raw id reaches native code; a null colorSpc throws NullPointerException before
        // the native call, and reverse behaves the same.
        return nativeGamma(lampVal, colorSpc.getRawValue());
    }

    private static native double nativeGamma(double lampVal, int colorSpc);

    /**
     * Linear value compute for color space.
     * including sRgb space and p3 space .
     *
     * @param lampVal  input to get Linear value .
     * @param colorSpc color space.
     * @return Linear value of the color space .
     */
    public static double reverse(double lampVal, ColorSpaceNamed colorSpc) {
        return nativeDegamma(lampVal, colorSpc.getRawValue());
    }

    private static native double nativeDegamma(double lampVal, int colorSpc);
}
