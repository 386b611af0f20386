/*
 * Declares the view handles and the selectedTab variable for the work information screen, and
 * inflates that layout. The constructor only stores the views it is given;
 * LayoutWorkInformationBindingImpl looks them up and passes them in. Six tabs each have a
 * LinearLayout item, an ImageView icon and a TextView label, and six nested bindings hold the
 * included detail sections. setSelectedTab is left abstract so the implementation can mark its
 * dirty bit and rebind, which recolors the tab items.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * <p>
 * Layout work information with data binding
 * </p>
 */
public abstract class LayoutWorkInformationBinding
 extends ViewDataBinding {
    /**
     * Nested binding for the about work detail section; it pairs with the detail item, icon and
     * text below, which executeBindings in the implementation highlights when selectedTab is 0.
     */
    @NonNull
    public final WorkInformationAboutWorkLayoutBinding aboutWorkLayout;
    @NonNull
    public final ImageView detailIcon;
    @NonNull
    public final LinearLayout detailLayout;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final Button cancelButton;
    /**
     * Container view with no tab role; the implementation takes it from slot 19 and only clears
     * its tag.
     */
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final ImageView colorIcon;
    @NonNull
    public final LinearLayout colorLayout;
    @NonNull
    public final TextView colorText;
    /**
     * Nested binding for the color settings section, paired with the color item above, which is
     * highlighted when selectedTab is 3.
     */
    @NonNull
    public final WorkInformationColorSettingsLayoutBinding colorSettingsLayout;
    /**
     * Taken by id from slot 30, as cancelButton is from slot 28; the bindings set no listener on
     * either, so click handling comes from the caller.
     */
    @NonNull
    public final Button confirmButton;
    /**
     * Nested binding for the layer section, paired with the layer item, which is highlighted when
     * selectedTab is 2.
     */
    @NonNull
    public final WorkInformationLayerLayoutBinding layerDetailLayout;
    @NonNull
    public final ImageView layerIcon;
    @NonNull
    public final LinearLayout layerItemLayout;
    @NonNull
    public final TextView layerText;
    @NonNull
    public final View middleLine;
    /**
     * Top-level ConstraintLayout of the inflated layout; the implementation takes it from slot 0.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Nested binding for the size section, paired with the size item, which is highlighted when
     * selectedTab is 1.
     */
    @NonNull
    public final WorkInformationSizeLayoutBinding sizeDetailLayout;
    @NonNull
    public final ImageView sizeIcon;
    @NonNull
    public final LinearLayout sizeItemLayout;
    @NonNull
    public final TextView sizeText;
    /**
     * Nested binding for the statistics section, paired with the statistics item, which is
     * highlighted when selectedTab is 5.
     */
    @NonNull
    public final WorkInformationStatisticsLayoutBinding statisticsDetailLayout;
    @NonNull
    public final ImageView statisticsIcon;
    @NonNull
    public final LinearLayout statisticsItemLayout;
    @NonNull
    public final TextView statisticsText;
    /**
     * Nested binding for the video section, paired with the video item, which is highlighted when
     * selectedTab is 4.
     */
    @NonNull
    public final WorkInformationVideoLayoutBinding videoInformationDetailLayout;
    @NonNull
    public final ImageView videoIcon;
    @NonNull
    public final LinearLayout videoItemLayout;
    @NonNull
    public final TextView videoText;
    @NonNull
    public final LinearLayout workPropertyLayout;
    @NonNull
    public final TextView workInformationTitle;
    // variables
    @Bindable
    protected Integer selectedTab;

    protected LayoutWorkInformationBinding(Object bindingComponent, View root, int localFieldCount
        , WorkInformationAboutWorkLayoutBinding aboutWorkLayout, ImageView detailIcon
        , LinearLayout detailLayout, TextView detailText, LinearLayout buttonLayout
        , Button cancelButton, FrameLayout frameContainer, ImageView colorIcon
        , LinearLayout colorLayout, TextView colorText
        , WorkInformationColorSettingsLayoutBinding colorSettingsLayout, Button confirmButton
        , WorkInformationLayerLayoutBinding layerDetailLayout, ImageView layerIcon
        , LinearLayout layerItemLayout, TextView layerText, View middleLine
        , ConstraintLayout rootLayout, WorkInformationSizeLayoutBinding sizeDetailLayout
        , ImageView sizeIcon, LinearLayout sizeItemLayout, TextView sizeText
        , WorkInformationStatisticsLayoutBinding statisticsDetailLayout, ImageView statisticsIcon
        , LinearLayout statisticsItemLayout, TextView statisticsText
        , WorkInformationVideoLayoutBinding videoInformationDetailLayout, ImageView videoIcon
        , LinearLayout videoItemLayout, TextView videoText, LinearLayout workPropertyLayout
        , TextView workInformationTitle) {
        // localFieldCount sets how many observable fields the base class tracks; the
        // implementation passes 0 because it observes none.
        super(bindingComponent, root, localFieldCount);
        this.aboutWorkLayout = aboutWorkLayout;
        this.detailIcon = detailIcon;
        this.detailLayout = detailLayout;
        this.detailText = detailText;
        this.buttonLayout = buttonLayout;
        this.cancelButton = cancelButton;
        this.frameContainer = frameContainer;
        this.colorIcon = colorIcon;
        this.colorLayout = colorLayout;
        this.colorText = colorText;
        this.colorSettingsLayout = colorSettingsLayout;
        this.confirmButton = confirmButton;
        this.layerDetailLayout = layerDetailLayout;
        this.layerIcon = layerIcon;
        this.layerItemLayout = layerItemLayout;
        this.layerText = layerText;
        this.middleLine = middleLine;
        this.rootLayout = rootLayout;
        this.sizeDetailLayout = sizeDetailLayout;
        this.sizeIcon = sizeIcon;
        this.sizeItemLayout = sizeItemLayout;
        this.sizeText = sizeText;
        this.statisticsDetailLayout = statisticsDetailLayout;
        this.statisticsIcon = statisticsIcon;
        this.statisticsItemLayout = statisticsItemLayout;
        this.statisticsText = statisticsText;
        this.videoInformationDetailLayout = videoInformationDetailLayout;
        this.videoIcon = videoIcon;
        this.videoItemLayout = videoItemLayout;
        this.videoText = videoText;
        this.workPropertyLayout = workPropertyLayout;
        this.workInformationTitle = workInformationTitle;
    }

    /**
     * Sets the selected tab.
     *
     * @param selectedTab index of the selected tab.
     */
    public abstract void setSelectedTab(@Nullable java.lang.Integer selectedTab);

    @NonNull
    public static LayoutWorkInformationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to inflateWithComponent with DataBindingUtil's default component.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the work information layout.
     *
     * @param inflater the layout inflater.
     * @param bindingComponent the binding component.
     * @return the workInformation binding class.
     */
    @Deprecated
    @NonNull
    public static LayoutWorkInformationBinding inflateWithComponent(
            @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the caller must add getRoot() to
        // a view hierarchy itself, and the root's layout parameters are not resolved against a
        // parent during inflation.
        return (LayoutWorkInformationBinding) ViewDataBinding.<LayoutWorkInformationBinding>inflateInternal(
            inflater, com.huawei.hicreate.R.layout.layout_work_information, null
            , false, bindingComponent);
    }
}
