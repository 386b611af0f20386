/*
 * View binding for the selector layout. inflate builds the layout, optionally adds it to parent,
 * and then calls bind. bind checks for the img_mode LinearLayout and the scroll view, in that
 * order, and wraps them with the RelativeLayout root. A missing view makes bind throw a
 * NullPointerException that names the first one not found.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.view.SelectorScrollerView;

/**
 * SelectorViewLayoutBinding
 */
public final class SelectorViewLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout imgMode;

    @NonNull
    public final SelectorScrollerView scrollView;

    private SelectorViewLayoutBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout imgMode,
            @NonNull SelectorScrollerView scrollView) {
        this.rootView = rootView;
        this.imgMode = imgMode;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * 加载
     *
     * @param inflater 膨胀
     * @param parent 父
     * @param attachToParent 连接到父
     * @return 视图绑定
     */
    @NonNull
    public static SelectorViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflated view as the return value instead of parent, while
        // parent still provides layout parameters. bind needs that inflated root, not the parent.
        View root = inflater.inflate(R.layout.selector_view_layout, parent, false);
        // The view is added by hand only when requested, so inflating with a null parent and false
        // never touches parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attaching, so the returned object wraps the same view that was
        // added to parent.
        return bind(root);
    }

    /**
     * 加载
     *
     * @param view 视图
     * @return 视图绑定
     */
    @NonNull
    public static SelectorViewLayoutBinding bind(@NonNull View view) {
        int id;
        // A break leaves id at the failed lookup, which the error message after the block reports.
        missingId: {
            id = R.id.img_mode;
            LinearLayout imgMode = ViewBindings.findChildViewById(view, id);
            if (imgMode == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            SelectorScrollerView scrollView = ViewBindings.findChildViewById(view, id);
            if (scrollView == null) {
                break missingId;
            }

            // Casting view to RelativeLayout requires the layout's outer element to be a
            // RelativeLayout, or a ClassCastException is thrown.
            return new SelectorViewLayoutBinding((RelativeLayout) view, imgMode, scrollView);
        }
        // Names the missing view by its resource name in the exception.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
