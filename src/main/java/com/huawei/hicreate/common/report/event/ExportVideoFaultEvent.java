/*
 * Reports an export fault as statistics event 907553005 with a type and an error code.
 */
package com.huawei.hicreate.common.report.event;

import com.huawei.hicreate.common.report.FaultEvent;
import com.huawei.hicreate.common.report.FaultEventConstants;
import com.huawei.hicreate.common.report.HiCreateReportManager;

/**
 * 导出故障事件
 */
public class ExportVideoFaultEvent extends FaultEvent {
    private final int type;

    private final int errorCode;

    private ExportVideoFaultEvent(int type, int errorCode) {
        this.type = type;
        this.errorCode = errorCode;
    }

    /**
     * Type 1 with error code 3 becomes {"type":1,"error_code":3}.
     */
    @Override
    public void report() {
        HiCreateReportManager.getInstance().reportStatisticWithArgs(
                FaultEventConstants.EXPORT_WORK, "{\"type\":%d,\"error_code\":%d}", this.type, this.errorCode);
    }

    /**
     * Factory over the private constructor; nothing is reported until report is called.
     */
    public static ExportVideoFaultEvent create(int type, int errorCode) {
        return new ExportVideoFaultEvent(type, errorCode);
    }
}
