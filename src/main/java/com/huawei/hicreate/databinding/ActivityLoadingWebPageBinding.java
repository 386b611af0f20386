/*
 * Declares the view fields and three bindable flags for a loading web page layout. The flag
 * setters are left to a subclass, which applies the flags to the views. The static inflate methods
 * build the layout through the data binding library and return the concrete binding typed as this
 * class.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public abstract class ActivityLoadingWebPageBinding extends ViewDataBinding {
  @NonNull
  public final HwProgressBar loadingProgressBar;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final HwTextView messageText;

  @NonNull
  public final HwButton stopButton;

  @NonNull
  public final HwColumnLinearLayout contentLayout;

  @NonNull
  public final WebView webView;

  /**
   * Each protected flag holds the last value given to its setter; the subclass reads it when it
   * rebinds.
   */
  @Bindable
  protected boolean largeMargin;

  @Bindable
  protected boolean showMessage;

  @Bindable
  protected boolean showProgress;

  protected ActivityLoadingWebPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwProgressBar loadingProgressBar, ConstraintLayout rootLayout, HwTextView messageText,
      HwButton stopButton, HwColumnLinearLayout contentLayout, WebView webView) {
    // _localFieldCount is the number of observable fields the binding watches; the concrete
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingProgressBar = loadingProgressBar;
    this.rootLayout = rootLayout;
    this.messageText = messageText;
    this.stopButton = stopButton;
    this.contentLayout = contentLayout;
    this.webView = webView;
  }

  public abstract void setLargeMargin(boolean largeMargin);

  public abstract void setShowMessage(boolean showMessage);

  public abstract void setShowProgress(boolean showProgress);

  @NonNull
  public static ActivityLoadingWebPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the app's default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoadingWebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<ActivityLoadingWebPageBinding>inflateInternal(inflater, R.layout.activity_loading_web_page, null, false, component);
  }
}
