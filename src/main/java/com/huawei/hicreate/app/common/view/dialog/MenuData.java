/*
 * Immutable pair of a display title and an icon resource id for one row of a list dialog.
 */
package com.huawei.hicreate.app.common.view.dialog;

/**
 * 列表对话框的一项：标题和图标
 */
public class MenuData {
    private final String title;

    private final int iconRes;

    public MenuData(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
