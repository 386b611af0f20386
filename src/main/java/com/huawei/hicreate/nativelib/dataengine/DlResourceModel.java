/*
 * Holds one downloaded resource's record as a plain mutable object. Every field has a getter and a
 * setter that read or overwrite it directly, with no validation, copying or derived state. Numeric
 * fields start at zero, and importedId and the five data slots start as empty strings. The
 * remaining string fields stay null until a setter fills them, so readers should expect null from
 * those getters on a freshly built instance.
 */
package com.huawei.hicreate.nativelib.dataengine;

/**
 * 下载资源的数据模型
 */
public class DlResourceModel {
    /**
     * The four numeric fields with explicit initializers start at zero; contentType has no
     * initializer but, as an int field, also starts at zero.
     */
    private long createTime = 0L;

    private long totalSize = 0L;

    private int downloadStatus = 0;

    private int payType = 0;

    private int contentType;

    /**
     * userId through coverUrl have no initializer, so their getters return null until the matching
     * setter runs.
     */
    private String userId;

    private String contentId;

    private String id;

    private String fileSha;

    private String savePath;

    private String resourceId;

    private String name;

    private String coverUrl;

    /**
     * importedId defaults to an empty string rather than null, so getImportedId returns "" on a
     * new instance.
     */
    private String importedId = "";

    /**
     * data1 to data5 are generic string slots with no meaning fixed in this class; each starts
     * empty and its setter stores whatever it receives, including null.
     */
    private String data1 = "";

    private String data2 = "";

    private String data3 = "";

    private String data4 = "";

    private String data5 = "";

    public String getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * 获取data1
     *
     * @return DlResourceModel.data1
     *
     */
    public String getData1() {
        return data1;
    }

    /**
     * 获取data2
     *
     * @return DlResourceModel.data2
     *
     */
    public String getData2() {
        return data2;
    }

    /**
     * 获取data3
     *
     * @return DlResourceModel.data3
     *
     */
    public String getData3() {
        return data3;
    }

    /**
     * 获取data4
     *
     * @return DlResourceModel.data4
     *
     */
    public String getData4() {
        return data4;
    }

    /**
     * 获取data5
     *
     * @return DlResourceModel.data5
     *
     */
    public String getData5() {
        return data5;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public String getFileSha() {
        return fileSha;
    }

    public String getId() {
        return id;
    }

    /**
     * 功能描述 : 获取资源模型的导入id.
     *
     * @return 导入Id.
     */
    public String getImportedId() {
        return importedId;
    }

    public String getName() {
        return name;
    }

    public int getPayType() {
        return payType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getSavePath() {
        return savePath;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getUserId() {
        return userId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * 设置data1
     *
     * @param data1 data1的值
     */
    public void setData1(String data1) {
        this.data1 = data1;
    }

    /**
     * 设置data2
     *
     * @param data2 data2的值
     */
    public void setData2(String data2) {
        this.data2 = data2;
    }

    /**
     * 设置data3
     *
     * @param data3 data3的值
     */
    public void setData3(String data3) {
        this.data3 = data3;
    }

    /**
     * 设置data4
     *
     * @param data4 data4的值
     */
    public void setData4(String data4) {
        this.data4 = data4;
    }

    /**
     * 设置data5
     *
     * @param data5 data5的值
     */
    public void setData5(String data5) {
        this.data5 = data5;
    }

    /**
     * downloadStatus and payType take any int; this class defines no allowed values for them.
     */
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setFileSha(String fileSha) {
        this.fileSha = fileSha;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 功能描述 : 设置导入id.
     *
     * @param id 导入id
     */
    public void setImportedId(String id) {
        // The parameter is called id but only importedId is written; the record's own id field is
        // set separately through setId.
        this.importedId = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setTotalSize(long totalSize) {
        // totalSize is stored as given, with no range check.
        this.totalSize = totalSize;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
