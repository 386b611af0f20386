/*
 * Runs a two-step image segmentation through the VisionBase engine plugin and tracks the download
 * state of its encoder and decoder resource packages. A caller first passes a bitmap whose longer
 * side is 1024 to extractFeature, which leaves the features inside the engine. doSegmentation then
 * sends up to two prompt points and fills a SegResult with masks sized from that bitmap. Each
 * engine call builds its own lock and condition; the callback stores the engine's result code and
 * signals, while getResult waits up to five seconds. The model methods query or fetch both
 * packages through IResPackageCore and cache URLs, size and freshness in static fields shared by
 * every instance, with mQueryResInfoResultCode deciding whether a fresh query is needed.
 */
package com.huawei.hiai.vision.image.segmentation;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;

import com.huawei.hiai.pdk.aimodel.IResPackageCore;
import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.respackage.IGetResPackageCallback;
import com.huawei.hiai.pdk.respackage.ResPackageGetResult;
import com.huawei.hiai.pdk.respackage.ResPackageInfo;
import com.huawei.hiai.pdk.respackage.ResPackageLoadRequest;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.pdk.utils.NetworkUtil;
import com.huawei.hiai.vision.common.IHiAIVisionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.visionkit.common.VisionParam;
import com.huawei.hiai.vision.visionkit.image.SAMSegConfiguration;
import com.huawei.hiai.vision.visionkit.image.entity.Point;
import com.huawei.hiai.vision.visionkit.image.entity.SegResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * public class for Image Seg
 */

public class SAMSegmentation extends VisionBase {
    private static final String TAG = "SAMSegmentation";

    /**
     * Plugin API id returned by getAPIID and used for the single PluginRequest.
     */
    private static final int PLUGIN_ID = 656486;

    /**
     * Secure-settings key read by checkAutoUpdateNull, which treats the exact value
     * SWITCH_OPEN_NEW as enabled.
     */
    private static final String FUSION_ASSISTANT_WIFI_AUTO_UPDATE = "fusion_assistant_wifi_auto_update_on";
    private static final String SWITCH_OPEN_NEW = "true";
    /**
     * extractFeature needs the longer image side to be exactly this, so 1024x768 passes while
     * 2048x1536 or 512x512 is rejected with 200.
     */
    private static final int IMAGE_MAX_LENGTH = 1024;
    /**
     * Written by the feature callback: the engine's result_code, or 101 on a null bundle or error;
     * -1 until the first extraction. doSegmentation refuses to run unless this is 0, so a
     * successful extractFeature must come first on the same instance.
     */
    private int mGetFeaturesResultCode = -1;
    /**
     * Written by the segmentation callback the same way and returned by doSegmentation after a
     * successful getResult.
     */
    private int mDoSegmentationResultCode = -1;
    /**
     * Shared query status: 1 once a package reports URLs, -500 while an updateModel download is
     * pending, 0 after an empty or failed reply. Any value but 1 makes the model getters query
     * again.
     */
    private static int mQueryResInfoResultCode = 0;
    /**
     * URLs gathered across both packages; cleared before each query result is applied, and
     * de-duplicated only when merged by updateModelOnResult.
     */
    private static List<String> mResUrl = new ArrayList<>();
    /**
     * Sum of the package sizes, reset before each query or download result and then accumulated
     * per package.
     */
    private static int mResSize = 0;
    private static boolean mIsAlreadyDownload = false;
    private static boolean mIsNewestModel = false;
    /**
     * Wait budget in milliseconds given to VisionParam for every engine call.
     */
    private static final int MAX_DETECT_TIME = 5000;
    /**
     * Set from the last bitmap given to extractFeature and stamped onto each SegResult; being
     * static, a later extraction on any instance changes them.
     */
    private static int mHeight;
    private static int mWidth;

    /**
     * Built with process mode 0; its parameter bundle carries the inputs of both engine calls.
     */
    private SAMSegConfiguration mConfiguration = null;

    // 模型下载和更新主要代码
    private static int mNetWorkType = -1;
    /**
     * Sentinel stored in mQueryResInfoResultCode between dispatching a download and receiving its
     * result.
     */
    private static final int NETWORK_DOWNLOADING = -500;
    private static final int NETWORK_SUCCESS = 1;
    /**
     * Both ids are requested together, decoder first, in the domain "CvEngine" by queryResInfoTask
     * and updateModel.
     */
    private static final String CVENGINE_IDS_ENCODER = "CvEngine_SAMEncoder_v3_group";
    private static final String CVENGINE_IDS_DECODER = "CvEngine_SAMDecoder_v3_group";

