/*
 * Binds the list item layout R.layout.layout_move_folder_list_item: inflate builds the tree and
 * passes it to bind, which looks up the folder image, the line view and the name text, in that
 * order, under a RelativeLayout root. The first lookup that fails stops the chain, and the id
 * variable still holds that view's id, so the NullPointerException names exactly the missing view.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;

public final class LayoutMoveFolderListItemBinding implements ViewBinding {
    @NonNull
    public final ImageView folderImage;
    @NonNull
    public final TextView folderName;
    @NonNull
    public final View moveFolderLine;
    @NonNull
    private final RelativeLayout root;

    /**
     * Parameter order (root, image, line, text) differs from the field declaration order; bind
     * passes its values in this order.
     */
    private LayoutMoveFolderListItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull View view, @NonNull TextView textView) {
        this.root = relativeLayout;
        this.folderImage = imageView;
        this.moveFolderLine = view;
        this.folderName = textView;
    }

    @NonNull
    public static LayoutMoveFolderListItemBinding bind(@NonNull View view) {
        // id tracks the view currently looked up, so the error names the missing one
        int id = R.id.iv_folder_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.move_folder_line;
            View lineView = ViewBindings.findChildViewById(view, id);
            if (lineView != null) {
                id = R.id.tv_folder_name;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    // Reached only when all three lookups succeed; the root cast requires the
                    // passed view to be a RelativeLayout.
                    return new LayoutMoveFolderListItemBinding((RelativeLayout) view, imageView, lineView, textView);
                }
            }
        }
        // Example: if iv_folder_image and move_folder_line are found but tv_folder_name is not, id
        // was last set to tv_folder_name, so the message names that resource.
        String string = view.getResources().getResourceName(id);
        string = "Missing required view with ID: ".concat(string);
        NullPointerException nullPointerException = new NullPointerException(string);
        throw nullPointerException;
    }

    @NonNull
    public static LayoutMoveFolderListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        int layoutId = R.layout.layout_move_folder_list_item;
        // Inflates without attaching so viewGroup only supplies layout params; attaching by hand
        // afterward means attachToParent true needs a non-null viewGroup.
        View view = layoutInflater.inflate(layoutId, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return LayoutMoveFolderListItemBinding.bind(view);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }
}
