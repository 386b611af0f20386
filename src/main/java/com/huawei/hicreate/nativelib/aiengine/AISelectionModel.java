/*
 * Wraps a SAM segmentation engine as a singleton that checks, downloads, caches, loads and runs a
 * segmentation model. getModelState waits for the AIManager connection and then asks the engine
 * whether a model exists or needs updating. updateMode requests a download, and its callback
 * copies the model files into the app cache. initModel copies the files if the finish flag is
 * absent, then initialises the engine. extractFeature and doSegmentation run only after that,
 * while the state is MODEL_LOADED. mModelState is shared by all of these methods and by the
 * download callback. unInitModel releases the engine, clears the state and deletes the cache.
 */
package com.huawei.hicreate.nativelib.aiengine;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.RemoteException;
import android.os.Trace;

import com.huawei.hiai.pdk.respackage.IGetResPackageCallback;
import com.huawei.hiai.pdk.respackage.ResPackageGetResult;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.image.segmentation.SAMSegmentation;
import com.huawei.hiai.vision.visionkit.image.entity.SegResult;
import com.huawei.hicreate.common.report.event.AiOperationFaultEvent;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.file.IoUtils;
import com.huawei.hicreate.common.utils.network.NetworkUtil;
import com.huawei.hicreate.nativelib.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A class to operate AI select model
 */
public class AISelectionModel {
    private static final String TAG = "AISelectionModel";
    /**
     * Model directory inside the app cache, set in the static block. It ends with a slash so file
     * names can be appended directly.
     */
    private static final String MODEL_CACHE_PATH;
    /**
     * Empty marker file created only after every model file has been copied; initModel skips
     * copying while it exists. It sits inside MODEL_CACHE_PATH, so deleting that directory also
     * removes the flag.
     */
    private static final String COPY_MODEL_FINISH_FLAG;
    private static final int INPUTSTREAM_BUFFER_SIZE = 1024;

    /**
     * Passed to IUpdateModelCallback.onUpdateCompleted while a download continues. getModelState
     * also treats it as a possible isFirstDownload result meaning a download is in progress.
     */
    public static final int SAM_CODE_MODEL_DOWNLOADING = -500;

    // samsegmentation avaliable状态
    private static final int SAM_RET_FAILED = -1;
    private static final int SAM_RET_SUCCESS = 0;

    // samsegmentation code
    private static final int SAM_CODE_MODEL_NEED_UPDATE = 1;
    /**
     * getModelState treats 500 like SAM_RET_FAILED and returns MODEL_ERROR. The value 1 above is
     * also the only getModel result that copyModel accepts.
     */
    private static final int SAM_CODE_SERVICE_BIND_ERROR = 500;

    // 确认是否需要更新
    private static final int SAM_MODEL_REDOWNLOAD = 0;
    /**
     * SAM_MODEL_DOWNLOAD_SUCCESS is compared with the result of isNeedUpdateModel, where it means
     * an update is available. SAM_MODEL_GET_SUCCESS is compared with the download callback's
     * result.
     */
    private static final int SAM_MODEL_DOWNLOAD_SUCCESS = 1;
    private static final int SAM_MODEL_GET_SUCCESS = 1;

    public static final int RET_CODE_SUCCESS = 0;
    public static final int RET_CODE_FAILED = -1;

    static {
        String cachePath;
        try {
            // The canonical path resolves symbolic links, so appending "/hiai/" gives a plain
            // absolute path. If this throws IOException, a fixed cache path is used instead.
            cachePath = AppGlobalContext.getApplication().getCacheDir().getCanonicalPath();
        } catch (IOException e) {
            Logger.errorAndToAppLog(TAG, "CacheDir get path error!");
            cachePath = "/data/data/com.huawei.hicreate/cache";
        }

        MODEL_CACHE_PATH = cachePath + "/hiai/";
        COPY_MODEL_FINISH_FLAG = cachePath + "/hiai/copy_finish";
        // Loads the native library when the class is first initialised, before any instance is
        // built.
        System.loadLibrary(Constants.LIBRARY_NAME);
    }

    /**
     * 当前模型状态
     */
    private ModelState mModelState = null;


    /**
     * 分割引擎对象
     */
    private SAMSegmentation mSamSegmentation = null;

    /**
     * AI引擎对象
     */
    private static class Singleton {
        /**
         * Built on the first getInstance call; the constructor creates the SAMSegmentation engine
         * with the application context.
         */
        private static final AISelectionModel INSTANCE = new AISelectionModel();

        static AISelectionModel get() {
            return Singleton.INSTANCE;
        }
    }

