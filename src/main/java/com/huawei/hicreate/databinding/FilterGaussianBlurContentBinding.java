/*
 * Binds a layout whose root is a LinearLayout containing a HiCreateSeekBar with id blurLevel. bind
 * looks for the seek bar among the root's descendants. If the seek bar is found, bind returns a
 * binding in which rootLayout and contentLayout are both the root view.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;

public final class FilterGaussianBlurContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final HiCreateSeekBar blurLevel;

    private FilterGaussianBlurContentBinding(@NonNull LinearLayout rootLayout,
                                             @NonNull HiCreateSeekBar blurLevel, @NonNull LinearLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.blurLevel = blurLevel;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FilterGaussianBlurContentBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block is the only path to the exception below; when the
        // seek bar is found, bind returns from inside the block.
        missingId: {
            id = R.id.blurLevel;
            HiCreateSeekBar blurLevel = ViewBindings.findChildViewById(rootView, id);
            if (blurLevel == null) {
                break missingId;
            }

            LinearLayout contentLayout = (LinearLayout) rootView;

            return new FilterGaussianBlurContentBinding((LinearLayout) rootView, blurLevel,
                    contentLayout);
        }
        // Resolves the id to its full resource name, so the exception names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
