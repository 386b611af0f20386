/*
 * Connects Java callers to native storage routines. A lazily created singleton exposes a work's
 * storage size and a collection of WorksInfo records. Static methods forward folder copies to
 * native code and relay copy progress to registered observers. All callers share one static
 * observer list, and registration ignores null and duplicate observers. getWorksInfoCollection
 * also uses shared preferences to track whether it has been called before and passes that flag to
 * native code.
 */
package com.huawei.hicreate.nativelib.dataengine;

import android.util.Log;

import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.data.sp.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class WorksStorage {
    private static final String IS_FIRST_CALLING_INTERFACE = "is_first_calling_interface";
    private static final String SETTINGS_SP_NAME = "settings_page_db";
    private static final String TAG = "WorksStorage";
    /**
     * Static list shared across the process; registration order is the order in which
     * copyFolderProgressCallback notifies observers.
     */
    private static final ArrayList<CopyFolderProgressObserver> copyFolderProgressObservers = new ArrayList<>();
    private static volatile WorksStorage sInstance;

    /**
     * Passes the same four values to each registered observer in list order, and does nothing when
     * the list is empty.
     */
    private static void copyFolderProgressCallback(final int current, final int total, final String srcPath,
            final String dstPath) {
        for (final CopyFolderProgressObserver observer : copyFolderProgressObservers) {
            observer.onProgress(current, total, srcPath, dstPath);
        }
    }

    /**
     * Double-checked locking: the volatile field makes the instance built inside the synchronized
     * block visible to threads that skip the lock.
     */
    public static WorksStorage getInstance() {
        if (sInstance == null) {
            synchronized (WorksStorage.class) {
                if (sInstance == null) {
                    sInstance = new WorksStorage();
                }
            }
        }
        return sInstance;
    }

    private static native int nativeCopyFolder(int operation, String sourceFolder, String destFolder,
            double onProgress);

    public static void registerCopyFolderProgressObserver(final CopyFolderProgressObserver observer) {
        if (observer == null) {
            Log.e(TAG, "register a null observer, skip");
            return;
        }
        // contains relies on the observer's equals, so an equal observer is not added a second
        // time.
        if (copyFolderProgressObservers.contains(observer)) {
            return;
        }
        Log.d(TAG, "register an listener: " + observer);
        copyFolderProgressObservers.add(observer);
    }

    public static void unRegisterCopyFolderProgressObserver(final CopyFolderProgressObserver observer) {
        if (observer == null) {
            Log.e(TAG, "unregister a null observer, skip");
            return;
        }
        Log.d(TAG, "unregister an listener: " + observer);
        // Removing an observer that was never registered leaves the list unchanged.
        copyFolderProgressObservers.remove(observer);
    }

    /**
     * Returns -1 without calling native code when the id is null or empty; otherwise it returns
     * the native result as is.
     */
    public long getWorkStorageSizeById(String worksId) {
        if (StringUtils.isNullOrEmpty(worksId)) {
            Log.e(TAG, "getWorksStorageSizeById: worksId is empty");
            return -1L;
        }
        return nativeGetWorksStorageSizeById(worksId);
    }

    public List<WorksInfo> getWorksInfoCollection() {
        // The flag defaults to true, so the first call passes true and asks SpUtils to store false
        // before the native query, so that later calls read false.
        boolean isFirstCalling = SpUtils.getInstance().query(SETTINGS_SP_NAME)
                .getBoolean(IS_FIRST_CALLING_INTERFACE, true);
        if (isFirstCalling) {
            SpUtils.getInstance().editor(SETTINGS_SP_NAME).putBoolean(IS_FIRST_CALLING_INTERFACE, false);
        }
        return nativeGetWorksInfoCollection(WorksInfo.class, isFirstCalling);
    }

    private native List<WorksInfo> nativeGetWorksInfoCollection(Class<WorksInfo> workInfoClass,
            boolean isFirstCalling);

    private native long nativeGetWorksStorageSizeById(String worksId);

    public interface CopyFolderProgressObserver {
        void onProgress(int current, int total, String srcPath, String dstPath);
    }

    /**
     * Thin static wrapper: all four arguments go to nativeCopyFolder unchanged, and its int result
     * is returned.
     */
    public static int copyFolder(int operation, String sourceFolder, String destFolder, double onProgress) {
        return nativeCopyFolder(operation, sourceFolder, destFolder, onProgress);
    }

    /**
     * Per-work summary whose fields default to zero or the empty string. As a non-static inner
     * class, each instance is bound to an enclosing WorksStorage object.
     */
    public class WorksInfo {
        private int strokesCount = 0;
        private int worksLayerCount = 0;
        private int worksPixelHeight = 0;
        private int worksPixelWidth = 0;
        private long workSize = 0L;
        private long worksTrackingTime = 0L;
        private String worksId = "";
        private long worksVideoSize = 0L;

        public WorksInfo() {
        }

        public long getWorkSize() {
            return workSize;
        }

        public String getWorksId() {
            return worksId;
        }

        public int getWorksLayerCount() {
            return worksLayerCount;
        }

        public int getWorksPixelHeight() {
            return worksPixelHeight;
        }

        public int getWorksPixelWidth() {
            return worksPixelWidth;
        }

        public int getWorksStrokesCount() {
            return strokesCount;
        }

        public long getWorksTrackingTime() {
            return worksTrackingTime;
        }

        public long getWorksVideoSize() {
            return worksVideoSize;
        }

        public void setWorkSize(long workSize) {
            this.workSize = workSize;
        }

        public void setWorksId(String worksId) {
            this.worksId = worksId;
        }

        public void setWorksLayerCount(int worksLayerCount) {
            this.worksLayerCount = worksLayerCount;
        }

        public void setWorksPixelHeight(int worksPixelHeight) {
            this.worksPixelHeight = worksPixelHeight;
        }

        public void setWorksPixelWidth(int worksPixelWidth) {
            this.worksPixelWidth = worksPixelWidth;
        }

        public void setWorksTrackingTime(long worksTrackingTime) {
            this.worksTrackingTime = worksTrackingTime;
        }

        public void setWorksVideoSize(long worksVideoSize) {
            this.worksVideoSize = worksVideoSize;
        }

        /**
         * Writes strokesCount, which getWorksStrokesCount reads back.
         */
        public void settWorksStrokesCount(int strokesCount) {
            this.strokesCount = strokesCount;
        }
    }
}
