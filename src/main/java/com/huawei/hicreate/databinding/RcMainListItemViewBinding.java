/*
 * View binding for the main list item layout, following the same inflate-then-bind pattern as the
 * home card binding. The list item adds a download progress button, a tags container and a
 * description text. bind checks seven child ids in a fixed order inside a labeled block. The first
 * id not found ends the search, and its resource name goes into a NullPointerException. The card
 * layout is the root view itself. On success, the constructor simply stores every view for
 * callers.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.resourcescenter.download.widget.HomePageProgressButton;

import huawei.android.widget.ImageView;

/**
 * RcMainListItem布局绑定类
 *
 */
public final class RcMainListItemViewBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. It is the same object as cardLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * A custom progress button declared in this app's download widget package.
     */
    @NonNull
    public final HomePageProgressButton downloadButton;
    @NonNull
    public final ImageView imgItem;
    @NonNull
    public final ConstraintLayout cardLayout;
    /**
     * Typed as LinearLayout. If the view under this id is another type, the assignment in bind
     * throws ClassCastException.
     */
    @NonNull
    public final LinearLayout tagsRecyclerView;
    @NonNull
    public final TextView contentNum;
    @NonNull
    public final TextView corner;
    @NonNull
    public final TextView downNum;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView titleDescriptions;
    private RcMainListItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull HomePageProgressButton downloadButton, @NonNull ImageView imgItem, @NonNull ConstraintLayout cardLayout, @NonNull LinearLayout tagsRecyclerView, @NonNull TextView contentNum, @NonNull TextView corner, @NonNull TextView downNum, @NonNull TextView title, @NonNull TextView titleDescriptions) {
        this.rootView = rootView;
        this.downloadButton = downloadButton;
        this.imgItem = imgItem;
        this.cardLayout = cardLayout;
        this.tagsRecyclerView = tagsRecyclerView;
        this.contentNum = contentNum;
        this.corner = corner;
        this.downNum = downNum;
        this.title = title;
        this.titleDescriptions = titleDescriptions;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static RcMainListItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and then adds to the parent by hand, so a true attachToParent needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.rc_main_list_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static RcMainListItemViewBinding bind(@NonNull View rootView) {
        int id;
        // Every break out of this block skips the return and falls through to the error path after
        // it.
        missingId: {
            // Lookups run in a fixed order, so when several views are absent, the error names the
            // first one checked, starting with the download button.
            id = R.id.download_button;
            HomePageProgressButton downloadButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) {
                break missingId;
            }
            id = R.id.img_item;
            ImageView imgItem = ViewBindings.findChildViewById(rootView, id);
            if (imgItem == null) {
                break missingId;
            }
            // Taken from the root itself rather than looked up, so it is never the reason bind
            // fails. A root that is not a ConstraintLayout fails this cast.
            ConstraintLayout cardLayout = (ConstraintLayout) rootView;
            id = R.id.item_tags_recycler_view;
            LinearLayout tagsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (tagsRecyclerView == null) {
                break missingId;
            }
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
            id = R.id.rc_item_title_descriptions;
            TextView titleDescriptions = ViewBindings.findChildViewById(rootView, id);
            if (titleDescriptions == null) {
                break missingId;
            }
            // Reached only after all seven child lookups returned non-null views.
            return new RcMainListItemViewBinding((ConstraintLayout) rootView, downloadButton,
                    imgItem, cardLayout, tagsRecyclerView, contentNum, corner, downNum, title,
                    titleDescriptions);
        }
        // id still holds the last id tried, so the message names the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        // Ensures bind either returns a complete binding or throws, never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
