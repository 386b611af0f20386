/*
 * Connects Java callers to native brush code for three jobs: listing bundled grain and shape
 * images, importing a user image as a brush source, and importing or sharing brush files. Each
 * share or file import gets a random UUID and a RequestItem in mRequests before its native call is
 * submitted to the common thread pool. onProgressChanged adds per-brush results to
 * mRequestResults, and onDataFinished collects them, notifies the callbacks and then deletes the
 * request's entries. Both collections are thread-safe because their methods run on pool threads.
 * Failures reach the engine callback through notifyActionResult when that callback is registered.
 */
package com.huawei.hicreate.nativelib.brushengine.model;

import android.text.TextUtils;

import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.file.DataSafeUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushImportInfo;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushSourceItem;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushChangedCallback;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushEngineCallback;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushIOCallback;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushSourceCallback;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushActionType;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushConstants;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushStatusCode.BrushErrorCode;
import com.huawei.hicreate.nativelib.brushengine.utils.BrushUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Manages brush import, brush share and brush source files.
 */
public class FileManager {
    private static final String TAG = "FileManager";

    /**
     * Both callbacks are optional and can be cleared at any time, so every use checks for null
     * first; a null engine callback turns notifyActionResult into a no-op.
     */
    private IBrushSourceCallback mBrushSourceCallback;
    private IBrushEngineCallback mBrushEngineCallback;

    /**
     * Request type tags kept in RequestItem.type; stopInOutBrushRequest and onDataFinished switch
     * on them, so a new tag needs a case in both switches.
     */
    private static final String IMPORT_HBR = "import_gobrush";
    private static final String IMPORT_HBRS = "import_gobrushes";
    private static final String IMPORT_ABR = "import_abr";
    private static final String SHARE_HBR = "share_gobrush";
    private static final String SHARE_HBRS = "share_gobrushes";

    /**
     * Keyed by request UUID. An entry is added before the native work is submitted and is removed
     * only by onDataFinished.
     */
    private final Map<String, RequestItem> mRequests = new ConcurrentHashMap<>();
    /**
     * Holds one item per onProgressChanged call across all requests; onDataFinished selects one
     * request's items by requestId and then removes them.
     */
    private final List<RequestResultItem> mRequestResults = Collections.synchronizedList(new ArrayList<>());
    /**
     * Set only by the one-argument constructor; with the no-argument constructor it stays null and
     * the share and import completion notices are skipped.
     */
    private IBrushChangedCallback mBrushChangedCallback;

    /**
     * Get grain source item list.
     *
     * @return Optional<List < BrushSourceItem>>
     */
    public Optional<List<BrushSourceItem>> getBrushGrainSources() {
        // Lists the bundled "grain" asset folder; an asset read failure becomes an empty Optional
        // plus an engine notice instead of an exception.
        try {
            return getBrushSourceItemList("grain");
        } catch (IOException exception) {
            Logger.errorAndToAppLog(TAG, "getBrushGrainSources read asset file error!");
            notifyActionResult(BrushActionType.ACT_GET_GRAIN_SOURCES, BrushErrorCode.GET_GRAIN_SOURCES_ERROR);
            return Optional.empty();
        }
    }

    /**
     * Get shape source item list.
     *
     * @return Optional<List < BrushSourceItem>>
     */
    public Optional<List<BrushSourceItem>> getBrushShapeSources() {
        // Same as the grain lookup but for the "shape" asset folder, with its own action and error
        // codes.
        try {
            return getBrushSourceItemList("shape");
        } catch (IOException exception) {
            Logger.errorAndToAppLog(TAG, "getBrushShapeSources read asset file error!");
            notifyActionResult(BrushActionType.ACT_GET_SHAPE_SOURCES, BrushErrorCode.GET_SHAPE_SOURCES_ERROR);
            return Optional.empty();
        }
    }

