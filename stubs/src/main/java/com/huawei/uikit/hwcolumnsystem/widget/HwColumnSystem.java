// Stand-in for the UI kit's column system: a 4, 8 or 12 column grid chosen from the window width,
// with 24dp margins and gutters.
package com.huawei.uikit.hwcolumnsystem.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class HwColumnSystem {
    protected static final int DEFAULT_MARGIN_DP = 24;

    protected static final int DEFAULT_GUTTER_DP = 24;

    private static final int[] COLUMN_COUNTS = {4, 8, 12};

    private final Context context;

    private int columnType;

    public HwColumnSystem(Context context) {
        this.context = context;
    }

    /**
     * Sets how many columns a component of this type spans for getSuggestWidth; the grid itself
     * still follows the window.
     */
    public void setColumnType(int columnType) {
        this.columnType = columnType;
    }

    public int getTotalColumnCount() {
        return COLUMN_COUNTS[getSizeClass()];
    }

    /**
     * Width in pixels of the given number of columns with the gutters between them.
     */
    public int getColumnWidth(int columns) {
        return getSpanWidth(columns, DEFAULT_MARGIN_DP, DEFAULT_GUTTER_DP);
    }

    public int getSuggestWidth() {
        int span = columnType > 0 ? columnType : getTotalColumnCount();
        return getSpanWidth(span, DEFAULT_MARGIN_DP, DEFAULT_GUTTER_DP);
    }

    /**
     * 0 below 600dp of window width, 1 below 840dp, else 2.
     */
    protected int getSizeClass() {
        float widthDp = getWindowWidthDp();
        if (widthDp < 600) {
            return 0;
        }
        return widthDp < 840 ? 1 : 2;
    }

    protected int getSpanWidth(int columns, int marginDp, int gutterDp) {
        int total = getTotalColumnCount();
        int span = Math.max(1, Math.min(columns, total));
        float density = context.getResources().getDisplayMetrics().density;
        float content = (getWindowWidthDp() - 2 * marginDp - (total - 1) * gutterDp) * density;
        float column = content / total;
        return Math.round(span * column + (span - 1) * gutterDp * density);
    }

    private float getWindowWidthDp() {
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration.screenWidthDp != Configuration.SCREEN_WIDTH_DP_UNDEFINED) {
            return configuration.screenWidthDp;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }
}
