/*
 * Declares the binding type for the drawing-guide popup: a bindable DrawingGuideModel set through
 * the abstract setter, plus a selector view and the included symmetry layout's own binding as
 * public final fields. The constructor forwards the local observable-field count to
 * ViewDataBinding before storing the two views.
 */
package com.huawei.hicreate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.nativelib.dataengine.DrawingGuideModel;

public abstract class LayoutDrawingGuidePopupBinding extends ViewDataBinding {
  // Field Variables and setters
  @androidx.databinding.Bindable
  protected DrawingGuideModel mDrawingGuideModel;
  public abstract void setDrawingGuideModel(@Nullable DrawingGuideModel DrawingGuideModel);

  // Member Variables
  @NonNull final public com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector bigCategorySelector;
  @NonNull final public com.huawei.hicreate.databinding.LayoutDrawingGuideSymmetryBinding symmetryLayout;
  protected LayoutDrawingGuidePopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
  com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector bigCategorySelector
  ,  com.huawei.hicreate.databinding.LayoutDrawingGuideSymmetryBinding symmetryLayout
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bigCategorySelector = bigCategorySelector;
    this.symmetryLayout = symmetryLayout;
  }

}
