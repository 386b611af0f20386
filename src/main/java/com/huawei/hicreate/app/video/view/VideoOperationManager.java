/*
 * Exports a work's video to an mp4 file behind a progress dialog, then shares the file.
 * exportVideo checks the prerequisites and, for longer videos, asks whether to export a short or
 * full version. showProgressAndExport then builds the output path and starts
 * WorkViewModel.exportVideo. Progress and results come back through a ProgressNotify and a
 * completion consumer, which drive the dialog and the caller's callback. All per-export state
 * lives in fields of this singleton, so a new export overwrites the state of one still running.
 * After a successful export, dismissing the dialog shares the file through a FileProvider URI.
 */
package com.huawei.hicreate.app.video.view;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.view.dialog.ProgressDialog;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.ResourceUtils;
import com.huawei.hicreate.nativelib.videoengine.ProgressNotify;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * This class is used to operate video, such as export video, etc.
 *
 */
public class VideoOperationManager {
    /**
     * Reset at the start of each export and set when the user picks either button of the length
     * dialog. A dismissal with this still false counts as abandoning the export.
     */
    private boolean exportConfirmed = false;

    /**
     * Set only by onSuccess and cleared at export start and on cancel. The progress dialog's
     * dismiss handler reads it to decide whether to share.
     */
    private boolean exportSucceeded;

    /**
     * Rebuilt for each export. Sharing after success and file deletion on cancel both use it.
     */
    private String exportFilePath;

    /**
     * Set to null when the dialog is dismissed. Progress updates and setProgressCancelable check
     * for null, so they do nothing afterwards.
     */
    private ProgressDialog progressDialog;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile VideoOperationManager instance;

    private VideoOperationManager() {
    }

