/*
 * Singleton that drives smart selection. initWorks binds the work and initializes AIManager. start
 * sets the started flag and runs prepareModel on the AI thread, which downloads the segmentation
 * model when it is missing or outdated, or, when it is ready, loads it and extracts features from
 * a scaled snapshot of the work. Events reach the registered callback through notifyCallback,
 * which drops them all while not started, so stop silences callbacks without cancelling work in
 * progress. release clears the work and uninitializes both the model and the AI service.
 */
package com.huawei.hicreate.app.workedit.functionmanager;

import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.nativelib.aiengine.AIManager;
import com.huawei.hicreate.nativelib.aiengine.AISelectionModel;
import com.huawei.hicreate.nativelib.aiengine.IUpdateModelCallback;
import com.huawei.hicreate.nativelib.paintengine.Works;

import java.util.function.Consumer;

/**
 * AISelectionManager description: 智能选区管理类，连接AI服务，准备分割模型并提取当前作品的特征
 *
 */
public class AISelectionManager {
    private static final String TAG = "AISelectionManager";

    // onStateChanged结果码: 模型初始化失败、特征提取失败
    private static final int INIT_MODEL_FAIL = 1;
    private static final int EXTRACT_FEATURE_FAIL = 2;

    /**
     * The length in pixels of the longer side of the image given to the model.
     */
    private static final int MODEL_IMAGE_SIZE = 1024;

    private static volatile AISelectionManager sInstance;

    private AiSelectionCallback mCallback;

    private Works mWorks;

    /**
     * Written on the caller's thread and read on the AI thread and in model callbacks.
     */
    private volatile boolean mStarted;

    /**
     * 智能选区状态回调
     */
    public interface AiSelectionCallback {
        void onStateChanged(int resultCode);

        void onDrawTypeChanged(int index, boolean drawBoundary);

        void onModelMissing();

        void onModelUpdating();

        void onModelReady();

        void onDownloadCancelled();
    }

    private AISelectionManager() {
    }

    public static AISelectionManager getInstance() {
        if (sInstance == null) {
            synchronized (AISelectionManager.class) {
                if (sInstance == null) {
                    sInstance = new AISelectionManager();
                }
            }
        }
        return sInstance;
    }

    public void setAiSelectionCallback(AiSelectionCallback callback) {
        mCallback = callback;
    }

    /**
     * 绑定当前作品并连接AI服务
     *
     * @param context 上下文
     * @param works 当前作品
     */
    public void initWorks(Context context, Works works) {
        mWorks = works;
        AIManager.getInstance().init();
    }

    /**
     * 分割能力是否可用
     *
     * @return 是否可用
     */
    public boolean isAvailable() {
        return AISelectionModel.getInstance().isSegmentationAvailable();
    }

    /**
     * 进入智能选区：模型缺失或需更新时下载，就绪后加载模型并提取作品特征
     */
    public void start() {
        mStarted = true;
        ThreadUtils.runOnAiThread(this::prepareModel);
    }

    /**
     * 退出智能选区
     */
    public void stop() {
        mStarted = false;
    }

    /**
     * 释放分割模型并断开AI服务
     */
    public void release() {
        mStarted = false;
        mWorks = null;
        AISelectionModel.getInstance().unInitModel();
        AIManager.getInstance().unInit();
    }

    private void prepareModel() {
        AISelectionModel model = AISelectionModel.getInstance();
        AISelectionModel.ModelState state = model.getModelState();
        Logger.logInfoFormatted(TAG, "prepareModel state: {0}", state);
        // A missing or outdated model is downloaded; progress is only logged and completion goes
        // to onModelUpdated.
        if (state == AISelectionModel.ModelState.MODEL_NOT_EXIST
                || state == AISelectionModel.ModelState.MODEL_TO_BE_UPDATE) {
            notifyCallback(AiSelectionCallback::onModelUpdating);
            model.updateMode(new IUpdateModelCallback() {
                @Override
                public void onUpdateProgress(int progress) {
                    Logger.debug(TAG, "model update progress: {0}", progress);
                }

                @Override
                public void onUpdateCompleted(int resultCode) {
                    // Reaching ready only notifies; loading and feature extraction happen in
                    // loadModel, which runs from prepareModel when the state is MODEL_READY.
                    onModelUpdated(resultCode);
                }
            });
        } else if (state == AISelectionModel.ModelState.MODEL_UPDATING) {
            // A download is already running, so only the updating notice is sent and no second one
            // starts.
            notifyCallback(AiSelectionCallback::onModelUpdating);
        } else if (state == AISelectionModel.ModelState.MODEL_READY) {
            loadModel();
        } else {
            // Any other state is reported as a model initialization failure.
            notifyCallback(callback -> callback.onStateChanged(INIT_MODEL_FAIL));
        }
    }

    private void onModelUpdated(int resultCode) {
        if (resultCode == AISelectionModel.RET_CODE_SUCCESS) {
            notifyCallback(AiSelectionCallback::onModelReady);
        } else if (resultCode != AISelectionModel.SAM_CODE_MODEL_DOWNLOADING) {
            notifyCallback(AiSelectionCallback::onModelMissing);
        }
    }

    private void loadModel() {
        AISelectionModel model = AISelectionModel.getInstance();
        // A failed initialization stops before any snapshot is taken.
        if (model.initModel() != AISelectionModel.RET_CODE_SUCCESS) {
            notifyCallback(callback -> callback.onStateChanged(INIT_MODEL_FAIL));
            return;
        }
        Bitmap snapshot = mWorks == null ? null : mWorks.getWorksSnapshot();
        // No bound work, no snapshot and a failed extraction are all reported with the same result
        // code.
        if (snapshot == null || model.extractFeature(scaleToModel(snapshot)) != AISelectionModel.RET_CODE_SUCCESS) {
            notifyCallback(callback -> callback.onStateChanged(EXTRACT_FEATURE_FAIL));
        }
    }

    // 分割模型的输入图像长边为固定长度
    private static Bitmap scaleToModel(Bitmap bitmap) {
        // For example, 2048x1536 scales by 0.5 to 1024x768, while 512x256 scales up by 2 to
        // 1024x512.
        float scale = (float) MODEL_IMAGE_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Each side is kept at least 1 pixel, so 4000x2 becomes 1024x1 rather than 1024x0.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
            Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private void notifyCallback(Consumer<AiSelectionCallback> action) {
        // Read once so the check and the call see the same callback.
        AiSelectionCallback callback = mCallback;
        if (mStarted && callback != null) {
            action.accept(callback);
        }
    }
}
