/*
 * Models the response of the column query: the inherited result block plus a column content object
 * holding summary fields and a list of content entries. Each SimpleContent has a BaseInfo with
 * title and subtitle and a list of Font records with name, url, type, size, creation time, code
 * and unique id. QueryByColumnIdRequest parses the JSON into this bean, checks the result, then
 * walks getColumnContent().getSimpleContentLists() and each entry's font list, copying name, type,
 * url, size and creation time into its own ContentItem; title, subtitle, font code and unique id
 * are carried here but not copied.
 */
package com.huawei.hicreate.app.omplatform.bean;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

import java.util.List;

/**
 * queryByColumnId request bean
 *
 */
@NotObfuscationPointCut
public class RequestQueryByColumnIdResultBean extends ContentCommonResponseBean {
    /**
     * Under field-name mapping this comes from the key columnContentListVo; when absent it stays
     * null, which the query reports as failure code 26.
     */
    private ColumnContentListVo columnContentListVo;

    public ColumnContentListVo getColumnContent() {
        return columnContentListVo;
    }

    public void setColumnContent(ColumnContentListVo columnContentList) {
        this.columnContentListVo = columnContentList;
    }

    /**
     * list vo of column content
     *
     */
    @NotObfuscationPointCut
    public static class ColumnContentListVo extends ColumnContentCommonBean {
        /**
         * Null or empty makes the query report code 27; under field-name mapping the key is
         * simpleContentList, not the plural used by the accessors.
         */
        private List<SimpleContent> simpleContentList;

        /**
         * get simple content list
         *
         */
        public List<SimpleContent> getSimpleContentLists() {
            return simpleContentList;
        }

        public void setSimpleContentLists(List<SimpleContent> simpleContentList) {
            this.simpleContentList = simpleContentList;
        }

        /**
         * simple content
         *
         */
        @NotObfuscationPointCut
        public static class SimpleContent {
            /**
             * The query never reads this title and subtitle; only the font list feeds its items.
             */
            private BaseInfo baseInfo;
            /**
             * Each Font here becomes one ContentItem; an empty list contributes no items.
             */
            private List<Font> fontList;

            public BaseInfo getBaseInfo() {
                return baseInfo;
            }

            public List<Font> getFontList() {
                return fontList;
            }

            public void setBaseInfo(BaseInfo baseInfo) {
                this.baseInfo = baseInfo;
            }

            public void setFontList(List<Font> fontList) {
                this.fontList = fontList;
            }

            /**
             * base info class
             *
             */
            @NotObfuscationPointCut
            public static class BaseInfo {
                private String subtitle;
                private String title;

                public String getSubtitle() {
                    return subtitle;
                }

                public String getTitle() {
                    return title;
                }

                public void setSubtitle(String subtitle) {
                    this.subtitle = subtitle;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

            /**
             * font content
             *
             */
            @NotObfuscationPointCut
            public static class Font {
                /**
                 * Boxed, so it is null when the JSON has no size; ContentItem.setSize takes a
                 * primitive long, so the value is unboxed when copied.
                 */
                private Long fileSize;
                private String fileType;
                private String fontUrl;
                private String fileUniqueId;
                private String fileCreateTime;
                private String fontCode;
                private String fontName;

                public String getFileCreateTime() {
                    return fileCreateTime;
                }

                public Long getFileSize() {
                    return fileSize;
                }

                public String getFileType() {
                    return fileType;
                }

                public String getFileUniqueId() {
                    return fileUniqueId;
                }

                public String getFontCode() {
                    return fontCode;
                }

                public String getFontName() {
                    return fontName;
                }

                public String getFontUrl() {
                    return fontUrl;
                }

                public void setFileCreateTime(String fileCreateTime) {
                    this.fileCreateTime = fileCreateTime;
                }

                public void setFileSize(Long fileSize) {
                    this.fileSize = fileSize;
                }

                public void setFileType(String fileType) {
                    this.fileType = fileType;
                }

                public void setFileUniqueId(String fileUniqueId) {
                    this.fileUniqueId = fileUniqueId;
                }

                public void setFontCode(String fontCode) {
                    this.fontCode = fontCode;
                }

                public void setFontName(String fontName) {
                    this.fontName = fontName;
                }

                public void setFontUrl(String fontUrl) {
                    this.fontUrl = fontUrl;
                }
            }
        }
    }
}
