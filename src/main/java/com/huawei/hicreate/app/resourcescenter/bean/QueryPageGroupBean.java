/*
 * Holds a page group's data as Lombok @Data beans, which generate getters, setters, equals,
 * hashCode and toString; the top level reuses the nested BaseInfo and ImgList types of ColumnList.
 */
package com.huawei.hicreate.app.resourcescenter.bean;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

import lombok.Data;

import java.util.List;

@Data
@NotObfuscationPointCut
public class QueryPageGroupBean {
    private String groupId;

    private ColumnList.BaseInfo baseInfo;

    private List<PageListBean> pageList;

    /**
     * The property is imgList here but imageList in ColumnList, so the generated accessors differ:
     * getImgList versus getImageList.
     */
    private List<ColumnList.ImgList> imgList;

    @NotObfuscationPointCut
    @Data
    public static class ColumnList {
        private String columnId;
        private String columnType;
        private List<SimpleContentListBean> simpleContentList;
        /**
         * Primitive int, so an unset total reads as 0 rather than null.
         */
        private int total;
        private BaseInfo baseInfo;

        private List<ImgList> imageList;

        @NotObfuscationPointCut
        @Data
        public static class BaseInfo {
            private String title;
            private String subtitle;
            private String jumpUrl;
        }

        @NotObfuscationPointCut
        @Data
        public static class ImgList {
            private String sortIndex;
            private String entityType;
            private String imgType;
            private String imgUrl;
        }
    }
}
