/*
 * Binds the glow filter's content layout: bind takes an inflated root that must be a LinearLayout,
 * looks up four HiCreateSeekBar children by ID, and wraps them with the root in an immutable
 * holder. The lookups run in a fixed order: burning, size, transition, value. The first one that
 * is missing stops the search, and its resource name goes into the thrown NullPointerException.
 * The root is stored twice, as the private root returned by getRoot and as the public
 * containerLayout.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;

public final class FilterGlowContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final HiCreateSeekBar burningBar;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final HiCreateSeekBar sizeBar;

    @NonNull
    public final HiCreateSeekBar transitionBar;

    @NonNull
    public final HiCreateSeekBar valueBar;

    private FilterGlowContentBinding(@NonNull LinearLayout rootView, @NonNull HiCreateSeekBar burning,
            @NonNull LinearLayout containerView, @NonNull HiCreateSeekBar size, @NonNull HiCreateSeekBar transition,
            @NonNull HiCreateSeekBar value) {
        // When bind builds the holder, rootView and containerView are the same object, so getRoot
        // and containerLayout return one view.
        this.rootLayout = rootView;
        this.burningBar = burning;
        this.containerLayout = containerView;
        this.sizeBar = size;
        this.transitionBar = transition;
        this.valueBar = value;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FilterGlowContentBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so a failed check names that view; e.g. if
        // burning and size exist but transition does not, id is R.id.transition when the throw is
        // reached and value is never searched.
        int id = R.id.burning;
        HiCreateSeekBar burning = (HiCreateSeekBar) ViewBindings.findChildViewById(rootView, R.id.burning);
        if (burning != null) {
            // The cast comes after the first lookup, so a root of another type throws
            // ClassCastException only once burning has been found.
            LinearLayout containerView = (LinearLayout) rootView;
            id = R.id.size;
            HiCreateSeekBar size = (HiCreateSeekBar) ViewBindings.findChildViewById(rootView, R.id.size);
            if (size != null) {
                id = R.id.transition;
                HiCreateSeekBar transition = (HiCreateSeekBar) ViewBindings.findChildViewById(rootView,
                        R.id.transition);
                if (transition != null) {
                    id = R.id.value;
                    HiCreateSeekBar value = (HiCreateSeekBar) ViewBindings.findChildViewById(rootView, R.id.value);
                    if (value != null) {
                        return new FilterGlowContentBinding(containerView, burning, containerView, size,
                                transition, value);
                    }
                }
            }
        }
        String nonExistentId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(nonExistentId));
    }
}
