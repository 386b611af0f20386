/*
 * Groups the two choice levels of the drawing guide picker. BigCategoryMode holds the top-level
 * guide kinds, each paired with an AuxiliaryLineType and able to become a selector tab with its
 * icon. SmallCategoryMode holds the symmetry variants, each paired with a SymmetryGuide. It offers
 * only the BaseMode accessors and cannot build a tab itself.
 */
package com.huawei.hicreate.app.workedit.data.constants;

import android.content.Context;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.nativelib.drawingguideengine.AuxiliaryLineType;
import com.huawei.hicreate.nativelib.drawingguideengine.SymmetryGuide;
import com.huawei.uikit.hwselector.widget.HwSelectorTab;

/**
 * 绘图辅助选择模式
 *
 */
public class DrawingGuideSelectMode {
    /**
     * 大类
     */
    public enum BigCategoryMode implements BaseMode, BaseTabData {
        /**
         * 2D网格
         */
        MESH_2D(0, R.string.drawing_guide_2d_mesh, R.drawable.ic_draw_gridding,
            AuxiliaryLineType.GRIDE),

        /**
         * 透视
         */
        PERSPECTIVE(2, R.string.drawing_guide_perspective, R.drawable.ic_draw_perspective,
            AuxiliaryLineType.PERSPECTIVE),

        /**
         * 对称
         */
        SYMMETRIC(3, R.string.drawing_guide_symmetric, R.drawable.ic_draw_symmetric,
            AuxiliaryLineType.SYMMETRY);

        /**
         * The stored indexes are 0, 2 and 3, so for PERSPECTIVE (ordinal 1, index 2) and SYMMETRIC
         * (ordinal 2, index 3) index is not the same as ordinal() and must not be used as a list
         * position.
         */
        private final int index;
        private final int nameResId;
        private final int iconResId;
        private final AuxiliaryLineType auxiliaryLineType;

        BigCategoryMode(int index, int nameResId, int iconResId, AuxiliaryLineType type) {
            this.index = index;
            this.nameResId = nameResId;
            this.iconResId = iconResId;
            this.auxiliaryLineType = type;
        }

        @Override
        public HwSelectorTab migrateToTab(Context context) {
            // Without a context the tab text stays the constant name, such as "MESH_2D", and an
            // error is logged instead of throwing.
            String text = this.toString();
            if (context != null) {
                text = context.getString(nameResId);
            } else {
                Logger.logError("BigCategoryMode", "migrateToTab error, context is empty!");
            }

            // The same drawable id fills both icon arguments of the tab.
            return new HwSelectorTab(text, iconResId, iconResId);
        }

        @Override
        public int getIconResId() {
            return iconResId;
        }

        @Override
        public int getNameResId() {
            return nameResId;
        }

        @Override
        public int getIndex() {
            return index;
        }
    }

    /**
     * 小类
     */
    public enum SmallCategoryMode implements BaseMode {
        /**
         * 垂直对称
         */
        VERTICAL(0, R.string.symmetric_vertical, R.drawable.ic_symmetric_vertical, SymmetryGuide.VERTICAL),

        /**
         * 水平对称
         */
        HORIZONTAL(1, R.string.symmetric_horizontal, R.drawable.ic_symmetric_horizontal,
            SymmetryGuide.HORIZONTAL),

        /**
         * 四象限对称
         */
        FOUR_QUADRANT(2, R.string.symmetric_four_quadrants, R.drawable.ic_symmetric_four_quadrant,
            SymmetryGuide.FOUR_QUADRANTS),

        /**
         * 环形对称
         */
        RADIAL(3, R.string.symmetric_radial, R.drawable.ic_symmetric_radial,
            SymmetryGuide.RADIAL);

        /**
         * Here the indexes run 0 to 3 in declaration order, so for this enum index does match
         * ordinal().
         */
        private final int index;
        private final int modeNameId;
        private final int iconResId;
        private SymmetryGuide symmetryGuide;

        SmallCategoryMode(int index, int modeNameId, int iconResId, SymmetryGuide guide) {
            this.index = index;
            this.modeNameId = modeNameId;
            this.iconResId = iconResId;
            this.symmetryGuide = guide;
        }

        @Override
        public int getIconResId() {
            return iconResId;
        }

        @Override
        public int getNameResId() {
            return modeNameId;
        }

        /**
         * Each variant maps to the SymmetryGuide of the same name, for example FOUR_QUADRANT gives
         * SymmetryGuide.FOUR_QUADRANTS.
         */
        public SymmetryGuide getSymmetryGuide() {
            return symmetryGuide;
        }

        @Override
        public int getIndex() {
            return index;
        }
    }
}
