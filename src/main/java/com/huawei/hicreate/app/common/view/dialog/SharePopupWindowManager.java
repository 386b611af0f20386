/*
 * Exports or saves a list of works as one chosen file type, shows a progress dialog while it runs,
 * and then passes the resulting content URIs to a share flow. share() records the work ids and
 * opens a type picker. The picked type either goes straight to MESSAGE_DATA_SAVED or first saves
 * the open works on a background executor while a timed tick advances the bar.
 * handleSaveDataSuccess() then exports each work through Works.shareWorks with loadingCallback,
 * whose events post messages to ExportHandler on the main looper, which updates progress, starts
 * sharing or shows a failure dialog. One manager is kept per Context until onDestroy(context).
 */
package com.huawei.hicreate.app.common.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.PaintFlagsDrawFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.colorpicker.data.viewmodel.ColorPickerViewModel;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.report.event.ShareWorkFaultEvent;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.RegionUtils;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;
import com.huawei.hicreate.nativelib.paintengine.IWorksLoadingCallback;
import com.huawei.hicreate.nativelib.paintengine.Works;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 作品导出与分享功能实现类
 */
public class SharePopupWindowManager {

    private static final String TAG = "SharePopupWindowManager";

    /**
     * Author names longer than this many characters get a slightly smaller font, but only in the
     * near-square watermark layout.
     */
    private static final int WATERMARK_STRING_MAX_LENGTH = 25;

    private static final String TYPE_GOPAINT = ".gopaint";

    private static final String TYPE_PSD = ".psd";

    private static final String TYPE_JPG = ".jpg";

    private static final String TYPE_PNG = ".png";

    /**
     * Filled by reportFaultWithArgs with type, size (bytes divided by 1000), elapsed milliseconds,
     * entrance and result, where result is 0 on success, 1 on cancel, or the export error code.
     */
    private static final String SHARE_WORK_RESULT_FORMAT =
            "{\"type\":%s,\"size\":%d,\"time\":%d,\"entrance\":%d,\"result\":%d}";

    /**
     * An export error with this code for a requested work does not stop the other works: the
     * work's name goes into workNames and the run ends with MESSAGE_EXPORT_IMAGE_FAILED once every
     * work has reported.
     */
    private static final int EXPORT_ERROR_CONTENT_INCOMPLETE = 91000021;

    /**
     * While MESSAGE_UPDATE_PROGRESS_TICK is pending, it also marks that a data save is still
     * awaited; saveWorksData only posts its result if a tick is still queued.
     */
    private static final int MESSAGE_UPDATE_PROGRESS_TICK = 1;

    private static final int MESSAGE_DATA_SAVED = 2;

    private static final int MESSAGE_DATA_SAVE_FAILED = 3;

    private static final int MESSAGE_UPDATE_PROGRESS = 4;

    private static final int MESSAGE_EXPORT_FAIL = 5;

    private static final int MESSAGE_EXPORT_FINISH = 6;

    private static final int MESSAGE_EXPORT_IMAGE_FAILED = 7;

    /**
     * Each tick adds 10 to the bar, so nine ticks (about 2.7 s) take it from 0 to its cap of 90.
     */
    private static final long UPDATE_PROGRESS_TICK_DELAY = 300L;

    /**
     * Delay between setting the bar to 100 and dismissing the dialog and starting the share.
     */
    private static final long POST_SHARE_DELAY = 300L;

    // 每个作品导出所占的进度步数
    private static final int TOTAL_STEP_COUNT = 3;

    /**
     * Keyed by Context; an entry is added by getInstance and removed only by onDestroy with the
     * same context.
     */
    private static Map<Context, SharePopupWindowManager> sInstance = CollectionUtils.createMap();

    /**
     * Empty when the constructor's context is not a ViewModelStoreOwner; later paths call get()
     * unchecked, so they need such a context.
     */
    private Optional<WorkViewModel> workViewModel;

    /**
     * Ids of the current request; stopWorks and openVideoRecord use only the first entry.
     */
    private List<String> workIds;

    /**
     * Names of works that failed with EXPORT_ERROR_CONTENT_INCOMPLETE; exportedCount plus this
     * size reaching totalCount means every work has reported.
     */
    private List<String> workNames;

    /**
     * One content URI per work, added before its export starts and passed to FileUtils.shareFiles;
     * cleared by resetState.
     */
    private ArrayList<Uri> shareUris;

    /**
     * Stays null when init gets a context that is not a ViewModelStoreOwner, like handler.
     */
    private ProgressDialog progressDialog;

