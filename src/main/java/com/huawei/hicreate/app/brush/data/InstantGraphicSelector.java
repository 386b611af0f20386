/*
 * Lists the shapes the instant-graphic tool can create. Each ties together a tab label resource,
 * an InstantGraphicInfo.InstantGraphicType and a resource describing the created object. Tabs are
 * built through migrateToTab, and fromIndex turns an index into InstantGraphicType.values() back
 * into a selector. Several types can share one selector, so the type-to-selector mapping is not
 * one-to-one, and getType may differ from the type that was looked up.
 */
package com.huawei.hicreate.app.brush.data;

import android.content.Context;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.data.constants.BaseTabData;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.nativelib.brushengine.attributes.InstantGraphicInfo;
import com.huawei.uikit.hwselector.widget.HwSelectorTab;

import java.util.Optional;

/**
 * 选择瞬绘类型
 *
 * 内部保存的三个属性，一个为名称资源id，用于 TAB 栏展示；一个为瞬绘图形类型；
 * 最后一个为创建对象时的描述资源id
 *
 */
public enum InstantGraphicSelector implements BaseTabData {
    /**
     * 直线
     */
    STRAIGHT_LINE(R.string.graphic_straight_line,
            InstantGraphicInfo.InstantGraphicType.STRAIGHT_LINE, R.string.graphic_straight_line_created),

    /**
     * 三角形
     */
    TRIANGLE(R.string.graphic_triangle, InstantGraphicInfo.InstantGraphicType.TRIANGLE,
            R.string.graphic_triangle_created),

    /**
     * 矩形
     */
    RECTANGLE(R.string.graphic_rectangle, InstantGraphicInfo.InstantGraphicType.RECTANGLE,
            R.string.graphic_rectangle_created),

    /**
     * 圆形
     */
    CIRCLE(R.string.graphic_circle, InstantGraphicInfo.InstantGraphicType.CIRCLE,
            R.string.graphic_circle_created),

    /**
     * 椭圆
     */
    OVAL(R.string.graphic_oval, InstantGraphicInfo.InstantGraphicType.OVAL, R.string.graphic_oval_created),

    /**
     * 正方形
     */
    SQUARE(R.string.graphic_square, InstantGraphicInfo.InstantGraphicType.SQUARE,
            R.string.graphic_square_created),

    /**
     * 曲线
     */
    CURVES(R.string.graphic_curves, InstantGraphicInfo.InstantGraphicType.CURVES,
            R.string.graphic_curves_created),

    /**
     * 四边形
     */
    QUAD(R.string.graphic_quad, InstantGraphicInfo.InstantGraphicType.QUAD, R.string.graphic_quad_created),

    /**
     * 五边形
     */
    PENTAGON(R.string.graphic_pentagon, InstantGraphicInfo.InstantGraphicType.PENTAGON,
            R.string.graphic_pentagon_created);

    /**
     * Label shown on this shape's selector tab.
     */
    private final int mNameResId;

    private final InstantGraphicInfo.InstantGraphicType mType;

    /**
     * Text resource used once an object of this shape has been created.
     */
    private final int mCreateNameResId;

    InstantGraphicSelector(int nameResId, InstantGraphicInfo.InstantGraphicType type, int createNameResId) {
        mNameResId = nameResId;
        mType = type;
        mCreateNameResId = createNameResId;
    }

    /**
     * 翻译到枚举
     *
     * @param index 索引
     * @return 返回选择枚举
     */
    public static Optional<InstantGraphicSelector> fromIndex(int index) {
        // The index is an ordinal of InstantGraphicType, not of this enum, so it is checked
        // against that enum's length. A negative index, or one equal to that length, yields
        // Optional.empty().
        if (index >= 0 && index < InstantGraphicInfo.InstantGraphicType.values().length) {
            InstantGraphicInfo.InstantGraphicType type = InstantGraphicInfo.InstantGraphicType.values()[index];
            switch (type) {
                case CIRCLE:
                    return Optional.of(CIRCLE);
                case OVAL:
                    return Optional.of(OVAL);
                case RECTANGLE:
                    return Optional.of(RECTANGLE);
                case TRIANGLE:
                    return Optional.of(TRIANGLE);
                case SQUARE:
                    return Optional.of(SQUARE);
                case CURVES:
                // S_CURVES has no selector of its own, so the ordinals of both CURVES and S_CURVES
                // give the CURVES selector.
                case S_CURVES:
                    return Optional.of(CURVES);
                case QUAD:
                    return Optional.of(QUAD);
                case PENTAGON:
                    return Optional.of(PENTAGON);
                case STRAIGHT_LINE:
                // Any in-range type not named above also maps to STRAIGHT_LINE, so an in-range
                // index never yields an empty result.
                default:
                    return Optional.of(STRAIGHT_LINE);
            }
        }
        return Optional.empty();
    }

    @Override
    public HwSelectorTab migrateToTab(Context context) {
        // Without a context the tab falls back to the constant name, for example "OVAL", and the
        // failure is logged.
        String title = toString();
        if (context != null) {
            title = context.getString(getNameResId());
        } else {
            Logger.logError("GraphicMode", "migrateToTab error, context is empty");
        }
        return new HwSelectorTab(title, -1, -1);
    }

    /**
     * 获取创建的名字资源id
     *
     * @return 名字资源id
     */
    public int getCreateNameResId() {
        return mCreateNameResId;
    }

    /**
     * 获取名字资源id
     *
     * @return 名字资源id
     */
    public int getNameResId() {
        return mNameResId;
    }

    /**
     * 获取类型
     *
     * @return 类型
     */
    public InstantGraphicInfo.InstantGraphicType getType() {
        return mType;
    }
}
