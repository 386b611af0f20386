/*
 * Holds the display state of one entry in a spinner-style popup menu. Each constructor resolves
 * textResId to a string through the application context and passes it to SpinnerPopupData, so the
 * application must be reachable when an entry is built. The resource id itself is also kept. The
 * dimmed, highlighted and checked flags and the action icon can be changed later through setters.
 * switchVisible and redDotVisible are fixed by the constructor that was chosen.
 */
package com.huawei.hicreate.app.workedit.data;

import com.huawei.hicreate.app.common.view.pop.SpinnerPopupData;
import com.huawei.hicreate.common.utils.AppGlobalContext;

public class MoreMenuPopupData extends SpinnerPopupData {
    private boolean dimmed;

    private boolean highlighted;

    private boolean checked;

    /**
     * Has no setter, so it keeps the value the constructor gave it.
     */
    private boolean switchVisible;

    private boolean redDotVisible;

    /**
     * Stays -1 until setActionIconResId is called.
     */
    private int actionIconResId = -1;

    /**
     * Leaves redDotVisible false, because only the three-argument constructor sets it.
     */
    public MoreMenuPopupData(int textResId, boolean switchVisible) {
        // The label is resolved once here, and super receives a plain String rather than the id.
        super(AppGlobalContext.getApplication().getString(textResId));
        // textResId is not declared in this class, so this assigns a field inherited from
        // SpinnerPopupData.
        this.textResId = textResId;
        this.switchVisible = switchVisible;
    }

    /**
     * With this constructor both switchVisible and redDotVisible stay false.
     */
    public MoreMenuPopupData(int textResId) {
        super(AppGlobalContext.getApplication().getString(textResId));
        this.textResId = textResId;
    }

    public int getActionIconResId() {
        return this.actionIconResId;
    }

    public boolean getRedDotVisible() {
        return this.redDotVisible;
    }

    public boolean getDimmed() {
        return this.dimmed;
    }

    public boolean getHighlighted() {
        return this.highlighted;
    }

    public boolean getSwitchVisible() {
        return this.switchVisible;
    }

    public boolean getChecked() {
        return this.checked;
    }

    public void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
    }

    public void setActionIconResId(int actionIconResId) {
        this.actionIconResId = actionIconResId;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public MoreMenuPopupData(int textResId, boolean switchVisible, boolean redDotVisible) {
        super(AppGlobalContext.getApplication().getString(textResId));
        this.textResId = textResId;
        this.switchVisible = switchVisible;
        this.redDotVisible = redDotVisible;
    }
}
