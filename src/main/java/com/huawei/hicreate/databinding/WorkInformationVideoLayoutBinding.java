/*
 * Binds a LinearLayout section with four required text views. bind looks up video_codec,
 * video_duration, video_file_size and video_resolution in that order and throws
 * NullPointerException naming the first one that is absent. When all four are found, it passes
 * them in the same order to the private constructor. No inflate method exists, so the root arrives
 * already inflated.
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
 * View binding for the video section of the work information layout.
 */
public final class WorkInformationVideoLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The fields map to layout ids as follows: the OutputFormat field is video_codec, TotalTime is
     * video_duration, TotalSize is video_file_size, and Resolution is video_resolution.
     */
    @NonNull
    public final TextView videoInformationDetailLayoutOutputFormatTextViewContent;

    @NonNull
    public final TextView videoInformationDetailLayoutTotalTimeTextViewContent;

    @NonNull
    public final TextView videoInformationDetailLayoutTotalSizeTextViewContent;

    @NonNull
    public final TextView videoInformationDetailLayoutResolutionTextViewContent;

    /**
     * The parameters follow bind's lookup order. Every one is a TextView, so reordering arguments
     * compiles but shows values in the wrong views.
     */
    private WorkInformationVideoLayoutBinding(@NonNull LinearLayout rootView,
        @NonNull TextView videoCodec, @NonNull TextView videoDuration,
        @NonNull TextView videoFileSize, @NonNull TextView videoResolution) {
        this.rootView = rootView;
        this.videoInformationDetailLayoutOutputFormatTextViewContent = videoCodec;
        this.videoInformationDetailLayoutTotalTimeTextViewContent = videoDuration;
        this.videoInformationDetailLayoutTotalSizeTextViewContent = videoFileSize;
        this.videoInformationDetailLayoutResolutionTextViewContent = videoResolution;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WorkInformationVideoLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the missing view.
        int id;
        // For example, if video_codec is absent, the very first check breaks out and the message
        // names video_codec without any other lookup running.
        missingId: {
            id = R.id.video_codec;
            TextView videoCodec = ViewBindings.findChildViewById(rootView, id);
            if (videoCodec == null) {
                break missingId;
            }

            id = R.id.video_duration;
            TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
            if (videoDuration == null) {
                break missingId;
            }

            id = R.id.video_file_size;
            TextView videoFileSize = ViewBindings.findChildViewById(rootView, id);
            if (videoFileSize == null) {
                break missingId;
            }

            id = R.id.video_resolution;
            TextView videoResolution = ViewBindings.findChildViewById(rootView, id);
            if (videoResolution == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new WorkInformationVideoLayoutBinding((LinearLayout) rootView, videoCodec, videoDuration,
                videoFileSize, videoResolution);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
