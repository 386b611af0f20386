/*
 * Shows the detail page of a paper-type resource. In onCreate it creates the grid adapter, reads
 * the item from the fragment arguments and reads the content id from the activity intent. initView
 * then runs updateUI, which puts every preview image into a grid RecyclerView, loads the detail
 * image and calls initDetails for the texts, tags and download-manager update. On a configuration
 * change the grid re-lays itself out and the adapter refreshes.
 */
package com.huawei.hicreate.app.resourcescenter.activity.brushdetail;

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
 * Description: 信纸详情界面
 *
 */
public class PaperDetailFragment extends AbsRequestFragment {
    private static final String TAG = "PaperDetailFragment";

    private ContentLayout contentLayout;

    /**
     * Item to display, read from the arguments in onCreate; when it is null, initView fills in
     * nothing.
     */
    private SimpleContentListBean paperBean;

    /**
     * Set only inside updateUI, so it stays null if updateUI never ran or returned early.
     */
    private RcPaperDetailRecycleView recycleView;

    private String contentId;

    /**
     * Created first in onCreate, before any early return, so it is non-null for updateUI and
     * onConfigurationChanged.
     */
    private RcPaperDetailRecycleViewAdapter adapter;

    @Override
    protected ContentLayout createContentLayout() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rc_paper_detail_fragment;
    }

    @Override
    protected void loadData() {
    }

    // 信纸 更新详细介绍页面
    private void initDetails(SimpleContentListBean paperBean) {
        TextView title = contentLayout.findViewById(R.id.rc_paper_detail_name);
        title.setText(paperBean.getBaseInfo().getTitle());
        Long downloadNum = paperBean.getDownloadNum();
        String num = NumberUtils.formatCount(downloadNum);
        TextView useNum = contentLayout.findViewById(R.id.rc_paper_detail_sub_name);
        useNum.setText(getResources().getQuantityString(R.plurals.rc_use_hint, downloadNum.intValue(), num));
        TextView pay = contentLayout.findViewById(R.id.rc_paper_detail_pay);
        // A payType of 0 shows the free label; any other value shows the payment-needed label.
        pay.setText(paperBean.getPaymentInfo().getPayType() == 0 ? R.string.free_resources : R.string.rc_pay_needed);
        String fileSize;
        // Only the first file entry gives the size text and the resource id for
        // handleResourceUpdate; with no files the size is empty and the manager is not called.
        if (paperBean.getFileList() != null && !paperBean.getFileList().isEmpty()) {
            FileListBean fileListBean = paperBean.getFileList().get(0);
            int branchNumber = NumberUtils.getUnitLevel(paperBean.getFileList().get(0).getFileResource().getFileSize());
            fileSize = LanguageUtils.formatMeasure(NumberUtils.bytesToUnit(paperBean.getFileList().get(0)
                .getFileResource().getFileSize(), branchNumber), LanguageUtils.getDataSizeUnit(branchNumber),
                2).toUpperCase();
            BrushesDownloadManager.getInstance().handleResourceUpdate(contentId, fileListBean.getResourceId());
        } else {
            fileSize = "";
        }
        TextView fileBrushSize = contentLayout.findViewById(R.id.rc_paper_detail_size);
        TextView paperDesc = contentLayout.findViewById(R.id.rc_paper_detail_desc);
        TextView paperGrainNumber = contentLayout.findViewById(R.id.rc_paper_detail_count);
        TextView paperAuthor = contentLayout.findViewById(R.id.rc_paper_detail_author);
        fileBrushSize.setText(fileSize);
        paperDesc.setText(paperBean.getBaseInfo().getDescription());
        String grainNumber = paperBean.getBaseInfo().getMaterialCount();
        // The material count string is parsed only to pick the plural form; a non-numeric or null
        // value is logged and leaves the text unset.
        try {
            paperGrainNumber.setText(requireContext().getResources().getQuantityString(R.plurals.rc_paper_grain_number,
                Integer.parseInt(grainNumber), grainNumber));
        } catch (NumberFormatException ignored) {
            Logger.logError(TAG, "paperGrainNumber NumberFormatException");
        }
        paperAuthor.setText(getString(R.string.producer, paperBean.getBaseInfo().getMaker()));
        LinearLayout divTags = contentLayout.findViewById(R.id.rc_paper_detail_tags);
        RcBrushDetailActivity.fillTags(getContext(), paperBean.getBaseInfo(), divTags);
    }

    // 更新信纸UI
    private void updateUI(SimpleContentListBean paperBean) {
        List<ImgListBean> imgList = paperBean.getImgList();
        // With no images nothing below runs, so the grid, the detail image and the texts all stay
        // unfilled.
        if (CollectionUtils.isCollectionEmpty(imgList)) {
            Logger.logError(TAG, "updateUI imgList is empty");
            return;
        }
        List<BrushDetailItemBean> previewItems = new ArrayList<>();
        // Keeps only entries whose type is exactly "preview", in list order; all of them go into
        // the grid.
        for (ImgListBean img : imgList) {
            if (!Objects.equals(img.getImgType(), "preview")) {
                continue;
            }
            BrushDetailItemBean item = new BrushDetailItemBean();
            item.setData(img);
            previewItems.add(item);
        }
        recycleView = contentLayout.findViewById(R.id.rc_paper_detail_recycle_view);
        // The adapter is attached before its data is set, and the grid's column count is taken
        // from the view's own getSpanCount().
        recycleView.setAdapter(adapter);
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), recycleView.getSpanCount()));
        adapter.setDataList(previewItems);
        // The first "detail" entry supplies the large image; if there is none, an empty URL is
        // passed to loadPicture.
        String detailUrl = "";
        for (ImgListBean bean : imgList) {
            if (Objects.equals(bean.getImgType(), "detail")) {
                detailUrl = bean.getImgUrl();
                break;
            }
        }
        HwImageView bombImage = contentLayout.findViewById(R.id.rc_paper_detail_image);
        ResourcesCenterHttp.getInstance().loadPicture(detailUrl, bombImage);
        initDetails(paperBean);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // recycleView is only set once updateUI got past its early returns
        if (recycleView != null) {
            recycleView.changeLayout();
        }
        // Runs even when the grid was never set up, which relies on the adapter created in
        // onCreate.
        adapter.refresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new RcPaperDetailRecycleViewAdapter();
        Intent intent = requireActivity().getIntent();
        if (intent == null) {
            Logger.logError(TAG, "onCreate intent is null");
            return;
        }
        Bundle bundle = new SafeIntent(intent).getExtras();
        if (bundle != null) {
            contentId = bundle.getString("contentId");
        }
        if (getArguments() == null) {
            Logger.logError(TAG, "getArguments is null");
            return;
        }
        // contentId and paperBean come from different sources, so either one can be null without
        // the other.
        paperBean = getArguments().getParcelable("rc_detail_bean");
    }

    @Override
    protected void initView(View view) {
        contentLayout = view.findViewById(R.id.rc_paper_detail_content_layout);
        if (paperBean == null) {
            Logger.logError(TAG, "mPaperBean is null");
            return;
        }
        updateUI(paperBean);
    }
}
