package com.huawei.hicreate.nativelib.filterengine.gradient;

import com.huawei.hicreate.nativelib.filterengine.BaseFilterOperCallback;

/**
 * GradientMap callback.
 */
public interface GradientMapOperCallback extends BaseFilterOperCallback {
    /**
     * callback function, notice user to update gradient map in UI.
     *
     * @param operationData user operation data
     */
    void updateGradientMap(OperationData operationData);
}
