/*
 * Holds one item of a spinner popup menu: its display text and optional icon, the resource ids
 * they came from, and its selected, visible, enabled, hidden and checkable flags. The resource-id
 * constructors resolve strings and drawables through the application context when the item is
 * built, so that context must already be available. The resolved text is stored, so later resource
 * changes do not reach an existing item.
 */
package com.huawei.hicreate.app.common.view.pop;

import android.graphics.drawable.Drawable;

import com.huawei.hicreate.common.utils.AppGlobalContext;

public class SpinnerPopupData {
    private Drawable icon;
    private int iconResId;
    private boolean selected;
    private String text;
    /**
     * Stays 0 when the item is built from a plain string.
     */
    protected int textResId;
    /**
     * Items start visible and enabled unless a setter changes them.
     */
    private boolean visible = true;
    private boolean enabled = true;
    /**
     * Defaults to -1 and is only read in this class.
     */
    private int selectedIndex = -1;
    private boolean hidden;
    private boolean checkable;

    public SpinnerPopupData() {
    }

    private SpinnerPopupData(Drawable icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    /**
     * An int with a boolean treats the int as a text resource; an int with a String, further down,
     * treats it as an icon resource.
     */
    public SpinnerPopupData(int resId, boolean isChecked) {
        this(AppGlobalContext.getApplication().getString(resId));
        this.textResId = resId;
        this.selected = isChecked;
    }

    public SpinnerPopupData(int textId) {
        this(AppGlobalContext.getApplication().getString(textId));
        this.textResId = textId;
    }

    public SpinnerPopupData(int iconResId, String text) {
        this(AppGlobalContext.getApplication().getDrawable(iconResId), text);
        this.iconResId = iconResId;
    }

    /**
     * Resolves both resources; the text lookup runs again below and stores the same string.
     */
    public SpinnerPopupData(int iconResId, int textResId) {
        this(AppGlobalContext.getApplication().getDrawable(iconResId), AppGlobalContext.getApplication().getString(textResId));
        this.iconResId = iconResId;
        this.text = AppGlobalContext.getApplication().getString(textResId);
        this.textResId = textResId;
    }

    public SpinnerPopupData(String title) {
        this(null, title);
    }

    /**
     * Sets the hidden and checkable flags only; selection keeps its default of false.
     */
    public SpinnerPopupData(int resId, boolean isHidden, boolean isCheckable) {
        this(AppGlobalContext.getApplication().getString(resId));
        this.textResId = resId;
        this.hidden = isHidden;
        this.checkable = isCheckable;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public String getText() {
        return this.text;
    }

    public int getTextResId() {
        return this.textResId;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public boolean isCheckable() {
        return this.checkable;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setText(String text) {
        this.text = text;
    }
}
