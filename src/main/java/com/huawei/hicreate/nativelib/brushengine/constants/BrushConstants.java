/*
 * Gathers the brush engine's shared constants in one holder that cannot be instantiated. It holds
 * asset and config paths, preset brush and group ids built on the "id_" prefix, shared-preference
 * file and key names, and attribute key strings. It also holds two lookup tables from brush names
 * to string resource ids, groups of int codes in nested classes, and four enums. The only code
 * that runs is the static initialisation, which fills PROPERTY_MAX_SIZE (fourteen ascending steps
 * from 100 to 1600) and the two maps when the class loads. Derived paths and ids are constant
 * expressions, so other compiled classes inline them and must be recompiled when a base value
 * changes.
 */
package com.huawei.hicreate.nativelib.brushengine.constants;

import android.util.Pair;

import com.huawei.nativelib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * brush constants 定义
 *
 */
public class BrushConstants {
    /**
     * 画刷数据默认前缀
     */
    public static final String PRESET_BRUSH_DATA_ID_PREFIX = "id_";

    /**
     * hbr 后缀
     */
    public static final String HBR = ".hbr";

    /**
     * hbrs 后缀
     */
    public static final String HBRS = ".hbrs";

    /**
     * gobrush后缀
     */
    public static final String GOBRUSH = ".gobrush";

    /**
     * gobrushes后缀
     */
    public static final String GOBRUSHES = ".gobrushes";


    /**
     * abr后缀
     */
    public static final String ABR = ".abr";

    /**
     * AGP 配置文件路径
     */
    public static final String AGP_CONFIG_FILE_PATH = "/hw_product/etc/xml/agp_config.xml";

    /**
     * AGP 配置文件中的标签名和属性名
     */
    public static final String AGP_CONFIG_FILE_CONFIG_TAG = "Config";

    /**
     * Together with the Config tag above, these name the elements and the name and value
     * attributes looked up in the XML file at AGP_CONFIG_FILE_PATH; XML names are case-sensitive,
     * so each string must match that file's markup character for character.
     */
    public static final String AGP_CONFIG_FILE_PARAMS_TAG = "Params";

    public static final String AGP_CONFIG_FILE_PARAM_TAG = "Param";

    public static final String AGP_CONFIG_FILE_ATTR_NAME = "name";

    /**
     * Paired with the name attribute above: a Param is identified by its name attribute and
     * carries its setting in the value attribute.
     */
    public static final String AGP_CONFIG_FILE_ATTR_VALUE = "value";

    /**
     * 画刷相关文件存储在 assets 目录下的画刷预设文件夹为 brushes
     */
    public static final String BRUSH_FILE_PATH = "brushes";

    /**
     * 画刷源文件的预设文件夹为 sources
     */
    public static final String BRUSH_SOURCE_FILE_PATH = "sources";

    /**
     * brushes.json 存放在 assets/brushes 中
     */
    public static final String BRUSH_PRESET_FILE_PATH = BRUSH_FILE_PATH + "/" + "brushes.json";

    /**
     * 画刷 entities 预设文件夹为 entities
     */
    public static final String BRUSH_ENTITIES_FILE_PATH = "entities";

    /**
     * 画刷分组配置文件存储在 assets/brushes 目录下
     */
    public static final String BRUSH_GROUP_PRESET_FILE_PATH = BRUSH_FILE_PATH + "/" + "brush_groups.json";

    /**
     * shape 预设资源文件夹为 shape
     */
    public static final String BRUSH_SHAPE_FILE_PATH = "shape";

    /**
     * grain 预设资源文件夹为 grain
     */
    public static final String BRUSH_GRAIN_FILE_PATH = "grain";

    /**
     * hbr snapshot 的键
     */
    public static final String SNAPSHOT = "snapshot";

    /**
     * blanc 预设的 hbr 文件存放在 assets/blanc 中
     */
    public static final String BLANC_BRUSH_FILE = "blanc/preset_brush.json";

    /**
     * entities.json 存放在assets/blanc中，用于画刷列表数据的初始化
     * 魔法画界面使用的画刷
     */
    public static final String BLANC_ENTITIES_FILE = "blanc/preset_brush_entities.json";

    /**
     * 流体画刷的 entities 文件，存放在assets/blanc中
     */
    public static final String FLUID_BLANC_ENTITIES_FILE = "blanc/fluid_preset_brush_entities.json";

    /**
     * 分类架构文件存放在assets/category中，用于分类的初始化
     * 魔法画使用的分类配置文件
     */
    public static final String CATEGORIES_STRUCT_FILE = "category/categoryStructure.json";

    /**
     * 流体分类架构文件存放在assets/category中，用于流体分类的初始化
     */
    public static final String FLUID_CATEGORIES_STRUCT_FILE = "category/fluid_categoryStructure.json";

    /**
     * 画刷包预设的 entities 列表配置文件，记录了魔法画预设画刷包中的画刷顺序
     */
    public static final String BRUSH_ENTITIES_PRESET_FILE_PATH = "blanc/preset_entity_names.json";

    /**
     * 流体画序列的 entities 配置文件，记录了流体画画刷的顺序
     */
    public static final String BRUSH_ENTITIES_FLUID_PRESET_FILE_PATH = "blanc/fluid_preset_entity_names.json";

    /**
     * 绘制笔预设hbr文件
     */
    public static final String DEFAULT_DRAW_BRUSH_ID = PRESET_BRUSH_DATA_ID_PREFIX + "painting_pen";

    /**
     * 擦除笔预设hbr文件
     */
    public static final String DEFAULT_ERASURE_BRUSH_ID = PRESET_BRUSH_DATA_ID_PREFIX + "round_brush";

