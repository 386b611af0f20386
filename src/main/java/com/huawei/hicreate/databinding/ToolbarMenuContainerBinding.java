/*
 * Declares the view fields of the toolbar container layout for data binding: plain views for the
 * title, subtitle, cancel and next controls and their containers, plus nested bindings for five
 * menu variants. Every field is final and is filled once through the protected constructor, which
 * a concrete subclass calls after it has resolved the view tree. The class adds no binding logic
 * beyond what ViewDataBinding provides.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.hwimageview.widget.HwImageView;

/**
 * ToolbarMenuContainerBinding
 *
 */
public abstract class ToolbarMenuContainerBinding extends ViewDataBinding {
    /**
     * cancel
     * */
    @NonNull
    public final HwImageView cancel;

    /**
     * fakeTitleContainer
     * */
    @NonNull
    public final LinearLayout fakeTitleContainer;

    /**
     * llTitle
     * */
    @NonNull
    public final LinearLayout llTitle;

    /**
     * defaultMenu
     * */
    @NonNull
    public final ToolbarMenuDefaultBinding defaultMenu;

    /**
     * galleryMenu
     * */
    @NonNull
    public final ToolbarMenuGalleryBinding galleryMenu;

    /**
     * manageMenu
     **/
    @NonNull
    public final ToolbarMenuManageBinding manageMenu;

    /**
     * recycleMenu
     **/
    @NonNull
    public final ToolbarMenuRecycleBinding recycleMenu;

    /**
     * recycleBatchMenu
     **/
    @NonNull
    public final ToolbarMenuRecycleBatchBinding recycleBatchMenu;

    /**
     * 下一步按钮
     * */
    @NonNull
    public final HwImageView next;

    /**
     * subtitle
     */
    @NonNull
    public final TextView subtitle;

    /**
     * title
     **/
    @NonNull
    public final TextView title;

    /**
     * titleContainer
     **/
    @NonNull
    public final LinearLayout titleContainer;

    /**
     * titleFake
     **/
    @NonNull
    public final TextView titleFake;

    /**
     * Takes every view already resolved by the caller and does no lookups itself. Argument order
     * must match the parameter list exactly: several parameters share a type (three LinearLayouts,
     * three TextViews, two HwImageViews), so a swap would still compile and would wire the wrong
     * view to a field.
     */
    protected ToolbarMenuContainerBinding(Object bindingComponent, View rootView,
            int localizeFields, HwImageView cancel, LinearLayout fakeTitleContainer,
            LinearLayout llTitle, ToolbarMenuDefaultBinding defaultMenu,
            ToolbarMenuGalleryBinding galleryMenu, ToolbarMenuManageBinding manageMenu,
            ToolbarMenuRecycleBinding recycleMenu, ToolbarMenuRecycleBatchBinding recycleBatchMenu,
            HwImageView next, TextView subtitle, TextView title, LinearLayout titleContainer,
            TextView titleFake) {
        // localizeFields goes to ViewDataBinding, which uses it to size its table of observed
        // local fields.
        super(bindingComponent, rootView, localizeFields);
        this.cancel = cancel;
        this.fakeTitleContainer = fakeTitleContainer;
        this.llTitle = llTitle;
        this.defaultMenu = defaultMenu;
        this.galleryMenu = galleryMenu;
        this.manageMenu = manageMenu;
        this.recycleMenu = recycleMenu;
        this.recycleBatchMenu = recycleBatchMenu;
        this.next = next;
        this.subtitle = subtitle;
        this.title = title;
        this.titleContainer = titleContainer;
        this.titleFake = titleFake;
    }

}
