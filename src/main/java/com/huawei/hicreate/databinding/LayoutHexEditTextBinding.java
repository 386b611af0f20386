/*
 * Holds typed references to the four views of the hex colour entry layout, whose root is a
 * LinearLayout. bind resolves them in a fixed order and throws, naming the first missing id.
 * inflate creates the layout detached, optionally adds it to a parent and binds the new root.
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
import com.huawei.uikit.hwedittext.widget.HwEditText;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * Binding File
 *
 */
public final class LayoutHexEditTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HwEditText colorHex;

    @NonNull
    public final LinearLayout colorHexContainer;

    @NonNull
    public final HwTextView colorPrefix;

    @NonNull
    public final HwTextView title;

    private LayoutHexEditTextBinding(@NonNull LinearLayout rootView,
            @NonNull HwEditText colorHex,
            @NonNull LinearLayout colorHexContainer, @NonNull HwTextView colorPrefix,
            @NonNull HwTextView title) {
        this.rootView = rootView;
        this.colorHex = colorHex;
        this.colorHexContainer = colorHexContainer;
        this.colorPrefix = colorPrefix;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHexEditTextBinding bind(@NonNull View rootView) {
        // Keeps the id of the lookup in progress so that, after a break, the exception can name
        // the view that was not found.
        int id;
        // Stops at the first null; for example, a missing color_prefix skips the title lookup and
        // is the id reported.
        missingId: {
        id = R.id.color_hex;
        HwEditText colorHex = ViewBindings.findChildViewById(rootView, id);
        if (colorHex == null) {
            break missingId;
        }

        id = R.id.color_hex_container;
        LinearLayout colorHexContainer = ViewBindings.findChildViewById(rootView, id);
        if (colorHexContainer == null) {
            break missingId;
        }

        id = R.id.color_prefix;
        HwTextView colorPrefix = ViewBindings.findChildViewById(rootView, id);
        if (colorPrefix == null) {
            break missingId;
        }

        id = R.id.title;
        HwTextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            break missingId;
        }

        // The cast throws ClassCastException if the root is not a LinearLayout, even when all four
        // children were found.
        return new LayoutHexEditTextBinding((LinearLayout) rootView, colorHex, colorHexContainer,
            colorPrefix, title);
        }
        // Only reached by a break; getResourceName gives the full name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutHexEditTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false leaves the view detached while still letting parent shape its layout
        // parameters.
        View root = inflater.inflate(R.layout.layout_hex_edit_text, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
