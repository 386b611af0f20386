/*
 * Binds a brush popup's detail panel from six nullable values. Each value is set through
 * setVariable or a typed setter, which marks one bit in mDirtyFlags and requests a rebind.
 * executeBindings later reads those bits and recomputes only the affected visibilities, margins,
 * paddings, title text and drawable. The constructor takes the 28 views found by mapBindings,
 * hands most of them to the superclass fields and keeps four untyped views itself, then calls
 * invalidateAll so the first pass binds everything. Bit 0x40 is the full-rebind bit and belongs to
 * every mask checked in executeBindings. Bits above 0x40 are only set on a local copy inside
 * executeBindings, to record which branch a condition took for later steps.
 */
package com.huawei.hicreate.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.BindingAdapterUtil;

public class BrushPopupDetailLayoutBindingImpl extends BrushPopupDetailLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives views that carry only an id fixed slots 19 to 27 of the bindings array; the
        // constructor reads slots 0 to 18 as the tagged views of the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.brush_back, 19);
        sViewsWithIds.put(R.id.double_brush_selector_top, 20);
        sViewsWithIds.put(R.id.draw_board_color_list, 21);
        sViewsWithIds.put(R.id.draw_board_seekbar, 22);
        sViewsWithIds.put(R.id.rv_attrs_ll, 23);
        sViewsWithIds.put(R.id.rv_attrs, 24);
        sViewsWithIds.put(R.id.rv_attr_shadow_left, 25);
        sViewsWithIds.put(R.id.rv_attr_shadow_right, 26);
        sViewsWithIds.put(R.id.double_brush_selector_inner, 27);
    }
    // bits of the variables and expressions that still have to be bound
    private long mDirtyFlags = -1L;
    /**
     * Views with no typed field in the base class: slots 8 and 9 get start and end margins from
     * the layout mode, and slots 11 and 12 show exactly when the seek bars are hidden.
     */
    @NonNull
    private final View mboundView11;
    @NonNull
    private final View mboundView12;
    @NonNull
    private final View mboundView8;
    @NonNull
    private final View mboundView9;

    public BrushPopupDetailLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the bindings array size, tagged slots 0 to 18 plus id slots 19 to 27; sIncludes is
        // null because no binding layouts are included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private BrushPopupDetailLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[19]
            , (androidx.viewpager2.widget.ViewPager2) bindings[18]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[3]
            , (com.huawei.hicreate.app.brush.view.BrushSurfaceView) bindings[7]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[4]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[5]
            , (com.huawei.uikit.hwtextview.widget.HwTextView) bindings[2]
            , (com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector) bindings[27]
            , (com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector) bindings[20]
            , (android.widget.LinearLayout) bindings[15]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[16]
            , (com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar) bindings[22]
            , (com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar) bindings[14]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.huawei.hicreate.app.brush.view.BrushPopupDetailLayout) bindings[0]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[26]
            , (com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView) bindings[24]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[1]
            , (com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar) bindings[13]
            );
        // The layout tags that mapBindings used to locate these views are cleared once the views
        // are held; the id-only views in slots 19 to 27 are not touched.
        this.pagerView.setTag(null);
        this.closeButton.setTag(null);
        this.brushSurface.setTag(null);
        this.zoomInButton.setTag(null);
        this.zoomOutButton.setTag(null);
        this.titleView.setTag(null);
        this.toolbarLayout.setTag(null);
        this.settingsButton.setTag(null);
        this.sizePanel.setTag(null);
        this.resetButton.setTag(null);
        this.opacitySeekBar.setTag(null);
        this.opacityPanel.setTag(null);
        this.detailLayout.setTag(null);
        this.mboundView11 = (android.view.View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        this.bottomLayout.setTag(null);
        this.spacingSeekBar.setTag(null);
        // Links this binding to its root view so the binding can be looked up from the view later.
        setRootTag(root);
        // Schedules the first pass with every mask in executeBindings selected.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here, because 0x40 alone makes every guarded block in
                // executeBindings run.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-rebind bit, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // the ids are the generated BR variable ids
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A null variable passes every cast below; an object of another type throws
        // ClassCastException, while an unknown id changes nothing and returns false.
        if (23 == variableId) {
            setPanelExpanded((java.lang.Boolean) variable);
        }
        else if (60 == variableId) {
            setEraserMode((java.lang.Boolean) variable);
        }
        else if (97 == variableId) {
            setColorIndex((java.lang.Integer) variable);
        }
        else if (3 == variableId) {
            setMode((java.lang.Integer) variable);
        }
        else if (12 == variableId) {
            setBrushOpacity((java.lang.Integer) variable);
        }
        else if (36 == variableId) {
            setBrushVisible((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPanelExpanded(@Nullable Boolean Variable) {
        // Stored in mEraserMode, which executeBindings reads under bit 0x1 to choose the title
        // string; notifyPropertyChanged tells listeners of id 23 before the rebind is scheduled.
        this.mEraserMode = Variable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setEraserMode(@Nullable Boolean Variable) {
        // Stored in mBrushVisible, which drives the swapped visibility of toolbarLayout and
        // sizePanel under bit 0x2.
        this.mBrushVisible = Variable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public void setMode(@Nullable Integer Variable) {
        // Stored in mColorIndex; bit 0x8 makes the whole layout-mode block recompute, as well as
        // the title width.
        this.mColorIndex = Variable;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setBrushOpacity(@Nullable Integer Variable) {
        // Bit 0x10 makes only the pager position update.
        this.mBrushOpacity = Variable;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setColorIndex(@Nullable Integer Variable) {
        // Stored in mBrushSize; bit 0x4 alone recomputes only the title width.
        this.mBrushSize = Variable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }
    @Override
    public void setBrushVisible(@Nullable Boolean Variable) {
        // Stored in mPanelExpanded, which decides under bit 0x20 whether the seek bars or the
        // separators show.
        this.mPanelExpanded = Variable;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass marks its
        // bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once, so one pass works from one set of values.
        java.lang.Boolean eraserMode = mEraserMode;
        java.lang.Boolean brushVisible = mBrushVisible;
        java.lang.Integer brushSize = mBrushSize;
        java.lang.Integer colorIndex = mColorIndex;
        java.lang.Integer brushOpacity = mBrushOpacity;
        java.lang.Boolean panelExpanded = mPanelExpanded;
        // These defaults are only written to views under the same mask that computes them, so a
        // skipped block never resets a view.
        java.lang.String titleText = null;
        int toolbarLayoutVisibility = 0;
        int sizePanelVisibility = 0;
        int colorIndexValue = 0;
        boolean isLittle = false;
        int surfaceVisibility = 0;
        int littleGoneVisibility = 0;
        Drawable pinDrawable = null;
        float pagerPaddingTop = 0;
        float closeButtonMarginStart = 0;
        float zoomInMarginStart = 0;
        float zoomOutMarginStart = 0;
        float opacityPanelMarginTop = 0;
        float detailPaddingTop = 0;
        float detailPaddingBottom = 0;
        float leftSeparatorMargin = 0;
        float rightSeparatorMargin = 0;
        float rightDividerPadding = 0;

        if ((dirtyFlags & 0x41L) != 0) {
            // safeUnbox turns null into false, so a null value shows the brush_setting title and
            // true shows brush_new.
            boolean eraserModeValue = androidx.databinding.ViewDataBinding.safeUnbox(eraserMode);
            if ((dirtyFlags & 0x41L) != 0) {
                if (eraserModeValue) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            titleText = eraserModeValue ? this.titleView.getResources().getString(R.string.brush_new)
                    : this.titleView.getResources().getString(R.string.brush_setting);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // Null counts as false, which shows toolbarLayout and hides sizePanel; true swaps the
            // two.
            boolean brushVisibleValue = androidx.databinding.ViewDataBinding.safeUnbox(brushVisible);
            if ((dirtyFlags & 0x42L) != 0) {
                if (brushVisibleValue) {
                    dirtyFlags |= 0x100000L | 0x4000000000000L;
                } else {
                    dirtyFlags |= 0x80000L | 0x2000000000000L;
                }
            }
            toolbarLayoutVisibility = brushVisibleValue ? View.GONE : View.VISIBLE;
            sizePanelVisibility = brushVisibleValue ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x4cL) != 0) {
            // Runs when bit 0x8 or bit 0x4 is dirty, because both the layout values and the title
            // width depend on colorIndexValue; null unboxes to 0.
            colorIndexValue = androidx.databinding.ViewDataBinding.safeUnbox(colorIndex);
            if ((dirtyFlags & 0x48L) != 0) {
                boolean hasColorIndex = colorIndexValue != 0;
                if ((dirtyFlags & 0x48L) != 0) {
                    if (hasColorIndex) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // A value of 0 hides both brushSurface and detailLayout; any other value shows
                // them.
                surfaceVisibility = hasColorIndex ? View.VISIBLE : View.GONE;
            }
            // index 3 shows the small popup
            isLittle = colorIndexValue == 3;
            if ((dirtyFlags & 0x48L) != 0) {
                if (isLittle) {
                    dirtyFlags |= 0x100L | 0x1000L | 0x10000L | 0x400000L | 0x4000000L | 0x10000000L | 0x40000000L
                            | 0x100000000L | 0x400000000L | 0x1000000000L | 0x4000000000L | 0x10000000000L
                            | 0x40000000000L | 0x10000000000000L;
                } else {
                    // Of these bits, 0x80 and 0x8000 are read again below, so the opacity-panel
                    // margin block only runs in a pass that chose the non-little layout.
                    dirtyFlags |= 0x80L | 0x800L | 0x8000L | 0x200000L | 0x2000000L | 0x8000000L | 0x20000000L
                            | 0x80000000L | 0x200000000L | 0x800000000L | 0x2000000000L | 0x8000000000L
                            | 0x20000000000L | 0x8000000000000L;
                }
            }
            // Bit 0x200000000000 marks that the title width comes from mBrushSize. It is also set
            // when only bit 0x4 is dirty, so a new size alone re-reads mBrushSize while the layout
            // values stay untouched.
            if ((dirtyFlags & 0x4cL) != 0) {
                if (isLittle) {
                    dirtyFlags |= 0x400000000000L;
                } else {
                    dirtyFlags |= 0x200000000000L;
                }
            }
            if ((dirtyFlags & 0x48L) != 0) {
                // Each dimension is looked up on the view it will be applied to, as a pixel value
                // from getDimension. For example, with colorIndexValue 3 the detail layout gets
                // elementsMarginL top and dimen_4dp bottom padding; otherwise it gets dimen_42dp
                // top and no bottom padding.
                pagerPaddingTop = isLittle ? this.pagerView.getResources().getDimension(R.dimen.dimen_0_point_5dp)
                        : this.pagerView.getResources().getDimension(R.dimen.elementsMarginTiny);
                leftSeparatorMargin = isLittle ? this.mboundView8.getResources().getDimension(R.dimen.no_margin)
                        : this.mboundView8.getResources().getDimension(R.dimen.elementsMarginM);
                detailPaddingBottom = isLittle ? this.detailLayout.getResources().getDimension(R.dimen.dimen_4dp)
                        : this.detailLayout.getResources().getDimension(R.dimen.no_margin);
                detailPaddingTop = isLittle ? this.detailLayout.getResources().getDimension(R.dimen.elementsMarginL)
                        : this.detailLayout.getResources().getDimension(R.dimen.dimen_42dp);
                zoomInMarginStart = isLittle ? this.zoomInButton.getResources().getDimension(R.dimen.elementsMarginTiny)
                        : this.zoomInButton.getResources().getDimension(R.dimen.elementsMarginM);
                rightSeparatorMargin = isLittle ? this.mboundView9.getResources().getDimension(R.dimen.no_margin)
                        : this.mboundView9.getResources().getDimension(R.dimen.elementsMarginM);
                closeButtonMarginStart = isLittle ? this.closeButton.getResources().getDimension(R.dimen.elementsMarginTiny)
                        : this.closeButton.getResources().getDimension(R.dimen.elementsMarginM);
                // The little layout hides settingsButton and resetButton.
                littleGoneVisibility = isLittle ? View.GONE : View.VISIBLE;
                opacityPanelMarginTop = isLittle ? this.opacityPanel.getResources().getDimension(R.dimen.no_margin)
                        : this.opacityPanel.getResources().getDimension(R.dimen.elementsMarginXL);
                zoomOutMarginStart = isLittle ? this.zoomOutButton.getResources().getDimension(R.dimen.elementsMarginTiny)
                        : this.zoomOutButton.getResources().getDimension(R.dimen.elementsMarginM);
                rightDividerPadding = isLittle ? this.bottomLayout.getResources().getDimension(R.dimen.elementsMarginS)
                        : this.bottomLayout.getResources().getDimension(R.dimen.elementsMarginXXXL);
                // The little layout shows ic_unpin on closeButton; every other value shows ic_pin.
                pinDrawable = isLittle ? AppCompatResources.getDrawable(this.closeButton.getContext(), R.drawable.ic_unpin)
                        : AppCompatResources.getDrawable(this.closeButton.getContext(), R.drawable.ic_pin);
            }
        }
        // The pager position follows mBrushOpacity only when bit 0x10 or 0x40 is dirty; null gives
        // position 0.
        int pagerItem = (dirtyFlags & 0x50L) != 0 ? androidx.databinding.ViewDataBinding.safeUnbox(brushOpacity) : 0;
        int seekBarVisibility = 0;
        int separatorVisibility = 0;
        if ((dirtyFlags & 0x60L) != 0) {
            boolean panelExpandedValue = androidx.databinding.ViewDataBinding.safeUnbox(panelExpanded);
            if ((dirtyFlags & 0x60L) != 0) {
                if (panelExpandedValue) {
                    dirtyFlags |= 0x40000L | 0x100000000000L;
                } else {
                    dirtyFlags |= 0x20000L | 0x80000000000L;
                }
            }
            // The seek bars and the two separator views always take opposite visibilities; null
            // counts as collapsed, which shows the separators.
            seekBarVisibility = panelExpandedValue ? View.VISIBLE : View.GONE;
            separatorVisibility = panelExpandedValue ? View.GONE : View.VISIBLE;
        }
        int brushSizeValue = 0;
        // Stays 0 in the little layout, whose title width comes from a dimension instead.
        if ((dirtyFlags & 0x200000000000L) != 0) {
            brushSizeValue = androidx.databinding.ViewDataBinding.safeUnbox(brushSize);
        }
        float opacityPanelMarginEnd = 0;
        float iconMarginStart = 0;
        // Only colorIndexValue 1 gives the opacity panel nonzero margins here: start
        // icon_width_small and end elementsMarginXXXL. Any other non-little value leaves both
        // margins at 0.
        if ((dirtyFlags & 0x8080L) != 0) {
            boolean isFirstIndex = colorIndexValue == 1;
            if ((dirtyFlags & 0x80L) != 0) {
                if (isFirstIndex) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 0x8000L) != 0) {
                if (isFirstIndex) {
                    dirtyFlags |= 0x1000000000000L;
                } else {
                    dirtyFlags |= 0x800000000000L;
                }
            }
            if ((dirtyFlags & 0x80L) != 0 && isFirstIndex) {
                opacityPanelMarginEnd = this.opacityPanel.getResources().getDimension(R.dimen.elementsMarginXXXL);
            }
            if ((dirtyFlags & 0x8000L) != 0 && isFirstIndex) {
                iconMarginStart = this.opacityPanel.getResources().getDimension(R.dimen.icon_width_small);
            }
        }
        // Nonzero exactly when the layout-mode values were computed above in this pass.
        long layoutFlags = dirtyFlags & 0x48L;
        float opacityPanelMarginStart = 0;
        if (layoutFlags != 0) {
            // The little layout overrides both opacity margins with no_margin. Trace:
            // colorIndexValue 3 gives no_margin on both sides, 1 gives icon_width_small and
            // elementsMarginXXXL, and 2 gives 0 and 0.
            if (isLittle) {
                opacityPanelMarginEnd = this.opacityPanel.getResources().getDimension(R.dimen.no_margin);
            }
            opacityPanelMarginStart = isLittle ? this.opacityPanel.getResources().getDimension(R.dimen.no_margin)
                    : iconMarginStart;
        } else {
            opacityPanelMarginEnd = 0;
        }
        long titleWidthFlags = dirtyFlags & 0x4cL;
        int titleMaxWidth = 0;
        if (titleWidthFlags != 0) {
            if (isLittle) {
                // The little width is truncated to whole pixels for setMaxWidth; otherwise the raw
                // mBrushSize value is used as the pixel width, and 0 when it is null.
                titleMaxWidth = (int) this.titleView.getResources().getDimension(R.dimen.brush_small_popup_little_width);
            } else {
                titleMaxWidth = brushSizeValue;
            }
        }

        if ((dirtyFlags & 0x50L) != 0) {
            BindingAdapterUtil.setBindPosition(this.pagerView, pagerItem);
        }
        // Applies every layout-mode value together; a change to any other variable leaves these
        // views as they were.
        if (layoutFlags != 0) {
            ViewBindingAdapter.setPaddingTop(this.pagerView, pagerPaddingTop);
            BindingAdapterUtil.setLayoutMarginStart(this.closeButton, closeButtonMarginStart);
            ImageViewBindingAdapter.setImageDrawable(this.closeButton, pinDrawable);
            this.brushSurface.setVisibility(surfaceVisibility);
            BindingAdapterUtil.setLayoutMarginStart(this.zoomInButton, zoomInMarginStart);
            BindingAdapterUtil.setLayoutMarginStart(this.zoomOutButton, zoomOutMarginStart);
            this.settingsButton.setVisibility(littleGoneVisibility);
            this.resetButton.setVisibility(littleGoneVisibility);
            BindingAdapterUtil.setLayoutMarginStart(this.opacityPanel, opacityPanelMarginStart);
            BindingAdapterUtil.setLayoutMarginEnd(this.opacityPanel, opacityPanelMarginEnd);
            BindingAdapterUtil.setLayoutMarginTop(this.opacityPanel, opacityPanelMarginTop);
            ViewBindingAdapter.setPaddingTop(this.detailLayout, detailPaddingTop);
            ViewBindingAdapter.setPaddingBottom(this.detailLayout, detailPaddingBottom);
            // detailLayout shares brushSurface's visibility, so both are hidden when
            // colorIndexValue is 0.
            this.detailLayout.setVisibility(surfaceVisibility);
            BindingAdapterUtil.setLayoutMarginStart(this.mboundView8, leftSeparatorMargin);
            BindingAdapterUtil.setLayoutMarginEnd(this.mboundView8, leftSeparatorMargin);
            BindingAdapterUtil.setLayoutMarginStart(this.mboundView9, rightSeparatorMargin);
            BindingAdapterUtil.setLayoutMarginEnd(this.mboundView9, rightSeparatorMargin);
            ViewBindingAdapter.setPaddingStart(this.bottomLayout, rightDividerPadding);
            ViewBindingAdapter.setPaddingEnd(this.bottomLayout, rightDividerPadding);
        }
        if (titleWidthFlags != 0) {
            // Updated when either the mode or the size changed, using whichever source the mode
            // selected above.
            this.titleView.setMaxWidth(titleMaxWidth);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.toolbarLayout.setVisibility(toolbarLayoutVisibility);
            this.sizePanel.setVisibility(sizePanelVisibility);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.opacitySeekBar.setVisibility(seekBarVisibility);
            // Both separator views follow the inverse of the seek bar visibility.
            this.mboundView11.setVisibility(separatorVisibility);
            this.mboundView12.setVisibility(separatorVisibility);
            this.spacingSeekBar.setVisibility(seekBarVisibility);
        }
    }
}
