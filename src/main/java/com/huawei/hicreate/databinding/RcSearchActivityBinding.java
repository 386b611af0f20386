/*
 * Abstract data-binding base for the search activity layout. It holds final references to the
 * header row, back button, search view, content layout and fragment container. A subclass such as
 * RcSearchActivityBindingImpl finds and casts these views, then passes them to the constructor.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.huawei.hicreate.app.resourcescenter.base.ContentLayout;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

/**
 * RcSearchActivityBinding
 */
public abstract class RcSearchActivityBinding extends ViewDataBinding {
  @NonNull
  public final ContentLayout contentLayout;

  @NonNull
  public final FragmentContainerView fragment;

  @NonNull
  public final AppCompatImageView navigationBack;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final HwSearchView searchView;

  protected RcSearchActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentLayout contentLayout, FragmentContainerView fragment, AppCompatImageView navigationBack,
      LinearLayout root, HwSearchView searchView) {
    // The superclass keeps the binding component, the root view and the count of observable local
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.fragment = fragment;
    this.navigationBack = navigationBack;
    // The parameter named root is stored as header. In RcSearchActivityBindingImpl that argument
    // is slot 1, the view with id rc_search_activity_root, not the layout's outermost view.
    this.header = root;
    this.searchView = searchView;
  }
}
