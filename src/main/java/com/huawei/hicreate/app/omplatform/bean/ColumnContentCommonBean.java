/*
 * Holds summary fields of a column response, namely a total count, the column type and the column
 * id, as plain fields with getters and setters.
 * RequestQueryByColumnIdResultBean.ColumnContentListVo extends it, so these fields are read
 * alongside the content list.
 */
package com.huawei.hicreate.app.omplatform.bean;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

/**
 * column content common bean
 *
 */
@NotObfuscationPointCut
public class ColumnContentCommonBean {
    private int total;
    private int columnType;
    private String columnId;

    public String getColumnId() {
        return columnId;
    }

    public int getColumnType() {
        return columnType;
    }

    public int getTotal() {
        return total;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setColumnType(int columnType) {
        this.columnType = columnType;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
