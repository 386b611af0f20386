/*
 * Shows one brush resource's detail page from a parcelable bean passed in the fragment arguments.
 * onCreate creates the adapter, reads contentId from the host activity's intent and reads the
 * bean; initView then finds the content layout and hands the bean to updateUI. updateUI feeds
 * "preview" images to a grid and calls fillDetailViews for the cover, texts, size and tags.
 * fillDetailViews also asks the download manager to check the first file for an update. loadData
 * is empty, so the fragment shows only the bean it was given.
 */
package com.huawei.hicreate.app.resourcescenter.activity.brushdetail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.resourcescenter.base.AbsRequestFragment;
import com.huawei.hicreate.app.resourcescenter.base.ContentLayout;
import com.huawei.hicreate.app.resourcescenter.bean.BrushDetailItemBean;
import com.huawei.hicreate.app.resourcescenter.bean.FileListBean;
import com.huawei.hicreate.app.resourcescenter.bean.ImgListBean;
import com.huawei.hicreate.app.resourcescenter.bean.SimpleContentListBean;
import com.huawei.hicreate.app.resourcescenter.download.BrushesDownloadManager;
import com.huawei.hicreate.app.resourcescenter.http.ResourcesCenterHttp;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwimageview.widget.HwImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 笔刷详情Fragment
 *
 */
public class BrushDetailFragment extends AbsRequestFragment {
    /**
     * Assigned only in updateUI; it stays null when the bean or its image list is missing.
     */
    private RcBrushDetailRecycleView recycleView;

    /**
     * Created in onCreate before any early return, so onConfigurationChanged can always call
     * refresh.
     */
    private RcBrushDetailRecycleViewAdapter adapter;

    /**
     * Bean read from arguments under "rc_detail_bean"; when null, initView leaves the layout
     * unfilled.
     */
    private SimpleContentListBean contentBean;

    private ContentLayout contentLayout;

    /**
     * Read from the host activity's intent extras; null when those extras are missing.
     */
    private String contentId;

    /**
     * Must run after updateUI has confirmed a non-empty image list.
     */
    private void fillDetailViews(SimpleContentListBean abilityContentBean, List<ImgListBean> imgLists) {
        // Stays "" when no image has type "detail"; loadPicture is still called with that empty
        // URL.
        String detailUrl = "";
        if (!CollectionUtils.isCollectionEmpty(imgLists)) {
            // Only the first image of type "detail" is used as the cover.
            for (ImgListBean item : imgLists) {
                if (Objects.equals(item.getImgType(), "detail")) {
                    detailUrl = item.getImgUrl();
                    break;
                }
            }
            HwImageView coverImg = contentLayout.findViewById(R.id.rc_brush_detail_image);
            ResourcesCenterHttp.getInstance().loadPicture(detailUrl, coverImg);
        }
        ((TextView) contentLayout.findViewById(R.id.rc_brush_detail_name))
            .setText(abilityContentBean.getBaseInfo().getTitle());
        // The raw count picks the plural form and the shortened text fills the placeholder.
        Long downloadCount = abilityContentBean.getDownloadNum();
        String shortDownload = NumberUtils.formatCount(downloadCount);
        ((TextView) contentLayout.findViewById(R.id.rc_brush_detail_sub_name))
            .setText(getResources().getQuantityString(R.plurals.rc_use_hint, downloadCount.intValue(), shortDownload));
        ((TextView) contentLayout.findViewById(R.id.rc_brush_detail_pay))
            .setText(abilityContentBean.getPaymentInfo().getPayType() == 0 ? R.string.free_resources
                : R.string.rc_pay_needed);
        // Left "" when the bean has no files, which leaves the size text blank.
        String detailSize = "";
        if (abilityContentBean.getFileList() != null && !abilityContentBean.getFileList().isEmpty()) {
            // Only the first file is used, both for the size text and for the update check.
            FileListBean egnineBean = abilityContentBean.getFileList().get(0);
            // getUnitLevel picks the display unit from the byte count; bytesToUnit and
            // getDataSizeUnit then use that level, so number and unit label agree.
            int unit = NumberUtils.getUnitLevel(abilityContentBean.getFileList()
                .get(0)
                .getFileResource()
                .getFileSize());
            detailSize = LanguageUtils
                .formatMeasure(
                    NumberUtils.bytesToUnit(
                        abilityContentBean.getFileList().get(0).getFileResource().getFileSize(),
                        unit),
                    LanguageUtils.getDataSizeUnit(unit),
                    2)
                .toUpperCase();
            // Lets the download manager compare this content id with the resource id of its first
            // file.
            BrushesDownloadManager.getInstance().handleResourceUpdate(contentId, egnineBean.getResourceId());
        }
        TextView detailSizeView = contentLayout.findViewById(R.id.rc_brush_detail_size);
        TextView detailDesView = contentLayout.findViewById(R.id.rc_brush_detail_desc);
        TextView detailCount = contentLayout.findViewById(R.id.rc_brush_detail_count);
        TextView detailMaker = contentLayout.findViewById(R.id.rc_brush_detail_author);
        detailSizeView.setText(detailSize);
        detailDesView.setText(abilityContentBean.getBaseInfo().getDescription());
        detailCount
            .setText(getString(R.string.brushes_number, abilityContentBean.getBaseInfo().getMaterialCount()));
        detailMaker.setText(getString(R.string.producer, abilityContentBean.getBaseInfo().getMaker()));

        LinearLayout tagViewsContainer = contentLayout.findViewById(R.id.rc_brush_detail_tags);
        Context context = getContext();
        // Tag views are built by the activity's static helper into the container.
        RcBrushDetailActivity.fillTags(context, abilityContentBean.getBaseInfo(), tagViewsContainer);
    }

