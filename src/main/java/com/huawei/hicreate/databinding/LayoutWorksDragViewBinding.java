package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.view.ThumbnailImageView;
import com.huawei.hicreate.app.workmanage.view.ThumbnailShadowLayout;

/**
 * <p>
 * binding class for layout works drag view
 * </p>
 */
public final class LayoutWorksDragViewBinding implements ViewBinding {
    @NonNull
    public final ThumbnailShadowLayout dragLayout;

    @NonNull
    public final ThumbnailImageView dragThumbnail;

    @NonNull
    private final ThumbnailShadowLayout rootLayout;

    private LayoutWorksDragViewBinding(@NonNull ThumbnailShadowLayout rootView,
            @NonNull ThumbnailShadowLayout dragLayoutValue, @NonNull ThumbnailImageView dragThumbnailValue) {
        this.rootLayout = rootView;
        this.dragLayout = dragLayoutValue;
        this.dragThumbnail = dragThumbnailValue;
    }

    /**
     * get the root layout
     *
     * @return the root layout
     */
    @NonNull
    @Override
    public ThumbnailShadowLayout getRoot() {
        return rootLayout;
    }

    /**
     * Binds an inflated drag view.
     *
     * @param view root view of the drag layout.
     * @return drag view binding class.
     */
    @NonNull
    public static LayoutWorksDragViewBinding bind(@NonNull View view) {
        // The root itself is the drag layout. The cast throws ClassCastException if the inflated
        // root is a different type.
        ThumbnailShadowLayout dragLayout = (ThumbnailShadowLayout) view;

        int id;
        // Leaving this labeled block early jumps to the error path while keeping the id of the
        // missing view.
        missingId: {
            id = R.id.drag_thumbnail;
            ThumbnailImageView dragThumbnail = ViewBindings.findChildViewById(view, id);
            if (dragThumbnail == null) {
                break missingId;
            }

            // The same root object fills both the root and dragLayout.
            return new LayoutWorksDragViewBinding(dragLayout, dragLayout,
                    dragThumbnail);
        }
        // The resource name makes the failure message identify which view is absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates the drag view.
     *
     * @param inflater the layout inflater.
     * @param root parent view group.
     * @param attachToRoot attach to root.
     * @return drag view binding class.
     */
    @NonNull
    public static LayoutWorksDragViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The view is inflated without attaching so the parent's layout params still apply. It is
        // added only when asked, and then root must not be null.
        View view = inflater.inflate(R.layout.layout_works_drag_view, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }
}
