/*
 * Binds one item of the custom unit popup list: a LinearLayout root with a divider view and a text
 * view, with ids item_divider and unit_pop_text. An item can be inflated detached or into a
 * parent, and is then checked by bind. Once built, both fields are non-null.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;

public final class CustomUnitPopItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View itemDivider;

    @NonNull
    public final TextView unitPopText;

    private CustomUnitPopItemBinding(@NonNull LinearLayout rootView, @NonNull View itemDivider,
        @NonNull TextView unitPopText) {
        this.rootView = rootView;
        this.itemDivider = itemDivider;
        this.unitPopText = unitPopText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomUnitPopItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root is detached and whoever receives it must
        // attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomUnitPopItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true and parent is null, addView fails, so a parent is required
        // whenever attachment is requested.
        View root = inflater.inflate(R.layout.custom_unit_pop_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomUnitPopItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // item_divider is checked before unit_pop_text, so if both are missing the exception
            // names item_divider.
            id = R.id.item_divider;
            View itemDivider = ViewBindings.findChildViewById(rootView, id);
            if (itemDivider == null) {
                break missingId;
            }

            id = R.id.unit_pop_text;
            TextView unitPopText = ViewBindings.findChildViewById(rootView, id);
            if (unitPopText == null) {
                break missingId;
            }

            // A root that is not a LinearLayout passes both lookups and fails only at this cast.
            return new CustomUnitPopItemBinding((LinearLayout) rootView, itemDivider, unitPopText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
