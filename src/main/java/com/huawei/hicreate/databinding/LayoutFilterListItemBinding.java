/*
 * Binds one filter list row: it inflates the row layout or wraps an existing row view, looks up
 * the filter name text and the bottom guideline view, and exposes them as final fields. inflate
 * always ends in bind, and bind either returns a binding with every view present or throws, so a
 * caller never gets a binding with a missing view.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.filter.view.GradientTextView;

public final class LayoutFilterListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout itemLayout;

    @NonNull
    public final GradientTextView filterNameText;

    /**
     * Holds the view whose id is guideline_item_bottom; the field name differs from the layout id.
     */
    @NonNull
    public final View divider;

    private LayoutFilterListItemBinding(@NonNull RelativeLayout rootView,
                                        @NonNull RelativeLayout itemLayout,
                                        @NonNull GradientTextView filterName, @NonNull View guidelineItemBottom) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
        this.filterNameText = filterName;
        this.divider = guidelineItemBottom;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFilterListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the returned view the row itself rather than
        // parent, while parent still supplies layout parameters; when attachToParent is true,
        // parent must be non-null because it is added to directly.
        View root = inflater.inflate(R.layout.layout_filter_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFilterListItemBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so after a break it names the view that was not
        // found; for example, if filter_name resolves but guideline_item_bottom does not, the
        // message names guideline_item_bottom.
        int id;
        missingId: {
            // itemLayout is the root cast, so itemLayout and getRoot() refer to the same view.
            RelativeLayout itemLayout = (RelativeLayout) rootView;
            id = R.id.filter_name;
            GradientTextView filterName = ViewBindings.findChildViewById(rootView, id);
            if (filterName == null) {
                break missingId;
            }

            id = R.id.guideline_item_bottom;
            View guidelineItemBottom = ViewBindings.findChildViewById(rootView, id);
            if (guidelineItemBottom == null) {
                break missingId;
            }

            return new LayoutFilterListItemBinding(((RelativeLayout) rootView), itemLayout, filterName,
                    guidelineItemBottom);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