    /**
     * 涂抹笔预设hbr文件
     */
    public static final String DEFAULT_DOODLE_BRUSH_ID = PRESET_BRUSH_DATA_ID_PREFIX + "pressure_soft_edge_circle";

    /**
     * 流体笔预设hbr文件
     */
    public static final String DEFAULT_FLUID_BRUSH_ID = PRESET_BRUSH_DATA_ID_PREFIX + "flat_coating_diffusion";

    /**
     * 低成本方案画笔预设id
     */
    public static final String DEFAULT_OOBE_BRUSH_ID = PRESET_BRUSH_DATA_ID_PREFIX + "line";

    /**
     * 平涂画刷包预设id
     */
    public static final String DEFAULT_FLAT_COATING_GROUP_ID = PRESET_BRUSH_DATA_ID_PREFIX + "flat_coating_group";

    /**
     * 流体画刷包预设id
     */
    public static final String DEFAULT_FLUID_GROUP_ID = PRESET_BRUSH_DATA_ID_PREFIX + "fluid_group";

    /**
     * 勾线画刷包预设id
     */
    public static final String DEFAULT_HOOK_LINE_GROUP_ID = PRESET_BRUSH_DATA_ID_PREFIX + "hook_line_group";

    /**
     * 存储画刷类型的 sp 的文件
     */
    public static final String BRUSH_SP_NAME = "brush_engine";

    /**
     * 存储画刷版本信息的的sp的键
     */
    public static final String BRUSH_VERSION = "dataVersion";

    /**
     * 保存画刷更新信息 sha2 的sp的键
     */
    public static final String BRUSHES_UPDATE_INFO_SHA2 = "brush_update_info_sha2";

    /**
     * 存储画刷 id 的键
     */
    public static final String ID = "id";

    /**
     * 存储画刷类型的 sp 的键
     */
    public static final String BRUSH_TYPE_SP = "brush_type_sp";

    /**
     * 存储用户安装画刷顺序的 sp 的键
     */
    public static final String INSTALLED_BRUSH_LIST = "installed_brush_list";

    /**
     * 存储brush分组排序的sp的键
     */
    public static final String BRUSH_LIBRARY_ORDER_SP = "brush_library_order_sp";

    /**
     * 画笔分组排列顺序的键
     */
    public static final String INSTALLED_LIBRARY_LIST = "installed_group_list";

    /**
     * 存储退出时画笔 id 的键
     */
    public static final String DRAW_BRUSH_ID = "draw_brush_id";

    /**
     * 尺寸锚点
     */
    public static final String SIZE_ANCHORS = "sizeAnchors";

    /**
     * 透明度锚点
     */
    public static final String ALPHA_ANCHORS = "alphaAnchors";

    /**
     * 错误数据
     */
    public static final String UNDEFINED = "undefined";

    /**
     * 空心矩阵圈值
     */
    public static final String CAPSULE = "CAPSULE";

    /**
     * 渐变功能
     */
    public static final String GRAPH = "GRAPH";

    /**
     * 画笔功能筛选键值
     */
    public static final String SWITCH = "SWITCH";

    /**
     * 标题开关键值
     */
    public static final String TITLE_SWITCH = "TITLE_SWITCH";

    /**
     * 渐变功能筛选键值
     */
    public static final String TAPER_VIEW = "TAPER";

    /**
     * 渐变属性键
     */
    public static final String TAPER = "taper";

    /**
     * 差值键值
     */
    public static final String VALUE = "VALUE";

    /**
     * 子渐变键值
     */
    public static final String SUBTYPER = "SUBTAPER";

    /**
     * 文字键值
     */
    public static final String TEXT = "TEXT";

    /**
     * 图片键值
     */
    public static final String IMAGE = "IMAGE";

    /**
     * 滤镜键值
     */
    public static final String FILTER = "FILTER";

    /**
     * 列表键值
     */
    public static final String LIST = "LIST";

    /**
     * 编辑列表键值
     */
    public static final String EDIT_LIST = "EDIT_LIST";

    /**
     * 点预览大小属性键值
     */
    public static final String PREVIEW_POINT = "previewPoint";

    /**
     * '属性'Tab下的键
     */
    public static final String PROPERTIES = "properties";

    /**
     * 平滑度键
     */
    public static final String PROPERTIES_SMUDGE = "propertiesSmudge";

    /**
     * 点预览大小键
     */
    public static final String PROPERTIES_PREVIEW_SIZE = "propertiesPreview";

    /**
     * 笔锋参数键
     */
    public static final String PROPERTIES_PENCIL_PROPERTIES = "propertiesBrushProperties";

    /**
     * 是否执行笔锋键
     */
    public static final String PROPERTIES_PENCIL_ACTION = "propertiesPencilAction";

    /**
     * 属性线条长度键
     */
    public static final String PROPERTIES_LENGTH = "propertiesLength";

    /**
     * 属性的最大粗细键
     */
    public static final String PROPERTIES_MAX_SIZE = "propertiesMaxSize";

    /**
     * 属性的最小粗细键
     */
    public static final String PROPERTIES_MIN_SIZE = "propertiesMinSize";

    /**
     * 属性最高不透明度键
     */
    public static final String PROPERTIES_MAX_ALPHA = "propertiesMaxAlpha";

    /**
     * 属性最小不透明度键
     */
    public static final String PROPERTIES_MIN_ALPHA = "propertiesMinAlpha";

    /**
     * 最大MAX尺寸键值
     */
    public static final ArrayList<Integer> PROPERTY_MAX_SIZE = new ArrayList<>(
            Arrays.asList(100, 106, 128, 167, 227, 306,
                    408, 532, 680, 851, 1047, 1268, 1514, 1600));

