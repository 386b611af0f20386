/*
 * Binds the update dialog layout: a LinearLayout root holding one required edit text and two
 * required text views. Both inflate overloads create the layout detached, add it to the parent on
 * request, and pass the root to bind. The constructor is private and only bind calls it, so every
 * instance comes from bind. bind checks the children in field order and throws
 * NullPointerException for the first absent one, so a built binding never holds a null view.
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
 * View binding for the update dialog layout.
 */
public final class UpdateDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HwEditText testEditText;

    @NonNull
    public final HwTextView textViewLink;

    @NonNull
    public final HwTextView textViewText;

    /**
     * Called only after all three lookups have returned non-null views.
     */
    private UpdateDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull HwEditText testEditText,
        @NonNull HwTextView textViewLink, @NonNull HwTextView textViewText) {
        this.rootView = rootView;
        this.testEditText = testEditText;
        this.textViewLink = textViewLink;
        this.textViewText = textViewText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UpdateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated detached, so the caller must add it to a container
        // or dialog itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpdateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot is passed as false and the view is added by hand afterwards. This way bind
        // always receives the layout's own root, never the parent that LayoutInflater returns when
        // it attaches.
        View root = inflater.inflate(R.layout.update_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UpdateDialogLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the missing view.
        int id;
        // A null lookup breaks out of this labelled block, which skips the return and falls
        // through to the throw below.
        missingId : {
            id = R.id.test_edit_text;
            HwEditText testEditText = ViewBindings.findChildViewById(rootView, id);
            if (testEditText == null) {
                break missingId;
            }

            id = R.id.text_view_link;
            HwTextView textViewLink = ViewBindings.findChildViewById(rootView, id);
            if (textViewLink == null) {
                break missingId;
            }

            id = R.id.text_view_text;
            HwTextView textViewText = ViewBindings.findChildViewById(rootView, id);
            if (textViewText == null) {
                break missingId;
            }

            // This cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here, after all three children were found.
            return new UpdateDialogLayoutBinding((LinearLayout) rootView, testEditText, textViewLink, textViewText);
        }
        // For example, if text_view_link is absent, the edit text lookup has passed and the
        // message ends with the text_view_link id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
