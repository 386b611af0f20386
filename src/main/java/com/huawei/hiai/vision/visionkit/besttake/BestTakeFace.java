/*
 * Holds what is known about one detected face (landmarks, crops, masks, geometry, status flags),
 * plus two child lists: alternative candidates for the same face and rejected ones. The static
 * methods move a list of these objects through an Android Bundle. bestTakeFaceListToBundle writes
 * one nested bundle per face under the keys "0", "1", ..., with "dstFaceTotal" as the count, and
 * bundleToBestTakeFaceList reads that layout back. Both sides share key names and an index rule:
 * slot 0 of each candidate list is the face itself, so the writer skips it and the reader restores
 * it by self-insertion. Only fields with a bundle key survive the round trip.
 */
package com.huawei.hiai.vision.visionkit.besttake;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.visionkit.face.Face;
import com.huawei.hiai.vision.visionkit.face.FaceFeature;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：Parameter aggregation class in Algorithmic Pipeline<br>
 *
 */

public class BestTakeFace {
    /**
     * Log tag used by bundleToBestTakeFaceList when the face count or a face bundle does not
     * match.
     */
    private static final String TAG = "BestTakeFace";

    private Face face;

    /**
     * faceScale, faceListScale, faceFeature, hashCode and box have no bundle key, so a face
     * rebuilt from a bundle has null or 0 here.
     */
    private Face faceScale;

    private List<Face> faceList;

    private List<Face> faceListScale;

    private FaceFeature faceFeature;

    private double mlFaceBlockArea;

    private int hashCode;

    private int[] box;

    private int[] mlFaceShape;

    private PointF[] mlFacePoints;

    private PointF[] inLandmarksRightEye;

    private PointF[] inLandmarksLeftEye;

    private PointF[] inLandmarksAlign;

    private PointF[] inLandmarksOnFace;

    private Bitmap mlFaceBM;

    private Bitmap mlFaceMaskedBM;

    private Bitmap mlFaceBMSeg;

    /**
     * Written and restored as a raw long array under "mats"; the values pass through unchanged.
     */
    private long[] mats;

    /**
     * Not written to the bundle, so rebuilt faces have null here.
     */
    private Bitmap replaceBitmap;

    /**
     * Defaults to 1.0 and is not written to the bundle, so a rebuilt face always has 1.0.
     */
    private float updateScale = 1.0f;

    /**
     * Filled from the "url" entry, but bundleToBestTakeFaceList overwrites it for top-level faces
     * whenever its destBitmapUrl argument is non-empty.
     */
    private String url;

    /**
     * leftX, rightX, topY and bottomY are set only when reading a bundle; the writer computes them
     * only for candidates that have a parent face, so other faces read them back as 0.
     */
    private int leftX;

    private int rightX;

    private int topY;

    private int bottomY;

    /**
     * The rotation angles have no bundle key and read as 0 after a rebuild.
     */
    private float rotationAngleX;

    private float rotationAngleY;

    private float rotationAngleZ;

    /**
     * Must be non-null before bestTakeFaceToBundle is called with this face, because its
     * enlarged-region fields are read with no check.
     */
    private BestTakeSwapBean bestTakeSwapBean;

    /**
     * Candidate faces for this face. After bundleToBestTakeFaceList, index 0 is this object itself
     * and index 1 onward holds the alternatives; bestTakeFaceListToBundle relies on this by
     * skipping index 0.
     */
    private List<BestTakeFace> bestTakeFaceList = new ArrayList<>();

    /**
     * Rejected faces; unlike the candidate list, every entry from index 0 is serialized.
     */
    private List<BestTakeFace> rejectFaceList = new ArrayList<>();

    /**
     * selectIndex, replaceStatus, isHeadSwap and faceLandmarkStatus are not written to the bundle,
     * so rebuilt faces keep their defaults (0, 1, false, 1).
     */
    private int selectIndex = 0;

    private int replaceStatus = 1;

    /**
     * Unlike the neighbouring status fields, this value is carried through the bundle under
     * "rejectStatus".
     */
    private int rejectStatus = 0;