    /**
     * Maps a brush name to a string resource id through an anonymous HashMap subclass whose
     * instance initialiser runs the puts once, at class load; final fixes only the reference, so
     * the map itself stays mutable. HashMap.get returns null for any of the many names not listed,
     * so a lookup needs a fallback.
     */
    public static final Map<String, Integer> BRUSH_NAMES = new HashMap<String, Integer>() {
        {
            // Keys are the raw brush names, which may start with a digit; Android resource
            // identifiers must be valid Java identifiers, so the resource names are spelled out
            // (two_b, six_b) instead.
            put("2b_pencil", R.string.two_b_pencil);
            put("6b_pencil", R.string.six_b_pencil);
            // The key is the plural detail_brushes while the resource is the singular
            // detail_brush; the key must match the brush name exactly, including the plural.
            put("detail_brushes", R.string.detail_brush);
        }
    };

    /**
     * Maps a brush name to a Pair of (string resource id, variant number), filled by the same
     * one-time initialiser pattern as BRUSH_NAMES. In every entry the Integer equals the numeric
     * suffix of the key, e.g. "dot_style_3" gives (R.string.dot_style_x, 3). The suffix is never
     * parsed; it is stored explicitly as the second value.
     */
    public static final Map<String, Pair<Integer, Integer>> BRUSH_NAMES_SECOND = new HashMap<String, Pair<Integer, Integer>>() {
        {
            // From here through stars_shine_2, each variant has its own string resource, so the
            // resource alone already tells the variants apart and the number only repeats the
            // suffix.
            put("smudging_1", new Pair<>(R.string.smudging_1, 1));
            put("smudging_2", new Pair<>(R.string.smudging_2, 2));
            put("smudging_3", new Pair<>(R.string.smudging_3, 3));
            put("high_oiliness_1", new Pair<>(R.string.high_oiliness_1, 1));
            put("high_oiliness_2", new Pair<>(R.string.high_oiliness_2, 2));
            put("drying_mechanism_1", new Pair<>(R.string.drying_mechanism_1, 1));
            put("drying_mechanism_2", new Pair<>(R.string.drying_mechanism_2, 2));
            put("granular_abstract_1", new Pair<>(R.string.granular_abstract_1, 1));
            put("granular_abstract_2", new Pair<>(R.string.granular_abstract_2, 2));
            put("granular_abstract_3", new Pair<>(R.string.granular_abstract_3, 3));
            put("speed_line_1", new Pair<>(R.string.speed_line_1, 1));
            put("speed_line_2", new Pair<>(R.string.speed_line_2, 2));
            put("stars_shine_1", new Pair<>(R.string.stars_shine_1, 1));
            put("stars_shine_2", new Pair<>(R.string.stars_shine_2, 2));
            // From here on, the numbered variants of one brush share a single _x resource:
            // hair_brush_1 and hair_brush_2 both give R.string.hair_brush_x, and only the second
            // Pair value (1 or 2) separates them.
            put("hair_brush_1", new Pair<>(R.string.hair_brush_x, 1));
            put("hair_brush_2", new Pair<>(R.string.hair_brush_x, 2));
            // dot_style has the longest run: eleven keys, dot_style_1 to dot_style_11, all on
            // R.string.dot_style_x with numbers 1 to 11.
            put("dot_style_1", new Pair<>(R.string.dot_style_x, 1));
            put("dot_style_2", new Pair<>(R.string.dot_style_x, 2));
            put("dot_style_3", new Pair<>(R.string.dot_style_x, 3));
            put("dot_style_4", new Pair<>(R.string.dot_style_x, 4));
            put("dot_style_5", new Pair<>(R.string.dot_style_x, 5));
            put("dot_style_6", new Pair<>(R.string.dot_style_x, 6));
            put("dot_style_7", new Pair<>(R.string.dot_style_x, 7));
            put("dot_style_8", new Pair<>(R.string.dot_style_x, 8));
            put("dot_style_9", new Pair<>(R.string.dot_style_x, 9));
            // HashMap compares whole strings, so dot_style_10 and dot_style_1 are separate entries
            // even though one key is a prefix of the other.
            put("dot_style_10", new Pair<>(R.string.dot_style_x, 10));
            put("dot_style_11", new Pair<>(R.string.dot_style_x, 11));
            put("artistic_line_1", new Pair<>(R.string.artistic_line_x, 1));
            put("artistic_line_2", new Pair<>(R.string.artistic_line_x, 2));
            put("artistic_line_3", new Pair<>(R.string.artistic_line_x, 3));
            put("plastic_brush_1", new Pair<>(R.string.plastic_brush_x, 1));
            put("plastic_brush_2", new Pair<>(R.string.plastic_brush_x, 2));
            put("non_uniform_smudge_1", new Pair<>(R.string.non_uniform_smudge_x, 1));
            // Each _sub_ key uses a different resource from its non-sub twin but the same number.
            // For example, non_uniform_smudge_2 and non_uniform_smudge_sub_2 both carry 2 and
            // differ only in the resource id.
            put("non_uniform_smudge_sub_1", new Pair<>(R.string.non_uniform_smudge_sub_x, 1));
            put("non_uniform_smudge_2", new Pair<>(R.string.non_uniform_smudge_x, 2));
            put("non_uniform_smudge_sub_2", new Pair<>(R.string.non_uniform_smudge_sub_x, 2));
            put("non_uniform_smudge_3", new Pair<>(R.string.non_uniform_smudge_x, 3));
            put("non_uniform_smudge_sub_3", new Pair<>(R.string.non_uniform_smudge_sub_x, 3));
            // pollock_N and pollock_style_N (below) are distinct keys with distinct resources;
            // lookups match exact strings, so the shared leading word has no effect.
            put("pollock_1", new Pair<>(R.string.pollock_x, 1));
            put("pollock_2", new Pair<>(R.string.pollock_x, 2));
            put("pollock_3", new Pair<>(R.string.pollock_x, 3));
            put("pollock_4", new Pair<>(R.string.pollock_x, 4));
            put("wet_texture_1", new Pair<>(R.string.wet_texture_x, 1));
            put("wet_texture_2", new Pair<>(R.string.wet_texture_x, 2));
            put("pollock_style_1", new Pair<>(R.string.pollock_style_x, 1));
            put("pollock_style_2", new Pair<>(R.string.pollock_style_x, 2));
            put("pollock_style_3", new Pair<>(R.string.pollock_style_x, 3));
            put("pollock_style_4", new Pair<>(R.string.pollock_style_x, 4));
            put("brush_calligraphy_1", new Pair<>(R.string.brush_calligraphy_x, 1));
            put("brush_calligraphy_2", new Pair<>(R.string.brush_calligraphy_x, 2));
            put("brush_calligraphy_3", new Pair<>(R.string.brush_calligraphy_x, 3));
            put("gravel_paving_color_1", new Pair<>(R.string.gravel_paving_color_x, 1));
            put("gravel_paving_color_2", new Pair<>(R.string.gravel_paving_color_x, 2));
            put("gravel_outline_1", new Pair<>(R.string.gravel_outline_x, 1));
            // Last entry. A new variant needs its own put, with a key that equals the brush name
            // exactly. Repeating a key would make HashMap.put replace the earlier Pair without any
            // warning.
            put("gravel_outline_2", new Pair<>(R.string.gravel_outline_x, 2));
        }
    };

