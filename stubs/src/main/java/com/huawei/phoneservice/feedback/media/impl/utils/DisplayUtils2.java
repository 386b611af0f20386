// Stand-in for the feedback SDK's display helpers.
package com.huawei.phoneservice.feedback.media.impl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

public final class DisplayUtils2 {
    private static final int TABLET_MIN_WIDTH_DP = 600;

    private DisplayUtils2() {
    }

    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    // Fits the given views to the device's screen shape; a plain screen needs no change.
    public static void adaptViews(Activity activity, int[] viewIds) {
    }
}
