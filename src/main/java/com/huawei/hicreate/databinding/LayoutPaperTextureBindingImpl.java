/*
 * Binds the paper texture layout, which has no variables or expressions. The class only maps its
 * two views and keeps the dirty-flag bookkeeping that the base binding works with. A flag set by
 * invalidateAll leads to an executeBindings that just clears it.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.huawei.hicreate.R;

public class LayoutPaperTextureBindingImpl extends LayoutPaperTextureBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The fragment container is found by id at index 1, and index 0 holds the FrameLayout.
    sViewsWithIds.put(R.id.fragment_paper_texture_container, 1);
  }

  @NonNull
  private final FrameLayout container;

  private long mDirtyFlags = -1L;

  public LayoutPaperTextureBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private LayoutPaperTextureBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (FragmentContainerView) bindings[1]);
    // Index 0 is kept privately as a FrameLayout, and the cast throws if that view has another
    // type.
    this.container = (FrameLayout) bindings[0];
    this.container.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A single bit is enough, because executeBindings ignores which bit is set.
      this.mDirtyFlags = 1L;
    }

    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any variable id and stores nothing.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }

  @Override
  protected void executeBindings() {
    // There is nothing to apply, so clearing the flags is all that makes hasPendingBindings return
    // false.
    synchronized (this) {
      this.mDirtyFlags = 0L;
    }
  }
}
