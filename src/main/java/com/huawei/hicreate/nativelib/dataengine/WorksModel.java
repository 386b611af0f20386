/*
 * Holds one artwork record as plain mutable fields with getters and setters, plus a set of public
 * string keys named after those fields. The constructor gives every field a default and then seeds
 * the video flag from the shared common preferences, so creating an instance needs the application
 * context to be ready. getLayersNum works out a layer count from the comma-separated orderedLayers
 * string. isValid treats the record as usable once id is non-empty. toString joins most fields
 * into one "name = value" line and hands its last part to dataToString.
 */
package com.huawei.hicreate.nativelib.dataengine;

import android.text.TextUtils;

import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.data.sp.SpUtils;

public class WorksModel {
    /**
     * Public string keys, most of whose values repeat the matching field name. Inside this class
     * only SP_KEY_VIDEO_SWITCH is read, as the preference key in the constructor.
     */
    public static final String ACTIVE_LAYER = "activeLayer";

    public static final String ALONE_NOT_VISIBLE_LAYERS = "aloneInvisibleLayers";

    public static final String ALONE_VISIBLE_LAYER = "aloneVisibleLayer";

    public static final String AUTHOR_NAME = "authorName";

    public static final String BACKGROUND_COLOR = "backgroundColor";

    public static final String COLOR_PROFILE = "colorProfile";

    public static final String CREATE_TIME = "createTime";

    /**
     * Keys for the five free-form data strings, whose values are printed by dataToString rather
     * than by the main body of toString.
     */
    public static final String DATA_1 = "data1";

    public static final String DATA_2 = "data2";

    public static final String DATA_3 = "data3";

    public static final String DATA_4 = "data4";

    public static final String DATA_5 = "data5";

    public static final String DATA_VERSIOIN = "dataVersion";

    public static final String DPI = "dpi";

    public static final String DROP_TIME = "dropTime";

    public static final String FOLDER_ID = "folderId";

    public static final String GUID = "guid";
    public static final String ID = "id";
    /**
     * The value is "isBackgroundVisible", the same spelling as the field that getBackgroundHide
     * and setBackgroundHide read and write.
     */
    public static final String IS_BACKGROUND_HIDE = "isBackgroundVisible";

    public static final String IS_FAVORITE = "isFavorite";

    public static final String IS_FLIPPED_HORIZONTALLY = "isFlippedHorizontally";

    public static final String IS_FLIPPED_VERTICALLY = "isFlippedVertically";

    public static final String IS_IN_RECYCLE_BIN = "isInRecycleBin";

    public static final String IS_REFERENCE_ENABLE = "isReferenceEnable";

    public static final String IS_TOP = "isTop";

    public static final String IS_VIDEO_ENABLE = "isVideoEnable";
    public static final String MODIFY_TIME = "modifyTime";

    public static final String NAME = "name";

    public static final String ORDERED_LAYERS = "orderedLayers";

    public static final String ORIENTATION = "orientation";

    public static final String PHYSICAL_HEIGHT = "physicalHeight";

    public static final String PHYSICAL_WIDTH = "physicalWidth";
    public static final String PIXEL_HEIGHT = "pixelHeight";

    public static final String PIXEL_WIDTH = "pixelWidth";

    public static final String POSITION = "position";

    public static final String RATE = "rate";
    public static final String REFERENCE_IMAGE_URI = "referenceImageUri";

    public static final String REFERENCE_LAYER = "referenceLayer";

    public static final String REFERENCE_TYPE = "referenceType";
    public static final String SNAPSHOT_URI = "snapshotUri";

    public static final String SOURCE_TYPE = "sourceType";
    /**
     * Unlike the other keys, this one names a stored preference: the constructor looks it up in
     * the common preferences to seed isVideoEnable.
     */
    public static final String SP_KEY_VIDEO_SWITCH = "video_switch";
    public static final String STROKES_COUNT = "strokesCount";

    public static final String SYNC_STATUS = "syncStatus";

    public static final String TYPE = "type";

    public static final String UNSTRUCT_UUID = "unstructUuid";

    public static final String WORKS_TRACKING_TIME = "worksTrackingTime";

    private String activeLayer;
    private String aloneInvisibleLayers;
    private String aloneVisibleLayer;

    private String authorName;
    /**
     * Kept as text rather than a number. The constructor default is the string "0xffffffff", and
     * no parsing happens in this class.
     */
    private String backgroundColor;
    private String colorProfile;

    /**
     * Timestamps are longs that default to 0. This class never reads a clock, so they change only
     * through their setters.
     */
    private long createTime;
    private String data1;

    private String data2;
    private String data3;
    private String data4;

    private String data5;
    private String dataVersion;

