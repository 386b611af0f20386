// Stand-in for the native device facts of the engine library (ProductInfo natives): a supported device
// and system with every feature on, except a feature whose setting product.feature.<id> is "false".
package com.huawei.hicreate.host.engine;

import com.huawei.hicreate.nativelib.product.ProductInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ProductInfo.class)
public class ShadowProductInfo {
    @Implementation
    protected static boolean isNativeSupportDevice() {
        return true;
    }

    @Implementation
    protected static boolean isNativeSupportSystem() {
        return true;
    }

    @Implementation
    protected static float getNativeMaxLayerNumFactor() {
        return 1.0f;
    }

    @Implementation
    protected static int getNativeMaxSideValue() {
        return 8192;
    }

    @Implementation
    protected static long getNativeMaxCanvasPixel() {
        return 16_777_216L;
    }

    @Implementation
    protected static int getNativeProductLevel() {
        return 1;
    }

    @Implementation
    protected static boolean getNativeFeature(int feature) {
        return !"false".equals(System.getProperty("product.feature." + feature));
    }
}
