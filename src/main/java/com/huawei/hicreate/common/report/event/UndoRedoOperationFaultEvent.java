/*
 * Reports an undo/redo fault as statistics event 907553014, carrying the action type, the error
 * code and the operation type.
 */
package com.huawei.hicreate.common.report.event;

import com.huawei.hicreate.common.report.FaultEvent;
import com.huawei.hicreate.common.report.FaultEventConstants;
import com.huawei.hicreate.common.report.HiCreateReportManager;

/**
 * 撤销重做故障事件
 */
public class UndoRedoOperationFaultEvent extends FaultEvent {
    private final int actionType;

    private final int errorCode;

    /**
     * Kept separate from actionType. The factory's parameter order is action, error code,
     * operation, so swapping the last two quietly changes the payload.
     */
    private final int operationType;

    private UndoRedoOperationFaultEvent(int actionType, int errorCode, int operationType) {
        this.actionType = actionType;
        this.errorCode = errorCode;
        this.operationType = operationType;
    }

    @Override
    public void report() {
        // E.g. action 1, error 2 and operation 3 give
        // {"actionType":1,"error_code":2,"operationType":3}; the keys mix camel case and snake
        // case as written.
        HiCreateReportManager.getInstance().reportStatisticWithArgs(FaultEventConstants.UNDO_REDO_OPERATION
                , "{\"actionType\":%d,\"error_code\":%d,\"operationType\":%d}"
                , actionType, errorCode, operationType);
    }

    /**
     * 撤销重做故障总体原因
     *
     * @param actionType    actionType
     * @param errorCode     errorCode 错误码
     * @param operationType operationType  撤销重做的操作的操作类型
     * @return this
     */
    public static UndoRedoOperationFaultEvent create(int actionType, int errorCode, int operationType) {
        return new UndoRedoOperationFaultEvent(actionType, errorCode, operationType);
    }
}
