/*
 * Runs the launch screen: it rejects unsupported devices or systems and non-root instances, shows
 * the splash layout, and, once the contract is agreed, starts brush-engine and colour-card setup
 * off the main thread. If market data needs no preset, navigateRunnable runs after one second.
 * Otherwise the demo zip copy is tried: on success a loading dialog shows and MarketDataProcessor
 * is handed navigateRunnable, and on failure storage permission is requested. navigateNext opens
 * the contract page, the OOBE import or the home page, then finishes the splash, and onDestroy
 * drops any pending delayed navigation.
 */
package com.huawei.hicreate.app;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.about.utils.ProtocolUtils;
import com.huawei.hicreate.app.colorpicker.data.ColorModel;
import com.huawei.hicreate.app.common.BaseActivity;
import com.huawei.hicreate.app.common.data.RegisterActivityMode;
import com.huawei.hicreate.app.common.utils.AppCommonUtils;
import com.huawei.hicreate.app.common.view.loading.LoadingDialogProcessor;
import com.huawei.hicreate.app.help.oobe.video.OobeVideoManager;
import com.huawei.hicreate.app.market.MarketDataProcessor;
import com.huawei.hicreate.app.splash.SplashViewModel;
import com.huawei.hicreate.app.workedit.utils.PermissionDialogUtil;
import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.hicreate.databinding.ActivitySplashBinding;
import com.huawei.hicreate.nativelib.brushengine.BrushEngine;
import com.huawei.hicreate.nativelib.product.ProductInfo;

import java.util.function.Function;

/**
 * SplashActivity
 */
public class SplashActivity extends BaseActivity<SplashViewModel> {
    /**
     * Counts permission-result callbacks; being static it is shared by every instance in the
     * process and nothing in this class resets it.
     */
    private static int callbackCount = 0;

    private ActivitySplashBinding binding;

    /**
     * Kept as one field so the exact reference posted with runOnMainThreadDelay can be removed
     * again in onDestroy.
     */
    private final Runnable navigateRunnable = () -> {
        navigateNext();
    };

    /**
     * The loading dialog is shown on this activity before presetMarketData receives
     * navigateRunnable, so navigation is left to that processor.
     */
    private void runMarketSync() {
        LoadingDialogProcessor.getInstance().showLoading(this, R.string.brush_loading_replicating);
        MarketDataProcessor.getInstance().presetMarketData(navigateRunnable, SplashActivity.this);
    }

    /**
     * Device support is checked before system support, and the first failure returns at once, so
     * at most one warning dialog appears; it is shown through the application context, not this
     * activity.
     */
    private boolean checkDeviceSupport() {
        if (!ProductInfo.isSupportDevice()) {
            AppCommonUtils.showConfirmDialogSafely(AppGlobalContext.getApplication(),
                    R.string.hicreate_not_support_device_warning);
            return false;
        }
        if (!ProductInfo.isSupportSystem()) {
            AppCommonUtils.showConfirmDialogSafely(AppGlobalContext.getApplication(),
                    R.string.hicreate_not_support_system_warning);
            return false;
        }
        return true;
    }

    private void navigateNext() {
        // A delayed post can fire after the activity has begun finishing, and returning here keeps
        // it from starting another page.
        if (isFinishing() || isDestroyed()) {
            Logger.i("SplashActivity",
                    "Runnable is finishing or destroyed.");
            return;
        }
        // Without an agreed contract the contract page opens; with one, the first launch imports
        // the OOBE demo works and later launches go straight home.
        if (ProtocolUtils.isAgreeContract()) {
            if (!OobeVideoManager.isOobeDemoCreated()) {
                OobeVideoManager.importOobeWorks(
                        SplashActivity.this, this::onVideoFinished);
                // The flag is set as soon as the import is started, not in its callback, so the
                // next launch goes home even if this import has not reported back.
                OobeVideoManager.setOobeDemoCreated(true);
            } else {
                openHomePage();
            }
        } else {
            openContractPage();
        }
        // Every branch that gets past the finishing check ends here, so the splash never stays
        // under the page it opened.
        finish();
    }

    private static void initColorModel() {
        ColorModel.getInstance().updatePresetColorCards();
    }

