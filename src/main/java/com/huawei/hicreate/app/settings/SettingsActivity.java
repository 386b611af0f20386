/*
 * Builds the settings screen from a view binding and wires up its rows: feedback, upgrade check,
 * about page, preset works download and a default video recording switch. initView inflates the
 * binding first, then runs each row's setup, and most setups return or only log when the binding
 * is null. The feedback row, the download row and the download callback exist only when
 * RegionUtils.isSupportRegion() is true. The download callback created in initDownloadPresetWorks
 * is registered with PresetWorksDownloadManager in onCreate and unregistered in onDestroy. onStart
 * refreshes the progress button, so a download that advanced while the screen was hidden is shown
 * again.
 */
package com.huawei.hicreate.app.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.about.view.AboutActivity;
import com.huawei.hicreate.app.common.AppUpgradeChecker;
import com.huawei.hicreate.app.common.BaseActivity;
import com.huawei.hicreate.app.common.data.RegisterActivityMode;
import com.huawei.hicreate.app.common.lifecycle.UpdateOperateListener;
import com.huawei.hicreate.app.presetcontent.PresetWorksDownloadManager;
import com.huawei.hicreate.app.presetcontent.callback.PresetWorksDownloadCallback;
import com.huawei.hicreate.app.presetcontent.utils.PresetWorksUtils;
import com.huawei.hicreate.app.workedit.functionmanager.FeedbackManager;
import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.RegionUtils;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.ActivitySettingsBinding;
import com.huawei.hicreate.nativelib.product.ProductInfo;
import com.huawei.uikit.hwroundprogressbutton.widget.HwRoundProgressButton;

/**
 * Represents the settings page.
 * Includes feedback, app upgrade checks, the about page, preset works download and the
 * default video recording switch.
 */
@NotObfuscationPointCut
public class SettingsActivity extends BaseActivity<SettingsViewModel> {
    private static final String TAG = "SettingsActivity";

    /**
     * Set once in initView. Every row setup and the upgrade listener read their views from it.
     */
    private ActivitySettingsBinding mActivitySettingsBinding;

    /**
     * Created only in a supported region by initDownloadPresetWorks. Elsewhere it stays null when
     * onCreate registers it and onDestroy unregisters it.
     */
    private PresetWorksDownloadCallback mDownloadCallBack;

    /**
     * Holds the binding's roundProgressButton, and only in a supported region.
     * initDownloadProgressButton returns early while it is null.
     */
    private HwRoundProgressButton mDownloadProgressButton;

    /**
     * Points at itemDivider, which acts as the red dot. It is handed to the download callback so
     * the callback can update it.
     */
    private View mRedDot;

    @Override
    protected void loadData() {
    }

    @Override
    protected void observeLiveData(SettingsViewModel settingsViewModel) {
    }

    @Override
    protected Class<SettingsViewModel> bindViewModel() {
        return SettingsViewModel.class;
    }

    @Override
    protected void initView() {
        // The binding must exist before the init calls below, because each of them reads views
        // from it.
        mActivitySettingsBinding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(mActivitySettingsBinding.getRoot());
        // Initialize ActionBar
        initActionBar();
        initFeedBackView();
        initCheckUpgradeView();
        initAboutView();
        initDownloadPresetWorks(this);
        initDefaultVideoRecording();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        registerActivityResult(RegisterActivityMode.START_ACTIVITY,
                RegisterActivityMode.PERMISSIONS_MULTIPLE);
        // Feedback is set up only in supported regions, the same condition that makes the feedback
        // row visible.
        initFeedBackManager();
        PresetWorksDownloadManager.getInstance().registerDownloadCallBack(mDownloadCallBack);
    }

    @Override
    protected void onDestroy() {
        // Drops the callback that clickCheckUpdate was given, so the upgrade checker no longer
        // holds a listener that touches this activity's views.
        AppUpgradeChecker.releaseCallback();
        super.onDestroy();
        // Runs after super.onDestroy. The manager stops notifying a callback that holds this
        // activity's button and red dot.
        PresetWorksDownloadManager.getInstance().unRegisterDownloadCallBack(mDownloadCallBack);
    }

