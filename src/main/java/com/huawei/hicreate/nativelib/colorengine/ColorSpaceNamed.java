package com.huawei.hicreate.nativelib.colorengine;

public enum ColorSpaceNamed {
    /**
     * sRGB color space.
     */
    SRGB(0),
    /**
     * p3 color space.
     */
    P3(1),
    ;

    private int rawValue;

    /**
     * rawValue is the id passed to native code (SRGB 0, P3 1); reordering constants keeps it, but
     * changing these numbers changes what native code receives.
     */
    ColorSpaceNamed(int rawValue) {
        this.rawValue = rawValue;
    }

    int getRawValue() {
        return this.rawValue;
    }

    /**
     * convert linear value to nonlinear value .
     *
     * @param linearVal Linear value of the input color component.
     * @return non linear value in this color space.
     */
    public double gamma(double linearVal) {
        // Both directions delegate to Gamma with this constant's raw id.
        return Gamma.compute(linearVal, this);
    }

    /**
     * convert nonlinear value to linear value .
     *
     * @param nonLinearVal Nonlinear value of the input color component.
     * @return linear value in this color space.
     */
    public double degamma(double nonLinearVal) {
        return Gamma.reverse(nonLinearVal, this);
    }
}
