/*
 * Holds typed references to the views of the layer detection list item, whose root is a
 * LinearLayout. inflate creates the layout and passes it to bind. bind finds five required
 * children by id and throws a NullPointerException naming the first missing one.
 * layerDetectionContainer is not looked up: it is the root itself, so it and getRoot return the
 * same object.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public final class ItemLayerDetectionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout itemDecorationDivider;

  @NonNull
  public final LinearLayout layerDetectionItem;

  @NonNull
  public final LinearLayout layerDetectionContainer;

  @NonNull
  public final FrameLayout selectedBgThumbnailLayerItem;

  @NonNull
  public final HwTextView selectedNameLayerItem;

  @NonNull
  public final HwImageView selectedThumbnailLayerItem;

  /**
   * Private; only bind calls it, after all lookups have succeeded.
   */
  private ItemLayerDetectionListBinding(@NonNull LinearLayout rootLayout,
      @NonNull FrameLayout itemDecorationDivider, @NonNull LinearLayout layerDetectionItem,
      @NonNull LinearLayout layerDetectionContainer,
      @NonNull FrameLayout selectedBgThumbnailLayerItem,
      @NonNull HwTextView selectedNameLayerItem, @NonNull HwImageView selectedThumbnailLayerItem) {
    this.rootLayout = rootLayout;
    this.itemDecorationDivider = itemDecorationDivider;
    this.layerDetectionItem = layerDetectionItem;
    this.layerDetectionContainer = layerDetectionContainer;
    this.selectedBgThumbnailLayerItem = selectedBgThumbnailLayerItem;
    this.selectedNameLayerItem = selectedNameLayerItem;
    this.selectedThumbnailLayerItem = selectedThumbnailLayerItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemLayerDetectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, then added by hand when requested; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_layer_detection_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayerDetectionListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so the message after the block names the view that failed.
    missingId: {
      id = R.id.item_decoration_divider;
      FrameLayout itemDecorationDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDecorationDivider == null) {
        break missingId;
      }

      id = R.id.layer_detection_item;
      LinearLayout layerDetectionItem = ViewBindings.findChildViewById(rootView, id);
      if (layerDetectionItem == null) {
        break missingId;
      }

      // The root is the container, so this step cannot miss and has no id. A root that is not a
      // LinearLayout throws ClassCastException here, before the remaining lookups.
      LinearLayout layerDetectionContainer = (LinearLayout) rootView;

      id = R.id.selected_bg_thumbnail_layer_item;
      FrameLayout selectedBgThumbnailLayerItem = ViewBindings.findChildViewById(rootView, id);
      if (selectedBgThumbnailLayerItem == null) {
        break missingId;
      }

      id = R.id.selected_name_layer_item;
      HwTextView selectedNameLayerItem = ViewBindings.findChildViewById(rootView, id);
      if (selectedNameLayerItem == null) {
        break missingId;
      }

      id = R.id.selected_thumbnail_layer_item;
      HwImageView selectedThumbnailLayerItem = ViewBindings.findChildViewById(rootView, id);
      if (selectedThumbnailLayerItem == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootLayout and once as layerDetectionContainer.
      return new ItemLayerDetectionListBinding((LinearLayout) rootView, itemDecorationDivider,
          layerDetectionItem, layerDetectionContainer, selectedBgThumbnailLayerItem,
          selectedNameLayerItem, selectedThumbnailLayerItem);
    }
    // Reached only through a break, with id holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
