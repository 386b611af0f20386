// Stand-in for the UI kit's selector tab: a title with the icons shown when it is selected or not
// (a value of 0 or less means no icon).
package com.huawei.uikit.hwselector.widget;

public class HwSelectorTab {
    private final String title;

    private final int selectedIcon;

    private final int unselectedIcon;

    public HwSelectorTab(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    String getTitle() {
        return title;
    }

    int getIcon(boolean selected) {
        return selected ? selectedIcon : unselectedIcon;
    }
}
