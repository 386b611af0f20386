/*
 * Abstract data-binding base for the tab holder layout. It keeps a title TextView and a
 * LinearLayout, which the subclass fills from slots 1 and 0 of its mapped views.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * RcTabHolderBinding
 */
public abstract class RcTabHolderBinding extends ViewDataBinding {
  @NonNull
  public final TextView folderTitle;

  @NonNull
  public final LinearLayout root;

  protected RcTabHolderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView folderTitle,
      LinearLayout root) {
    // The superclass keeps the binding component, the root view and the count of observable local
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.folderTitle = folderTitle;
    this.root = root;
  }
}
