/*
 * Lists the layer blend modes the app offers. Each mode is paired with a string resource for its
 * label, a drawable resource for its icon and an integer id. The ids run from 0 to 21, with no
 * gaps and no repeats. Three getters expose these values, and the enum holds no mutable state.
 */
package com.huawei.hicreate.app.layer;

import com.huawei.hicreate.R;

/**
 * Declaration order is not id order: MULTIPLY has id 1 and DARKEN id 2, so ordinal() differs from
 * getNativeValue() for those two. Use getNativeValue() wherever a numeric mode is needed.
 */
public enum BlendMode {
    NORMAL(R.string.layer_blend_mode_normal, R.drawable.ic_blendmode_normal, 0),
    DARKEN(R.string.layer_blend_mode_darken, R.drawable.ic_blendmode_darken, 2),
    MULTIPLY(R.string.layer_blend_mode_multiply, R.drawable.ic_blendmode_multiply, 1),
    COLOR_BURN(R.string.layer_blend_mode_color_burn, R.drawable.ic_blendmode_colordarken, 3),
    LINEAR_BURN(R.string.layer_blend_mode_linear_burn, R.drawable.ic_blendmode_linear_burn, 4),
    DARKER_COLOR(R.string.layer_blend_mode_darker_color, R.drawable.ic_blendmode_darker_color, 5),
    LIGHTEN(R.string.layer_blend_mode_lighten, R.drawable.ic_blendmode_lighten, 6),
    SCREEN(R.string.layer_blend_mode_screen, R.drawable.ic_blendmode_filter, 7),
    COLOR_DODGE(R.string.layer_blend_mode_color_dodge, R.drawable.ic_blendmode_colordodge, 8),
    LINEAR_DODGE(R.string.layer_blend_mode_linear_dodge, R.drawable.ic_blendmode_linear_dodge, 9),
    LIGHTER_COLOR(R.string.layer_blend_mode_lighter_color, R.drawable.ic_blendmode_lighter_color,
            10),
    OVERLAY(R.string.layer_blend_mode_overlay, R.drawable.ic_blendmode_overlay, 11),
    SOFT_LIGHT(R.string.layer_blend_mode_soft_light, R.drawable.ic_blendmode_softlight, 12),
    HARD_LIGHT(R.string.layer_blend_mode_hard_light, R.drawable.ic_blendmode_hard_light, 13),
    VIVID_LIGHT(R.string.layer_blend_mode_vivid_light, R.drawable.ic_blendmode_vivid_light, 14),
    LINEAR_LIGHT(R.string.layer_blend_mode_linear_light, R.drawable.ic_blendmode_linear_light,
            15),
    PIN_LIGHT(R.string.layer_blend_mode_pin_light, R.drawable.ic_blendmode_pin_light, 16),
    HARD_MIX(R.string.layer_blend_mode_hard_mix, R.drawable.ic_blendmode_hard_mix, 17),
    DIFFERENCE(R.string.layer_blend_mode_difference, R.drawable.ic_blendmode_difference, 18),
    EXCLUSION(R.string.layer_blend_mode_exclusion, R.drawable.ic_blendmode_exclusion, 19),
    SUBTRACT(R.string.layer_blend_mode_subtract, R.drawable.ic_blendmode_subtract, 20),
    DIVIDE(R.string.layer_blend_mode_divide, R.drawable.ic_blendmode_partitioning, 21);

    /**
     * String resource id for the mode's label; this is the first constructor argument.
     */
    private final int modeNameId;
    private final int modeId;
    private final int modeDrawableId;

    /**
     * Arguments arrive as label, icon, id, which is the order every constant above uses. The
     * fields are assigned by name, so their declaration order does not matter here.
     */
    BlendMode(int name, int drawable, int id) {
        this.modeNameId = name;
        this.modeId = id;
        this.modeDrawableId = drawable;
    }

    public int getIconResId() {
        return this.modeDrawableId;
    }

    /**
     * Returns the id passed last to the constructor. To map such an id back to a constant, scan
     * values() and compare this value; indexing values() by the id returns the wrong mode for 1
     * and 2.
     */
    public int getNativeValue() {
        return this.modeId;
    }

    /**
     * Label resource used when the mode is shown by name.
     */
    public int getNameResId() {
        return this.modeNameId;
    }
}
