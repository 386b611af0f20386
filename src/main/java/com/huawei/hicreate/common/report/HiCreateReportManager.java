/*
 * Sends fault and statistics events through HiViewEx, each with a full id of base id plus report
 * id. Public calls choose the fault or statistics base and post a runnable through
 * ThreadUtils.runOnReportThreadDelay with the given delay. A null format string makes the runnable
 * send a bare event; otherwise it sends the arguments formatted into a string. Either way app info
 * is attached. Missing extension classes and formatting errors are caught there and only logged.
 */
package com.huawei.hicreate.common.report;

import com.huawei.android.app.HiEventEx;
import com.huawei.android.app.HiViewEx;
import com.huawei.android.util.NoExtAPIException;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;

import java.util.IllegalFormatConversionException;
import java.util.Locale;
import java.util.MissingFormatArgumentException;

/**
 * 故障事件上报管理类
 */
public class HiCreateReportManager {
    /**
     * Base for fault events; e.g. report id 1 becomes 992210001.
     */
    private static final int TOP_HICREATE_FAULT = 992210000;

    /**
     * Base for statistics events; e.g. report id 4 becomes 907553004.
     */
    private static final int TOP_HICREATE_STATISTICS_9 = 907553000;

    private static final String TAG = "HiCreateReportManager--";

    /**
     * Holder idiom: the instance is built on first use, and class initialisation ensures only one
     * is created.
     */
    private static class SingletonHolder {
        private static final HiCreateReportManager INSTANCE = new HiCreateReportManager();

        static HiCreateReportManager getInstance() {
            return INSTANCE;
        }
    }

    private static void reportDataByString(int eventId, int baseId, String format, Object[] args) {
        int fullEventId = eventId + baseId;
        // Formatting inside the try means a mismatched template, e.g. %d given a String, is logged
        // here instead of thrown.
        try {
            String arg = String.format(Locale.ROOT, format, args);
            Logger.logWarningFormatted(TAG, "fullEventId={0}", fullEventId);
            HiViewEx.report(HiViewEx.byJson(fullEventId, arg)
                    .putAppInfo(AppGlobalContext.getApplication()));
        } catch (NoExtAPIException | NoClassDefFoundError | IllegalFormatConversionException
                | MissingFormatArgumentException e) {
            // 解决在此处引入可能导致的解析不了字段问题
            Logger.logWarningFormatted(TAG, "reportDataByString report fail is {0}", fullEventId);
        }
    }

    private static void reportData(int eventId, int baseId) {
        int fullEventId = eventId + baseId;
        try {
            Logger.logWarningFormatted(TAG, "fullEventId={0}", fullEventId);
            HiViewEx.report(new HiEventEx(fullEventId)
                    .putAppInfo(AppGlobalContext.getApplication()));
        } catch (NoExtAPIException | NoClassDefFoundError e) {
            // 解决在此处引入可能导致的解析不了字段问题
            Logger.logWarningFormatted(TAG, "reportData report fail is {0}", fullEventId);
        }
    }

    /**
     * 上报故障事件
     *
     * @param reportId        reportId 上报数据名称
     * @param timeoutMillis   上报延迟时间
     * @param formatString    格式化字符串 为空则直接按id上报
     * @param formatArguments 格式化参数
     */
    public void reportFault(int reportId, long timeoutMillis, String formatString, Object... formatArguments) {
        // 通过id上报数据
        if (formatString == null) {
            postReportData(TOP_HICREATE_FAULT, reportId, timeoutMillis);
        }
        // 通过传入字符串上报数据
        if (formatString != null && formatArguments != null) {
            // A non-null format with a null argument array posts nothing; varargs called with no
            // arguments give an empty array, not null.
            postReportByString(TOP_HICREATE_FAULT, reportId, timeoutMillis, formatString, formatArguments);
        }
    }

    /**
     * 上报统计事件
     *
     * @param reportId        reportId 上报数据名称
     * @param timeoutMillis   上报延迟时间
     * @param formatString    格式化字符串 为空则直接按id上报
     * @param formatArguments 格式化参数
     */
    public void reportStatistic(int reportId, long timeoutMillis, String formatString, Object... formatArguments) {
        // 通过id上报数据
        if (formatString == null) {
            postReportData(TOP_HICREATE_STATISTICS_9, reportId, timeoutMillis);
            return;
        }
        // 通过传入字符串上报数据
        if (formatArguments != null) {
            // Same routing as reportFault, but against the statistics base.
            postReportByString(TOP_HICREATE_STATISTICS_9, reportId, timeoutMillis, formatString, formatArguments);
        }
    }

    public static HiCreateReportManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private void postReportByString(int baseId, int reportId, long timeoutMillis, String formatString
            , Object... formatArguments) {
        // The argument array is captured, not copied, and is formatted only when the runnable
        // runs.
        ThreadUtils.runOnReportThreadDelay(() -> reportDataByString(reportId, baseId, formatString, formatArguments)
                , timeoutMillis);
    }

    private void postReportData(int baseId, int reportId, long timeoutMillis) {
        ThreadUtils.runOnReportThreadDelay(() -> reportData(reportId, baseId), timeoutMillis);
    }

    public void reportFaultById(int errorCode) {
        // The varargs here become an empty array, so reportFault takes the bare-id path with zero
        // delay.
        reportFaultWithArgs(errorCode, null);
    }

    public void reportFaultWithArgs(int reportId, String formatString, Object... formatArguments) {
        reportFault(reportId, 0L, formatString, formatArguments);
    }

    public void reportEvent(int reportId, String formatString, Object... formatArguments) {
        reportFaultWithArgs(reportId, formatString, formatArguments);
    }

    /**
     * Zero delay. Every event class in the event package reports through this method, so their ids
     * sit on the statistics base.
     */
    public void reportStatisticWithArgs(int reportId, String formatString, Object... formatArguments) {
        reportStatistic(reportId, 0L, formatString, formatArguments);
    }
}
