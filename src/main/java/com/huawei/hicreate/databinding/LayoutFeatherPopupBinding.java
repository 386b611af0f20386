/*
 * Declares the feather popup binding type: a bindable nullable Integer progress set through the
 * abstract setProgress, and the seek bar exposed as a public final field.
 */
package com.huawei.hicreate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutFeatherPopupBinding extends ViewDataBinding {
  // Field Variables and setters
  @androidx.databinding.Bindable
  protected Integer mProgress;
  public abstract void setProgress(@Nullable Integer Progress);

  // Member Variables
  @NonNull final public com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar seekBar;
  protected LayoutFeatherPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
  com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar seekBar
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekBar = seekBar;
  }

}
