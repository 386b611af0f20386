/*
 * View binding for the screen top loading layout. bind looks for the one required progress bar
 * under the given view. If it is found, bind wraps it together with the root cast to
 * ScreenTopLoadingView, which getRoot then returns. If it is missing, bind throws a
 * NullPointerException naming the resource.
 */
package com.huawei.hicreate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.widget.ScreenTopLoadingView;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;

/**
 * ScreenTopLoadingViewBinding
 */
public final class ScreenTopLoadingViewBinding implements ViewBinding {
    @NonNull
    private final ScreenTopLoadingView rootView;

    @NonNull
    public final HwProgressBar loadingProgress;

    private ScreenTopLoadingViewBinding(@NonNull ScreenTopLoadingView rootView,
            @NonNull HwProgressBar loadingProgress) {
        this.rootView = rootView;
        this.loadingProgress = loadingProgress;
    }

    @Override
    @NonNull
    public ScreenTopLoadingView getRoot() {
        return rootView;
    }

    /**
     * 加载
     *
     * @param view 视图
     * @return 视图绑定
     */
    @NonNull
    public static ScreenTopLoadingViewBinding bind(@NonNull View view) {
        int id;
        // The labelled block lets a failed lookup skip the return and reach the shared error path,
        // with id still holding the id that failed.
        missingId: {
            id = R.id.loading_progress;
            HwProgressBar loadingProgress = ViewBindings.findChildViewById(view, id);
            if (loadingProgress == null) {
                break missingId;
            }

            // Throws ClassCastException if view is not a ScreenTopLoadingView.
            return new ScreenTopLoadingViewBinding((ScreenTopLoadingView) view, loadingProgress);
        }
        // getResourceName turns the numeric id into its full resource name, so the message
        // identifies which view was missing.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
