// Stand-in for androidx.databinding:databinding-adapters' Converters (not served): colour to
// drawable and colour to colour-state-list conversions.
package androidx.databinding.adapters;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;

/**
 * Conversions of a colour value for bindings that want a drawable or a colour state list.
 */
public class Converters {
    private Converters() {
    }

    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }

    public static ColorStateList convertColorToColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }
}