    public static AISelectionModel getInstance() {
        return Singleton.get();
    }

    // 模型状态
    public enum ModelState {
        /**
         * getModelState returns READY, TO_BE_UPDATE, UPDATING, NOT_EXIST or ERROR without storing
         * them. LOADED is set only by initModel, and extractFeature and doSegmentation require it.
         */
        MODEL_READY(0),
        MODEL_TO_BE_UPDATE(1),
        MODEL_UPDATING(2),
        MODEL_NOT_EXIST(3),
        MODEL_LOADED(4),
        MODEL_ERROR(5),
        MODEL_UNSUPPORT(6);

        private int val;

        ModelState(int val) {
            this.val = val;
        }
    }

    private AISelectionModel() {
        mSamSegmentation = new SAMSegmentation(AppGlobalContext.getApplication());
        Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "AISelectionModel constructor");
    }

    /**
     * 拷贝模型
     *
     * @return 拷贝结果
     */
    private int copyModel() {
        // Asks the engine for the model resource URIs, empties MODEL_CACHE_PATH, and copies each
        // URI's content into it. The finish flag is created only when every copy succeeds. Any
        // getModel code other than SAM_CODE_MODEL_NEED_UPDATE fails before the cache is touched.
        Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "copyModel()");
        List<String> resUriList = new ArrayList<>();
        final int ret = mSamSegmentation.getModel(resUriList);
        if (ret != SAM_CODE_MODEL_NEED_UPDATE) {
            Logger.logErrorFormatted(Constants.TAG_AI_ENGINE, "Failed to get model: {0}", ret);
            return RET_CODE_FAILED;
        }

        // Clears whatever exists at the path first, so files from an earlier model and the old
        // finish flag cannot survive. A plain file is deleted, a directory is deleted recursively,
        // and then an empty directory is created.
        File filePath = new File(MODEL_CACHE_PATH);
        if (!filePath.exists()) {
            filePath.mkdir();
        } else if (filePath.isFile()) {
            filePath.delete();
            filePath.mkdir();
        } else {
            FileUtils.deleteDirectoryByPath(MODEL_CACHE_PATH);
            filePath.mkdir();
        }

        // An empty list copies nothing but still creates the flag. The first failing copy stops
        // the loop and leaves no flag, so the next initModel tries copying again.
        for (String modelUri : resUriList) {
            if (copyModelFile(modelUri) != RET_CODE_SUCCESS) {
                Logger.logError(Constants.TAG_AI_ENGINE, "failed to copy model!");
                return RET_CODE_FAILED;
            }
        }

        FileUtils.createFile(COPY_MODEL_FINISH_FLAG);
        return RET_CODE_SUCCESS;
    }

    /**
     * Streams the content behind the URI into MODEL_CACHE_PATH in 1024-byte chunks, under the file
     * name FileUtils derives from the URI. Returns RET_CODE_FAILED for a null source, a null
     * stream, or an IOException or SecurityException while opening, reading, writing or closing.
     */
    private int copyModelFile(String src) {
        InputStream inStream = null;
        FileOutputStream fileOut = null;

        try {
            if (src == null) {
                Logger.logError(Constants.TAG_AI_ENGINE, "openInputStream src is null!");
                return RET_CODE_FAILED;
            }

            final Uri resUri = Uri.parse(src);
            inStream = AppGlobalContext.getApplication().getContentResolver().openInputStream(resUri);
            if (inStream == null) {
                Logger.logError(Constants.TAG_AI_ENGINE, "openInputStream failed");
                return RET_CODE_FAILED;
            }

            fileOut = new FileOutputStream(MODEL_CACHE_PATH + FileUtils.getFileNameByUri(resUri));
            byte[] bt = new byte[INPUTSTREAM_BUFFER_SIZE];
            int length;
            // read returns -1 at the end of the stream. A zero-length read would also end the
            // loop.
            while ((length = inStream.read(bt)) > 0) {
                fileOut.write(bt, 0, length);
            }
            // Closing explicitly on success lets a close error reach the catch as a failure. The
            // finally block closes both streams again quietly, which also covers the early returns
            // and exceptions.
            inStream.close();
            fileOut.close();
        } catch (IOException | SecurityException e) {
            Logger.logError(Constants.TAG_AI_ENGINE, "failed to copy file!");
            return RET_CODE_FAILED;
        } finally {
            IoUtils.closeQuietly(inStream);
            IoUtils.closeQuietly(fileOut);
        }
        return RET_CODE_SUCCESS;
    }

    /**
     * 静态检测，检查是否需要更新，是否有引擎可以支持
     *
     * @return 分割能力是否可用
     */
    public boolean isSegmentationAvailable() {
        // Only code 0 counts as available; every other code, including -1 and 500, gives false.
        int samCode = mSamSegmentation.getAvailability();
        Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "getAvailability:{0}", samCode);
        return samCode == SAM_RET_SUCCESS;
    }

    /**
     * 获取模型状态
     *
     * @return 模型状态
     */
    public synchronized ModelState getModelState() {
        // First waits for the AIManager connection and ignores its result. isFirstDownload then
        // decides: 500 or -1 reports a fault and gives MODEL_ERROR, -500 gives MODEL_UPDATING, 1
        // gives MODEL_NOT_EXIST, and any other code means a model is present. When online,
        // isNeedUpdateModel then decides: 500 or -1 gives MODEL_ERROR, 1 gives MODEL_TO_BE_UPDATE,
        // and anything else gives MODEL_READY. Offline, ret still holds the isFirstDownload code,
        // which can no longer be 500, -1 or 1, so the result is always MODEL_READY.
        Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "getModelState()");
        // 判断是否正在更新模型
        if (mModelState == ModelState.MODEL_UPDATING) {
            // While an update started by updateMode is pending, the answer comes from the field
            // without calling the service.
            return ModelState.MODEL_UPDATING;
        }

        //AI引擎服务连接等待
        AIManager.getInstance().waitForConnected();

        // 判断模型文件是否存在或者是否需要更新
        int ret = mSamSegmentation.isFirstDownload();
        Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "isFirstDownload:{0}", ret);
        if (ret == SAM_CODE_SERVICE_BIND_ERROR || ret == SAM_RET_FAILED) {
            AiOperationFaultEvent.create(AiFault.ActionCode.AI_INIT, AiFault.ErrorCode.MODEL_CHECK_EXCEPTION, ret)
                    .report();
            return ModelState.MODEL_ERROR;
        } else if (ret == SAM_CODE_MODEL_DOWNLOADING) {
            // 正在下载
            return ModelState.MODEL_UPDATING;
        } else if (ret == SAM_CODE_MODEL_NEED_UPDATE) {
            // 未下载
            return ModelState.MODEL_NOT_EXIST;
        } else {
            // 已下载
            boolean isNetworkConnected = NetworkUtil.isNetworkConnected(AppGlobalContext.getApplication());
            Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "isNetworkConnected:{0}", isNetworkConnected);
            // 联网时检查模型是否需要更新
            if (isNetworkConnected) {
                ret = mSamSegmentation.isNeedUpdateModel();
                Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "isNeedUpdateModel: {0}", ret);
            }
            if (ret == SAM_CODE_SERVICE_BIND_ERROR || ret == SAM_RET_FAILED) {
                AiOperationFaultEvent.create(AiFault.ActionCode.AI_INIT, AiFault.ErrorCode.MODEL_CHECK_EXCEPTION, ret)
                        .report();
                return ModelState.MODEL_ERROR;
            } else if (ret == SAM_MODEL_DOWNLOAD_SUCCESS) {
                // 模型需要更新
                return ModelState.MODEL_TO_BE_UPDATE;
            } else {
                // 模型可直接使用
                return ModelState.MODEL_READY;
            }
        }
    }

    /**
     * 初始化分割模型，内部进行模型的拷贝和加载。
     *
     * @return 失败或者成功code
     */
    public int initModel() {
        // Returns success at once when already loaded and refuses while an update is pending.
        // Otherwise it makes sure the cached model files exist, then initialises the engine from
        // them. MODEL_LOADED is set only when both steps succeed.
        Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "initModel()");
        if (mModelState == ModelState.MODEL_LOADED) {
            Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "model already inited");
            return RET_CODE_SUCCESS;
        } else if (mModelState == ModelState.MODEL_UPDATING) {
            Logger.logWarning(Constants.TAG_AI_ENGINE, "model is updating, wait a minute!");
            return RET_CODE_FAILED;
        }
        // 判断模型是否已拷贝完成，若未完成则拷贝模型至缓存目录
        if (!FileUtils.isFileExists(COPY_MODEL_FINISH_FLAG)) {
            // A failed copy is reported as an initialisation fault and leaves mModelState
            // unchanged.
            final int ret = copyModel();
            if (ret != RET_CODE_SUCCESS) {
                Logger.logWarning(Constants.TAG_AI_ENGINE, "model doesn't exist!");
                AiOperationFaultEvent.create(AiFault.ActionCode.AI_INIT,
                        AiFault.ErrorCode.MODEL_INITIALIZATION_EXCEPTION, ret).report();
                return RET_CODE_FAILED;
            }
        }

        // On failure the cache directory is deleted in the background. That also removes the
        // finish flag, so the next initModel copies the model again before it retries.
        final int initCode = mSamSegmentation.segmentationInit();
        if (initCode != RET_CODE_SUCCESS) {
            Logger.logErrorFormatted(Constants.TAG_AI_ENGINE, "Failed to init model: {0}", initCode);
            AiOperationFaultEvent.create(AiFault.ActionCode.AI_INIT,
                    AiFault.ErrorCode.MODEL_INITIALIZATION_EXCEPTION, initCode).report();
            FileUtils.deleteDirectoryAsync(new File(MODEL_CACHE_PATH));
            return RET_CODE_FAILED;
        }
        mModelState = ModelState.MODEL_LOADED;
        return RET_CODE_SUCCESS;
    }

    /**
     * 释放分割引擎
     */
    public void unInitModel() {
        // Sets the state to null rather than a named state. extractFeature and doSegmentation then
        // fail, and initModel runs its full copy and load path again. The cache and its flag are
        // deleted in the background, so a later initModel may have to copy again.
        Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "unInitMode()");
        mSamSegmentation.release();
        Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "unInitMode() finish");
        mModelState = null;
        FileUtils.deleteDirectoryAsync(new File(MODEL_CACHE_PATH));
    }

    /**
     * 获取模型大小
     *
     * @return 模型大小
     */
    public int getModelSize() {
        Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "getModelSize()");
        // getResSize returns either a size or a code of zero or below. Any value up to 0 becomes
        // RET_CODE_FAILED, so callers see either a positive size or -1.
        int modelSize = mSamSegmentation.getResSize();
        if (modelSize <= SAM_RET_SUCCESS) {
            Logger.logErrorFormatted(Constants.TAG_AI_ENGINE, "Faile to getResSize: {0}", modelSize);
            modelSize = RET_CODE_FAILED;
        }
        return modelSize;
    }

    /**
     * A non-static inner class, so download results can write the enclosing mModelState. It
     * forwards progress and completion to the UI callback, which may be null and is then skipped.
     */
    private class GetResPackageCallbackImpl extends IGetResPackageCallback.Stub {
        private IUpdateModelCallback callback;

        public GetResPackageCallbackImpl(IUpdateModelCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onProgress(int progress) throws RemoteException {
            Logger.debug(Constants.TAG_AI_ENGINE, "updateModel,onProgress: {0}", progress);
            if (callback != null) {
                callback.onUpdateProgress(progress);
            }
        }

        @Override
        public void onResult(int result, List<ResPackageGetResult> list) throws RemoteException {
            Logger.infoAndToAppLog(Constants.TAG_AI_ENGINE, "updateMode result:{0}", result);
            // Result 0 means the service is downloading again: the state stays updating and the UI
            // receives -500. Result 1 means the package is available: the files are copied to the
            // cache, the state becomes MODEL_READY, and the UI receives 0. Any other result sets
            // MODEL_ERROR and passes the same code to the UI.
            if (result == SAM_MODEL_REDOWNLOAD) {
                mModelState = ModelState.MODEL_UPDATING;
                if (callback != null) {
                    callback.onUpdateCompleted(SAM_CODE_MODEL_DOWNLOADING);
                }
            } else if (result == SAM_MODEL_GET_SUCCESS) {
                // 下载完成后将模型拷贝至缓存目录
                copyModel();
                mModelState = ModelState.MODEL_READY;
                if (callback != null) {
                    callback.onUpdateCompleted(RET_CODE_SUCCESS);
                }
            } else {
                Logger.logError(Constants.TAG_AI_ENGINE, "Failed to update model!");
                mModelState = ModelState.MODEL_ERROR;
                if (callback != null) {
                    callback.onUpdateCompleted(result);
                }
            }
        }
    }

    /**
     * 更新模型
     *
     * @return 失败和成功code
     */
    public int updateMode(IUpdateModelCallback uiCallback) {
        // Marks the model as updating before the request, so repeated calls during an update
        // return success without a new request or callback. A failed request is reported as a
        // fault, the previous state is restored and RET_CODE_FAILED is returned.
        Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "updateMode()");
        if (mModelState == ModelState.MODEL_UPDATING) {
            Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "model is updating!");
            return RET_CODE_SUCCESS;
        }
        ModelState previousState = mModelState;
        // Set before the request, so a result callback that arrives while updateModel is still
        // running is not overwritten afterwards by this assignment.
        mModelState = ModelState.MODEL_UPDATING;
        int ret = mSamSegmentation.updateModel(new GetResPackageCallbackImpl(uiCallback));
        if (ret != RET_CODE_SUCCESS) {
            AiOperationFaultEvent.create(AiFault.ActionCode.AI_INIT, AiFault.ErrorCode.MODEL_DOWNLOAD_EXCEPTION, ret)
                    .report();
            mModelState = previousState;
            return RET_CODE_FAILED;
        }
        return RET_CODE_SUCCESS;
    }

    /**
     * 对点的信息进行处理
     *
     * @param pointArr    点的数组
     * @param samResponse 返回的结果
     * @return 成功返回RET_CODE_SUCCESS
     */
    public int doSegmentation(Point[] pointArr, SegResult samResponse) {
        // Needs a non-empty point array, a result holder, and MODEL_LOADED. Each Android Point is
        // copied into the HiAI point type in the same order, and the engine fills samResponse in
        // place. Example: taps at (10,20) and (30,40) become two HiAI points with those
        // coordinates.
        Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "doSegmentation()");
        if (samResponse == null || pointArr == null || pointArr.length <= 0) {
            Logger.logError(Constants.TAG_AI_ENGINE, "segResult is null");
            return RET_CODE_FAILED;
        }

        if (mModelState != ModelState.MODEL_LOADED) {
            Logger.logError(Constants.TAG_AI_ENGINE, "model is null");
            return RET_CODE_FAILED;
        }

        com.huawei.hiai.vision.visionkit.image.entity.Point[] tempArr =
                new com.huawei.hiai.vision.visionkit.image.entity.Point[pointArr.length];
        for (int i = 0; i < pointArr.length; ++i) {
            com.huawei.hiai.vision.visionkit.image.entity.Point tempPoint
                    = new com.huawei.hiai.vision.visionkit.image.entity.Point();
            tempPoint.setX(pointArr[i].x);
            tempPoint.setY(pointArr[i].y);
            tempArr[i] = tempPoint;
        }

        int ret = mSamSegmentation.doSegmentation(tempArr, samResponse);
        // Logs the holder's width, height and mask before ret is checked, so the log line appears
        // on failure too.
        Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "segResult Width: {0}, height: {1}, mask: {2}",
                samResponse.getWidth(), samResponse.getHeight(), samResponse.getMaskResult());
        if (ret != RET_CODE_SUCCESS) {
            Logger.logErrorFormatted(Constants.TAG_AI_ENGINE, "Failed to extract feature, ret: {0}", ret);
            AiOperationFaultEvent.create(AiFault.ActionCode.AI_INIT,
                    AiFault.ErrorCode.FEATURE_EXTRACTION_EXCEPTION, ret).report();
            return RET_CODE_FAILED;
        }
        return RET_CODE_SUCCESS;
    }

    /**
     * 特征提取接口
     *
     * @param bitmap 待提取特征的图像
     * @return 成功返回RET_CODE_SUCCESS，失败返回RET_CODE_FAILED
     */
    public int extractFeature(Bitmap bitmap) {
        // Converts the bitmap to a VisionImage and passes it to the engine. The two Trace sections
        // time the conversion and the extraction separately in system traces. Requires
        // MODEL_LOADED, so initModel must have succeeded first.
        Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "extractFeature()");
        if (bitmap == null) {
            Logger.logError(Constants.TAG_AI_ENGINE, "bitmap is null");
            return RET_CODE_FAILED;
        }

        if (mModelState != ModelState.MODEL_LOADED) {
            Logger.logError(Constants.TAG_AI_ENGINE, "model is null");
            return RET_CODE_FAILED;
        }

        Trace.beginSection("fromBitmap");
        VisionImage visionImage = VisionImage.fromBitmap(bitmap);
        Trace.endSection();

        Trace.beginSection("extractFeature");
        int ret = mSamSegmentation.extractFeature(visionImage);
        Trace.endSection();

        if (ret != RET_CODE_SUCCESS) {
            Logger.logErrorFormatted(Constants.TAG_AI_ENGINE, "Failed to extract feature, ret: {0}", ret);
            AiOperationFaultEvent.create(AiFault.ActionCode.AI_INIT,
                    AiFault.ErrorCode.FEATURE_EXTRACTION_EXCEPTION, ret).report();
            return RET_CODE_FAILED;
        }
        return RET_CODE_SUCCESS;
    }

    public boolean isAutoUpdateOpened() {
        // Passes the app's content resolver to the engine and returns its answer unchanged.
        return mSamSegmentation.checkAutoUpdateNull(AppGlobalContext.getApplication().getContentResolver());
    }
}
