/*
 * Gathers the int codes that brush operations report: a success/failure pair in BrushResultCode,
 * numeric error codes in BrushErrorCode, and the Result holder that pairs one code with a flag
 * telling whether anything changed. The two code holders are non-static inner classes, but their
 * fields are compile-time constants, so they are read as BrushStatusCode.BrushErrorCode.X without
 * any instance. Result is a static nested class, so it is built on its own with new
 * BrushStatusCode.Result(code), and its values are set once through a constructor and then only
 * read.
 */
package com.huawei.hicreate.nativelib.brushengine.constants;

/**
 * 画笔操作状态码
 */
public class BrushStatusCode {
    /**
     * 画笔操作结果状态码
     */
    public class BrushResultCode {
        /**
         * Success
         */
        public static final int SUCCESS = 0;

        /**
         * Fail
         */
        public static final int FAIL = 1;
    }

    /**
     * 画笔操作出错状态码
     */
    public class BrushErrorCode {
        /**
         * 解析画笔文件错误
         */
        public static final int BRUSH_FILE_PARSE_ERROR = 93010001;

        /**
         * Import Brush Source Error
         */
        public static final int IMPORT_BRUSH_SOURCE_ERROR = 93010002;

        /**
         * 导入画笔文件错误
         */
        public static final int IMPORT_BRUSH_FILE_ERROR = 93010003;

        /**
         * 导入HW画笔文件错误
         */
        public static final int IMPORT_HW_BRUSH_FILE_ERROR = 93010004;

        /**
         * 导入PS画笔文件错误
         */
        public static final int IMPORT_PS_BRUSH_FILE_ERROR = 93010005;

        /**
         * 导入HW画笔列表文件错误
         */
        public static final int IMPORT_HW_BRUSHES_FILE_ERROR = 93010006;

        /**
         * 导入PS画笔列表文件错误
         */
        public static final int IMPORT_PS_BRUSHES_FILE_ERROR = 93010007;

        /**
         * 导出HW画笔文件错误
         */
        public static final int EXPORT_HW_BRUSH_FILE_ERROR = 93010008;

        /**
         * 导出HW画笔列表文件错误
         */
        public static final int EXPORT_HW_BRUSHES_FILE_ERROR = 93010009;

        /**
         * 写画笔文件到数据库
         */
        public static final int BRUSH_FILE_WRITE_DB_ERROR = 93010101;

        /**
         * 查询画笔操作到数据库
         */
        public static final int DRAW_BRUSH_ID_QUERY_DB_ERROR = 93010102;

        /**
         * 查询画笔操作到数据库
         */
        public static final int DOODLE_BRUSH_ID_QUERY_DB_ERROR = 93010103;

        /**
         * 查询画笔操作到数据库
         */
        public static final int ERASURE_BRUSH_ID_QUERY_DB_ERROR = 93010104;

        /**
         * 查询画笔操作到数据库
         */
        public static final int BRUSH_QUERY_DB_ERROR = 93010105;

        /**
         * 查询画笔操作到数据库
         */
        public static final int BRUSH_GROUPS_QUERY_DB_ERROR = 93010106;

        /**
         * 查询画笔操作到数据库
         */
        public static final int BRUSHES_QUERY_DB_ERROR = 93010107;

        /**
         * 插入画笔组到数据库
         */
        public static final int BRUSH_GROUP_INSERT_DB_ERROR = 93010108;

        /**
         * 从数据库删除画笔组
         */
        public static final int BRUSH_GROUP_DELETE_DB_ERROR = 93010109;

        /**
         * 更新数据库中的画笔组
         */
        public static final int BRUSH_GROUP_UPDATE_DB_ERROR = 93010110;

        /**
         * 插入画笔到数据库
         */
        public static final int BRUSH_INSERT_DB_ERROR = 93010111;

        /**
         * 批量插入画笔到数据库
         */
        public static final int BRUSHES_INSERT_DB_ERROR = 93010112;

