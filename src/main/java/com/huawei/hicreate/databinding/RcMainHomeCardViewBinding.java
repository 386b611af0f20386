/*
 * View binding for the home card layout. inflate turns the layout into views, and bind looks up
 * each required child by id, throwing if any is absent. bind checks the children one at a time
 * inside a labeled block. Each lookup first stores its id, so breaking out leaves the missing id
 * ready for the error message. The card layout is the root itself, so it needs no lookup.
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

import huawei.android.widget.ImageView;

/**
 * RcMainHomeCard布局绑定类
 *
 */
public final class RcMainHomeCardViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView imgItem;
    @NonNull
    public final ConstraintLayout cardLayout;
    @NonNull
    public final TextView contentNum;
    @NonNull
    public final TextView corner;
    @NonNull
    public final TextView downNum;
    @NonNull
    public final TextView title;
    private RcMainHomeCardViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgItem, @NonNull ConstraintLayout cardLayout, @NonNull TextView contentNum, @NonNull TextView corner, @NonNull TextView downNum, @NonNull TextView title) {
        this.rootView = rootView;
        this.imgItem = imgItem;
        this.cardLayout = cardLayout;
        this.contentNum = contentNum;
        this.corner = corner;
        this.downNum = downNum;
        this.title = title;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static RcMainHomeCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent still supplies layout params, then adds the
        // view manually. Passing attachToParent as true requires a non-null parent, since addView
        // is called on it.
        View root = inflater.inflate(R.layout.rc_main_home_card_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static RcMainHomeCardViewBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a failed lookup breaks out to the error path below, while a full match
        // returns from inside the block.
        missingId: {
            // The id is assigned before each lookup so that, after a break, id names the view that
            // was not found.
            id = R.id.img_item;
            ImageView imgItem = ViewBindings.findChildViewById(rootView, id);
            if (imgItem == null) {
                break missingId;
            }
            // This is the root view cast, not a child lookup, so it cannot be missing. It is the
            // same object as rootView in the constructor call.
            ConstraintLayout cardLayout = (ConstraintLayout) rootView;
            id = R.id.rc_item_content_num;
            TextView contentNum = ViewBindings.findChildViewById(rootView, id);
            if (contentNum == null) {
                break missingId;
            }
            id = R.id.rc_item_corne;
            TextView corner = ViewBindings.findChildViewById(rootView, id);
            if (corner == null) {
                break missingId;
            }
            id = R.id.rc_item_down_num;
            TextView downNum = ViewBindings.findChildViewById(rootView, id);
            if (downNum == null) {
                break missingId;
            }
            id = R.id.rc_item_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Reached only when all five child lookups succeeded.
            return new RcMainHomeCardViewBinding((ConstraintLayout) rootView, imgItem, cardLayout, contentNum, corner, downNum, title);
        }
        // getResourceName turns the stored id into its full name, for example
        // package:id/rc_item_title when the title is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning a partly filled binding, so callers never see null view
        // fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
