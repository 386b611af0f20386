package com.huawei.hicreate.nativelib.cropengine;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Units of the crop box physical size.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface UnitType {
    /**
     * Default Unit.
     */
    public static final int PIXEL = 0;

    /**
     * Millimeter.
     */
    public static final int MILLIMETER = 1;

    /**
     * Centimeter.
     */
    public static final int CENTIMETER = 2;

    /**
     * Inch.
     */
    public static final int INCH = 3;
}
