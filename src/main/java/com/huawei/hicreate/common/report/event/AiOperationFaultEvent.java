/*
 * Reports an AI operation fault as statistics event 907553015, carrying the type, the error code
 * and a prefixed message.
 */
package com.huawei.hicreate.common.report.event;

import com.huawei.hicreate.common.report.FaultEvent;
import com.huawei.hicreate.common.report.FaultEventConstants;
import com.huawei.hicreate.common.report.HiCreateReportManager;

/**
 * AI操作故障事件
 */
public class AiOperationFaultEvent extends FaultEvent {
    private final int type;

    private final int errorCode;

    private final String msg;

    private AiOperationFaultEvent(int type, int errorCode, int msg) {
        this.type = type;
        this.errorCode = errorCode;
        // The int msg is stored as text with a fixed prefix, e.g. 7 becomes "AiMiscellaneous_7",
        // and enters the payload through %s.
        this.msg = "AiMiscellaneous_" + msg;
    }

    @Override
    public void report() {
        HiCreateReportManager.getInstance().reportStatisticWithArgs(
                FaultEventConstants.AI_OPERATION
                , "{\"type\":%d,\"error_code\":%d,\"msg\":%s}", this.type, this.errorCode, this.msg);
    }

    /**
     * 向上层通知AI的总体故障原因
     *
     * @param type      type
     * @param errorCode 错误码
     * @param msg       msg
     * @return this
     */
    public static AiOperationFaultEvent create(int type, int errorCode, int msg) {
        // The private constructor keeps creation behind this factory; report must be called
        // separately.
        return new AiOperationFaultEvent(type, errorCode, msg);
    }
}
