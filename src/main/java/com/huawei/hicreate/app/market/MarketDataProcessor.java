/*
 * Prepares demo content on a demo device until one run succeeds. A zip is copied from external
 * storage into the app's data root and extracted there. Every other entry in that root is then
 * removed, and the subdirectories of the extracted folder are moved up into the root.
 * presetMarketData hands this work to a shared executor. presetMarketDataAndRun does the
 * extraction, writes a flag file and initialises the database on success, then dismisses the
 * loading dialog and runs the caller's next step. needsPresetData reads the same flag, so a failed
 * run is tried again on a later launch.
 */
package com.huawei.hicreate.app.market;

import android.app.Activity;

import com.huawei.hicreate.app.common.view.loading.LoadingDialogProcessor;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.hicreate.nativelib.dataengine.DbHelper;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Market data processor
 *
 */
public class MarketDataProcessor {

    /**
     * Parent of the app's files directory, resolved once at class initialisation, so the
     * application object must already exist when this class is first touched.
     */
    private static final String dataRootDir = AppGlobalContext.getApplication().getFilesDir().getParent();

    /**
     * Flag file
     */
    private static final String FLAG_DIR = "/flag";

    /**
     * Demo DATA Zip Name
     */
    private static final String DEMO_ZIP_NAME = "DemoHiCreateData";

    private static final String DEMO_ZIP_FILE_PATH = DEMO_ZIP_NAME + ".zip";

    private static final String TAG = "MarketDataProcessor";

    private MarketDataProcessor() {
    }

    /**
     * Determine if you have initialized data
     *
     * @return true if need
     */
    public boolean needsPresetData() {
        // Presetting is wanted only while the flag file written after a successful run is absent
        // and the device reports itself as a demo unit.
        boolean needCopy = !FileUtils.isFileExists(getDataDirPath() + FLAG_DIR);
        return needCopy && MarketDeviceUtils.isDemoDevice();
    }

    /**
     * Data initialization and execution of subsequent operations
     *
     * @param nextPage next activity
     * @param loadingActivity activity
     */
    public void presetMarketData(Runnable nextPage, Activity loadingActivity) {
        // Without a next step there is nothing to resume, so no extraction is started either.
        if (nextPage == null) {
            Logger.logWarning(TAG, "RoutingRunnable is null");
            return;
        }
        Logger.debug(TAG, "presetMarketData");
        // Extraction runs off the calling thread, and nextPage is later run on that same pool
        // thread.
        CommonThreadPoolManager.commonExecutor.execute(() -> presetMarketDataAndRun(loadingActivity, nextPage));
    }

    /**
     * singleton
     *
     * @return MarketDataProcessor
     */
    public static MarketDataProcessor getInstance() {
        return MarketDataProcessor.Singleton.getInstance();
    }

    /**
     * Holder class: INSTANCE is built when getInstance first loads this class, and
     * class-initialisation locking keeps it a single object.
     */
    private static class Singleton {
        private static final MarketDataProcessor INSTANCE = new MarketDataProcessor();

        static MarketDataProcessor getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Always ends with a separator, so names can be appended directly.
     */
    private String getDataDirPath() {
        return dataRootDir + File.separator;
    }

    private String getDemoZipSourcePath() {
        return "/sdcard/GoPaintDemoData" + File.separator + DEMO_ZIP_FILE_PATH;
    }

    private boolean copyAndDecompress() {
        Logger.logInfoFormatted(TAG, "copyAndDecompress");
        // A zip left by an earlier copy is reused instead of being copied again.
        boolean existFile = FileUtils.isFileExists(getDataDirPath() + DEMO_ZIP_FILE_PATH);
        if (!existFile) {
            FileUtils.copyFile(getDemoZipSourcePath(), getDataDirPath() + DEMO_ZIP_FILE_PATH);
        }
        String demoZipFilePath = getCanonicalFilePath(new File(getDataDirPath() + DEMO_ZIP_FILE_PATH));
        if (!FileUtils.isFileExists(demoZipFilePath)) {
            Logger.logError(TAG, "file does not exist");
            return false;
        }

        // Remove any previously extracted demo data directory
        if (!FileUtils.deleteDirectoryByPath(getDataDirPath() + DEMO_ZIP_NAME)) {
            Logger.logWarning(TAG, "copyAndDecompress->deleteDirectory failed");
        }

        Logger.logInfoFormatted(TAG, "start unzip");
        // The extractor skips entries whose target already exists, so the earlier removal of the
        // extracted folder keeps stale files from surviving.
        boolean success = MarketFileUtils.unzipFile(demoZipFilePath, getDataDirPath());
        if (!success) {
            Logger.logWarning(TAG, "copyAndDecompress->unzip failed");
            return false;
        }

        // Delete zip after successful decompression
        FileUtils.deleteSingleFile(getDataDirPath() + DEMO_ZIP_FILE_PATH);

        // Delete every directory in the data root except the extracted demo data
        deleteRedundantDirs();

        // Runs after the cleanup, so the moved folders are not deleted and their names were just
        // freed; moveFile refuses an existing destination. Move failures are only logged and do
        // not change the result.
        moveDemoDataDirs();
        return true;
    }

