/*
 * Binds a popup layout whose root is a LinearLayout holding one ListView. Both inflate methods
 * build the view tree from the layout resource and then pass it to bind, which looks the list up
 * by id and wraps both views in a holder with final fields. If the list is missing, bind throws a
 * NullPointerException that names the absent resource id, so callers get either a complete binding
 * or no binding at all.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;

import huawei.android.widget.ListView;

/**
 * SpinnerPopupWindowLayoutBinding
 */
public final class SpinnerPopupWindowLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * 列表视图
     */
    @NonNull
    public final ListView listView;

    private SpinnerPopupWindowLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ListView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * bind
     *
     * @param rootView rootView
     * @return SpinnerPopupWindowLayoutBinding
     */
    @NonNull
    public static SpinnerPopupWindowLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump to one shared error path; id still holds the
        // id that was just searched, and that id is the one reported.
        missingId: {
            id = R.id.list_view;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            // The cast assumes the given root is itself a LinearLayout; any other root type raises
            // ClassCastException.
            return new SpinnerPopupWindowLayoutBinding((LinearLayout) rootView, listView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @return SpinnerPopupWindowLayoutBinding
     */
    @NonNull
    public static SpinnerPopupWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attach off, so the inflated root gets no layout params from
        // a parent.
        return inflate(inflater, null, false);
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent attachToParent
     * @return SpinnerPopupWindowLayoutBinding
     */
    @NonNull
    public static SpinnerPopupWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the inflated root itself is returned and can be
        // bound; attaching is done separately below, and parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.spinner_popup_window_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
