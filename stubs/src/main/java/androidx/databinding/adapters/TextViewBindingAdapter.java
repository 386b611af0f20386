// Stand-in for androidx.databinding:databinding-adapters' TextViewBindingAdapter (not served): the
// text setters the generated bindings call.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text bindings of a TextView.
 */
public class TextViewBindingAdapter {
    private TextViewBindingAdapter() {
    }

    /**
     * Sets the text unless the view already shows the same characters (which keeps its selection).
     *
     * @param view the view
     * @param text the text
     */
    public static void setText(TextView view, CharSequence text) {
        // Compares characters only, so changed spans alone are skipped; the library sets any
        // unequal Spanned text.
        if (!TextUtils.equals(view.getText(), text == null ? "" : text)) {
            view.setText(text);
        }
    }

    /**
     * Sets the text size in pixels (a dimension resource, already resolved).
     *
     * @param view the view
     * @param size the size in pixels
     */
    public static void setTextSize(TextView view, float size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
