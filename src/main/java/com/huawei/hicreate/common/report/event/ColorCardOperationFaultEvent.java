/*
 * Carries a type, an error code and a message string for a color card operation fault and reports
 * them as statistics event 907553017.
 */
package com.huawei.hicreate.common.report.event;

import com.huawei.hicreate.common.report.FaultEvent;
import com.huawei.hicreate.common.report.FaultEventConstants;
import com.huawei.hicreate.common.report.HiCreateReportManager;

/**
 * 魔术棒操作故障上报类
 */
public class ColorCardOperationFaultEvent extends FaultEvent {
    private final int type;

    private final int errorCode;

    private final String msg;

    private ColorCardOperationFaultEvent(int type, int errorCode, String msg) {
        this.type = type;
        this.errorCode = errorCode;
        // msg is stored as given, null included; a null prints as the word null in the payload.
        this.msg = msg;
    }

    /**
     * Each call formats and posts anew with zero delay, so repeated calls send duplicate events.
     */
    @Override
    public void report() {
        HiCreateReportManager.getInstance().reportStatisticWithArgs(
                FaultEventConstants.COLOR_CARD_OPERATION
                , "{\"type\":%d,\"error_code\":%d, \"msg\":%s}", this.type, this.errorCode, this.msg);
    }

    /**
     * 向上层通知魔术棒的总体故障原因
     *
     * @param type      type
     * @param errorCode 错误码
     * @param msg       msg
     * @return this
     */
    public static ColorCardOperationFaultEvent create(int type, int errorCode, String msg) {
        return new ColorCardOperationFaultEvent(type, errorCode, msg);
    }
}
