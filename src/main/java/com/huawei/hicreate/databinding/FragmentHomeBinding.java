/*
 * Gives typed access to five views of the fragment_home layout: a transition layout, an animated
 * image, a mask image and two lists. inflate passes the default binding component to
 * inflateWithComponent, which inflates the layout through ViewDataBinding.inflateInternal and
 * casts the result to this type. Every field is final, so a subclass must pass all five views
 * through the protected constructor, in its parameter order.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.WorksRecyclerView;
import com.huawei.hicreate.app.workmanage.view.GalleryTransitionLayout;
import com.huawei.uikit.hwimageview.widget.HwImageView;

public abstract class FragmentHomeBinding extends ViewDataBinding {
    @NonNull
    public final GalleryTransitionLayout galleryAnimLayout;
    @NonNull
    public final HwImageView galleryAnimateView;
    /**
     * The subclass fills this from the view with id gallery_mask.
     */
    @NonNull
    public final AppCompatImageView galleryMask;
    /**
     * The subclass fills this from the view with id rv_all.
     */
    @NonNull
    public final WorksRecyclerView allRecyclerView;
    /**
     * The subclass fills this from the view with id rv_gallery.
     */
    @NonNull
    public final RecyclerView galleryRecyclerView;

    /**
     * The parameter order differs from the slot order used by the subclass, so each argument there
     * is cast from its own slot.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, GalleryTransitionLayout galleryAnimLayout, HwImageView galleryAnimateView, AppCompatImageView galleryMask,
                                  WorksRecyclerView allRecyclerView, RecyclerView galleryRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.galleryAnimLayout = galleryAnimLayout;
        this.galleryAnimateView = galleryAnimateView;
        this.galleryMask = galleryMask;
        this.allRecyclerView = allRecyclerView;
        this.galleryRecyclerView = galleryRecyclerView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Throws ClassCastException if the produced binding is not a subclass of this type.
        return (FragmentHomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
    }
}
