/*
 * Binds an already inflated WorkTransitionView to its image background view and its
 * ThumbnailImageView child. There is no inflate method, so the caller must supply the root. bind
 * looks up both children by id and throws a NullPointerException naming the first one that is
 * missing.
 */
package com.huawei.hicreate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.widget.WorkTransitionView;
import com.huawei.hicreate.app.workmanage.view.ThumbnailImageView;

/**
 * WorkTransitionViewBinding
 *
 */
public final class WorkTransitionViewBinding implements ViewBinding {
    @NonNull
    private final WorkTransitionView rootView;

    @NonNull
    public final View imageBg;

    @NonNull
    public final ThumbnailImageView imageView;

    private WorkTransitionViewBinding(@NonNull WorkTransitionView rootView, @NonNull View imageBg,
            @NonNull ThumbnailImageView imageView) {
        this.rootView = rootView;
        this.imageBg = imageBg;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public WorkTransitionView getRoot() {
        return rootView;
    }

    @NonNull
    public static WorkTransitionViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A failed lookup leaves its id in id and jumps to the error path below; success returns
        // from inside the block.
        missingId: {
            id = R.id.image_bg;
            View imageBg = ViewBindings.findChildViewById(rootView, id);
            if (imageBg == null) {
                break missingId;
            }

            id = R.id.image_view;
            ThumbnailImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The root must itself be a WorkTransitionView, or this cast fails.
            return new WorkTransitionViewBinding((WorkTransitionView) rootView, imageBg, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
