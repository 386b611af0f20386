/*
 * Binds a LinearLayout section with three required text views. bind looks up total_file_size,
 * total_strokes and works_time in that order, stops at the first absent one, and throws
 * NullPointerException with its resource name. When all three exist, it passes them in that order
 * to the private constructor. Callers supply an already inflated root.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;

/**
 * View binding for the statistics section of the work information layout.
 */
public final class WorkInformationStatisticsLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The fields map to layout ids as follows: the OccupiedSpace field is total_file_size, the
     * StrokesCount field is total_strokes, and the Time field is works_time.
     */
    @NonNull
    public final TextView statisticsDetailOccupiedSpaceTextViewContent;

    @NonNull
    public final TextView statisticsDetailStrokesCountTextViewContent;

    @NonNull
    public final TextView statisticsDetailTimeTextViewContent;

    /**
     * Parameter order must match bind's lookup order; all three are TextViews, so a swap would
     * still compile.
     */
    private WorkInformationStatisticsLayoutBinding(@NonNull LinearLayout rootView,
        @NonNull TextView totalFileSize, @NonNull TextView totalStrokes,
            @NonNull TextView worksTime) {
        this.rootView = rootView;
        this.statisticsDetailOccupiedSpaceTextViewContent = totalFileSize;
        this.statisticsDetailStrokesCountTextViewContent = totalStrokes;
        this.statisticsDetailTimeTextViewContent = worksTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WorkInformationStatisticsLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the missing view.
        int id;
        // For example, if works_time is absent, the first two lookups succeed and the thrown
        // message names the works_time id.
        missingId: {
            id = R.id.total_file_size;
            TextView totalFileSize = ViewBindings.findChildViewById(rootView, id);
            if (totalFileSize == null) {
                break missingId;
            }

            id = R.id.total_strokes;
            TextView totalStrokes = ViewBindings.findChildViewById(rootView, id);
            if (totalStrokes == null) {
                break missingId;
            }

            id = R.id.works_time;
            TextView worksTime = ViewBindings.findChildViewById(rootView, id);
            if (worksTime == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new WorkInformationStatisticsLayoutBinding((LinearLayout) rootView, totalFileSize,
                totalStrokes, worksTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
