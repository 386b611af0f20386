/*
 * Asks the user to confirm downloading preset work resources, shows the size and a cellular-data
 * note, then reports the answer. showDialog confirms at once, with no prompt, when the common
 * preference "flow_no_prompt" is true. Otherwise it builds an AlertDialog that cannot be
 * cancelled, and its buttons route to downloadFile or endDialog. Both button paths dismiss the
 * dialog, call ConfirmDownloadCallback and send fault report 223 with a type field. The context is
 * held weakly, so once it is collected showDialog returns early and downloadFile passes null to
 * onConfirm.
 */
package com.huawei.hicreate.app.presetcontent.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.NetworkCapabilities;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.presetcontent.callback.ConfirmDownloadCallback;
import com.huawei.hicreate.app.presetcontent.utils.PresetWorksUtils;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.network.NetworkUtil;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.LayoutUseFlowDialogBinding;

import java.lang.ref.WeakReference;

/**
 * show down load alert
 *
 */
public class FlowTipsDialog {
    private static final String TAG = "FlowTipsDialog";

    private LayoutUseFlowDialogBinding binding;

    private final WeakReference<Context> contextRef;

    /**
     * Picks the "continue download" wording and report type 1 instead of 0.
     */
    private boolean continueDownload;

    private final ConfirmDownloadCallback confirmCallback;

    public FlowTipsDialog(
        @NonNull Context context, boolean continueDownload, ConfirmDownloadCallback confirmCallback) {
        contextRef = new WeakReference<>(context);
        this.continueDownload = continueDownload;
        this.confirmCallback = confirmCallback;
    }

    private void downloadFile(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        // A state of 4 is kept; any other state becomes 1 before the callback runs, so the
        // callback already sees the new state.
        int downloadState = PresetWorksUtils.getPresetWorksDownloadState();
        if (downloadState != 4) {
            PresetWorksUtils.setPresetWorksDownloadState(1);
        }
        Logger.infoAndToAppLog(TAG, "start to download cloud perset works !");

        // Passes true for isWifiConnected even when the device is on cellular data.
        confirmCallback.onConfirm(contextRef.get(), true);

        int type = continueDownload ? 1 : 0;

        // 网络提示弹框上报类型：0/1 确认下载（是否继续下载），2 用户取消
        HiCreateReportManager.getInstance().reportFaultWithArgs(223, "{\"type\":%d}", type);
    }

    /**
     * 取消下载的时候执行的
     *
     * @param dialogInterface dialogInterface
     */
    public void endDialog(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        confirmCallback.onCancel();
        HiCreateReportManager.getInstance().reportFaultWithArgs(223, "{\"type\":%d}", 2);
    }

    /**
     * 弹出提示
     *
     * @param resTotalSize resTotalSize
     */
    public void showDialog(long resTotalSize) {
        // The context may already be collected because only a weak reference is kept; in that case
        // no dialog is shown and no callback runs.
        Context context = contextRef.get();
        if (context == null) {
            Logger.logWarning(TAG, "showDialog->context is null");
            return;
        }
        // 已设置不再提示流量时直接下载
        boolean hasPromptSpValue = SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
            .getBoolean("flow_no_prompt", false);
        // This path skips the report, so fault 223 is sent only when the user answers the dialog.
        if (hasPromptSpValue) {
            Logger.logInfoFormatted(TAG, "showDialog->hasPromptSpValue is true");
            confirmCallback.onConfirm(context, true);
            return;
        }
        // The byte count is scaled to a unit level by NumberUtils and formatted with precision
        // argument 2, then upper-cased for the tip text.
        double totalSize = resTotalSize;
        int unitLevel = NumberUtils.getUnitLevel(totalSize);
        double bytesValue = NumberUtils.bytesToUnit(totalSize, unitLevel);
        String resSize = LanguageUtils.formatMeasure(bytesValue, LanguageUtils.getDataSizeUnit(unitLevel), 2)
            .toUpperCase();
        String flowTip = continueDownload ? context.getString(R.string.hicreate_works_resource_continue_download, resSize)
            : context.getString(R.string.hicreate_works_resource_download, resSize);
        // 使用移动网络时提示非WLAN下载
        boolean isCellular = NetworkUtil.hasTransport(context, NetworkCapabilities.TRANSPORT_CELLULAR);
        // The cellular variant replaces the plain text; both variants take the same size argument.
        if (isCellular) {
            flowTip = continueDownload ? context.getString(R.string.hicreate_works_resource_continue_download_without_wlan, resSize)
                : context.getString(R.string.hicreate_works_resource_download_without_wlan, resSize);
        }
        binding = LayoutUseFlowDialogBinding.inflate(LayoutInflater.from(context));
        binding.useFlowTips.setText(flowTip);

        // setCancelable(false) stops back presses from closing it, so the two buttons are the only
        // way out, and each one dismisses and reports.
        new AlertDialog.Builder(context)
            .setNegativeButton(R.string.cancel, this::onNegativeClick)
            .setPositiveButton(R.string.download_dialog_confirm, this::onPositiveClick)
            .setView(binding.useFlowLayout)
            .setCancelable(false)
            .create()
            .show();
    }

    /**
     * Adapts the click listener signature to endDialog; which is ignored.
     */
    private void onNegativeClick(DialogInterface dialogInterface, int which) {
        endDialog(dialogInterface);
    }

    /**
     * Adapts the click listener signature to downloadFile; which is ignored.
     */
    private void onPositiveClick(DialogInterface dialogInterface, int which) {
        downloadFile(dialogInterface);
    }
}
