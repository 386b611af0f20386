/*
 * Reports a selection tool fault as statistics event 907553012, carrying a type, an error code and
 * a message string.
 */
package com.huawei.hicreate.common.report.event;

import com.huawei.hicreate.common.report.FaultEvent;
import com.huawei.hicreate.common.report.FaultEventConstants;
import com.huawei.hicreate.common.report.HiCreateReportManager;

/**
 * 选择工具操作故障事件
 */
public class SelectionOperationFaultEvent extends FaultEvent {
    private final int type;

    private final int errorCode;

    private final String msg;

    private SelectionOperationFaultEvent(int type, int errorCode, String msg) {
        this.type = type;
        this.errorCode = errorCode;
        // msg is stored as given; a null prints as null when formatted with %s.
        this.msg = msg;
    }

    /**
     * Each call formats and posts a fresh event with zero delay, so calling twice sends two
     * events.
     */
    @Override
    public void report() {
        HiCreateReportManager.getInstance().reportStatisticWithArgs(
                FaultEventConstants.SELECTION_OPERATION
                , "{\"type\":%d,\"error_code\":%d,\"msg\":%s}", this.type, this.errorCode, this.msg);
    }

    /**
     * 向上层通知选择工具操作异常
     *
     * @param type      type
     * @param errorCode 错误码
     * @param msg       msg
     * @return this
     */
    public static SelectionOperationFaultEvent create(int type, int errorCode, String msg) {
        // Construction alone reports nothing.
        return new SelectionOperationFaultEvent(type, errorCode, msg);
    }
}
