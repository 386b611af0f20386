/*
 * Builds the choices for a brush attribute shown as a multi-option menu and finds which choice
 * matches an attribute's value. The constructor maps the attribute title to a set of BaseMenuData
 * and drops entries without a label resource. It converts the rest to value/label items, which
 * getSelectedIndex then searches.
 */
package com.huawei.hicreate.app.brush.data;

import android.text.TextUtils;

import com.huawei.hicreate.app.brush.ImmutableListUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushAttributeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * EntityMultiMenu
 *
 */
public class EntityMultiMenu {
    private List<EntityMenuItem> menuItems = new ArrayList<>();

    public EntityMultiMenu(String brushAttributeTitle) {
        // A null or empty title leaves the menu with no items.
        if (TextUtils.isEmpty(brushAttributeTitle)) {
            return;
        }
        List<BaseMenuData> menuData = new ArrayList<>();
        try {
            // Only "renderingMode" has data; any other title produces an empty menu.
            switch (brushAttributeTitle) {
                case "renderingMode":
                    menuData = ImmutableListUtils.toUnmodifiableList(RenderingMode.values());
                    break;
                default:
                    break;
            }
        } catch (NullPointerException ex) {
            Logger.logError("EntityMultiMenu", "menu data is null!");
        }
        menuItems = menuData.stream()
                .filter(data -> isValid(data))
                .map(BaseMenuData::toMenuItem)
                .collect(Collectors.toList());
    }

    /**
     * 获得数据的选中位置，当前值未匹配时取默认值位置
     *
     * @param entity 传入的菜单项数据
     * @return 选中位置index
     */
    public int getSelectedIndex(BrushAttributeEntity entity) {
        if (entity == null) {
            return 0;
        }
        int defaultIndex = 0;
        for (int i = 0; i < menuItems.size(); ++i) {
            EntityMenuItem item = menuItems.get(i);
            if (item == null) {
                continue;
            }
            if (item.getValue() == entity.getDefaultValue()) {
                defaultIndex = i;
            }
            // The current value wins as soon as it is found, and the default is only a fallback.
            // With rendering modes the items carry 0, 1 and 5. Current 5 with default 1 gives
            // index 2, current 3 with default 1 gives 1, and no match at all gives 0.
            if (item.getValue() == entity.getCurrentValue()) {
                return i;
            }
        }
        return defaultIndex;
    }

    private static boolean isValid(BaseMenuData data) {
        return data != null && data.getResId() != -1;
    }

    public List<EntityMenuItem> getMenuItems() {
        return menuItems;
    }

    /**
     * EntityMenuItem菜单项
     *
     */
    public static class EntityMenuItem {
        private int value;
        private String label;

        public EntityMenuItem(int value, String label) {
            this.value = value;
            this.label = label;
        }

        public int getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }
    }
}
