/*
 * Reports a filter operation fault as statistics event 907553009 with a type and an error code.
 */
package com.huawei.hicreate.common.report.event;

import com.huawei.hicreate.common.report.FaultEvent;
import com.huawei.hicreate.common.report.FaultEventConstants;
import com.huawei.hicreate.common.report.HiCreateReportManager;

/**
 * 滤镜操作异常故障事件
 */
public class FilterOperationFaultEvent extends FaultEvent {
    private final int type;

    private final int errorCode;

    private FilterOperationFaultEvent(int type, int errorCode) {
        this.type = type;
        this.errorCode = errorCode;
    }

    @Override
    public void report() {
        // E.g. type 4 and error code 2 give {"type":4,"error_code":2}, posted with zero delay.
        HiCreateReportManager.getInstance().reportStatisticWithArgs(
                FaultEventConstants.FILTER_OPERATION, "{\"type\":%d,\"error_code\":%d}", this.type, this.errorCode);
    }

    /**
     * 向上层通知滤镜操作无响应
     *
     * @param type      type
     * @param errorCode errorCode
     * @return this
     */
    public static FilterOperationFaultEvent create(int type, int errorCode) {
        // This is the only way to build an instance, since the constructor is private; report is a
        // separate call.
        return new FilterOperationFaultEvent(type, errorCode);
    }
}
