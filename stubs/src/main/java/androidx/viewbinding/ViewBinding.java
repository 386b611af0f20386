// Stand-in for androidx.viewbinding:viewbinding (not served): the interface every binding class implements.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A binding of a layout: it holds the views of one inflated layout.
 */
public interface ViewBinding {
    /**
     * The root view of the bound layout.
     *
     * @return the root view
     */
    @NonNull
    View getRoot();
}