    /**
     * An empty image list stops here, so no text fields are filled either.
     */
    private void updateUI(SimpleContentListBean abilityContentBean) {
        List<ImgListBean> imgLists = abilityContentBean.getImgList();
        if (CollectionUtils.isCollectionEmpty(imgLists)) {
            Logger.logError("BrushDetailFragment", "updateUI imgList is empty");
            return;
        }
        List<BrushDetailItemBean> showData = new ArrayList<>();
        for (ImgListBean item : imgLists) {
            // Only images of type "preview" become grid items; an empty result still installs the
            // adapter with no rows.
            if (!Objects.equals(item.getImgType(), "preview")) {
                continue;
            }
            BrushDetailItemBean brushDetailItemBean = new BrushDetailItemBean();
            brushDetailItemBean.setData(item);
            showData.add(brushDetailItemBean);
        }
        recycleView = contentLayout.findViewById(R.id.rc_brush_detail_recycle_view);
        recycleView.setAdapter(adapter);
        // Keeps up to 30 off-screen item views cached so they are not rebound when scrolled back.
        recycleView.setItemViewCacheSize(30);
        // The column count comes from the recycler view; onConfigurationChanged updates it later.
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), recycleView.getSpanCount()));
        adapter.setDataList(showData);
        fillDetailViews(abilityContentBean, imgLists);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // recycleView is assigned only in updateUI, so it may still be null here.
        if (recycleView != null) {
            recycleView.updateSpanCount();
        }
        // Runs even when recycleView is null, so the adapter redraws after a configuration change.
        adapter.refresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new RcBrushDetailRecycleViewAdapter(getContext());
        Intent mIntent = requireActivity().getIntent();
        // With no intent, onCreate returns before reading arguments, so contentBean stays null.
        if (mIntent == null) {
            Logger.logError("BrushDetailFragment", "onCreate intent is null");
            return;
        }
        SafeIntent intent = new SafeIntent(mIntent);
        Bundle bundle = intent.getExtras();
        // contentId may stay null; handleResourceUpdate then receives null.
        if (bundle != null) {
            contentId = bundle.getString("contentId");
        }
        if (getArguments() == null) {
            Logger.logError("BrushDetailFragment", "getArguments is null");
            return;
        }
        // Parcelable under "rc_detail_bean"; the caller must put it in the arguments before the
        // fragment is added.
        contentBean = getArguments().getParcelable("rc_detail_bean");
    }

    @Override
    protected void initView(View view) {
        // contentLayout is taken from the inflated view here, not from createContentLayout, which
        // returns null.
        contentLayout = view.findViewById(R.id.rc_brush_detail_content_layout);
        if (contentBean == null) {
            Logger.logError("BrushDetailFragment", "mBrushBean is null");
            return;
        }
        updateUI(contentBean);
    }

    @Override
    protected ContentLayout createContentLayout() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rc_brush_detail_fragment;
    }

    @Override
    protected void loadData() {
    }
}
