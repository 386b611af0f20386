/*
 * Creates one RcSearchResultTabFragment per page. Each fragment gets, as its "contentType"
 * argument, the string stored at that position in the adapter's data.
 */
package com.huawei.hicreate.app.resourcescenter.activity.search;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.huawei.hicreate.app.resourcescenter.base.AbsViewPagerAdapter;
import com.huawei.hicreate.common.utils.data.CollectionUtils;

/**
 * 搜索结果分类内容 viewPager adapter
 *
 */
public class RcSearchResultPagerAdapter extends AbsViewPagerAdapter<RcSearchResultTabFragment, String> {
    /**
     * 构造函数
     *
     * @param fm fragmentManager
     * @param lifecycle lifecycle
     * @param pageCount 传给父类的页面参数
     */
    public RcSearchResultPagerAdapter(FragmentManager fm, Lifecycle lifecycle, int pageCount) {
        super(fm, lifecycle, pageCount);
    }

    @Override
    protected RcSearchResultTabFragment createPageFragment(int position) {
        // A position outside the data gives an empty content type, and RcSearchResultRcLayout then
        // skips querying for that page.
        String contentType = CollectionUtils.isListIndexValid(getData(), position)
                ? getData().get(position) : "";
        RcSearchResultTabFragment fragment = new RcSearchResultTabFragment();
        Bundle args = new Bundle();
        args.putString("contentType", contentType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isValidFragment(Fragment fragment) {
        // Accepts only fragments of this adapter's page type.
        return fragment instanceof RcSearchResultTabFragment;
    }
}