    /**
     * Import brush source
     *
     * @param filePath import file path
     */
    public void importBrushSource(String filePath) {
        // An invalid path is reported at once on the caller's thread, while a valid path is
        // reported later from a pool thread by processImportBrush.
        if (!FileUtils.isFileExists(filePath)) {
            Logger.logError(TAG, "import source failed with null source!");
            if (mBrushSourceCallback != null) {
                mBrushSourceCallback.onImportSourceFinished(BrushErrorCode.INPUT_PARAMS_INVALID_ERROR, null);
            }
            notifyActionResult(BrushActionType.ACT_IMPORT_BRUSH_SOURCE, BrushErrorCode.INPUT_PARAMS_INVALID_ERROR);
            return;
        }
        // Returns at once; the result comes only through mBrushSourceCallback, so that callback
        // must be registered before the import finishes.
        CommonThreadPoolManager.INSTANCE.submit(() -> processImportBrush(filePath));
    }

    /**
     * share brush
     *
     * @param brushId brushId
     * @param sharePath sharePath
     * @param callback callback instance
     */
    public void shareBrush(String brushId, String sharePath, IBrushIOCallback callback) {
        // Invalid input returns with only a log: no request is registered and the callback is
        // never called.
        if (TextUtils.isEmpty(sharePath) || TextUtils.isEmpty(brushId) || callback == null) {
            Logger.logError(TAG, "share brush file failed with null input!");
            return;
        }
        Logger.logInfoFormatted(TAG, "shareBrush");
        String requestId = UUID.randomUUID().toString();
        // The single id is wrapped in a list so onDataFinished can pass the same List type to
        // onShareFinished for single and multiple shares. The entry is stored before submit so
        // completion events always find it.
        mRequests.put(requestId, new RequestItem(SHARE_HBR, Collections.singletonList(brushId), callback));
        CommonThreadPoolManager.INSTANCE.submit(() -> nativeShareBrush(requestId, brushId, sharePath));
        Logger.logInfoFormatted(TAG, "shareBrush request: ({0}, {1})",
            Logger.anonymize(requestId), Logger.anonymize(brushId));
    }

    /**
     * share brushes
     *
     * @param brushIds brushId
     * @param sharePath sharePath
     * @param callback  callback instance
     */
    public void shareBrushes(List<String> brushIds, String sharePath, IBrushIOCallback callback) {
        if (TextUtils.isEmpty(sharePath) || CollectionUtils.isCollectionEmpty(brushIds) || callback == null) {
            Logger.logError(TAG, "share brushes file failed with null input!");
            return;
        }
        Logger.logInfoFormatted(TAG, "shareBrushes");
        String requestId = UUID.randomUUID().toString();
        mRequests.put(requestId, new RequestItem(SHARE_HBRS, brushIds, callback));
        // The caller's list is stored in the RequestItem and also passed to the native share call.
        CommonThreadPoolManager.INSTANCE.submit(() -> nativeShareBrushes(requestId, brushIds, sharePath));
        Logger.infoAndToAppLog(TAG, "shareBrushes request: ({0}, {1})",
            Logger.anonymize(requestId), brushIds.size());
    }

