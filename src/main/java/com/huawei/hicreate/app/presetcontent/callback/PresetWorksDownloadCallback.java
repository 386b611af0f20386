/*
 * Turns download and import events for preset works into UI. A round progress button shows the
 * download percentage, a dialog that cannot be cancelled shows the import percentage, and toasts
 * report success, update or failure. The download manager drives the DownloadCallBack methods.
 * onDownloadProgress opens the import dialog only when the host is on the home fragment and not in
 * batch mode, and onImportProgress then updates the binding that dialog created. onImportFinished
 * and onDownloadFail dismiss the dialog. onDownloadFinish marks the button finished and hides it
 * after two seconds, or hides it at once when the shared download state is 3, which the code
 * treats as failure.
 */
package com.huawei.hicreate.app.presetcontent.callback;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.presetcontent.PresetWorksDownloadManager;
import com.huawei.hicreate.app.presetcontent.utils.PresetWorksUtils;
import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.app.workmanage.data.viewmodel.HomeModel;
import com.huawei.hicreate.app.workmanage.fragment.HomeBaseFragment;
import com.huawei.hicreate.app.workmanage.fragment.HomeFragment;
import com.huawei.hicreate.app.workmanage.helper.BatchManageStateHelper;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.databinding.ExportDialogLayoutBinding;
import com.huawei.uikit.hwroundprogressbutton.widget.HwRoundProgressButton;

/**
 * 预置作品下载回调
 *
 */
public class PresetWorksDownloadCallback implements PresetWorksDownloadManager.DownloadCallBack {
    private static final String TAG = "PresetWorksDownloadCallback";

    /**
     * Host activity; whether it is a HomeActivity decides if the home-screen checks in
     * onDownloadProgress and onImportFinished apply.
     */
    private Activity activity;

    private HwRoundProgressButton progressButton;

    private AlertDialog importDialog;

    private View container;

    /**
     * Set only by showImportDialog and read by both progress methods; while it is null, progress
     * values are dropped.
     */
    private ExportDialogLayoutBinding binding;

    public PresetWorksDownloadCallback(
        Activity activity, HwRoundProgressButton progressButton, View container) {
        this.activity = activity;
        this.progressButton = progressButton;
        this.container = container;
    }

    @Override
    public void onCountChanged(int downloadedFileCount, int diffCount) {
        // diffCount is used as the total here, so the button shows downloadedFileCount out of
        // diffCount.
        updateProgress(downloadedFileCount, diffCount);
    }

    @Override
    public void onDownloadStart(int downloadedFileCount, int totalFiles) {
        updateProgress(downloadedFileCount, totalFiles);
    }

