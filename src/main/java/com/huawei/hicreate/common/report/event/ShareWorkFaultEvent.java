/*
 * Reports a share failure as statistics event 907553003 with a type and an error code.
 */
package com.huawei.hicreate.common.report.event;

import com.huawei.hicreate.common.report.FaultEvent;
import com.huawei.hicreate.common.report.FaultEventConstants;
import com.huawei.hicreate.common.report.HiCreateReportManager;

/**
 * 分享故障事件
 */
public class ShareWorkFaultEvent extends FaultEvent {
    private final int type;

    private final int errorCode;

    private ShareWorkFaultEvent(int type, int errorCode) {
        this.type = type;
        this.errorCode = errorCode;
    }

    /**
     * Type 2 with error code 4 gives {"type":2,"error_code":4}, posted with zero delay.
     */
    @Override
    public void report() {
        HiCreateReportManager.getInstance().reportStatisticWithArgs(
                FaultEventConstants.SHARE_WORK, "{\"type\":%d,\"error_code\":%d}", this.type, this.errorCode);
    }

    /**
     * Factory over the private constructor; nothing is sent until report is called.
     */
    public static ShareWorkFaultEvent create(int type, int errorCode) {
        return new ShareWorkFaultEvent(type, errorCode);
    }
}