    /**
     * The first result finishes the splash; from the second one on, navigation is scheduled. For
     * example, count 0 to 1 finishes, and 1 to 2 posts navigateRunnable with a 1000 ms delay.
     */
    private void onPermissionResult(Boolean aBoolean) {
        callbackCount++;
        if (callbackCount < 2) {
            ActivityUtils.finishActivitySafely(this);
        } else {
            ThreadUtils.runOnMainThreadDelay(navigateRunnable, 1000L);
        }
    }

    private void updateGuideline() {
        // Landscape puts the guideline at 0.6 of the layout; portrait or any other orientation
        // puts it at 0.4.
        final int screenOrientation = getResources().getConfiguration().orientation;
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.guideline.setGuidelinePercent(0.6f);
        } else {
            binding.guideline.setGuidelinePercent(0.4f);
        }
    }

    private void openContractPage() {
        final Intent intent = new Intent(this, ContractActivity.class);
        ActivityUtils.startActivitySafely(SplashActivity.this, intent);
    }

    private void openHomePage() {
        final Intent intent = new Intent(this, HomeActivity.class);
        ActivityUtils.startActivitySafely(SplashActivity.this, intent);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Rechecks the orientation because the guideline percent is not recomputed on its own when
        // the configuration changes.
        updateGuideline();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Device support is checked before task root, so an unsupported device always gets its
        // warning even when this instance is not the root.
        if (!checkDeviceSupport()) {
            Logger.w("SplashActivity", "not support this device.");
            finish();
            return;
        }
        if (!isTaskRoot()) {
            Logger.w("SplashActivity", "not task root, finish");
            finish();
            return;
        }
        // The binding must exist before updateGuideline, which reads binding.guideline.
        binding = ActivitySplashBinding.inflate(LayoutInflater.from(this));
        updateGuideline();
        setContentView(binding.getRoot());
        // Engine and colour-card setup run only after the contract is agreed, on the brush thread
        // and the common executor rather than the main thread.
        if (ProtocolUtils.isAgreeContract()) {
            ThreadUtils.runOnBrushThread(this::initBrushEngine);
            CommonThreadPoolManager.commonExecutor.submit(SplashActivity::initColorModel);
        }
        // Registered here so it is in place before the permission request below can be made.
        registerActivityResult(RegisterActivityMode.PERMISSIONS_MULTIPLE,
                RegisterActivityMode.START_ACTIVITY);
        if (!MarketDataProcessor.getInstance().needsPresetData()) {
            ThreadUtils.runOnMainThreadDelay(navigateRunnable, 1000L);
            return;
        }

        // The argument is ignored; apply(true) performs the demo zip copy and returns whether it
        // succeeded, and the same function is passed on for the permission flow.
        final Function<Boolean, Boolean> iFun = SplashActivity::checkMarketReady;
        if (iFun.apply(true)) {
            runMarketSync();
            return;
        }

        // Reached only when the copy failed: a grant runs runMarketSync, and every result goes
        // through onPermissionResult.
        PermissionDialogUtil.requestPermissionAgain(
                this,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                 iFun,
                 this::onStoragePermissionGranted,
                 this::onPermissionResult);
    }

    private void onVideoFinished(String workId, Boolean isSuccess) {
        // Both arguments are ignored, so the home page opens whatever the import outcome.
        openHomePage();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void observeLiveData(SplashViewModel splashViewModel) {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected Class<SplashViewModel> bindViewModel() {
        return SplashViewModel.class;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the delayed navigation so it cannot fire after destruction.
        ThreadUtils.removeMainThreadCallbacks(navigateRunnable, null);
    }

    private void initBrushEngine() {
        // Passes the application context, so the engine is not given a reference to this activity.
        BrushEngine.init(getApplicationContext());
    }

    private static Boolean checkMarketReady(final Boolean val) {
        // The parameter is unused; the result is copyDemoZipFile's outcome.
        return MarketDataProcessor.getInstance().copyDemoZipFile();
    }

    private void onStoragePermissionGranted(Boolean aBoolean) {
        // The grant flag is ignored; any call restarts the market preset.
        runMarketSync();
    }
}
