/*
 * Holds the typed view references and the bindable values for the brush detail "about" layout, and
 * provides the entry points that inflate that layout into a binding instance. The static inflate
 * methods pass R.layout.fragment_brush_detail_about to the base class, which constructs the
 * concrete subclass. Callers then push values through the four abstract setters, and the subclass
 * writes those values into the views on its next binding pass. View fields are fixed at
 * construction, while the protected bindable fields change each time a setter runs.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.data.viewmodel.BrushViewModel;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwscrollview.widget.HwScrollView;
import com.huawei.uikit.hwswitch.widget.HwSwitch;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public abstract class FragmentBrushDetailAboutBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView belongArrow;

    @NonNull
    public final HwTextView belongText;

    @Bindable
    protected Integer sizeValue;

    @Bindable
    protected Boolean flagValue;

    @NonNull
    public final View firstDivider;

    /**
     * Source of the current brush, the sub-brush and their library names. The subclass tolerates
     * null here: it then shows null names and treats the current brush as not a system brush.
     */
    @Bindable
    protected BrushViewModel viewModel;

    @NonNull
    public final LinearLayout lockContainer;

    @NonNull
    public final HwSwitch lockSwitch;

    @NonNull
    public final HwTextView lockLabelText;

    /**
     * Feeds the owner value text. For a brush that is not a system brush, it also decides which of
     * the belong text and the lock container is hidden.
     */
    @Bindable
    protected String primaryText;

    @NonNull
    public final LinearLayout ownerContainer;

    @NonNull
    public final HwTextView ownerNameText;

    @NonNull
    public final HwTextView ownerValueText;

    @NonNull
    public final HwScrollView scrollView;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final View thirdDivider;

    @NonNull
    public final HwTextView titleBelongText;

    @NonNull
    public final HwTextView titleNameText;

    @NonNull
    public final HwTextView titleOwnerText;

    @NonNull
    public final HwTextView titleOwnerLockText;

    @NonNull
    public final HwTextView belongValueText;

    /**
     * Whether this is empty selects between the current brush and the sub-brush for the shown
     * names. A non-empty value hides both the belong text and the lock container.
     */
    @Bindable
    protected String secondaryText;

    /**
     * The view parameters do not follow the field order, and the subclass passes them
     * positionally. Reordering parameters of the same type, such as the many HwTextView ones,
     * would silently swap views.
     */
    protected FragmentBrushDetailAboutBinding(Object bindingComponent, View view, int localFieldCount, HwScrollView scrollView, HwImageView belongArrow, LinearLayout ownerContainer, HwTextView ownerNameText, HwSwitch lockSwitch, HwTextView belongText, View firstDivider, View secondDivider, View thirdDivider, LinearLayout lockContainer, HwTextView ownerValueText, HwTextView belongValueText, HwTextView lockLabelText, HwTextView titleBelongText, HwTextView titleNameText, HwTextView titleOwnerText, HwTextView titleOwnerLockText) {
        super(bindingComponent, view, localFieldCount);
        this.belongArrow = belongArrow;
        this.belongText = belongText;
        this.firstDivider = firstDivider;
        this.lockContainer = lockContainer;
        this.lockSwitch = lockSwitch;
        this.lockLabelText = lockLabelText;
        this.ownerContainer = ownerContainer;
        this.ownerNameText = ownerNameText;
        this.ownerValueText = ownerValueText;
        this.scrollView = scrollView;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.titleBelongText = titleBelongText;
        this.titleNameText = titleNameText;
        this.titleOwnerText = titleOwnerText;
        this.titleOwnerLockText = titleOwnerLockText;
        this.belongValueText = belongValueText;
    }

    /**
     * Inflates with an explicit binding component; viewGroup and attachToRoot behave as in
     * LayoutInflater.inflate. The cast relies on the base class returning the binding registered
     * for this layout id.
     */
    @Deprecated
    @NonNull
    public static FragmentBrushDetailAboutBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentBrushDetailAboutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_brush_detail_about, viewGroup, attachToRoot, bindingComponent);
    }

    /**
     * Same as inflateWithComponent, but uses the default component from DataBindingUtil.
     */
    @NonNull
    public static FragmentBrushDetailAboutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflateWithComponent(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * These setters are implemented by the subclass, which also decides whether a call marks
     * anything dirty and triggers a rebind.
     */
    public abstract void setPrimaryText(@Nullable String primaryText);

    public abstract void setSecondaryText(@Nullable String secondaryText);

    public abstract void setViewModel(@Nullable BrushViewModel brushViewModel);

    public abstract void setSizeValue(@Nullable Integer sizeValue);
}
