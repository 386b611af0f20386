// Stand-in for the UI kit's sub-tab: one titled tab of an HwSubTabWidget.
package com.huawei.uikit.hwsubtab.widget;

import android.widget.TextView;

public class HwSubTab {
    private final TextView view;

    private int position = -1;

    HwSubTab(TextView view) {
        this.view = view;
    }

    TextView getView() {
        return view;
    }

    void setPosition(int position) {
        this.position = position;
    }

    /**
     * The tab's index in its widget, or -1 while it is not added.
     */
    public int getPosition() {
        return position;
    }
}