    /**
     * 特殊group的groupId
     */
    public static final String BRUSH_SPECIAL_GROUP_ID = "id_special_group";

    /**
     * 颜色属性键
     */
    public static final String COLOR = "color";

    /**
     * 形状属性键
     */
    public static final String SHAPE = "shape";

    /**
     * 描边属性键
     */
    public static final String STROKE = "stroke";

    /**
     * 颗粒属性键
     */
    public static final String GRAIN = "grain";

    public static final String AUTHOR = "author";

    /**
     * Has the same value, "name", as AGP_CONFIG_FILE_ATTR_NAME above; the two constants differ
     * only in name, so changing one does not change the other.
     */
    public static final String NAME = "name";

    public static final String HOVER_SHAPE_SOURCE = "hoverShapeSource";

    public static final String GROUP_NAME = "groupName";

    public static final String DRAW_ALPHA = "drawAlpha";

    public static final String DRAW_SIZE = "drawSize";

    public static final String ERASURE_SIZE = "erasureSize";

    public static final String IMAGE_DESCRIPTION = "imageDescription";

    public static final String IMAGE_ARCHIVED_DESCRIPTION = "imageArchivedDescription";

    public static final String ABOUT_BRUSH = "aboutBrush";

    public static final String SHAPE_RANDOMIZED = "shapeRandomized";

    public static final String GRAIN_SCALE = "grainScale";

    public static final String GRAIN_MOVE_VALUE = "grainMoveValue";

    public static final String GRAIN_ZOOM = "grainZoom";

    public static final String GRAIN_ROTATION = "grainRotation";

    public static final String GRAIN_BRIGHTNESS = "grainBrightness";

    public static final String GRAIN_CONTRAST = "grainContrast";

    public static final String SHAPE_ROTATION = "shapeRotation";

    public static final String SHAPE_ROTATION_ANGLE = "shapeRotationAngle";

    public static final String SHAPE_SCATTER = "shapeScatter";

    public static final String DYNAMICS_JITTER = "dynamicsJitter";

    public static final String HOVER_JITTER_SIZE = "hoverJitterSize";

    public static final String HOVER_JITTER_ALPHA = "hoverJitterAlpha";

    public static final String DYNAMICS_JITTER_SIZE = "dynamicsJitterSize";

    public static final String DYNAMICS_JITTER_ALPHA = "dynamicsJitterAlpha";

    /**
     * Attribute keys from here on are camelCase strings whose text usually echoes the constant
     * name; the stored text is what counts, so read the value rather than the name when matching
     * data.
     */
    public static final String STROKE_SPACING = "strokeSpacing";

    /**
     * Note the exact casing of the value, strokeFallOff with a capital O, which the constant name
     * STROKE_FALLOFF does not show.
     */
    public static final String STROKE_FALLOFF = "strokeFallOff";

    public static final String GRAIN_DEPTH = "grainDepth";

    public static final String GRAIN_DEPTH_JITTER = "grainDepthJitter";

    public static final String GRAIN_DEPTH_MIN = "grainDepthMin";

    public static final String GRAIN_OFFSET_JITTER_SWITCH = "grainOffsetJitterSwitch";

    public static final String PENCIL_PRESSURE = "pencilPressure";

    public static final String PENCIL_PRESSURE_SIZE = "pencilPressureSize";

    public static final String PENCIL_PRESSURE_ALPHA = "pencilPressureAlpha";

    public static final String PENCIL_PRESSURE_STABILITY = "pencilPressureStability";

    public static final String PENCIL_PRESSURE_BLEED = "pencilPressureBleed";

    public static final String PENCIL_PRESSURE_FLOW = "pencilPressureFlow";

    /**
     * Unlike the neighbouring pencilPressure* keys, the value is the snake_case string
     * apply_preference_settings_pressure and does not follow from the constant name; any stored
     * data uses this text as it stands.
     */
    public static final String PENCIL_PRESSURE_CURVE = "apply_preference_settings_pressure";

    public static final String PENCIL_TILT = "pencilTilt";

