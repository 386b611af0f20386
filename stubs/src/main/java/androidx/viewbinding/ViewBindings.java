// Stand-in for androidx.viewbinding:viewbinding (not served): the lookup the view-binding classes call.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/**
 * Finds the views of a bound layout under its root.
 */
public class ViewBindings {
    private ViewBindings() {
    }

    /**
     * Finds the first view with the given id below the root (the root itself is not matched).
     *
     * @param rootView the layout's root
     * @param id the view id
     * @return the view, or null when no child has that id
     */
    @Nullable
    public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
