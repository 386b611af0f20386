package com.huawei.hicreate.nativelib.brushengine.constants;

/**
 * 画笔引擎任务类型
 */
public interface BrushActionType {
    /**
     * 安装画笔
     */
    int ACT_INSTALL_BRUSHES = 0;

    /**
     * 升级画笔
     */
    int ACT_UPGRADE_BRUSHES = 1;

    /**
     * 初始化画笔引擎
     */
    int ACT_INIT = 2;

    /**
     * 加载画笔列表
     */
    int ACT_LOAD_BRUSH_LIBRARIES = 3;

    /**
     * 添加画笔列表
     */
    int ACT_ADD_BRUSH_LIBRARY = 4;

    /**
     * 复制画笔列表
     */
    int ACT_COPY_BRUSH_LIBRARY = 5;

    /**
     * 删除画笔列表
     */
    int ACT_DELETE_BRUSH_LIBRARY = 6;

    /**
     * 重命名画笔列表
     */
    int ACT_RENAME_BRUSH_LIBRARY = 7;

    /**
     * 添加画笔
     */
    int ACT_ADD_BRUSH = 8;

    /**
     * 删除画笔
     */
    int ACT_DELETE_BRUSH = 9;

    /**
     * 重命名画笔
     */
    int ACT_RENAME_BRUSH = 10;

    /**
     * 复制画笔
     */
    int ACT_COPY_BRUSH = 11;

    /**
     * 更新画笔
     */
    int ACT_UPDATE_BRUSH = 12;

    /**
     * 保存画笔到最近使用列表
     */
    int ACT_ADD_TO_RECENT = 13;

    /**
     * 加载画笔属性
     */
    int ACT_LOAD_BRUSH_ATTRIBUTES = 14;

    /**
     * 保存已编辑画笔
     */
    int ACT_SAVE_EDITED_BRUSH = 15;

    /**
     * 创建画笔属性恢复点
     */
    int ACT_CREATE_RESET_POINT = 16;

    /**
     * 重置画笔属性
     */
    int ACT_RESET_BRUSH = 17;

    /**
     * 切换画笔列表
     */
    int ACT_CHANGE_BRUSH_LIBRARY = 18;

    /**
     * 导入画笔资源
     */
    int ACT_IMPORT_BRUSH_SOURCE = 19;

    /**
     * 注册资源回调
     */
    int ACT_REGISTER_SOURCE_CALLBACK = 20;

    /**
     * 导入画笔文件
     */
    int ACT_IMPORT_BRUSH_FILE = 21;

    /**
     * 导出画笔文件
     */
    int ACT_EXPORT_BRUSH_FILE = 22;

    /**
     * 导入画笔列表文件
     */
    int ACT_IMPORT_BRUSH_LIBRARY_FILE = 23;

    /**
     * 导出画笔列表文件
     */
    int ACT_EXPORT_BRUSH_LIBRARY_FILE = 24;

    /**
     * 更新画笔列表
     */
    int ACT_UPDATE_BRUSH_LIBRARY = 25;

    /**
     * 添加画笔到收藏列表
     */
    int ACT_ADD_TO_FAVORITES = 26;

    /**
     * 从收藏列表中删除画笔
     */
    int ACT_REMOVE_FROM_FAVORITES = 27;

    /**
     * 清空收藏列表
     */
    int ACT_CLEAR_FAVORITES = 28;

    /**
     * 从最近使用列表中删除画笔
     */
    int ACT_REMOVE_FROM_RECENT = 29;

    /**
     * 清空最近使用列表
     */
    int ACT_CLEAR_RECENT = 30;

    /**
     * 取消已编辑画笔
     */
    int ACT_CANCEL_EDITED_BRUSH = 31;

    /**
     * 设置画笔属性
     */
    int ACT_SET_BRUSH_ATTRIBUTES = 32;

    /**
     * 设置当前画笔
     */
    int ACT_SET_CURRENT_BRUSH = 33;

    /**
     * 设置画笔类型
     */
    int ACT_SET_CURRENT_BRUSH_TYPE = 34;

    /**
     * 修改画笔大小
     */
    int ACT_SET_BRUSH_SIZE = 35;

    /**
     * 修改画笔不透明度
     */
    int ACT_SET_BRUSH_ALPHA = 36;

    /**
     * 设置画笔颜色
     */
    int ACT_SET_BRUSH_COLOR = 37;

    /**
     * 保存画笔大小曲线
     */
    int ACT_SAVE_SIZE_ANCHORS = 38;

    /**
     * 保存画笔不透明度曲线
     */
    int ACT_SAVE_ALPHA_ANCHORS = 39;

    /**
     * 获取画笔纹理源
     */
    int ACT_GET_GRAIN_SOURCES = 40;

    /**
     * 获取画笔形状源
     */
    int ACT_GET_SHAPE_SOURCES = 41;

    /**
     * 注册文件IO回调
     */
    int ACT_REGISTER_FILE_CALLBACK = 42;

    /**
     * 注册画笔引擎回调
     */
    int ACT_REGISTER_BRUSH_ENGINE_CALLBACK = 43;

    /**
     * 加载画笔参数
     */
    int ACT_LOAD_BRUSHES = 44;

    /**
     * 判断画笔参数是否更改
     */
    int ACT_IS_BRUSH_MODIFIED = 45;

    /**
     * 画笔排序
     */
    int ACT_BRUSH_SORT = 46;

    /**
     * 画笔最近列表排序
     */
    int ACT_RECENT_BRUSH_SORT = 47;

    /**
     * 画笔收藏列表排序
     */
    int ACT_FAVORITE_BRUSH_SORT = 48;

    /**
     * 画笔升级操作
     */
    class Upgrade {
        /**
         * 添加画笔组
         */
        public static final int ACT_ADD_GROUPS = 0;

        /**
         * 添加画笔
         */
        public static final int ACT_ADD_BRUSHES = 1;

        /**
         * 更新画笔
         */
        public static final int ACT_UPDATE_BRUSHES = 2;

        /**
         * 添加实体
         */
        public static final int ACT_ADD_ENTITIES = 3;

        /**
         * 删除实体
         */
        public static final int ACT_DELETE_ENTITIES = 4;

        /**
         * 更新实体
         */
        public static final int ACT_UPDATE_ENTITIES = 5;

        /**
         * 添加字段
         */
        public static final int ACT_ADD_FIELDS = 6;

        /**
         * 移除旧画笔
         */
        public static final int ACT_REMOVE_OLD_BRUSHES = 7;
    }

    /**
     * 通用Action
     */
    class Common {
        /**
         * None
         */
        public static final int ACT_NONA = 0;

        /**
         * 保存修改的属性
         */
        public static final int ACT_SAVE_MODIFIED_ATTR = 1;

        /**
         * 保存重置的属性
         */
        public static final int ACT_SAVE_RESET_ATTR = 2;
    }
}
