/*
 * Holds direct references to the children of the color picker popup: an arrow image, four view
 * stubs, a mini popup picker, a scroll container and the root LinearLayout. inflate builds the
 * view tree and hands it to bind. bind looks up each child by id and builds the holder only when
 * every one is found; otherwise it throws with the name of the missing id. Beyond the view
 * references, no state is kept.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.colorpicker.view.widget.ColorPickerScrollView;
import com.huawei.uikit.hwimageview.widget.HwImageView;

public final class LayoutPopupColorPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HwImageView arrow;

  @NonNull
  public final ViewStub bottomSelector;

  /**
   * This is the same object as rootView, because bind uses the root itself as the container.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ViewStub miniPicker;

  @NonNull
  public final LinearLayout miniPopupPicker;

  @NonNull
  public final ViewStub paperTexture;

  @NonNull
  public final ColorPickerScrollView scrollBarContainer;

  @NonNull
  public final ViewStub standardPicker;

  private LayoutPopupColorPickerBinding(@NonNull LinearLayout rootView, @NonNull HwImageView arrow,
      @NonNull ViewStub bottomSelector, @NonNull LinearLayout container,
      @NonNull ViewStub miniPicker, @NonNull LinearLayout miniPopupPicker,
      @NonNull ViewStub paperTexture, @NonNull ColorPickerScrollView scrollBarContainer,
      @NonNull ViewStub standardPicker) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.bottomSelector = bottomSelector;
    this.container = container;
    this.miniPicker = miniPicker;
    this.miniPopupPicker = miniPopupPicker;
    this.paperTexture = paperTexture;
    this.scrollBarContainer = scrollBarContainer;
    this.standardPicker = standardPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards, so parent must be non-null when
    // attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.layout_popup_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupColorPickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Any break jumps past the return to the error path, and id still holds the last id tried.
    missingId: {
      id = R.id.arrow;
      HwImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.bottom_selector;
      ViewStub bottomSelector = ViewBindings.findChildViewById(rootView, id);
      if (bottomSelector == null) {
        break missingId;
      }

      // The container needs no lookup, and the cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.mini_picker;
      ViewStub miniPicker = ViewBindings.findChildViewById(rootView, id);
      if (miniPicker == null) {
        break missingId;
      }

      id = R.id.mini_popup_picker;
      LinearLayout miniPopupPicker = ViewBindings.findChildViewById(rootView, id);
      if (miniPopupPicker == null) {
        break missingId;
      }

      // The field is paperTexture, but the id looked up is papar_texture.
      id = R.id.papar_texture;
      ViewStub paperTexture = ViewBindings.findChildViewById(rootView, id);
      if (paperTexture == null) {
        break missingId;
      }

      id = R.id.scroll_bar_container;
      ColorPickerScrollView scrollBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollBarContainer == null) {
        break missingId;
      }

      id = R.id.standard_picker;
      ViewStub standardPicker = ViewBindings.findChildViewById(rootView, id);
      if (standardPicker == null) {
        break missingId;
      }

      return new LayoutPopupColorPickerBinding((LinearLayout) rootView, arrow, bottomSelector,
          container, miniPicker, miniPopupPicker, paperTexture, scrollBarContainer,
          standardPicker);
    }
    // getResourceName turns the int id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
