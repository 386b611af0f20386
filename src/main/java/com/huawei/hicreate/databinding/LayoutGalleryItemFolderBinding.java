/*
 * Wraps the layout_gallery_item_folder layout, whose root view is itself a GalleryFolderView.
 * inflate creates the tree detached, optionally adds it to parent, and hands the root to bind,
 * which exposes that same view both as the root and as folderView.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.view.GalleryFolderView;

/**
 * 作品 文件夹样式
 */
public final class LayoutGalleryItemFolderBinding implements ViewBinding {
  /**
   * Same object as folderView; both come from the one view passed to bind.
   */
  @NonNull
  private final GalleryFolderView root;

  @NonNull
  public final GalleryFolderView folderView;

  private LayoutGalleryItemFolderBinding(@NonNull GalleryFolderView root,
      @NonNull GalleryFolderView folderView) {
    this.root = root;
    this.folderView = folderView;
  }

  @Override
  @NonNull
  public GalleryFolderView getRoot() {
    return root;
  }

  @NonNull
  public static LayoutGalleryItemFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so the new root is returned; parent must be non-null when
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.layout_gallery_item_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGalleryItemFolderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast rather than searched, so a root that is not a GalleryFolderView throws
    // ClassCastException.
    GalleryFolderView folderView = (GalleryFolderView) rootView;

    return new LayoutGalleryItemFolderBinding((GalleryFolderView) rootView, folderView);
  }
}
