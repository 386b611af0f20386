/*
 * Shows the detail page of one resource item, taken from the fragment arguments in onCreate, with
 * the owning content id read from the activity intent. Once the view exists, initView may switch
 * to the portrait arrangement and then calls updateUI, which loads the preview and detail images
 * and then calls initDetails to fill the texts and tags and notify BrushesDownloadManager about
 * the first file. Portrait and landscape differ in image size and in which text block is shown,
 * and updateOrientation applies this both at start and on each configuration change. Tapping a
 * preview image opens a full-screen black dialog showing the first preview, which closes when
 * tapped.
 */
package com.huawei.hicreate.app.resourcescenter.activity.brushdetail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.resourcescenter.base.AbsRequestFragment;
import com.huawei.hicreate.app.resourcescenter.base.ContentLayout;
import com.huawei.hicreate.app.resourcescenter.bean.BrushDetailItemBean;
import com.huawei.hicreate.app.resourcescenter.bean.FileListBean;
import com.huawei.hicreate.app.resourcescenter.bean.ImgListBean;
import com.huawei.hicreate.app.resourcescenter.bean.SimpleContentListBean;
import com.huawei.hicreate.app.resourcescenter.download.BrushesDownloadManager;
import com.huawei.hicreate.app.resourcescenter.http.ResourcesCenterHttp;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwimageview.widget.HwImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Description: 网格纸，多边形详情界面
 *
 */
public class LineDetailFragment extends AbsRequestFragment {
    private static final String TAG = "LineDetailFragment";

    /**
     * Root of the inflated layout, and every view lookup goes through it, so initView must set it
     * before updateOrientation or updateUI run.
     */
    private ContentLayout contentLayout;

    /**
     * Item to display, read from the arguments in onCreate; it stays null when the arguments are
     * missing, and initView then fills in nothing.
     */
    private SimpleContentListBean brushBean;

    /**
     * Taken from the hosting activity's intent extras and forwarded to handleResourceUpdate; it
     * stays null when the extras do not contain it.
     */
    private String contentId;

    @Override
    protected ContentLayout createContentLayout() {
        // No layout is supplied here; initView looks up the content layout from the inflated view
        // instead.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rc_line_detail_fragment;
    }

    // 设置排版
    private void updateOrientation(boolean isOrientation) {
        // 判断是否为横排列
        HwImageView image = contentLayout.findViewById(R.id.rc_line_detail_image);
        ViewGroup.LayoutParams params = image.getLayoutParams();
        TextView textRight = contentLayout.findViewById(R.id.text_right);
        TextView textBottom = contentLayout.findViewById(R.id.text_bottom);
        LinearLayout textRightLayout = contentLayout.findViewById(R.id.rc_line_detail_right);
        LinearLayout textBottomLayout = contentLayout.findViewById(R.id.rc_line_detail_bottom);
        // True means landscape: the image gets the row size and the right-hand text block is
        // shown, while the bottom block is INVISIBLE and so still takes up space. False uses the
        // column size, shows the bottom block and removes the right-hand one with GONE.
        if (isOrientation) {
            params.width = DimenUtils.getDimenPixelSize(R.dimen.rc_line_image_width_row);
            params.height = DimenUtils.getDimenPixelSize(R.dimen.rc_line_image_width_row);
            textRight.setVisibility(View.VISIBLE);
            textBottom.setVisibility(View.GONE);
            textRightLayout.setVisibility(View.VISIBLE);
            textBottomLayout.setVisibility(View.INVISIBLE);
            // Setting the params again is what makes the image pick up the new width and height.
            image.setLayoutParams(params);
        } else {
            params.width = DimenUtils.getDimenPixelSize(R.dimen.rc_line_image_width_column);
            params.height = DimenUtils.getDimenPixelSize(R.dimen.rc_line_image_width_column);
            textRight.setVisibility(View.GONE);
            textBottom.setVisibility(View.VISIBLE);
            textRightLayout.setVisibility(View.GONE);
            textBottomLayout.setVisibility(View.VISIBLE);
            image.setLayoutParams(params);
        }
    }

