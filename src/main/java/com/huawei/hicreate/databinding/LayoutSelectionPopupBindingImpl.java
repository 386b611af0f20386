/*
 * Drives the selection popup's function items from four bound values and a click listener. A
 * selected-region flag enables most items and picks their colors; a draw-line flag can enable one
 * item on its own; a fill-color flag gives the first layout a filled background while a region is
 * selected; a string sets the title text. Setters set bits in mDirtyFlags and request a rebind,
 * and executeBindings rewrites only the views whose inputs changed. Clicks arrive in onClick2
 * through five listener objects built in the constructor and are forwarded, with their view, to
 * whatever listener is set at that moment.
 */
package com.huawei.hicreate.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.BindingAdapterUtil;
import com.huawei.hicreate.app.workedit.functionmanager.SelectionPopupWindowManager;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateModeSelector;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;
import com.huawei.hicreate.generated.callback.OnClickListener;
import com.huawei.uikit.hwimageview.widget.HwImageView;

/**
 * 选区弹窗布局绑定。
 */
public class LayoutSelectionPopupBindingImpl extends LayoutSelectionPopupBinding implements OnClickListener.Listener {

    /**
     * 无包含布局。
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * 视图ID与绑定下标的映射。
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // mode_selector and selector take slots 16 and 17, after the views reached through binding
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mode_selector, 16);
        sViewsWithIds.put(R.id.selector, 17);
    }

    /**
     * 待刷新的绑定标志位。
     */
    private long mDirtyFlags = -1L;
    /**
     * Slot 0, the popup's root; the superclass constructor does not receive it.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final HwImageView firstIcon;
    @NonNull
    private final TextView firstLabel;
    @NonNull
    private final HwImageView secondIcon;
    @NonNull
    private final TextView secondLabel;
    @NonNull
    private final HwImageView thirdIcon;
    @NonNull
    private final TextView thirdLabel;
    @NonNull
    private final TextView fourthLabel;
    @NonNull
    private final HwImageView fourthIcon;
    @NonNull
    private final TextView fifthLabel;
    /**
     * The five click listeners are created once in the constructor and never replaced;
     * executeBindings only attaches them and switches their layouts' clickability.
     */
    @Nullable
    private final View.OnClickListener firstClickListener;
    @Nullable
    private final View.OnClickListener secondClickListener;
    @Nullable
    private final View.OnClickListener thirdClickListener;
    @Nullable
    private final View.OnClickListener fourthClickListener;
    @Nullable
    private final View.OnClickListener fifthClickListener;

