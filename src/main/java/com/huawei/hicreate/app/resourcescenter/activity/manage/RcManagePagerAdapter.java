/*
 * Supplies the manage screen's pager with RcManagePagerFragment pages, creating one new fragment
 * per position and passing the page size to AbsViewPagerAdapter.
 */
package com.huawei.hicreate.app.resourcescenter.activity.manage;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.hicreate.app.resourcescenter.base.AbsViewPagerAdapter;

public class RcManagePagerAdapter extends AbsViewPagerAdapter<RcManagePagerFragment, String> {
    /**
     * 构造函数
     *
     * @param activity activity
     * @param pageSize 分页大小
     */
    public RcManagePagerAdapter(@NonNull FragmentActivity activity, int pageSize) {
        super(activity, pageSize);
    }

    @Override
    protected boolean isValidFragment(Fragment fragment) {
        // Only fragments of this page type count as valid; any other fragment, or null, gives
        // false.
        return fragment instanceof RcManagePagerFragment;
    }

    @Override
    protected RcManagePagerFragment createPageFragment(int position) {
        // Each call builds a fresh fragment whose only argument is the page index, so position 2
        // yields a bundle holding position=2.
        RcManagePagerFragment fragment = new RcManagePagerFragment();
        Bundle args = new Bundle();
        // The key "position" must match the one read in RcManagePagerFragment.initView.
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }
}