    private ExportHandler handler;

    /**
     * The file extension; it also selects the SharingFormat and is the type field in reports.
     */
    private String shareFileType;

    /**
     * Passed only to ShareWorkFaultEvent; JPG and PNG both use 2.
     */
    private int shareFileFormat;

    private int totalCount;

    private int exportedCount;

    /**
     * Counts progress steps: one per notifyLoadingProcess call and one per successful finish,
     * against totalCount * TOTAL_STEP_COUNT.
     */
    private int totalProgress;

    private int progress;

    /**
     * Volatile because the main looper sets it on cancel while the export loop and the loading
     * callback read it on other threads; a non-incomplete export error also sets it.
     */
    private volatile boolean cancelled;

    private boolean saveMode;

    /**
     * The open works set by setWorks; only when it is non-null does save mode save data before
     * exporting.
     */
    private Works works;

    private long startTime;

    /**
     * Reported as 1 for save mode and 0 for share mode.
     */
    private int entrance;

    public SharePopupWindowManager(Context context) {
        workViewModel = Optional.empty();
        shareUris = new ArrayList<>();
        workNames = CollectionUtils.createEmptyList();
        // If the context is not a ViewModelStoreOwner, init leaves handler and progressDialog
        // null.
        init(context);
    }

    public static SharePopupWindowManager getInstance(Context context) {
        // A context not yet in the map gets a fresh manager, which is stored so later calls with
        // that context reuse it.
        if (sInstance.containsKey(context)) {
            return sInstance.get(context);
        } else {
            SharePopupWindowManager fileManagerShare = new SharePopupWindowManager(context);
            sInstance.put(context, fileManagerShare);
            return fileManagerShare;
        }
    }

    /**
     * 导出或保存所负责的作品
     *
     * @param context Context.
     * @param currentWorkIds List<String>.
     * @param saveData boolean.
     */
    public void share(Context context, List<String> currentWorkIds, boolean saveData) {
        // A null context or an empty id list ends the call before any state is touched; so does a
        // full storage, after showing a toast.
        if (context == null || CollectionUtils.isCollectionEmpty(currentWorkIds)) {
            Logger.logError(TAG, "showShareDialog context or workIds is null.");
            return;
        }
        if (FileUtils.isStorageFull()) {
            ToastUtils.showShortById(context, R.string.memory_full_toast);
            return;
        }

        // Counters such as exportedCount and totalProgress are not reset here; resetState clears
        // them when the previous run ends.
        this.workIds = currentWorkIds;
        this.totalCount = currentWorkIds.size();
        this.saveMode = saveData;
        this.entrance = saveData ? 1 : 0;
        // Cleared so a cancel from an earlier run does not stop the new export loop or silence its
        // callbacks.
        this.cancelled = false;

        // 清理导出缓存
        FileUtils.deleteDirectoryAsync(new File(FileUtils.exportCacheDir));

        this.showShareDialog(context, saveData);
    }

    /**
     * 当管理类的容器销毁时，清空数据
     *
     * @param context Context
     */
    public void onDestroy(Context context) {
        if (handler != null) {
            // Drops pending ticks, progress updates and the delayed share runnable; background
            // work that has already started keeps running.
            handler.removeCallbacksAndMessages(null);
        }
        sInstance.remove(context);
    }

    public void setWorks(Works works) {
        this.works = works;
    }

    private void init(Context context) {
        if (context instanceof ViewModelStoreOwner) {
            workViewModel = Optional
                    .of((new ViewModelProvider((ViewModelStoreOwner) context).get(WorkViewModel.class)));
            // Bound to the main looper so every message, and with it every dialog update, runs on
            // the UI thread even when sent from executor threads.
            handler = new ExportHandler(context, Looper.getMainLooper());
            initExportAlertDialog(context);
        } else {
            Logger.logError(TAG, "context is not instanceof ViewModelStoreOwner.");
        }
    }

