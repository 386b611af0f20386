package com.huawei.hicreate.app.brush.data;

/**
 * BaseMenuData
 *
 */
public interface BaseMenuData {
    /**
     * 转为EntityMenuItem
     *
     * @return EntityMenuItem
     */
    EntityMultiMenu.EntityMenuItem toMenuItem();

    /**
     * 获取菜单项名称资源id
     *
     * @return 菜单项名称资源id，-1表示无效
     */
    int getResId();
}
