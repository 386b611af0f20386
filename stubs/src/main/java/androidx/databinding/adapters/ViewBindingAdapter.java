// Stand-in for androidx.databinding:databinding-adapters' ViewBindingAdapter (not served): the View
// setters the generated bindings call.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Bindings of any View: background, click handling and padding (sizes in pixels).
 */
public class ViewBindingAdapter {
    private ViewBindingAdapter() {
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * Sets the click listener and whether the view takes clicks.
     *
     * @param view the view
     * @param listener the listener
     * @param clickable whether the view is clickable
     */
    public static void setOnClick(View view, View.OnClickListener listener, boolean clickable) {
        view.setOnClickListener(listener);
        view.setClickable(clickable);
    }

    /**
     * Here and below, Math.round makes a padding under half a pixel, such as 0.3, zero; the
     * library keeps any nonzero size at least one pixel.
     */
    public static void setPaddingStart(View view, float padding) {
        view.setPaddingRelative(Math.round(padding), view.getPaddingTop(), view.getPaddingEnd(),
            view.getPaddingBottom());
    }

    public static void setPaddingTop(View view, float padding) {
        view.setPaddingRelative(view.getPaddingStart(), Math.round(padding), view.getPaddingEnd(),
            view.getPaddingBottom());
    }

    public static void setPaddingEnd(View view, float padding) {
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), Math.round(padding),
            view.getPaddingBottom());
    }

    public static void setPaddingBottom(View view, float padding) {
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(),
            Math.round(padding));
    }
}
