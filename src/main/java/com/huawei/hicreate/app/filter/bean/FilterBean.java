package com.huawei.hicreate.app.filter.bean;

import lombok.Data;

/**
 * 滤镜列表项，读自 assets/FilterProfile.json
 */
@Data
public class FilterBean {
    /**
     * FilterType 常量名
     */
    private String type;

    /**
     * 滤镜名称的字符串资源名
     */
    private String name;
}
