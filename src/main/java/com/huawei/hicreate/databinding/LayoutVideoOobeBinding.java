/*
 * Holds the views of the video first-use panel and can inflate that panel by itself. inflate
 * builds the layout with no parent, using the default data-binding component. It returns the
 * binding, whose public fields are the panel's views; the caller then places getRoot() where it
 * belongs.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;

/**
 * Binding for the video OOBE panel: title, progress, video, step buttons and close icon.
 */
public abstract class LayoutVideoOobeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView oobeClose;

    @NonNull
    public final TextView oobeContent;

    @NonNull
    public final TextView oobeLast;

    @NonNull
    public final TextView oobeNext;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView oobeTitle;

    @NonNull
    public final TextView oobeProgress;

    @NonNull
    public final HwImageView oobePlaceholder;

    @NonNull
    public final VideoView oobeVideo;

    /**
     * The four TextView arguments, and the other arguments that share a type, are told apart only
     * by position. Their order must follow this parameter list.
     */
    protected LayoutVideoOobeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView oobeClose,
        TextView oobeContent,
        TextView oobeLast,
        TextView oobeNext,
        LinearLayout rootLayout,
        TextView oobeTitle,
        TextView oobeProgress,
        HwImageView oobePlaceholder,
        VideoView oobeVideo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.oobeClose = oobeClose;
        this.oobeContent = oobeContent;
        this.oobeLast = oobeLast;
        this.oobeNext = oobeNext;
        this.rootLayout = rootLayout;
        this.oobeTitle = oobeTitle;
        this.oobeProgress = oobeProgress;
        this.oobePlaceholder = oobePlaceholder;
        this.oobeVideo = oobeVideo;
    }

    @NonNull
    public static LayoutVideoOobeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the layout's root is added nowhere, and its
        // layout_ attributes have no parent to apply to. The component is whatever
        // DataBindingUtil.setDefaultComponent last set, which may be null.
        return inflateInternal(inflater, R.layout.layout_video_oobe, null, false, DataBindingUtil.getDefaultComponent());
    }
}