    // 更新详细介绍页面
    private void initDetails(SimpleContentListBean brushBean) {
        TextView title = contentLayout.findViewById(R.id.rc_line_detail_name);
        title.setText(brushBean.getBaseInfo().getTitle());
        // The bean must supply a non-null download count, because intValue() is called on it: the
        // raw value picks the plural form and the formatted string is the text shown.
        Long downloadNum = brushBean.getDownloadNum();
        String num = NumberUtils.formatCount(downloadNum);
        TextView useNum = contentLayout.findViewById(R.id.rc_line_detail_sub_name);
        useNum.setText(getResources().getQuantityString(R.plurals.rc_use_hint, downloadNum.intValue(), num));
        TextView pay = contentLayout.findViewById(R.id.rc_line_detail_pay);
        // A payType of 0 shows the free label; any other value shows the payment-needed label.
        pay.setText(brushBean.getPaymentInfo().getPayType() == 0 ? R.string.free_resources : R.string.rc_pay_needed);
        String fileSize;
        // Only the first file entry is used: its byte size gives a unit level, is converted into
        // that unit, formatted with the level's unit name and then upper-cased. With no files the
        // size text is empty and no download update is requested.
        if (brushBean.getFileList() != null && !brushBean.getFileList().isEmpty()) {
            FileListBean fileListBean = brushBean.getFileList().get(0);
            int branchNumber = NumberUtils.getUnitLevel(brushBean.getFileList().get(0).getFileResource().getFileSize());
            fileSize = LanguageUtils.formatMeasure(NumberUtils.bytesToUnit(brushBean.getFileList().get(0)
                .getFileResource().getFileSize(), branchNumber), LanguageUtils.getDataSizeUnit(branchNumber),
                2).toUpperCase();
            // Passes the content id and the first file's resource id to the download manager; this
            // runs only when a file entry exists.
            BrushesDownloadManager.getInstance().handleResourceUpdate(contentId, fileListBean.getResourceId());
        } else {
            fileSize = "";
        }
        TextView fileBrushSize = contentLayout.findViewById(R.id.rc_line_detail_size);
        TextView brushDesc = contentLayout.findViewById(R.id.rc_line_detail_desc);
        TextView lineDraftNumber = contentLayout.findViewById(R.id.rc_line_detail_count);
        TextView brushAuthor = contentLayout.findViewById(R.id.rc_line_detail_author);
        fileBrushSize.setText(fileSize);
        brushDesc.setText(brushBean.getBaseInfo().getDescription());
        String lineNumber = brushBean.getBaseInfo().getMaterialCount();
        // materialCount is a string that is parsed only to choose the plural form. A non-numeric
        // or null value makes parseInt throw NumberFormatException, which is logged, and the count
        // text is then left unset.
        try {
            lineDraftNumber.setText(requireContext().getResources().getQuantityString(R.plurals.rc_line_draft_number,
                Integer.parseInt(lineNumber), lineNumber));
        } catch (NumberFormatException ignored) {
            Logger.logError(TAG, "lineNumber NumberFormatException");
        }
        brushAuthor.setText(getString(R.string.producer, brushBean.getBaseInfo().getMaker()));
        LinearLayout divTags = contentLayout.findViewById(R.id.rc_line_detail_tags);
        // The tag row is filled by a static helper of RcBrushDetailActivity from the bean's base
        // info.
        RcBrushDetailActivity.fillTags(getContext(), brushBean.getBaseInfo(), divTags);
    }

