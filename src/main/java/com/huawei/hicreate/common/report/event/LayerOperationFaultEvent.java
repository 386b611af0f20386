/*
 * Reports a layer operation fault as statistics event 907553008 with a type and an error code.
 */
package com.huawei.hicreate.common.report.event;

import com.huawei.hicreate.common.report.FaultEvent;
import com.huawei.hicreate.common.report.FaultEventConstants;
import com.huawei.hicreate.common.report.HiCreateReportManager;

/**
 * 图层操作无响应
 */
public class LayerOperationFaultEvent extends FaultEvent {
    private final int type;

    private final int errorCode;

    private LayerOperationFaultEvent(int type, int errorCode) {
        this.type = type;
        this.errorCode = errorCode;
    }

    @Override
    public void report() {
        // Type 3 with error code 1 gives {"type":3,"error_code":1}, posted with zero delay.
        HiCreateReportManager.getInstance().reportStatisticWithArgs(
                FaultEventConstants.LAYER_OPERATION, "{\"type\":%d,\"error_code\":%d}", this.type, this.errorCode);
    }

    /**
     * Factory over the private constructor; creating an event reports nothing by itself.
     */
    public static LayerOperationFaultEvent create(int type, int errorCode) {
        return new LayerOperationFaultEvent(type, errorCode);
    }
}