    private void initExportAlertDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setOnCancelButtonClickListener(this::onCancelClick);
    }

    /**
     * 显示分享弹窗
     *
     * @param context Context.
     * @param saveData 是否用来保存文件
     */
    private void showShareDialog(Context context, boolean saveData) {
        // The dialog reports the picked row index to onShareTypeSelected.
        ShareDialog shareDialog = new ShareDialog(context, saveData, index -> onShareTypeSelected(context, index));
        shareDialog.showDialog();
    }

    private void onCancelClick(View view) {
        Logger.logInfoFormatted(TAG, "ExportAlertDialog OnCancelButtonClick.");

        // Order matters: the dialog is hidden and queued messages are dropped first, so no tick or
        // finish handler runs after the cancel. Then cancelled is set, so the export loop and
        // callbacks ignore later results. Native sharing is stopped, state is reset, and the
        // result is reported as 1 with size 0.
        hideProgressDialog();
        handler.removeCallbacksAndMessages(null);

        cancelled = true;
        stopWorksAndCleanCache();
        resetState();
        HiCreateReportManager.getInstance().reportFaultWithArgs(105, SHARE_WORK_RESULT_FORMAT,
                shareFileType, 0, System.currentTimeMillis() - startTime, entrance, 1);
    }

    private void onShareTypeSelected(Context context, int index) {
        // Index to type: 0 gopaint (format 1), 1 psd (3), 2 jpg (2), 3 png (2); an unknown index
        // keeps the type from the previous run.
        switch (index) {
            case 0:
                shareFileType = TYPE_GOPAINT;
                shareFileFormat = 1;
                break;
            case 1:
                shareFileType = TYPE_PSD;
                shareFileFormat = 3;
                break;
            case 2:
                shareFileType = TYPE_JPG;
                shareFileFormat = 2;
                break;
            case 3:
                shareFileType = TYPE_PNG;
                shareFileFormat = 2;
                break;
            default:
                Logger.logWarning(TAG, "wrong index.");
                break;
        }
        Logger.logInfoFormatted(TAG, "mShareFileType = {0}", shareFileType);
        if (progressDialog == null) {
            Logger.logError(TAG, "showShareDialog error.");
            return;
        }
        startTime = System.currentTimeMillis();
        // Saving comes first only in save mode, with works set, for gopaint or psd; for example,
        // saving as png, or any share-mode request, goes straight to export.
        if (saveMode && works != null && (TYPE_GOPAINT.equals(shareFileType)
                || TYPE_PSD.equals(shareFileType))) {
            showSaveDataDialog(context);
        } else {
            showExportDialog(context);
        }
    }

    private void showExportDialog(Context context) {
        // Sending MESSAGE_DATA_SAVED directly skips the save step, so handleSaveDataSuccess runs
        // next on the main looper.
        showProgressDialog(context);
        handler.sendEmptyMessage(MESSAGE_DATA_SAVED);
    }

    private void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissWithDelay(false);
        }
    }

    private void showProgressDialog(Context context) {
        // The bar starts at 0 with a saving or exporting message chosen by saveMode.
        progressDialog.setMessage(
                context.getString(saveMode ? R.string.file_saving : R.string.file_exporting));
        progress = 0;
        progressDialog.setProgress(progress);
        progressDialog.showDialog();
    }

    private void showSaveDataDialog(Context context) {
        showProgressDialog(context);
        // The first tick is queued before the save starts, because saveWorksData checks for a
        // pending tick before it posts its result.
        handler.sendEmptyMessageDelayed(MESSAGE_UPDATE_PROGRESS_TICK, UPDATE_PROGRESS_TICK_DELAY);
        CommonThreadPoolManager.loadingExecutor.execute(this::saveWorksData);
    }

    private void saveWorksData() {
        // Runs on loadingExecutor; a return of 0 from saveWorksDataSync or from close() counts as
        // success.
        long time = SystemClock.currentThreadTimeMillis();
        boolean isSave = works.saveWorksDataSync() == 0;
        boolean isClose = true;
        if (TYPE_GOPAINT.equals(shareFileType)) {
            // For gopaint the video record is also closed; openVideoRecord reopens it when
            // resetState runs.
            isClose = workViewModel.get().getVideoRecord().close() == 0;
        }
        boolean isSuccess = isSave && isClose;
        Logger.logInfoFormatted(TAG, "showSaveDataDialog ,result = {0} , {1} ,cost = {2}", isSave, isClose,
                SystemClock.currentThreadTimeMillis() - time);
        // After a cancel, removeCallbacksAndMessages has dropped the ticks, so a save that
        // finishes late posts nothing.
        if (handler.hasMessages(MESSAGE_UPDATE_PROGRESS_TICK)) {
            handler.sendEmptyMessage(isSuccess ? MESSAGE_DATA_SAVED :
                    MESSAGE_DATA_SAVE_FAILED);
        }
    }

    private void handleSaveDataSuccess(Context context) {
        if (context == null) {
            Logger.logError(TAG, "handleSaveDataSuccess context is null!");
            return;
        }
        // Stops the timed progress so the bar now follows real export steps from 0.
        if (handler.hasMessages(MESSAGE_UPDATE_PROGRESS_TICK)) {
            handler.removeMessages(MESSAGE_UPDATE_PROGRESS_TICK);
        }
        progressDialog.setMessage(context.getString(R.string.file_exporting));
        progress = 0;
        progressDialog.setProgress(progress);
        // The per-work loop runs on loadingExecutor; it checks cancelled before each work, so a
        // cancel or a general export error stops the works not yet started.
        CommonThreadPoolManager.loadingExecutor.execute(() -> {
            shareUris.clear();
            for (int i = 0; i < workIds.size(); i++) {
                if (cancelled) {
                    return;
                }
                String workId = workIds.get(i);
                WorksModel worksModel = WorksDao.getItem(workId);
                String filePath = FileUtils.getWorkExportPath(workId, FileUtils.sanitizeFileName(worksModel.getName()),
                        shareFileType);
                try {
                    // If no content URI can be built for the path, the work is reported to
                    // loadingCallback with error 91000006. That is not the incomplete code, so the
                    // whole run is cancelled and the next iteration returns.
                    Uri uri = FileProvider.getUriForFile(context, "com.huawei.hicreate",
                            new File(filePath));
                    shareUris.add(uri);
                } catch (IllegalArgumentException exception) {
                    Logger.logError(TAG, "handleSaveDataSuccess catch an IllegalArgumentException");
                    loadingCallback.loadingFinishWithId(91000006, workId);
                    continue;
                }
                // A separate Works per id is exported; its watermark bitmap is recycled right
                // after shareWorks returns.
                Works works = new Works(workId);
                Bitmap bitmap = buildWatermark(context, works, worksModel);
                // Only PNG and the JPEG fallback get the watermark bitmap; any type other than
                // gopaint, png or psd is exported as JPEG.
                if (TYPE_GOPAINT.equals(shareFileType)) {
                    works.shareWorks(WorksConstant.SharingFormat.SELF, filePath, null, loadingCallback);
                } else if (TYPE_PNG.equals(shareFileType)) {
                    works.shareWorks(WorksConstant.SharingFormat.PNG, filePath, bitmap, loadingCallback);
                } else if (TYPE_PSD.equals(shareFileType)) {
                    works.shareWorks(WorksConstant.SharingFormat.PSD, filePath, null, loadingCallback);
                } else {
                    works.shareWorks(WorksConstant.SharingFormat.JPEG, filePath, bitmap, loadingCallback);
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            Logger.logInfoFormatted(TAG, "handleSaveDataSuccess size = {0} , type = {1}", totalCount, shareFileType);
        });
    }

    /**
     * 构建水印
     *
     * @param context Context.
     * @param works Works.
     * @param worksModel WorksModel.
     * @return 返回创建的水印
     */
    private Bitmap buildWatermark(Context context, Works works, WorksModel worksModel) {
        // Returns null, so no watermark, unless the work is at least 1024 pixels on both sides,
        // the watermark setting is on and the context is a ViewModelStoreOwner.
        if (worksModel.getPixelHeight() >= 1024 && worksModel.getPixelWidth() >= 1024
                && workViewModel.get().getExportImageWithWatermarkSp() && context instanceof ViewModelStoreOwner) {
            int width;
            int height;
            WorksConstant.Orientation orientation;
            // Inside WorkActivity the live transformation gives the orientation; elsewhere the
            // stored value is used.
            if (context instanceof WorkActivity) {
                orientation = works.getTransformation().getOrientation();
            } else {
                orientation = WorksConstant.Orientation.getOrientation(worksModel.getOrientation());
            }
            // A LEFT or RIGHT rotation swaps the sides: a stored 1536 x 2048 work rotated LEFT
            // gets a 2048-wide, 1536-high watermark.
            if (orientation == WorksConstant.Orientation.LEFT || orientation == WorksConstant.Orientation.RIGHT) {
                width = worksModel.getPixelHeight();
                height = worksModel.getPixelWidth();
            } else {
                width = worksModel.getPixelWidth();
                height = worksModel.getPixelHeight();
            }
            ColorPickerViewModel colorPickerViewModel = new ViewModelProvider(
                    (ViewModelStoreOwner) context).get(ColorPickerViewModel.class);
            // The bitmap is made in the work's color space so it matches the exported image.
            ColorSpace colorSpace = ColorSpace.get(colorPickerViewModel.getWorksColorSpace());
            return createWatermarkBitmap(context, width, height, worksModel.getAuthorName(), colorSpace);
        } else {
            return null;
        }
    }

    private Bitmap createWatermarkBitmap(Context context, int width, int height, String authorName,
                                         ColorSpace colorSpace) {
        // Layout 0 is tall (height > 1.1 x width), 1 is wide (height < 0.9 x width), 2 is near
        // square. For example, 2048 x 1536 gives layout 1 and a strip height of 0.13 x 1536 = 199;
        // 2048 x 2048 gives layout 2 and 266.
        int layoutType;
        if (height > 1.1f * width) {
            layoutType = 0;
        } else if (height < 0.9f * width) {
            layoutType = 1;
        } else {
            layoutType = 2;
        }
        int marginHeight = layoutType == 1 ? (int) (height * 0.13f)
                : (int) (width * 0.13f);
        LayoutInflater inflate = LayoutInflater.from(context);
        View layout = inflate.inflate(R.layout.layout_watermark, null);
        layoutWatermark(layout, marginHeight, authorName, layoutType);
        View imageLayout = layout.findViewById(R.id.bitmap_root);
        // The strip is measured at exactly the image width and marginHeight high, so the bitmap is
        // that size.
        imageLayout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(marginHeight, View.MeasureSpec.EXACTLY));
        imageLayout.layout(0, 0, imageLayout.getMeasuredWidth(), imageLayout.getMeasuredHeight());
        Bitmap mBitmap = Bitmap.createBitmap(imageLayout.getMeasuredWidth(), imageLayout.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888, true, colorSpace);
        Canvas canvas = new Canvas(mBitmap);
        // Flag value 3 sets Paint's anti-alias and bitmap-filter flags for the draw.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        imageLayout.draw(canvas);
        return mBitmap;
    }

    private void layoutWatermark(View layout, int marginHeight, String authorName, int layoutType) {
        // Side margin is half the strip height in the China region and a third elsewhere: a strip
        // height of 199 gives 99 or 66.
        int margin = RegionUtils.isChinaRegion() ? marginHeight / 2 : marginHeight / 3;
        layoutAuthorName(layout, margin, marginHeight, authorName, layoutType);
        layoutMarketingName(layout, margin, marginHeight, authorName, layoutType);
        layoutImageLogo(layout, margin, marginHeight, layoutType);
    }

    private void layoutImageLogo(View layout, int margin, int marginHeight, int layoutType) {
        ConstraintLayout imageLogoLayout = layout.findViewById(R.id.image_layout);
        if (imageLogoLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintLayoutParams =
                    (ConstraintLayout.LayoutParams) imageLogoLayout.getLayoutParams();
            // Outside the wide layout in the China region, the margin shrinks to 60%. Outside the
            // China region, the logo is set to a 54:10 ratio at 33% of the strip height.
            if (layoutType != 1 && RegionUtils.isChinaRegion()) {
                constraintLayoutParams.setMarginStart((int) (margin * 0.6f));
            } else {
                constraintLayoutParams.setMarginStart(margin);
            }
            if (!RegionUtils.isChinaRegion()) {
                constraintLayoutParams.dimensionRatio = "w,54:10";
                constraintLayoutParams.matchConstraintPercentHeight = 0.33f;
            }
            imageLogoLayout.setLayoutParams(constraintLayoutParams);
            ImageView pageImage = layout.findViewById(R.id.page_image);
            if (RegionUtils.isChinaRegion()) {
                // Logo size is picked by strip height in bands below 182, 221, 299, 377 and 455
                // and above; for example, 199 gives the s image and 266 the m image.
                if (marginHeight < 182) {
                    pageImage.setImageResource(R.drawable.watermark_logo_cn_ss);
                } else if (marginHeight < 221) {
                    pageImage.setImageResource(R.drawable.watermark_logo_cn_s);
                } else if (marginHeight < 299) {
                    pageImage.setImageResource(R.drawable.watermark_logo_cn_m);
                } else if (marginHeight < 377) {
                    pageImage.setImageResource(R.drawable.watermark_logo_cn_l);
                } else if (marginHeight < 455) {
                    pageImage.setImageResource(R.drawable.watermark_logo_cn_xl);
                } else {
                    pageImage.setImageResource(R.drawable.watermark_logo_cn_xxl);
                }
            } else {
                if (marginHeight < 182) {
                    pageImage.setImageResource(R.drawable.watermark_logo_en_ss);
                } else if (marginHeight < 221) {
                    pageImage.setImageResource(R.drawable.watermark_logo_en_s);
                } else if (marginHeight < 299) {
                    pageImage.setImageResource(R.drawable.watermark_logo_en_m);
                } else if (marginHeight < 377) {
                    pageImage.setImageResource(R.drawable.watermark_logo_en_l);
                } else if (marginHeight < 455) {
                    pageImage.setImageResource(R.drawable.watermark_logo_en_xl);
                } else {
                    pageImage.setImageResource(R.drawable.watermark_logo_en_xxl);
                }
            }
        }
    }

    private void layoutMarketingName(View layout, int margin, int marginHeight, String authorName, int layoutType) {
        ConstraintLayout marketingLayout = layout.findViewById(R.id.marketing_name_layout);
        if (!(marketingLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
            return;
        }
        ConstraintLayout.LayoutParams constraintLayoutParams =
                (ConstraintLayout.LayoutParams) marketingLayout.getLayoutParams();
        // End margin follows the same 60% rule as the logo.
        if (layoutType != 1 && RegionUtils.isChinaRegion()) {
            constraintLayoutParams.setMarginEnd((int) (margin * 0.6f));
        } else {
            constraintLayoutParams.setMarginEnd(margin);
        }
        ImageView marketingImage = layout.findViewById(R.id.marketing_name_image);
        String marketingName = SystemPropertiesEx.get("ro.config.marketing_name", "");
        // Two known device names get their own images; any other name gets the generic image with
        // a 645:60 ratio.
        if (marketingName.equals("HUAWEI MatePad Pro")) {
            marketingImage.setImageResource(R.drawable.huawei_matepad_pro);
        } else if (marketingName.equals("HUAWEI MatePad Air")) {
            marketingImage.setImageResource(R.drawable.huawei_matepad_air);
        } else {
            constraintLayoutParams.dimensionRatio = "w,645:60";
            marketingImage.setImageResource(R.drawable.huawei_matepad);
        }
        // With an author name, the device name sits 25% down at 19% height; without one, it is
        // centered vertically at 20% height.
        if (!authorName.isEmpty()) {
            constraintLayoutParams.topMargin = (int) (marginHeight * 0.25f);
            constraintLayoutParams.matchConstraintPercentHeight = 0.19f;
        } else {
            constraintLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            constraintLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            constraintLayoutParams.matchConstraintPercentHeight = 0.20f;
        }
        marketingLayout.setLayoutParams(constraintLayoutParams);
    }

    private void layoutAuthorName(View layout, int margin, int marginHeight, String authorName, int layoutType) {
        ConstraintLayout authorNameLayout = layout.findViewById(R.id.author_name_layout);
        // An empty author name leaves this part of the layout as inflated.
        if (!authorName.isEmpty() && authorNameLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintLayoutParams =
                    (ConstraintLayout.LayoutParams) authorNameLayout.getLayoutParams();
            if (layoutType != 1 && RegionUtils.isChinaRegion()) {
                constraintLayoutParams.setMarginEnd((int) (margin * 0.6f));
            } else {
                constraintLayoutParams.setMarginEnd(margin);
            }
            constraintLayoutParams.bottomMargin = (int) (marginHeight * 0.23f);
            TextView authorNameTV = layout.findViewById(R.id.author_name);
            authorNameTV.setText("\u00a9" + authorName);
            float fontScale;
            // Text size in pixels is 17% of the strip height, or 16% for a near-square strip with
            // a name over 25 characters: 266 gives 45 or 42.
            if (layoutType == 2 && authorName.length() > WATERMARK_STRING_MAX_LENGTH) {
                fontScale = marginHeight * 0.16f;
            } else {
                fontScale = marginHeight * 0.17f;
            }
            authorNameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) fontScale);
            authorNameLayout.setLayoutParams(constraintLayoutParams);
        }
    }

    private void updateProgress() {
        // Integer percent of all steps: with 2 works the base is 6, so a totalProgress of 4 shows
        // 66; the result is capped at 100 if callbacks exceed three steps per work.
        progress = ((totalProgress * 100) / (totalCount * TOTAL_STEP_COUNT));
        if (progress > 100) {
            progress = 100;
        }
        progressDialog.setProgress(progress);
    }

    private void updateProgressTick() {
        // Queues the next tick first, so the chain runs until its messages are removed. The cap of
        // 90 keeps the timed bar short of 100 until the save result arrives.
        handler.sendEmptyMessageDelayed(MESSAGE_UPDATE_PROGRESS_TICK, UPDATE_PROGRESS_TICK_DELAY);
        if (progress < 90) {
            progress += 10;
            progressDialog.setProgress(progress);
        }
    }

    private void stopWorksAndCleanCache() {
        Logger.debug(TAG, "stopWorksAndCleanCache, size = {0}", totalCount);
        // With no ids, there is nothing to stop and the cache is not cleared here.
        if (CollectionUtils.isCollectionEmpty(workIds)) {
            Logger.logError(TAG, "stopWorks works is null.");
            return;
        }
        CommonThreadPoolManager.commonExecutor.execute(this::stopWorks);
    }

    private void stopWorks() {
        // Stops sharing through a Works built from the first id only, then clears the export cache
        // on commonExecutor.
        Works works = new Works(workIds.get(0));
        works.stopShareWorks();

        // 清理导出缓存
        FileUtils.deleteDirectoryAsync(new File(FileUtils.exportCacheDir));
    }

    /**
     * Gopaint文件导出后，若为编辑，则打开视频回放
     */
    private void openVideoRecord() {
        String workId = workIds.get(0);
        // Runs from every resetState call, so it reopens the record after a gopaint save has
        // closed it, on success, failure or cancel.
        if (saveMode && TYPE_GOPAINT.equals(shareFileType)
                && !TextUtils.isEmpty(workId)) {
            try {
                workViewModel.get().getVideoRecord().open(workId);
            } catch (FileNotFoundException e) {
                Logger.logError(TAG, "FileNotFoundException.");
            }
        }
    }

    private void resetState() {
        // workIds, totalCount and cancelled are not changed here; share sets them at the next
        // start.
        shareUris.clear();
        totalProgress = 0;
        exportedCount = 0;
        progress = 0;
        workNames.clear();
        openVideoRecord();
    }

    private void handleFailMessage(Context context, int what) {
        hideProgressDialog();
        handler.removeCallbacksAndMessages(null);
        StringBuilder builder = new StringBuilder();
        // The name list is built before resetState clears workNames. Past 20 characters it is cut
        // to 20, or to 19 when index 19 is a comma, and "..." is added: "abcdefghi,abcdefghi,xyz"
        // becomes "abcdefghi,abcdefghi...".
        if (totalCount > 1 && !workNames.isEmpty()) {
            builder.append(String.join(",", workNames));
            if (builder.length() > 20) {
                builder.delete(20 - (builder.charAt(19) == ',' ? 1 : 0), builder.length());
                builder.append("...");
            }
        }
        resetState();
        if (context == null) {
            Logger.logError(TAG, "handleFailMessage context is null!");
            return;
        }
        String message;
        // Save failures and image failures have their own texts, and a single image failure omits
        // the names; anything else gets the general export failure text.
        switch (what) {
            case MESSAGE_DATA_SAVE_FAILED:
                message = context.getString(R.string.file_save_fail);
                break;
            case MESSAGE_EXPORT_IMAGE_FAILED:
                if (totalCount == 1) {
                    message = context.getString(R.string.file_open_fail_open_work_to_share);
                } else {
                    message = context.getString(R.string.batch_file_open_fail_open_work_to_share, builder);
                }
                break;
            default:
                message = context.getString(R.string.file_export_fail);
                break;
        }
        new SimpleDialog.Builder(context)
                .setMessage(message)
                .setType(2)
                .setPositiveTextRes(R.string.dialog_confirm_got_it)
                .setPositiveColor(context.getColor(R.color.textColorPrimaryActivated))
                .show2();
    }

    private void handleLoadingFinish(Context context) {
        if (context == null) {
            Logger.logError(TAG, "handleSaveDataSuccess context is null!");
            return;
        }
        // A run is complete when successes plus incomplete-content failures equal totalCount; any
        // recorded failure turns completion into MESSAGE_EXPORT_IMAGE_FAILED.
        if (exportedCount + workNames.size() == totalCount) {
            if (!workNames.isEmpty()) {
                stopWorksAndCleanCache();
                handler.sendEmptyMessage(MESSAGE_EXPORT_IMAGE_FAILED);
                return;
            }
            progress = 100;
            progressDialog.setProgress(progress);
            // The bar shows 100 first; dismissal, size check and sharing follow after
            // POST_SHARE_DELAY.
            handler.postDelayed(() -> {
                hideProgressDialog();
                long shareSize = 0;
                // The summed size is the size field of the report, divided by 1000.
                for (Uri uri : shareUris) {
                    shareSize += FileUtils.getFileSizeFromUri(uri);
                }
                // If every file reports zero size, nothing is shared and the state is reset.
                if (shareSize <= 0) {
                    Logger.logError(TAG, "handleLoadingFinish shareSize error!");
                    resetState();
                    return;
                }
                if (TYPE_JPG.equals(shareFileType) || TYPE_PNG.equals(shareFileType)) {
                    FileUtils.shareFiles(context, shareUris, "image/*");
                } else {
                    FileUtils.shareFiles(context, shareUris, "*/*");
                }
                resetState();
                HiCreateReportManager.getInstance().reportFaultWithArgs(105,
                        SHARE_WORK_RESULT_FORMAT, shareFileType, shareSize / 1000,
                        System.currentTimeMillis() - startTime, entrance, 0);
            }, POST_SHARE_DELAY);
        } else {
            updateProgress();
        }
    }

    /**
     * Called through Works.shareWorks, possibly off the main thread. Each success adds one export
     * and one progress step, then posts MESSAGE_EXPORT_FINISH. An incomplete-content error for a
     * requested id records the name and lets the other works go on. Any other error cancels the
     * run, stops sharing and posts MESSAGE_EXPORT_FAIL. After a cancel, every event is ignored.
     */
    private IWorksLoadingCallback loadingCallback = new IWorksLoadingCallback() {
        @Override
        public int loadingFinishWithId(int errCode, String workId) {
            if (cancelled) {
                return 0;
            }
            if (errCode == 0) {
                exportedCount++;
                totalProgress++;
                handler.sendEmptyMessage(MESSAGE_EXPORT_FINISH);
                Logger.debug(TAG, "loadingFinish , mExportedCount = {0}, mTotalProgress = {1}", exportedCount,
                        totalProgress);
            } else {
                Logger.errorAndToAppLogFormatted(TAG, "loadingFinishWithId, errCode : {0}, worksId : {1}", errCode,
                        Logger.anonymize(workId));
                // loadingFinish passes an empty id, which is never in workIds, so its
                // incomplete-content errors take the general failure path.
                if (errCode == EXPORT_ERROR_CONTENT_INCOMPLETE
                        && workIds.contains(workId)) {
                    workNames.add(WorksDao.getItem(workId).getName());
                    if (exportedCount + workNames.size() == totalCount) {
                        stopWorksAndCleanCache();
                        handler.sendEmptyMessage(MESSAGE_EXPORT_IMAGE_FAILED);
                        ShareWorkFaultEvent.create(shareFileFormat, errCode).report();
                        HiCreateReportManager.getInstance().reportFaultWithArgs(105,
                                SHARE_WORK_RESULT_FORMAT, shareFileType, 0,
                                System.currentTimeMillis() - startTime, entrance, errCode);
                    }
                    return 0;
                }
                cancelled = true;
                stopWorksAndCleanCache();
                handler.sendEmptyMessage(MESSAGE_EXPORT_FAIL);
                ShareWorkFaultEvent.create(shareFileFormat, errCode).report();
                HiCreateReportManager.getInstance().reportFaultWithArgs(105,
                        SHARE_WORK_RESULT_FORMAT, shareFileType, 0,
                        System.currentTimeMillis() - startTime, entrance, errCode);
            }
            return 0;
        }

        @Override
        public int loadingFinish(int errCode) {
            return loadingFinishWithId(errCode, "");
        }

        @Override
        public int notifyLoadingProcess(int process) {
            if (!cancelled) {
                totalProgress++;
                handler.sendEmptyMessage(MESSAGE_UPDATE_PROGRESS);
            }
            return 0;
        }
    };

    /**
     * Holds the context used for strings, dialogs and FileProvider URIs; it maps each message code
     * to its handler.
     */
    private class ExportHandler extends Handler {
        Context context;

        ExportHandler(Context context, Looper mainLooper) {
            super(mainLooper);
            this.context = context;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MESSAGE_UPDATE_PROGRESS:
                    updateProgress();
                    break;
                case MESSAGE_UPDATE_PROGRESS_TICK:
                    updateProgressTick();
                    break;
                case MESSAGE_EXPORT_FINISH:
                    handleLoadingFinish(context);
                    break;
                case MESSAGE_EXPORT_FAIL:
                    handleFailMessage(context, MESSAGE_EXPORT_FAIL);
                    break;
                case MESSAGE_EXPORT_IMAGE_FAILED:
                    handleFailMessage(context, MESSAGE_EXPORT_IMAGE_FAILED);
                    break;
                case MESSAGE_DATA_SAVED:
                    handleSaveDataSuccess(context);
                    break;
                case MESSAGE_DATA_SAVE_FAILED:
                    handleFailMessage(context, MESSAGE_DATA_SAVE_FAILED);
                    break;
                default:
                    break;
            }
        }
    }
}
