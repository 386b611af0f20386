/*
 * Holds typed references to the seek bar and the two text views of the seek bar layout, whose root
 * is a ConstraintLayout. bind resolves the three children in order and throws, naming the first
 * missing id. inflate creates the layout detached, optionally adds it to a parent and binds the
 * new root.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.widget.PreciseSeekBar;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * Binding File
 *
 */
public final class LayoutHiCreateSeekbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PreciseSeekBar progressSeekBar;

    @NonNull
    public final HwTextView progressText;

    @NonNull
    public final HwTextView titleText;

    /**
     * Parameters follow the view ids, while the fields are renamed: sb_progress is stored in
     * progressSeekBar, tv_progress in progressText and tv_title in titleText.
     */
    private LayoutHiCreateSeekbarBinding(@NonNull ConstraintLayout rootView,
            @NonNull PreciseSeekBar sbProgress,
            @NonNull HwTextView tvProgress, @NonNull HwTextView tvTitle) {
        this.rootView = rootView;
        this.progressSeekBar = sbProgress;
        this.progressText = tvProgress;
        this.titleText = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHiCreateSeekbarBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress so that, after a break, the exception can name
        // the missing view.
        int id;
        // The first null breaks out; if tv_progress is missing, tv_title is never looked up and
        // tv_progress is reported.
        missingId: {
        id = R.id.sb_progress;
        PreciseSeekBar sbProgress = ViewBindings.findChildViewById(rootView, id);
        if (sbProgress == null) {
            break missingId;
        }

        id = R.id.tv_progress;
        HwTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
        if (tvProgress == null) {
            break missingId;
        }

        id = R.id.tv_title;
        HwTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            break missingId;
        }

        // The cast throws ClassCastException when the root is not a ConstraintLayout.
        return new LayoutHiCreateSeekbarBinding((ConstraintLayout) rootView, sbProgress,
            tvProgress, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutHiCreateSeekbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_hi_create_seekbar, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
