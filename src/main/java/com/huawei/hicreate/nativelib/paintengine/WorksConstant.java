/*
 * Groups the integer codes and enums that convert between named values and plain int ids. Each
 * enum stores its id in a field and has a static lookup that scans values() for a matching id. The
 * lookups differ on unknown ids: ActionType, LayerType, SlideState, BlendMode and Orientation
 * return null, while SharingFormat falls back to SELF and BlendType falls back to
 * BLEND_TYPE_CANVAS. The int constants form small groups whose values overlap across groups, so a
 * value only has meaning within the group it is read against.
 */
package com.huawei.hicreate.nativelib.paintengine;

public class WorksConstant {
    /**
     * The surface and screen event codes use 0, 1 and 2, with UI_SURFACE_CREATE declared below;
     * they reuse the values of the return codes 0 and 1, so the two groups must never be compared
     * with each other.
     */
    public static final int UI_SURFACE_DESTROY = 0;

    public static final int UI_SCREEN_OFF = 1;

    /**
     * Return codes: 0 means success and 1 means failure.
     */
    public static final int UI_RETURN_SUCCESS = 0;

    public static final int UI_RETURN_FAILURE = 1;

    public static final int UI_SURFACE_CREATE = 2;

    public static final float MAX_FACTOR = 48f;

    /**
     * COPY_CANVAS, COPY and CUT are distinct codes 1 to 3, and none of them uses 0.
     */
    public static final int COPY_CANVAS = 1;

    public static final int COPY = 2;

    public static final int CUT = 3;

    /**
     * Works types run from 0 to 2, and 0 is the default.
     */
    public static final int WORKS_TYPE_DEFAULT = 0;

    public static final int WORKS_TYPE_OOBE_VIDEO = 1;

    public static final int WORKS_TYPE_EXERCISE = 2;
    public static final int MERGE_LAYERS_CONTAIN_LOCKED = 90000021;

    /**
     * Ids are grouped by hundreds: layer and works actions below 100, strokes from 100, filters
     * and liquefaction from 200, transforms from 300, drawing guides from 400, selection from 500,
     * quick shapes from 600, ADJUST_CANVAS at 700 and FLUID_DRY_CANVAS at 800. Because the ids
     * have gaps, ordinal() cannot stand in for getId().
     */
    public enum ActionType {
        LAYER_RENAME(0),
        ADD_LAYER(1),
        LAYER_LOCK(2),
        LAYER_UNLOCK(3),
        LAYER_ALPHA_LOCK(4),
        LAYER_ALPHA_UNLOCK(5),
        SET_LAYER_COLOR(6),
        SET_LAYER_VISIBLE(7),
        DUPLICATE_LAYER(8),
        SET_WORKS_HORIZONTAL_FLIP(9),
        SET_WORKS_VERTICAL_FLIP(10),
        SET_ACTIVE_LAYER(11),
        SET_REFERENCE_LAYER(12),
        UNSET_REFERENCE_LAYER(13),
        SET_LAYER_BLEND_MODE(14),
        SET_LAYER_OPACITY(15),
        DELETE_LAYER(16),
        MOVE_LAYER(17),
        INSERT_PICTURE(18),
        CLEAR_LAYER(19),
        COLOR_FILL(20),
        COPY_TO_NEW_LAYER(21),
        CUT_SELECT(22),
        SET_LAYER_CLIP_MASK(23),
        UNSET_LAYER_CLIP_MASK(24),
        SET_SECOND_ACTIVE_LAYER(25),
        ADD_LAYER_GROUP(26),
        DUPLICATE_LAYER_GROUP(27),
        SET_LAYER_GROUP_EXPAND(28),
        RELEASE_LAYER_GROUP(29),
        SET_LAYER_GROUP_FOLDING(30),
        SET_ACTIVE_LAYER_GROUP(31),
        SET_SECOND_ACTIVE_LAYER_GROUP(32),
        MERGE_LAYER(33),
        SET_WORKS_PAPER(34),
        CLEAR_LAYER_WITH_SELECTION(35),

        PAINT_STROKE(100),
        ERASE_STROKE(101),
        SMUDGE_STROKE(102),
        FLUID_STROKE(103),
        /**
         * This constant is declared among the strokes but carries 800; lookups match by id, so its
         * position in the list has no effect.
         */
        FLUID_DRY_CANVAS(800),