    /**
     * 构造方法
     *
     * @param context context
     */
    public SAMSegmentation(Context context) {
        super(context);
        mConfiguration = new SAMSegConfiguration.Builder().setProcessMode(0)
                .build();
    }

    /**
     * Builds the callback for feature extraction: a result stores result_code, a null bundle or an
     * error stores 101, and each path signals so the thread blocked in getResult wakes; onInfo
     * only logs.
     */
    private IHiAIVisionCallback getFeatureCallback(final Lock lock, final Condition condition) {
        IHiAIVisionCallback icvCallback = new IHiAIVisionCallback.Stub() {
            @Override
            public void onResult(Bundle bundle) throws RemoteException {
                HiAILog.d(TAG, "SAMSegmentation getFeatureCallback: onResult");
                if (bundle == null) {
                    HiAILog.d(TAG, "SAMSegmentation getFeatureCallback: bundle == null");
                    mGetFeaturesResultCode = 101;
                    // Signalling before the early return matters; without it the caller would sit
                    // until the five-second timeout.
                    signal(lock, condition);
                    return;
                }
                mGetFeaturesResultCode = bundle.getInt("result_code");
                signal(lock, condition);
            }

                @Override
                public void onError(int errorCode) throws RemoteException {
                    HiAILog.e(TAG,"SAMSegmentation getFeatureCallback: onError");
                    mGetFeaturesResultCode = 101;
                    signal(lock, condition);
                }

                @Override
                public void onInfo(Bundle bundle) throws RemoteException {
                    HiAILog.i(TAG, "SAMSegmentation getFeatureCallback: onInfo");
                }
            };
            HiAILog.i(TAG, "Segmentation getFeatureCallback: icvCallback" + icvCallback);
            return icvCallback;
        }

        /**
         * Builds the callback for mask decoding, writing masks and the stored image size into the
         * caller's SegResult before recording the result code and signalling.
         */
        private IHiAIVisionCallback getSegmentationCallback(final SegResult result,
                                                            final Lock lock,
                                                            final Condition condition) {
            IHiAIVisionCallback icvCallback = new IHiAIVisionCallback.Stub() {
                @Override
                public void onResult(Bundle bundle) throws RemoteException {
                    HiAILog.d(TAG, "SAMSegmentation doSegmentation: onResult");
                    if (bundle == null) {
                        HiAILog.d(TAG, "SAMSegmentation doSegmentation: bundle == null");
                        mDoSegmentationResultCode = 101;
                        signal(lock, condition);
                        return;
                    }

                    // The engine returns all masks in one flat byte array plus a separate mask
                    // count.
                    byte[] resultData = bundle.getByteArray(
                            "sam_segmentation");

                    int length = bundle.getInt("sam_segmentation_length");
                    // The count splits the flat array into equal masks, in the order the engine
                    // wrote them.
                    List<byte[]> maskList = unflattenByteArray(resultData, length);

                    result.setMaskResult(maskList);
                    // Dimensions come from the static fields set by the last extractFeature, not
                    // from the reply.
                    result.setHeight(mHeight);
                    result.setWidth(mWidth);

                    // Read after the masks are stored and before the signal, so the woken caller
                    // sees both the code and a filled SegResult.
                    mDoSegmentationResultCode = bundle.getInt("result_code");

                    signal(lock, condition);
                }

                @Override
                public void onError(int errorCode) throws RemoteException {
                    HiAILog.e(TAG,"SAMSegmentation doSegmentation: onError");
                    mDoSegmentationResultCode = 101;
                    signal(lock, condition);
                }

                @Override
                public void onInfo(Bundle bundle) throws RemoteException {
                    HiAILog.i(TAG, "SAMSegmentation doSegmentation: onInfo");
                }
            };
            HiAILog.i(TAG, "Segmentation doSegmentation: icvCallback" + icvCallback);
            return icvCallback;
        }

