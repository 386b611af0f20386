/*
 * Lists the menu operations on works, each paired with a fixed string value, and maps such a
 * string back to its constant.
 */
package com.huawei.hicreate.app.workmanage.data.constants;

public enum MenuOperationEnum {
    /** 重命名操作枚举 */
    OPERATION_RENAME("rename"),

    /** 复制 */
    OPERATION_COPY("copy"),

    /** 删除 */
    OPERATION_DELETE("delete"),

    /** 彻底删除 */
    OPERATION_PERMANENTLY_DELETE("permanently delete"),

    /** 恢复 */
    OPERATION_RESTORE("restore"),

    /** 导出 */
    OPERATION_EXPORT("export"),

    /** 收藏 */
    OPERATION_FAVORITE("favorite"),

    /** 移动 */
    OPERATION_MOVE("move"),

    /** 分享 */
    OPERATION_SHARE("share"),

    /** 属性 */
    OPERATION_PROPERTY("Property");

    /**
     * 枚举值
     */
    private final String mValue;

    MenuOperationEnum(String value) {
        mValue = value;
    }

    /**
     * 通过枚举值获取枚举
     *
     * @param value 枚举值
     * @return 对象
     */
    public static MenuOperationEnum fromValue(String value) {
        for (MenuOperationEnum operation : values()) {
            // Matching is exact and case-sensitive: "Property" finds OPERATION_PROPERTY but
            // "property" finds nothing, and a null value never matches.
            if (operation.getValue().equals(value)) {
                return operation;
            }
        }
        // Returned for null, empty or unknown strings, so callers must handle a null result.
        return null;
    }

    /**
     * 获取对象的值
     *
     * @return 枚举值
     */
    public String getValue() {
        return mValue;
    }
}
