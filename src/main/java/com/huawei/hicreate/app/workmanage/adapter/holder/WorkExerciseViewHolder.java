/*
 * Shows the practice entry in the works list and, on click, starts the AI line-draft flow.
 * bindData stores the item and sizes the thumbnail square from the width given by setItemWidth, so
 * setItemWidth has to come first; with itemWidth still 0, the area would be sized 0 x 0.
 * bindClickContentView attaches WorkExerciseViewHolder$1, which calls triggerAiLineDraft.
 * openAiLineDraft then checks the network and the account login. It either fetches an auth code by
 * silent sign-in on a worker thread or asks the user to sign in. Sign-in results go to
 * AiSketchOperationManager, which shows the popup and receives the auth code.
 */
package com.huawei.hicreate.app.workmanage.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.account.HwLoginHelper;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.filter.operation.AiSketchOperationManager;
import com.huawei.hicreate.app.resourcescenter.dialog.CommonDialogFactory;
import com.huawei.hicreate.app.workmanage.adapter.WorksOrFolderBaseViewHolder;
import com.huawei.hicreate.app.workmanage.adapter.item.ItemClickCallback;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.network.NetworkUtil;
import com.huawei.hicreate.databinding.WorkRecycleviewItemExerciseBinding;

import java.util.Set;

/**
 * 作品管理练习项Item
 */
public class WorkExerciseViewHolder extends RecyclerView.ViewHolder implements WorksOrFolderBaseViewHolder {

    private static final String TAG = "WorkExerciseViewHolder";

    private WorksItem worksItem;

    private int itemWidth;

    private WorkRecycleviewItemExerciseBinding binding;

    public WorkExerciseViewHolder(@NonNull WorkRecycleviewItemExerciseBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * 调整item宽高
     */
    private void resizeItemView() {
        // The int cast truncates; for example, itemWidth 100 gives a 67 x 67 thumbnail space.
        int width = (int) (itemWidth * 0.67f);
        int height = (int) (itemWidth * 0.67f);
        ViewGroup.LayoutParams params = binding.thumbnailSpace.getLayoutParams();
        params.width = width;
        params.height = height;
        binding.thumbnailSpace.setLayoutParams(params);
    }

    /**
     * Left empty, so selection mode shows no checkbox on this entry.
     */
    @Override
    public void setShowCheckBox(WorksItem worksItem, boolean show, Set<String> selectedItems) {
    }

    @Override
    public void bindData(WorksItem worksItem) {
        this.worksItem = worksItem;
        resizeItemView();
    }

    /**
     * Result of the silent sign-in started for an already logged-in account: on success the
     * anonymous value becomes the auth code. On failure, the popup that openAiLineDraft already
     * showed is dismissed.
     */
    private static void handleLoginDraftResult(String anonymous, Boolean isLogin) {
        if (isLogin) {
            AiSketchOperationManager.getInstance().setAuthCode(anonymous);
        } else {
            Logger.logError(TAG, "showAiDraftPopupWindow failed");
            AiSketchOperationManager.getInstance().dismissDialog();
        }
    }

    private static void loginForAiDraft(Activity hicreateActivity) {
        HwLoginHelper.getInstance().silentSignInByHwId(hicreateActivity,
            (anonymous, isLogin) -> {
                WorkExerciseViewHolder.handleLoginDraftResult(anonymous, isLogin);
            });
    }

    private void showNetUnConnect(Context context) {
        new SimpleDialog.Builder(context)
            .setMessageRes(R.string.hicreate_preset_works_download_failed)
            .setPositiveTextRes(R.string.set_network)
            .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                @Override
                public void onPositive() {
                    NetworkUtil.configNetworkBySettings(context);
                }
            })
            .show2();
    }

    /**
     * Result of the interactive sign-in: only here, after login succeeds, is the popup shown and
     * given the auth code; a failed login is just logged.
     */
    private static void handleDraftLoginResult(String anonymous, Boolean isLogin) {
        if (isLogin) {
            AiSketchOperationManager.getInstance().show();
            AiSketchOperationManager.getInstance().setAuthCode(anonymous);
        } else {
            Logger.logError(TAG, "showAiDraftPopupWindow failed");
        }
    }

    private static void onLoginDialogConfirmed(Activity hicreateActivity, Boolean isConfirmed) {
        if (!isConfirmed) {
            Logger.logWarning(TAG, "user cancel login");
            // 用户取消登录
            return;
        }
        Logger.logInfoFormatted(TAG, "user to login");
        HwLoginHelper.getInstance().startSignInActivity(hicreateActivity,
            (anonymous, isLogin) -> {
                WorkExerciseViewHolder.handleDraftLoginResult(anonymous, isLogin);
            });
    }

    /**
     * Needs an Activity context for the login helpers, and with any other context the click does
     * nothing. Without network it shows a dialog whose positive button opens the network settings.
     */
    private void openAiLineDraft() {
        if (!(binding.getRoot().getContext() instanceof Activity)) {
            return;
        }
        Activity hicreateActivity = (Activity) binding.getRoot().getContext();
        boolean isConnected = NetworkUtil.isNetworkConnected(hicreateActivity);
        if (!isConnected) {
            Logger.logInfoFormatted(TAG, "openAiLineDraft no network");
            // 无网络
            showNetUnConnect(binding.getRoot().getContext());
            return;
        }
        // 判断是否已登录
        boolean isLogin = HwLoginHelper.getInstance().isHwAccountLogin(hicreateActivity);
        Logger.logInfoFormatted(TAG, "openAiLineDraft isHwAccountLogin is {0}", isLogin);
        if (isLogin) {
            // When already logged in, the popup is shown at once on this thread while the auth
            // code is fetched on the common executor; handleLoginDraftResult later sets the code
            // or dismisses the popup.
            CommonThreadPoolManager.commonExecutor.submit(
                () -> {
                    // 登录用户获取 authCode
                    WorkExerciseViewHolder.loginForAiDraft(hicreateActivity);
                });
            AiSketchOperationManager.getInstance().show();
        } else {
            // When not logged in, the user is asked first, and sign-in starts only if they
            // confirm, through onLoginDialogConfirmed.
            CommonDialogFactory.createConfirmDialog(hicreateActivity,
                binding.getRoot().getContext().getString(R.string.ai_line_login_dialog),
                "",
                binding.getRoot().getContext().getString(R.string.dialog_to_sign),
                (isConfirmed) -> {
                    WorkExerciseViewHolder.onLoginDialogConfirmed(hicreateActivity, isConfirmed);
                });
        }
    }

    /**
     * 供点击监听类调用，打开AI线稿
     *
     * @param holder 目标holder
     */
    static void triggerAiLineDraft(WorkExerciseViewHolder holder) {
        holder.openAiLineDraft();
    }

    @Override
    public void bindClickContentView(WorksItem worksItem, boolean isShowCheckBox,
        ItemClickCallback itemClickCallback) {
        // isShowCheckBox becomes the listener's skip flag, so clicks do nothing in checkbox mode;
        // the item and callback are not used here.
        binding.flBackground.setOnClickListener(new WorkExerciseViewHolder$1(this, isShowCheckBox));
    }

    @Override
    public void setItemWidth(int width) {
        this.itemWidth = width;
    }

    @Override
    public View getContentView() {
        return binding.flBackground;
    }

    @Override
    public WorksItem getItem() {
        return worksItem;
    }
}
