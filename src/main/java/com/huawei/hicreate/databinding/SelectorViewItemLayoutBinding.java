/*
 * View binding for a selector item layout. bind looks up the mode image and the name text under
 * the given view, in that order, and wraps them with the view cast to RelativeLayout. The first
 * lookup that fails stops the sequence, and bind throws a NullPointerException naming that view's
 * resource.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * SelectorViewItemLayoutBinding
 */
public final class SelectorViewItemLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final HwImageView imgMode;

    @NonNull
    public final HwTextView tvName;

    private SelectorViewItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull HwImageView imgMode,
            @NonNull HwTextView tvName) {
        this.rootView = rootView;
        this.imgMode = imgMode;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * 加载
     *
     * @param view 视图
     * @return 视图绑定
     */
    @NonNull
    public static SelectorViewItemLayoutBinding bind(@NonNull View view) {
        int id;
        // A break out of this labelled block leaves id set to the lookup that failed, so the error
        // names the first missing view.
        missingId: {
            id = R.id.img_mode;
            HwImageView imgMode = ViewBindings.findChildViewById(view, id);
            if (imgMode == null) {
                break missingId;
            }

            // Reached only after img_mode was found; if both views are missing, only img_mode is
            // reported.
            id = R.id.tv_name;
            HwTextView tvName = ViewBindings.findChildViewById(view, id);
            if (tvName == null) {
                break missingId;
            }

            // The root cast throws ClassCastException when the layout's outer view is not a
            // RelativeLayout.
            return new SelectorViewItemLayoutBinding((RelativeLayout) view, imgMode, tvName);
        }
        // Converts the failing numeric id into its resource name for the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