        /**
         * 更新数据库中的画笔
         */
        public static final int BRUSH_UPDATE_DB_ERROR = 93010113;

        /**
         * 从数据库删除画笔
         */
        public static final int BRUSH_DELETE_DB_ERROR = 93010114;

        /**
         * 从数据库批量删除画笔
         */
        public static final int BRUSHES_DELETE_DB_ERROR = 93010115;

        /**
         * 查询画笔操作到数据库
         */
        public static final int BRUSH_GROUP_QUERY_DB_ERROR = 93010116;

        /**
         * 添加到收藏列表错误
         */
        public static final int ADD_TO_FAVORITE_ERROR = 93010117;

        /**
         * 从收藏列表移除错误
         */
        public static final int REMOVE_FROM_FAVORITE_ERROR = 93010118;

        /**
         * 清空收藏列表错误
         */
        public static final int CLEAR_FAVORITE_ERROR = 93010119;

        /**
         * 写首次操作标识
         */
        public static final int FIRST_WRITE_SP_ERROR = 93010201;

        /**
         * 读首次操作标识
         */
        public static final int FIRST_READ_SP_ERROR = 93010202;

        /**
         * Read Draw Brush ID SharedPreferences Error
         */
        public static final int DRAW_BRUSH_ID_READ_SP_ERROR = 93010203;

        /**
         * Read Doodle Brush ID SharedPreferences Error
         */
        public static final int DOODLE_BRUSH_ID_READ_SP_ERROR = 93010204;

        /**
         * Read Erasure Brush ID SharedPreferences Error
         */
        public static final int ERASURE_BRUSH_ID_READ_SP_ERROR = 93010205;

        /**
         * Write Draw Brush ID SharedPreferences Error
         */
        public static final int DRAW_BRUSH_ID_WRITE_SP_ERROR = 93010206;

        /**
         * Write Doodle Brush ID SharedPreferences Error
         */
        public static final int DOODLE_BRUSH_ID_WRITE_SP_ERROR = 93010207;

        /**
         * Write Erasure Brush ID SharedPreferences Error
         */
        public static final int ERASURE_BRUSH_ID_WRITE_SP_ERROR = 93010208;

        /**
         * Add to recent brushes error
         */
        public static final int ADD_TO_RECENT_ERROR = 93010209;

        /**
         * Recent brushes read error
         */
        public static final int RECENT_READ_ERROR = 93010210;

        /**
         * Remove from recent brushes error
         */
        public static final int REMOVE_FROM_RECENT_ERROR = 93010211;

        /**
         * Clear recent brushes error
         */
        public static final int CLEAR_RECENT_ERROR = 93010212;

        /**
         * Brush type read error
         */
        public static final int BRUSH_TYPE_READ_SP_ERROR = 93010213;

        /**
         * Brush type write error
         */
        public static final int BRUSH_TYPE_WRITE_SP_ERROR = 93010214;

        /**
         * brush sort SharedPreferences error
         */
        public static final int BRUSH_SORT_SP_ERROR = 93010215;

        /**
         * brush sort error
         */
        public static final int BRUSH_SORT_ERROR = 93010216;

        /**
         * Attribute error codes run from 93010301 to 93010308, each with its own value, so callers
         * can switch on them or compare them with ==.
         */
        public static final int GET_BRUSH_ATTRIBUTE_ERROR = 93010301;

        public static final int SET_BRUSH_ATTRIBUTE_ERROR = 93010302;

        public static final int UPDATE_BRUSH_ATTRIBUTE_ERROR = 93010303;

        public static final int DELETE_BRUSH_ATTRIBUTE_ERROR = 93010304;

        /**
         * Pairs with RESET_BRUSH_ERROR below: one code for failing to store a reset point, another
         * for failing to restore from one.
         */
        public static final int SET_BRUSH_RESET_POINT_ERROR = 93010305;

