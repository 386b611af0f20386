package com.huawei.hicreate.nativelib.dataengine;

/**
 * Model of one paper record belonging to a work. Fields start as empty strings rather than null,
 * so toString and isValid see null only if a setter stores one.
 */
public class PapersModel {
    /**
     * 纸张类型 0：水彩 1：油彩 2：水墨 3：丝帛
     */
    public enum PaperType {
        /**
         * water_colour.
         */
        WATER_COLOUR(0),

        /**
         * oil
         */
        OIL(1),

        /**
         * ink and wash.
         */
        INK_AND_WASH(2),

        /**
         * silk.
         */
        SILK(3);
        private final int mValue;

        /**
         * The model stores only the int code in paperType. Changing these numbers changes the
         * meaning of values that already exist.
         */
        PaperType(int value) {
            mValue = value;
        }

        /**
         * get value.
         *
         * @return int.
         */
        public int getValue() {
            return this.mValue;
        }
    }

    /**
     * 纸张平铺类型
     */
    public enum PaperStitchingType {
        /**
         * paper repeat.
         */
        PAPER_REPEAT(0);

        private final int mValue;

        /**
         * PAPER_REPEAT is the only value, and stitching holds its int code.
         */
        PaperStitchingType(int value) {
            mValue = value;
        }

        /**
         * get value.
         *
         * @return int.
         */
        public int getValue() {
            return mValue;
        }
    }

    // 唯一ID
    private String id = "";

    // 所属作品标识
    private String worksId = "";

    // 纸张id
    private String paperId = "";

    // 纸张名字
    private String paperName = "";

    // 纸张类型,先赋默认值
    private int paperType = PaperType.WATER_COLOUR.getValue();

    // 是否预置纸张
    private boolean isTemplate = false;

    // 纸张平铺类型
    private int stitching = PaperStitchingType.PAPER_REPEAT.getValue();

    // 纸张缩放值
    private int scale = 100;

    // json快照
    private String snapshot = "";

    // 背景块参数
    private String blockParams = "";

    // 数据版本
    private String dataVersion = "";

    // 数据同步状态
    private int syncStatus = 1;

    // 和云空间对应的guid
    private String guid = "";

    // 无结构化数据uuid
    private String unstructUuid = "";

    // 预置字段
    private String data1 = "";

    private String data2 = "";

    private String data3 = "";

    private String data4 = "";

    private String data5 = "";

    /**
     * 默认构造函数，分配一个唯一ID
     */
    public PapersModel() {
        // Only this constructor sets isTemplate to true, so it is the path for preset papers. The
        // worksId constructor leaves it false.
        id = DbHelper.createUuid();
        isTemplate = true;
    }

    /**
     * 构造函数
     *
     * @param worksId worksId
     */
    public PapersModel(String worksId) {
        // worksId is stored as given, null included. isTemplate keeps its default of false.
        id = DbHelper.createUuid();
        this.worksId = worksId;
    }

    private void dataToString(StringBuilder buffer) {
        buffer.append(", data1 = ");
        buffer.append(data1);
        buffer.append(", data2 = ");
        buffer.append(data2);
        buffer.append(", data3 = ");
        buffer.append(data3);
        buffer.append(", data4 = ");
        buffer.append(data4);
        buffer.append(", data5 = ");
        buffer.append(data5);
    }

    /**
     * PapersModel toString
     *
     * @return string
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        // snapshot is not part of this string. The five data fields come last through
        // dataToString.
        buffer.append("id = ");
        buffer.append(id);
        buffer.append(", worksId = ");
        buffer.append(worksId);
        buffer.append(", paperId = ");
        buffer.append(paperId);
        buffer.append(", name = ");
        buffer.append(paperName);
        buffer.append(", type = ");
        buffer.append(paperType);
        buffer.append(", stitching = ");
        buffer.append(stitching);
        buffer.append(", scale = ");
        buffer.append(scale);
        buffer.append(", blockParams = ");
        buffer.append(blockParams);
        buffer.append(", dataVersion = ");
        buffer.append(dataVersion);
        buffer.append(", syncStatus = ");
        buffer.append(syncStatus);
        buffer.append(", guid = ");
        buffer.append(guid);
        buffer.append(", unstructUuid = ");
        buffer.append(unstructUuid);
        dataToString(buffer);
        return buffer.toString();
    }

    /**
     * 是否有意义的数据
     *
     * @return true-有意义的
     */
    public boolean isValid() {
        // Only id is checked. A null id stored through setId counts as valid, because only ""
        // fails the test.
        return !"".equals(id);
    }

