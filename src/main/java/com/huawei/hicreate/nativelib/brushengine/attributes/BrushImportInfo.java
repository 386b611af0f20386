/*
 * Carries the parameters of one brush import: the source file URI, the target library ids, the
 * source type and the brush type, together with a request id and a type string. The full
 * constructor sets the first five; requestId and type are set only through their setters.
 */
package com.huawei.hicreate.nativelib.brushengine.attributes;

import com.huawei.hicreate.nativelib.brushengine.constants.BrushConstants;

/**
 * 描述导入笔刷信息的类。
 *
 */
public class BrushImportInfo {
    private String type;

    private String requestId;

    private BrushConstants.BrushType brushType;

    private String fileUri;

    private String libraryId;

    private String fluidLibraryId;

    // 导入的笔刷来源
    private int sourceType = 2;

    /**
     * 获取导入的笔刷类型。
     *
     * @return BrushConstants.BrushType
     */
    public BrushConstants.BrushType getBrushType() {
        return brushType;
    }

    public String getFileUri() {
        return fileUri;
    }

    public String getFluidLibraryId() {
        return fluidLibraryId;
    }

    public String getLibraryId() {
        return libraryId;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getType() {
        return type;
    }

    public void setBrushType(BrushConstants.BrushType brushType) {
        this.brushType = brushType;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * new BrushImportInfo。
     *
     * @param fileUri 导入笔刷的文件路径
     * @param libraryId  笔刷库Id
     * @param fluidLibraryId  产品笔刷库id
     * @param sourceType 导入的笔刷来源
     * @param brushType  导入的笔刷类型
     */
    public BrushImportInfo(String fileUri, String libraryId, String fluidLibraryId, int sourceType,
            BrushConstants.BrushType brushType) {
        // type and requestId are not constructor arguments, so they stay null until setType and
        // setRequestId are called.
        super();
        this.fileUri = fileUri;
        this.libraryId = libraryId;
        this.fluidLibraryId = fluidLibraryId;
        this.sourceType = sourceType;
        this.brushType = brushType;
    }

    /**
     * Leaves sourceType at its field default of 2 and the other fields null.
     */
    public BrushImportInfo() {}
}