    private int dpi;
    private long dropTime;

    private String folderId;
    private String guid;
    /**
     * Starts as the empty string, which isValid treats as an unset record.
     */
    private String id;
    /**
     * Apart from a true value loaded for the video preference, this is the only boolean the
     * constructor sets to true. It is exposed through getBackgroundHide and setBackgroundHide.
     */
    private boolean isBackgroundVisible;
    private boolean isFavorite;
    private boolean isFlippedHorizontally;
    private boolean isFlippedVertically;
    private boolean isInRecycleBin;
    /**
     * Set only through setPreset and read through isPreset. Unlike the other fields, it is left
     * out of toString.
     */
    private boolean isPreset;

    private boolean isReferenceEnable;
    private boolean isTop;
    private boolean isVideoEnable;

    private long modifyTime;
    private String name;
    /**
     * Comma-separated layer list. getLayersNum counts its entries, and a null or empty value means
     * zero layers.
     */
    private String orderedLayers;
    private int orientation;
    private float physicalHeight;

    /**
     * Physical size is a float and pixel size is an int. Both pairs start at 0, and nothing here
     * converts between them.
     */
    private float physicalWidth;
    private int pixelHeight;
    private int pixelWidth;
    private double position;
    private String rate;
    private String referenceImageUri;

    private String referenceLayer;
    private int referenceType;
    private String snapshotUri;
    private int sourceType;
    private int strokesCount;
    private int syncStatus;
    private int type;
    private String unstructUuid;
    private long worksTrackingTime;

    /**
     * Gives every field a value so that no String field starts as null. sourceType and syncStatus
     * default to 1, while the other numbers start at 0. isVideoEnable is first set to false and
     * then replaced by the final statement, so the stored preference decides its starting value.
     */
    public WorksModel() {
        id = "";
        name = "";
        createTime = 0L;
        modifyTime = 0L;
        pixelWidth = 0;
        pixelHeight = 0;
        physicalWidth = 0;
        physicalHeight = 0;
        rate = "";
        dpi = 0;
        orientation = 0;
        isReferenceEnable = false;
        referenceType = 0;
        referenceImageUri = "";
        referenceLayer = "";
        isFlippedHorizontally = false;
        isFlippedVertically = false;
        isVideoEnable = false;
        isBackgroundVisible = true;
        backgroundColor = "0xffffffff";
        activeLayer = "";
        snapshotUri = "";
        colorProfile = "";
        orderedLayers = "";
        isInRecycleBin = false;
        dropTime = 0L;
        folderId = "";
        isFavorite = false;
        authorName = "";
        strokesCount = 0;
        worksTrackingTime = 0L;
        position = 0D;
        isTop = false;
        sourceType = 1;
        dataVersion = "";
        syncStatus = 1;
        data1 = "";
        data2 = "";
        data3 = "";
        data4 = "";
        data5 = "";
        guid = "";
        unstructUuid = "";
        type = 0;
        isPreset = false;
        aloneVisibleLayer = "";
        aloneInvisibleLayers = "";
        // Reads the saved video switch through SpUtils, using AppGlobalContext's application, with
        // false as the default when the key was never stored. This runs on every construction, so
        // each new model reflects the current preference.
        isVideoEnable
                = SpUtils.getCommonPreferences(AppGlobalContext.getApplication()).getBoolean(SP_KEY_VIDEO_SWITCH, false);
    }

    /**
     * Appends the last part of toString: the five data fields, type and the two alone-layer
     * strings. Each entry begins with ", ", so this must run after the builder already holds at
     * least one entry.
     */
    private void dataToString(StringBuilder builder) {
        builder.append(", data1 = ");
        builder.append(data1);
        builder.append(", data2 = ");
        builder.append(data2);
        builder.append(", data3 = ");
        builder.append(data3);
        builder.append(", data4 = ");
        builder.append(data4);
        builder.append(", data5 = ");
        builder.append(data5);
        builder.append(", type = ");
        builder.append(type);
        builder.append(", aloneVisibleLayer = ");
        builder.append(aloneVisibleLayer);
        builder.append(", aloneInvisibleLayers = ");
        builder.append(aloneInvisibleLayers);
    }

    /**
     * Counts entries by splitting orderedLayers on commas, and TextUtils.isEmpty returns 0 for
     * both null and "". String.split drops trailing empty pieces but keeps leading ones. So
     * "a,b,c" gives 3, "a,b," gives 2, ",a" gives 2 and "," alone gives 0.
     */
    public int getLayersNum() {
        if (TextUtils.isEmpty(orderedLayers)) {
            return 0;
        } else {
            return orderedLayers.split(",").length;
        }
    }

