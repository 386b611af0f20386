package com.huawei.hicreate.nativelib.dataengine;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * DbHelper, provide db utility to manage snapshot and db path.
 *
 */
public class DbHelper {
    private static final String TAG = "DbHelper";

    private static String appRootPath = null;

    // store all SnapshotObserver.
    private static final CopyOnWriteArrayList<SnapshotObserver> snapshotObserverVector = new CopyOnWriteArrayList<>();

    static {
        // Runs when DbHelper is first initialized; every native method declared here needs the
        // library loaded before it is called.
        System.loadLibrary("nativelib");
    }

    /**
     * Process the snapshot save completed callback function.
     *
     * @param path snapshot path
     */
    public static void snapshotSaveCallback(String path) {
        // Iterating a CopyOnWriteArrayList uses a snapshot, so observers may register or
        // unregister during a callback without ConcurrentModificationException; changes apply from
        // the next callback.
        for (SnapshotObserver observer : snapshotObserverVector) {
            observer.onSaveCompleted(path);
        }
    }

    /**
     * This method is used to init DB.
     *
     * @param context app context
     */
    public static void init(Context context) {
        if (context == null) {
            Log.e(TAG, "context is null");
            return;
        }
        try {
            String tempPath = context.getFilesDir().getCanonicalPath();
            // Strips the trailing "files" segment: /r/files becomes /r/, which then serves as the
            // root for the database and for the export paths.
            appRootPath = tempPath.substring(0, tempPath.lastIndexOf("files"));
            Log.i(TAG, "init path = " + appRootPath);
        } catch (IOException ex) {
            Log.e(TAG, "Exception happended in init");
            // On failure appRootPath keeps its earlier value, and neither the database nor the
            // preset papers are initialized.
            return;
        }

        // init db by path
        nativeDbInit(appRootPath);

        // Parse preset paper
        PresetPaperParse.initPresetPapers();
    }

    private static native boolean nativeDbInit(String appPath);

    /**
     * register a snapshot observer which will be callback
     * when database snapshot is created.
     *
     * @param observer SnapshotObserver
     */
    public static void registerSnapshotObserver(SnapshotObserver observer) {
        if (observer == null) {
            Log.e(TAG, "register a null observer, skip");
            return;
        }
        // skip if already registered.
        if (snapshotObserverVector.contains(observer)) {
            // Duplicates are skipped, so each observer is notified at most once per snapshot.
            return;
        }
        Log.d(TAG, "register an observer: " + observer);
        snapshotObserverVector.add(observer);
    }

    /**
     * unRegister a snapshot observer.
     *
     * @param observer SnapshotObserver
     */
    public static void unregisterSnapshotObserver(SnapshotObserver observer) {
        if (observer == null) {
            Log.e(TAG, "unregister a null observer, skip");
            return;
        }
        Log.d(TAG, "unregister an observer: " + observer);
        snapshotObserverVector.remove(observer);
    }

    /**
     * create a new uuid string.
     *
     * @return uuid string
     */
    public static String createUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * return appRoot Path
     *
     *@return the path of app
     */
    public static String getAppRootPath() {
        // Null until init has succeeded.
        return appRootPath;
    }

    /**
     * interface definition for a callback to be invoked
     * when database snapshot is created.
     */
    public interface SnapshotObserver {
        /**
         * method to be called when database snapshot created
         * callback function.
         *
         * @param path snapshot path
         */
        void onSaveCompleted(String path);
    }
}
