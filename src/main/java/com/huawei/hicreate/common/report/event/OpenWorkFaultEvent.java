/*
 * Reports a failed work open as statistics event 907553001 and writes a matching error line to the
 * app log.
 */
package com.huawei.hicreate.common.report.event;

import com.huawei.hicreate.common.report.FaultEvent;
import com.huawei.hicreate.common.report.FaultEventConstants;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.utils.Logger;

/**
 * 打开故障事件
 */
public class OpenWorkFaultEvent extends FaultEvent {
    private final int errorCode;

    private OpenWorkFaultEvent(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void report() {
        HiCreateReportManager.getInstance().reportStatisticWithArgs(
                FaultEventConstants.OPEN_TYPE_FAIL, "{\"error_code\":%d}", this.errorCode);
        // Logs fault id 1, the template text itself rather than the formatted payload, and the
        // error code as the reason.
        Logger.errorAndToAppLogFormatted("OpenWorkFaultEvent"
                , "faultId:{0},content:{1}, mReason:{2}"
                , FaultEventConstants.OPEN_TYPE_FAIL, "{\"error_code\":%d}", this.errorCode);
    }

    /**
     * 向上层通知打开作品失败
     *
     * @param errorCode 错误码
     * @return this
     */
    public static OpenWorkFaultEvent create(int errorCode) {
        // Factory over the private constructor; report must be called to send anything.
        return new OpenWorkFaultEvent(errorCode);
    }
}
