/*
 * Base data binding for a color-balance panel. It holds ten seek bars grouped under shadows,
 * midtones and highlights layouts, a selector, and a bindable balanceType that the generated
 * subclass uses to choose which group is shown. The constructor fills every view field once, and
 * the fields are final. The static bind methods attach an existing view through the library's
 * layout lookup and return the concrete subclass as this type.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;
import com.huawei.hicreate.nativelib.filterengine.colorbalance.BalanceType;

public abstract class FilterColorBalanceContentViewBinding extends ViewDataBinding {
    @NonNull
    public final HiCreateSeekBar highlightCyanToRed;

    @NonNull
    public final HiCreateSeekBar highlightMagentaToGreen;

    @NonNull
    public final HiCreateSeekBar highlightYellowToBlue;

    @NonNull
    public final HiCreateSeekBar midtonesCyanToRed;

    @NonNull
    public final HiCreateSeekBar midtonesMagentaToGreen;

    @NonNull
    public final HiCreateSeekBar midtonesYellowToBlue;

    @NonNull
    public final HiCreateSelector selector;

    @NonNull
    public final HiCreateSeekBar shadowCyanToRed;

    @NonNull
    public final HiCreateSeekBar shadowMagentaToGreen;

    @NonNull
    public final HiCreateSeekBar shadowYellowToBlue;

    @NonNull
    public final LinearLayout highlightsLayout;

    @NonNull
    public final LinearLayout midtonesLayout;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout shadowsLayout;

    /**
     * Only setBalanceType in the subclass writes this field. A null value matches no group, so the
     * subclass hides all three.
     */
    @Bindable
    protected BalanceType balanceType;

    /**
     * Parameters arrive in the order the subclass passes its mapped view array, which differs from
     * field order. Swapping two arguments of the same type still compiles but wires the wrong
     * view. _localFieldCount is the number of observable fields, and the subclass passes 0.
     */
    protected FilterColorBalanceContentViewBinding(Object _bindingComponent, View _root,
                                                   int _localFieldCount, LinearLayout rootLayout, HiCreateSeekBar highlightCyanToRed,
                                                   HiCreateSeekBar highlightMagentaToGreen, LinearLayout highlightsLayout,
                                                   HiCreateSeekBar highlightYellowToBlue, HiCreateSeekBar midtonesCyanToRed,
                                                   HiCreateSeekBar midtonesMagentaToGreen, LinearLayout midtonesLayout,
                                                   HiCreateSeekBar midtonesYellowToBlue, HiCreateSelector selector,
                                                   HiCreateSeekBar shadowCyanToRed, HiCreateSeekBar shadowMagentaToGreen,
                                                   LinearLayout shadowsLayout, HiCreateSeekBar shadowYellowToBlue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.highlightCyanToRed = highlightCyanToRed;
        this.highlightMagentaToGreen = highlightMagentaToGreen;
        this.highlightsLayout = highlightsLayout;
        this.highlightYellowToBlue = highlightYellowToBlue;
        this.midtonesCyanToRed = midtonesCyanToRed;
        this.midtonesMagentaToGreen = midtonesMagentaToGreen;
        this.midtonesLayout = midtonesLayout;
        this.midtonesYellowToBlue = midtonesYellowToBlue;
        this.selector = selector;
        this.shadowCyanToRed = shadowCyanToRed;
        this.shadowMagentaToGreen = shadowMagentaToGreen;
        this.shadowsLayout = shadowsLayout;
        this.shadowYellowToBlue = shadowYellowToBlue;
    }

    /**
     * Implementations store the value, flag it dirty and schedule a rebind rather than changing
     * views directly.
     */
    public abstract void setBalanceType(@Nullable BalanceType balanceType);

    public static FilterColorBalanceContentViewBinding bind(@NonNull View view) {
        // Uses the default DataBindingComponent from DataBindingUtil, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FilterColorBalanceContentViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to ViewDataBinding's static bind with this layout id, which picks the
        // generated binding for the view. The cast holds only when the view was inflated from this
        // layout.
        return (FilterColorBalanceContentViewBinding) bind(component, view, R.layout.filter_color_balance_content_view);
    }
}