    /**
     * Builds one line in field order, starting with "id = ". A null string prints as "null"
     * through StringBuilder.append. isPreset is never appended, and the last eight entries come
     * from dataToString.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("id = ");
        builder.append(id);
        builder.append(", name = ");
        builder.append(name);
        builder.append(", createTime = ");
        builder.append(createTime);
        builder.append(", modifyTime = ");
        builder.append(modifyTime);
        builder.append(", pixelWidth = ");
        builder.append(pixelWidth);
        builder.append(", pixelHeight = ");
        builder.append(pixelHeight);
        builder.append(", physicalWidth = ");
        builder.append(physicalWidth);
        builder.append(", physicalHeight = ");
        builder.append(physicalHeight);
        builder.append(", rate = ");
        builder.append(rate);
        builder.append(", dpi = ");
        builder.append(dpi);
        builder.append(", orientation = ");
        builder.append(orientation);
        builder.append(", isReferenceEnable = ");
        builder.append(isReferenceEnable);
        builder.append(", referenceType = ");
        builder.append(referenceType);
        builder.append(", referenceImageUri = ");
        builder.append(referenceImageUri);
        builder.append(", referenceLayer = ");
        builder.append(referenceLayer);
        builder.append(", isFlippedHorizontally = ");
        builder.append(isFlippedHorizontally);
        builder.append(", isFlippedVertically = ");
        builder.append(isFlippedVertically);
        builder.append(", isVideoEnable = ");
        builder.append(isVideoEnable);
        builder.append(", isBackgroundVisible = ");
        builder.append(isBackgroundVisible);
        builder.append(", backgroundColor = ");
        builder.append(backgroundColor);
        builder.append(", activeLayer = ");
        builder.append(activeLayer);
        builder.append(", snapshotUri = ");
        builder.append(snapshotUri);
        builder.append(", colorProfile = ");
        builder.append(colorProfile);
        builder.append(", orderedLayers = ");
        builder.append(orderedLayers);
        builder.append(", isInRecycleBin = ");
        builder.append(isInRecycleBin);
        builder.append(", dropTime = ");
        builder.append(dropTime);
        builder.append(", folderId = ");
        builder.append(folderId);
        builder.append(", isFavorite = ");
        builder.append(isFavorite);
        builder.append(", authorName = ");
        builder.append(authorName);
        builder.append(", strokesCount = ");
        builder.append(strokesCount);
        builder.append(", worksTrackingTime = ");
        builder.append(worksTrackingTime);
        builder.append(", position = ");
        builder.append(position);
        builder.append(", isTop = ");
        builder.append(isTop);
        builder.append(", sourceType = ");
        builder.append(sourceType);
        builder.append(", dataVersion = ");
        builder.append(dataVersion);
        builder.append(", syncStatus = ");
        builder.append(syncStatus);
        builder.append(", guid = ");
        builder.append(guid);
        builder.append(", unstructUuid = ");
        builder.append(unstructUuid);
        dataToString(builder);
        return builder.toString();
    }

    public String getActiveLayer() {
        return activeLayer;
    }

    public String getAloneInvisibleLayers() {
        return aloneInvisibleLayers;
    }

    public String getAloneVisibleLayer() {
        return aloneVisibleLayer;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Returns isBackgroundVisible unchanged, so a fresh model answers true here.
     */
    public boolean getBackgroundHide() {
        return isBackgroundVisible;
    }

