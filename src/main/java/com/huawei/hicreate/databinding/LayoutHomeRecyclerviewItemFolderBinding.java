/*
 * Wraps a layout whose root is itself a WorksFolderView and exposes it both as the root and as
 * folderView, which are the same object. inflate creates the view, optionally adds it to the
 * parent, then passes it to bind, which checks for null and casts it.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.view.WorksFolderView;

import java.util.Objects;

public final class LayoutHomeRecyclerviewItemFolderBinding implements ViewBinding {
    @NonNull
    private final WorksFolderView rootView;

    @NonNull
    public final WorksFolderView folderView;

    private LayoutHomeRecyclerviewItemFolderBinding(@NonNull WorksFolderView rootView,
                                                    @NonNull WorksFolderView folderView) {
        this.rootView = rootView;
        this.folderView = folderView;
    }

    @Override
    @NonNull
    public WorksFolderView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutHomeRecyclerviewItemFolderBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false, so parent can supply layout parameters without the
        // view being added. Whether to add the view is decided just below.
        View root = inflater.inflate(R.layout.layout_home_recyclerview_item_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LayoutHomeRecyclerviewItemFolderBinding.bind(root);
    }

    @NonNull
    public static LayoutHomeRecyclerviewItemFolderBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // A root of any other type throws ClassCastException here. No child lookup is needed
        // because the folder view is the root itself.
        WorksFolderView folderView = (WorksFolderView)rootView;
        return new LayoutHomeRecyclerviewItemFolderBinding((WorksFolderView) rootView, folderView);
    }
}
