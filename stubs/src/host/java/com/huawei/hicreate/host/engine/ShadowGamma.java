// Stand-in for the native transfer functions of the engine library (Gamma natives): the sRGB curve,
// which Display P3 shares.
package com.huawei.hicreate.host.engine;

import com.huawei.hicreate.nativelib.colorengine.Gamma;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Gamma.class)
public class ShadowGamma {
    /**
     * colorSpace is ignored; every space gets the sRGB curve here.
     */
    @Implementation
    protected static double nativeGamma(double linear, int colorSpace) {
        return linear <= 0.0031308 ? linear * 12.92 : 1.055 * Math.pow(linear, 1 / 2.4) - 0.055;
    }

    @Implementation
    protected static double nativeDegamma(double encoded, int colorSpace) {
        return encoded <= 0.04045 ? encoded / 12.92 : Math.pow((encoded + 0.055) / 1.055, 2.4);
    }
}
