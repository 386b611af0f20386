/*
 * Binds the work_recycleview_item_exercise layout to typed fields: a card background, two
 * guidelines, a thumbnail frame, and the root itself as mediaClipLayout. inflate builds the view
 * tree, optionally adds it to the parent, then hands the root to bind. bind finds each child by id
 * and returns a binding that holds them. If any required child is absent, bind throws a
 * NullPointerException whose message names the missing resource.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwadvancedcardview.widget.HwAdvancedCardView;

/**
 * WorkRecycleviewItemExerciseBinding
 *
 */
public final class WorkRecycleviewItemExerciseBinding implements ViewBinding {
    /**
     * The same root view is also exposed through the public mediaClipLayout field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HwAdvancedCardView flBackground;

    @NonNull
    public final Guideline guidelineBegin;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final ConstraintLayout mediaClipLayout;

    @NonNull
    public final FrameLayout thumbnailSpace;

    private WorkRecycleviewItemExerciseBinding(@NonNull ConstraintLayout rootView,
            @NonNull HwAdvancedCardView flBackground, @NonNull Guideline guidelineBegin,
            @NonNull Guideline guidelineEnd, @NonNull ConstraintLayout mediaClipLayout,
            @NonNull FrameLayout thumbnailSpace) {
        this.rootView = rootView;
        this.flBackground = flBackground;
        this.guidelineBegin = guidelineBegin;
        this.guidelineEnd = guidelineEnd;
        this.mediaClipLayout = mediaClipLayout;
        this.thumbnailSpace = thumbnailSpace;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WorkRecycleviewItemExerciseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // so bind searches the right tree. Attaching is then done by hand, which means a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.work_recycleview_item_exercise, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorkRecycleviewItemExerciseBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Every lookup that fails breaks out of this labeled block with id still holding the
        // failed id. A full success returns from inside the block, so the code after it runs only
        // on failure.
        missingId: {
            id = R.id.fl_background;
            HwAdvancedCardView flBackground = ViewBindings.findChildViewById(rootView, id);
            if (flBackground == null) {
                break missingId;
            }

            id = R.id.guideline_begin;
            Guideline guidelineBegin = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBegin == null) {
                break missingId;
            }

            id = R.id.guideline_end;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            // mediaClipLayout is not looked up by id; it is the root itself. The cast requires the
            // inflated root to be a ConstraintLayout, or a ClassCastException is thrown.
            ConstraintLayout mediaClipLayout = (ConstraintLayout) rootView;

            id = R.id.thumbnail_space;
            FrameLayout thumbnailSpace = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailSpace == null) {
                break missingId;
            }

            return new WorkRecycleviewItemExerciseBinding((ConstraintLayout) rootView, flBackground,
                    guidelineBegin, guidelineEnd, mediaClipLayout, thumbnailSpace);
        }
        // getResourceName turns the numeric id into its readable resource name, so the error names
        // the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
