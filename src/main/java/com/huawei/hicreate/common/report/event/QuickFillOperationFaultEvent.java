/*
 * Reports a quick fill fault as statistics event 907553016, carrying a type, an error code and a
 * message string.
 */
package com.huawei.hicreate.common.report.event;

import com.huawei.hicreate.common.report.FaultEvent;
import com.huawei.hicreate.common.report.FaultEventConstants;
import com.huawei.hicreate.common.report.HiCreateReportManager;

/**
 * 迅速填充故障上报类
 */
public class QuickFillOperationFaultEvent extends FaultEvent {
    private final int type;

    private final int errorCode;

    private final String msg;

    private QuickFillOperationFaultEvent(int type, int errorCode, String msg) {
        this.type = type;
        this.errorCode = errorCode;
        // msg is kept as given; null becomes the text null when formatted with %s.
        this.msg = msg;
    }

    /**
     * Each call formats the three fields anew and posts a new event with zero delay.
     */
    @Override
    public void report() {
        HiCreateReportManager.getInstance().reportStatisticWithArgs(
                FaultEventConstants.QUICK_FILL
                , "{\"type\":%d,\"error_code\":%d,\"msg\":%s}", this.type, this.errorCode, this.msg);
    }

    /**
     * 向上层通知迅速填充的总体故障原因
     *
     * @param type      type
     * @param errorCode 错误码
     * @param msg       msg
     * @return this
     */
    public static QuickFillOperationFaultEvent create(int type, int errorCode, String msg) {
        // Creating an instance sends nothing until report is called.
        return new QuickFillOperationFaultEvent(type, errorCode, msg);
    }
}
