package com.huawei.hicreate.app.workedit.data;

import com.huawei.hicreate.app.common.view.pop.SpinnerPopupData;
import com.huawei.hicreate.common.utils.AppGlobalContext;

/**
 * Menu item whose label is resolved from a string resource once, at construction, so later locale
 * changes do not update the stored text.
 */
public class MoreMenuPopupData extends SpinnerPopupData {
    private boolean dimmed;

    private boolean highlighted;

    private boolean selectedIndex3;

    private boolean visible2;

    private boolean enabled2;

    /**
     * Stays -1 until setSelectedIndex is called.
     */
    private int selectedIndex2 = -1;

    /**
     * Leaves enabled2 false, because only the three-argument constructor sets it.
     */
    public MoreMenuPopupData(int i, boolean z) {
        super(AppGlobalContext.getApplication().getString(i));
        this.textResId = i;
        this.visible2 = z;
    }

    /**
     * With this constructor both visible2 and enabled2 stay false.
     */
    public MoreMenuPopupData(int i) {
        super(AppGlobalContext.getApplication().getString(i));
        this.textResId = i;
    }

    public int getSelectedIndex2() {
        return this.selectedIndex2;
    }

    public boolean getEnabled() {
        return this.enabled2;
    }

    public boolean getDimmed() {
        return this.dimmed;
    }

    public boolean getHighlighted() {
        return this.highlighted;
    }

    public boolean getVisible() {
        return this.visible2;
    }

    public boolean getChecked() {
        return this.selectedIndex3;
    }

    public void setDimmed(boolean z) {
        this.dimmed = z;
    }

    public void setSelectedIndex(int i) {
        this.selectedIndex2 = i;
    }

    public void setHighlighted(boolean z) {
        this.highlighted = z;
    }

    public void setChecked(boolean z) {
        this.selectedIndex3 = z;
    }

    public MoreMenuPopupData(int i, boolean z, boolean z2) {
        super(AppGlobalContext.getApplication().getString(i));
        this.textResId = i;
        this.visible2 = z;
        this.enabled2 = z2;
    }
}