    private void initActionBar() {
        if (mActivitySettingsBinding == null) {
            return;
        }
        // The title is set before setActionBar makes the toolbar the action bar. Up navigation is
        // then enabled so that onNavigateUp closes the screen.
        mActivitySettingsBinding.settingsToolbar.setTitle(
                getResources().getString(R.string.toolbar_menu_settings));
        setActionBar(mActivitySettingsBinding.settingsToolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    @Override
    public boolean onNavigateUp() {
        // finish is called before the super call, so pressing Up always closes the settings
        // screen.
        finish();
        return super.onNavigateUp();
    }

    private void initFeedBackManager() {
        if (RegionUtils.isSupportRegion()) {
            FeedbackManager.getInstance().initForActivity(this);
        }
    }

    private void initFeedBackView() {
        // The feedback row and the footer divider are made visible only in a supported region with
        // a binding. Otherwise the method only logs.
        if ((RegionUtils.isSupportRegion()) && (mActivitySettingsBinding != null)) {
            // Feedback
            mActivitySettingsBinding.thirdLayout.setVisibility(View.VISIBLE);
            mActivitySettingsBinding.thirdLayout.setOnClickListener(view -> {
                FeedbackManager.getInstance().openFeedback(SettingsActivity.this);
                // Every settings row reports event 220 with its own type: 0 for download, 1 for
                // feedback, 2 for upgrade check and 3 for about.
                HiCreateReportManager.getInstance().reportFaultWithArgs(220,
                        "{\"type\":%d}", 1);
            });
            mActivitySettingsBinding.footerDivider.setVisibility(View.VISIBLE);
        } else {
            Logger.debug(TAG, "not support feedback");
        }
    }

    private void initAboutView() {
        if (mActivitySettingsBinding != null) {
            mActivitySettingsBinding.fifthLayout.setClickable(true);
            mActivitySettingsBinding.fifthLayout.setOnClickListener(view -> {
                Intent intentAbout = new Intent(SettingsActivity.this, AboutActivity.class);
                // The About page is launched through ActivityUtils.startActivitySafely instead of
                // calling startActivity directly.
                ActivityUtils.startActivitySafely(SettingsActivity.this, intentAbout);
                HiCreateReportManager.getInstance().reportFaultWithArgs(220,
                        "{\"type\":%d}", 3);
            });
        }
    }

    private void initCheckUpgradeView() {
        // Register the check upgrade content view click event and handle it.
        if (mActivitySettingsBinding != null) {
            mActivitySettingsBinding.firstLayout.setVisibility(View.VISIBLE);

            // One listener instance is created here and passed on every click, so each upgrade
            // check reports to the same object.
            SettingsActivity.UpdateOperateListenerImpl impl =
                    new SettingsActivity.UpdateOperateListenerImpl();
            mActivitySettingsBinding.firstLayout.setOnClickListener(v -> {
                AppUpgradeChecker.clickCheckUpdate(SettingsActivity.this, impl);
                HiCreateReportManager.getInstance().reportFaultWithArgs(220,
                        "{\"type\":%d}", 2);
            });

            mActivitySettingsBinding.bottomDivider.setVisibility(View.VISIBLE);
            // The header divider is visible only when a newer version is already known.
            // onUpdateStart also shows it once a check starts.
            if (AppUpgradeChecker.hasNewVersion()) {
                mActivitySettingsBinding.headerDivider.setVisibility(View.VISIBLE);
            } else {
                mActivitySettingsBinding.headerDivider.setVisibility(View.INVISIBLE);
            }
        } else {
            Logger.debug(TAG, "not support check update version.");
        }
    }

    private void initDefaultVideoRecording() {
        if (mActivitySettingsBinding != null) {
            // The switch state starts as false and becomes true only when the stored
            // "video_switch" is true. A missing key reads as false.
            mActivitySettingsBinding.setSettingEnabled(false);
            if (SpUtils.getCommonPreferences(this).getBoolean("video_switch", false)) {
                mActivitySettingsBinding.setSettingEnabled(true);
            }
            mActivitySettingsBinding.settingSwitch.setOnCheckedChangeListener(
                    (CompoundButton button, boolean isChecked) -> {
                        // Only changes made by the user's press get through. Programmatic changes,
                        // such as applying the stored value, neither write back nor report.
                        if (!button.isPressed()) {
                            return;
                        }
                        // apply writes the preference asynchronously. The value read later by this
                        // screen comes from the same common preferences.
                        SpUtils.getCommonPreferences(this).edit().putBoolean("video_switch",
                                isChecked).apply();

                        // Event 201 records the new state as 1 for on and 0 for off.
                        int switchStatus = isChecked ? 1 : 0;
                        HiCreateReportManager.getInstance().reportFaultWithArgs(201,
                                "{\"status\":%d}", switchStatus);
                    });
        } else {
            Logger.debug(TAG, "mActivitySettingsBinding is null");
        }
    }
    
    /**
     * Three conditions decide the red dot. It is shown only when the region is supported, AI
     * sketch is supported and the "is_red_dot_show" flag in "settings_page_db" is false or absent.
     */
    private void initDownloadPresetWorks(Activity activity) {
        if (RegionUtils.isSupportRegion() && ProductInfo.isSupportAiSketch()) {
            boolean mIsFirstDownload = !SpUtils.getInstance().getPreferences("settings_page_db").getBoolean(
                    "is_red_dot_show", false);
            if (mIsFirstDownload) {
                mActivitySettingsBinding.itemDivider.setVisibility(View.VISIBLE);
            }
        }
        mRedDot = mActivitySettingsBinding.itemDivider;

        // The download row, its divider, the progress button and the callback are all set up only
        // in a supported region.
        if (RegionUtils.isSupportRegion()) {
            if (mActivitySettingsBinding != null) {
                mActivitySettingsBinding.secondLayout.setVisibility(View.VISIBLE);
                mActivitySettingsBinding.sectionDivider.setVisibility(View.VISIBLE);
                mDownloadProgressButton = mActivitySettingsBinding.roundProgressButton;

                // Syncs the button with any download already running before the row becomes
                // clickable.
                initDownloadProgressButton();
                mActivitySettingsBinding.secondLayout.setOnClickListener(view -> {
                    // After a completed download, only state 2 blocks a new download. Otherwise
                    // states 1, 2 and 5 block it. For example, with the download completed and
                    // state 0, the tap starts a new download.
                    int state = PresetWorksUtils.getPresetWorksDownloadState();
                    boolean onDownloading = PresetWorksUtils.getPresetWorksCompletedStatus()
                            ? state == 2
                            : (state == 1)
                                    || (state == 2)
                                    || (state == 5);
                    // A blocked tap only logs and shows the "downloading" toast. No second
                    // download starts.
                    if (onDownloading) {
                        Logger.logWarning(TAG, "preset works is downloading ");
                        ToastUtils.showShortById(activity, R.string.downloading);
                    } else {
                        Logger.logInfoFormatted(TAG, "start to download preset works.");
                        PresetWorksDownloadManager.getInstance().startDownload(activity, false);
                        HiCreateReportManager.getInstance().reportFaultWithArgs(220,
                                "{\"type\":%d}", 0);
                    }
                });

                // The callback receives the progress button and the red dot so that download
                // events can update them directly.
                mDownloadCallBack = new PresetWorksDownloadCallback(
                        this, mDownloadProgressButton, mRedDot);
            }
        }
    }
    
    /**
     * When preset works are downloading, sets the button to state 2 and shows progress as
     * downloaded files over total files, truncated to a whole percent. For example, 3 of 8 files
     * gives 0.375 and then 37. With no total, the method logs and returns without changing
     * visibility. When nothing is downloading, the button is hidden with GONE.
     */
    private void initDownloadProgressButton() {
        if (mDownloadProgressButton == null) {
            return;
        }

        if (PresetWorksUtils.isPresetWorksDownloading()) {
            mDownloadProgressButton.setState(2);

            int downloadedFileCount = PresetWorksUtils.getDownloadedWorks().size();
            int totalFileCount = PresetWorksUtils.getPresetWorksBeans().size();
            if (totalFileCount <= 0) {
                Logger.logError(TAG, "totalFiles is invalid ");
                return;
            }

            double progress = downloadedFileCount * 1.0 / totalFileCount;
            mDownloadProgressButton.setProgress(
                    (int) (progress * 100.0));

            mDownloadProgressButton.setVisibility(View.VISIBLE);
        } else {
            mDownloadProgressButton.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // This runs again on every return to the screen, because the download can advance while
        // the activity is stopped.
        initDownloadProgressButton();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Receives upgrade check events from AppUpgradeChecker. Start shows the header divider,
     * success hides the progress bar and shows the arrow, and failure does the reverse. Each
     * handler does nothing once the binding is null.
     */
    private class UpdateOperateListenerImpl implements UpdateOperateListener {
        @Override
        public void onUpdateStart() {
            if (mActivitySettingsBinding != null) {
                mActivitySettingsBinding.headerDivider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onUpdateSuccess() {
            if (mActivitySettingsBinding != null) {
                mActivitySettingsBinding.progressBar.setVisibility(View.INVISIBLE);
                mActivitySettingsBinding.secondArrow.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onUpdateFailure() {
            if (mActivitySettingsBinding != null) {
                mActivitySettingsBinding.progressBar.setVisibility(View.VISIBLE);
                mActivitySettingsBinding.secondArrow.setVisibility(View.INVISIBLE);
            }
        }
    }
}
