package com.huawei.hicreate.nativelib.filterengine.curve;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import com.huawei.hicreate.nativelib.filterengine.BaseFilterOperCallback;

import java.util.Map;

/**
 * Curve Callback.
 */
public interface CurveOperCallback extends BaseFilterOperCallback {
    /**
     * callback function, notice user to update curve control points, curve and statistics in UI
     *
     * @param type          curve type
     * @param allPointsList Size(4) all kinds of curve control points list; RGB RED GREEN BLUE
     * @param allCurveList  Size(4) all kinds of curve list; RGB RED GREEN BLUE
     * @param allStatsList  Size(3) all kinds of statistics list; RED GREEN BLUE
     * @param isReset       if this is the reset operation
     */
    void updateCurves(CurveType type, @NonNull @Size(4) Map<CurveType, ControlPoint[]> allPointsList,
            @NonNull @Size(4) Map<CurveType, float[]> allCurveList,
            @NonNull @Size(3) Map<CurveType, float[]> allStatsList, boolean isReset);
}
