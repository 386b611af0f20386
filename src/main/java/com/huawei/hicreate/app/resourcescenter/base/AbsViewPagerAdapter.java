/*
 * Pager adapter base that keeps a list of page data and gives each page a stable id derived from a
 * category base. Those ids drive containsItem and the fragment tags that getFragment uses to find
 * the live page fragment. Subclasses build the fragments and decide whether a found fragment is
 * usable.
 */
package com.huawei.hicreate.app.resourcescenter.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.huawei.hicreate.common.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsViewPagerAdapter<T extends Fragment, D> extends FragmentStateAdapter {
    private static final String TAG = "AbsViewPagerAdapter";

    /**
     * Category base for ids: id = idBase * 100 + position, so category 3 and position 2 give 302.
     */
    private final int idBase;

    private final List<D> items = new ArrayList<>();

    private final FragmentManager fragmentManager;

    public AbsViewPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, int categoryId) {
        super(fragmentManager, lifecycle);
        this.fragmentManager = fragmentManager;
        this.idBase = categoryId;
    }

    public AbsViewPagerAdapter(@NonNull FragmentActivity fragmentActivity, int categoryId) {
        super(fragmentActivity);
        fragmentManager = fragmentActivity.getSupportFragmentManager();
        this.idBase = categoryId;
    }

    @Override
    public boolean containsItem(long itemId) {
        // Inverse of getItemId: id 302 with base 3 gives 2, contained while the list holds more
        // than 2 items; ids of another category fall outside 0..count-1 only while each adapter
        // has fewer than 100 pages.
        long pos = itemId - (long)idBase * 100L;
        return pos >= 0 && pos < getItemCount();
    }

    @NonNull
    @Override
    public T createFragment(int pos) {
        return createPageFragment(pos);
    }

    public T getFragment(int pos) {
        Logger.logInfoFormatted(TAG, "getFragment");

        if (fragmentManager == null) {
            Logger.logWarning(TAG, "getFragment mFragmentManager is null!");
            return null;
        }

        // FragmentStateAdapter adds each page fragment under the tag "f" plus its item id, so this
        // finds the fragment currently created for the position, if any.
        Fragment fragment = fragmentManager.findFragmentByTag("f" + getItemId(pos));
        if (isValidFragment(fragment)) {
            Logger.logInfoFormatted(TAG, "getFragment {0} {1}", fragment,
                    fragmentManager.getFragments().size());
            // The unchecked cast relies on the subclass's isValidFragment having accepted the
            // fragment.
            return (T) fragment;
        }

        Logger.logInfoFormatted(TAG, "getFragment null {0} {1}", fragment,
            fragmentManager.getFragments().size());
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int pos) {
        return (long) idBase * 100L + pos;
    }

    /**
     * Copies the given list into the adapter's own list, so later changes to the argument are not
     * seen; data must not be null, and every page is rebound afterwards.
     */
    public void setData(List<D> data) {
        Logger.logInfoFormatted(TAG, "setData notifyDataSetChanged");

        items.clear();
        items.addAll(data);

        notifyDataSetChanged();
    }

    protected abstract T createPageFragment(int pos);

    /**
     * Returns the live backing list; changes made through it are not announced to the pager until
     * setData or a notify call.
     */
    public List<D> getData() {
        return items;
    }

    protected abstract boolean isValidFragment(Fragment fg);
}
