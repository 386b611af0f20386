/*
 * Reports a failed new-work creation as statistics event 907553002 and also writes an error line
 * to the app log.
 */
package com.huawei.hicreate.common.report.event;

import com.huawei.hicreate.common.report.FaultEvent;
import com.huawei.hicreate.common.report.FaultEventConstants;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.utils.Logger;

/**
 * 新建失败
 */
public class NewWorkFaultEvent extends FaultEvent {
    private final int createType;

    private final int errorCode;

    private NewWorkFaultEvent(int createType, int errorCode) {
        this.createType = createType;
        this.errorCode = errorCode;
    }

    @Override
    public void report() {
        // The payload key is create_type, e.g. create type 1 with error code 9 gives
        // {"create_type":1,"error_code":9}.
        HiCreateReportManager.getInstance().reportStatisticWithArgs(
                FaultEventConstants.NEW_WORK, "{\"create_type\":%d,\"error_code\":%d}", this.createType, this.errorCode);
        // The app-log line fills its placeholders with the fault id, the unformatted template text
        // and the error code; the create type does not appear there.
        Logger.errorAndToAppLogFormatted("OpenWorkFaultEvent"
                , "faultId:{0},content:{1}, mReason:{2}"
                , FaultEventConstants.NEW_WORK, "{\"create_type\":%d,\"error_code\":%d}", this.errorCode);
    }

    public static NewWorkFaultEvent create(int createType, int errorCode) {
        return new NewWorkFaultEvent(createType, errorCode);
    }
}
