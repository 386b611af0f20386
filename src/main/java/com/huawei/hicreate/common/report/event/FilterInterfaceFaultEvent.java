/*
 * Reports a filter interface fault as statistics event 907553010, carrying only an error code.
 */
package com.huawei.hicreate.common.report.event;

import com.huawei.hicreate.common.report.FaultEvent;
import com.huawei.hicreate.common.report.FaultEventConstants;
import com.huawei.hicreate.common.report.HiCreateReportManager;

/**
 * 滤镜接口故障事件
 */
public class FilterInterfaceFaultEvent extends FaultEvent {
    private final int errorCode;

    private FilterInterfaceFaultEvent(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void report() {
        // Error code 12 yields the payload {"error_code":12}, posted with zero delay.
        HiCreateReportManager.getInstance().reportStatisticWithArgs(
                FaultEventConstants.FILTER_INTERFACE, "{\"error_code\":%d}", errorCode);
    }

    /**
     * 向上层通知滤镜调用文件故障
     *
     * @param errorCode 错误码
     * @return this
     */
    public static FilterInterfaceFaultEvent create(int errorCode) {
        // Creation alone sends nothing; report must be called.
        return new FilterInterfaceFaultEvent(errorCode);
    }
}
