/*
 * Gives typed access to the image and list views of the fragment_gallery_folder layout. inflate
 * passes the default binding component to inflateWithComponent, which inflates the layout through
 * ViewDataBinding.inflateInternal and casts the result to this type. A subclass supplies both
 * views through the protected constructor.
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

public abstract class FragmentGalleryFolderBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView galleryImage;
    @NonNull
    public final RecyclerView recyclerView;

    protected FragmentGalleryFolderBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView galleryImage, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.galleryImage = galleryImage;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentGalleryFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentGalleryFolderBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Throws ClassCastException if the produced binding is not a subclass of this type.
        return (FragmentGalleryFolderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_gallery_folder, root, attachToRoot, component);
    }
}
