/*
 * Holds the views of a seekbar row under a LinearLayout root: a name label, a PreciseSeekBar, and
 * an editable progress value inside a progress container. inflate always inflates unattached and
 * adds the root to the parent itself when asked. bind then looks each child up by id and returns
 * the holder only if all four are present.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.widget.PreciseSeekBar;
import com.huawei.uikit.hwedittext.widget.HwEditText;

public final class AdjustColorSeekbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout progressContainer;

    @NonNull
    public final HwEditText progressValue;

    @NonNull
    public final PreciseSeekBar seekbar;

    @NonNull
    public final TextView seekbarName;

    private AdjustColorSeekbarBinding(@NonNull LinearLayout rootView,
                                      @NonNull LinearLayout progressContainer,
                                      @NonNull HwEditText progressValue, @NonNull PreciseSeekBar seekbar,
                                      @NonNull TextView seekbarName) {
        this.rootView = rootView;
        this.progressContainer = progressContainer;
        this.progressValue = progressValue;
        this.seekbar = seekbar;
        this.seekbarName = seekbarName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * There is no one-argument overload here; callers pass null and false to get a detached row.
     */
    @NonNull
    public static AdjustColorSeekbarBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.adjust_color_seekbar, parent, false);
        // A true flag with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdjustColorSeekbarBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so on a break it holds the first missing id and the
        // exception names that view. For example, the seekbar id is reported when
        // progress_container and progress_value were found but seekbar was not.
        missingId: {
            id = R.id.progress_container;
            LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }

            id = R.id.progress_value;
            HwEditText progressValue = ViewBindings.findChildViewById(rootView, id);
            if (progressValue == null) {
                break missingId;
            }

            id = R.id.seekbar;
            PreciseSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
            if (seekbar == null) {
                break missingId;
            }

            id = R.id.seekbar_name;
            TextView seekbarName = ViewBindings.findChildViewById(rootView, id);
            if (seekbarName == null) {
                break missingId;
            }

            // The root itself must be a LinearLayout, or this cast throws ClassCastException;
            // progressContainer is a separate LinearLayout found by id.
            return new AdjustColorSeekbarBinding((LinearLayout) rootView, progressContainer,
                    progressValue, seekbar, seekbarName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
