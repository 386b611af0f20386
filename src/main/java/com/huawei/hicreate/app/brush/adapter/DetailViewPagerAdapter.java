/*
 * Supplies ViewPager2 pages from a list of page names: the last page is a BrushDetailAboutFragment
 * and every earlier page a BrushDetailsGeneralFragment. Each new page gets its name, the current
 * detail window status and the sub-brush id as arguments.
 */
package com.huawei.hicreate.app.brush.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.huawei.hicreate.app.brush.view.BrushDetailAboutFragment;
import com.huawei.hicreate.app.brush.view.BrushDetailsGeneralFragment;
import com.huawei.hicreate.common.utils.data.CollectionUtils;

import java.util.List;

/**
 * detail view pager adapter.
 *
 */
public class DetailViewPagerAdapter extends FragmentStateAdapter {
    private final List<String> fragmentNames;

    /**
     * Read only when a page is created, so changing it does not update pages already built.
     */
    private int detailWindowStatus;

    private String subBrushId;

    /**
     * constructor of detailViewPagerAdapter.
     *
     * @param activity activity
     */
    public DetailViewPagerAdapter(@NonNull FragmentActivity activity, List<String> fragmentNames, String subBrushId) {
        super(activity);
        this.fragmentNames = fragmentNames;
        this.subBrushId = subBrushId;
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(fragmentNames);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        // Example: with three names, positions 0 and 1 get the general fragment and position 2 the
        // about fragment; with one name, the only page is the about page.
        if (position == CollectionUtils.size(fragmentNames) - 1) {
            fragment = new BrushDetailAboutFragment();
        } else {
            fragment = new BrushDetailsGeneralFragment();
        }
        Bundle bundle = new Bundle();
        // A position outside the list gets an empty name instead of throwing.
        bundle.putString("fragmentName",
            CollectionUtils.isValidIndex(fragmentNames, position) ? fragmentNames.get(position) : "");
        bundle.putInt("detailWindowStatus", detailWindowStatus);
        bundle.putString("subBrushId", subBrushId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setDetailWindowStatus(int detailWindowStatus) {
        this.detailWindowStatus = detailWindowStatus;
    }
}
