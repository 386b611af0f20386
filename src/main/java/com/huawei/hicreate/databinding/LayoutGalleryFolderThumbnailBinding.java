/*
 * Wraps the root of the layout_gallery_folder_thumbnail layout, a RelativeLayout with no child
 * views bound. inflate creates the tree without attaching, optionally adds it to parent, and
 * passes the new root to bind.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.huawei.hicreate.R;

/**
 * 文件夹 缩略图
 */
public final class LayoutGalleryFolderThumbnailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  private LayoutGalleryFolderThumbnailBinding(@NonNull RelativeLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutGalleryFolderThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_gallery_folder_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGalleryFolderThumbnailBinding bind(@NonNull View rootView) {
    // Explicit check, since there are no child lookups that would fail on a null view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a RelativeLayout; any other view class throws
    // ClassCastException.
    return new LayoutGalleryFolderThumbnailBinding((RelativeLayout) rootView);
  }
}
