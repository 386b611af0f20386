/*
 * Lists the actions of the operation ring. Each carries a name string resource, an icon resource
 * and a report id. Report ids run from 0 to 4 in declaration order. LAYER_DETECTION holds 0 in
 * place of a name resource.
 */
package com.huawei.hicreate.app.workmanage.data;

import com.huawei.hicreate.R;

public enum OperationRingType {
    /** 颜色拾取 */
    COLOR_PICKER(R.string.preference_setting_coloring,R.drawable.ic_straw,0),
    
    /** 图层检测 */
    LAYER_DETECTION(0,R.drawable.ic_layer_detection,1),
    
    /** 复制 */
    COPY(R.string.public_copy, R.drawable.ic_public_copy,2),
    
    /** 剪切 */
    CUT(R.string.public_cut, R.drawable.ic_public_cut,3),
    
    /** 粘贴 */
    PASTE(R.string.public_paste, R.drawable.ic_public_paste,4);
    
    /** 名称资源 */
    private final int nameResourceId;
    
    /** 图标 */
    private final int imgResourceId;
    
    /** 上报id */
    private final int reportId;
    
    /**
     * The arguments follow the order name resource, icon resource, report id.
     */
    private OperationRingType(int nameResourceId, int imgResourceId, int reportId) {
        this.nameResourceId = nameResourceId;
        this.imgResourceId = imgResourceId;
        this.reportId = reportId;
    }

    /**
     * Returns the fixed id for the action, for example 3 for CUT.
     */
    public int getReportId() {
        return reportId;
    }

    public int getImgResourceId() {
        return imgResourceId;
    }
}
