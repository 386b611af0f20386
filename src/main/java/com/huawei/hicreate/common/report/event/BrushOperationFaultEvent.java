/*
 * Builds a brush operation fault and reports it as statistics event 907553011.
 */
package com.huawei.hicreate.common.report.event;

import com.huawei.hicreate.common.report.FaultEvent;
import com.huawei.hicreate.common.report.FaultEventConstants;
import com.huawei.hicreate.common.report.HiCreateReportManager;

/**
 * 笔刷操作故障事件
 */
public class BrushOperationFaultEvent extends FaultEvent {
    private final int type;

    private final int errorCode;

    private BrushOperationFaultEvent(int type, int errorCode) {
        this.type = type;
        this.errorCode = errorCode;
    }

    /**
     * Type 2 with error code 5 formats as {"type":2,"error_code":5}, posted with zero delay.
     */
    @Override
    public void report() {
        HiCreateReportManager.getInstance().reportStatisticWithArgs(
                FaultEventConstants.BRUSH_OPERATION, "{\"type\":%d,\"error_code\":%d}", this.type, this.errorCode);
    }

    /**
     * 向上层通知笔刷操作故障原因
     *
     * @param type      type
     * @param errorCode errorCode
     * @return this
     */
    public static BrushOperationFaultEvent create(int type, int errorCode) {
        // The fields are final, so one instance reports the same payload each time report is
        // called.
        return new BrushOperationFaultEvent(type, errorCode);
    }
}