        GAUSS_FILTER(200),
        CURVE_FILTER(201),
        COLOR_BALANCE_FILTER(202),
        HSB_FILTER(203),
        GRADIENT_MAP_FILTER(204),
        SHARPEN_FILTER(205),
        BLOOM_FILTER(206),
        RESET_FILTER(207),
        FILTER_CONTAINER(208),
        BEGIN_LIQUEFACTION(209),
        END_LIQUEFACTION(210),
        DO_LIQUEFACTION(211),
        CANCEL_LIQUEFACTION(212),
        RESET_LIQUEFACTION(213),
        MOTIONBLUR_FILTER(214),
        PERSPECTIVEBLUR_FILTER(215),
        CURVE_ADD_POINT_FILTER(216),
        CURVE_DEL_POINT_FILTER(217),
        GRADIENT_MAP_ADJUST_FILTER(218),
        GRADIENT_MAP_DEL_FILTER(219),
        GRADIENT_MAP_ADD_COLOR_FILTER(220),
        GRADIENT_MAP_DEL_COLOR_FILTER(221),
        GRADIENT_MAP_ADD_FILTER(222),
        GRADIENT_MAP_RENAME_FILTER(223),
        GRADIENT_MAP_SWITCH_FILTER(224),

        TRANSFORM(300),
        MOVE_LAYER_TRANSFORM(301),
        FIT_CANVAS_TRANSFORM(302),
        UNIFORM_TRANSFORM(303),
        NOT_UNIFORM_TRANSFORM(304),
        BOUNDING_BOX_ADJUST(305),
        DISTORT_TRANSFORM(306),
        CLIP_TRANSFORM(307),
        CLOCKWISE_ROTATE_TRANSFORM(308),
        ROTATE_TRANSFORM(309),
        WARP_TRANSFORM(310),
        HORIZONTAL_FLIP(311),
        VERTICAL_FLIP(312),
        RESET_TRANSFORM(313),

        DRAWING_GUIDE_EDIT(400),
        DRAWING_GUIDE_CONTAINER(401),
        MOVE_POINT_DRAWING_GUIDE(402),
        UPDATE_LINE_SIZE_DRAWING_GUIDE(403),
        UPDATE_LINE_OPACITY_DRAWING_GUIDE(404),
        UPDATE_LINE_COLOR_DRAWING_GUIDE(405),
        VERTICAL_SYMMETRY_DRAWING_GUIDE(406),
        HORIZONTAL_SYMMETRY_DRAWING_GUIDE(407),
        QUADRANT_SYMMETRY_DRAWING_GUIDE(408),
        RADIAL_SYMMETRY_DRAWING_GUIDE(409),
        AXIAL_SYMMETRY_DRAWING_GUIDE(410),
        SCALE_DRAWING_GUIDE(411),
        DRAWING_GUIDE_INIT(412),
        AUXILIARY_DRAWING_GUIDE_ON(413),
        RESET_DRAWING_GUIDE(414),
        DRAWING_GUIDE_OFF(415),
        DRAWING_GUIDE_ON(416),
        AUXILIARY_DRAWING_GUIDE_OFF(417),
        DRAWING_GUIDE_GRIDS(418),
        GUIDES_MODE(419),
        DELETE_VANISHING_POINT(420),
        CREATE_VANISHING_POINT(421),

        BEGIN_SELECTION(500),
        END_SELECTION(501),
        DO_SELECTION(502),
        DRAW_POLYGON_SELECTION(503),
        FLIP_MASK_SELECTION(504),
        CLEAR_SELECTION(505),
        FILL_COLOR_SELECTION(506),
        FEATHER_SELECTION(507),
        DO_ANTLINE(508),
        END_SELECTION_WITH_COLOR(509),
        RELOAD_SELECTION(510),

        QUICK_SHAPE_CONTAINER(600),
        PARALLELOGRAM_INSTANT_SHAPE(601),
        RHOMBUS_INSTANT_SHAPE(602),
        PENTAGON_INSTANT_SHAPE(603),
        ELLIPSE_INSTANT_SHAPE(604),
        TRIANGLES_INSTANT_SHAPE(605),
        PARABOLA_INSTANT_SHAPE(606),
        STRAIGHT_LINE_INSTANT_SHAPE(607),
        CIRCLE_INSTANT_SHAPE(608),
        RECTANGULAR_INSTANT_SHAPE(609),
        QUICK_SHAPE_EDITING(610),
        ADJUST_CANVAS(700);

        /**
         * Each constant has a fixed id, and this id, not the declaration order, is the value that
         * travels as an int.
         */
        private final int id;

        ActionType(int id) {
            this.id = id;
        }

