/*
 * Save failures are reported through the static obtain method as statistics event 907553004; the
 * instance report method is empty.
 */
package com.huawei.hicreate.common.report.event;

import com.huawei.hicreate.common.report.FaultEvent;
import com.huawei.hicreate.common.report.FaultEventConstants;
import com.huawei.hicreate.common.report.HiCreateReportManager;

/**
 * 保存故障事件
 */
public class SaveWorkFaultEvent extends FaultEvent {
    /**
     * 上报content
     */
    public static final String CONTENT = "{\"error_code\":%d}";

    @Override
    protected void report() {
        // do nothing
    }

    /**
     * 上抛
     *
     * @param errorCode 错误码
     */
    public static void obtain(int errorCode) {
        // Error code 7 formats CONTENT as {"error_code":7}, posted with zero delay.
        HiCreateReportManager.getInstance().reportStatisticWithArgs(
                FaultEventConstants.SAVE_WORK, SaveWorkFaultEvent.CONTENT, errorCode);
    }
}
