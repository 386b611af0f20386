/*
 * Declares the bound views and four nullable bindable values of a brush home popup layout, and
 * leaves the setters to a subclass. The constructor passes the binding component, the root and the
 * local field count to ViewDataBinding, then assigns each view reference once. So every view field
 * is final and already set before any setter can run.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.app.brush.BrushItemTouchView;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public abstract class BrushPopupHomeLayoutBinding extends ViewDataBinding {
  /**
   * Nullable boxed values kept for the layout's binding expressions; the setters below take them
   * as nullable too.
   */
  @Bindable
  protected Integer mMode;

  @Bindable
  protected Boolean mShowSettings;

  @Bindable
  protected Boolean mPinned;

  @Bindable
  protected Boolean mNewBrush;

  @NonNull
  public final HwImageView backImage;

  @NonNull
  public final HwImageView addImage;

  @NonNull
  public final HwImageView pinImage;

  @NonNull
  public final HwImageView closeImage;

  @NonNull
  public final BrushItemTouchView touchView;

  @NonNull
  public final HwTextView titleText;

  @NonNull
  public final HwRecyclerView brushList;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView attrList;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View divider;

  public abstract void setShowSettings(@Nullable Boolean showSettings);

  public abstract void setPinned(@Nullable Boolean pinned);

  public abstract void setNewBrush(@Nullable Boolean newBrush);

  public abstract void setMode(@Nullable Integer mode);

  protected BrushPopupHomeLayoutBinding(Object bindingComponent, View uiRoot, int localFieldCount,
      HwImageView backImage, HwImageView addImage, HwImageView pinImage,
      HwImageView closeImage, BrushItemTouchView touchView, HwTextView titleText,
      HwRecyclerView brushList, ConstraintLayout rootLayout, RecyclerView attrList,
      Guideline guideline, TextView hintText, View divider) {
      // localFieldCount tells ViewDataBinding how many observable fields the subclass tracks, and
      // the base class must be built before any view field is assigned.
      super(bindingComponent, uiRoot, localFieldCount);
     this.backImage=backImage;
     this.addImage=addImage;
     this.pinImage=pinImage;
     this.closeImage=closeImage;
     this.touchView=touchView;
     this.titleText=titleText;
     this.brushList=brushList;
     this.rootLayout=rootLayout;
     this.attrList=attrList;
     this.guideline=guideline;
     this.hintText=hintText;
     this.divider=divider;
   }
}
