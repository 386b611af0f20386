/*
 * Imports brush files into the shared BrushEngine through one singleton that runs a single import
 * at a time. importBrush or importBrushFromCache calls startImport, which may first copy a shared
 * stream into a cache file, resets state, records the context, callback and file format, and then
 * calls doImport to pick the target draw and fluid libraries and pass the file to the engine. The
 * engine's progress and finish callbacks are moved to the main thread. Progress events go to
 * onImportStart, which shows a cancellable progress dialog for multi-brush files. The finish event
 * goes to finishImport, which corrects the brush type, shows the outcome, selects the first
 * imported brush and clears the per-import fields. ImportUtils status is set to 1 while the
 * loading or progress dialog is up and reset when the dialog closes.
 */
package com.huawei.hicreate.app.importer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.data.viewmodel.BrushModel;
import com.huawei.hicreate.app.common.CacheShareFileInfo;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.common.view.loading.LoadingDialogProcessor;
import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.system.AppUpgradeUtils;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.hicreate.common.utils.ui.DialogUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.databinding.ExportDialogLayoutBinding;
import com.huawei.hicreate.nativelib.brushengine.BrushEngine;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushLibrary;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushIOCallback;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushConstants.BrushType;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * the BrushImporter
 */
public class BrushImporter {

    /**
     * Set on each progress event when the engine reports more than one brush; only then is the
     * progress dialog shown and importedCount advanced.
     */
    private boolean isMultiple;

    private final AtomicBoolean importing = new AtomicBoolean(false);

    /**
     * Counts progress events, but only for multi-brush imports, so a single-brush import finishes
     * with this still 0.
     */
    private int importedCount;

    /**
     * Brush total taken from the most recent progress event; used as the divisor in
     * updateProgress.
     */
    private int totalCount;

    /**
     * Progress dialog, built lazily on the first multi-brush progress event and dropped by
     * resetState.
     */
    private AlertDialog dialog;

    /**
     * Library id reported by the engine's progress events; after the import it is saved as the
     * selected library, and its first brush is selected.
     */
    private String libraryId;

    /**
     * UI context for dialogs and strings. It is nulled by resetState, so handleImportFinished
     * stops early if it is gone.
     */
    private Context context;

    private BrushEngine brushEngine = null;

    private ExportDialogLayoutBinding progressBinding;

    /**
     * Engine brush type captured at progress start; finishImport may switch it based on the type
     * code the engine reports.
     */
    private BrushType brushType;

    private IImportBrushCallback callback = null;

    /**
     * Report value for the file format: 2 for ".abr" files, 1 for any other format.
     */
    private int fileType = 0;

    private BrushImporter() {
        brushEngine = BrushEngine.getInstance(AppGlobalContext.getApplication());
    }

    /**
     * Holder idiom: INSTANCE is created, together with its BrushEngine lookup, when getInstance
     * first touches this class.
     */
    private static class SingletonHolder {
        private static final BrushImporter INSTANCE = new BrushImporter();

        static BrushImporter getInstance() {
            return INSTANCE;
        }
    }

    /**
     * the IImportBrushCallback
     */
    public interface IImportBrushCallback {
        /**
         * 笔刷导入取消
         */
        void onCancel();

        /**
         * 笔刷导入进度
         *
         * @param filePath 导入路径
         * @param groupId 笔刷组Id
         * @param counts 笔刷个数
         * @param index 笔刷索引
         */
        void onProgress(String filePath, String groupId, int counts, int index);

        /**
         * 笔刷导入结束
         *
         * @param status 导入结果码
         * @param type 笔刷的类型
         */
        void onFinished(int status, int type);
    }