    /**
     * 更新进度
     *
     * @param downloadedFileCount downloadedFileCount
     * @param totalFiles totalFiles
     */
    private void updateProgress(int downloadedFileCount, int totalFiles) {
        // Avoids dividing by zero; a non-positive total leaves the button as it was.
        if (totalFiles <= 0) {
            Logger.logError(TAG, "totalFiles is invalid");
            return;
        }
        if (progressButton != null) {
            progressButton.setState(2);
            // Multiplying by 1.0 first avoids integer division, which would give 0; the cast
            // truncates, so 2 of 3 files gives 66.
            progressButton.setProgress((int) ((downloadedFileCount * 1.0 / totalFiles) * 100));
            progressButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDownloadProgress(int downloadedFileCount, int totalFileCount) {
        // 当前不在首页，或者批量模式中，不需要弹出正在导入的弹框
        if (activity instanceof HomeActivity) {
            final HomeActivity homeActivity = (HomeActivity) activity;
            final HomeBaseFragment currentFragmentView = homeActivity.getCurrentFragmentView();
            if (!(currentFragmentView instanceof HomeFragment)) {
                Logger.logWarning(TAG, "fragment is not homeFragment in mActivity, so not show importing dialog.");
                return;
            }
            BatchManageStateHelper batchManageStateHelper = homeActivity.getBatchManageStateHelper();
            if (batchManageStateHelper != null && batchManageStateHelper.isBatchMode()) {
                Logger.logWarning(TAG, "mActivity is in ManageState, not show importing dialog.");
                return;
            }
        }
        // Checked after the home-screen checks, so a bad total only matters once those have
        // passed.
        if (totalFileCount <= 0) {
            Logger.logError(TAG, "totalFiles is invalid");
            return;
        }
        // While the dialog is showing, this returns before touching the binding, so only the call
        // that opens the dialog sets progress here; later updates come from onImportProgress.
        if (importDialog != null && importDialog.isShowing()) {
            Logger.logWarning(TAG, "mImportProgressDialog is showing ");
            return;
        }
        // May return without creating a dialog when the activity is gone; binding then keeps
        // whatever it held before.
        showImportDialog();
        int progress = (int) (downloadedFileCount * 1.0 / totalFileCount * 100);
        if (binding != null) {
            binding.setProgress(progress);
        }
    }

    @Override
    public void onImportProgress(int downloadedFileCount, int totalFileCount) {
        if (totalFileCount <= 0) {
            Logger.logError(TAG, "totalFiles is invalid");
            return;
        }
        // Example: 5 of 8 files imported gives (int) 62.5 = 62.
        int progress = (int) (downloadedFileCount * 1.0 / totalFileCount * 100);
        if (binding != null) {
            binding.setProgress(progress);
        }
    }

    @Override
    public void onDownloadCancel() {
        // 取消下载的时候也要消失
        if (progressButton != null) {
            progressButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDownloadFinish() {
        if (progressButton == null) {
            Logger.logError(TAG, "finishDownload mDownloadProgressButton is null!");
            return;
        }
        // The shared state is read at finish time, so whoever records the failure must do so
        // before this callback runs.
        if (PresetWorksUtils.getPresetWorksDownloadState() == 3) {
            // 如果下载失败了不需要显示下载完成的样式
            progressButton.setVisibility(View.GONE);
            // 如果下载失败了，显示失败的toast提示
            ToastUtils.showShortById(activity, R.string.hicreate_download_resource_pack_fail);
            return;
        }

        // 延迟隐藏下载进度按钮
        progressButton.postDelayed(this::hideProgressButton, 2000L);
        progressButton.setState(4);
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Runs from the delayed post and reads the field at that moment.
     */
    private void hideProgressButton() {
        progressButton.setVisibility(View.GONE);
    }

    @Override
    public void onDownloadFail() {
        Logger.logError(TAG, "onDownloadFail");
        // Only the import dialog is closed here; the progress button keeps its current look.
        dismissImportDialog();
    }

    @Override
    public void onImportFinished(boolean isUpdate) {
        // 在导入界面弹框导入完成之后要把导入进度条去掉。
        dismissImportDialog();
        // The dialog is dismissed before this check so it still closes when there is no activity.
        if (activity == null) {
            Logger.logError(TAG, "mActivity is empty ");
            return;
        }
        if (isUpdate) {
            ToastUtils.showShortById(activity, R.string.hicreate_download_resource_update);
        } else {
            ToastUtils.showShortById(activity, R.string.hicreate_download_resource_pack_success);
        }

        if (activity instanceof HomeActivity) {
            final HomeActivity homeActivity = (HomeActivity) activity;

            final HomeBaseFragment currentFragmentView = homeActivity.getCurrentFragmentView();
            if (currentFragmentView == null) {
                Logger.logWarning(TAG, "homeActivity current fragment is null ");
                return;
            }
            BatchManageStateHelper batchManageStateHelper = homeActivity.getBatchManageStateHelper();
            // All three conditions must hold; with a null helper the count change and state update
            // are skipped.
            if (currentFragmentView instanceof HomeFragment
                && batchManageStateHelper != null && !batchManageStateHelper.isBatchMode()) {
                // 在首页且不在批量模式时，隐藏下载进度并更新下载状态
                currentFragmentView.onBatchCountChanged(View.GONE);
                PresetWorksUtils.setPresetWorksDownloadState(7);
            }
        } else {
            // 不在首页时，导入完成后重新加载数据
            HomeModel.getInstance().refreshWorksData();
        }
    }

    /**
     * 导入界面显示
     */
    private void showImportDialog() {
        // A finishing or destroyed activity cannot host a dialog, so nothing is shown and binding
        // is not replaced.
        if (activity == null || ActivityUtils.isActivityGone(activity)) {
            Logger.logError(TAG, "mActivity is empty or finish.");
            return;
        }
        binding = ExportDialogLayoutBinding.inflate(LayoutInflater.from(activity));
        binding.secondaryText.setText(activity.getString(R.string.brush_importing));
        binding.icon.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.BaseDialog);
        builder.setView(binding.getRoot());
        importDialog = builder.create();
        // Together with setCancelable(false), neither outside touches nor back presses close it;
        // only dismissImportDialog does.
        importDialog.setCanceledOnTouchOutside(false);
        importDialog.setCancelable(false);
        importDialog.show();
    }

    /**
     * Does nothing when no dialog is showing. Clearing importDialog lets the next
     * onDownloadProgress build a fresh dialog.
     */
    public void dismissImportDialog() {
        if (importDialog != null && importDialog.isShowing()) {
            importDialog.dismiss();
            importDialog = null;
        }
    }
}
