package com.huawei.hicreate.app.resourcescenter.activity.manage;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.hicreate.app.resourcescenter.base.AbsViewPagerAdapter;

/**
 * Creates one RcManagePagerFragment per position. isValidFragment makes the base class accept only
 * that type.
 */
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
        return fragment instanceof RcManagePagerFragment;
    }

    @Override
    protected RcManagePagerFragment createPageFragment(int position) {
        return new RcManagePagerFragment();
    }
}
