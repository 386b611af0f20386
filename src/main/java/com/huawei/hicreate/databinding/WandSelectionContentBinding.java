/*
 * Binds the wand selection content layout. Its LinearLayout root is stored both privately as
 * rootView and publicly as wandSelectionSeekbar, next to the one required child seek bar. inflate
 * creates the layout detached, adds it to the parent on request, then calls bind. bind casts the
 * root, looks up the seek bar, and throws NullPointerException naming its id if it is absent.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;

/**
 * View binding for the wand selection content layout.
 */
public final class WandSelectionContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field and the next differ only in the case of "bar". wandSelectionSeekBar is the child
     * seek bar, while wandSelectionSeekbar is the root layout.
     */
    @NonNull
    public final HiCreateSeekBar wandSelectionSeekBar;

    @NonNull
    public final LinearLayout wandSelectionSeekbar;

    /**
     * The root comes before the seek bar here, the reverse of the field declaration order.
     */
    private WandSelectionContentBinding(@NonNull LinearLayout rootView,
        @NonNull LinearLayout wandSelectionSeekbar,
        @NonNull HiCreateSeekBar wandSelectionSeekBar) {
        this.rootView = rootView;
        this.wandSelectionSeekBar = wandSelectionSeekBar;
        this.wandSelectionSeekbar = wandSelectionSeekbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WandSelectionContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot is false so that bind gets the layout root itself; the root is then added
        // to the parent by hand when requested.
        View root = inflater.inflate(R.layout.wand_selection_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WandSelectionContentBinding bind(@NonNull View rootView) {
        // The cast runs before the lookup, so a root that is not a LinearLayout fails with
        // ClassCastException even when the seek bar exists.
        LinearLayout wandSelectionSeekbar = (LinearLayout) rootView;
        int id = R.id.wand_selection_seek_bar;
        HiCreateSeekBar wandSelectionSeekBar = ViewBindings.findChildViewById(rootView, id);
        if (null == wandSelectionSeekBar) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is passed twice, once for rootView and once for wandSelectionSeekbar.
        return new WandSelectionContentBinding(wandSelectionSeekbar, wandSelectionSeekbar, wandSelectionSeekBar);
    }
}