    /**
     * 18 slots: 0 to 15 come from the layout's binding tags, 16 and 17 from sViewsWithIds.
     */
    public LayoutSelectionPopupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    /**
     * The five numbers passed to OnClickListener in the constructor are exactly the cases here.
     * Every case does the same thing, so the receiving listener tells items apart by the view
     * passed in; an unknown sourceId is ignored.
     */
    @Override
    public final void onClick2(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                SelectionPopupWindowManager.OnFunctionClickListener listener = this.listener;
                // A null listener makes the click do nothing.
                if (listener != null) {
                    listener.onFunctionClick(view);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                SelectionPopupWindowManager.OnFunctionClickListener listener = this.listener;
                if (listener != null) {
                    listener.onFunctionClick(view);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                SelectionPopupWindowManager.OnFunctionClickListener listener = this.listener;
                if (listener != null) {
                    listener.onFunctionClick(view);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                SelectionPopupWindowManager.OnFunctionClickListener listener = this.listener;
                if (listener != null) {
                    listener.onFunctionClick(view);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                SelectionPopupWindowManager.OnFunctionClickListener listener = this.listener;
                if (listener != null) {
                    listener.onFunctionClick(view);
                }
                break;
            }
        }
    }

    /**
     * Stores into title; bit 0x10 affects only titleView's text.
     */
    @Override
    public void setFeatherValue(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Stored as selected; bit 0x2 matters only for the first layout's background, and only while a
     * region is selected.
     */
    @Override
    public void setIsFillColor(@Nullable Boolean selected) {
        this.selected = selected;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    /**
     * Masks: 0x28 for items driven by highlighted, 0x2a for the first layout's background, 0x2c
     * for the item enabled by either flag, 0x30 for the title text, and 0x2e for the union that
     * needs highlighted unboxed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Boolean selected = this.selected;
        Boolean checked = this.checked;
        Boolean highlighted = this.highlighted;
        String title = this.title;
        boolean highlightedValue = false;
        int fifthLabelColor = 0;
        int firstLabelColor = 0;
        int fourthLabelColor = 0;
        int thirdLabelColor = 0;
        int titleColor = 0;
        if ((dirtyFlags & 0x2eL) != 0) {
            // A null highlighted unboxes to false, which disables the items below.
            highlightedValue = ViewDataBinding.safeUnbox(highlighted);

            if ((dirtyFlags & 0x28L) != 0) {
                if (highlightedValue) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x200000L;
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 0x100000L;
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                if (highlightedValue) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                if (highlightedValue) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }

            if ((dirtyFlags & 0x28L) != 0) {
                // Labels get textColorSecondary and the title white while a region is selected,
                // otherwise the disabled color.
                fifthLabelColor = highlightedValue ? ViewDataBinding.getColorFromResource(this.fifthLabel, R.color.textColorSecondary) : ViewDataBinding.getColorFromResource(this.fifthLabel, R.color.disabled);

                firstLabelColor = highlightedValue ? ViewDataBinding.getColorFromResource(this.firstLabel, R.color.textColorSecondary) : ViewDataBinding.getColorFromResource(this.firstLabel, R.color.disabled);

                fourthLabelColor = highlightedValue ? ViewDataBinding.getColorFromResource(this.fourthLabel, R.color.textColorSecondary) : ViewDataBinding.getColorFromResource(this.fourthLabel, R.color.disabled);

                thirdLabelColor = highlightedValue ? ViewDataBinding.getColorFromResource(this.thirdLabel, R.color.textColorSecondary) : ViewDataBinding.getColorFromResource(this.thirdLabel, R.color.disabled);

                titleColor = highlightedValue ? ViewDataBinding.getColorFromResource(this.titleView, R.color.white) : ViewDataBinding.getColorFromResource(this.titleView, R.color.disabled);
            }
        }
        boolean selectedValue = false;
        // Bit 0x8000 is set above only when highlighted is true, so selected is read only then and
        // otherwise stays false.
        if ((dirtyFlags & 0x8000L) != 0) {
            selectedValue = ViewDataBinding.safeUnbox(selected);
        }
        boolean checkedValue = false;
        // Bit 0x10000 is set above only when highlighted is false, so checked is read only when it
        // can change the result below.
        if ((dirtyFlags & 0x10000L) != 0) {
            checkedValue = ViewDataBinding.safeUnbox(checked);
        }
        Drawable firstLayoutBackground = null;
        if ((dirtyFlags & 0x2aL) != 0) {
            // Example: selected true with highlighted false yields false, so the background stays
            // null.
            selectedValue = (selectedValue) && (highlightedValue);

            if ((dirtyFlags & 0x2aL) != 0) {
                if (selectedValue) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }

            if (selectedValue) {
                // Only the filled case loads a drawable; otherwise null is passed to
                // setBackground, which removes any background.
                firstLayoutBackground = AppCompatResources.getDrawable(this.firstLayout.getContext(), R.drawable.shape_fill_color_bg);
            }
        }
        boolean secondItemEnabled = false;
        int secondLabelColor = 0;
        if ((dirtyFlags & 0x2cL) != 0) {
            // Example: checked true with highlighted false gives true, so this item stays usable
            // with no region selected.
            secondItemEnabled = (checkedValue) || (highlightedValue);

            if ((dirtyFlags & 0x2cL) != 0) {
                if (secondItemEnabled) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }

            secondLabelColor = secondItemEnabled ? ViewDataBinding.getColorFromResource(this.secondLabel, R.color.textColorSecondary) : ViewDataBinding.getColorFromResource(this.secondLabel, R.color.disabled);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.titleView.setTextColor(titleColor);
            // Each call attaches the listener and makes the layout clickable only while a region
            // is selected; the listener stays attached either way.
            ViewBindingAdapter.setOnClick(this.secondLayout, this.secondClickListener, highlightedValue);
            ViewBindingAdapter.setOnClick(this.llFunctionFeather, this.fifthClickListener, highlightedValue);
            ViewBindingAdapter.setOnClick(this.firstLayout, this.firstClickListener, highlightedValue);
            ViewBindingAdapter.setOnClick(this.fourthLayout, this.fourthClickListener, highlightedValue);
            // Icons follow the same highlighted flag as their labels and click state.
            BindingAdapterUtil.applyEnabled(this.firstIcon, highlightedValue);
            this.firstLabel.setTextColor(firstLabelColor);
            BindingAdapterUtil.applyEnabled(this.thirdIcon, highlightedValue);
            this.thirdLabel.setTextColor(thirdLabelColor);
            this.fourthLabel.setTextColor(fourthLabelColor);
            BindingAdapterUtil.applyEnabled(this.fourthIcon, highlightedValue);
            this.fifthLabel.setTextColor(fifthLabelColor);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            // thirdLayout, secondIcon and secondLabel follow secondItemEnabled instead of
            // highlighted.
            ViewBindingAdapter.setOnClick(this.thirdLayout, this.thirdClickListener, secondItemEnabled);
            BindingAdapterUtil.applyEnabled(this.secondIcon, secondItemEnabled);
            this.secondLabel.setTextColor(secondLabelColor);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            ViewBindingAdapter.setBackground(this.firstLayout, firstLayoutBackground);
        }
    }

    /**
     * Stored as checked; bit 0x4 affects only the item that secondItemEnabled controls.
     */
    @Override
    public void setHasDrawLine(@Nullable Boolean checked) {
        this.checked = checked;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    /**
     * Stored as highlighted; bit 0x8 is in every mask except the title's, so it refreshes nearly
     * the whole popup.
     */
    @Override
    public void setHasSelectedRegion(@Nullable Boolean highlighted) {
        this.highlighted = highlighted;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is in every mask, so assigning it alone forces a full rewrite on the next pass.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * No mask in executeBindings includes bit 0x1: the listener is read at click time in onClick2,
     * so a new one applies to the next click without waiting for a rebind.
     */
    @Override
    public void setListener(@Nullable SelectionPopupWindowManager.OnFunctionClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    /**
     * Returns false for ids this layout does not bind; a value of the wrong type fails its cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (74 == variableId) {
            setListener((SelectionPopupWindowManager.OnFunctionClickListener) variable);
        } else if (33 == variableId) {
            setIsFillColor((Boolean) variable);
        } else if (57 == variableId) {
            setHasDrawLine((Boolean) variable);
        } else if (56 == variableId) {
            setHasSelectedRegion((Boolean) variable);
        } else if (17 == variableId) {
            setFeatherValue((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Slots 16 and 17 come from sViewsWithIds; the rest were tagged in the layout and have their
     * tags cleared once mapped.
     */
    private LayoutSelectionPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[5]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[1]
                , (HiCreateSelector) bindings[16]
                , (HiCreateModeSelector) bindings[17]
        );
        this.titleView.setTag(null);
        this.thirdLayout.setTag(null);
        this.secondLayout.setTag(null);
        this.llFunctionFeather.setTag(null);
        this.firstLayout.setTag(null);
        this.fourthLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstIcon = (HwImageView) bindings[11];
        this.firstIcon.setTag(null);
        this.firstLabel = (TextView) bindings[12];
        this.firstLabel.setTag(null);
        this.secondIcon = (HwImageView) bindings[14];
        this.secondIcon.setTag(null);
        this.secondLabel = (TextView) bindings[15];
        this.secondLabel.setTag(null);
        this.thirdIcon = (HwImageView) bindings[2];
        this.thirdIcon.setTag(null);
        this.thirdLabel = (TextView) bindings[3];
        this.thirdLabel.setTag(null);
        this.fourthLabel = (TextView) bindings[6];
        this.fourthLabel.setTag(null);
        this.fourthIcon = (HwImageView) bindings[8];
        this.fourthIcon.setTag(null);
        this.fifthLabel = (TextView) bindings[9];
        this.fifthLabel.setTag(null);
        setRootTag(root);
        // Pairs used in executeBindings: firstLayout's listener is built with 3, secondLayout's
        // with 4, thirdLayout's with 5, fourthLayout's with 1 and llFunctionFeather's with 2.
        this.firstClickListener = new OnClickListener(this, 3);
        this.secondClickListener = new OnClickListener(this, 4);
        this.thirdClickListener = new OnClickListener(this, 5);
        this.fourthClickListener = new OnClickListener(this, 1);
        this.fifthClickListener = new OnClickListener(this, 2);
        // The first pass sets title, colors, click state and background from the current values,
        // nulls included.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change is ever reported.
        return false;
    }

}
