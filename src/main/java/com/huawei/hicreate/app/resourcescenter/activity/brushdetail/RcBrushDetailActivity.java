/*
 * Shows the detail page for one resource-center item, identified by the contentId intent extra.
 * requestData fetches the item on a pool thread. Back on the main thread, updateUI stores the
 * title, description, image URL and type, and adds a paper, line or brush detail fragment. The
 * complaint icon opens a ComplainTipsDialog whose listener reads those stored fields through the
 * package-level static accessors. For brush content whose download status is 512, the activity
 * also records savePath and brushName, which reimportBrush passes to BrushImporter. Back and
 * complaint clicks go through SingleClickEventAspect with a closure that ends in onClickInternal.
 */
package com.huawei.hicreate.app.resourcescenter.activity.brushdetail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.importer.BrushImporter;
import com.huawei.hicreate.app.resourcescenter.base.AbsRequestActivity;
import com.huawei.hicreate.app.resourcescenter.base.ContentLayout;
import com.huawei.hicreate.app.resourcescenter.bean.BaseInfoBean;
import com.huawei.hicreate.app.resourcescenter.bean.ImgListBean;
import com.huawei.hicreate.app.resourcescenter.bean.SimpleContentListBean;
import com.huawei.hicreate.app.resourcescenter.dialog.ComplainTipsDialog;
import com.huawei.hicreate.app.resourcescenter.download.BrushesDownloadManager;
import com.huawei.hicreate.app.resourcescenter.http.ResourcesCenterHttp;
import com.huawei.hicreate.app.resourcescenter.storage.entity.DownloadEntity;
import com.huawei.hicreate.app.workedit.utils.RoundViewOutlineProvider;
import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.RegionUtils;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.network.NetworkUtil;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.RcCommonDetailActivityBinding;
import com.huawei.hicreate.nativelib.brushengine.BrushEngine;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushConstants;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RcBrushDetailActivity
        extends AbsRequestActivity<RcBrushDetailViewModel>
        implements View.OnClickListener {

    private static final String TAG = "RcBrushDetailActivity";

    /**
     * A single observer instance is kept in a field so that removeViewModelObserver detaches
     * exactly the listener that observeViewModel attached; a fresh lambda there would never match
     * and the observer would stay registered.
     */
    private final Observer<Boolean> observer = b -> onLoginChanged(b);

    /**
     * Join-point description for onClick. It is built once by the static initializer below and
     * must exist before any click, because onClick passes it to Factory.makeJP.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    private RcCommonDetailActivityBinding binding;

    /**
     * title, description and imgUrl are filled by updateUI and read back through the static
     * accessors when the complaint JSON is built; they stay empty until a detail response arrives.
     */
    private String title = "";

    private String description = "";

    private String contentId = "";

    private String imgUrl = "";

    /**
     * savePath and brushName are set only by updateComplainState for a brush whose download status
     * is 512. reimportBrush refuses to run while either is null or empty.
     */
    private String savePath = "";

    private String brushName = "";

    private String contentType = ""; // 当前内容类型

    private int completedCount = 0; // 完成导入的画笔数目

    private int totalCount = 0; // 预期应该导入的画笔数目

    /**
     * Created lazily on the first complaint click and reused afterwards; only its listener and
     * button states are refreshed on each click.
     */
    private ComplainTipsDialog complainDialog;

    static {
        initAspectJoinPoints();
    }

    // 填充标签
    public static void fillTags(Context context, BaseInfoBean baseInfo, LinearLayout tagsContainer) {
        // 清空该容器，重复打开界面不会重复添加
        tagsContainer.removeAllViews();

        // The container is cleared first, so calling this again on reopen does not duplicate tags.
        // A null tag string hides the container, using INVISIBLE so it keeps its space.
        final String tagStr = baseInfo.getTags();
        if (tagStr == null) {
            Logger.logError(TAG, "tagStr null");
            tagsContainer.setVisibility(View.INVISIBLE);
            return;
        }
        tagsContainer.setVisibility(View.VISIBLE);
        // tagsList的格式为 {标签1$#颜色1,标签2$#颜色2,...}
        final String[] tagsList = tagStr.split(",");

        // Example: "New$#FF0000" splits into name "New" and color "FF0000", giving background
        // "#33FF0000" (8-digit ARGB with alpha 0x33) and text color "#FF0000".
        for (String tag : tagsList) {
            final String[] tagPart = tag.split("\\$#");
            final int tagNum = tagPart.length;
            // A piece without exactly one "$#" separator stops the whole loop, so tags already
            // added before it stay and the later ones are dropped.
            if (tagNum != 2) {
                // 格式不正确直接返回
                return;
            }
            final TextView tv = new TextView(context);
            final LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    );
            layoutParams.setMarginEnd(DimenUtils.getDimenPixelSize(R.dimen.elementsMarginM));
            tv.setLayoutParams(layoutParams);
            // 设置padding
            tv.setPadding(
                    DimenUtils.getDimenPixelSize(R.dimen.dimen_8dp),
                    DimenUtils.getDimenPixelSize(R.dimen.dimen_3dp),
                    DimenUtils.getDimenPixelSize(R.dimen.dimen_8dp),
                    DimenUtils.getDimenPixelSize(R.dimen.dimen_3dp));
            final String tagName = tagPart[0];
            final String bgColorStr = "#33" + tagPart[1].trim();
            final String textColorStr = "#" + tagPart[1].trim();
            // Both colors are parsed inside one try. If the background string is invalid, the text
            // color is never applied and the TextView keeps its default colors, but it is still
            // shown.
            try {
                tv.setBackgroundColor(Color.parseColor(bgColorStr));
                tv.setTextColor(Color.parseColor(textColorStr));
            } catch (IllegalArgumentException e) {
                Logger.logError(TAG, "Color parse exception!");
            }
            tv.setText(tagName);

            // 设置圆角矩形背景
            tv.setOutlineProvider(
                    new RoundViewOutlineProvider(DimenUtils.getDimenPixelSize(R.dimen.corner_size_ssmall)));
            // Clipping to the outline is what makes the rounded corners from
            // RoundViewOutlineProvider visible on the colored background.
            tv.setClipToOutline(true);

            tagsContainer.addView(tv);
        }
    }

    private int getLayoutId() {
        return R.layout.rc_common_detail_activity;
    }

    @Override
    protected Class<RcBrushDetailViewModel> bindViewModel() {
        return RcBrushDetailViewModel.class;
    }

    /**
     * Depends on binding, which is assigned only in initView, so this must not be reached before
     * initView has run.
     */
    @Override
    protected ContentLayout createContentLayout() {
        return binding.contentLayout;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void requestData() {
        showLoading();
        // The network query runs off the main thread; fetchContentDetail switches back to the main
        // thread itself before touching views.
        CommonThreadPoolManager.EXECUTOR
                .submit(this::fetchContentDetail);
    }

    @Override
    public void showNetworkError() {
        super.showNetworkError();
        // Hides the download bar so no download action is offered while the page shows the network
        // error.
        binding.downloadLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        binding.setLifecycleOwner(this);

        // contentId stays "" when there are no extras; if the bundle lacks the key,
        // Bundle.getString yields null and that value is sent to the detail query.
        SafeIntent safeIntent = new SafeIntent(getIntent());
        Bundle bundle = safeIntent.getExtras();
        if (bundle != null) {
            contentId = bundle.getString("contentId");
        }

        binding.navigationBack.setOnClickListener(this);
        binding.ivComplain.setOnClickListener(this);
        Logger.debug(TAG, "is Available {0}: is wifi:{1}", NetworkUtil.isNetworkAvailable(this), NetworkUtil.isWifiConnected(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.logInfoFormatted(TAG, "onActivityResult requestCode:{0} resultCode:{1}", requestCode, resultCode);
    }

    /**
     * The parameter is ignored; the view model is taken from getViewModel, and nothing is observed
     * if that Optional is empty.
     */
    @Override
    protected void observeLiveData(RcBrushDetailViewModel mViewModel) {
        getViewModel().ifPresent(this::observeViewModel);
    }

    @Override
    protected void onDestroy() {
        Logger.logInfoFormatted(TAG, "onDestroy");
        super.onDestroy();
        if (binding != null) {
            binding.unbind();
        }
        // Detaches the same observer instance that observeViewModel registered.
        getViewModel().ifPresent(this::removeViewModelObserver);
    }

    @Override
    @RepeatClickEvent(timeInterval = 500)
    public void onClick(View v) {
        //切面，拦击器
        try {
            // Packages the call into a join point and a closure holding {this, v, joinPoint}.
            // SingleClickEventAspect receives the closure, and when it runs it,
            // RcBrushDetailActivityClickClosure calls onClickInternal.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);

            SingleClickEventAspect aspectOf = SingleClickEventAspect.aspectOf();
            Object[] os = {this, v, joinPoint};
            aspectOf.aroundJoinPoint(new RcBrushDetailActivityClickClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect, checked ones included, is rethrown unchanged through
            // sneakyThrow, so onClick needs no throws clause.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Every change in the view model's state value, true or false, switches the page to the
     * data-error state.
     */
    private void onLoginChanged(Boolean isLogin) {
        showDataError();
    }

    private void observeViewModel(RcBrushDetailViewModel viewModel) {
        viewModel.getStateLiveData()
                .observe(this, observer);
    }

    private void removeViewModelObserver(RcBrushDetailViewModel viewModel) {
        viewModel.getStateLiveData().removeObserver(observer);
    }

    /**
     * Only "draw_brush" content leads to a reimport; paper, line and any other type do nothing.
     */
    private void checkReimport() {
        switch (contentType) {
            case "draw_brush":
                reimportBrush();
                break;
            case "draw_paper":
            case "draw_line":
            default:
                break;
        }
    }

    private void reimportBrush() {
        if (StringUtils.isNullOrEmpty(savePath) || StringUtils.isNullOrEmpty(brushName)) {
            Logger.logError(TAG, "mReImportPath failed, path is null");
            return;
        }

        // Both counters are reset before each import, so that onFinished compares counts from this
        // run only.
        completedCount = 0;
        totalCount = 0;
        BrushImporter.getInstance().importBrush(this, savePath, new BrushImporter.IImportBrushCallback() {
            // Each callback adds one to completedCount, and totalCount takes the errorCode
            // reported with that call, so after the run it holds the value from the last callback.
            @Override
            public void onProgress(String filePath, String fileName, int errorCode, int brushType) {
                // 当前画笔获取导入的画笔种类数目加1
                completedCount++;
                // 记录预期导入的画笔数目
                totalCount = errorCode;
            }

            @Override
            public void onFinished(int fileSize, int brushType) {
                BrushConstants.BrushType nowType = BrushEngine.getInstance(RcBrushDetailActivity.this).getCurrentBrushType();
                Context context = RcBrushDetailActivity.this;
                // Picks the brush type to report. If the engine is on FLUID, a brushType of 32
                // keeps FLUID and anything else gives DRAW. Otherwise 32 gives FLUID and anything
                // else keeps the current type.
                BrushConstants.BrushType finalType = nowType == BrushConstants.BrushType.FLUID
                    ? (brushType == 32 ? nowType : BrushConstants.BrushType.DRAW)
                    : (brushType == 32 ? BrushConstants.BrushType.FLUID : nowType);
                // Example: three progress calls each reporting 3 give completedCount 3 and
                // totalCount 3, so the result toast is shown. A last reported value of 0 or less
                // shows the failure toast. Any other mismatch, such as 2 of 3, is only logged.
                if (totalCount > 0 && totalCount == completedCount) {
                    showImportResult(context, nowType, finalType);
                } else if (totalCount <= 0) {
                    ToastUtils.showShortByText(context,
                            context.getString(R.string.rc_brushes_import_failed, brushName));
                } else {
                    Logger.logInfoFormatted(TAG, "success:{0} count:{1}", completedCount, totalCount);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private static void initAspectJoinPoints() {
        Factory factory = new Factory("RcBrushDetailActivity.java", RcBrushDetailActivity.class);
        // Describes onClick as a method-execution join point; the returned static part is reused
        // for every click.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.huawei.hicreate.app.resourcescenter.activity.brushdetail.RcBrushDetailActivity",
                        "android.view.View", "view", "", "void"), 421);
    }

    static final void onClickInternal(RcBrushDetailActivity rcBrushDetailActivity, View v, JoinPoint joinPoint) {
        if (v == null) {
            Logger.logError(TAG, "view is null");
            return;
        }
        // The dialog is configured and its reimport state is set before showAtTopCorner.
        // updateComplainState dereferences complainDialog, so showComplainDialog must run first or
        // the first click would hit a null dialog.
        int id = v.getId();
        if (id == R.id.rc_brush_detail_iv_complain) {
            rcBrushDetailActivity.showComplainDialog(v);
            rcBrushDetailActivity.observeDownloadState();
            rcBrushDetailActivity.complainDialog.showAtTopCorner();
        } else if (id == R.id.rc_brush_detail_navigation_back) {
            // Any other view id, and a null view, are logged and ignored.
            rcBrushDetailActivity.finish();
        } else {
            Logger.logWarning(TAG, "click not button");
        }
    }

    private void showComplainDialog(View view) {
        if (complainDialog == null) {
            complainDialog = new ComplainTipsDialog(this);
        }

        // Outside the domestic region the complain button is disabled; nothing re-enables it on a
        // reused dialog in the code shown.
        if (!RegionUtils.isDomesticRegion()) {
            complainDialog.setComplainButtonStatus(false);
        }

        // A new listener is made on each click, carrying the clicked view as the anchor whose
        // context later starts the complaint screen.
        RcBrushDetailComplainClickListener clickListener = new RcBrushDetailComplainClickListener(this, view);
        complainDialog.setClickListener(clickListener);
    }

    private void observeDownloadState() {
        // Reads the current download value once instead of observing it. If no LiveData exists for
        // contentId, or its value is null, the dialog's reimport state is left as it was.
        Optional.ofNullable(BrushesDownloadManager.getInstance().getLiveData(this.contentId))
                .map(LiveData::getValue)
                .ifPresent(this::updateComplainState);
    }

    private void updateComplainState(@NonNull DownloadEntity downloadEntity) {
        // 笔刷才能重新导入
        if (!StringUtils.isEqual(contentType, "draw_brush")) {
            // Non-brush content gets (false, false). A brush gets true as the first argument, and
            // true as the second only when the status is 512.
            complainDialog.setReImportButtonStatus(false, false);
            return;
        }

        // 只有下载成功的才可以重新导入
        if (downloadEntity.getDownloadStatus() == 512) {
            // Only in this case are savePath and brushName captured from the download record,
            // which is the precondition reimportBrush checks.
            complainDialog.setReImportButtonStatus(true, true);
            savePath = downloadEntity.getSavePath();
            brushName = downloadEntity.getName();
        } else {
            complainDialog.setReImportButtonStatus(true, false);
        }
    }

    private void showImportResult(@NonNull Context context,
                                  BrushConstants.BrushType currentType,
                                  BrushConstants.BrushType finalType) {
        final String text = context.getString(R.string.rc_brushes_import_success, brushName);
        // When the final type equals the engine's current type, a plain success toast is shown.
        // Otherwise the partial-import toast names the brush plus a fluid or common brush-type
        // text, chosen by finalType.
        if (finalType == currentType) {
            ToastUtils.showShortByText(context, text);
        } else {
            String brushTypeText = context.getString(R.string.common_brush_import_finished_toast);
            if (finalType == BrushConstants.BrushType.FLUID) {
                brushTypeText = context.getString(R.string.fluid_brush_import_finished_toast);
            }
            ToastUtils.showShortByText(context, context.getString(R.string.rc_brushes_import_partially,
                    brushName, brushTypeText));
        }
    }

    private void fetchContentDetail() {
        SimpleContentListBean contentBaseInfo = ResourcesCenterHttp.getInstance()
                .queryContentDetailById(contentId);

        // The check comes after the blocking query, because the activity may have been finished
        // while the request was in flight; no UI work is posted then.
        if (ActivityUtils.isActivityGone(RcBrushDetailActivity.this)) {
            Logger.logError(TAG, "isActivityFinishing!");
            return;
        }

        if (contentBaseInfo == null) {
            Logger.logError(TAG, "queryContentDetailById response null");
            ThreadUtils.runOnMainThread(this::showDataError);
            return;
        }

        // updateUI and showContent run together on the main thread. If updateUI reports missing
        // base info, showContent is still called right after showDataError.
        ThreadUtils.runOnMainThread(() -> {
            updateUI(contentBaseInfo);
            showContent();
        });
    }

    private void updateUI(SimpleContentListBean contentBaseInfo) {
        // 笔刷详情表头大图地址
        List<ImgListBean> imgs = contentBaseInfo.getImgList();
        // imgUrl is reset only when the list has entries: the first image of type "detail" wins,
        // and no match leaves "". An empty or null list keeps the previous value.
        if (!CollectionUtils.isCollectionEmpty(imgs)) {
            imgUrl = "";
            for (ImgListBean imgBean : imgs) {
                if (Objects.equals(imgBean.getImgType(), "detail")) {
                    imgUrl = imgBean.getImgUrl();
                    break;
                }
            }
        }

        // 详情界面的基础信息填充
        BaseInfoBean baseInfo = contentBaseInfo.getBaseInfo();
        // Returning here skips showing the download bar, binding the download button and adding a
        // detail fragment.
        if (baseInfo == null) {
            Logger.logError(TAG, "baseInfo null");
            showDataError();
            return;
        }

        title = contentBaseInfo.getBaseInfo().getTitle();
        description = contentBaseInfo.getBaseInfo().getDescription();
        contentType = contentBaseInfo.getContentType();

        binding.downloadLayout.setVisibility(View.VISIBLE);
        // 设置该详情id
        binding.downloadButton.bindData(contentId);
        // Must come after contentType and the download button are set, since the fragment added
        // here is the page's visible content.
        updateUiByType(contentBaseInfo);
    }

    private void updateUiByType(SimpleContentListBean contentBaseInfo) {
        FragmentManager manager = getSupportFragmentManager();
        // Committing a transaction after state is saved throws IllegalStateException, so in that
        // case no fragment is added and the content area stays empty.
        if (manager.isStateSaved()) {
            Logger.logError(TAG, "fragmentManager is StateSaved now.");
            return;
        }

        Bundle contentArgument = new Bundle();
        contentArgument.putParcelable("rc_detail_bean", contentBaseInfo);
        FragmentTransaction transaction = manager.beginTransaction();
        // 按内容类型添加详情页
        if (StringUtils.isEqual(contentBaseInfo.getContentType(), "draw_paper")) {
            // "draw_paper" and "draw_line" get their own fragments; every other type, null
            // included, falls through to BrushDetailFragment. Only the paper and line branches
            // hide the complaint icon outside the domestic region.
            Fragment paperFragment = new PaperDetailFragment();
            paperFragment.setArguments(contentArgument);
            transaction.add(R.id.rc_detail_activity_content_layout, paperFragment);
            transaction.commit();
            if (!RegionUtils.isDomesticRegion()) {
                binding.ivComplain.setVisibility(View.GONE);
            }
        } else if (StringUtils.isEqual(contentBaseInfo.getContentType(), "draw_line")) {
            Fragment lineFragment = new LineDetailFragment();
            lineFragment.setArguments(contentArgument);
            transaction.add(R.id.rc_detail_activity_content_layout, lineFragment);
            transaction.commit();
            if (!RegionUtils.isDomesticRegion()) {
                binding.ivComplain.setVisibility(View.GONE);
            }
        } else {
            Fragment brushDetailFragment = new BrushDetailFragment();
            brushDetailFragment.setArguments(contentArgument);
            transaction.add(R.id.rc_detail_activity_content_layout, brushDetailFragment);
            transaction.commit();
        }
    }

    /**
     * These package-level accessors let RcBrushDetailComplainClickListener read private state for
     * the complaint JSON and start a reimport.
     */
    static String getContentId(RcBrushDetailActivity activity) {
        return activity.contentId;
    }

    static String getImgUrl(RcBrushDetailActivity activity) {
        return activity.imgUrl;
    }

    static String getDescription(RcBrushDetailActivity activity) {
        return activity.description;
    }

    static String getContentTitle(RcBrushDetailActivity activity) {
        return activity.title;
    }

    static void startReimport(RcBrushDetailActivity activity) {
        activity.checkReimport();
    }

    /**
     * The unchecked cast to T lets any Throwable leave a method without a throws clause; callers
     * write "throw sneakyThrow(...)" only so the compiler sees the method end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
