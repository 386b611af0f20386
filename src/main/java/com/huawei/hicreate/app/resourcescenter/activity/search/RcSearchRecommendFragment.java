/*
 * Shows the search page's two lists before a query is typed: a horizontal strip of history words
 * fed by the activity-scoped search view model, and a vertical list of recommended contents fed by
 * this fragment's own view model. initView wires both adapters to their LiveData. loadData, and
 * any later refreshData call, asks the recommend view model to reload recommendations and hot
 * words. Taps on history words go to the listener set through setOnKeywordClickListener. Taps on
 * recommendations open the detail page.
 */
package com.huawei.hicreate.app.resourcescenter.activity.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.resourcescenter.ResourceCenterImp;
import com.huawei.hicreate.app.resourcescenter.base.AbsRequestFragment;
import com.huawei.hicreate.app.resourcescenter.base.ContentLayout;
import com.huawei.hicreate.app.resourcescenter.bean.ColumnListBean;
import com.huawei.hicreate.app.resourcescenter.bean.SimpleContentListBean;
import com.huawei.hicreate.app.resourcescenter.interfaces.ICallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page before a keyword is entered: the search history, whose words search again when
 * tapped, and the recommended contents, which open their detail page.
 */
public class RcSearchRecommendFragment extends AbsRequestFragment {
    private final RcSearchWordAdapter historyAdapter = new RcSearchWordAdapter();

    private final RecommendAdapter recommendAdapter = new RecommendAdapter();

    private RcSearchRecommendViewModel recommendViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.rc_search_fragment_recommend;
    }

    @Nullable
    @Override
    protected ContentLayout createContentLayout() {
        return null;
    }

    @Override
    protected void initView(@NonNull View view) {
        RecyclerView historyView = view.findViewById(R.id.rc_search_recommend_history);
        // Horizontal and not reversed, so the history words run left to right in list order.
        historyView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        historyView.setAdapter(historyAdapter);
        RecyclerView recommendView = view.findViewById(R.id.rc_search_recommend_list);
        recommendView.setLayoutManager(new LinearLayoutManager(getContext()));
        recommendView.setAdapter(recommendAdapter);
        // The history belongs to the activity's view model, which reads, adds and clears it.
        RcSearchViewModel searchViewModel = new ViewModelProvider(requireActivity()).get(RcSearchViewModel.class);
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and
        // added again on the next initView.
        searchViewModel.getHistoryList().observe(getViewLifecycleOwner(), historyAdapter::setWords);
        view.findViewById(R.id.rc_search_recommend_clear)
            .setOnClickListener(v -> searchViewModel.clearHistory(requireContext()));
        // Scoped to this fragment, unlike the search view model above, so recommendations are kept
        // per fragment while the history is shared with the activity.
        recommendViewModel = new ViewModelProvider(this).get(RcSearchRecommendViewModel.class);
        recommendViewModel.getColumnData().observe(getViewLifecycleOwner(), recommendAdapter::setColumn);
    }

    @Override
    protected void loadData() {
        refreshData();
    }

    /**
     * 刷新推荐内容
     */
    public void refreshData() {
        // Before the view exists there is nothing to show; loadData runs once it does.
        if (recommendViewModel != null) {
            recommendViewModel.loadRecommendData();
            recommendViewModel.requestHotWords();
        }
    }

    /**
     * 设置搜索词点击监听
     *
     * @param listener receives the tapped history word
     */
    public void setOnKeywordClickListener(ICallback<String> listener) {
        // The adapter is created with the field, so this can be called before or after initView.
        historyAdapter.setItemClickCallback(listener);
    }

    /**
     * The position is unused and only matches the callback the view holder takes; the content id
     * is passed with the fixed value 4.
     */
    private void openDetail(int position, SimpleContentListBean bean) {
        ResourceCenterImp.getInstance().jumpResourceDetail(requireActivity(), bean.getContentId(), 4);
    }

    private class RecommendAdapter extends RecyclerView.Adapter<RcSearchRecommendViewHolder> {
        private final List<SimpleContentListBean> contents = new ArrayList<>();

        /**
         * Replaces the whole list; a null column or a null content list leaves it empty, and the
         * full data-set notification redraws every row.
         */
        void setColumn(ColumnListBean column) {
            contents.clear();
            if (column != null && column.getSimpleContentList() != null) {
                contents.addAll(column.getSimpleContentList());
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RcSearchRecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_search_recommend_item, parent,
                false);
            // Every holder shares openDetail as its click callback.
            return new RcSearchRecommendViewHolder(view, RcSearchRecommendFragment.this::openDetail);
        }

        @Override
        public void onBindViewHolder(@NonNull RcSearchRecommendViewHolder holder, int position) {
            // The position is handed to the holder so that it can pass it back to openDetail.
            holder.bind(contents.get(position), position);
        }

        @Override
        public int getItemCount() {
            return contents.size();
        }
    }
}
