/*
 * Holds the root of the search result tab fragment, typed as RcSearchResultRcLayout, and returns
 * it from getRoot, the only member reading rootView.
 */
package com.huawei.hicreate.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.huawei.hicreate.app.resourcescenter.activity.search.RcSearchResultRcLayout;

/**
 * RcSearchResultTabFragmentBinding
 */
public final class RcSearchResultTabFragmentBinding implements ViewBinding {
  @NonNull
  private RcSearchResultRcLayout rootView;

  @NonNull
  @Override
  public RcSearchResultRcLayout getRoot() {
    return rootView;
  }
}
