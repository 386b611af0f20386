/*
 * Binds the tip popup layout: a ConstraintLayout root holding one TextView, tip_explain. The
 * inflate methods inflate without attaching, add the view to parent if asked, then pass the root
 * to bind. bind looks up the TextView and throws a NullPointerException naming the resource id if
 * it is absent.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;

public final class LayoutTipPopupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tipExplain;

    private LayoutTipPopupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tipExplain) {
        this.rootView = rootView;
        this.tipExplain = tipExplain;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTipPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout parameters from the layout file are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTipPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the view separately. When attachToParent is true, parent must
        // be non-null.
        View root = inflater.inflate(R.layout.layout_tip_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTipPopupBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup break to a single error path that reports the
        // missing id's resource name.
        missingId: {
            id = R.id.tip_explain;
            TextView tipExplain = ViewBindings.findChildViewById(rootView, id);
            if (tipExplain == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or the cast throws ClassCastException.
            return new LayoutTipPopupBinding((ConstraintLayout) rootView, tipExplain);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
