// Stand-in for the native liquefy filter of the engine library (Liquefy natives): adjusting and
// reconstructing succeed.
package com.huawei.hicreate.host.engine;

import com.huawei.hicreate.nativelib.filterengine.liquefy.Liquefy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Liquefy.class)
public class ShadowLiquefy extends ShadowBaseFilter {
    @Implementation
    protected boolean nativeAdjust(float delta) {
        return true;
    }

    @Implementation
    protected boolean nativeReconstruct() {
        return true;
    }
}