        /**
         * Queries the service for both packages and refreshes the static cache. Returns 500 when
         * the service is missing, 101 when the reply is empty, -1 on RemoteException, and
         * otherwise the result code of the last package info.
         */
        private int queryResInfoTask() {
            List<ResPackageLoadRequest> resLists = new ArrayList<>();
            ResPackageLoadRequest resPackageLoadRequest = new ResPackageLoadRequest();
            resPackageLoadRequest.setResId(CVENGINE_IDS_DECODER);
            resPackageLoadRequest.setDomain("CvEngine");
            ResPackageLoadRequest resPackageLoadRequestEncode = new ResPackageLoadRequest();
            resPackageLoadRequestEncode.setResId(CVENGINE_IDS_ENCODER);
            resPackageLoadRequestEncode.setDomain("CvEngine");
            resLists.add(resPackageLoadRequest);
            resLists.add(resPackageLoadRequestEncode);
            String packageName = getContext().getPackageName();
            HiAILog.i(TAG, "resPackageInfos packageName = " + packageName);
            try {
                IResPackageCore iResPackageCore = this.getResPackageCoreService();
                if (iResPackageCore == null) {
                    HiAILog.i(TAG, "resLists iResPackageCore == null ");
                    return 500;
                }
                List<ResPackageInfo> resPackageInfos = iResPackageCore.queryResInfo(resLists, packageName);
                // An empty reply zeroes the status and size but leaves the old URL list in place.
                if (resPackageInfos == null || resPackageInfos.size() == 0) {
                    HiAILog.e(TAG, "resLists == null");
                    mQueryResInfoResultCode = 0;
                    mResSize = 0;
                    return 101;
                }
                // Reset first because setRespackageInfoMsg adds onto these fields rather than
                // assigning them.
                mResSize = 0;
                mResUrl.clear();
                mIsAlreadyDownload = false;
                mIsNewestModel = false;
                return setRespackageInfoMsg(resPackageInfos);
            } catch (RemoteException e) {
                HiAILog.e(TAG, "queryResInfoTask e:" + e.getLocalizedMessage());
            }
            return -1;
        }

    /**
     * Folds package infos into the cache. Example: two infos with code 1, sizes 300 and 200,
     * isNewest "true" and "false" give mResSize 500 and mIsNewestModel false. mIsAlreadyDownload
     * and mQueryResInfoResultCode are overwritten per info, so the last one decides; the returned
     * code is also the last info's.
     */
    private int setRespackageInfoMsg(List<ResPackageInfo> resPackageInfos) {
        boolean atomicIsNewest = true;
        int resultCode = 1;
        for (ResPackageInfo info : resPackageInfos) {
            resultCode = info.getResultCode();
            if (resultCode != 1) {
                HiAILog.e(TAG, "queryResInfoTask ResultCode() == " + info.getResultCode());
                mResSize = mResSize + 0;
                // One failed package is enough to make isNeedUpdateModel report that an update is
                // needed.
                atomicIsNewest = false;
            } else {
                mResSize = (int) (mResSize + info.getResSize());
                // Boolean.parseBoolean yields false for null or any text but "true" in any case,
                // so a missing flag counts as not newest.
                atomicIsNewest = atomicIsNewest && Boolean.parseBoolean(info.getIsNewest());
                HiAILog.i(TAG, "queryResInfoTask mResSize:" + mResSize + ", " + atomicIsNewest);
            }
            // A package with URLs sets the status to 1, which lets later getters use the cache
            // instead of querying again.
            if (info.getResUrl() != null) {
                mResUrl.addAll(info.getResUrl());
                mQueryResInfoResultCode = 1;
            } else {
                mQueryResInfoResultCode = info.getResultCode();
            }
            mIsAlreadyDownload = Boolean.parseBoolean(info.getIsLoaded());
        }
        mIsNewestModel = atomicIsNewest;
        return resultCode;
    }

