/*
 * Finds faces in a target image and in candidate images, swaps chosen faces, and rebuilds the
 * target picture through a remote vision engine; it also queries and downloads that engine's
 * resource package. Each detection method fills the configuration's parameter Bundle with a "type"
 * key plus bitmaps, landmarks or boxes, then calls detect. detect waits on a lock and condition
 * until the engine callback stores a result code and a "resultBundle". The usual order is
 * detectFace on the target, detectFaces on the candidates, detectGen for each chosen pair, then
 * detectUpdate or detectUpdateOri. Model status is cached in static fields that every instance
 * shares.
 */
package com.huawei.hiai.vision.besttake;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiai.pdk.aimodel.IResPackageCore;
import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.respackage.IGetResPackageCallback;
import com.huawei.hiai.pdk.respackage.ResPackageGetResult;
import com.huawei.hiai.pdk.respackage.ResPackageInfo;
import com.huawei.hiai.pdk.respackage.ResPackageLoadRequest;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.pdk.utils.NetworkUtil;
import com.huawei.hiai.vision.common.BestTakeVisionImage;
import com.huawei.hiai.vision.common.IHiAIVisionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.face.FaceDetector;
import com.huawei.hiai.vision.face.FaceFeatureExtractor;
import com.huawei.hiai.vision.face.FaceLandMarkDetector;
import com.huawei.hiai.vision.visionkit.besttake.BestTakeConfiguration;
import com.huawei.hiai.vision.visionkit.besttake.BestTakeFace;
import com.huawei.hiai.vision.visionkit.besttake.BestTakeSwapBean;
import com.huawei.hiai.vision.visionkit.common.BoundingBox;
import com.huawei.hiai.vision.visionkit.common.EngineInfo;
import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;
import com.huawei.hiai.vision.visionkit.common.VisionParam;
import com.huawei.hiai.vision.visionkit.face.Face;
import com.huawei.hiai.vision.visionkit.face.FaceDetectConfiguration;
import com.huawei.hiai.vision.visionkit.face.FaceLandMarkConfiguration;
import com.huawei.hiai.vision.visionkit.face.VisionFaceFeatureConfiguration;
import com.huawei.hiai.vision.visionkit.image.ImageResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BestTakeDetector extends VisionBase {
    private static final int DETECT_TIME = 50000;
    private static final int DEFAULT_MAX_FACE_NUM = 15;

    /**
     * Horizontal crop scale around the face centre: getFace makes the crop enlargedScaleX times
     * the face width, centred on the face.
     */
    private float enlargedScaleX = 1.5F;
    private float enlargedScaleY = 1.5F;
    /**
     * Vertical scale used only to place the crop's top edge, while enlargedScaleY sets its height;
     * with both at 1.5 the crop stays centred vertically.
     */
    private float enlargedScaleUp = 1.5F;

    /**
     * Starts as a default-built configuration, so getConfiguration and getParam work before
     * setVisionConfiguration is called.
     */
    private BestTakeConfiguration mBestTakeConfiguration = new BestTakeConfiguration.Builder().build();
    /**
     * The three face helpers are created and prepared by detectFacesPrepare and released by
     * release.
     */
    private FaceDetector faceDetector;
    private FaceFeatureExtractor faceFeatureExtractor;
    private FaceLandMarkDetector mLandMark;

    private static final String TAG="BestTakeDetector";
    private static final String CVENGINE_IDS_BESTTAKE = "CvEngine_BestTake_v2_group";
    /**
     * Static model cache shared by all instances. queryResInfoTask and updateModelOnResult write
     * it; getResSize, getModel, isFirstDownload and isNeedUpdateModel read it and only query again
     * when mQueryResInfoResultCode is not 1.
     */
    private static int mResSize = 0;
    private static List<String> mResUrl = new ArrayList<String>();
    private static int mNetWorkType = -1;
    private static boolean mIsAlreadyDownload = false;
    private static boolean mIsNewestModel = false;
    /**
     * 1 means the last query succeeded and returned URLs, -500 means an updateModel download is in
     * flight, and 0 means reset after an empty answer or a failure.
     */
    private static int mQueryResInfoResultCode = 0;
    private static final int NETWORK_DOWNLOADING = -500;
    private static final int NETWORK_SUCCESS = 1;

    public BestTakeDetector(Context context) {
        super(context);
    }

    @Override // com.huawei.hiai.vision.common.VisionBase
    protected int getAPIID() {
        return 664585;
    }

    public void setVisionConfiguration(BestTakeConfiguration configuration) {
        this.mBestTakeConfiguration = configuration;
    }

    @Override // com.huawei.hiai.vision.common.VisionBase
    protected VisionConfiguration getConfiguration() {
        HiAILog.d(TAG, "BestTakeDetector getConfiguration");
        return this.mBestTakeConfiguration;
    }

    @Override // com.huawei.hiai.vision.common.VisionBase
    protected int getEngineType() {
        return -2;
    }

    /**
     * Reports the engine's version when the base class can provide engine info, and falls back to
     * 101 when it can't.
     */
    public int getVersion(){
        EngineInfo engineInfo = getEngineInfoNew();
        if (engineInfo != null) {
            HiAILog.d(TAG, "BestTakeDetector getVersion");
            return engineInfo.getVersion();
        }
        return 101;
    }

    /**
     * Releases the sub-detectors that detectFacesPrepare may have created before the base engine
     * itself. Any of them may still be null if that method was never called or stopped early.
     */
    @Override
    public int release() {
        VisionBase visionBase = this.faceDetector;
        if (visionBase != null) {
            visionBase.release();
        }
        VisionBase visionBase2 = this.faceFeatureExtractor;
        if (visionBase2 != null) {
            visionBase2.release();
        }
        VisionBase visionBase3 = this.mLandMark;
        if (visionBase3 != null) {
            visionBase3.release();
        }
        return super.release();
    }

    /**
     * Runs one engine request and blocks for its outcome. The callback writes its code into the
     * single-slot array and stores the engine's Bundle under "resultBundle" in outputBundle.
     * Callers read that entry only when the returned code is 0.
     */
    private int detect(Bundle inputBundle, Bundle outputBundle) {
        HiAILog.i(TAG, "detect " + inputBundle.getString("type"));
        // Prepares the engine on every request, so each public method can be called without a
        // separate prepare step.
        int prepare = prepare();
        if (prepare != 0) {
            HiAILog.e(TAG, "detect prepare = " + prepare);
            return prepare;
        }
        Lock reentrantLock = new ReentrantLock();
        Condition newCondition = reentrantLock.newCondition();
        // Wait limit for getResult is 50000 milliseconds, applied through the shared lock and
        // condition.
        VisionParam visionParam = new VisionParam(reentrantLock, newCondition, 50000, TimeUnit.MILLISECONDS);
        int[] iArr = new int[1];
        int processMode = this.mBestTakeConfiguration.getProcessMode();
        int result = getResult(false, inputBundle, processMode, callback(reentrantLock, outputBundle, newCondition, iArr), visionParam);
        HiAILog.d(TAG, "detect waitResultCode = " + result);
        // A 102 returned by getResult replaces whatever the callback stored, so that code reaches
        // the caller even if a callback also ran.
        if (result == 102) {
            iArr[0] = result;
        }
        HiAILog.d(TAG, "detect resultCode = " + iArr[0]);
        return iArr[0];
    }

    /**
     * Prepares the engine and then the face detector, the face feature extractor and the landmark
     * detector, in that order, each in process mode 1. It returns the first non-zero code. Helpers
     * already created stay in their fields so release can free them. Each step's duration is
     * logged.
     */
    private int detectFacesPrepare() {
        long currentTimeMillis = System.currentTimeMillis();
        int prepare = prepare();
        long currentTimeMillis2 = System.currentTimeMillis();
        HiAILog.i(TAG, "detectFacesPrepare bestTakeCode = " + prepare + ", prepare time bestTake = " + (currentTimeMillis2 - currentTimeMillis));
        if (prepare != 0) {
            HiAILog.e(TAG, "detectFaces prepare = " + prepare);
            return prepare;
        }
        this.faceDetector = new FaceDetector(getContext());
        FaceDetectConfiguration build = new FaceDetectConfiguration.Builder()
                .setProcessMode(1)
                .build();
        this.faceDetector.setConfiguration(build);
        int prepare2 = this.faceDetector.prepare();
        long currentTimeMillis3 = System.currentTimeMillis();
        HiAILog.i(TAG, "detectFacesPrepare faceDetectCode = " + prepare2 + ", prepare time faceDetect = " + (currentTimeMillis3 - currentTimeMillis2));
        if (prepare2 != 0) {
            HiAILog.e(TAG, "detectFaces facePrepare = " + prepare2);
            return prepare2;
        }
        this.faceFeatureExtractor = new FaceFeatureExtractor(getContext());
        VisionFaceFeatureConfiguration build2 = new VisionFaceFeatureConfiguration.Builder()
                .setProcessMode(1)
                .build();
        this.faceFeatureExtractor.setConfiguration(build2);
        int prepare3 = this.faceFeatureExtractor.prepare();
        long currentTimeMillis4 = System.currentTimeMillis();
        HiAILog.i(TAG, "detectFacesPrepare faceFeatureCode = " + prepare3 + ", prepare time faceFeatureDetect = " + (currentTimeMillis4 - currentTimeMillis3));
        if (prepare3 != 0) {
            return prepare3;
        }
        this.mLandMark = new FaceLandMarkDetector(getContext());
        FaceLandMarkConfiguration build3 = new FaceLandMarkConfiguration.Builder()
                .setProcessMode(1)
                .build();
        this.mLandMark.setConfiguration(build3);
        int prepare4 = this.mLandMark.prepare();
        long currentTimeMillis5 = System.currentTimeMillis();
        HiAILog.i(TAG, "detectFacesPrepare landmarkCode = " + prepare4 + ", prepare time landmarkDetect = " + (currentTimeMillis5 - currentTimeMillis4));
        if (prepare4 != 0) {
            return prepare4;
        }
        HiAILog.i(TAG, "detectFacesPrepare prepare time = " + (currentTimeMillis4 - currentTimeMillis));
        return 0;
    }

    /**
     * Sends a destination face (bestTakeFace) and a source face (bestTakeFace1) to the engine's
     * "faceSwap3D" operation with their bitmaps, segmentation bitmaps and landmark sets. The
     * swapped bitmap goes into imageResult and the returned transform handles go onto the source
     * face.
     */
    private int faceSwap(BestTakeFace bestTakeFace, BestTakeFace bestTakeFace1, BestTakeSwapBean bestTakeSwapBean, ImageResult imageResult) {
        int i;
        HiAILog.i(TAG, "faceSwap");
        PointF[] pointFArr = bestTakeFace.getMlFacePoints();
        Bitmap dstBitmap = bestTakeFace.getMlFaceBM();
        double dstFaceBlockArea = bestTakeFace.getMlFaceBlockArea();
        Bitmap dstFaceBlockMaskedBitmap = bestTakeFace.getMlFaceMaskedBM();
        PointF[] pointFArr2 = bestTakeFace1.getMlFacePoints();
        Bitmap srcBitmap = bestTakeFace1.getMlFaceBM();
        double srcFaceBlockArea = bestTakeFace1.getMlFaceBlockArea();
        Bitmap srcFaceBlockMaskedBitmap = bestTakeFace1.getMlFaceMaskedBM();
        // If either side lacks a masked face bitmap, both sides switch to their plain face bitmaps
        // and both block areas become 0, so the engine always gets matching kinds of input for
        // source and destination.
        if (dstFaceBlockMaskedBitmap == null  || srcFaceBlockMaskedBitmap == null) {
            HiAILog.i(TAG, "faceSwap srcFaceBlockArea = 0");
            dstFaceBlockMaskedBitmap = dstBitmap;
            srcFaceBlockMaskedBitmap = srcBitmap;
            dstFaceBlockArea = 0.0d;
            srcFaceBlockArea = 0.0d;
        }
        Bundle param = this.mBestTakeConfiguration.getParam();

        PointF[] pointFArr3 = bestTakeFace.getInLandmarksRightEye();
        PointF[] pointFArr4 = bestTakeFace1.getInLandmarksRightEye();
        PointF[] pointFArr5 = bestTakeFace.getInLandmarksLeftEye();
        PointF[] pointFArr6 = bestTakeFace1.getInLandmarksLeftEye();
        PointF[] pointFArr7 = bestTakeFace.getInLandmarksAlign();
        PointF[] pointFArr8 = bestTakeFace1.getInLandmarksAlign();
        PointF[] pointFArr9 = bestTakeFace.getInLandmarksOnFace();
        PointF[] pointFArr10 = bestTakeFace1.getInLandmarksOnFace();

        param.putString("type", "faceSwap3D");
        param.putParcelable("srcFaceBlockMaskedBitmap", srcFaceBlockMaskedBitmap);
        param.putParcelable("dstFaceBlockMaskedBitmap", dstFaceBlockMaskedBitmap);
        param.putParcelable("srcBitmap", srcBitmap);
        param.putParcelable("dstBitmap", dstBitmap);
        param.putParcelable("dstMlFaceBMSeg", bestTakeFace.getMlFaceBMSeg());
        param.putParcelable("srcMlFaceBMSeg", bestTakeFace1.getMlFaceBMSeg());

        param.putParcelableArray("dstLandmarkAlign", pointFArr7);
        param.putParcelableArray("srcLandmarkAlign", pointFArr8);

        param.putParcelableArray("dstLandmarkOnFace", pointFArr9);
        param.putParcelableArray("srcLandmarkOnFace", pointFArr10);

        param.putParcelableArray("dstLandmarkLeftEye", pointFArr5);
        param.putParcelableArray("srcLandmarkLeftEye", pointFArr6);
        param.putParcelableArray("dstLandmarkRightEye", pointFArr3);
        param.putParcelableArray("srcLandmarkRightEye", pointFArr4);

        param.putParcelableArray("srcLandmarkPoints", pointFArr2);
        param.putParcelableArray("dstLandmarkPoints", pointFArr);
        param.putDouble("srcFaceBlockArea", srcFaceBlockArea);
        param.putDouble("dstFaceBlockArea", dstFaceBlockArea);
        Bundle outputBundle = new Bundle();
        int detect = detect(param, outputBundle);
        HiAILog.i(TAG, "detect faceSwap3D code = " + detect);
        if (detect != 0) {
            return detect;
        }
        // The bitmap is stored even when the mats check below fails, so imageResult can hold a
        // bitmap while the method returns 101.
        Bundle bundle = outputBundle.getBundle("resultBundle");
        Bitmap bitmapResult = (Bitmap) bundle.getParcelable("bitmap_output");
        long[] mats = bundle.getLongArray("mats");
        bestTakeFace1.setMats(mats);
        imageResult.setBitmap(bitmapResult);
        // A successful swap must return exactly two handles; anything else, including a missing
        // array, turns a 0 from the engine into 101.
        if (mats == null || mats.length != 2) {
            HiAILog.i(TAG, "faceSwap mats = null");
            i = 101;
        } else {
            i = detect;
        }
        return i;
    }

    /**
     * Crops an enlarged region around the detected face and records its bounds in a new swap bean
     * on the face. For example, a face at left 100, top 80, size 200x200 in a 1000x800 bitmap
     * gives x = max(0, 100+100-150) = 50, y = 30, and a 300x300 crop, stored as x 50..350 and y
     * 30..330.
     */
    private void getFace(Bitmap bitmap, BestTakeFace bestTakeFace) {
        Face face = bestTakeFace.getFace();
        HiAILog.i(TAG, "getFace");

        BoundingBox faceRect = face.getFaceRect();
        float left = faceRect.getLeft();
        float top = faceRect.getTop();
        float width = faceRect.getWidth();
        float height = faceRect.getHeight();
        // Clamping at 0 keeps the crop inside the bitmap at the left and top edges. The crop then
        // is no longer centred on the face.
        float max = Math.max(0.0f, left + (width / 2.0f) - ((this.enlargedScaleX * width) / 2.0f));
        float max2 = Math.max(0.0f, top + (height / 2.0f) - ((height * this.enlargedScaleUp) / 2.0f));
        // Width and height are capped at the space left to the right and bottom edges, so
        // createBitmap gets a region inside the bitmap.
        float min = Math.min(this.enlargedScaleX * width, ((float) bitmap.getWidth()) - max);
        float min2 = Math.min(this.enlargedScaleY * height, ((float) bitmap.getHeight()) - max2);
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, (int) max, (int) max2, (int) min, (int) min2);

        BestTakeSwapBean bestTakeSwapBean = new BestTakeSwapBean();
        // Bounds are stored as left, right, top, bottom, all truncated to int the same way as the
        // crop itself.
        bestTakeSwapBean.setEnlarged(createBitmap, (int) max, (int) max + (int) min, (int) max2, (int) max2 + (int) min2);

        bestTakeFace.setBestTakeSwapBean(bestTakeSwapBean);
    }

    /**
     * Detects all faces in one image and appends one BestTakeFace per face to faceList, each with
     * its enlarged crop from getFace. It returns 200 for null arguments, or the first failing
     * prepare or engine code.
     */
    public int detectFace(BestTakeVisionImage bestTakeVisionImage, List<BestTakeFace> faceList) {
        HiAILog.i(TAG, "detectFace");
        if (bestTakeVisionImage == null || faceList == null) {
            HiAILog.e(TAG, "detectFace null");
            return 200;
        }
        int prepare = prepare();
        if (prepare != 0) {
            HiAILog.e(TAG, "detectFace prepare = " + prepare);
            return prepare;
        }
        // A temporary face detector is prepared alongside the engine and released right after the
        // engine request.
        FaceDetector faceDetector = new FaceDetector(getContext());
        faceDetector.setConfiguration(new FaceDetectConfiguration.Builder()
                .setProcessMode(1)
                .build());
        int prepare2 = faceDetector.prepare();
        if (prepare2 != 0) {
            HiAILog.e(TAG, "detectFace facePrepare = " + prepare2);
            return prepare2;
        }
        Bundle param = this.mBestTakeConfiguration.getParam();
        param.putString("type", "detectFace");
        param.putParcelable("bitmap_input", bestTakeVisionImage.getBitmap());
        Bundle outputBundle = new Bundle();
        int detect = detect(param, outputBundle);
        HiAILog.i(TAG, "detectFaceCode code = " + detect);
        faceDetector.release();
        if (detect != 0) {
            return detect;
        }
        Bundle bundle = outputBundle.getBundle("resultBundle");
        Gson gson = new Gson();
        String string = bundle.getString("faces");
        Type type = new TypeToken<List<Face>>() {
        }.getType();
        // The engine returns faces as JSON under "faces", parsed with Gson into Face objects. A
        // null parse result is treated as no faces: faceList stays as it was and 0 is returned.
        List list2 = (List) gson.fromJson(string, type);
        if (list2 == null) {
            HiAILog.e(TAG, "detectFace face = 0");
            return 0;
        }
        ArrayList arrayList = new ArrayList(list2);
        HiAILog.i(TAG, "detectFace faceList size = " + arrayList.size());
        for (int i = 0; i < arrayList.size(); i++) {
            Face face = (Face) arrayList.get(i);
            BestTakeFace bestTakeFace = new BestTakeFace();
            // Every face from this image gets the same bitmap hash code, URL and the same full
            // face list, which detectFaces later reads back from the first entry.
            bestTakeFace.setHashCode(bestTakeVisionImage.getBitmap().hashCode());
            bestTakeFace.setFace(face);
            bestTakeFace.setFaceList(arrayList);
            bestTakeFace.setUrl(bestTakeVisionImage.getUrl());
            faceList.add(bestTakeFace);
            // The face is added to faceList before its crop is computed, so a failing crop leaves
            // it in the list without a swap bean.
            getFace(bestTakeVisionImage.getBitmap(), bestTakeFace);
        }
        return 0;
    }

    /**
     * Matches the target image's faces against every candidate image and adds the engine's matches
     * to gens. faceList must be the non-empty output of detectFace, because only its first entry's
     * shared face list is sent.
     */
    public int detectFaces(BestTakeVisionImage bestTakeVisionImage, List<BestTakeFace> faceList, List<BestTakeVisionImage> candidates, List<BestTakeFace> gens) {
        HiAILog.i(TAG, "detectFaces");
        if (bestTakeVisionImage == null || faceList == null || faceList.size() == 0) {
            HiAILog.e(TAG, "detectFaces face null");
            return 200;
        }
        if (candidates == null || candidates.size() == 0 || gens == null) {
            HiAILog.e(TAG, "detectFaces null");
            return 200;
        }
        int detectFacesPrepare = detectFacesPrepare();
        if (detectFacesPrepare != 0) {
            return detectFacesPrepare;
        }
        // Candidate bitmaps and URLs go into parallel arrays, so index i in "bitmap_input" and
        // "urlArray" refers to the same candidate.
        Bitmap[] bitmapArr = new Bitmap[candidates.size()];
        String[] strArr = new String[candidates.size()];

        for (int i = 0; i < candidates.size(); i++) {
            bitmapArr[i] = candidates.get(i).getBitmap();
            strArr[i] = candidates.get(i).getUrl();
        }

        Bundle param = this.mBestTakeConfiguration.getParam();
        param.putString("type", "detectFaces");
        param.putString("faceList", new Gson().toJson(faceList.get(0).getFaceList()));
        param.putParcelable("dstVisionImage", bestTakeVisionImage.getBitmap());
        param.putParcelableArray("bitmap_input", bitmapArr);
        param.putStringArray("urlArray", strArr);
        Bundle outputBundle = new Bundle();

        int detect = detect(param, outputBundle);
        HiAILog.i(TAG, "detectFacesCode code = " + detect);
        if (detect != 0) {
            return detect;
        }
        // The result Bundle is turned into BestTakeFace objects tagged with the target image's URL
        // and appended to gens.
        BestTakeFace.bundleToBestTakeFaceList(bestTakeVisionImage.getUrl(), gens, outputBundle.getBundle("resultBundle"));
        return 0;
    }

    /**
     * Swaps one candidate face into the original face's place and records the outcome on the
     * candidate. It runs only when the candidate's replace status is 1; any other status returns
     * 200 without calling the engine.
     */
    public int detectGen(BestTakeFace faceOriginal, BestTakeFace faceCandidate) {
        int i;
        long currentTimeMillis = System.currentTimeMillis();
        HiAILog.i(TAG, "detectGen");
        if (faceOriginal == null || faceCandidate == null) {
            HiAILog.i(TAG, "detectGen null");
            return 200;
        }
        int prepare = prepare();
        HiAILog.e(TAG, "detectGen prepare = " + prepare);
        if (prepare != 0) {
            return prepare;
        }
        if (faceCandidate.getReplaceStatus() == 1) {
            BestTakeSwapBean bestTakeSwapBean = faceOriginal.getBestTakeSwapBean();
            faceCandidate.getBestTakeSwapBean();
            ImageResult imageResult = new ImageResult();
            // The swap result code becomes the candidate's new replace status, so a successful
            // swap sets it to 0. That is the status detectUpdate requires, and a second detectGen
            // on the same candidate is refused until the status is set back to 1.
            i = faceSwap(faceOriginal, faceCandidate, bestTakeSwapBean, imageResult);
            faceCandidate.setReplaceBitmap(imageResult.getBitmap());
            faceCandidate.setReplaceStatus(i);
        } else {
            HiAILog.i(TAG, "detectGen status = " + faceCandidate.getReplaceStatus());
            return 200;
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append("BestTake time detectGen time = ");
        sb.append(currentTimeMillis2 - currentTimeMillis);
        sb.append(",  ");
        // The log marks whether the candidate was flagged as a head swap or a face swap.
        sb.append(faceCandidate.isHeadSwap() ? "换头" : "换脸");
        HiAILog.i(TAG, sb.toString());
        return i;
    }

    /**
     * Rebuilds the target picture from pairs of faces: each key of gens is a target face and its
     * value is the candidate face to use. Candidate bitmaps are sent with their URLs. It returns
     * 200 for null or empty inputs, and on success puts the engine's output bitmap in imageResult.
     */
    public int detectUpdateOri(BestTakeVisionImage dstVisionImage, Map<BestTakeFace, BestTakeFace> gens, Map<String, BestTakeVisionImage> candidates, ImageResult imageResult) {
        Bundle outputBundle;
        long currentTimeMillis = System.currentTimeMillis();
        HiAILog.i(TAG, "detectUpdateOriNew");
        if (dstVisionImage == null || imageResult == null) {
            HiAILog.i(TAG, "detectUpdateOriNew null");
            return 200;
        }
        if (gens == null || gens.size() == 0 || candidates == null || candidates.size() == 0) {
            HiAILog.i(TAG, "detectUpdateOriNew 2 null");
            return 200;
        }
        Bundle param = this.mBestTakeConfiguration.getParam();
        param.putString("type", "detectUpdateOri");
        param.putParcelable("bitmap_input", dstVisionImage.getBitmap());

        Set<String> set = candidates.keySet();
        // URLs and bitmaps come from one pass over the same key array, so "urlList" and "bitmaps"
        // stay index-aligned.
        String[] strArr = set.toArray(new String[0]);
        param.putStringArray("urlList", strArr);
        Bitmap[] bitmapArr = new Bitmap[strArr.length];
        for (int i = 0; i < strArr.length; i++) {
            bitmapArr[i] = candidates.get(strArr[i]).getBitmap();
        }
        param.putParcelableArray("bitmaps", bitmapArr);

        Set<BestTakeFace> keySet2 = gens.keySet();
        List<BestTakeFace> arrayList = new ArrayList<>();
        List<BestTakeFace> arrayList2 = new ArrayList<>();
        // Keys and their mapped values are appended in step, so entry i of dstBundle and entry i
        // of srcBundle form one target and candidate pair.
        Iterator<BestTakeFace> it = keySet2.iterator();
        while (it.hasNext()) {
            BestTakeFace bestTakeFace = it.next();
            arrayList.add(bestTakeFace);
            arrayList2.add(gens.get(bestTakeFace));
        }
        Bundle dstBundle = new Bundle();
        BestTakeFace.bestTakeFaceListToBundle(arrayList, dstBundle);
        Bundle srcBundle = new Bundle();
        BestTakeFace.bestTakeFaceListToBundle(arrayList2, srcBundle);
        param.putBundle("dstBundle", dstBundle);
        param.putBundle("srcBundle", srcBundle);

        outputBundle = new Bundle();
        int detect = detect(param, outputBundle);
        HiAILog.i(TAG, "detect detectUpdate code = " + detect);
        if (detect != 0) {
            return detect;
        }
        imageResult.setBitmap((Bitmap) outputBundle.getBundle("resultBundle").getParcelable("bitmap_output"));
        HiAILog.i(TAG, "BestTake time detectUpdate time = " + (System.currentTimeMillis() - currentTimeMillis));
        return detect;
    }

    /**
     * Pastes each swapped face bitmap back into the target image at its recorded box and returns
     * the composed bitmap in imageResult. It returns 200 if any argument is null or the list is
     * empty.
     */
    public int detectUpdate(VisionImage dstImage, List<BestTakeFace> dsts, ImageResult imageResult) {
        long currentTimeMillis = System.currentTimeMillis();
        HiAILog.i(TAG, "detectUpdate");
        if (dstImage == null || dsts == null || dsts.size() == 0 || imageResult == null) {
            HiAILog.i(TAG, "detectUpdate null");
            return 200;
        }
        int prepare = prepare();
        if (prepare != 0) {
            HiAILog.e(TAG, "detectUpdateOri prepare = " + prepare);
            return prepare;
        }
        // Four ints per face in the order left, right, top, bottom, so face i occupies slots i*4
        // to i*4+3. For three faces, face 2 uses slots 8 to 11.
        int[] faceBoxes = new int[(dsts.size() * 4)];
        Bitmap[] replaceBitmaps = new Bitmap[dsts.size()];
        for (int i = 0; i < dsts.size(); i++) {
            BestTakeFace bestTakeFace = dsts.get(i);
            // Only faces whose replace status is 0, which detectGen sets on a successful swap, are
            // sent. For any other face the box stays all zeros and its bitmap slot stays null,
            // while the arrays keep their size.
            if (bestTakeFace.getReplaceStatus() != 0) {
                HiAILog.e(TAG, "detectUpdateOri src index = " + i);
            } else {
                int[] boundingBox = {bestTakeFace.getLeftX(), bestTakeFace.getRightX(), bestTakeFace.getTopY(), bestTakeFace.getBottomY()};
                int i2 = i * 4;
                System.arraycopy(boundingBox, 0, faceBoxes, i2, 4);
                replaceBitmaps[i] = bestTakeFace.getReplaceBitmap();
            }
        }
        Bundle param = this.mBestTakeConfiguration.getParam();
        param.putString("type", "detectUpdate");
        param.putParcelable("bitmap_input", dstImage.getBitmap());
        param.putParcelableArray("replaceBitmaps", replaceBitmaps);
        param.putIntArray("faceBoxes", faceBoxes);

        Bundle outputBundle = new Bundle();
        int detect = detect(param, outputBundle);
        HiAILog.i(TAG, "detect detectUpdate code = " + detect);
        if (detect != 0) {
            return detect;
        }
        imageResult.setBitmap((Bitmap) outputBundle.getBundle("resultBundle").getParcelable("bitmap_output"));
        HiAILog.i(TAG, "BestTake time detectUpdate time = " + (System.currentTimeMillis() - currentTimeMillis));
        return detect;
    }

    /**
     * Returns the summed resource size from the cache, querying first when the cached status isn't
     * 1. It returns -1 when the status is still not 1 afterwards.
     */
    public int getResSize() {
        HiAILog.i(TAG, "getResSize");
        if (1 != mQueryResInfoResultCode) {
            queryResInfoTask();
        }
        return mQueryResInfoResultCode != 1 ? -1 : mResSize;
    }

    /**
     * Copies the cached resource URLs into the caller's list after clearing it, querying first
     * when the cached status isn't 1. It returns 500 when no resource service is available, -1 for
     * a null list or no URLs, and otherwise 1.
     */
    public int getModel(List<String> list) {
        HiAILog.i(TAG, "best getModel in");
        int queryResInfoTask = mQueryResInfoResultCode != 1 ? queryResInfoTask() : 0; /*查询模型信息*/
        if (queryResInfoTask == 500) {
            return queryResInfoTask;
        } else {
            if (list == null) {
                HiAILog.i(TAG, "best getModel input contentPaths == null");
                return -1;
            } else {
                list.clear();
                list.addAll(mResUrl);
                HiAILog.i(TAG, "best getModel end");
                return list.size() == 0 ? -1 : 1;
            }
        }
    }

    /**
     * Starts an asynchronous download of the resource group and returns 0 as soon as the request
     * is handed over, not when it finishes. Progress is forwarded to cb, and the final result goes
     * through updateModelOnResult before cb sees it.
     */
    public int updateModel(final IGetResPackageCallback cb) {
        HiAILog.i(TAG, "best updateModel in");
        List<ResPackageLoadRequest> linkedList = new ArrayList<>();
        ResPackageLoadRequest reqInfo = new ResPackageLoadRequest();
        reqInfo.setResId(CVENGINE_IDS_BESTTAKE);
        reqInfo.setDomain("CvEngine");
        linkedList.add(reqInfo);

        try {
            IResPackageCore iResPackageCore = getResPackageCoreService();
            if (iResPackageCore == null) {
                HiAILog.i(TAG, "best updateModel iResPackageCore == null ");
                return 500;
            }
            // The status is marked -500 before the request so isFirstDownload reports a download
            // in progress until updateModelOnResult overwrites it.
            mQueryResInfoResultCode = -500;
            iResPackageCore.getResPackage(linkedList, getContext().getPackageName(), new IGetResPackageCallback.Stub() {
                @Override
                public void onProgress(int i) throws RemoteException {
                    HiAILog.e(BestTakeDetector.TAG, "best updateModel onProgress i == " + i);
                    cb.onProgress(i);
                }

                @Override
                public void onResult(int i, List<ResPackageGetResult> list) throws RemoteException {
                    BestTakeDetector.this.updateModelOnResult(cb, i, list);
                }
            });
            return 0;
        } catch (RemoteException e2) {
            HiAILog.e(TAG, "best updateModel e:" + e2.getLocalizedMessage());
            // A failed request resets the status to 0 so later calls query again instead of
            // waiting on a download that never started.
            mQueryResInfoResultCode = 0;
            return -1;
        }
    }

    /**
     * Returns -500 while a download is in flight, 500 or -500 passed through from a query, -1 when
     * the status isn't 1, and otherwise 1 if the package isn't loaded yet or 0 if it is.
     */
    public int isFirstDownload() {
        HiAILog.i(TAG, "best isFirstDownload");
        if (mQueryResInfoResultCode == NETWORK_DOWNLOADING) {
            HiAILog.i(TAG, "best isFirstDownload mQueryResInfoResultCode = " + mQueryResInfoResultCode);
            return -500;
        }
        int i = 0;
        int queryResInfoTask;
        // A status of 1 with a known network type (0 or more) reuses the cache. Otherwise the
        // network type is read again and the package is queried.
        if (mQueryResInfoResultCode == 1 && mNetWorkType >= 0) {
            queryResInfoTask = 0;
        } else {
            mNetWorkType = NetworkUtil.getNetworkType(getContext());
            queryResInfoTask = queryResInfoTask();
        }
        if (queryResInfoTask == 500 || queryResInfoTask == NETWORK_DOWNLOADING) {
            return queryResInfoTask;
        }
        if (mQueryResInfoResultCode != 1) {
            return -1;
        }
        if (!mIsAlreadyDownload) {
            i = 1;
        }
        return i;
    }

    /**
     * Returns 500 when no resource service is available, -1 when the cached status isn't 1, 1 when
     * the package isn't the newest, and 0 when it is.
     */
    public int isNeedUpdateModel() {
        HiAILog.i(TAG, "best isNeedUpdateModel in");
        int queryResInfoTask = mQueryResInfoResultCode != 1 ? queryResInfoTask() : 0; /*查询模型信息*/
        if (queryResInfoTask == 500) {
            return queryResInfoTask;
        } else {
            HiAILog.i(TAG, "best isNeedUpdateModel end");
            if (mQueryResInfoResultCode != 1) {
                return -1;
            }
            if (!mIsNewestModel) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Asks for a single plugin identified by this detector's API ID.
     */
    @Override
    public List<PluginRequest> getPluginRequest() {
        PluginRequest req = new PluginRequest(getAPIID());
        List<PluginRequest> pluginRequestList = new ArrayList<>();
        pluginRequestList.add(req);
        return pluginRequestList;
    }

    /**
     * Builds the engine callback for one detect call. Every outcome writes the shared result slot
     * and then hands the lock and condition to signal so the waiting detect can resume. onInfo
     * only logs and doesn't signal.
     */
    private IHiAIVisionCallback callback(final Lock callbackLock, final Bundle outputBundle, final Condition condition, final int[] resultCodeArr) {
        return new IHiAIVisionCallback.Stub() {
            @Override // com.huawei.hiai.vision.common.IHiAIVisionCallback
            public void onError(int errorCode) throws RemoteException {
                HiAILog.d(BestTakeDetector.TAG, "BestTakeGenDetector onError");
                resultCodeArr[0] = errorCode;
                BestTakeDetector.this.signal(callbackLock, condition);
            }

            @Override // com.huawei.hiai.vision.common.IHiAIVisionCallback
            public void onResult(Bundle result) throws RemoteException {
                HiAILog.d(BestTakeDetector.TAG, "BestTakeGenDetector onResult");
                // A null result Bundle is reported as 101 and nothing is stored under
                // "resultBundle".
                if (result == null) {
                    resultCodeArr[0] = 101;
                    BestTakeDetector.this.signal(callbackLock, condition);
                    return;
                }
                outputBundle.putBundle("resultBundle", result);
                resultCodeArr[0] = 0;
                BestTakeDetector.this.signal(callbackLock, condition);
            }

            @Override // com.huawei.hiai.vision.common.IHiAIVisionCallback
            public void onInfo(Bundle result) throws RemoteException {
                HiAILog.d(BestTakeDetector.TAG, "BestTakeGenDetector onInfo");
            }
        };
    }

    /**
     * Stores the download outcome in the shared cache and then forwards it to the caller's
     * callback. An empty or null result list resets the status to 0 and the size to 0.
     */
    private void updateModelOnResult(IGetResPackageCallback cb, int resultCode, List<ResPackageGetResult> resPackageGetResults) throws RemoteException {
        HiAILog.i(TAG, "best updateModelOnResult onResult");
        mQueryResInfoResultCode = resultCode;
        mResSize = 0;
        if (resPackageGetResults == null || resPackageGetResults.size() == 0) {
            mQueryResInfoResultCode = 0;
            cb.onResult(resultCode, resPackageGetResults);
            HiAILog.e(TAG, "best updateModelOnResult results == null");
            return;
        }
        // Every returned package marks the model as newest and already downloaded. Its URLs are
        // appended only if not already cached, and its size is added, so results of 1200 and 800
        // give a total of 2000.
        for (ResPackageGetResult resPackageGetResult : resPackageGetResults) {
            HiAILog.i(TAG, "best updateModelOnResult resultCode:" + resultCode);
            mIsNewestModel = true;
            mIsAlreadyDownload = true;
            for (String url : resPackageGetResult.getResUrl()) {
                if (!mResUrl.contains(url)) {
                    mResUrl.add(url);
                }
            }
            mResSize = ((int) resPackageGetResult.getResSize()) + mResSize;
        }
        cb.onResult(resultCode, resPackageGetResults);
    }

    /**
     * Queries the service for the resource group's current state. It returns 500 with no service
     * and -1 on a remote failure, leaving the cache untouched in both cases. An empty answer
     * resets the status and size and returns 101.
     */
    private int queryResInfoTask() {
        List<ResPackageLoadRequest> resLists = new ArrayList<>();
        ResPackageLoadRequest reqInfo = new ResPackageLoadRequest();
        reqInfo.setResId(CVENGINE_IDS_BESTTAKE);
        reqInfo.setDomain("CvEngine");
        resLists.add(reqInfo);
        String packageName = getContext().getPackageName();
        HiAILog.i(TAG, "best resPackageInfos packageName = " + packageName);

        List<ResPackageInfo> resPackageInfos;
        try {
            IResPackageCore iResPackageCore = getResPackageCoreService();
            if (iResPackageCore == null) {
                HiAILog.i(TAG, "best resLists iResPackageCore == null ");
                return 500;
            }
            resPackageInfos = iResPackageCore.queryResInfo(resLists, packageName);
            if (resPackageInfos == null || resPackageInfos.size() == 0) {
                HiAILog.e(TAG, "best resLists == null");
                mQueryResInfoResultCode = 0;
                mResSize = 0;
                return 101;
            }
            // The cache is cleared before setRespackageInfoMsg refills it, so URLs from an earlier
            // query don't build up.
            mResSize = 0;
            mResUrl.clear();
            mIsAlreadyDownload = false;
            mIsNewestModel = false;
            return setRespackageInfoMsg(resPackageInfos);
        } catch (RemoteException e2) {
            HiAILog.e(TAG, "best queryResInfoTask e:" + e2.getLocalizedMessage());
            return -1;
        }
    }

    /**
     * Folds the package infos into the cache and returns the last entry's result code. Sizes are
     * added only for entries with code 1, and the newest flag stays true only if every entry has
     * code 1 and reports "true". For entries of size 10 newest "true" and size 5 newest "false",
     * both code 1, the size is 15, the flag is false and 1 is returned.
     */
    private int setRespackageInfoMsg(List<ResPackageInfo> resPackageInfos) {
        int resultCode = 1;
        boolean isNewest = true;
        for (ResPackageInfo resPackageInfo : resPackageInfos) {
            resultCode = resPackageInfo.getResultCode();
            if (1 != resultCode) {
                HiAILog.e(TAG, "queryResInfoTask ResultCode() == " + resPackageInfo.getResultCode());
                mResSize += 0;
                isNewest = false;
            } else {
                mResSize = ((int) resPackageInfo.getResSize()) + mResSize;
                if (isNewest && Boolean.parseBoolean(resPackageInfo.getIsNewest())) {
                    isNewest = true;
                } else {
                    isNewest = false;
                }
                HiAILog.i(TAG, "queryResInfoTask mResSize:" + mResSize + ", " + isNewest);
            }
            // The status becomes 1 whenever an entry carries URLs, even if its code wasn't 1.
            // Otherwise it takes that entry's code, so the last entry decides the final status.
            if (resPackageInfo.getResUrl() != null) {
                mResUrl.addAll(resPackageInfo.getResUrl());
                mQueryResInfoResultCode = 1;
            } else {
                mQueryResInfoResultCode = resPackageInfo.getResultCode();
            }
            // Boolean.parseBoolean yields false for null or any text other than "true" ignoring
            // case. The loaded flag reflects only the last entry.
            mIsAlreadyDownload = Boolean.parseBoolean(resPackageInfo.getIsLoaded());
        }
        mIsNewestModel = isNewest;
        return resultCode;
    }

}