    public static final String PENCIL_TILT_ANGLE = "pencilTiltAngle";

    public static final String PENCIL_TILT_SIZE = "pencilTiltSize";

    public static final String PENCIL_TILT_ALPHA = "pencilTiltAlpha";

    public static final String PENCIL_TILT_BLEED = "pencilTiltBleed";

    public static final String PENCIL_TILT_COMPRESS = "pencilTiltCompress";

    public static final String PENCIL_TILT_GRADIENT = "pencilTiltGradient";

    /**
     * Section-level keys such as dynamics, rendering, colorDynamics, doubleBrush, hover, pencil
     * and stabilization sit in the same flat set of strings as the individual attribute keys
     * around them.
     */
    public static final String DYNAMICS = "dynamics";

    public static final String RENDERING = "rendering";

    public static final String RENDERING_FLOW = "renderingFlow";

    public static final String RENDERING_BLEND_MODE = "renderingBlendMode";

    public static final String RENDERING_LUMINANCE_BLENDING = "renderingLuminanceBlending";

    public static final String RENDERING_WET_EDGES = "renderingWetEdges";

    public static final String RENDERING_BURNT_EDGES = "renderingBurntEdges";

    public static final String RENDERING_BURNT_EDGES_MODE = "renderingBurntEdgesMode";

    public static final String RENDERING_BLEND = "renderingBlend";

    public static final String RENDERING_MODE = "renderingMode";

    public static final String COLOR_DYNAMICS_PRESSURE_HUE = "colorDynamicsPressureHue";

    public static final String COLOR_DYNAMICS_PRESSURE_SATURATION = "colorDynamicsPressureSaturation";

    /**
     * The constant says LIGHTNESS but the value ends in Brightness, while the stroke and stamp
     * counterparts below end in Lightness; use each value exactly as written.
     */
    public static final String COLOR_DYNAMICS_PRESSURE_LIGHTNESS = "colorDynamicsPressureBrightness";

    public static final String COLOR_DYNAMICS_PRESSURE_SECONDARY_COLOR = "colorDynamicsPressureSecondaryColor";

    public static final String COLOR_DYNAMICS_STROKE_HUE = "colorDynamicsStrokeHue";

    public static final String COLOR_DYNAMICS_STROKE_SATURATION = "colorDynamicsStrokeSaturation";

    public static final String COLOR_DYNAMICS_STROKE_LIGHTNESS = "colorDynamicsStrokeLightness";

    public static final String COLOR_DYNAMICS_STROKE_SECONDARY_COLOR = "colorDynamicsStrokeSecondaryColor";

    public static final String COLOR_DYNAMICS_STAMP_HUE = "colorDynamicsStampHue";

    public static final String COLOR_DYNAMICS_STAMP_SATURATION = "colorDynamicsStampSaturation";

    public static final String COLOR_DYNAMICS_STAMP_LIGHTNESS = "colorDynamicsStampLightness";

    public static final String COLOR_DYNAMICS_STAMP_SECONDARY_COLOR = "colorDynamicsStampSecondaryColor";

    /**
     * shapeAzimuth is declared among the colour-dynamics keys, but its value belongs to the shape*
     * family.
     */
    public static final String SHAPE_AZIMUTH = "shapeAzimuth";

    public static final String COLOR_DYNAMICS = "colorDynamics";

    public static final String DOUBLE_BRUSH = "doubleBrush";

    public static final String DOUBLE_BRUSH_SWITCH = "doubleBrushSwitch";

    public static final String HOVER = "hover";

    public static final String HOVER_JITTER = "hoverJitter";

    public static final String HOVER_SHAPE = "hoverShape";

    public static final String HOVER_SHAPE_MIN_ROUNDNESS = "hoverShapeMinRoundness";

    public static final String HOVER_SHAPE_MAX_ROUNDNESS = "hoverShapeMaxRoundness";

    public static final String HOVER_SHAPE_SCATTER = "hoverShapeScatter";

    public static final String HOVER_SPLASH_INK_RANGE = "hoverSplashInkRange";

    public static final String HOVER_SPLASH_INK_SIZE = "hoverSplashInkSize";

    public static final String HOVER_SPLASH_INK_SWITCH = "hoverSplashInkSwitch";

    public static final String HOVER_SPLASH_INK_MIN_COUNT = "hoverSplashInkMinCount";

    public static final String HOVER_SPLASH_INK_MAX_COUNT = "hoverSplashInkMaxCount";

    public static final String PENCIL = "pencil";

    public static final String SHAPE_ACTION = "shapeAction";

    public static final String SHAPE_INK_SOURCE = "shapeInkSource";

    public static final String SHAPE_INK_VOLUME = "shapeInkVolume";

    public static final String SHAPE_WATER_SOURCE = "shapeWaterSource";

    public static final String SHAPE_WATER_VOLUME = "shapeWaterVolume";

    public static final String SHAPE_FILTERING = "shapeFiltering";

    public static final String SHAPE_FLIPX = "shapeFlipX";

    public static final String SHAPE_FLIPY = "shapeFlipY";

    public static final String SHAPE_PRESSURE_ROUNDNESS = "shapePressureRoundness";

    public static final String SHAPE_TILT_ROUNDNESS = "shapeTiltRoundness";

    public static final String SHAPE_COMPRESSION = "shapeCompression";

    public static final String SHAPE_SOURCE = "shapeSource";

    /**
     * The value is shapeId, not shapeSourceId. SHAPE_SOURCE and SHAPE_SOURCE_ID are two separate
     * keys, and the grainSource/grainId pair below follows the same pattern.
     */
    public static final String SHAPE_SOURCE_ID = "shapeId";

    public static final String GRAIN_SOURCE = "grainSource";

