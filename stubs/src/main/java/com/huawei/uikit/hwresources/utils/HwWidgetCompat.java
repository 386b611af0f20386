// Stand-in for the UI kit's widget theme helper: lays a widget's own theme over its context.
package com.huawei.uikit.hwresources.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public final class HwWidgetCompat {
    private HwWidgetCompat() {
    }

    /**
     * A context whose theme already sets the style attribute keeps it; any other gets the
     * widget's theme laid over it.
     */
    public static Context wrapContext(Context context, int styleAttr, int themeResId) {
        TypedValue value = new TypedValue();
        if (styleAttr != 0 && context.getTheme().resolveAttribute(styleAttr, value, true)) {
            return context;
        }
        return new ContextThemeWrapper(context, themeResId);
    }
}