    public String getId() {
        return this.id;
    }

    /**
     * 设置 变量 id的值
     *
     * @param id 要修改的变量
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getWorksId() {
        return this.worksId;
    }

    /**
     * 设置 变量 worksId 的值
     *
     * @param worksId 要修改的变量
     */
    public void setWorksId(String worksId) {
        this.worksId = worksId;
    }

    public String getPaperId() {
        return this.paperId;
    }

    /**
     * 设置 变量 paperId 的值
     *
     * @param paperId 要修改的变量
     */
    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getPaperName() {
        return this.paperName;
    }

    /**
     * 设置 变量 paperName 的值
     *
     * @param paperName 要修改的变量
     */
    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public int getPaperType() {
        return this.paperType;
    }

    /**
     * 设置 变量 paperType 的值
     *
     * @param paperType 要修改的变量
     */
    public void setPaperType(int paperType) {
        // Any int is accepted. Nothing checks it against the PaperType codes.
        this.paperType = paperType;
    }

    public boolean getIsTemplate() {
        return this.isTemplate;
    }

    /**
     * 设置 变量 isTemplate 的值
     *
     * @param isTemplate 要修改的变量
     */
    public void setIsTemplate(boolean isTemplate) {
        this.isTemplate = isTemplate;
    }

    public int getStitching() {
        return this.stitching;
    }

    /**
     * 设置 变量 stitching 的值
     *
     * @param stitching 要修改的变量
     */
    public void setStitching(int stitching) {
        // Any int is accepted. Nothing checks it against PaperStitchingType.
        this.stitching = stitching;
    }

    public int getScale() {
        return this.scale;
    }

    /**
     * 设置 变量 scale 的值
     *
     * @param scale 要修改的变量
     */
    public void setScale(int scale) {
        // Defaults to 100. No range is enforced.
        this.scale = scale;
    }

    public String getPaperSnapshot() {
        return this.snapshot;
    }

    /**
     * 设置 变量 snapshot 的值
     *
     * @param snapshot 要修改的变量
     */
    public void setPaperSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public String getBlockParams() {
        return blockParams;
    }

    /**
     * 设置 变量 blockParams 的值
     *
     * @param blockParams 要修改的变量
     */
    public void setBlockParams(String blockParams) {
        this.blockParams = blockParams;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    /**
     * 设置 变量 dataVersion 的值
     *
     * @param dataVersion 要修改的变量
     */
    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    /**
     * 设置 变量 syncStatus 的值
     *
     * @param syncStatus 要修改的变量
     */
    public void setSyncStatus(int syncStatus) {
        // Defaults to 1. Any int is accepted.
        this.syncStatus = syncStatus;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * 设置 变量 guid 的值
     *
     * @param guid 要修改的变量
     */
    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getUnstructUuid() {
        return unstructUuid;
    }

    /**
     * 设置 变量 unstructUuid 的值
     *
     * @param unstructUuid 要修改的变量
     */
    public void setUnstructUuid(String unstructUuid) {
        this.unstructUuid = unstructUuid;
    }

    public String getData1() {
        return data1;
    }

    /**
     * 设置 变量 data1 的值
     *
     * @param data1 要修改的变量
     */
    public void setData1(String data1) {
        this.data1 = data1;
    }

    public String getData2() {
        return data2;
    }

    /**
     * 设置 变量 data2 的值
     *
     * @param data2 要修改的变量
     */
    public void setData2(String data2) {
        this.data2 = data2;
    }

    public String getData3() {
        return data3;
    }

    /**
     * 设置 变量 data3 的值
     *
     * @param data3 要修改的变量
     */
    public void setData3(String data3) {
        this.data3 = data3;
    }

    public String getData4() {
        return data4;
    }

    /**
     * 设置 变量 data4 的值
     *
     * @param data4 要修改的变量
     */
    public void setData4(String data4) {
        this.data4 = data4;
    }

    public String getData5() {
        return data5;
    }

    /**
     * 设置 变量 data5 的值
     *
     * @param data5 要修改的变量
     */
    public void setData5(String data5) {
        this.data5 = data5;
    }
}
