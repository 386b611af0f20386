/*
 * Computes widths for dialogs and content from the HwColumnSystem grid, which is built from the
 * application context. For suggested widths, the grid also receives a key string that encodes
 * three column counts with a fixed margin and gutter. Dialog widths pick column counts by type and
 * derive a suggested width for the current orientation. They then add fixed side space and the
 * window's decor padding.
 */
package com.huawei.hicreate.app.common.utils;

import android.content.res.Configuration;
import android.view.Window;

import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

import huawei.android.widget.columnsystem.HwColumnSystem;

public class ColumnUtil {
    public static int getTotalColumnCount2() {
        // Each call builds a fresh grid object from the application context; nothing is cached
        // between calls.
        final HwColumnSystem system = new HwColumnSystem(AppGlobalContext.getApplication());
        return system.getTotalColumnCount();
    }

    private ColumnUtil() {

    }

    /**
     * Suggested width for the current orientation, plus 24dp on each side.
     *
     * @param landWidth land columns
     * @param portWidth port columns
     */
    public static int getColumnSuggestWidth(int landWidth, int portWidth) {
        // Get suggest width for column system
        int orientation = AppGlobalContext.getApplication().getResources().getConfiguration().orientation;
        int basicWidth;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            basicWidth = landWidth;
        } else {
            basicWidth = portWidth;
        }
        // The key is always built from (4, landWidth, basicWidth). For example, portrait with land
        // 4 and port 6 builds c4m24g24-c4m24g24-c6m24g24.
        return getSuggestWidth2(4, landWidth, basicWidth) + DimenUtils.dpToPxInt(24) * 2;
    }

    public static int getColumnWidthForDialog(Window window, int columnType) {
        if (window == null) {
            Logger.logError("ColumnUtil", "getColumnWidthForDialog window is null!");
            // A null window yields a width of 0 instead of throwing.
            return 0;
        }
        int landWidth = 4;
        int portWidth = 4;
        // Type 6 gives 6 landscape and 8 portrait columns; every other type gives 4 and 6.
        if (columnType == 6) {
            landWidth = 6;
            portWidth = 8;
        } else {
            portWidth = 6;
        }
        // The decor view's start and end padding are added so the window content itself keeps the
        // suggested width.
        return ColumnUtil.getColumnSuggestWidth(landWidth, portWidth) + window.getDecorView().getPaddingStart()
                + window.getDecorView().getPaddingEnd();
    }

    public static int getColumnWidth(int columnType, int sizeType) {
        final HwColumnSystem system = new HwColumnSystem(AppGlobalContext.getApplication());
        system.setColumnType(columnType);
        return NumberUtils.parseIntObjectOrZero(system.getColumnWidth(sizeType));
    }

    private static String buildColumnTypeKey(int column) {
        return formatColumnKey(column, 24, 24); // margin is 24 and gutter is 24
    }

    private static String buildColumnsKey(int firstColumn, int secondColumn, int thirdColumn) {
        return buildColumnTypeKey(firstColumn)
                .concat("-")
                .concat(buildColumnTypeKey(secondColumn))
                .concat("-")
                .concat(buildColumnTypeKey(thirdColumn));
    }

    public static int getSuggestWidth2(int firstColumn, int secondColumn, int thirdColumn) {
        final HwColumnSystem system = new HwColumnSystem(AppGlobalContext.getApplication(),
                buildColumnsKey(firstColumn, secondColumn, thirdColumn));
        return system.getSuggestWidth();
    }

    private static String formatColumnKey(int column, int margin, int gutter) {
        return "c" + column + "m" + margin + "g" + gutter;
    }
}
