/*
 * Reports paint engine errors through the static obtain method rather than through an instance.
 * obtain writes an info line to the app log and posts statistics event 907553007 with the mode and
 * the error code. The report override is empty, so instances send nothing.
 */
package com.huawei.hicreate.common.report.event;

import com.huawei.hicreate.common.report.FaultEvent;
import com.huawei.hicreate.common.report.FaultEventConstants;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.utils.Logger;

/**
 * PaintEngine故障原因
 */
public class PaintEngineFaultEvent extends FaultEvent {
    /**
     * 绘制模式
     */
    public static final int PAINT_TYPE_DRAW = 1;

    /**
     * 涂鸦
     */
    public static final int PAINT_TYPE_DOODLE = 2;

    /**
     * 擦除笔
     */
    public static final int PAINT_TYPE_ERASURE = 3;

    /**
     * 滤镜
     */
    public static final int PAINT_TYPE_FILTER = 4;

    /**
     * 变换
     */
    public static final int PAINT_TYPE_TRANSFORM = 5;

    /**
     * 选择工具
     */
    public static final int PAINT_TYPE_SELECTION = 6;

    /**
     * 其他
     */
    public static final int PAINT_TYPE_OTHER = 7;

    /**
     * 上报content
     */
    public static final String CONTENT = "{\"mode\":%d,\"error_code\":%d}";

    private static final String TAG = "PaintEngineFaultEvent";

    @Override
    public void report() {
        // do nothing
    }

    /**
     * engine上报
     *
     * @param paintType 模式
     * @param errorCode 错误码
     */
    public static void obtain(int paintType, int errorCode) {
        // The error code is logged before posting, so the app log records it even if the posted
        // report fails later.
        Logger.infoAndToAppLog(PaintEngineFaultEvent.TAG, "engine callback error = {0}", errorCode);
        // E.g. paintType 3 with error code 8 formats CONTENT as {"mode":3,"error_code":8}.
        HiCreateReportManager.getInstance().reportStatisticWithArgs(
                FaultEventConstants.PAINT_ENGINE, PaintEngineFaultEvent.CONTENT, paintType, errorCode);
    }
}