        /**
         * Applies a finished download: the service's code becomes the query status, so getters
         * re-query unless it is 1. An empty result sets the status to 0; otherwise every package
         * marks the model newest and downloaded, new URLs are merged and sizes summed. Both paths
         * forward the original arguments to the caller's callback.
         */
        private void updateModelOnResult(IGetResPackageCallback cb, int resultCode,
            List<ResPackageGetResult> resPackageResult) throws RemoteException {
        HiAILog.i(TAG, "updateModel onResult");
        mQueryResInfoResultCode = resultCode;
        mResSize = 0;
        if (resPackageResult == null || resPackageResult.size() == 0) {
        mQueryResInfoResultCode = 0;
        cb.onResult(resultCode, resPackageResult);
        HiAILog.e(TAG, "resPackageResult == null");
        return;
        }
        for (ResPackageGetResult rpgr : resPackageResult) {
            HiAILog.i(TAG, "updateModel resultCode:" + resultCode);
            mIsNewestModel = true;
            mIsAlreadyDownload = true;
            for (String url : rpgr.getResUrl()) {
                if (!mResUrl.contains(url)) {
                mResUrl.add(url);
                }
            }
            mResSize = (int) (mResSize + rpgr.getResSize());
        }
        cb.onResult(resultCode, resPackageResult);
        }

        /**
         * Splits the flat array into length segments of resultData.length / length bytes each; for
         * example 3000 bytes with length 3 give three 1000-byte masks. Leftover bytes from an
         * uneven split are dropped, and a length of 0 or less returns an empty list without
         * dividing.
         */
        private List<byte[]> unflattenByteArray(byte[] resultData, int length) {
    List<byte[]> result = new ArrayList<>();

    for (int i = 0; i < length; i++) {
        int segmentLength = resultData.length / length;
        byte[] segment = new byte[segmentLength];
        System.arraycopy(resultData, i * segmentLength, segment, 0, segmentLength);

        result.add(segment);
    }
    return result;
}

/**
 * 分割初始化. <br>
 *
 * <p></p>
 *
 * @return 0 表示成功<br>
 */
    public int segmentationInit() {
    // Only delegates to prepare, whose 0 means success.
    HiAILog.i(TAG, "segmentationInit");
    return super.prepare();
}

    @Override
    public SAMSegConfiguration getConfiguration() {
        return mConfiguration;
    }

    @Override
    protected int getAPIID() {
        return PLUGIN_ID;
    }

    /**
     * Fixed engine type reported through getEngineType and checked by getConfig.
     */
    private int getEngineTypeNew() {
        return 131088;
    }

    @Override
    public int getEngineType() { return getEngineTypeNew(); }

    @Override
    protected List<PluginRequest> getPluginRequest() {
        // The plugin list holds a single request keyed by this class's API id.
        PluginRequest versionRequest = new PluginRequest(getAPIID());
        List<PluginRequest> pluginRequests = new ArrayList<>(1);
        pluginRequests.add(versionRequest);
        return pluginRequests;
    }

    @Override
    protected Bitmap.Config getConfig() {
        // Only engine type 131099 switches input bitmaps to RGB_565; any other type uses the base
        // class format.
        if (getEngineType() == 131099) {
            return Bitmap.Config.RGB_565;
        }
        return super.getConfig();
    }

    /**
     *  特征提取，保存在引擎中. <br>
     *
     * @param image Input VisionImage input
     * @return int 0(success), or else
     */
    public int extractFeature(VisionImage image) {
        // Null or zero-sized input returns 200 before any engine work.
        if (image == null || image.getBitmap() == null ||
                image.getBitmap().getWidth() == 0 || image.getBitmap().getHeight() == 0) {
            HiAILog.e(TAG, "extractFeature image illegal.");
            return 200;
        }

        Bitmap bitmap = image.getBitmap();
        // The size fields are written before the 1024 check, so even a rejected image changes the
        // size later stamped on segmentation results.
        mHeight = bitmap.getHeight();
        mWidth = bitmap.getWidth();
        if (Math.max(mHeight, mWidth) != IMAGE_MAX_LENGTH) {
            HiAILog.e(TAG, "extractFeature image illegal, not 1024.");
            return 200;
        }
        // prepare runs on every call, so a plugin connection failure returns its status without
        // touching the result code fields.
        int status = prepare();
        if (status != 0) {
            HiAILog.e(TAG, "extractFeature prepare, status: " + status);
            return status;
        }
        // A fresh lock and condition per call are shared by the callback and VisionParam, so
        // getResult waits on the same condition the callback signals.
        final Lock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        IHiAIVisionCallback iHiAIVisionCallback = getFeatureCallback(lock, condition);

        Bundle paramBundle = mConfiguration.getParam();
        // Detect type 0 selects feature extraction; doSegmentation sends 1 for mask decoding.
        paramBundle.putInt("sam_detect_type", 0);
        paramBundle.putParcelable("bitmap_input", bitmap);

        VisionParam param = new VisionParam(lock, condition, MAX_DETECT_TIME,
                TimeUnit.MILLISECONDS);
        // A non-zero status from getResult is returned as is; otherwise the code stored by the
        // callback is returned.
        status = getResult(false, paramBundle, mConfiguration.getProcessMode(), iHiAIVisionCallback, param);
        if (status !=  0) {
            return status;
        }
        HiAILog.d(TAG, "extractFeature result");
        return mGetFeaturesResultCode;
    }

