/*
 * Groups the two settings of the selection tool. SelectionOperationMode decides whether a
 * selection adds to or reduces the area. SelectionShapeMode decides how the area is drawn. Both
 * enums expose icon, name and index and build a selector tab from them, falling back to the
 * constant name and logging when the context is null. Only the shape enum can be looked up by
 * index.
 */
package com.huawei.hicreate.app.workedit.data.constants;

import android.content.Context;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.uikit.hwselector.widget.HwSelectorTab;

public class SelectionMode {
    public enum SelectionOperationMode implements BaseMode, BaseTabData {
        ADD(0, R.string.select_add, R.drawable.ic_area_add),
        REDUCE(1, R.string.select_reduce, R.drawable.ic_area_reduce);
        /**
         * 选择操作模式的名称ID
         */
        private final int nameId;

        /**
         * ADD has index 0 and REDUCE has index 1, the same as their declaration order.
         */
        private final int index;

        private final int iconResId;

        SelectionOperationMode(int index, int nameId, int iconResId) {
            this.index = index;
            this.nameId = nameId;
            this.iconResId = iconResId;
        }

        @Override
        public HwSelectorTab migrateToTab(Context context) {
            String text = this.toString();
            if (context != null) {
                text = context.getString(nameId);
            } else {
                Logger.logError("SelectionMode", "migrateToTab error, context is empty");
            }

            // The tab is still returned after a null context, so callers get a label such as
            // "REDUCE" rather than an exception.
            return new HwSelectorTab(text, iconResId, iconResId);
        }

        @Override
        public int getIconResId() {
            return iconResId;
        }

        @Override
        public int getNameResId() {
            return nameId;
        }

        @Override
        public int getIndex() {
            return index;
        }
    }

    /**
     * WAND and AUTO use the same drawable, so their tabs differ only by label.
     */
    public enum SelectionShapeMode implements BaseMode, BaseTabData {
        /**
         * 魔术棒
         */
        WAND(0, R.string.select_type_hand_wand, R.drawable.ic_intelligent_selection),

        /**
         * 手绘
         */
        HAND_PAINTED(1, R.string.select_type_hand_painted, R.drawable.ic_arbitrarygraphics),

        /**
         * 智能
         */
        AUTO(2, R.string.select_type_intelligent, R.drawable.ic_intelligent_selection),

        /**
         * 矩形
         */
        RECTANGULAR(3, R.string.select_type_rectangular, R.drawable.ic_rectangle),

        /**
         * 椭圆
         */
        ELLIPSE(4, R.string.select_type_ellipse, R.drawable.ic_ellipse);

        private final int index;

        private final int selectionModeNameId;

        private final int selectionModeIconResId;

        SelectionShapeMode(int index, int selectionModeNameId, int iconResId) {
            this.index = index;
            this.selectionModeNameId = selectionModeNameId;
            this.selectionModeIconResId = iconResId;
        }

        /**
         * Scans values() in order and returns the first constant whose index matches, for example
         * 3 gives RECTANGULAR. Indexes outside 0 to 4, such as 5 or -1, return null, so callers
         * must check the result before use.
         */
        public static SelectionShapeMode fromIndex(int index) {
            for (SelectionShapeMode mode : SelectionShapeMode.values()) {
                if (mode.getIndex() == index) {
                    return mode;
                }
            }
            return null;
        }

        @Override
        public HwSelectorTab migrateToTab(Context context) {
            String text = this.toString();
            if (context != null) {
                text = context.getString(getNameResId());
            } else {
                Logger.logError("SelectionMode", "migrateToTab error, context is empty");
            }

            // Reads label and icon through the BaseMode getters rather than the fields, and passes
            // the icon id for both tab icon arguments.
            return new HwSelectorTab(text, getIconResId(), getIconResId());
        }

        @Override
        public int getIconResId() {
            return selectionModeIconResId;
        }

        @Override
        public int getNameResId() {
            return selectionModeNameId;
        }

        @Override
        public int getIndex() {
            return index;
        }
    }
}