    public static final String GRAIN_SOURCE_ID = "grainId";

    public static final String GRAIN_MODE = "grainMode";

    public static final String GRAIN_ACTION = "grainAction";

    public static final String GRAIN_USING_PAPER_SCALE = "grainUsingPaperScale";

    public static final String GRAIN_FILTERING = "grainFiltering";

    /**
     * These two values are snake_case, like the shared-preference keys near the top, not camelCase
     * like the attribute keys around them.
     */
    public static final String IS_BRUSH_INSTALL_SUCCESS = "is_brush_install_success";

    public static final String ALL_LIBRARIES_INSTALLED = "all_libraries_installed";

    public static final String DOUBLE_BRUSH_UNSUPPORTED_ATTRS = "doubleBrushUnsupportedAttrs";

    public static final String DOUBLE_BRUSH_BLEND_MODE = "doubleBrushBlendMode";

    /**
     * 智能笔下双指百宝箱工具划动阈值
     */
    public static final int GESTURE_THRESHOLD = 100;

    public static final String FLUID = "fluid";

    /**
     * The constant name drops the TAPER prefix, but the value keeps it: taperPressureTipAnimation
     * belongs with the taperPressure* keys that follow.
     */
    public static final String PRESSURE_TIP_ANIMATION = "taperPressureTipAnimation";

    public static final String PRESSURE_TAPER_HEAD = "taperPressureHead";

    public static final String PRESSURE_TAPER_TIP = "taperPressureTip";

    public static final String PRESSURE_TAPER_SIZE = "taperPressureSize";

    public static final String PRESSURE_TAPER_ALPHA = "taperPressureAlpha";

    public static final String PRESSURE_TAPER_TAIL = "taperPressureTail";

    public static final String PRESSURE_TAPER_LINK_TIP = "taperPressureLinkTip";

    public static final String STABILIZATION = "stabilization";

    public static final String STABILIZATION_NUMBER = "stabilizationNumber";

    public static final String STABILIZATION_STREAM_LINE_NUMBER = "stabilizationStreamLineNumber";

    public static final String STABILIZATION_STREAM_LINE_PRESSURE = "stabilizationStreamLinePressure";

    public static final String STABILIZATION_MOTION_FILTERING_NUMBER = "stabilizationMotionFilteringNumber";

    public static final String STABILIZATION_MOTION_FILTERING_EXPRESSION = "stabilizationMotionFilteringExpression";

    /**
     * The value taperPressurePressure repeats the word on purpose in the sense that it is the
     * literal stored key; keep it as written when matching data.
     */
    public static final String TAPER_PRESSURE = "taperPressurePressure";

    public static final String DOODLE_SIZE = "doodleSize";

    public static final String DOODLE_ALPHA = "doodleAlpha";

    /**
     * Together with DRAW_BRUSH_ID these give one snake_case key per brush kind: draw, doodle,
     * erasure and fluid.
     */
    public static final String FLUID_BRUSH_ID = "fluid_brush_id";

    public static final String DOODLE_BRUSH_ID = "doodle_brush_id";

    public static final String ERASURE_BRUSH_ID = "erasure_brush_id";

    public static final String ERASURE_ALPHA = "erasureAlpha";

    public static final String GRAIN_BLEND_MODE = "grainBlendMode";

    public static final String TIP_ATTACHMENT = "tipAttachment";

    public static final String WET_MIX = "wetMix";

    public static final String WET_MIX_WETNESS_JITTER = "wetMixWetnessJitter";

    public static final String WET_MIX_PULL = "wetMixPull";

    public static final String WET_MIX_CHARGE = "wetMixCharge";

    public static final String WET_MIX_DILUTION = "wetMixDilution";

    public static final String WET_MIX_ATTACK = "wetMixAttack";

    public static final String WET_MIX_GRADE = "wetMixGrade";

    public static final String WET_MIX_BLUR = "wetMixBlur";

    public static final String WET_MIX_BLUR_JITTER = "wetMixBlurJitter";

    /**
     * host_snapshot and sub_snapshot differ from each other and from SNAPSHOT ("snapshot"), so the
     * three keys never collide.
     */
    public static final String HOST_BRUSH_SNAPSHOT_NAME = "host_snapshot";

    public static final String SUB_BRUSH_SNAPSHOT_NAME = "sub_snapshot";

    public static final String GROUP_ID = "groupId";

    public static final String GROUP_ICON = "groupIcon";

    /**
     * 默认预览大小
     */
    public static final int DEFAULT_PREVIEW_SIZE = 30;

    /**
     * Belongs with the upper-case view-type keys declared earlier (SWITCH, GRAPH, TEXT, LIST and
     * others), not with the camelCase attribute keys.
     */
    public static final String CURVE = "CURVE";

    /**
     * 默认空值
     */
    public static final String DEFAULT_ATTRIBUTE_STRING_VALUE = "";

    /**
     * The int and long defaults are both zero, so any code that compares against them cannot tell
     * a stored zero from a value that was never set.
     */
    public static final int DEFAULT_ATTRIBUTE_INT_VALUE = 0;

    public static final long DEFAULT_ATTRIBUTE_LONG_VALUE = 0;

    /**
     * 索引值
     */
    public static final int INDEX_INVALID = -1;

    /**
     * Named positions 0 to 11, each equal to its own number; INDEX_11 is the largest one declared,
     * so a position past 11 needs a new constant.
     */
    public static final int INDEX_0 = 0;

    public static final int INDEX_1 = 1;

    public static final int INDEX_2 = 2;

    public static final int INDEX_3 = 3;

    public static final int INDEX_4 = 4;

    public static final int INDEX_5 = 5;

    public static final int INDEX_6 = 6;

    public static final int INDEX_7 = 7;

