/*
 * Binds a ConstraintLayout root holding a single FrameLayout with id nav_host_fragment. It offers
 * no inflate, so callers pass a root they have already inflated or obtained. bind throws a named
 * exception if that child is absent; otherwise the frame is exposed as navHostFragment.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;

public final class ContentMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout navHostFragment;

    private ContentMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout navHostFragment) {
        this.rootView = rootView;
        this.navHostFragment = navHostFragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentMainBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.nav_host_fragment;
            FrameLayout navHostFragment = ViewBindings.findChildViewById(rootView, id);
            if (navHostFragment == null) {
                break missingId;
            }

            return new ContentMainBinding((ConstraintLayout) rootView, navHostFragment);
        }
        // getResourceName gives the full name, in package:type/entry form, of the id that was not
        // found, which here can only be nav_host_fragment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