    /**
     * import brushes
     *
     * @param importInfo  brush import info
     * @param callback import callback
     */
    public void importBrushes(BrushImportInfo importInfo, IBrushIOCallback callback) {
        if (importInfo == null || callback == null) {
            Logger.logError(TAG, "import brushes failed with invalid info!");
            return;
        }
        Logger.logInfoFormatted(TAG, "importBrushes");
        String requestId = UUID.randomUUID().toString();
        // The request id is written into importInfo so it travels with the object that
        // nativeImportBrushes receives.
        importInfo.setRequestId(requestId);
        // 如果要导入的文件不存在，直接回调结果，不再处理
        if (!FileUtils.isFileExists(importInfo.getFileUri())) {
            Logger.logError(TAG, "import hbr brushes file failed without exist file!");
            // A missing file is reported synchronously and no request is registered; the type
            // argument depends only on whether the import info's brush type is FLUID.
            callback.onDataFinished(
                    requestId,
                    BrushErrorCode.INPUT_PARAMS_INVALID_ERROR,
                    importInfo.getBrushType() == BrushConstants.BrushType.FLUID
                    ? 32
                    : 0);
            notifyActionResult(BrushActionType.ACT_IMPORT_BRUSH_LIBRARY_FILE,
                    BrushErrorCode.INPUT_PARAMS_INVALID_ERROR);
            return;
        }
        String type;
        // The URI is lowercased before the extension check, so for example "Set.GOBRUSHES" maps to
        // IMPORT_HBRS.
        String formatUrl = importInfo.getFileUri().toLowerCase(Locale.ROOT);
        if (FileUtils.getBrushFormat(formatUrl).equals(".abr")) {
            type = IMPORT_ABR;
        } else if (FileUtils.getBrushFormat(formatUrl).equals(".gobrushes")) {
            type = IMPORT_HBRS;
        } else if (FileUtils.getBrushFormat(formatUrl).equals(".gobrush")) {
            type = IMPORT_HBR;
        } else {
            // An unrecognised extension returns with only a log; the callback is not called and no
            // request is stored.
            Logger.logError(TAG, "import brush type wrong!");
            return;
        }
        importInfo.setType(type);
        // The two-argument constructor leaves brushIds null, because imports report results
        // through mRequestResults rather than a fixed id list.
        mRequests.put(requestId, new RequestItem(type, callback));
        CommonThreadPoolManager.INSTANCE.submit(() -> {
            int ret = nativeImportBrushes(importInfo);
            // A zero return and the abort code are not reported here. For stopped .gobrush and
            // .gobrushes imports, stopInOutBrushRequest reports the abort itself by calling
            // onDataFinished.
            if (ret != 0 && ret != BrushErrorCode.IN_OUT_BRUSH_FILE_ABORT) {
                Logger.logErrorFormatted(TAG, "import brush error: {0}!", ret);
                notifyActionResult(BrushActionType.ACT_IMPORT_BRUSH_FILE, ret);
            }
        });
        Logger.infoAndToAppLog(TAG, "importBrushes request: ({0}, {1}, {2}, {3}, {4}, {5})",
            Logger.anonymize(requestId), Logger.anonymize(importInfo.getFileUri()), importInfo.getSourceType(),
            Logger.anonymize(importInfo.getType()), Logger.anonymize(importInfo.getLibraryId()),
            Logger.anonymize(importInfo.getFluidLibraryId()));
    }

