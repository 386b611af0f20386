/*
 * Sends usage statistics through HiCreateReportManager at most once per reporting gap. reportIfDue
 * checks the time stored in common preferences and, if a report is due, runs reportAll on the
 * shared executor. reportAll stores the current time first, then reports the settings switches,
 * the brush and library counts, one event per stored work, and custom colour card statistics. Each
 * report is an event code plus a JSON-like format string filled by arguments. The public report
 * methods can also be called on their own, and they do not update the stored time.
 */
package com.huawei.hicreate.app.workmanage.utils;

import android.text.TextUtils;

import com.huawei.hicreate.app.colorpicker.data.ColorCardItem;
import com.huawei.hicreate.app.colorpicker.data.ColorModel;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.nativelib.brushengine.BrushEngine;
import com.huawei.hicreate.nativelib.dataengine.ColorBlockModel;
import com.huawei.hicreate.nativelib.dataengine.WorksStorage;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 数据上报
 */
public class ReportUtils {

    /**
     * Seven days in milliseconds: 7*24*60*60*1000 = 604,800,000.
     */
    private static final long REPORT_GAP = 7 * 24 * 60 * 60 * 1000L;

    /**
     * Marks that no report time has been saved yet, which makes the first check due.
     */
    private static final long NO_PREFS = -1L;

    private static boolean isReportDue() {
        long lastReportTime =
                SpUtils.getCommonPreferences(AppGlobalContext.getApplication()).getLong(
                        "last_pen_status_report_time", NO_PREFS);
        if (lastReportTime == NO_PREFS) {
            return true;
        }
        // Math.abs also lets a stored time in the future count as due once it lies a week or more
        // away from now.
        return Math.abs(lastReportTime - System.currentTimeMillis()) >= REPORT_GAP;
    }

    private static void reportAll() {
        // The time is saved before any report is sent, so a report that fails below is not retried
        // until the next gap has passed.
        SpUtils.getCommonPreferences(AppGlobalContext.getApplication()).edit().putLong("last_pen_status_report_time",
                System.currentTimeMillis()).apply();
        reportSettings();
        reportBrushCount();
        reportWorks();
        reportColorCards();
    }

    /**
     * 上报开关状态
     */
    public static void reportSettings() {
        // Each switch becomes one event 228 with a type index and a status of 1 or 0: type 0 brush
        // cursor, 1 double click, 2 finger draw, 3 coloring delay, 4 export watermark. A switch
        // that was never stored reads as false.
        boolean isDoubleClickEnable = SpUtils.getInstance().query("settings_page_db").
                getBoolean("double_click_enable", false);
        boolean isBrushCursorEnable = SpUtils.getInstance().query("settings_page_db").
                getBoolean("brush_cursor", false);
        HiCreateReportManager.getInstance().reportFaultWithArgs(228, "{\"type\":%d,"
                + "\"status\":%d}", 0, isBrushCursorEnable ? 1 : 0);
        HiCreateReportManager.getInstance().reportFaultWithArgs(228, "{\"type\":%d,"
                + "\"status\":%d}", 1, isDoubleClickEnable ? 1 : 0);

        boolean isFingerDrawEnable = SpUtils.getInstance().query("settings_page_db").
                getBoolean("finger_draw", false);
        boolean isExportWithWatermark = SpUtils.getInstance().query("settings_page_db").
                getBoolean("export_image_with_watermark", false);
        // Falls back to 0.4 when never stored; status 3 is 1 whenever the value differs from 9999,
        // so the fallback 0.4 gives 1.
        float delayTime = SpUtils.getInstance().query("settings_page_db").
                getFloat("coloring_delay_time", 0.4F);
        boolean isColoringDelayChanged = !NumberUtils.isFloatEqual(delayTime, 9999.0F);
        HiCreateReportManager.getInstance().reportFaultWithArgs(228, "{\"type\":%d,"
                + "\"status\":%d}", 2, isFingerDrawEnable ? 1 : 0);
        HiCreateReportManager.getInstance().reportFaultWithArgs(228, "{\"type\":%d,"
                + "\"status\":%d}", 3, isColoringDelayChanged ? 1 : 0);
        HiCreateReportManager.getInstance().reportFaultWithArgs(228, "{\"type\":%d,"
                + "\"status\":%d}", 4, isExportWithWatermark ? 1 : 0);
    }

