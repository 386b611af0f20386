/*
 * Shows one content type of the search results in an RcSearchResultRcLayout and reloads it
 * whenever the shared search keyword changes. initView takes the type from the "contentType"
 * argument set by the pager adapter and passes it to the layout. It also registers this fragment
 * for item clicks and observes the keyword of the activity-scoped RcSearchViewModel. onDestroy
 * removes the observer and the click listener again.
 */
package com.huawei.hicreate.app.resourcescenter.activity.search;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.resourcescenter.ResourceCenterImp;
import com.huawei.hicreate.app.resourcescenter.activity.main.ListViewHolderAdapter;
import com.huawei.hicreate.app.resourcescenter.base.AbsRequestFragment;
import com.huawei.hicreate.app.resourcescenter.base.ContentLayout;
import com.huawei.hicreate.app.resourcescenter.bean.SimpleContentListBean;
import com.huawei.hicreate.common.utils.Logger;

/**
 * 搜索结果各分类tab的页面
 * 列表展示 显示规则跟recycleview一致
 *
 */
public class RcSearchResultTabFragment
        extends AbsRequestFragment
        implements ListViewHolderAdapter.ItemClickListener {
    // 内容分类
    private String contentType = "";
    private RcSearchResultRcLayout layout;
    private RcSearchViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.rc_search_result_tab_fragment;
    }

    @Override
    protected void initView(@NonNull View rootView) {
        Logger.logInfoFormatted("RcSearchResultTabFragment", "init");
        if (getArguments() != null) {
            contentType = getArguments().getString("contentType", "");
        }
        if (!(rootView instanceof ViewGroup)) {
            Logger.logError("RcSearchResultTabFragment", "init error");
            return;
        }
        // 设置分类
        layout = rootView.findViewById(R.id.rc_search_fragment_result_tab_layout);
        layout.setContentType(contentType);
        layout.getAdapter().setItemClickListener(this);
        // 获取搜索关键字跟输入框对应，变化则刷新数据
        viewModel = new ViewModelProvider(requireActivity()).get(RcSearchViewModel.class);
        // LiveData hands its current keyword to a newly active observer. So besides refreshing on
        // each later change, the list also refreshes once when the fragment starts.
        viewModel.getKeyword().observe(this, keywordObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.getKeyword().removeObserver(keywordObserver);
        layout.getAdapter().clearItemClickListener();
    }

    @Nullable
    @Override
    protected ContentLayout createContentLayout() {
        return null;
    }

    @Override
    protected void loadData() {
        layout.refresh(true);
    }

    /**
     * Field initialisers run at construction, so this observer exists before initView registers
     * it.
     */
    private final Observer<String> keywordObserver = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            layout.refresh(true);
        }
    };

    /**
     * Opens the detail page for the clicked bean's content id; the position is not used.
     */
    @Override
    public void onItemClick(int position, SimpleContentListBean bean) {
        // 跳转资源详情页
        ResourceCenterImp.getInstance().jumpResourceDetail(requireActivity(), bean.getContentId(), 4);
    }
}