        public static final int RESET_BRUSH_ERROR = 93010306;

        public static final int BRUSH_ATTRIBUTE_INVALID_ERROR = 93010307;

        public static final int BRUSH_ATTRIBUTE_MAPPING_ERROR = 93010308;

        /**
         * The codes from here to BINDING_WORKS_ERROR use the 930200xx values instead of the
         * 930103xx values above.
         */
        public static final int GET_ASSET_MANAGER_ERROR = 93020001;

        public static final int GET_GRAIN_SOURCES_ERROR = 93020002;

        public static final int GET_SHAPE_SOURCES_ERROR = 93020003;

        /**
         * 93020004 is skipped in this run because BINDING_WORKS_ERROR at the end of the class uses
         * it.
         */
        public static final int PARSE_GRAIN_SOURCE_ERROR = 93020005;

        public static final int PARSE_SHAPE_SOURCE_ERROR = 93020006;

        public static final int REGISTER_FILE_CALLBACK_ERROR = 93020007;

        public static final int REGISTER_BRUSH_ENGINE_CALLBACK_ERROR = 93020008;

        /**
         * INPUT_PARAMS_INVALID_ERROR and GET_BRUSH_MANAGER_ERROR both equal 93020009. A switch
         * over error codes cannot use both as case labels, because Java rejects duplicate constant
         * cases.
         */
        public static final int INPUT_PARAMS_INVALID_ERROR = 93020009;

        /**
         * Same value as INPUT_PARAMS_INVALID_ERROR, so a caller that receives 93020009 cannot tell
         * from the number which of the two was meant.
         */
        public static final int GET_BRUSH_MANAGER_ERROR = 93020009;

        /**
         * GET_PARAMS_INVALID_ERROR and REGISTER_SOURCE_CALLBACK_ERROR both equal 93020010, with
         * the same effect on switches and on telling the two apart.
         */
        public static final int GET_PARAMS_INVALID_ERROR = 93020010;

        public static final int REGISTER_SOURCE_CALLBACK_ERROR = 93020010;

        /**
         * 93020011 is the highest value in the 930200xx run.
         */
        public static final int SAVE_BRUSH_SOURCE_ERROR = 93020011;

        /**
         * Uses 93020004, the value skipped between GET_SHAPE_SOURCES_ERROR and
         * PARSE_GRAIN_SOURCE_ERROR, so no other constant in this class has it.
         */
        public static final int BINDING_WORKS_ERROR = 93020004;

        /**
         * 用户中断了导入导出画笔列表/画笔文件操作
         */
        public static final int IN_OUT_BRUSH_FILE_ABORT = 91000020;
    }

    /**
     * 操作返回结果（错误码及是否有变化）
     */
    public static class Result {
        /**
         * The status code of the operation. Nothing here checks it against the constants above, so
         * any int is accepted.
         */
        private int retCode;
        /**
         * Tells whether the operation altered anything, letting callers skip refreshing when it is
         * false.
         */
        private boolean isChanged;

        /**
         * Convenience form that reports a change by default.
         */
        public Result(int retCode) {
            // Delegates with isChanged fixed to true. For example, new
            // Result(BrushResultCode.FAIL) still reports isChanged() == true, so a caller must
            // check the code as well as the flag.
            this(retCode, true);
        }

        /**
         * Use this form when an operation succeeds without altering anything, for example new
         * Result(BrushResultCode.SUCCESS, false).
         */
        public Result(int retCode, boolean isChanged) {
            // Both fields are set only in this constructor and the class has no setters, so a
            // Result keeps its values after it is built.
            this.retCode = retCode;
            this.isChanged = isChanged;
        }

        /**
         * Returns the code exactly as passed to the constructor.
         */
        public int getRetCode() {
            return retCode;
        }

        /**
         * Returns true for any Result built with the one-argument constructor, whatever its code.
         */
        public boolean isChanged() {
            return isChanged;
        }
    }
}
