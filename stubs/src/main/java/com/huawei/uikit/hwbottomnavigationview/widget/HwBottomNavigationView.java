// Stand-in for the UI kit's bottom navigation view: Material's BottomNavigationView (items from
// app:menu) reporting selection, reselection and unselection by item index.
package com.huawei.uikit.hwbottomnavigationview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class HwBottomNavigationView extends BottomNavigationView {
    private BottomNavListener bottomNavListener;

    private int selectedIndex = -1;

    public HwBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnNavigationItemSelectedListener(this::onItemSelected);
    }

    public void setBottomNavListener(BottomNavListener listener) {
        bottomNavListener = listener;
    }

    /**
     * Selects the item at index as a tap would, reporting it to the listener.
     */
    public void setItemChecked(int index) {
        setSelectedItemId(getMenu().getItem(index).getItemId());
    }

    private boolean onItemSelected(MenuItem item) {
        Menu menu = getMenu();
        int index = 0;
        while (index < menu.size() && menu.getItem(index) != item) {
            index++;
        }
        int previous = selectedIndex;
        selectedIndex = index;
        if (bottomNavListener == null) {
            return true;
        }
        if (previous == index) {
            bottomNavListener.onBottomNavItemReselected(item, index);
            return true;
        }
        if (previous >= 0 && previous < menu.size()) {
            bottomNavListener.onBottomNavItemUnselected(menu.getItem(previous), previous);
        }
        bottomNavListener.onBottomNavItemSelected(item, index);
        return true;
    }

    /**
     * Told about the items by their index in the menu.
     */
    public interface BottomNavListener {
        void onBottomNavItemSelected(MenuItem item, int position);

        void onBottomNavItemReselected(MenuItem item, int position);

        void onBottomNavItemUnselected(MenuItem item, int position);
    }
}