    /**
     * Stop brush io request.
     */
    public void stopInOutBrushRequest() {
        // Runs on the pool. Iterating the ConcurrentHashMap key set is allowed while
        // onDataFinished removes entries, and the null check skips a request removed between
        // reading the key and looking it up.
        CommonThreadPoolManager.INSTANCE.submit(() -> {
            Logger.logInfoFormatted(TAG, "stopInOutBrushRequest");
            for (String requestId : mRequests.keySet()) {
                RequestItem requestItem = mRequests.getOrDefault(requestId, null);
                if (requestItem == null) {
                    continue;
                }
                String type = requestItem.getType();
                // Share requests only get the native stop. Hbr and hbrs imports are also finished
                // here with the abort code and the last brush type recorded for them. Abr imports
                // use their own native stop and are not finished here.
                switch (type) {
                    case SHARE_HBR:
                    case SHARE_HBRS:
                        nativeStopInOutBrushRequest(requestId);
                        break;
                    case IMPORT_HBR:
                    case IMPORT_HBRS:
                        nativeStopInOutBrushRequest(requestId);
                        // 停止的导入请求在此直接回调结束
                        onDataFinished(
                                requestId,
                                BrushErrorCode.IN_OUT_BRUSH_FILE_ABORT,
                                requestItem.getImportBrushType());
                        break;
                    case IMPORT_ABR:
                        nativeStopInOutAbrRequest(requestId);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Prepare for FileManager use
     *
     * @param callback brush change callback instance
     */
    public FileManager(IBrushChangedCallback callback) {
        // This is the only place the brush-changed callback is set; it cannot be changed later.
        mBrushChangedCallback = callback;
    }

    public FileManager() {
    }

    /**
     * Unregister brush engine callback, cut the dependencies to brush engine.
     */
    public void unRegisterBrushEngineCallback() {
        // After this call, notifyActionResult drops all failure notices.
        mBrushEngineCallback = null;
    }

    /**
     * Unregister source callback.
     */
    public void unRegisterBrushSourceCallback() {
        // After this call, source-import results are no longer delivered to a source callback;
        // processImportBrush throws an IOException into its own catch, which can still notify the
        // engine callback.
        mBrushSourceCallback = null;
    }

    public void registerBrushEngineCallback(IBrushEngineCallback callback) {
        mBrushEngineCallback = callback;
    }

    public void registerBrushSourceCallback(IBrushSourceCallback callback) {
        mBrushSourceCallback = callback;
    }

    /**
     * Used only on failure paths, forwarding the action and error code to onActionFailed.
     */
    private void notifyActionResult(int action, int result) {
        // 未注册时直接返回
        if (mBrushEngineCallback == null) {
            return;
        }
        mBrushEngineCallback.onActionFailed(action, result);
    }

    public static Optional<List<BrushSourceItem>> getBrushSourceItemList(String sourcePath) throws IOException {
        if (TextUtils.isEmpty(sourcePath)) {
            Logger.logError(TAG, "getBrushSourceItemList failed with null sources!");
            return Optional.empty();
        }
        String[] sourceNames =
            AppGlobalContext.getApplication().getAssets().list(sourcePath);
        List<BrushSourceItem> sourceItemList = new ArrayList<>();
        for (String fileName : sourceNames) {
            String path = "file:///android_asset/" + sourcePath + File.separator + fileName;
            String name = FileUtils.getFileNameWithoutExtension(path);
            sourceItemList.add(BrushSourceItem.Builder.newBuilder()
                    .setId(UUID.randomUUID().toString())
                    .setName(name)
                    .setSourcePath(path)
                    .build());
        }
        return Optional.of(sourceItemList);
    }

    /**
     * Converts the chosen file to a PNG in a per-import cache folder, for example "Leaf.jpg" to
     * "<cache>/sources/<id>/Leaf.png", and reports the item with its path pointing at that PNG.
     * Every failure ends in the catch block, which reports IMPORT_BRUSH_SOURCE_ERROR.
     */
    private void processImportBrush(String filePath) {
        try {
            Logger.logInfoFormatted(TAG, "importBrushSource start");
            String id = UUID.randomUUID().toString();
            String name = FileUtils.getFileNameWithoutExtension(filePath);
            BrushSourceItem sourceItem = BrushSourceItem.Builder.newBuilder()
                    .setId(id)
                    .setName(name)
                    .setSourcePath(filePath)
                    .build();
            String folderPath = BrushUtils.getCacheSourceDir("sources" + File.separator + id);
            if (TextUtils.isEmpty(folderPath)) {
                // Throwing routes the failure into the shared catch block, which handles
                // reporting.
                throw new IOException("get cache path failed!");
            }
            String targetPath = folderPath + File.separator + name + ".png";
            int ret = nativeImportBrushSource(sourceItem, targetPath);

            // A nonzero native result is a failure. With no source callback, the throw sends it to
            // the catch block, which notifies only the engine.
            if (ret != 0) {
                Logger.logError(TAG, "import source failed!");
                if (mBrushSourceCallback == null) {
                    throw new IOException("callback is null exception!");
                }
                mBrushSourceCallback.onImportSourceFinished(BrushErrorCode.IMPORT_BRUSH_SOURCE_ERROR,
                    null);
                notifyActionResult(BrushActionType.ACT_IMPORT_BRUSH_SOURCE,
                    BrushErrorCode.IMPORT_BRUSH_SOURCE_ERROR);
                return;
            }
            // The path is switched to the cached PNG only after the native write succeeded, so
            // callers never get the path of a PNG that failed to be written.
            sourceItem.setSourcePath(targetPath);
            // 设置数据安全等级S3
            DataSafeUtils.setSecurityLevelS3(targetPath);
            Logger.logInfoFormatted(TAG, "importBrushSource end: sourceItem = {0}", sourceItem.toString());
            // If the callback was cleared during the import, this goes through the catch block, so
            // the engine is told the import failed even though the PNG was written.
            if (mBrushSourceCallback == null) {
                throw new IOException("callback is null exception!");
            }
            mBrushSourceCallback.onImportSourceFinished(0, sourceItem);
        } catch (IOException exception) {
            Logger.logError(TAG, "An Exception has been caught here!");
            if (mBrushSourceCallback != null) {
                mBrushSourceCallback.onImportSourceFinished(BrushErrorCode.IMPORT_BRUSH_SOURCE_ERROR,
                    null);
            }
            notifyActionResult(BrushActionType.ACT_IMPORT_BRUSH_SOURCE,
                BrushErrorCode.IMPORT_BRUSH_SOURCE_ERROR);
        }
    }

    /**
     * import finished
     *
     * @param requestId brush requestId
     * @param errorCode error code
     * @param type brush type
     */
    private void onDataFinished(String requestId, int errorCode, int type) {
        // Order matters: record the type, notify the brush-changed callback by request type, then
        // the caller's IO callback, and only then drop the results and the request. Because the
        // entry is removed last, a second finish for the same id, such as after a stop, finds no
        // entry and returns early.
        if (TextUtils.isEmpty(requestId)) {
            Logger.logError(TAG, "onDataFinished abort with unknown request!");
            return;
        }
        Logger.logInfoFormatted(TAG, "onDataFinished: request: {0}, code: {1}",
            Logger.anonymize(requestId), errorCode);
        RequestItem requestItem = mRequests.getOrDefault(requestId, null);
        if (requestItem == null) {
            Logger.logErrorFormatted(TAG, "onDataFinished error with null requestItem: request: {0}",
                Logger.anonymize(requestId));
            return;
        }
        requestItem.setImportBrushType(type);
        String requestType = requestItem.getType();
        Logger.logInfoFormatted(TAG, "onDataFinished: request: {0}, type: {1}",
            Logger.anonymize(requestId), requestType);
        if (requestType != null) {
            switch (requestType) {
                case SHARE_HBRS:
                case SHARE_HBR:
                    if (mBrushChangedCallback != null) {
                        mBrushChangedCallback.onShareFinished(requestItem.getBrushIds());
                    }
                    break;
                case IMPORT_HBR:
                case IMPORT_HBRS:
                case IMPORT_ABR:
                    // Collected before the removal further down, so onImportFinished receives
                    // every result recorded for this request.
                    List<RequestResultItem> importRequestResults = mRequestResults
                        .stream()
                        .filter(item -> item != null && TextUtils.equals(item.getRequestId(), requestId))
                        .collect(Collectors.toList());
                    if (mBrushChangedCallback != null) {
                        mBrushChangedCallback.onImportFinished(importRequestResults);
                    }
                    break;
                default:
                    break;
            }
        }
        IBrushIOCallback callback = requestItem.getCallback();
        if (callback != null) {
            callback.onDataFinished(requestId, errorCode, type);
        }
        mRequestResults.removeIf(item -> item != null && TextUtils.equals(item.getRequestId(), requestId));
        mRequests.remove(requestId);
    }

    /**
     * Single brush import finished.
     *
     * @param requestId brush request id
     * @param brushId brush id
     * @param libraryId lib id
     * @param errorCode error code
     * @param type brush type
     */
    private void onProgressChanged(String requestId, String brushId, String libraryId, int errorCode, int type) {
        if (TextUtils.isEmpty(requestId)) {
            Logger.logError(TAG, "onProgressChanged abort with unknown request!");
            return;
        }
        Logger.logInfoFormatted(TAG, "onProgressChanged: request: {0}, brush: {1}",
            Logger.anonymize(requestId), Logger.anonymize(brushId));
        // The result is recorded before the request lookup, so it is kept even when no matching
        // request is found.
        mRequestResults.add(new RequestResultItem(requestId, brushId, libraryId));
        RequestItem requestItem = mRequests.getOrDefault(requestId, null);
        if (requestItem == null) {
            Logger.logErrorFormatted(TAG, "onProgressChanged error with null requestItem: request: {0}",
                Logger.anonymize(requestId));
            return;
        }
        // Stored so stopInOutBrushRequest can report the most recent brush type when it aborts
        // this request.
        requestItem.setImportBrushType(type);
        String requestType = requestItem.getType();
        Logger.logInfoFormatted(TAG, "onProgressChanged: request: {0}, type: {1}",
            Logger.anonymize(requestId), requestType);
        // Only abr imports report per-brush progress to the brush-changed callback; every request
        // type still gets the IO callback.
        if (TextUtils.equals(requestType, IMPORT_ABR) && mBrushChangedCallback != null) {
            mBrushChangedCallback.onImportProgressChanged(brushId);
        }
        IBrushIOCallback callback = requestItem.getCallback();
        if (callback != null) {
            callback.onProgressChanged(requestId, brushId, libraryId, errorCode, type);
        }
    }

    /**
     * Returns 0 on success; processImportBrush treats any other value as a failed import.
     */
    private native int nativeImportBrushSource(BrushSourceItem sourceItem, String saveFilePath);

    /**
     * Returns 0 on success; importBrushes also accepts IN_OUT_BRUSH_FILE_ABORT without reporting
     * it.
     */
    private native int nativeImportBrushes(BrushImportInfo importInfo);

    private native void nativeStopInOutAbrRequest(String requestId);

    private native void nativeShareBrush(String requestId, String brushId, String tmpFilePath);

    private native void nativeShareBrushes(String requestId, List<String> brushIds, String tmpFilePath);

    private native void nativeStopInOutBrushRequest(String requestId);

    /**
     * Request item.
     */
    private static class RequestItem {
        /**
         * One of the request type tags, chosen when the request is created and never changed.
         */
        private String type;
        // 最近一次回调的画刷类型，停止请求时用于回调
        private int importBrushType;
        /**
         * Null for imports; for shares it holds the ids later passed to onShareFinished.
         */
        private List<String> brushIds;
        private IBrushIOCallback callback;

        public RequestItem(String type, IBrushIOCallback callback) {
            this(type, null, callback);
        }

        public RequestItem(String type, List<String> brushIds, IBrushIOCallback callback) {
            this.type = type;
            this.brushIds = brushIds;
            this.callback = callback;
        }

        public String getType() {
            return type;
        }

        public List<String> getBrushIds() {
            return brushIds;
        }

        public IBrushIOCallback getCallback() {
            return callback;
        }

        public int getImportBrushType() {
            return this.importBrushType;
        }

        public void setImportBrushType(int type) {
            this.importBrushType = type;
        }
    }

    /**
     * Request result item.
     */
    public static class RequestResultItem {
        /**
         * Links one progress event's brush and library ids to its request so onDataFinished can
         * group them.
         */
        private String requestId;
        private String brushId;
        private String libraryId;

        public RequestResultItem(String requestId, String brushId, String libraryId) {
            this.requestId = requestId;
            this.brushId = brushId;
            this.libraryId = libraryId;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getBrushId() {
            return brushId;
        }

        public String getLibraryId() {
            return libraryId;
        }
    }
}
