/*
 * Holds direct references to every view of the work long-press popup menu, so callers can show,
 * hide, relabel or wire up each action without looking views up. The superclass constructor
 * receives the binding component, root view and local field count; every other argument is copied
 * into the matching final field. Each action has a container row, some also expose an icon or text
 * view, and each has its own divider view.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.hwimageview.widget.HwImageView;

/**
 * Binding for the work long-press popup menu: one row per action, each followed by a divider.
 */
public abstract class HicreateWorkPopupMenuLayoutBinding extends ViewDataBinding {
    /**
     * Each divider is a separate view from its row, so hiding a row does not hide its divider;
     * both must be set.
     */
    @NonNull
    public final View copyDivider;

    @NonNull
    public final View deleteDivider;

    @NonNull
    public final View exportDivider;

    @NonNull
    public final View favoriteDivider;

    @NonNull
    public final View moveDivider;

    @NonNull
    public final View folderMenuDivider;

    @NonNull
    public final View renameDivider;

    @NonNull
    public final View restoreDivider;

    @NonNull
    public final View shareDivider;

    /**
     * Rows are LinearLayout containers; copy, export, move and share expose no text view here, so
     * their labels cannot be changed through this binding.
     */
    @NonNull
    public final LinearLayout copyItem;

    @NonNull
    public final LinearLayout deleteItem;

    /**
     * Only the delete, favourite, folder menu, rename and restore rows expose their TextView.
     */
    @NonNull
    public final TextView deleteText;

    /**
     * Container of the action rows, not an action itself, although it sits among the row fields.
     */
    @NonNull
    public final LinearLayout menuList;

    @NonNull
    public final LinearLayout exportItem;

    @NonNull
    public final LinearLayout favoriteItem;

    /**
     * Icons are exposed only for favourite, move and share.
     */
    @NonNull
    public final HwImageView favoriteIcon;

    @NonNull
    public final TextView favoriteText;

    @NonNull
    public final LinearLayout moveItem;

    @NonNull
    public final HwImageView moveIcon;

    @NonNull
    public final LinearLayout folderMenuItem;

    @NonNull
    public final TextView folderMenuText;

    @NonNull
    public final LinearLayout renameItem;

    @NonNull
    public final TextView renameText;

    @NonNull
    public final LinearLayout restoreItem;

    @NonNull
    public final TextView restoreText;

    /**
     * ScrollView around the menu, so a list taller than the popup can scroll.
     */
    @NonNull
    public final ScrollView scrollLayoutView;

    @NonNull
    public final LinearLayout shareItem;

    @NonNull
    public final HwImageView shareIcon;

    /**
     * Arguments are positional and many share a type, such as the nine View dividers and the
     * LinearLayout rows. Swapping two of them still compiles but binds the wrong views to the
     * fields.
     */
    protected HicreateWorkPopupMenuLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View copyDivider,
        View deleteDivider,
        View exportDivider,
        View favoriteDivider,
        View moveDivider,
        View folderMenuDivider,
        View renameDivider,
        View restoreDivider,
        View shareDivider,
        LinearLayout copyItem,
        LinearLayout deleteItem,
        TextView deleteText,
        LinearLayout menuList,
        LinearLayout exportItem,
        LinearLayout favoriteItem,
        HwImageView favoriteIcon,
        TextView favoriteText,
        LinearLayout moveItem,
        HwImageView moveIcon,
        LinearLayout folderMenuItem,
        TextView folderMenuText,
        LinearLayout renameItem,
        TextView renameText,
        LinearLayout restoreItem,
        TextView restoreText,
        ScrollView scrollLayoutView,
        LinearLayout shareItem,
        HwImageView shareIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.copyDivider = copyDivider;
        this.deleteDivider = deleteDivider;
        this.exportDivider = exportDivider;
        this.favoriteDivider = favoriteDivider;
        this.moveDivider = moveDivider;
        this.folderMenuDivider = folderMenuDivider;
        this.renameDivider = renameDivider;
        this.restoreDivider = restoreDivider;
        this.shareDivider = shareDivider;
        this.copyItem = copyItem;
        this.deleteItem = deleteItem;
        this.deleteText = deleteText;
        this.menuList = menuList;
        this.exportItem = exportItem;
        this.favoriteItem = favoriteItem;
        this.favoriteIcon = favoriteIcon;
        this.favoriteText = favoriteText;
        this.moveItem = moveItem;
        this.moveIcon = moveIcon;
        this.folderMenuItem = folderMenuItem;
        this.folderMenuText = folderMenuText;
        this.renameItem = renameItem;
        this.renameText = renameText;
        this.restoreItem = restoreItem;
        this.restoreText = restoreText;
        this.scrollLayoutView = scrollLayoutView;
        this.shareItem = shareItem;
        this.shareIcon = shareIcon;
    }
}
