/*
 * Declares the AI draft layout's binding: forty-one view fields and six bindable values. The
 * constructor passes the binding component, root and local field count to ViewDataBinding and then
 * stores every view in parameter order. The value setters are abstract, so a subclass decides how
 * each value is kept and how it reaches the views.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;

public abstract class LayoutAiDraftBinding extends ViewDataBinding {

  /**
   * Every view field is final and assigned once in the constructor, so a binding instance keeps
   * pointing at the views it was created with for its whole life.
   */
  @NonNull
  public final HwImageView draftCoverImage;

  @NonNull
  public final HwImageView draftIconLeft;

  @NonNull
  public final TextView draftTitleText;

  @NonNull
  public final TextView draftSubtitleText;

  @NonNull
  public final HwImageView draftCloseIcon;

  @NonNull
  public final FrameLayout draftCoverFrame;

  @NonNull
  public final FrameLayout draftPlayFrame;

  @NonNull
  public final FrameLayout draftProgressFrame;

  @NonNull
  public final HwImageView draftImageTop;

  @NonNull
  public final HwImageView draftImageBottom;

  @NonNull
  public final HwImageView draftOverlayIcon;

  @NonNull
  public final HwImageView draftMaskImage;

  @NonNull
  public final HwImageView draftShadowImage;

  @NonNull
  public final HwImageView draftBadgeIcon;

  @NonNull
  public final HwImageView draftCornerIcon;

  @NonNull
  public final HwImageView draftStickerImage;

  @NonNull
  public final HwImageView draftFilterIcon;

  @NonNull
  public final HwImageView draftEffectIcon;

  @NonNull
  public final HwImageView draftTextureImage;

  @NonNull
  public final HwImageView draftBorderImage;

  @NonNull
  public final HwImageView draftLogoImage;

  @NonNull
  public final HwImageView draftWatermarkImage;

  @NonNull
  public final HwImageView draftHintIcon;

  @NonNull
  public final HwImageView draftArrowIcon;

  @NonNull
  public final LinearLayout draftActionRow;

  @NonNull
  public final LinearLayout draftFooterRow;

  @NonNull
  public final HwProgressBar draftLoadingBar;

  @NonNull
  public final HwProgressBar draftUploadBar;

  @NonNull
  public final TextView draftErrorText;

  @NonNull
  public final RelativeLayout draftContentLayout;

  @NonNull
  public final LinearLayout draftButtonRow;

  @NonNull
  public final TextView draftHintText;

  @NonNull
  public final FrameLayout draftBannerFrame;

  @NonNull
  public final FrameLayout draftOverlayFrame;

  @NonNull
  public final FrameLayout draftFooterFrame;

  /**
   * Typed as plain View, so only View methods are available on the divider without a cast.
   */
  @NonNull
  public final View draftDividerView;

  @NonNull
  public final FrameLayout draftToolbarFrame;

  @NonNull
  public final TextView draftLabelText;

  @NonNull
  public final TextView draftCaptionText;

  @NonNull
  public final TextView draftCountText;

  @NonNull
  public final TextView draftTimeText;

  @Bindable
  protected Boolean showDraftCover;

  @Bindable
  protected Boolean showDraftProgress;

  @Bindable
  protected Boolean isDraftLoading;

  @Bindable
  protected Boolean showDraftError;

  /**
   * A primitive int, so unlike the Boolean properties it starts at 0 rather than null.
   */
  @Bindable
  protected int draftProgressValue;

  @Bindable
  protected Boolean draftCoverFlag;

  /**
   * Many neighbouring parameters share a type, mostly HwImageView or TextView, so passing two of
   * them in swapped order still compiles but puts each view into the other's field.
   */
  protected LayoutAiDraftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwImageView draftCoverImage, HwImageView draftIconLeft, TextView draftTitleText,
      TextView draftSubtitleText, HwImageView draftCloseIcon, FrameLayout draftCoverFrame,
      FrameLayout draftPlayFrame, FrameLayout draftProgressFrame, HwImageView draftImageTop,
      HwImageView draftImageBottom, HwImageView draftOverlayIcon, HwImageView draftMaskImage,
      HwImageView draftShadowImage, HwImageView draftBadgeIcon, HwImageView draftCornerIcon,
      HwImageView draftStickerImage, HwImageView draftFilterIcon, HwImageView draftEffectIcon,
      HwImageView draftTextureImage, HwImageView draftBorderImage, HwImageView draftLogoImage,
      HwImageView draftWatermarkImage, HwImageView draftHintIcon, HwImageView draftArrowIcon,
      LinearLayout draftActionRow, LinearLayout draftFooterRow, HwProgressBar draftLoadingBar,
      HwProgressBar draftUploadBar, TextView draftErrorText, RelativeLayout draftContentLayout,
      LinearLayout draftButtonRow, TextView draftHintText, FrameLayout draftBannerFrame,
      FrameLayout draftOverlayFrame, FrameLayout draftFooterFrame, View draftDividerView,
      FrameLayout draftToolbarFrame, TextView draftLabelText, TextView draftCaptionText,
      TextView draftCountText, TextView draftTimeText) {
    // The superclass must be built first; _localFieldCount tells ViewDataBinding how many
    // observable fields it has to track for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.draftCoverImage = draftCoverImage;
    this.draftIconLeft = draftIconLeft;
    this.draftTitleText = draftTitleText;
    this.draftSubtitleText = draftSubtitleText;
    this.draftCloseIcon = draftCloseIcon;
    this.draftCoverFrame = draftCoverFrame;
    this.draftPlayFrame = draftPlayFrame;
    this.draftProgressFrame = draftProgressFrame;
    this.draftImageTop = draftImageTop;
    this.draftImageBottom = draftImageBottom;
    this.draftOverlayIcon = draftOverlayIcon;
    this.draftMaskImage = draftMaskImage;
    this.draftShadowImage = draftShadowImage;
    this.draftBadgeIcon = draftBadgeIcon;
    this.draftCornerIcon = draftCornerIcon;
    this.draftStickerImage = draftStickerImage;
    this.draftFilterIcon = draftFilterIcon;
    this.draftEffectIcon = draftEffectIcon;
    this.draftTextureImage = draftTextureImage;
    this.draftBorderImage = draftBorderImage;
    this.draftLogoImage = draftLogoImage;
    this.draftWatermarkImage = draftWatermarkImage;
    this.draftHintIcon = draftHintIcon;
    this.draftArrowIcon = draftArrowIcon;
    this.draftActionRow = draftActionRow;
    this.draftFooterRow = draftFooterRow;
    this.draftLoadingBar = draftLoadingBar;
    this.draftUploadBar = draftUploadBar;
    this.draftErrorText = draftErrorText;
    this.draftContentLayout = draftContentLayout;
    this.draftButtonRow = draftButtonRow;
    this.draftHintText = draftHintText;
    this.draftBannerFrame = draftBannerFrame;
    this.draftOverlayFrame = draftOverlayFrame;
    this.draftFooterFrame = draftFooterFrame;
    this.draftDividerView = draftDividerView;
    this.draftToolbarFrame = draftToolbarFrame;
    this.draftLabelText = draftLabelText;
    this.draftCaptionText = draftCaptionText;
    this.draftCountText = draftCountText;
    this.draftTimeText = draftTimeText;
  }

  /**
   * Accepts null, which is also the value the backing field holds before any call.
   */
  public abstract void setShowDraftCover(@Nullable Boolean showDraftCover);

  public abstract void setShowDraftProgress(@Nullable Boolean showDraftProgress);

  @Nullable
  public Boolean getShowDraftProgress() {
    return isDraftLoading;
  }

  public abstract void setDraftLoading(@Nullable Boolean isDraftLoading);

  public abstract void setShowDraftError(@Nullable Boolean showDraftError);

  @Nullable
  public Boolean getShowDraftError() {
    return showDraftProgress;
  }

  /**
   * Takes a primitive int, so the progress cannot be reset to null the way the Boolean setters
   * allow.
   */
  public abstract void setDraftProgressValue(int draftProgressValue);

  public abstract void setShowDraftTitle(@Nullable Boolean showDraftTitle);
}
