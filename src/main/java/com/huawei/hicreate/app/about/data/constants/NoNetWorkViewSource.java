package com.huawei.hicreate.app.about.data.constants;

import java.util.Arrays;
import java.util.Objects;

/**
 * 无网络页面来源类型.
 *
 */
public enum NoNetWorkViewSource {
    /**
     * 关闭网络.
     */
    CLOSE_NETWORK(-1),

    /**
     * 本地协议.
     */
    USER_AGREEMENT(0),

    /**
     * 本地隐私声明.
     */
    PRIVACY_STATEMENT(1),

    /**
     * 收集个人信息.
     */
    COLLECT_PERSONAL_INFO(2),

    /**
     * 跳转协议页面.
     */
    TARGET_USER_AGREEMENT(3),

    /**
     * 跳转隐私声明页面.
     */
    TARGET_PRIVACY_STATEMENT(4),

    /**
     * 变更内容详情页面.
     */
    CHANGE_DETAIL(5);

    /**
     * This int, not the enum, is put into the "no_network_source" extra.
     */
    private final int value;

    /**
     * 构造函数.
     *
     * @param value 类型值
     */
    NoNetWorkViewSource(int value) {
        this.value = value;
    }

    /**
     * 根据类型值获取枚举.
     *
     * @param value 类型值
     * @return {@link NoNetWorkViewSource} 枚举类型
     */
    public static NoNetWorkViewSource fromValue(int value) {
        // Linear scan over the constants -1..5. Any other value, such as 6, returns null, so
        // callers must check.
        return Arrays.stream(values())
                .filter(b -> Objects.equals(value, b.getValue()))
                .findFirst()
                .orElse(null);
    }

    /**
     * 获取类型值.
     *
     * @return 类型值
     */
    public int getValue() {
        return value;
    }
}