        /**
         * Makes one linear pass over values(), which builds a fresh array on each call. For
         * example, 301 returns MOVE_LAYER_TRANSFORM, while 36 or 99 return null because no
         * constant uses them, so callers must check for null before switching on the result.
         */
        public static ActionType getActionType(int id) {
            for (ActionType type : ActionType.values()) {
                if (type.getId() == id) {
                    return type;
                }
            }
            return null;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * GROUP_START and GROUP_END are separate types with ids 4 and 5, next to the plain layer types
     * 0 to 3.
     */
    public enum LayerType {
        BASE(0), MASK(1), CLIPPING_MASK(2), BACKGROUND(3), GROUP_START(4), GROUP_END(5);

        private final int id;

        LayerType(int id) {
            this.id = id;
        }

        /**
         * Maps 0 to 5 in declaration order, so 3 gives BACKGROUND; any other id gives null.
         */
        public static LayerType getLayerType(int id) {
            for (LayerType type : LayerType.values()) {
                if (type.getId() == id) {
                    return type;
                }
            }
            return null;
        }

        /**
         * This getter is private, so outside code can turn an int into a LayerType but cannot read
         * the id back from one.
         */
        private int getId() {
            return id;
        }
    }

    public enum SlideState {

        START(0), MOVE(1), END(2);

        private final int id;

        SlideState(int id) {
            this.id = id;
        }

        /**
         * Maps 0, 1 and 2 to START, MOVE and END; any other id returns null.
         */
        public static SlideState getSlideState(int id) {
            for (SlideState state : SlideState.values()) {
                if (state.getId() == id) {
                    return state;
                }
            }
            return null;
        }

        /**
         * Also private, so the id of a SlideState is only visible to the lookup above.
         */
        private int getId() {
            return id;
        }
    }

    public enum BlendMode {
        NORMAL(0),
        MULTIPLY(1),
        DARKEN(2),
        COLOR_BURN(3),
        LINEAR_BURN(4),
        DARKER_COLOR(5),
        LIGHTEN(6),
        SCREEN(7),
        COLOR_DODGE(8),
        LINEAR_DODGE(9),
        LIGHTER_COLOR(10),
        OVERLAY(11),
        SOFT_LIGHT(12),
        HARD_LIGHT(13),
        VIVID_LIGHT(14),
        LINEAR_LIGHT(15),
        PIN_LIGHT(16),
        HARD_MIX(17),
        DIFFERENCE(18),
        EXCLUSION(19),
        SUBTRACT(20),
        DIVIDE(21),
        HUE(22),
        SATURATION(23),
        COLOR(24),
        LUMINOSITY(25);

        private int id;

        /**
         * The int literals in the constant list are boxed to Integer for this parameter and then
         * unboxed into the int field.
         */
        BlendMode(Integer id) {
            this.id = id;
        }

        public final int getId() {
            return id;
        }

        /**
         * Ids run from 0 to 25 in declaration order, so 11 gives OVERLAY; 26 and above, or
         * negative ids, return null.
         */
        public static BlendMode getBlendMode(int id) {
            for (BlendMode blendMode : BlendMode.values()) {
                if (blendMode.getId() == id) {
                    return blendMode;
                }
            }
            return null;
        }
    }

    public enum Orientation {
        TOP(0), LEFT(1), RIGHT(2), BOTTOM(3);

        private final int id;

        Orientation(int id) {
            this.id = id;
        }

        /**
         * Maps 0 to 3 to TOP, LEFT, RIGHT and BOTTOM; any other id returns null.
         */
        public static Orientation getOrientation(int id) {
            for (Orientation orientation : Orientation.values()) {
                if (orientation.getId() == id) {
                    return orientation;
                }
            }
            return null;
        }

        public int getId() {
            return id;
        }
    }

    public enum SharingFormat {
        SELF(0), PNG(1), JPEG(2), PSD(3);

        private int value;

        SharingFormat(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unlike the null-returning lookups above, this never returns null: an unknown value falls
         * back to SELF. For example, fromValue(9) and fromValue(0) both give SELF, so a caller
         * cannot tell an unknown value from SELF.
         */
        public static SharingFormat fromValue(int value) {
            SharingFormat[] values = SharingFormat.values();
            for (SharingFormat t : values) {
                if (t.getValue() == value) {
                    return t;
                }
            }
            return SELF;
        }
    }

    public enum BlendType {
        BLEND_TYPE_CANVAS(0),
        BLEND_TYPE_DOWNSIZE(1),
        BLEND_TYPE_SCREEN(2);

        private int type;

        BlendType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * Reads the field directly rather than calling getType(). An unknown type falls back to
         * BLEND_TYPE_CANVAS, so getBlendType(5) and getBlendType(0) give the same result.
         */
        public static BlendType getBlendType(int type) {
            for (BlendType blendType : BlendType.values()) {
                if (blendType.type == type) {
                    return blendType;
                }
            }
            return BLEND_TYPE_CANVAS;
        }
    }

    /**
     * The private constructor keeps outside code from creating instances; the class only serves as
     * a holder for constants and nested enums.
     */
    private WorksConstant() {
    }
}