    /**
     * Used when nothing was imported and the engine reports the newer-version status. The positive
     * button starts an app upgrade through AppUpgradeUtils. A gone activity only logs.
     */
    private void showUpgradeDialog() {
        if (!ActivityUtils.isActivityGone(context)) {
            new SimpleDialog.Builder(context)
                    .setType(2)
                    .setMessageRes(R.string.import_lower_version_msg)
                    .setPositiveTextRes(R.string.hicreate_upgrade_now)
                    .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                        @Override
                        public void onPositive() {
                            AppUpgradeUtils.upgradeApp(AppGlobalContext.getApplication().getApplicationContext(),
                                    "com.huawei.hicreate");
                        }
                    })
                    .show2();
        } else {
            Logger.logWarning("BrushImporter", "context is null or activity is finishing.");
        }
    }

    /**
     * Advances the count and redraws the dialog. For example, with totalCount 4 the second call
     * gives importedCount 2 and progress 2 * 100 / 4 = 50 (integer division). Callers pass only
     * counts above 1, so the divisor is never zero.
     */
    private void updateProgress(int totalCount) {
        importedCount += 1;
        progressBinding.primaryText.setText(context.getString(R.string.brush_import_process, importedCount, totalCount));
        progressBinding.progressBar.setProgress(importedCount * 100 / totalCount);
    }

    /**
     * Returns the saved library for targetType unless it is empty, a favorite library or a recent
     * library. In those cases it picks the group of the brush stored for that type, or else the
     * first remaining library, or else a fixed default id for the type. It then saves that choice.
     */
    private String resolveLibraryId(BrushType targetType) {
        Context app = AppGlobalContext.getApplication();
        String preLibraryId = BrushModel.getInstance().getSelectedLibraryId(app, targetType);
        if (TextUtils.isEmpty(preLibraryId)
                || BrushEngine.getInstance(app).isFavoriteLibrary(preLibraryId)
                || BrushEngine.getInstance(app).isRecentLibrary(preLibraryId)) {
            List<BrushLibrary> libraryList = BrushEngine.getInstance(app).getBrushLibraryList(targetType);
            // Drops null, id-less, favorite and recent entries so that only a regular library can
            // be chosen.
            libraryList.removeIf(library -> isInvalidLibrary(app, library));
            if (CollectionUtils.isCollectionEmpty(libraryList)) {
                preLibraryId = targetType == BrushType.FLUID
                    ? "id_fluid_group" : "id_hook_line_group";
            } else {
                Brush curBrush = BrushEngine.getInstance(app).getCurrentBrushFromSp(
                    21, targetType).orElse(null);
                preLibraryId = (curBrush == null) ? libraryList.get(0).getId() : curBrush.getGroupId();
            }
            BrushModel.getInstance().saveSelectedLibraryId(app, preLibraryId, targetType);
        }
        return preLibraryId;
    }

    /**
     * Used when the imported type differs from the engine's active type: it stores the brush as
     * current for brushType without switching the active brush.
     */
    private void selectBrush(Brush brush) {
        brushEngine.saveCurrentBrushToSp(brushType, brush.getId());
    }

    /**
     * Decides the user-facing outcome in this order: upgrade prompt, failure tip, dialog teardown
     * and report, partial or full result message, and finally library and brush selection.
     */
    private void handleImportFinished(int status) {
        if (context == null) {
            Logger.logError("BrushImporter", "handelOnDataFinished context is null!");
            return;
        }
        // 91000008: the imported data was made by a newer version
        if (importedCount == 0 && status == 91000008) {
            showUpgradeDialog();
            return;
        }
        // Any other error with nothing counted shows the generic failure tip; single-brush imports
        // always have a zero count, so they end here on any non-zero status.
        if (importedCount == 0 && status != 0) {
            showTip(context.getString(R.string.brush_import_fail), R.string.brush_import_tips);
            return;
        }

        // The dialog exists only for multi-brush imports, so the import status is cleared here
        // only in that case.
        if (dialog != null) {
            ImportUtils.resetStatus();
            DialogUtils.dismissDialogSafely(dialog);
        }
        reportImport(2,
                fileType, importedCount);
        BrushType currentType = brushEngine.getCurrentBrushType();
        // Partial import. Example: totalCount 5 and importedCount 3 give redundantCount 2. The
        // first plural string is formatted with 3, and the result is placed into the second string
        // with 2.
        if (importedCount > 0 && importedCount < totalCount) {
            int redundantCount = totalCount - importedCount;
            String importedCountText = context.getResources().getQuantityString(
                    R.plurals.brush_import_situation_1, importedCount, importedCount);
            String importResultMsg = context.getResources().getQuantityString(
                    R.plurals.brush_import_situation, redundantCount, importedCountText, redundantCount);
            // When the imported type is not the active one, the message is wrapped in a string
            // chosen by the active engine type.
            if (brushType != currentType) {
                importResultMsg = context.getResources().getString(currentType == BrushType.FLUID
                        ? R.string.brush_import_situation_2 : R.string.brush_import_situation_3, importResultMsg);
            }
            showTip(importResultMsg, R.string.brush_import_tips);
        } else {
            showImportResult();
        }

        // Saved for brushType, which may differ from the active type after finishImport's
        // correction.
        BrushModel.getInstance().saveSelectedLibraryId(context, libraryId, brushType);
        // If the type matches, the first brush becomes the engine's active brush; otherwise it is
        // only stored as current for its own type through selectBrush.
        if (brushType == currentType) {
            brushEngine.getFirstBrushOfLibrary(importedCount > 1
                    ? 23 : 21, libraryId, brushType)
                .ifPresent(brushEngine::setCurrentBrush);
        } else {
            brushEngine.getFirstBrushOfLibrary(importedCount > 1
                        ? 23 : 21, libraryId, brushType)
                    .ifPresent(targetBrush -> selectBrush(targetBrush));
        }
    }

    /**
     * Runs on every progress event, so libraryId, totalCount and brushType are overwritten each
     * time, while the dialog is built and shown only once.
     */
    private void onImportStart(String groupId, int counts) {
        isMultiple = counts > 1;
        libraryId = groupId;
        totalCount = counts;
        brushType = brushEngine.getCurrentBrushType();
        if (isMultiple) {
            // Closes the loading spinner that startImport may have opened for a large stream
            // before showing the progress dialog.
            LoadingDialogProcessor.getInstance().dismissAsync();
            if (dialog == null || progressBinding == null) {
                createProgressDialog();
            }
            if (!dialog.isShowing()) {
                ImportUtils.setStatus(1);
                dialog.show();
            }
            updateProgress(counts);
        }
    }

    /**
     * A null context or path only logs, and no callback is invoked in that case.
     */
    private void startImport(Context currentContext, String realPath, IImportBrushCallback callback) {
        if (currentContext == null || realPath == null) {
            Logger.logError("BrushImporter", "context or path is empty");
            return;
        }
        String path = realPath;
        // A path that is not an existing file, with an Activity context, means the source is the
        // shared stream held in CacheShareFileInfo. It is copied to cache, with a loading spinner
        // only above IMPORT_STREAM_TWO_GB_SIZE (1 GiB).
        if (!new File(realPath).exists() && (currentContext instanceof Activity)) {
            if (CacheShareFileInfo.getFileSize() > ImportConstants.IMPORT_STREAM_TWO_GB_SIZE) {
                ImportUtils.setStatus(1);
                LoadingDialogProcessor.getInstance().showLoading((Activity) currentContext,
                        R.string.brush_importing);
            }
            path = ImportUtils.saveStreamToCache();
        }
        // Must run after saveStreamToCache, which reads the shared path and stream.
        CacheShareFileInfo.clear();
        Logger.logInfoFormatted("BrushImporter", "start to import brush.");
        // resetState nulls context, so context and callback must be assigned after it.
        resetState();
        context = currentContext;
        this.callback = callback;
        fileType = FileUtils.getBrushFormat(path).equals(".abr") ? 2 : 1;
        doImport(path, 2, new IBrushIOCallback() {
            @Override
            public void onDataFinished(String path, int errorCode, int type) {
                Logger.logInfoFormatted("BrushImporter", "onDataFinished code = {0}", errorCode);
                // Finish handling is moved to the main thread, while the import cache directory is
                // deleted right away on the calling thread.
                handleDataFinished(errorCode, type);
                FileUtils.deleteDirectoryByPath(FileUtils.importCacheDir);
            }

            @Override
            public void onProgressChanged(String path, String oldGroupId, String newGroupId, int counts,
                    int index) {
                handleProgressChanged(oldGroupId, newGroupId, counts, index);
            }
        });
    }

    /**
     * The dialog cannot be closed by back or an outside touch, so the icon's cancel handler is the
     * only way to close it early.
     */
    private void createProgressDialog() {
        progressBinding = ExportDialogLayoutBinding.inflate(LayoutInflater.from(context));
        progressBinding.secondaryText.setText(context.getString(R.string.brush_importing));
        progressBinding.icon.setOnClickListener(v -> onCancelClicked(v));
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.BaseDialog);
        builder.setView(progressBinding.getRoot());
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    private static boolean isInvalidLibrary(Context app, BrushLibrary library) {
        return library == null
                || TextUtils.isEmpty(library.getId())
                || BrushEngine.getInstance(app).isFavoriteLibrary(library.getId())
                || BrushEngine.getInstance(app).isRecentLibrary(library.getId());
    }

    /**
     * Notifies the callback, closes the dialog with status reset, and asks the engine to stop the
     * running request; the other fields stay as they are.
     */
    private void onCancelClicked(View view) {
        Logger.logInfoFormatted("BrushImporter", "brush import canceled");
        if (callback != null) {
            callback.onCancel();
        }

        if (dialog != null) {
            ImportUtils.resetStatus();
            dialog.dismiss();
        }

        brushEngine.stopInOutBrushRequest();
    }

    /**
     * Argument order matters: handleProgressChanged passes the engine's new group id as groupId
     * and its old group id as importPath.
     */
    private void dispatchProgress(String groupId, int counts, String importPath, int index) {
        onImportStart(groupId, counts);
        if (callback != null) {
            callback.onProgress(importPath, groupId, counts, index);
        }
    }

    /**
     * Example: brushType DRAW with type 32 becomes FLUID; brushType FLUID with any other type
     * becomes DRAW.
     */
    private void finishImport(int type, int status) {
        // type 32 marks fluid brushes
        if (brushType == BrushType.FLUID) {
            brushType = type != 32 ? BrushType.DRAW : brushType;
        } else {
            brushType = type == 32 ? BrushType.FLUID : brushType;
        }
        // Closes any loading spinner left from startImport, including when no progress event ever
        // arrived.
        LoadingDialogProcessor.getInstance().dismissAsync();
        handleImportFinished(status);
        if (callback != null) {
            callback.onFinished(status, type);
        }
        // Runs after the callback so the next import starts with zero counts and no dialog,
        // context or library id.
        resetState();
    }

    /**
     * Sends fault report 169 with operation type, file format and count as a JSON string.
     */
    private void reportImport(int operationType, int fileType, int brushCount) {
        HiCreateReportManager.getInstance().reportFaultWithArgs(169,
                "{\"otype\":%d,\"ftype\":%d,\"cnt\":%d}", operationType, fileType, brushCount);
    }

    /**
     * Leaves libraryId as an empty string, not null, and also clears the ImportUtils status.
     */
    private void resetState() {
        this.importedCount = 0;
        this.totalCount = 0;
        this.libraryId = "";
        this.progressBinding = null;
        this.dialog = null;
        this.context = null;
        ImportUtils.resetStatus();
    }

    /**
     * 导入笔刷入口
     *
     * @param context Context
     */
    public void importBrushFromCache(Context context) {
        // An import needs a current brush, because doImport derives the target libraries from it.
        if (brushEngine == null || null == brushEngine.getCurrentBrush()) {
            Logger.logError("BrushImporter", "mBrushEngine or currentBrush is null");
            return;
        }

        Uri uri = CacheShareFileInfo.getUri();
        String realPath = FileUtils.importCacheDir + FileUtils.getFileNameByUri(uri);
        // Rejects URI file names, such as ones with "..", that resolve outside the import cache
        // directory.
        if (!isInsideDir(FileUtils.importCacheDir, realPath)) {
            Logger.logError("BrushImporter", "invalid import file name");
            return;
        }

        // Copies the URI content into the cache and imports it with no callback, so only this
        // class's own dialogs report the result.
        FileUtils.copyUriToFile(uri, realPath);
        startImport(context, realPath, null);
    }

    /**
     * Compares canonical paths and adds a trailing separator, so "/cache/import2/a" is not
     * accepted for dir "/cache/import". Any IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 单例获取
     *
     * @return BrushImporter
     */
    public static BrushImporter getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 笔刷开始导入
     *
     * @param context Context
     * @param path 导入路径
     * @param callback 导入回调
     */
    public void importBrush(Context context, String path, IImportBrushCallback callback) {
        startImport(context, path, callback);
    }

    /**
     * The second argument is used as the positive button label. A gone activity only logs.
     */
    private void showTip(String message, int titleText) {
        if (!ActivityUtils.isActivityGone(context)) {
            new SimpleDialog.Builder(context)
                    .setType(2)
                    .setMessage(message)
                    .setPositiveTextRes(titleText)
                    .setPositiveColor(context.getColor(R.color.textColorPrimaryActivated))
                    .show2();
        } else {
            Logger.logWarning("BrushImporter", "context is null or activity is finishing.");
        }
    }

    /**
     * If the imported type differs from the active one, a dialog names the imported type.
     * Otherwise a toast is shown only when the context is HomeActivity, and nothing is shown
     * elsewhere.
     */
    private void showImportResult() {
        BrushType currentBrushType = brushEngine.getCurrentBrushType();
        String tipMsg = context.getResources().getString(R.string.brush_image_imported);
        if (brushType != currentBrushType) {
            tipMsg = context.getResources().getString(
                    brushType == BrushType.FLUID
                            ? R.string.fluid_brush_import_finished_toast
                            : R.string.common_brush_import_finished_toast);
            showTip(tipMsg, R.string.brush_import_tips);
        } else if (context instanceof HomeActivity) {
            ToastUtils.showToast(context, tipMsg);
        }
    }

    /**
     * 执行笔刷导入
     *
     * @param path 导入路径
     * @param state 操作类型
     * @param callback 导入回调
     */
    public void doImport(String path, int state, IBrushIOCallback callback) {
        BrushType type = BrushEngine.getInstance(AppGlobalContext.getApplication()).getCurrentBrushType();
        Brush brush = BrushEngine.getInstance(AppGlobalContext.getApplication()).getCurrentBrush();
        // With no current brush, the callback gets status -1 at once, with type 32 for fluid and 0
        // otherwise, and no import is started.
        if (brush == null) {
            Logger.logError("BrushImporter", "execImport error with invalid brush.");
            callback.onDataFinished("", -1,
                    type == BrushType.FLUID ? 32 : 0);
            return;
        }
        String drawLibraryId = BrushModel.getInstance().getSelectedLibraryId(AppGlobalContext.getApplication(),
                type);
        // An empty, favorite or recent library for the current type is replaced by the current
        // brush's group and saved.
        if (TextUtils.isEmpty(drawLibraryId)
                || BrushEngine.getInstance(AppGlobalContext.getApplication())
                        .isFavoriteLibrary(drawLibraryId)
                || BrushEngine.getInstance(AppGlobalContext.getApplication())
                        .isRecentLibrary(drawLibraryId)) {
            drawLibraryId = brush.getGroupId();
            BrushModel.getInstance().saveSelectedLibraryId(AppGlobalContext.getApplication(),
                    drawLibraryId, type);
        }
        String fluidLibraryId;
        // The ids are swapped between branches: when the current brush is fluid, the resolved DRAW
        // library goes second. Otherwise the current library goes second and the resolved FLUID
        // library goes third. The second argument to importBrushes therefore holds the draw-side
        // library and the third the fluid-side one, as long as the current type agrees with
        // isFluidBrush.
        if (BrushEngine.getInstance(AppGlobalContext.getApplication())
                .getSpecialBrushModel().isFluidBrush(brush)) {
            fluidLibraryId = resolveLibraryId(BrushType.DRAW);
        } else {
            fluidLibraryId = drawLibraryId;
            drawLibraryId = resolveLibraryId(BrushType.FLUID);
        }
        BrushEngine.getInstance(AppGlobalContext.getApplication())
                .importBrushes(path, fluidLibraryId, drawLibraryId, state, callback);
    }

    /**
     * finishImport touches dialogs and views, so it is posted to the main thread.
     */
    private void handleDataFinished(int errorCode, int type) {
        ThreadUtils.runOnMainThread(() -> finishImport(type, errorCode));
    }

    /**
     * Progress also updates views, so it is posted to the main thread.
     */
    private void handleProgressChanged(String oldGroupId, String newGroupId, int counts, int index) {
        ThreadUtils.runOnMainThread(() -> dispatchProgress(newGroupId, counts, oldGroupId, index));
    }
}
