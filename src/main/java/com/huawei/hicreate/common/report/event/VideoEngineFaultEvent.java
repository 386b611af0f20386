/*
 * Reports a video engine fault as statistics event 907553006, carrying only the error code.
 */
package com.huawei.hicreate.common.report.event;

import com.huawei.hicreate.common.report.FaultEvent;
import com.huawei.hicreate.common.report.FaultEventConstants;
import com.huawei.hicreate.common.report.HiCreateReportManager;

/**
 * VideoEngine故障原因
 */
public class VideoEngineFaultEvent extends FaultEvent {
    private final int errorCode;

    private VideoEngineFaultEvent(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Factory over the private constructor; report is a separate call.
     */
    public static VideoEngineFaultEvent create(int errorCode) {
        return new VideoEngineFaultEvent(errorCode);
    }

    /**
     * Error code 5 yields {"error_code":5}, posted with zero delay.
     */
    @Override
    public void report() {
        HiCreateReportManager.getInstance().reportStatisticWithArgs(
                FaultEventConstants.VIDEO_ENGINE, "{\"error_code\":%d}", this.errorCode);
    }
}
