/*
 * Declares the paper texture layout's binding, which exposes only a fragment container, and offers
 * static bind methods that attach a binding to a view that is already inflated.
 */
package com.huawei.hicreate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.huawei.hicreate.R;

public abstract class LayoutPaperTextureBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  protected LayoutPaperTextureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }

  public static LayoutPaperTextureBinding bind(@NonNull View view) {
    // Supplies DataBindingUtil's default component and defers to the two-argument overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPaperTextureBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id layout_paper_texture to ViewDataBinding.bind and casts the result to
    // this type.
    return (LayoutPaperTextureBinding)bind(component, view, R.layout.layout_paper_texture);
  }
}