    private void deleteRedundantDirs() {
        Logger.logInfoFormatted(TAG, "deleteRedundantDir");
        Optional<File> dataRoot = MarketFileUtils.toOptionalFile(getDataDirPath());
        if (dataRoot.isPresent()) {
            Arrays.stream(Optional.ofNullable(dataRoot.get().listFiles())
                    .orElse(new File[0]))
                    .filter(MarketDataProcessor::isNotDemoDataDir)
                    .collect(Collectors.toList())
                    .forEach(MarketDataProcessor::logDeletedDir);
        }
    }

    /**
     * Matches by name only, so a plain file with the demo folder's name is kept as well.
     */
    private static boolean isNotDemoDataDir(File file) {
        return !DEMO_ZIP_NAME.equals(file.getName());
    }

    /**
     * On IOException it logs and falls back to an empty string.
     */
    private String getCanonicalFilePath(File filePath) {
        String fileCanonicalPath;
        try {
            fileCanonicalPath = filePath.getCanonicalPath();
        } catch (IOException e) {
            Logger.logError(TAG, "getFilePath error");
            fileCanonicalPath = "";
        }
        return fileCanonicalPath;
    }

    /**
     * Deletes recursively; for a plain file deleteDirectory returns false and leaves it in place,
     * and only the outcome is logged.
     */
    private static void logDeletedDir(File dir) {
        final boolean deleteSuccess = MarketFileUtils.deleteDirectory(dir);
        Logger.logInfoFormatted(TAG, "delete dir {0}", deleteSuccess);
    }

    private void moveDirectory(File dir) {
        boolean moveSuccess = false;
        try {
            moveSuccess = MarketFileUtils.moveFile(dir.getCanonicalPath(), getDataDirPath());
        } catch (IOException e) {
            Logger.logError(TAG, "fail to move file");
        }
        Logger.logInfoFormatted(TAG, "move dir  {0}", moveSuccess);
    }

    /**
     * The flag is written only on success, so after a failed run needsPresetData stays true and
     * the work is retried.
     */
    private void presetMarketDataAndRun(Activity currentLoadingActivity, Runnable nextPage) {
        if (copyAndDecompress()) {
            Logger.logInfoFormatted(TAG, "presetMarketData -> success");
            // After a successful initialization, create a flag file, leaving the next initialization flagged.
            FileUtils.createFile(getDataDirPath() + FLAG_DIR);
            DbHelper.init(AppGlobalContext.getApplication());
        }
        // The dialog is dismissed only while the loading activity is still alive.
        if (!ActivityUtils.isActivityGone(currentLoadingActivity)) {
            LoadingDialogProcessor.getInstance().dismissAsync();
        }
        // The next step runs whether or not presetting succeeded.
        nextPage.run();
    }

    /**
     * Copy the demo zip file into the data directory
     *
     * @return true if copied
     */
    public boolean copyDemoZipFile() {
        // Same source and target as the copy in copyAndDecompress, but without extracting.
        return FileUtils.copyFile(getDemoZipSourcePath(), getDataDirPath() + DEMO_ZIP_FILE_PATH);
    }

    /**
     * Only subdirectories of the extracted folder are moved; plain files stay inside it, and a
     * missing folder yields an empty list.
     */
    private void moveDemoDataDirs() {
        Arrays.stream(Optional.ofNullable(new File(getDataDirPath() + DEMO_ZIP_NAME).listFiles())
                .orElse(new File[0]))
                .filter(File::isDirectory)
                .collect(Collectors.toList())
                .forEach(this::moveDirectory);
    }

}