    /**
     * 上报笔刷数量
     */
    public static void reportBrushCount() {
        // Sends two events 239: type 0 carries the brush count and type 1 the library count.
        int brushCount = BrushEngine.getInstance(AppGlobalContext.getApplication()).getBrushCount();
        int libraryCount = BrushEngine.getInstance(AppGlobalContext.getApplication()).getLibraryCount();
        HiCreateReportManager.getInstance().reportFaultWithArgs(239,
                "{\"type\":%d,"
                        + " \"value\":%d}", 0, brushCount);
        HiCreateReportManager.getInstance().reportFaultWithArgs(239,
                "{\"type\":%d,"
                        + " \"value\":%d}", 1, libraryCount);
    }

    /**
     * 上报色卡使用情况
     */
    private static void reportColorCards() {
        // Skips preset cards. The count keeps rising past 100, but only the first 100 custom cards
        // add a "-n" segment, where n is the number of blocks with a non-empty id. For example,
        // two custom cards with 3 and 0 such blocks give card_count 2 and "-3-0".
        List<ColorCardItem> list = ColorModel.getInstance().getColorCardList();
        int colorCardCount = 0;
        StringBuilder colorBlockCounts = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            ColorCardItem colorCardItem = list.get(i);
            if (colorCardItem.isPreset()) {
                continue;
            }
            colorCardCount++;
            if (colorCardCount > 100) {
                continue;
            }
            List<ColorBlockModel> idList =
                    colorCardItem.getColorBlocksList().stream().filter(model -> hasBlockId(model))
                            .collect(Collectors.toList());
            colorBlockCounts.append("-").append(idList.size());
        }
        // With no custom cards this sends a count of 0 and an empty child_color_num; the segment
        // string is inserted unquoted through %s.
        HiCreateReportManager.getInstance().reportFaultWithArgs(253,
                "{\"card_count\":%d, \"child_color_num\":%s}", colorCardCount, colorBlockCounts.toString().trim());
    }

    private static boolean hasBlockId(ColorBlockModel colorBlockModels) {
        // TextUtils.isEmpty treats both a null id and "" as no id.
        return !TextUtils.isEmpty(colorBlockModels.getId());
    }

    /**
     * 数据上报
     */
    public static void reportWorks() {
        // Sends one event 240 per work: the id is inserted unquoted through %s, and the sizes,
        // layer count, pixel dimensions, stroke count and tracking time as integers. An empty
        // collection sends nothing.
        List<WorksStorage.WorksInfo> worksInfo = WorksStorage.getInstance().getWorksInfoCollection();
        for (int i = 0; i < worksInfo.size(); i++) {
            HiCreateReportManager.getInstance().reportFaultWithArgs(240,
                    "{\"worksId\": %s, \"workSize\": %d,"
                            + "\"worksVideoSize\": %d, \"worksLayerCount\": %d,"
                            + "\"worksPixelWidth\": %d, \"worksPixelHeight\": %d,"
                            + "\"strokesCount\": %d, \"worksTrackingTime\": %d}", worksInfo.get(i).getWorksId(),
                    worksInfo.get(i).getWorkSize(), worksInfo.get(i).getWorksVideoSize(),
                    worksInfo.get(i).getWorksLayerCount(),
                    worksInfo.get(i).getWorksPixelWidth(), worksInfo.get(i).getWorksPixelHeight(),
                    worksInfo.get(i).getWorksStrokesCount(), worksInfo.get(i).getWorksTrackingTime());
        }
    }

    /**
     * 距上次上报满一周时，在后台线程执行全部上报
     */
    public static void reportIfDue() {
        if (!isReportDue()) {
            return;
        }
        // The due check runs on the caller's thread, but the preference write, the engine queries
        // and the storage scan all run on the executor.
        CommonThreadPoolManager.commonExecutor.submit(() -> reportAll());
    }
}
