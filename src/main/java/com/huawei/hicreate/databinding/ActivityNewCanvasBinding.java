/*
 * Declares references to the views of a new canvas layout and one bindable flag, canvasEnabled,
 * whose setter a subclass implements. A subclass passes every view in the parameter order of the
 * protected constructor, which differs from the order in which the fields are declared. The
 * constructor stores each view in its final field. The static inflate methods build the layout
 * through the data binding library and return it typed as this class.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwedittext.widget.HwEditText;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwscrollview.widget.HwScrollView;
import com.huawei.uikit.hwspinner.widget.HwSpinner;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import huawei.android.widget.HwToolbar;

public abstract class ActivityNewCanvasBinding extends ViewDataBinding {
  @NonNull
  public final HwImageView colorIcon;

  @NonNull
  public final ConstraintLayout brushPanel;

  @NonNull
  public final ConstraintLayout sizePanel;

  @NonNull
  public final HwTextView opacityLabel;

  /**
   * Several fields share a widget type (HwEditText, HwRecyclerView, TextView, View). A subclass
   * that passes two of them in swapped positions still compiles, so only the parameter order keeps
   * them apart.
   */
  @NonNull
  public final HwEditText nameInput;

  @NonNull
  public final HwRecyclerView layersList;

  @NonNull
  public final HwTextView layerLabel;

  @NonNull
  public final HwButton saveButton;

  @NonNull
  public final TextView sizeLabel;

  @NonNull
  public final HwEditText descInput;

  /**
   * Typed as plain View, so only View methods are available through this field without a cast.
   */
  @NonNull
  public final View gridDivider;

  @NonNull
  public final LinearLayout layerContainer;

  @NonNull
  public final TextView zoomLabel;

  @NonNull
  public final LinearLayout shapeContainer;

  @NonNull
  public final ConstraintLayout strokePanel;

  @NonNull
  public final TextView strokeLabel;

  @NonNull
  public final HwImageView penIcon;

  @NonNull
  public final ConstraintLayout fillPanel;

  @NonNull
  public final HwTextView fillLabel;

  @NonNull
  public final HwTextView borderLabel;

  @NonNull
  public final LinearLayout previewContainer;

  @NonNull
  public final View previewDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final HwRecyclerView filterList;

  @NonNull
  public final HwRecyclerView effectList;

  @NonNull
  public final View topSpacer;

  @NonNull
  public final View bottomSpacer;

  @NonNull
  public final HwScrollView scrollContent;

  @NonNull
  public final LinearLayout toolsContainer;

  @NonNull
  public final TextView widthLabel;

  @NonNull
  public final TextView heightLabel;

  @NonNull
  public final HwEditText commentInput;

  @NonNull
  public final TextView cropLabel;

  @NonNull
  public final HwTextView rotateLabel;

  @NonNull
  public final HwTextView flipLabel;

  @NonNull
  public final HwSpinner spinnerMode;

  @NonNull
  public final TextView dimensionLabel;

  @NonNull
  public final HwToolbar toolBar;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final ConstraintLayout toolsPanel;

  @NonNull
  public final HwButton undoButton;

  @NonNull
  public final HwEditText titleInput;

  /**
   * Holds the last value given to setCanvasEnabled. It is protected so the subclass can read it
   * when binding.
   */
  @Bindable
  protected boolean canvasEnabled;

  /**
   * The parameter order is the contract with subclasses. It starts with dividerTop, toolsPanel,
   * undoButton and titleInput, which are the last four fields declared.
   */
  protected ActivityNewCanvasBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerTop, ConstraintLayout toolsPanel, HwButton undoButton, HwEditText titleInput,
      HwImageView colorIcon, ConstraintLayout brushPanel, ConstraintLayout sizePanel,
      HwTextView opacityLabel, HwEditText nameInput, HwRecyclerView layersList,
      HwTextView layerLabel, HwButton saveButton, TextView sizeLabel, HwEditText descInput,
      View gridDivider, LinearLayout layerContainer, TextView zoomLabel, LinearLayout shapeContainer,
      ConstraintLayout strokePanel, TextView strokeLabel, HwImageView penIcon,
      ConstraintLayout fillPanel, HwTextView fillLabel, HwTextView borderLabel,
      LinearLayout previewContainer, View previewDivider, View bottomDivider,
      HwRecyclerView filterList, HwRecyclerView effectList, View topSpacer, View bottomSpacer,
      HwScrollView scrollContent, LinearLayout toolsContainer, TextView widthLabel,
      TextView heightLabel, HwEditText commentInput, TextView cropLabel, HwTextView rotateLabel,
      HwTextView flipLabel, HwSpinner spinnerMode, TextView dimensionLabel, HwToolbar toolBar) {
    // _localFieldCount tells the parent how many observable fields the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerTop = dividerTop;
    this.toolsPanel = toolsPanel;
    this.undoButton = undoButton;
    this.titleInput = titleInput;
    this.colorIcon = colorIcon;
    this.brushPanel = brushPanel;
    this.sizePanel = sizePanel;
    this.opacityLabel = opacityLabel;
    this.nameInput = nameInput;
    this.layersList = layersList;
    this.layerLabel = layerLabel;
    this.saveButton = saveButton;
    this.sizeLabel = sizeLabel;
    this.descInput = descInput;
    this.gridDivider = gridDivider;
    this.layerContainer = layerContainer;
    this.zoomLabel = zoomLabel;
    this.shapeContainer = shapeContainer;
    this.strokePanel = strokePanel;
    this.strokeLabel = strokeLabel;
    this.penIcon = penIcon;
    this.fillPanel = fillPanel;
    this.fillLabel = fillLabel;
    this.borderLabel = borderLabel;
    this.previewContainer = previewContainer;
    this.previewDivider = previewDivider;
    this.bottomDivider = bottomDivider;
    this.filterList = filterList;
    this.effectList = effectList;
    this.topSpacer = topSpacer;
    this.bottomSpacer = bottomSpacer;
    this.scrollContent = scrollContent;
    this.toolsContainer = toolsContainer;
    this.widthLabel = widthLabel;
    this.heightLabel = heightLabel;
    this.commentInput = commentInput;
    this.cropLabel = cropLabel;
    this.rotateLabel = rotateLabel;
    this.flipLabel = flipLabel;
    this.spinnerMode = spinnerMode;
    this.dimensionLabel = dimensionLabel;
    this.toolBar = toolBar;
  }

  /**
   * The subclass decides how this flag reaches the views.
   */
  public abstract void setCanvasEnabled(boolean canvasEnabled);

  @NonNull
  public static ActivityNewCanvasBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the app's default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewCanvasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller must add the root view to a
    // container itself.
    return ViewDataBinding.<ActivityNewCanvasBinding>inflateInternal(inflater, R.layout.activity_new_canvas, null, false, component);
  }
}
