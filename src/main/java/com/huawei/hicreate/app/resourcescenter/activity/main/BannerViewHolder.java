/*
 * A recycler row showing a BannerView for one column. The holder creates a single
 * BannerPageAdapter at construction and attaches it to the banner. Each bind replaces that
 * adapter's data and resets the banner's position, dots and auto-scroll, and setAutoScroll
 * forwards to the banner.
 */
package com.huawei.hicreate.app.resourcescenter.activity.main;

import android.view.View;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.resourcescenter.activity.main.widget.BannerPageAdapter;
import com.huawei.hicreate.app.resourcescenter.bean.ColumnListBean;
import com.huawei.hicreate.common.utils.Logger;

public class BannerViewHolder extends RcMainPagerRecycleViewHolder<ColumnListBean> {
    private final BannerPageAdapter pageAdapter;
    private BannerView bannerView;

    public BannerViewHolder(View itemView) {
        super(itemView);
        // One page adapter lives as long as the holder, so rebinding to another column reuses it
        // instead of attaching a new adapter.
        this.pageAdapter = new BannerPageAdapter(itemView.getContext());
        this.bannerView = itemView.findViewById(R.id.rc_main_banner_content);
        this.bannerView.setAdapter(this.pageAdapter);
    }

    @Override
    public void bind(ColumnListBean data, int position) {
        Logger.logInfoFormatted("BannerViewHolder", "updateData start");
        if (data == null) {
            Logger.logError("BannerViewHolder", "data is null");
            return;
        }
        // A null column or null content list returns early, leaving the banner with the previously
        // bound content.
        if (data.getSimpleContentList() == null) {
            Logger.logError("BannerViewHolder", "getSimpleContentList is null");
            return;
        }
        pageAdapter.setDataList(data.getSimpleContentList());
        // Must follow setDataList so the start page, offscreen limit and dot count use the new
        // data size.
        bannerView.resetPosition();
    }

    public void setAutoScroll(boolean isAuto) {
        if (bannerView != null) {
            this.bannerView.setAutoScroll(isAuto);
        }
    }
}