    /**
     * 分割Mask. <br>
     *
     * <p></p>
     *
     * @param point Input points, at most two
     * @param segResult Output segResult
     * @return int 0(success), or else
     */
    public int doSegmentation(Point[] point, SegResult segResult) {
        // A failed or missing extraction blocks segmentation with 200 before any points are
        // checked.
        if (mGetFeaturesResultCode != 0) {
            HiAILog.e(TAG, "doSegmentation point illegal.");
            return 200;
        }
        // At most two points are accepted; an empty array passes and is sent as no coordinates.
        if (point == null || point.length < 0 || point.length > 2) {
            HiAILog.e(TAG, "doSegmentation point illegal.");
            return 200;
        }
        int status = prepare();
        if (status != 0) {
            HiAILog.e(TAG, "doSegmentation prepare, status: " + status);
            return status;
        }

        // Points are flattened as x0, y0, x1, y1; points (10,20) and (30,40) become [10, 20, 30,
        // 40].
        int[] coordinates = new int[point.length * 2];
        for (int i = 0; i < point.length; i++) {
            Point p = point[i];
            coordinates[i * 2] = p.getX();
            coordinates[i * 2 + 1] = p.getY();
        }

        final Lock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        IHiAIVisionCallback iHiAIVisionCallback = getSegmentationCallback(segResult, lock, condition);

        Bundle paramBundle = mConfiguration.getParam();
        paramBundle.putInt("sam_detect_type", 1);
        paramBundle.putIntArray("sam_points", coordinates);
        VisionParam param = new VisionParam(lock, condition, MAX_DETECT_TIME,
                TimeUnit.MILLISECONDS);

        // As in extractFeature, a failing getResult status wins over the callback's code.
        status = getResult(false, paramBundle, mConfiguration.getProcessMode(), iHiAIVisionCallback, param);
        if (status !=  0) {
            return status;
        }
        HiAILog.d(TAG, "doSegmentation result");
        return mDoSegmentationResultCode;
    }

    /**
     * Get the model download URLs
     *
     * @param contentPaths URLs for downloading
     * @return result code
     */
    public int getModel(List<String> contentPaths) {
        // Re-queries unless the cached status is 1. Returns 500 without the service, -1 for a null
        // list or when no URL is cached, and otherwise 1 with contentPaths replaced by the cached
        // URLs; other query failures still fall through to the copy.
        HiAILog.i(TAG, "getModel in");
        int result = 1;
        int resultQ = 0;
        if (mQueryResInfoResultCode != 1) {
            resultQ = queryResInfoTask();
        }
        if (resultQ == 500) {
            return resultQ;
        }
        if (contentPaths == null) {
            HiAILog.i(TAG, "getModel input contentPaths == null");
            return -1;
        }
        contentPaths.clear();
        contentPaths.addAll(mResUrl);
        HiAILog.i(TAG, "getModel end");
        if (contentPaths.size() == 0) {
            return -1;
        }
        return result;
    }

    /**
     * Checking whether the model exists and is up-to-date
     *
     * @return result code
     */
    public int isNeedUpdateModel() {
        // Returns 0 when every package reported newest, 1 when an update is needed, -1 when the
        // status is not 1 after querying, and 500 without the service.
        HiAILog.i(TAG, "isNeedUpdateModel in");
        int resultQ = 0;
        if (mQueryResInfoResultCode != 1) {
            resultQ = queryResInfoTask();
        }
        if (resultQ == 500) {
            return resultQ;
        }
        HiAILog.i(TAG, "isNeedUpdateModel end");
        if (mQueryResInfoResultCode != 1) {
            return -1;
        }
        return mIsNewestModel ? 0 : 1;
    }

