/*
 * Groups the resource center's constants into nested holder classes, most of which have no members
 * here. EnterBrushesType holds the brush draw-type codes 0, 1 and 2, and toDrawType maps the
 * incoming draw-type strings onto those codes.
 */
package com.huawei.hicreate.app.resourcescenter.constant;

/**
 * 资源中心常量
 *
 */
public class ResourcesCenterConst {
    /**
     * 笔刷下载的code
     */
    public static class DownloadCode {
    }

    /**
     * Viewholder 事件
     */
    public static class ViewHolderEvent {
    }

    /**
     * Api 错误code
     */
    public static class ApiCode{
    }
    /**
     * 加载更多参数
     */
    public static class LoadMoreParams {
    }

    /**
     * 资源中心入口类型
     */
    public static class EnterType {
    }


    /**
     * These are the codes that toDrawType returns; callers compare against them directly.
     */
    public static class EnterBrushesType {
        /**
         * 画笔
         */
        public static final int TYPE_BRUSH = 0;

        /**
         * 画卷
         */
        public static final int TYPE_PAPER = 1;

        /**
         * 线条
         */
        public static final int TYPE_LINE = 2;
    }

    /**
     * HTTP错误code
     */
    public static class HttpErrorCode {
    }


    public static class DownloadEntryType {
    }

    public static class DeepLinkConstants {
    }

    /**
     * 笔刷的入参笔刷绘制类型对应的Int值
     *
     * @param type 绘制类型
     * @return 值
     */
    public static int toDrawType(String type) {
        // Switching on a String throws NullPointerException when type is null, so callers must
        // pass a non-null value.
        switch (type) {
            case "draw_brush":
                return EnterBrushesType.TYPE_BRUSH;
            case "draw_paper":
                return EnterBrushesType.TYPE_PAPER;
            case "draw_line":
                return EnterBrushesType.TYPE_LINE;
            // Any other string, for example "draw_text", gives -1, which matches none of the three
            // codes.
            default:
                return -1;
        }
    }
}