    /**
     * Get singleton instance
     * @return Singleton instance of VideoOperationManager
     */
    public static VideoOperationManager getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (VideoOperationManager.class) {
                if (instance == null) {
                    instance = new VideoOperationManager();
                }
            }
        }
        return instance;
    }

    // -------------------------------------------------------------------------
    // Public entry: export video
    // -------------------------------------------------------------------------

    /**
     * Entry of export video
     * @param context Context, used to create dialog and handle callbacks
     * @param workViewModel Work view model
     * @param callback Callback
     */
    public void exportVideo(
            Context context,
            WorkViewModel workViewModel,
            Consumer<Integer> callback) {
        // Failed prerequisites report 0, the same code that a success or a user cancel reports.
        if (!checkExportPrerequisites(context, workViewModel)) {
            invokeCallback(callback, 0);
            return;
        }

        exportConfirmed = false;

        // The duration is in microseconds and is truncated to whole seconds, then 2 is added. For
        // example, 28,500,000 µs gives 28, and 28 + 2 = 30 exports directly as a full video.
        // 29,000,000 µs gives 31, which opens the choice dialog.
        if (TimeUnit.MICROSECONDS.toSeconds(
                workViewModel.getVideoRecord().getDuration()) + 2L
                <= 30L) {
            showProgressAndExport(context, false, workViewModel, callback);
        } else {
            // The negative button exports the short 30-second version (isShortVideo true), and the
            // positive button exports the full video.
            new SimpleDialog.Builder(context)
                    .setMessageRes(R.string.export_video_length_title)
                    .setNegativeColor(context.getColor(R.color.textColorPrimaryActivated))
                    .setNegativeText(
                            context.getString(R.string.video_length_short,
                                    30))
                    .setPositiveColor(context.getColor(R.color.textColorPrimaryActivated))
                    .setPositiveTextRes(R.string.video_length_full)
                    .setCanceledOnTouchOutside(true)
                    .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                        @Override
                        public void onNegative() {
                            exportConfirmed = true;
                            showProgressAndExport(context, true,
                                    workViewModel, callback);
                        }

                        @Override
                        public void onPositive() {
                            exportConfirmed = true;
                            showProgressAndExport(context, false, workViewModel, callback);
                        }
                    })
                    .setOnDismissListener(d -> onLengthDialogDismissed(callback, d))
                    .show2();
        }
    }

    // -------------------------------------------------------------------------
    // Private: check export prerequisites
    // -------------------------------------------------------------------------

    private boolean checkExportPrerequisites(
            Context context,
            WorkViewModel workViewModel) {
        // Missing context or view model fails before any dialog is built.
        if (context == null || workViewModel == null) {
            Logger.logError(
                    "VideoOperationManager",
                    "exportFullVideo fail because of parameter is null");
            return false;
        }
        if (workViewModel.getVideoRecord() == null
                || StringUtils.isNullOrEmpty(workViewModel.getWorksId())
                || StringUtils.isNullOrEmpty(workViewModel.getWorksName())) {
            Logger.logError(
                    "VideoOperationManager",
                    "exportFullVideo fail because of works is invalid");
            return false;
        }
        // When storage cannot hold the video's file size, the user gets a dialog and the export
        // does not start.
        if (!FileUtils.hasEnoughStorageFor(workViewModel.getVideoRecord().getVideoFileSize())) {
            new SimpleDialog.Builder(context)
                    .setMessageRes(R.string.message_not_enough_space)
                    .setType(2)
                    .setPositiveTextRes(R.string.dialog_confirm_got_it)
                    .setPositiveColor(ColorUtils.getColorSafely(context,
                            R.color.textColorPrimaryActivated))
                    .show2();
            Logger.logWarning(
                    "VideoOperationManager",
                    "exportFullVideo fail by storage is full");
            return false;
        }
        return true;
    }

    // -------------------------------------------------------------------------
    // Private: export flow
    // -------------------------------------------------------------------------

    private void showProgressAndExport(
            Context context,
            boolean isShortVideo,
            WorkViewModel workViewModel,
            Consumer<Integer> callback) {
        // Cleared so that a dismissal before this export succeeds does not share an earlier file.
        exportSucceeded = false;

        // A new dialog is created for each export. Its cancel button stops the export, and its
        // dismissal triggers sharing and clears the field.
        progressDialog = new ProgressDialog(context);
        progressDialog.
                setOnCancelButtonClickListener(
                        v -> cancelExport(context, workViewModel, isShortVideo, v))
                .setOnDismissListener2(d -> onProgressDialogDismissed(context, d));

        // The path is built from the works id and the sanitized works name with a .mp4 extension.
        // The cancel and share steps use the same path.
        exportFilePath = FileUtils.getWorkExportPath(workViewModel.getWorksId(),
                FileUtils.sanitizeFileName(workViewModel.getWorksName()),
                ".mp4");

        startExportWithProgress(context, isShortVideo, workViewModel, callback);
    }

    private void startExportWithProgress(
            Context context,
            boolean isShortVideo,
            WorkViewModel workViewModel,
            Consumer<Integer> callback) {
        progressDialog.showDialog();

        // The same callback goes both to the ProgressNotify and to onExportFinished, which handles
        // non-zero completion codes.
        workViewModel.exportVideo(exportFilePath,
                isShortVideo,
                createProgressNotify(context, workViewModel, callback),
                r -> onExportFinished(context, callback, r));
    }

    // -------------------------------------------------------------------------
    // Private: progress notify
    // -------------------------------------------------------------------------

    private ProgressNotify createProgressNotify(
            Context context,
            WorkViewModel viewModel,
            Consumer<Integer> callback) {
        return new ProgressNotify(Looper.getMainLooper()) {
            // Recorded in onBegin so that onSuccess can report how many milliseconds the export
            // took.
            long startTime;

            @Override
            public void onBegin() {
                Logger.logInfoFormatted(
                        "VideoOperationManager",
                        "exportFullVideo onBegin");
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onCancel() {
                Logger.logInfoFormatted(
                        "VideoOperationManager",
                        "exportFullVideo onCancel");
                // A cancelled export reports 0 to the caller, not an error.
                invokeCallback(callback, 0);
            }

            @Override
            public void onProgressUpdate(int progress) {
                if (progressDialog != null) {
                    progressDialog.setProgress(progress);
                }
            }

            @Override
            public void onSuccess() {
                Logger.logInfoFormatted(
                        "VideoOperationManager",
                        "exportFullVideo onSuccess");
                // Set before the dialog is dismissed, so the dismiss handler sees success and
                // shares the file.
                exportSucceeded = true;
                setProgressCancelable(false);
                invokeCallback(callback, 0);

                long videoTime = viewModel.getVideoRecord().getDuration();
                long timeSpent = System.currentTimeMillis() - startTime;
                // Event 179 reports the video length in whole seconds and the export time in
                // milliseconds.
                HiCreateReportManager.getInstance().reportFaultWithArgs(
                        179, "{\"videotime\":%d,\"ctime\":%d}",
                        TimeUnit.MICROSECONDS.toSeconds(videoTime), timeSpent);
            }

            @Override
            public void onError(int errorCode) {
                Logger.logErrorFormatted(
                        "VideoOperationManager",
                        "exportFullVideo onError:{0}", errorCode);
                // On error the dialog is dismissed, a toast is shown and the caller receives code
                // 1.
                setProgressCancelable(false);
                ToastUtils.showToast(
                        context,
                        ResourceUtils.getStringRes(context, R.string.export_video_error_message));
                invokeCallback(callback, 1);
            }
        };
    }

    // -------------------------------------------------------------------------
    // Private: listener callbacks from SimpleDialog / ProgressDialog
    // -------------------------------------------------------------------------

    private void onExportFinished(
            Context context,
            Consumer<Integer> callback,
            Integer errorCode) {
        // Only non-zero codes are handled here. Dismissing the dialog and showing the toast go
        // through ThreadUtils.runOnMainThread, while the callback is invoked directly.
        if (errorCode != 0) {
            ThreadUtils.runOnMainThread(() -> {
                setProgressCancelable(false);
                ToastUtils.showToast(context,
                        ResourceUtils.getStringRes(context,
                                R.string.export_video_error_message));
            });
            invokeCallback(callback, errorCode);
        }
    }

    private void onProgressDialogDismissed(Context context, DialogInterface dialog) {
        // Shares only after a success. Clearing the field afterwards turns later progress or
        // dismissal calls into no-ops.
        if (exportSucceeded) {
            // The authority "com.huawei.hicreate" must match a FileProvider declared for the app,
            // or getUriForFile throws IllegalArgumentException.
            Uri fileUri = FileProvider.getUriForFile(context,
                    "com.huawei.hicreate",
                    new File(exportFilePath));
            FileUtils.shareFile(context, fileUri, "video/mp4");
        }
        progressDialog = null;
    }

    private void onLengthDialogDismissed(Consumer<Integer> callback, DialogInterface dialog) {
        if (!exportConfirmed) {
            invokeCallback(callback, 0);
        }
    }

    private void cancelExport(
            Context context,
            WorkViewModel workViewModel,
            boolean isShortVideo,
            View v) {
        // Clearing the flag stops the dialog's dismissal from sharing. The file at exportFilePath
        // is then deleted.
        exportSucceeded = false;
        ToastUtils.showToast(context,
                ResourceUtils.getStringRes(context,
                        R.string.cancel_export_video));
        workViewModel.cancelVideoExport(isShortVideo);
        FileUtils.deleteSingleFile(exportFilePath);
    }

    // -------------------------------------------------------------------------
    // Private: utility
    // -------------------------------------------------------------------------

    private void invokeCallback(Consumer<Integer> callback, int errorCode) {
        // A null callback is allowed, and every report is then dropped.
        if (callback != null) {
            callback.accept(errorCode);
        }
    }

    /**
     * Passes the flag on to dismissWithDelay. Every caller in this class passes false.
     */
    private void setProgressCancelable(boolean cancelable) {
        if (progressDialog != null) {
            progressDialog.dismissWithDelay(cancelable);
        }
    }
}