    public String getColorProfile() {
        return colorProfile;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * data1 through data5 are plain strings that default to "", and this class imposes no format
     * on them.
     */
    public String getData1() {
        return data1;
    }

    public String getData2() {
        return data2;
    }

    public String getData3() {
        return data3;
    }

    public String getData4() {
        return data4;
    }

    public String getData5() {
        return data5;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public int getDpi() {
        return dpi;
    }

    public long getDropTime() {
        return dropTime;
    }

    public boolean getFavorite() {
        return isFavorite;
    }

    public boolean getFlippedHorizontally() {
        return isFlippedHorizontally;
    }

    public boolean getFlippedVertically() {
        return isFlippedVertically;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getGuid() {
        return guid;
    }

    public String getId() {
        return id;
    }

    public boolean getInRecycleBin() {
        return isInRecycleBin;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the raw comma-separated string; getLayersNum gives its entry count.
     */
    public String getOrderedLayers() {
        return orderedLayers;
    }

    public int getOrientation() {
        return orientation;
    }

    public float getPhysicalHeight() {
        return physicalHeight;
    }

    public float getPhysicalWidth() {
        return physicalWidth;
    }

    public int getPixelHeight() {
        return pixelHeight;
    }

    public int getPixelWidth() {
        return pixelWidth;
    }

    public double getPosition() {
        return position;
    }

    public String getRate() {
        return rate;
    }

    public boolean getReferenceEnable() {
        return isReferenceEnable;
    }

    public String getReferenceImageUri() {
        return referenceImageUri;
    }

    public String getReferenceLayer() {
        return referenceLayer;
    }

    public int getReferenceType() {
        return referenceType;
    }

    public String getSnapshotUri() {
        return snapshotUri;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getStrokesCount() {
        return strokesCount;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public boolean getTop() {
        return isTop;
    }

    public int getType() {
        return type;
    }

    public String getUnstructUuid() {
        return unstructUuid;
    }

    public boolean getVideoEnable() {
        return isVideoEnable;
    }

    public long getWorksTrackingTime() {
        return worksTrackingTime;
    }

    public boolean isPreset() {
        return isPreset;
    }

    /**
     * Rejects only the exact empty string, which is the constructor default. A fresh model is
     * therefore invalid until setId gets a non-empty id, and a blank id such as " " still passes.
     */
    public boolean isValid() {
        return !"".equals(id);
    }

    public void setActiveLayer(String activeLayer) {
        this.activeLayer = activeLayer;
    }

    public void setAloneInvisibleLayers(String aloneInvisibleLayers) {
        this.aloneInvisibleLayers = aloneInvisibleLayers;
    }

    public void setAloneVisibleLayer(String aloneVisibleLayer) {
        this.aloneVisibleLayer = aloneVisibleLayer;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Stores the argument in isBackgroundVisible with no inversion, so getBackgroundHide returns
     * exactly what was passed.
     */
    public void setBackgroundHide(boolean isBackgroundVisible) {
        this.isBackgroundVisible = isBackgroundVisible;
    }

    public void setColorProfile(String colorProfile) {
        this.colorProfile = colorProfile;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public void setData3(String data3) {
        this.data3 = data3;
    }

    public void setData4(String data4) {
        this.data4 = data4;
    }

    public void setData5(String data5) {
        this.data5 = data5;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public void setDropTime(long dropTime) {
        this.dropTime = dropTime;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setFlippedHorizontally(boolean isFlippedHorizontally) {
        this.isFlippedHorizontally = isFlippedHorizontally;
    }

    public void setFlippedVertically(boolean isFlippedVertically) {
        this.isFlippedVertically = isFlippedVertically;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Decides the result of isValid: passing "" marks the model invalid again.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets only the flag. dropTime is a separate field and does not change with it.
     */
    public void setInRecycleBin(boolean isInRecycleBin) {
        this.isInRecycleBin = isInRecycleBin;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Changes what getLayersNum reports. The value is stored without checking its comma format.
     */
    public void setOrderedLayers(String orderedLayers) {
        this.orderedLayers = orderedLayers;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setPhysicalHeight(float physicalHeight) {
        this.physicalHeight = physicalHeight;
    }

    public void setPhysicalWidth(float physicalWidth) {
        this.physicalWidth = physicalWidth;
    }

    public void setPixelHeight(int pixelHeight) {
        this.pixelHeight = pixelHeight;
    }

    public void setPixelWidth(int pixelWidth) {
        this.pixelWidth = pixelWidth;
    }

    public void setPosition(double position) {
        this.position = position;
    }

    public void setPreset(boolean isPreset) {
        this.isPreset = isPreset;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setReferenceEnable(boolean isReferenceEnable) {
        this.isReferenceEnable = isReferenceEnable;
    }

    public void setReferenceImageUri(String referenceImageUri) {
        this.referenceImageUri = referenceImageUri;
    }

    public void setReferenceLayer(String referenceLayer) {
        this.referenceLayer = referenceLayer;
    }

    public void setReferenceType(int referenceType) {
        this.referenceType = referenceType;
    }

    /**
     * Writes snapshotUri, the field that getSnapshotUri returns and toString prints.
     */
    public void setSnapshot(String snapshotUri) {
        this.snapshotUri = snapshotUri;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setStrokesCount(int strokesCount) {
        this.strokesCount = strokesCount;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnstructUuid(String unstructUuid) {
        this.unstructUuid = unstructUuid;
    }

    /**
     * Replaces the preference-seeded value for this instance only. Nothing here writes back to the
     * SP_KEY_VIDEO_SWITCH preference.
     */
    public void setVideoEnable(boolean isVideoEnable) {
        this.isVideoEnable = isVideoEnable;
    }

    /**
     * Like the other setters, it assigns without validation, so zero or negative values are kept
     * as given.
     */
    public void setWorksTrackingTime(long worksTrackingTime) {
        this.worksTrackingTime = worksTrackingTime;
    }
}
