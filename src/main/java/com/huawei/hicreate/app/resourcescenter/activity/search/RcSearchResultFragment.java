/*
 * Hosts the search results as a row of sub tabs above a ViewPager2 whose pages are
 * RcSearchResultTabFragment instances. initView finds the pager and registers a page callback that
 * mirrors the page position and scroll offset onto the tab widget. initSubTabs then builds the
 * tabs from a string array, links tab selection back to the pager and sets an adapter over three
 * content types. Tab i and page i are linked only by index, so the order of titles in rc_tab_names
 * has to line up with the content type list.
 */
package com.huawei.hicreate.app.resourcescenter.activity.search;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.resourcescenter.base.AbsRequestFragment;
import com.huawei.hicreate.app.resourcescenter.base.AbsViewPagerAdapter;
import com.huawei.hicreate.app.resourcescenter.base.ContentLayout;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.uikit.hwsubtab.widget.HwSubTab;
import com.huawei.uikit.hwsubtab.widget.HwSubTabWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果主页
 * 包含三个tabFragment
 *
 */
public class RcSearchResultFragment extends AbsRequestFragment {
    private ViewPager2 pager;
    private HwSubTabWidget tabWidget;

    @Override
    protected int getLayoutId() {
        return R.layout.rc_search_fragment_result;
    }

    @Override
    protected void initView(View rootView) {
        Logger.logInfoFormatted("RcSearchResultFragment", "init");
        pager = rootView.findViewById(R.id.rc_search_fragment_result_pager);
        // Keeps ViewPager2's default, so no extra neighbouring pages are created ahead of time.
        pager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                Logger.logInfoFormatted("RcSearchResultFragment", "onPageSelected {0}", position);
                tabWidget.setSubTabSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabWidget.setSubTabScrollingOffsets(position, positionOffset);
            }
        });
        tabWidget = rootView.findViewById(R.id.rc_search_fragment_result_tab);
        initSubTabs();
    }

    private void initSubTabs() {
        String[] titles = getResources().getStringArray(R.array.rc_tab_names);
        for (int i = 0; i < titles.length; i++) {
            HwSubTab subTab = tabWidget.newSubTab(titles[i]);
            // Only the first tab is added as selected, matching the pager's initial item 0.
            tabWidget.addSubTab(subTab, (i == 0));
        }
        tabWidget.setOnSubTabChangeListener(new HwSubTabWidget.OnSubTabChangeListener() {
            @Override
            public void onSubTabSelected(HwSubTab subTab) {
                // Passing false jumps straight to the page without a smooth scroll.
                pager.setCurrentItem(subTab.getPosition(), false);
            }

            @Override
            public void onSubTabUnselected(HwSubTab subTab) {}

            @Override
            public void onSubTabReselected(HwSubTab subTab) {}
        });
        AbsViewPagerAdapter<RcSearchResultTabFragment, String> adapter = new RcSearchResultPagerAdapter(
                getChildFragmentManager(),
                getLifecycle(),
                11
        );
        List<String> contentTypes = new ArrayList<>();
        contentTypes.add("draw_brush");
        contentTypes.add("draw_paper");
        contentTypes.add("draw_line");
        // Page i of the adapter receives contentTypes.get(i) as its contentType argument.
        adapter.setData(contentTypes);
        pager.setAdapter(adapter);
    }

    @Nullable
    @Override
    protected ContentLayout createContentLayout() {
        return null;
    }

    @Override
    protected void loadData() {
    }

    /**
     * The tab pages observe the keyword of RcSearchViewModel and reload themselves, so nothing is
     * kept or requested here.
     */
    public void setKeyword(String keyword) {
    }

    public void requestPageList() {
    }
}
