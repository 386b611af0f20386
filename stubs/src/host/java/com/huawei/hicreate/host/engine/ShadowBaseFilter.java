// Stand-in for the native filter engine of the engine library (BaseFilter natives): filters are not
// rendered; apply, cancel, preview and reset succeed, the touches a filter is handed are taken and close
// reports the filter closed.
package com.huawei.hicreate.host.engine;

import com.huawei.hicreate.nativelib.filterengine.BaseFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BaseFilter.class)
public class ShadowBaseFilter {
    @Implementation
    protected boolean nativeClose() {
        return true;
    }

    @Implementation
    protected boolean nativeProcessMotionEvent(int actionMasked, float x, float y) {
        return true;
    }
}