    /**
     * Get the total resource size
     *
     * @return result code
     */
    public int getResSize() {
        // The query's own return code is ignored; any status but 1 afterwards, including a missing
        // service, yields -1 instead of the summed size.
        HiAILog.i(TAG, "updateModel");
        if (mQueryResInfoResultCode != 1) {
        queryResInfoTask();
        }
        if (mQueryResInfoResultCode != 1) {
        return -1;
        }
        return mResSize;
    }

        /**
         * Returns -500 while a download is pending, 0 when already downloaded, 1 when not yet, -1
         * after a failed query and 500 without the service. The network type is read only on the
         * re-query path; once it is non-negative and the status is 1, later calls reuse the cache.
         */
        public int isFirstDownload() {
    HiAILog.i(TAG, "isFirstDownload");
    int resultQ = 0;
    if (mQueryResInfoResultCode == NETWORK_DOWNLOADING) {
    HiAILog.i(TAG, "isFirstDownload mQueryResInfoResultCode = "
        + mQueryResInfoResultCode);
    return mQueryResInfoResultCode;
    }

    if (mQueryResInfoResultCode == NETWORK_SUCCESS && mNetWorkType >= 0) {
        resultQ = 0;
    } else {
        mNetWorkType = NetworkUtil.getNetworkType(getContext());
        resultQ = queryResInfoTask();
    }
    if (resultQ == 500 || resultQ == NETWORK_DOWNLOADING) {
    return resultQ;
    }

    if (mQueryResInfoResultCode != 1) {
    return -1;
    }
    return mIsAlreadyDownload ? 0 : 1;
    }

    /**
     * Update the model
     *
     * @return result code
     */
    public int updateModel(final IGetResPackageCallback cb) {
        // Starts an asynchronous download of both packages and returns 0 once dispatched; 500
        // means no service and -1 a RemoteException, after which the status is reset to 0 so the
        // getters query again.
        HiAILog.i(TAG, "updateModel in");
        List<ResPackageLoadRequest> resLists = new ArrayList<>();
        ResPackageLoadRequest resPackageLoadRequest = new ResPackageLoadRequest();
        resPackageLoadRequest.setResId(CVENGINE_IDS_DECODER);
        resPackageLoadRequest.setDomain("CvEngine");
        ResPackageLoadRequest resPackageLoadRequestEncode = new ResPackageLoadRequest();
        resPackageLoadRequestEncode.setResId(CVENGINE_IDS_ENCODER);
        resPackageLoadRequestEncode.setDomain("CvEngine");
        resLists.add(resPackageLoadRequest);
        resLists.add(resPackageLoadRequestEncode);

        try {
            IResPackageCore iResPackageCore = this.getResPackageCoreService();
            if (iResPackageCore == null) {
                HiAILog.i(TAG, "updateModel iResPackageCore == null ");
                return 500;
            }
            // Set before the request is sent, so isFirstDownload returns -500 until
            // updateModelOnResult replaces this with the service's result code. The method returns 0
            // on dispatch; the outcome reaches cb.
            mQueryResInfoResultCode = NETWORK_DOWNLOADING;
            iResPackageCore.getResPackage(resLists, getContext().getPackageName(), new IGetResPackageCallback.Stub() {
                @Override
                public void onProgress(int i) throws RemoteException {
                    HiAILog.e(TAG, "updateModel onProgress i == " + i);
                    cb.onProgress(i);
                }

                @Override
                public void onResult(int resultCode, List<ResPackageGetResult> resPackageResult) throws RemoteException {
                    // The static cache is refreshed by updateModelOnResult before the caller's
                    // callback hears the result.
                    updateModelOnResult(cb, resultCode, resPackageResult);
                }
            });
        } catch (RemoteException e) {
            HiAILog.e(TAG, "queryResInfo e:" + e.getLocalizedMessage());
            mQueryResInfoResultCode = 0;
            return -1;
        }
        return 0;
    }

    /**
     * Check auto update null or not
     *
     * @return true or not
     */
    public boolean checkAutoUpdateNull(ContentResolver resolver) {
            // Returns true only when the secure setting equals "true" exactly, with case counting;
            // a missing setting gives false.
            String wifiOn = Settings.Secure.getString(resolver,
                    FUSION_ASSISTANT_WIFI_AUTO_UPDATE);
            if (wifiOn == null) {
                return false;
            }
            return SWITCH_OPEN_NEW.equals(wifiOn);
    }
}