    // 网格纸，多边形更新UI
    private void updateUI(SimpleContentListBean brushBean) {
        List<ImgListBean> imgList = brushBean.getImgList();
        // With no images the method returns here, so neither the images nor the texts set by
        // initDetails are filled in.
        if (CollectionUtils.isCollectionEmpty(imgList)) {
            Logger.logError(TAG, "updateUI imgList is empty");
            return;
        }
        List<BrushDetailItemBean> previewItems = new ArrayList<>();
        // Keeps only entries whose type is exactly "preview", in list order, each wrapped in a
        // BrushDetailItemBean.
        for (ImgListBean img : imgList) {
            if (!Objects.equals(img.getImgType(), "preview")) {
                continue;
            }
            BrushDetailItemBean item = new BrushDetailItemBean();
            item.setData(img);
            previewItems.add(item);
        }
        HwImageView topImageView = contentLayout.findViewById(R.id.rc_line_detail_imageview);
        HwImageView bottomImageView = contentLayout.findViewById(R.id.rc_line_detail_imageview_bottom);
        // The top and bottom views both load the first preview's URL, and a null URL becomes an
        // empty string before loading.
        if (previewItems.size() > 0) {
            String requestUrl = Optional.ofNullable(previewItems.get(0).getData().getImgUrl()).orElse("");
            ResourcesCenterHttp.getInstance().loadPicture(requestUrl, topImageView);
            ResourcesCenterHttp.getInstance().loadPicture(requestUrl, bottomImageView);
            // The listeners capture the whole preview list, but showPreviewDialog only reads its
            // first element.
            topImageView.setOnClickListener(v -> {
                onTopImageClick(previewItems, v);
            });
            bottomImageView.setOnClickListener(v -> {
                onBottomImageClick(previewItems, v);
            });
        } else {
            // INVISIBLE rather than GONE, so the image slots keep their space when there is no
            // preview.
            topImageView.setVisibility(View.INVISIBLE);
            bottomImageView.setVisibility(View.INVISIBLE);
        }
        // The first "detail" entry supplies the large image; if there is none, the empty string is
        // passed to loadPicture.
        String detailUrl = "";
        for (ImgListBean bean : imgList) {
            if (Objects.equals(bean.getImgType(), "detail")) {
                detailUrl = bean.getImgUrl();
                break;
            }
        }
        HwImageView bombImage = contentLayout.findViewById(R.id.rc_line_detail_image);
        ResourcesCenterHttp.getInstance().loadPicture(detailUrl, bombImage);
        // Texts are filled last, and only after the image list has passed the emptiness check
        // above.
        initDetails(brushBean);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes true for landscape and false for any other orientation.
        updateOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentId comes from the activity's intent and the bean from this fragment's own
        // arguments; each early return leaves the fields after it null.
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
        brushBean = getArguments().getParcelable("rc_detail_bean");
    }

    @Override
    protected void initView(View view) {
        contentLayout = view.findViewById(R.id.rc_line_detail_content_layout);
        // Orientation is read from the application context. Only portrait triggers a call, so in
        // landscape the views keep their inflated size and visibility until a configuration
        // change.
        Context context = AppGlobalContext.getApplication();
        if (!ActivityUtils.isLandscape(context)) {
            updateOrientation(false);
        }
        if (brushBean == null) {
            Logger.logError(TAG, "mBrushBean is null");
            return;
        }
        updateUI(brushBean);
    }

    private static void dismissPreviewDialog(Dialog dialog, View view) {
        dialog.cancel();
    }

    /**
     * Builds a full-screen, title-less dialog on black and loads the first item's URL into a new
     * RcPreviewImageView. A null item, null data or empty URL returns before show(), so no dialog
     * appears. The window is required to be non-null, so a dialog without one throws
     * NullPointerException.
     */
    private void showPreviewDialog(List<BrushDetailItemBean> brushDetailItemBeans) {
        Dialog dialog = new Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar);
        RcPreviewImageView previewImageView = new RcPreviewImageView(getContext());
        BrushDetailItemBean itemBean = brushDetailItemBeans.get(0);
        if (itemBean == null) {
            Logger.logError(TAG, "brushDetailItemBean is null");
            return;
        }
        ImgListBean imgListBean = itemBean.getData();
        if (imgListBean == null) {
            Logger.logError(TAG, "imgListBean is null");
            return;
        }
        String url = imgListBean.getImgUrl();
        if (StringUtils.isNullOrEmpty(url)) {
            Logger.logError(TAG, "url is null");
            return;
        }
        ResourcesCenterHttp.getInstance().loadPicture(url, previewImageView);
        dialog.setContentView(previewImageView);
        Window window = Objects.requireNonNull(dialog.getWindow());
        window.setBackgroundDrawableResource(android.R.color.black);
        dialog.show();
        // Tapping the enlarged image cancels the dialog.
        previewImageView.setOnClickListener(v -> {
            dismissPreviewDialog(dialog, v);
        });
    }

    private void onTopImageClick(List<BrushDetailItemBean> brushDetailItemBeans, View v) {
        showPreviewDialog(brushDetailItemBeans);
    }

    private void onBottomImageClick(List<BrushDetailItemBean> brushDetailItemBeans, View v) {
        showPreviewDialog(brushDetailItemBeans);
    }
}
