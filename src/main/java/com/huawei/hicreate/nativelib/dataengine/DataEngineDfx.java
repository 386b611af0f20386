package com.huawei.hicreate.nativelib.dataengine;

import com.huawei.hicreate.common.report.HiCreateReportManager;

/**
 * Report actions.
 *
 */
public class DataEngineDfx {
    /**
     * Report template format.
     */
    public static final String CONTENT = "{\"type\":%d}";

    /**
     *  Report a data engine fault.
     *
     *  @param type the report type.
     */
    private static void reportData(int type) {
        // CONTENT is filled with type; for example, type 3 yields {"type":3}.
        HiCreateReportManager.getInstance().reportFaultWithArgs(198, CONTENT, type);
    }
}
