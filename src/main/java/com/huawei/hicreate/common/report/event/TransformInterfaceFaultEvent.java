/*
 * Reports a transform tool interface fault as statistics event 907553013, carrying only an error
 * code.
 */
package com.huawei.hicreate.common.report.event;

import com.huawei.hicreate.common.report.FaultEvent;
import com.huawei.hicreate.common.report.FaultEventConstants;
import com.huawei.hicreate.common.report.HiCreateReportManager;

/**
 * 变换工具接口故障事件
 */
public class TransformInterfaceFaultEvent extends FaultEvent {
    private final int errorCode;

    private TransformInterfaceFaultEvent(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void report() {
        // Error code 3 gives {"error_code":3}, posted with zero delay.
        HiCreateReportManager.getInstance().reportStatisticWithArgs(
                FaultEventConstants.TRANSFORM_INTERFACE, "{\"error_code\":%d}", errorCode);
    }

    /**
     * 向上层通知变换工具接口异常
     *
     * @param errorCode 错误码
     * @return this
     */
    public static TransformInterfaceFaultEvent create(int errorCode) {
        // Construction alone reports nothing; report must be called.
        return new TransformInterfaceFaultEvent(errorCode);
    }
}
