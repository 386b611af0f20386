/*
 * Creates one RcMainPagerFragment per page id for the main pager. Each fragment gets its page id
 * through its arguments under the "page_id" key.
 */
package com.huawei.hicreate.app.resourcescenter.activity.main;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.hicreate.app.resourcescenter.base.AbsViewPagerAdapter;
import com.huawei.hicreate.app.resourcescenter.bean.PageListBean;
import com.huawei.hicreate.common.utils.data.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * fragment pager adapter
 *
 */
public class RcMainPagerAdapter extends AbsViewPagerAdapter<RcMainPagerFragment, PageListBean> {
    private final List<String> pageIds = new ArrayList<>();

    /**
     * The ids are copied into this adapter's own list, so later changes to the caller's list have
     * no effect here. A null list leaves the adapter with no ids.
     */
    public RcMainPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<String> pageIds, int baseId) {
        super(fragmentActivity, baseId);
        if (pageIds != null) {
            this.pageIds.clear();
            this.pageIds.addAll(pageIds);
        }
    }

    @Override
    protected RcMainPagerFragment createPageFragment(int position) {
        // An out-of-range position gives an empty page id instead of an exception. The fragment
        // reads the same key with "" as its default.
        String pageId = "";
        if (CollectionUtils.isListIndexValid(pageIds, position)) {
            pageId = pageIds.get(position);
        }
        RcMainPagerFragment rcMainPagerFragment = new RcMainPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page_id", pageId);
        rcMainPagerFragment.setArguments(bundle);
        return rcMainPagerFragment;
    }

    @Override
    protected boolean isValidFragment(Fragment fragment) {
        return fragment instanceof RcMainPagerFragment;
    }
}
