/*
 * Represents one folder row as a mutable object whose fields mirror the columns named by the
 * string constants at the top, with getters and setters that store values unchanged. The constants
 * give callers the exact column names, for example as keys in the field map passed to
 * FolderDao.updateAmend. Defaults are false, zero or empty strings, except syncStatus, which
 * starts at 1. isValid and toString both read the current field values directly.
 */
package com.huawei.hicreate.nativelib.dataengine;

/**
 * 创作王国画板数据库数据模型 文件夹模型
 */
public class FolderModel {
    /**
     * 表Folder对应的所有列名
     */
    public static final String ID = "id";

    /**
     * Each constant's text matches the name of the field it labels, e.g. PARENTFOLDER is
     * "parentFolder" for the parentFolder field.
     */
    public static final String NAME = "name";

    public static final String PARENTFOLDER = "parentFolder";

    public static final String CREATE_TIME = "createTime";

    public static final String MODIFY_TIME = "modifyTime";

    public static final String IS_FAVORITE = "isFavorite";

    public static final String DROP_TIME = "dropTime";

    public static final String IS_IN_RECYCLE_BIN = "isInRecycleBin";

    public static final String POSITION = "position";

    public static final String IS_TOP = "isTop";

    public static final String TYPE = "type";

    public static final String UNSTRUCT_UUID = "unstructUuid";

    public static final String GUID = "guid";

    /**
     * Its value is "dataVersion", matching the dataVersion field.
     */
    public static final String DATA_VERSIOIN = "dataVersion";

    public static final String SYNC_STATUS = "syncStatus";

    public static final String DATA_1 = "data1";

    public static final String DATA_2 = "data2";

    public static final String DATA_3 = "data3";

    public static final String DATA_4 = "data4";

    public static final String DATA_5 = "data5";

    /**
     * isFavorite, isInRecycleBin and isTop have column constants and are read through getFavorite,
     * getInRecycleBin and getTop.
     */
    private boolean isFavorite = false;

    private boolean isInRecycleBin = false;

    /**
     * isPreset has no column constant in the list above.
     */
    private boolean isPreset = false;

    private boolean isTop = false;

    private long createTime = 0L;

    private long dropTime = 0L;

    private long modifyTime = 0L;

    /**
     * position is a double and can hold fractional values such as 1.5.
     */
    private double position = 0.0;

    /**
     * syncStatus is the only field with a non-zero default, so a new instance reports 1.
     */
    private int syncStatus = 1;

    private int type = 0;

    private String data1 = "";

    private String data2 = "";

    private String data3 = "";

    private String data4 = "";

    private String data5 = "";

    private String dataVersion = "";

    private String guid = "";

    /**
     * id starts empty, so a new instance fails isValid until setId stores a non-empty value.
     */
    private String id = "";

    private String name = "";

    /**
     * parentFolder and the other string fields default to the empty string rather than null.
     */
    private String parentFolder = "";

    private String unstructUuid = "";

    public long getCreateTime() {
        return createTime;
    }

    /**
     * 获取数据1
     *
     * @return String 数据1
     */
    public String getData1() {
        return data1;
    }

    /**
     * 获取数据2
     *
     * @return String 数据2
     */
    public String getData2() {
        return data2;
    }

    /**
     * 获取数据3
     *
     * @return String 数据3
     */
    public String getData3() {
        return data3;
    }

    /**
     * 获取数据4
     *
     * @return String 数据4
     */
    public String getData4() {
        return data4;
    }

    /**
     * 获取数据5
     *
     * @return String 数据5
     */
    public String getData5() {
        return data5;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public long getDropTime() {
        return dropTime;
    }

    public boolean getFavorite() {
        return isFavorite;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * 获取文件夹id
     *
     * @return String ID
     */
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

    public String getParentFolder() {
        return parentFolder;
    }

    public double getPosition() {
        return position;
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

    /**
     * 判断是否为默认画板文件夹
     *
     * @return 是否为默认画板文件夹
     */
    public boolean isPreset() {
        // isPreset is the one boolean read through an is-prefixed accessor.
        return isPreset;
    }

    /**
     * 判断数据表中的数据是否有效
     *
     * @return 数据是否有效
     */
    public boolean isValid() {
        // The check calls equals on the literal, so only an id exactly equal to "" is invalid; a
        // null id stored through setId passes.
        return !"".equals(id);
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * 设置数据1
     *
     * @param data1 数据1
     */
    public void setData1(String data1) {
        this.data1 = data1;
    }

    /**
     * 设置数据2
     *
     * @param data2 数据2
     */
    public void setData2(String data2) {
        this.data2 = data2;
    }

    /**
     * 设置数据3
     *
     * @param data3 数据3
     */
    public void setData3(String data3) {
        this.data3 = data3;
    }

    /**
     * 设置数据4
     *
     * @param data4 数据4
     */
    public void setData4(String data4) {
        this.data4 = data4;
    }

    /**
     * 设置数据5
     *
     * @param data5 数据5
     */
    public void setData5(String data5) {
        this.data5 = data5;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public void setDropTime(long dropTime) {
        // dropTime is a long like createTime and modifyTime, stored as given with no unit
        // conversion.
        this.dropTime = dropTime;
    }

    /**
     * The parameter is named favorite, so the field is assigned without this; the same holds for
     * setInRecycleBin and setTop.
     */
    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * 设置数据ID
     *
     * @param id 数据ID
     */
    public void setId(String id) {
        // Setting id is what decides isValid for this row.
        this.id = id;
    }

    public void setInRecycleBin(boolean inRecycleBin) {
        isInRecycleBin = inRecycleBin;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentFolder(String parentFolder) {
        this.parentFolder = parentFolder;
    }

    public void setPosition(double position) {
        // Stored as given; no range or uniqueness check is made against other folders.
        this.position = position;
    }

    /**
     * 设置是否为默认画板文件夹
     *
     * @param isPreset 是否为默认画板文件夹
     */
    public void setPreset(boolean isPreset) {
        this.isPreset = isPreset;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setType(int type) {
        // type takes any int; this class defines no allowed values for it.
        this.type = type;
    }

    public void setUnstructUuid(String unstructUuid) {
        this.unstructUuid = unstructUuid;
    }

    @Override
    public String toString() {
        // Joins the fields in a fixed order with plain concatenation, so a null string prints as
        // null; isPreset is not included.
        return "id = " + id + ", name = " + name + ", parentFolder = " + parentFolder + ", createTime = " + createTime
                + ", modifyTime = " + modifyTime + ", isFavorite = " + isFavorite + ", dropTime = " + dropTime
                + ", isInRecycleBin = " + isInRecycleBin + ", position = " + position + ", isTop = " + isTop
                + ", type = " + type + ", dataVersion = " + dataVersion + ", guid = " + guid + ", syncStatus = "
                + syncStatus + ", unstructUuid = " + unstructUuid + ", data1 = " + data1 + ", data2 = " + data2
                + ", data3 = " + data3 + ", data4 = " + data4 + ", data5 = " + data5;
    }
}
