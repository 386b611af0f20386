/*
 * Wraps the add-works popup's title, two subtitles and two canvas lists under a LinearLayout root.
 * Callers inflate with or without a parent, and both paths end in bind, which resolves the five
 * child views in a fixed order and throws on the first one that is missing.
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
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public final class LayoutAddWorksPopupBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HwTextView mainTitleText;

  @NonNull
  public final HwRecyclerView customCanvasList;

  @NonNull
  public final HwRecyclerView presetCanvasList;

  @NonNull
  public final HwTextView customSubtitleText;

  @NonNull
  public final HwTextView presetSubtitleText;

  private LayoutAddWorksPopupBinding(@NonNull LinearLayout rootView,
      @NonNull HwTextView mainTitleText, @NonNull HwRecyclerView customCanvasList,
      @NonNull HwRecyclerView presetCanvasList, @NonNull HwTextView customSubtitleText,
      @NonNull HwTextView presetSubtitleText) {
    this.rootView = rootView;
    this.mainTitleText = mainTitleText;
    this.customCanvasList = customCanvasList;
    this.presetCanvasList = presetCanvasList;
    this.customSubtitleText = customSubtitleText;
    this.presetSubtitleText = presetSubtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no parent LayoutParams and is never attached to anything.
   */
  @NonNull
  public static LayoutAddWorksPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddWorksPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation so bind always receives the inflated root
    // itself; inflating with attachment would return the parent instead.
    View root = inflater.inflate(R.layout.layout_add_works_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddWorksPopupBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; a break jumps past the return with id still naming the
    // view that was not found.
    missingId: {
      id = R.id.main_title;
      HwTextView mainTitleText = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleText == null) {
        break missingId;
      }

      id = R.id.rv_custom_canvas;
      // Lookups search the root's descendants, so each list must sit inside the root LinearLayout.
      HwRecyclerView customCanvasList = ViewBindings.findChildViewById(rootView, id);
      if (customCanvasList == null) {
        break missingId;
      }

      id = R.id.rv_preset_canvas;
      HwRecyclerView presetCanvasList = ViewBindings.findChildViewById(rootView, id);
      if (presetCanvasList == null) {
        break missingId;
      }

      id = R.id.sub_title_custom;
      HwTextView customSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (customSubtitleText == null) {
        break missingId;
      }

      id = R.id.sub_title_preset;
      HwTextView presetSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (presetSubtitleText == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LayoutAddWorksPopupBinding((LinearLayout) rootView, mainTitleText, customCanvasList,
          presetCanvasList, customSubtitleText, presetSubtitleText);
    }
    // getResourceName turns the int id into its package:type/name form, so a missing preset
    // subtitle gives a message ending in id/sub_title_preset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