    private boolean isHeadSwap = false;

    private int faceLandmarkStatus = 1;

    public Face getFace() {
        return face;
    }

    public void setFace(Face face) {
        this.face = face;
    }

    public Face getFaceScale() {
        return faceScale;
    }

    public void setFaceScale(Face faceScale) {
        this.faceScale = faceScale;
    }

    public List<Face> getFaceList() {
        return faceList;
    }

    public void setFaceList(List<Face> faceList) {
        this.faceList = faceList;
    }

    public List<Face> getFaceListScale() {
        return faceListScale;
    }

    public void setFaceListScale(List<Face> faceListScale) {
        this.faceListScale = faceListScale;
    }

    public FaceFeature getFaceFeature() {
        return faceFeature;
    }

    public void setFaceFeature(FaceFeature faceFeature) {
        this.faceFeature = faceFeature;
    }

    public double getMlFaceBlockArea() {
        return mlFaceBlockArea;
    }

    public void setMlFaceBlockArea(double mlFaceBlockArea) {
        this.mlFaceBlockArea = mlFaceBlockArea;
    }

    public int getHashCode() {
        return hashCode;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public int[] getBox() {
        return box;
    }

    public void setBox(int[] box) {
        this.box = box;
    }

    public int[] getMlFaceShape() {
        return mlFaceShape;
    }

    public void setMlFaceShape(int[] mlFaceShape) {
        this.mlFaceShape = mlFaceShape;
    }

    public PointF[] getMlFacePoints() {
        return mlFacePoints;
    }

    public void setMlFacePoints(PointF[] mlFacePoints) {
        this.mlFacePoints = mlFacePoints;
    }

    public PointF[] getInLandmarksRightEye() {
        return inLandmarksRightEye;
    }

    public void setInLandmarksRightEye(PointF[] inLandmarksRightEye) {
        this.inLandmarksRightEye = inLandmarksRightEye;
    }

    public PointF[] getInLandmarksLeftEye() {
        return inLandmarksLeftEye;
    }

    public void setInLandmarksLeftEye(PointF[] inLandmarksLeftEye) {
        this.inLandmarksLeftEye = inLandmarksLeftEye;
    }

    public PointF[] getInLandmarksAlign() {
        return inLandmarksAlign;
    }

    public void setInLandmarksAlign(PointF[] inLandmarksAlign) {
        this.inLandmarksAlign = inLandmarksAlign;
    }

    public PointF[] getInLandmarksOnFace() {
        return inLandmarksOnFace;
    }

    public void setInLandmarksOnFace(PointF[] inLandmarksOnFace) {
        this.inLandmarksOnFace = inLandmarksOnFace;
    }

    public Bitmap getMlFaceBM() {
        return mlFaceBM;
    }

    public void setMlFaceBM(Bitmap mlFaceBM) {
        this.mlFaceBM = mlFaceBM;
    }

    public Bitmap getMlFaceMaskedBM() {
        return mlFaceMaskedBM;
    }

    public void setMlFaceMaskedBM(Bitmap mlFaceMaskedBM) {
        this.mlFaceMaskedBM = mlFaceMaskedBM;
    }

    public Bitmap getMlFaceBMSeg() {
        return mlFaceBMSeg;
    }

    public void setMlFaceBMSeg(Bitmap mlFaceBMSeg) {
        this.mlFaceBMSeg = mlFaceBMSeg;
    }

    public long[] getMats() {
        return mats;
    }

    public void setMats(long[] mats) {
        this.mats = mats;
    }

    public Bitmap getReplaceBitmap() {
        return replaceBitmap;
    }

    public void setReplaceBitmap(Bitmap replaceBitmap) {
        this.replaceBitmap = replaceBitmap;
    }

    public float getUpdateScale() {
        return updateScale;
    }

    public void setUpdateScale(float updateScale) {
        this.updateScale = updateScale;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLeftX() {
        return leftX;
    }

    public void setLeftX(int leftX) {
        this.leftX = leftX;
    }

    public int getRightX() {
        return rightX;
    }

    public void setRightX(int rightX) {
        this.rightX = rightX;
    }

    public int getTopY() {
        return topY;
    }

    public void setTopY(int topY) {
        this.topY = topY;
    }

    public int getBottomY() {
        return bottomY;
    }

    public void setBottomY(int bottomY) {
        this.bottomY = bottomY;
    }

    public float getRotationAngleX() {
        return rotationAngleX;
    }

    public void setRotationAngleX(float rotationAngleX) {
        this.rotationAngleX = rotationAngleX;
    }

    public float getRotationAngleY() {
        return rotationAngleY;
    }

    public void setRotationAngleY(float rotationAngleY) {
        this.rotationAngleY = rotationAngleY;
    }

    public float getRotationAngleZ() {
        return rotationAngleZ;
    }

    public void setRotationAngleZ(float rotationAngleZ) {
        this.rotationAngleZ = rotationAngleZ;
    }

    public BestTakeSwapBean getBestTakeSwapBean() {
        return bestTakeSwapBean;
    }

    public void setBestTakeSwapBean(BestTakeSwapBean bestTakeSwapBean) {
        this.bestTakeSwapBean = bestTakeSwapBean;
    }

    /**
     * Returns the live list, so additions made through the result change this face's candidates.
     */
    public List<BestTakeFace> getBestTakeFaceList() {
        return bestTakeFaceList;
    }

    /**
     * Appends with no duplicate check; bundleToBestTakeFaceList uses it to place the face itself
     * at index 0.
     */
    public void putBestTakeFace(BestTakeFace bestTakeFace) {
        this.bestTakeFaceList.add(bestTakeFace);
    }

    public List<BestTakeFace> getRejectFaceList() {
        return rejectFaceList;
    }

    public void putRejectTakeFace(BestTakeFace bestTakeFace) {
        this.rejectFaceList.add(bestTakeFace);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public int getReplaceStatus() {
        return replaceStatus;
    }

    public void setReplaceStatus(int replaceStatus) {
        this.replaceStatus = replaceStatus;
    }

    public int getRejectStatus() {
        return rejectStatus;
    }

    public void setRejectStatus(int rejectStatus) {
        this.rejectStatus = rejectStatus;
    }

    public boolean isHeadSwap() {
        return isHeadSwap;
    }

    public void setHeadSwap(boolean headSwap) {
        isHeadSwap = headSwap;
    }

    public int getFaceLandmarkStatus() {
        return faceLandmarkStatus;
    }

    public void setFaceLandmarkStatus(int faceLandmarkStatus) {
        this.faceLandmarkStatus = faceLandmarkStatus;
    }

    /**
     * Writes each face of the list into bestTakeFaceListBundle under its index, then adds
     * "dstFaceTotal". Each face bundle carries a nested "successList" and "rejectList". The target
     * bundle is filled in place, and an empty list yields only "dstFaceTotal" = 0.
     */
    public static void bestTakeFaceListToBundle(List<BestTakeFace> bestTakeFaceList, Bundle bestTakeFaceListBundle) {
        for (int i = 0; i < bestTakeFaceList.size(); i++) {
            BestTakeFace bestTakeFace = bestTakeFaceList.get(i);
            // Top-level faces get no parent, so no leftX, rightX, topY or bottomY entries are
            // written for them.
            Bundle bestTakeFaceBundle = bestTakeFaceToBundle(null, bestTakeFace);
            List<BestTakeFace> successBestTakeFaceList = bestTakeFace.getBestTakeFaceList();
            Bundle successBundle = new Bundle();
            // The stored size counts index 0 even though that entry is not written; the reader
            // also loops from 1 to size-1, so a list of 3 stores size 3 and the keys "1" and "2".
            successBundle.putInt("successListSize", successBestTakeFaceList.size());
            for (int j = 1; j < successBestTakeFaceList.size(); j++) {
                // Candidates pass this face as parent, so bestTakeFaceToBundle places their box in
                // the parent's coordinates.
                Bundle successFaceBundle = bestTakeFaceToBundle(bestTakeFace, successBestTakeFaceList.get(j));
                successBundle.putBundle(String.valueOf(j), successFaceBundle);
            }
            bestTakeFaceBundle.putBundle("successList", successBundle);
            List<BestTakeFace> rejectBestTakeFaceList = bestTakeFace.getRejectFaceList();
            Bundle rejectBundle = new Bundle();
            rejectBundle.putInt("rejectListSize", rejectBestTakeFaceList.size());
            // Rejected faces are written from index 0 and have no parent.
            for (int j = 0; j < rejectBestTakeFaceList.size(); j++) {
                Bundle successFaceBundle = bestTakeFaceToBundle(null, rejectBestTakeFaceList.get(j));
                rejectBundle.putBundle(String.valueOf(j), successFaceBundle);
            }
            bestTakeFaceBundle.putBundle("rejectList", rejectBundle);
            bestTakeFaceListBundle.putBundle(String.valueOf(i), bestTakeFaceBundle);
        }
        bestTakeFaceListBundle.putInt("dstFaceTotal", bestTakeFaceList.size());
    }

    /**
     * Copies the transferable fields of bestTakeFace into a new bundle. Bitmaps and point arrays
     * go in as Parcelables; Face and List<Face> go in as Gson JSON strings.
     * bestTakeFace.getBestTakeSwapBean() must be non-null.
     */
    public static Bundle bestTakeFaceToBundle(BestTakeFace originFace, BestTakeFace bestTakeFace) {
        Bundle bestTakeFaceBundle = new Bundle();

        bestTakeFaceBundle.putIntArray("shapeBox", bestTakeFace.getMlFaceShape());
        bestTakeFaceBundle.putParcelableArray("landmarkPoints", bestTakeFace.getMlFacePoints());
        bestTakeFaceBundle.putParcelableArray("landmarksRightEye", bestTakeFace.getInLandmarksRightEye());
        bestTakeFaceBundle.putParcelableArray("landmarksLeftEye", bestTakeFace.getInLandmarksLeftEye());
        bestTakeFaceBundle.putParcelableArray("landmarksAlign", bestTakeFace.getInLandmarksAlign());
        bestTakeFaceBundle.putParcelableArray("landmarksOnFace", bestTakeFace.getInLandmarksOnFace());
        bestTakeFaceBundle.putParcelable("mlFaceBitmap", bestTakeFace.getMlFaceBM());
        bestTakeFaceBundle.putParcelable("mlFaceSegBitmap", bestTakeFace.getMlFaceBMSeg());
        bestTakeFaceBundle.putDouble("faceBlockArea", bestTakeFace.getMlFaceBlockArea());
        bestTakeFaceBundle.putString("url", bestTakeFace.getUrl());
        bestTakeFaceBundle.putParcelable("faceBlockMaskedBitmap", bestTakeFace.getMlFaceMaskedBM());
        bestTakeFaceBundle.putParcelable("enlargedFace", bestTakeFace.getBestTakeSwapBean().getEnlargedFace());
        bestTakeFaceBundle.putInt("enlargedFaceXL", bestTakeFace.getBestTakeSwapBean().getEnlargedXL());
        bestTakeFaceBundle.putInt("enlargedFaceXR", bestTakeFace.getBestTakeSwapBean().getEnlargedXR());
        bestTakeFaceBundle.putInt("enlargedFaceYL", bestTakeFace.getBestTakeSwapBean().getEnlargedYL());
        bestTakeFaceBundle.putInt("enlargedFaceYR", bestTakeFace.getBestTakeSwapBean().getEnlargedYR());
        bestTakeFaceBundle.putInt("width", bestTakeFace.getBestTakeSwapBean().getWidth());
        bestTakeFaceBundle.putInt("height", bestTakeFace.getBestTakeSwapBean().getHeight());
        bestTakeFaceBundle.putInt("rejectStatus", bestTakeFace.getRejectStatus());

        // A null face becomes the JSON string "null", which the reader turns back into null.
        bestTakeFaceBundle.putString("face", new Gson().toJson(bestTakeFace.getFace()));
        bestTakeFaceBundle.putString("faceList", new Gson().toJson(bestTakeFace.getFaceList()));

        bestTakeFaceBundle.putLongArray("mats", bestTakeFace.getMats());
        // With a parent, the absolute box is the parent's enlarged-region origin plus the parent's
        // shape box, with elements 0 and 1 as offsets and 2 and 3 as extents. For example,
        // enlargedXL 100, enlargedYL 200 and shape [20, 30, 50, 60] give leftX 120, rightX 170,
        // topY 230 and bottomY 290. The parent's shape is used, not the candidate's own, and it
        // needs at least four elements.
        if (originFace != null) {
            int[] originShapeBox = originFace.getMlFaceShape();
            bestTakeFaceBundle.putInt("leftX",
                originFace.getBestTakeSwapBean().getEnlargedXL() + originShapeBox[0]);
            bestTakeFaceBundle.putInt("rightX",
                originFace.getBestTakeSwapBean().getEnlargedXL() + originShapeBox[0] + originShapeBox[2]);
            bestTakeFaceBundle.putInt("topY",
                originFace.getBestTakeSwapBean().getEnlargedYL() + originShapeBox[1]);
            bestTakeFaceBundle.putInt("bottomY",
                originFace.getBestTakeSwapBean().getEnlargedYL() + originShapeBox[1] + originShapeBox[3]);
        }
        return bestTakeFaceBundle;
    }

    /**
     * Rebuilds a face from a bundle written by bestTakeFaceToBundle. Missing numeric keys read as
     * 0 and missing objects as null. Fields with no key keep their defaults, and the candidate and
     * reject lists start empty.
     */
    public static BestTakeFace bundleToBestTakeFace(Bundle bestTakeFaceBundle) {
        BestTakeFace bestTakeFace = new BestTakeFace();
        bestTakeFace.setMlFaceShape(bestTakeFaceBundle.getIntArray("shapeBox"));
        bestTakeFace.setMlFacePoints((PointF[]) bestTakeFaceBundle.getParcelableArray("landmarkPoints"));
        bestTakeFace.setMlFaceBM((Bitmap) bestTakeFaceBundle.getParcelable("mlFaceBitmap"));
        bestTakeFace.setMlFaceBMSeg((Bitmap) bestTakeFaceBundle.getParcelable("mlFaceSegBitmap"));
        bestTakeFace.setUrl(bestTakeFaceBundle.getString("url"));
        bestTakeFace.setMlFaceMaskedBM((Bitmap) bestTakeFaceBundle.getParcelable("faceBlockMaskedBitmap"));

        // A fresh swap bean is always attached, so the result can be passed straight back to
        // bestTakeFaceToBundle.
        BestTakeSwapBean bestTakeSwapBean = new BestTakeSwapBean();
        bestTakeSwapBean.setEnlargedFace((Bitmap) bestTakeFaceBundle.getParcelable("enlargedFace"));
        bestTakeSwapBean.setEnlargedXL(bestTakeFaceBundle.getInt("enlargedFaceXL"));
        bestTakeSwapBean.setEnlargedXR(bestTakeFaceBundle.getInt("enlargedFaceXR"));
        bestTakeSwapBean.setEnlargedYL(bestTakeFaceBundle.getInt("enlargedFaceYL"));
        bestTakeSwapBean.setEnlargedYR(bestTakeFaceBundle.getInt("enlargedFaceYR"));
        bestTakeSwapBean.setWidth(bestTakeFaceBundle.getInt("width"));
        bestTakeSwapBean.setHeight(bestTakeFaceBundle.getInt("height"));

        bestTakeFace.setBestTakeSwapBean(bestTakeSwapBean);

        bestTakeFace.setMlFaceBlockArea(bestTakeFaceBundle.getDouble("faceBlockArea"));
        bestTakeFace.setLeftX(bestTakeFaceBundle.getInt("leftX"));
        bestTakeFace.setRightX(bestTakeFaceBundle.getInt("rightX"));
        bestTakeFace.setTopY(bestTakeFaceBundle.getInt("topY"));
        bestTakeFace.setBottomY(bestTakeFaceBundle.getInt("bottomY"));
        bestTakeFace.setRejectStatus(bestTakeFaceBundle.getInt("rejectStatus"));

        String faceStr = bestTakeFaceBundle.getString("face");
        // Gson returns null for a null or "null" string, so a missing face stays null.
        bestTakeFace.setFace(new Gson().fromJson(faceStr, Face.class));
        String faceListStr = bestTakeFaceBundle.getString("faceList");
        // The anonymous TypeToken carries the generic List<Face> type, so the elements come back
        // as Face objects rather than generic maps.
        bestTakeFace.setFaceList(new Gson().fromJson(faceListStr, new TypeToken<List<Face>>() {
        }.getType()));

        bestTakeFace.setInLandmarksRightEye((PointF[]) bestTakeFaceBundle.getParcelableArray("landmarksRightEye"));
        bestTakeFace.setInLandmarksLeftEye((PointF[]) bestTakeFaceBundle.getParcelableArray("landmarksLeftEye"));
        bestTakeFace.setInLandmarksAlign((PointF[]) bestTakeFaceBundle.getParcelableArray("landmarksAlign"));
        bestTakeFace.setInLandmarksOnFace((PointF[]) bestTakeFaceBundle.getParcelableArray("landmarksOnFace"));
        bestTakeFace.setMats(bestTakeFaceBundle.getLongArray("mats"));

        return bestTakeFace;
    }

    /**
     * Reads a bundle built by bestTakeFaceListToBundle and appends the rebuilt faces to
     * bestTakeFaceList; entries already in the list stay.
     */
    public static void bundleToBestTakeFaceList(String destBitmapUrl, List<BestTakeFace> bestTakeFaceList,
        Bundle bestTakeFaceListBundle) {
        int dstFaceTotal = bestTakeFaceListBundle.getInt("dstFaceTotal");
        // A mismatch between the list's current size and the stored count is only logged; decoding
        // goes on using dstFaceTotal.
        if (bestTakeFaceList.size() != dstFaceTotal) {
            HiAILog.i(TAG, "detectFacesResult face size error");
        }
        for (int i = 0; i < dstFaceTotal; i++) {
            Bundle bestTakeFaceBundle = bestTakeFaceListBundle.getBundle(String.valueOf(i));
            // A missing index is skipped, so fewer than dstFaceTotal faces may be appended.
            if (bestTakeFaceBundle == null) {
                HiAILog.i(TAG, "detectFacesResult face size error");
                continue;
            }
            BestTakeFace bestTakeFace = bundleToBestTakeFace(bestTakeFaceBundle);
            // A non-empty destBitmapUrl replaces the url of the top-level face only; candidates
            // and rejects keep their serialized urls.
            if (!TextUtils.isEmpty(destBitmapUrl)) {
                bestTakeFace.setUrl(destBitmapUrl);
            }
            // Self-insertion fills the slot the writer skipped, so the candidate stored under key
            // j lands at list index j again.
            bestTakeFace.putBestTakeFace(bestTakeFace);
            bestTakeFaceList.add(bestTakeFace);

            Bundle successBundle = bestTakeFaceBundle.getBundle("successList");
            if (successBundle != null) {
                int successListSize = successBundle.getInt("successListSize");
                // Starts at 1 to match the writer; every key from "1" to size-1 is expected to be
                // present, since the nested bundle is passed on as read.
                for (int j = 1; j < successListSize; j++) {
                    Bundle successBestTakeFaceBundle = successBundle.getBundle(String.valueOf(j));
                    bestTakeFace.putBestTakeFace(bundleToBestTakeFace(successBestTakeFaceBundle));
                }
            }

            Bundle rejectBundle = bestTakeFaceBundle.getBundle("rejectList");
            if (rejectBundle != null) {
                int rejectListSize = rejectBundle.getInt("rejectListSize");
                // Rejects are read from index 0, matching the writer.
                for (int j = 0; j < rejectListSize; j++) {
                    Bundle rejectBestTakeFaceBundle = rejectBundle.getBundle(String.valueOf(j));
                    bestTakeFace.putRejectTakeFace(bundleToBestTakeFace(rejectBestTakeFaceBundle));
                }
            }
        }
    }
}
