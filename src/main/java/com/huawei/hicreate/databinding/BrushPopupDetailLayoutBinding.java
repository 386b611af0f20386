/*
 * Holds typed references to the views of the brush detail popup: a drawing surface, a pager, style
 * and colour lists, size, opacity and spacing seek bars, selectors, and toolbar buttons. It also
 * declares six bindable variables whose abstract setters a concrete subclass implements. The class
 * has no inflate method and no getters for the variables, so instances come from the generated
 * subclass, and callers change the state only through the setters.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.hicreate.app.brush.view.BrushPopupDetailLayout;
import com.huawei.hicreate.app.brush.view.BrushSurfaceView;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public abstract class BrushPopupDetailLayoutBinding extends ViewDataBinding {
    @NonNull
    public final HiCreateSelector colorSelector;

    @NonNull
    public final HiCreateSelector sizeSelector;

    /**
     * Its type is the popup's own custom view class, so callers get its API without a cast.
     */
    @NonNull
    public final BrushPopupDetailLayout detailLayout;

    @NonNull
    public final HwImageView backButton;

    @NonNull
    public final HwImageView closeButton;

    @NonNull
    public final HwImageView resetButton;

    @NonNull
    public final HiCreateSeekBar opacitySeekBar;

    @NonNull
    public final RelativeLayout opacityPanel;

    @NonNull
    public final BrushSurfaceView brushSurface;

    @NonNull
    public final View divider;

    @NonNull
    public final HwImageView zoomOutButton;

    /**
     * Filled from the constructor parameter named recyclerView.
     */
    @NonNull
    public final RecyclerView colorList;

    @NonNull
    public final HwImageView zoomInButton;

    @NonNull
    public final RelativeLayout colorPanel;

    @NonNull
    public final HwImageView settingsButton;

    @NonNull
    public final ViewPager2 pagerView;

    @NonNull
    public final HiCreateSeekBar spacingSeekBar;

    @NonNull
    public final LinearLayout toolbarLayout;

    @NonNull
    public final HwTextView titleView;

    @NonNull
    public final View shadowView;

    /**
     * This list is an HwRecyclerView, while colorList is a plain RecyclerView.
     */
    @NonNull
    public final HwRecyclerView styleList;

    @NonNull
    public final HiCreateSeekBar sizeSeekBar;

    @NonNull
    public final RelativeLayout sizePanel;

    @NonNull
    public final LinearLayout bottomLayout;

    /**
     * These six fields are protected, so only the subclass reads them when it applies values to
     * the views. Each may be null, because every setter accepts null.
     */
    @Bindable
    protected Integer mBrushSize;

    @Bindable
    protected Integer mBrushOpacity;

    @Bindable
    protected Boolean mPanelExpanded;

    @Bindable
    protected Boolean mBrushVisible;

    @Bindable
    protected Integer mColorIndex;

    @Bindable
    protected Boolean mEraserMode;

    /**
     * The parameter order differs from the field order, so the subclass must pass views in exactly
     * this order. Swapping two arguments of the same type, such as the three seek bars or the
     * several HwImageView buttons, still compiles but wires the wrong view to a field.
     */
    protected BrushPopupDetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            HwImageView backButton, ViewPager2 pagerView, HwImageView closeButton,
                                            BrushSurfaceView brushSurface, HwImageView zoomInButton,
                                            HwImageView zoomOutButton, HwTextView titleView,
                                            HiCreateSelector colorSelector, HiCreateSelector sizeSelector,
                                            LinearLayout toolbarLayout, HwImageView settingsButton,
                                            RecyclerView recyclerView, RelativeLayout sizePanel,
                                            HwImageView resetButton, HiCreateSeekBar sizeSeekBar,
                                            HiCreateSeekBar opacitySeekBar, RelativeLayout opacityPanel,
                                            BrushPopupDetailLayout detailLayout, View divider,
                                            View shadowView, HwRecyclerView styleList,
                                            RelativeLayout colorPanel, LinearLayout bottomLayout,
                                            HiCreateSeekBar spacingSeekBar) {
        // Passes the observable field count on to the base class, which sizes its change listeners
        // from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.colorSelector = colorSelector;
        this.sizeSelector = sizeSelector;
        this.detailLayout = detailLayout;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.resetButton = resetButton;
        this.opacitySeekBar = opacitySeekBar;
        this.opacityPanel = opacityPanel;
        this.brushSurface = brushSurface;
        this.divider = divider;
        this.zoomOutButton = zoomOutButton;
        this.colorList = recyclerView;
        this.zoomInButton = zoomInButton;
        this.colorPanel = colorPanel;
        this.settingsButton = settingsButton;
        this.pagerView = pagerView;
        this.spacingSeekBar = spacingSeekBar;
        this.toolbarLayout = toolbarLayout;
        this.titleView = titleView;
        this.shadowView = shadowView;
        this.styleList = styleList;
        this.sizeSeekBar = sizeSeekBar;
        this.sizePanel = sizePanel;
        this.bottomLayout = bottomLayout;
    }

    /**
     * Accepts null. Mode 0 hides the sketchpad and mode 3 selects the compact popup.
     */
    public abstract void setMode(@Nullable Integer mode);

    /**
     * Accepts null.
     */
    public abstract void setBrushOpacity(@Nullable Integer brushOpacity);

    /**
     * Accepts null.
     */
    public abstract void setPanelExpanded(@Nullable Boolean panelExpanded);

    /**
     * Accepts null.
     */
    public abstract void setBrushVisible(@Nullable Boolean brushVisible);

    /**
     * Takes the title's maximum width in pixels, used in the full-size popup.
     */
    public abstract void setColorIndex(@Nullable Integer colorIndex);

    /**
     * Accepts null.
     */
    public abstract void setEraserMode(@Nullable Boolean eraserMode);
}