    public static final int INDEX_8 = 8;

    public static final int INDEX_9 = 9;

    public static final int INDEX_10 = 10;

    public static final int INDEX_11 = 11;

    public static final String ITOUCH_PAINT_SCENE_FEATURE = "itouch_paint_sence_feature";

    public static final String PAINT_SCENE_SWITCH = "paint_scene_switch";

    public static final String ITOUCH_PAINT_SCENE_LIST = "itouch_paint_sence_list";

    /**
     * 画刷是否全部安装的键
     */
    public static final String ALL_BRUSHES_INSTALLED = "all_brushes_installed";

    public static final String STROKE_JITTER = "strokeJitter";

    /**
     * assets 目录下文件的路径前缀
     */
    public static final String BRUSH_ASSETS_FILE_PATH_PREFIX = "file:///android_asset/";

    /**
     * Written as one literal rather than built from BRUSH_ASSETS_FILE_PATH_PREFIX and
     * BRUSH_SHAPE_FILE_PATH, so changing either of those constants does not update this path.
     */
    public static final String DEFAULT_SHAPE_SOURCE = "file:///android_asset/shape/Painting Pen.webp";

    public static final String BRUSH_CACHE_SHAPE_NAME = "cache_shape";

    public static final String BRUSH_CACHE_PREVIEW_NAME = "cache_preview";

    public static final String PNG_SUFFIX = ".png";

    /**
     * Has the same ".png" value as PNG_SUFFIX but is a separate constant, so editing one leaves
     * the other unchanged.
     */
    public static final String IMAGE_SUFFIX = ".png";

    /**
     * Built the same way as BRUSH_PRESET_FILE_PATH: "brushes" + "/" + "brushesUpdateInfo.xml"
     * gives "brushes/brushesUpdateInfo.xml", a path relative to the assets root.
     */
    public static final String BRUSHES_UPDATE_INFO_FILE_PATH = BRUSH_FILE_PATH + "/" + "brushesUpdateInfo.xml";

    public static final String CREATE_TIME = "createTime";

    public static final String MODIFY_TIME = "modifyTime";

    public static final String LOCK = "lock";

    public static final String ARCHIVE_ID = "archiveId";

    public static final String ARCHIVE_TIME = "archiveTime";

    public static final String CATEGORY = "category";

    /**
     * A literal path under blanc/, like the other blanc files above, rather than one built from a
     * folder constant.
     */
    public static final String ENTITIES_RELATED_MAP_FILE = "blanc/entities_related_map.json";

    /**
     * This is the only constructor and it is private, so no code outside this class can create or
     * subclass it; every member is reached statically.
     */
    private BrushConstants() {}

    /**
     * 画刷类型枚举
     */
    public static class BrushCategoryType {
        /**
         * 普通画刷
         */
        public static final int NORMAL_TYPE = 0;
        /**
         * 特殊画刷
         */
        public static final int SPECIAL_TYPE = 1;
        /**
         * 水笔刷
         */
        public static final int ARABIC_TYPE = 2;
        /**
         * 组合笔刷
         */
        public static final int DOUBLE_TYPE = 4;
        /**
         * 组合笔刷中的子笔刷
         */
        public static final int SUB_DOUBLE_TYPE = 8;
        /**
         * 悬停笔刷
         */
        public static final int HOVER_TYPE = 16;
        /**
         * 流体笔刷
         */
        public static final int FLUID_TYPE = 32;
    }

    /**
     * 最近使用画笔
     */
    public static class RecentBrush {
        /**
         * States a limit of 8 entries; the class holds no list of its own, so the code that keeps
         * the recent list must enforce the cap.
         */
        public static final int BRUSH_RECENT_LIST_SIZE_LIMIT = 8;
        /**
         * The recent and favourite group ids below do not start with "id_", so they can never
         * equal an id built from PRESET_BRUSH_DATA_ID_PREFIX, such as id_fluid_group.
         */
        public static final String BRUSH_RECENT_GROUP_ID = "brush_recent_group_id";
        public static final String BRUSH_RECENT_GROUP_NAME = "recent_group";
        /**
         * One shared-preference key per brush kind. The word order varies between
         * recent_order_list and recent_list_order, so copy each value exactly rather than
         * rebuilding it from a pattern.
         */
        public static final String DOODLE_BRUSH_RECENT_LIST_ORDER_SP = "doodle_brush_recent_order_list_sp";
        public static final String DRAW_BRUSH_RECENT_LIST_ORDER_SP = "draw_brush_recent_list_order_sp";
        public static final String ERASURE_BRUSH_RECENT_LIST_ORDER_SP = "erasure_brush_recent_order_list_sp";
        public static final String FLUID_BRUSH_RECENT_LIST_ORDER_SP = "fluid_brush_recent_order_list_sp";
    }

