package com.huawei.hicreate.nativelib.dataengine;

/**
 * Canvas data model.
 *
 */
public class CanvasModel {
    /**
     * Fields start non-null, so getters and toString yield null only after a setter stores null.
     * isValid relies on id starting as the empty string.
     */
    private String id = "";

    private String name = "";

    private String rate = "";

    private int dpi = 0;

    private int orientation = 0;

    /**
     * Times start at 0; nothing in this class sets them automatically.
     */
    private long createTime = 0;

    private long modifyTime = 0;

    private int pixelWidth = 0;

    private int pixelHeight = 0;

    /**
     * Physical sizes are floats, in cm per their getters; pixel sizes are separate ints and
     * nothing here keeps the two consistent.
     */
    private float physicalWidth = 0;

    private float physicalHeight = 0;

    /**
     * Video and background visibility default to true, so an unset model enables both.
     */
    private boolean isVideoEnable = true;

    private boolean isBackgroundVisible = true;

    /**
     * Kept as a string and never parsed in this class.
     */
    private String backgroundColor = "0xffffffff";

    /**
     * Read and written through getColorId and setColorId; the name colorProfile shows up only here
     * and in toString.
     */
    private String colorProfile = "";

    private String paperId = "";

    private String dataVersion = "";

    private int syncStatus = 1;

    private String guid = "";

    private String unstructUuid = "";

    /**
     * data1 to data5 carry no rule here; they are printed by toString and otherwise only passed
     * through accessors.
     */
    private String data1 = "";

    private String data2 = "";

    private String data3 = "";

    private String data4 = "";

    private String data5 = "";

    /**
     * Method for return string value of the class.
     * @return string value.
     */
    @Override
    public String toString() {
        // Prints every field; isBackgroundVisible appears under the label backgroundVisible.
        // Fields set to null print as null.
        return "id = " + id + ", name = " + name + ", pixelWidth = " + pixelWidth + ", pixelHeight = " + pixelHeight
                + ", physicalWidth = " + physicalWidth + ", physicalHeight = " + physicalHeight + ", createTime = "
                + createTime + ", modifyTime = " + modifyTime + ", rate = " + rate + ", dpi = " + dpi
                + ", backgroundVisible = " + isBackgroundVisible + ", backgroundColor = " + backgroundColor
                + ", colorProfile = " + colorProfile + ", paperId = " + paperId + ", orientation = " + orientation
                + ", isVideoEnable = " + isVideoEnable + ", dataVersion = " + dataVersion + ", syncStatus = "
                + syncStatus + ", guid = " + guid + ", unstructUuid = " + unstructUuid + ", data1 = " + data1
                + ", data2 = " + data2 + ", data3 = " + data3 + ", data4 = " + data4 + ", data5 = " + data5;
    }

    /**
     * Get the background color.
     *
     * @return Background color information
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     *Method to get whether the background of the canvas is visible.
     * @return Whether the background of the canvas is visible. The value true indicates that the canvas is visible, and the value false indicates that the canvas is invisible.
     */
    public boolean getBackgroundVisible() {
        return isBackgroundVisible;
    }

    /**
     *Method to get the color assignment Id file.
     * @return Color assignment Id file.
     */
    public String getColorId() {
        // Returns colorProfile; there is no separate color id field.
        return colorProfile;
    }

    /**
     *Obtain file creation time.
     * @return UTC time
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * Obtain the first standby field.
     * @return data1 Character data
     */
    public String getData1() {
        return data1;
    }

    /**
     * Obtain the data2 value.
     * @return Character data
     */
    public String getData2() {
        return data2;
    }

    /**
     * Obtain the data3 value.
     * @return Character data
     */
    public String getData3() {
        return data3;
    }

    /**
     * Obtain the value of data4.
     * @return Character data
     */
    public String getData4() {
        return data4;
    }

    /**
     * Retrieve the data5.
     * @return Character data
     */
    public String getData5() {
        return data5;
    }

    /**
     * Obtain the dataVersion information.
     *
     * @return dataVersion information.
     */
    public String getDataVersion() {
        return dataVersion;
    }

    /**
     * Obtain the canvas dpi information.
     * @return CANVAS DPI information.
     */
    public int getDpi() {
        return dpi;
    }

    /**
     * Obtain the guid.
     * @return Guid.
     */
    public String getGuid() {
        return guid;
    }

    /**
     * Method to obtain the ID of a canvas.
     * @return Canvas ID.
     */
    public String getId() {
        return id;
    }

    /**
     * Obtain the last modification time of the canvas.
     * @return UTC time
     */
    public long getModifyTime() {
        return modifyTime;
    }

    /**
     * Method to obtain the canvas name.
     *
     * @return Canvas name.
     */
    public String getName() {
        return name;
    }

    /**
     * Method of obtaining the canvas direction (vertical/horizontal).
     * @return Orientation of the canvas.
     */
    public int getOrientation() {
        return orientation;
    }

    /**
     * Obtain the paper id.
     * @return paperId.
     */
    public String getPaperId() {
        return paperId;
    }

    /**
     * Obtains the physical height of the canvas (in cm).
     * @return Physical height of the canvas.
     */
    public float getPhysicalHeight() {
        return physicalHeight;
    }

    /**
     * Obtain the physical width of the canvas, in cm.
     * @return The physical width of the canvas, unit: cm
     */
    public float getPhysicalWidth() {
        return physicalWidth;
    }

    /**
     * Obtain the pixel height of the canvas.
     * @return Pixel height of the canvas.
     */
    public int getPixelHeight() {
        return pixelHeight;
    }

    /**
     * Obtain the pixel width of the canvas.
     * @return Pixel width of the canvas.
     */
    public int getPixelWidth() {
        return pixelWidth;
    }

    /**
     * Obtain the canvas ratio information.
     * @return The ratio of the canvas.
     */
    public String getRate() {
        return rate;
    }

    /**
     * Obtain the sync status, such as new, deleted.
     * @return Sync status ID
     */
    public int getSyncStatus() {
        return syncStatus;
    }

    /**
     * Obtain the unstructUuid.
     * @return unstructUuid
     */
    public String getUnstructUuid() {
        return unstructUuid;
    }

    /**
     * Method to obtain whether a canvas allows timelapse.
     * @return Whether a canvas allows timelapse.
     */
    public boolean getVideoEnable() {
        return isVideoEnable;
    }

    /**
     * Check whether the canvas data is valid, i.e. has a non-empty id.
     *
     * @return whether the canvas data is valid.
     */
    public boolean isValid() {
        // Only the exact empty string is invalid. A null id stored through setId counts as valid,
        // because "".equals(null) is false.
        return !"".equals(id);
    }

    /**
     * 设置背景颜色.
     * @param backgroundColor 背景颜色
     */
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * 设置画布的背景是否可见
     */
    public void setBackgroundVisible(boolean isBackgroundVisible) {
        this.isBackgroundVisible = isBackgroundVisible;
    }

    /**
     * Setters store values as given, with no checks; this one writes colorProfile.
     */
    public void setColorId(String colorProfile) {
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

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Storing an empty id makes isValid return false again.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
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

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public void setUnstructUuid(String unstructUuid) {
        this.unstructUuid = unstructUuid;
    }

    public void setVideoEnable(boolean isVideoEnable) {
        this.isVideoEnable = isVideoEnable;
    }
}
