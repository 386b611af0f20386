package com.huawei.hicreate.nativelib.filterengine.curve;

import androidx.annotation.Size;

/**
 * Curve Callback.
 */
public interface CurveCallback {
    /**
     * callback function, notice user to update curves in UI.
     *
     * @param type   curve type
     * @param pixels Size(max = 256, min = 256) pixel list
     */
    void updateCurves(CurveType type, @Size(256) float[] pixels);

    /**
     * callback function, notice user to update statistics.
     *
     * @param type  curve type
     * @param value Size(max = 256, min = 256) statistics value list
     */
    void updateStatistics(CurveType type, @Size(256) float[] value);
}
