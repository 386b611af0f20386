/*
 * Looks up the add-canvas item's limit text and add icon under a RelativeLayout root and wraps
 * them in a binding, failing fast when either is missing. inflate builds the view and then
 * delegates to bind.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public final class LayoutAddCanvasItemBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HwTextView limitTip;

  @NonNull
  public final HwImageView addIcon;

  @NonNull
  public final RelativeLayout addCanvasLayout;

  private LayoutAddCanvasItemBinding(@NonNull RelativeLayout rootView,
      @NonNull HwTextView addLimitText, @NonNull HwImageView canvasAddIcon,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.limitTip = addLimitText;
    this.addIcon = canvasAddIcon;
    this.addCanvasLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddCanvasItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams suited to that parent
    // and returns the inflated root itself; addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.layout_add_canvas_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddCanvasItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out of this block leaves the id of the first missing
    // view for the error message.
    missingId: {
      id = R.id.add_limit;
      HwTextView addLimitText = ViewBindings.findChildViewById(rootView, id);
      if (addLimitText == null) {
        break missingId;
      }

      id = R.id.canvas_add_icon;
      HwImageView canvasAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (canvasAddIcon == null) {
        break missingId;
      }

      // The root itself is the add-canvas layout, so rootView and addCanvasLayout end up as the
      // same object.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new LayoutAddCanvasItemBinding((RelativeLayout) rootView, addLimitText, canvasAddIcon,
          rootLayout);
    }
    // For example, a missing canvas_add_icon produces a message ending in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