    /**
     * 收藏画笔
     */
    public static class FavoriteBrush {
        /**
         * Same per-kind layout as RecentBrush, with one favourite-order key each for doodle, draw,
         * erasure and fluid; the draw value again uses a different word order from the others.
         */
        public static final String DOODLE_BRUSH_FAVORITE_LIST_ORDER_SP = "doodle_brush_favorite_order_list_sp";
        public static final String DRAW_BRUSH_FAVORITE_LIST_ORDER_SP = "draw_brush_favorite_list_order_sp";
        public static final String ERASURE_BRUSH_FAVORITE_LIST_ORDER_SP = "erasure_brush_favorite_order_list_sp";
        public static final String FLUID_BRUSH_FAVORITE_LIST_ORDER_SP = "fluid_brush_favorite_order_list_sp";
        public static final String BRUSH_FAVORITE_GROUP_ID = "brush_favorite_group_id";
        public static final String BRUSH_FAVORITE_GROUP_NAME = "favorite_group";
        /**
         * Zero means no favourite, and the four kinds take the distinct bits 1, 2, 4 and 8. That
         * lets them combine in one int: draw plus fluid is 1 | 8 = 9, and (9 &
         * DRAW_FAVORITE_BRUSH) != 0 tests for draw.
         */
        public static final int NOT_FAVORITE_BRUSH = 0;
        public static final int DRAW_FAVORITE_BRUSH = 1;
        public static final int DOODLE_FAVORITE_BRUSH = 2;
        public static final int ERASURE_FAVORITE_BRUSH = 4;
        /**
         * BrushCategoryType above also uses single bits (1, 2, 4, 8, 16, 32 with 0 for normal),
         * but those values live in a separate namespace; 8 here and SUB_DOUBLE_TYPE's 8 mean
         * unrelated things.
         */
        public static final int FLUID_FAVORITE_BRUSH = 8;
    }

    /**
     * Runs 0 to 3 without gaps, so these are not bit flags. SKETCHPAD_HORIZONTAL |
     * SKETCHPAD_VERTICAL = 1 | 2 = 3, which equals SKETCHPAD_PINNED, so modes must be compared
     * with == and never combined.
     */
    public static class DrawingMode {
        /**
         * 魔法画界面
         */
        public static final int CANVAS = 0;

        /**
         * 魔法绘本左右滑动Sketchpad
         */
        public static final int SKETCHPAD_HORIZONTAL = 1;

        /**
         * 魔法绘本上下滑动Sketchpad
         */
        public static final int SKETCHPAD_VERTICAL = 2;

        /**
         * 魔法绘本固定网格
         */
        public static final int SKETCHPAD_PINNED = 3;
    }

    /**
     * Sequential codes 0 to 3 with UNLOCKED as 0. As in DrawingMode, OR-ing two codes yields
     * another valid code (1 | 2 = 3 = SYSTEM_LOCKED), so only one status is held at a time.
     */
    public static class BrushCreatorLockStatus {
        /**
         * 画刷增删改查权限 不锁定
         */
        public static final int UNLOCKED = 0;

        /**
         * 画刷增删改查权限 本地锁定
         */
        public static final int LOCAL_LOCKED = 1;

        /**
         * 画刷增删改查权限 导入锁定
         */
        public static final int IMPORT_LOCKED = 2;

        /**
         * 画刷系统锁定
         */
        public static final int SYSTEM_LOCKED = 3;
    }

    /**
     * UNKNOWN_BRUSH is 3, not the highest code, because CLOUD_DOWNLOAD_BRUSH takes 4; a range
     * check such as value < UNKNOWN_BRUSH would wrongly leave cloud downloads out.
     */
    public static class BrushSourceType {
        /**
         * 系统刷
         */
        public static final int SYSTEM_BRUSH = 0;

        /**
         * 用户刷
         */
        public static final int USER_BRUSH = 1;

        /**
         * 第三方刷
         */
        public static final int THIRD_BRUSH = 2;

        /**
         * 未定义
         */
        public static final int UNKNOWN_BRUSH = 3;

        /**
         * 云端下载画刷
         */
        public static final int CLOUD_DOWNLOAD_BRUSH = 4;
    }

    /**
     * Each ordinal follows declaration order, from DRAW = 0 to ERASURE_DOUBLE = 8. Reordering or
     * renaming constants changes ordinal() and what valueOf accepts, which matters for any value
     * stored by ordinal or name.
     */
    public enum BrushType {
        DRAW,
        DOODLE,
        ERASURE,
        FLUID,
        /**
         * From here the variants join a base kind to a suffix (LANCET, FLUID, DOUBLE). valueOf
         * needs the full upper-case name, such as "DRAW_LANCET", and throws
         * IllegalArgumentException for any other string.
         */
        DRAW_LANCET,
        ERASURE_LANCET,
        ERASURE_FLUID,
        DRAW_DOUBLE,
        /**
         * The semicolon after the last constant is optional when no body follows; removing it
         * changes nothing.
         */
        ERASURE_DOUBLE;
    }

    /**
     * Six modes with ordinals 0 (LIGHT_GLAZE) to 5 (INTENSE_BLENDING). Four are glaze variants and
     * two are blending variants, and moving a constant shifts the ordinals of all the constants
     * after it.
     */
    public enum RenderingMode {
        LIGHT_GLAZE,
        UNIFORMED_GLAZE,
        INTENSE_GLAZE,
        HEAVY_GLAZE,
        UNIFORM_BLENDING,
        INTENSE_BLENDING
    }

    /**
     * Thirteen modes with ordinals 0 (MULTIPLY) to 12 (LINEAR_HEIGHT). The trailing comma after
     * the last constant is allowed in Java and has no effect.
     */
    public enum BlendMode {
        // 正片叠底
        MULTIPLY,
        // 变暗
        DARKEN,
        // 颜色加深
        COLOR_BURN,
        // 线性加深
        LINEAR_BURN,
        // 变亮
        LIGHTEN,
        // 颜色减淡
        COLOR_DODGE,
        // 叠加
        OVERLAY,
        // 实色混合
        HARD_MIX,
        // 差值
        DIFFERENCE,
        // 减去
        SUBTRACT,
        // 划分
        DIVIDE,
        // 高度
        HEIGHT,
        // 线性高度
        LINEAR_HEIGHT,
    }

    /**
     * Two modes, MOVING with ordinal 0 and TEXTURE with ordinal 1. Adding a mode at the end keeps
     * these ordinals, while inserting one before them shifts them.
     */
    public enum GrainMode {
        // 移动
        MOVING,
        // 纹理
        TEXTURE,
    }
}
