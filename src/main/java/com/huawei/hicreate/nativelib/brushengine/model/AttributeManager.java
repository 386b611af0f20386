/*
 * Pushes brush settings from Java objects into a native brush engine through JNI, one native call
 * per value. Each AttributeManager holds an int slot number (mType, the ordinal of MAIN or DEPUTY)
 * and passes it as the first argument of most native calls, while a few methods always target the
 * DEPUTY or MAIN slot. Brush-wide values such as id, size, alpha, color and type go through
 * instance natives. Each BrushAttributeEntity is routed by its name prefix to a private static
 * nested class, which switches on the full name and calls a matching static native. A static list
 * of attribute names, shared by all instances, decides which single-attribute updates also send a
 * data-changed notice, and curve data goes down with a callback through updateCurvePoints while
 * onCurveChanged hands float arrays to that callback.
 */
package com.huawei.hicreate.nativelib.brushengine.model;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushAttributeEntity;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushCurveCallback;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushConstants.BrushType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 笔刷属性的管理类
 */
public class AttributeManager {
    /**
     * Log tag is the class's simple name, "AttributeManager", used by every log call below.
     */
    private static final String TAG = AttributeManager.class.getSimpleName();

    /**
     * Static, so one list is shared by every AttributeManager instance, main and deputy alike. It
     * holds the attribute names whose change must be followed by nativeDataChanged. It stays null
     * until initPropertiesUnderListener creates it lazily.
     */
    private static List<String> propertiesUnderListen;

    /**
     * Receiver for curve arrays. It is replaced on each updateCurvePoints call and may be null, in
     * which case onCurveChanged drops the data.
     */
    private IBrushCurveCallback mBrushCurveCallback;

    /**
     * Slot number passed as the first argument to most engine calls. The default constructor sets
     * it to MultiBrushType.MAIN.ordinal(), and the int constructor stores any value without
     * checking it against the enum.
     */
    private int mType;

    /**
     * 主笔刷
     */
    public AttributeManager() {
        // MAIN is the first enum constant, so this stores 0. Reordering MultiBrushType would
        // change the number the engine receives.
        mType = MultiBrushType.MAIN.ordinal();
    }

    /**
     * 构造函数
     *
     * @param type 笔刷类型
     */
    public AttributeManager(int type) {
        // The value is stored as given. setLinearPressure compares it with DEPUTY's ordinal (1),
        // so only a manager built with 1 reaches that native call.
        this.mType = type;
    }

    /**
     * 清除笔刷属性数据的本地缓存
     *
     * @param type 笔刷类型
     */
    public void clear(int type) {
        // The type argument, not mType, picks which native cache is cleared, so any manager can
        // clear either slot.
        Logger.logInfoFormatted(TAG, "clear attributeManager type: {0}", type);
        nativeClear(type);
    }

    /**
     * 绘制曲线数据回调接口
     *
     * @param newCurve 曲线数据
     */
    private void onCurveChanged(float[] newCurve) {
        // The null check lets curve data arrive before any updateCurvePoints call without failing;
        // the array is then simply discarded.
        if (mBrushCurveCallback != null) {
            mBrushCurveCallback.onCurveChanged(newCurve);
        }
    }

    /**
     * 初始化当前属性
     *
     * @param brush 当前笔刷
     * @param brushType 当前笔刷类型
     */
    public void initCurrentAttrs(Brush brush, BrushType brushType) {
        // A null brush leaves every native value untouched, including the data-changed notice at
        // the end of this method.
        if (brush == null) {
            Logger.logError(TAG, "initCurrentAttrs brush is null.");
            return;
        }
        Logger.logInfoFormatted(TAG, "initCurrentAttrs");

        // 刷新笔刷属性
        setBrushId(brush.getId());
        // Size and alpha are read from the brush for the given brushType and sent to this
        // manager's slot.
        setBrushSize(brush.getSize(brushType));
        setBrushAlpha(brush.getAlpha(brushType));
        // A brush color is sent here only for a double-brush sub brush. No color call is made for
        // any other brush in this method.
        if (SpecialBrushModel.getInstance().isDoubleBrushSub(brush)) {
            setBrushColor(brush.getColor());
        }
        // Goes through the public setBrushType, which may swap brushType for special or
        // double-brush sub brushes before sending its ordinal.
        setBrushType(brush, brushType);

        // Each entity is routed by name through setBrushAttrToNativeAll. A null or empty list
        // skips this step, and the notice below is still sent.
        List<BrushAttributeEntity> entityList = brush.getEntityList();
        if (!CollectionUtils.isCollectionEmpty(entityList)) {
            entityList.forEach(this::setBrushAttrToNativeAll);
        }
        // Sent last, after id, size, alpha, type and every entity value, so the engine gets a
        // single notice carrying the brush name once all values for the brush have been pushed.
        nativeDataChanged(mType, brush.getName());
    }

    /**
     * 初始化监听的底层功能绑定的属性列表
     *
     * @param properties 底层功能绑定的属性列表
     * @param clear 是否清除列表
     */
    public void initPropertiesUnderListener(List<String> properties, Boolean clear) {
        // Lazy creation of the shared static list; the change is visible to all instances.
        if (propertiesUnderListen == null) {
            propertiesUnderListen = new ArrayList<>();
        }
        // With clear true the old names are dropped first. With false the new names are appended,
        // and duplicates are kept: existing [a] plus [a, b] gives [a, a, b].
        if (clear) {
            propertiesUnderListen.clear();
        }
        propertiesUnderListen.addAll(properties);
    }

    /**
     * Sends the enum ordinal, so the order of BrushType constants is part of the contract with the
     * engine. Outside callers use setBrushType(Brush, BrushType), which maps the type first.
     */
    private void setBrushType(BrushType brushType) {
        nativeSetBrushType(mType, brushType.ordinal());
    }

    /**
     * 设置当前笔刷透明度
     *
     * @param alpha 当前笔刷透明度
     */
    public void setBrushAlpha(int alpha) {
        // Sent to this manager's own slot. setSubBrushAlpha is the variant that always targets
        // DEPUTY.
        Logger.logInfoFormatted(TAG, "set brush alpha to jni: alpha = {0}", alpha);
        nativeSetBrushAlpha(mType, alpha);
    }

    /**
     *
     * 设置笔刷对象属性到底层
     *
     * @param entity 笔刷对象属性
     */
    public void setBrushAttrToNativeAll(BrushAttributeEntity entity) {
        // A null entity is logged and ignored, and no native call is made.
        if (entity == null) {
            Logger.logError(TAG, "setBrushAttrToNativeAll entity is null.");
            return;
        }
        // Routing is by name prefix, checked top to bottom, and the first match wins. A null name,
        // a name matching no prefix, or a prefixed name that no nested switch lists is ignored.
        // For example "strokeSpacing" goes to StrokePath, while "fooSpacing" sends nothing.
        String attrName = entity.getName();
        if (attrName != null) {
            if (attrName.startsWith("stroke")) {
                StrokePath.applyStrokeAttribute(mType, attrName, entity);
            } else if (attrName.startsWith("stabilization")) {
                Stabilization.applyStabilizationAttribute(mType, attrName, entity);
            } else if (attrName.startsWith("taper")) {
                Taper.applyTaperAttribute(mType, attrName, entity);
            } else if (attrName.startsWith("pencil")
                    || TextUtils.equals(attrName, "apply_preference_settings_pressure")) {
                Pencil.applyPencilAttribute(mType, attrName, entity);
            } else if (attrName.startsWith("properties")) {
                Properties.applyPropertiesAttribute(mType, attrName, entity);
            } else if (attrName.startsWith("grain")) {
                Grain.applyGrainAttribute(mType, attrName, entity);
            } else if (attrName.startsWith("shape")) {
                Shape.applyShapeAttribute(mType, attrName, entity);
            } else if (attrName.startsWith("rendering")) {
                Rendering.applyRenderingAttribute(mType, attrName, entity);
            } else if (attrName.startsWith("wetMix")) {
                WetMix.applyWetMixAttribute(mType, attrName, entity);
            } else if (attrName.startsWith("dynamics")) {
                Dynamics.applyDynamicsAttribute(mType, attrName, entity);
            } else if (attrName.startsWith("colorDynamics")) {
                ColorDynamics.applyColorDynamicsAttribute(mType, attrName, entity);
            } else if (attrName.startsWith("hover")) {
                Hover.applyHoverAttribute(mType, attrName, entity);
            } else if (attrName.startsWith("doubleBrush")) {
                DoubleBrush.applyDoubleBrushAttribute(mType, attrName, entity);
            }
        }
    }

    /**
     *
     * 设置笔刷属性列表到底层
     *
     * @param entity entity笔刷属性
     */
    public void setBrushAttributeAll(BrushAttributeEntity entity) {
        // A null entity returns silently here, without the error log used in
        // setBrushAttrToNativeAll.
        if (entity == null) {
            return;
        }

        // The value is pushed before the listen check, so any data-changed notice below always
        // follows the new value.
        setBrushAttrToNativeAll(entity);

        // When the shared list has never been created, the native loader is asked for it through a
        // listener that wraps this manager.
        if (propertiesUnderListen == null) {
            readPropertiesUnderListener();
        }
        // 发现当前设置的属性为监听的底层功能绑定的属性时通知底层更新属性和状态
        if (propertiesUnderListen.contains(entity.getName())) {
            nativeDataChanged(mType, entity.getName());
        }
    }

    /**
     * 设置当前笔刷颜色
     *
     * @param color 当前笔刷颜色
     */
    public void setBrushColor(int color) {
        // Color.red, green, blue and alpha split an ARGB int into 0–255 channels. For example
        // 0x80FF0000 gives r=255, g=0, b=0, a=128, which are sent in RGBA order.
        int colorRed = Color.red(color);
        int colorGreen = Color.green(color);
        int colorBlue = Color.blue(color);
        int colorAlpha = Color.alpha(color);

        Logger.logInfoFormatted(TAG, "setBrushColor to jni: rgba = {0}, {1}, {2}, {3}",
                colorRed, colorGreen, colorBlue, colorAlpha);
        // Sent to this manager's slot. setSubBrushColor is the variant fixed to DEPUTY.
        nativeSetBrushColor(mType, colorRed, colorGreen, colorBlue, colorAlpha);
    }

    /**
     * 设置笔刷ID
     *
     * @param id 笔刷ID
     */
    public void setBrushId(String id) {
        // The id is anonymized only in the log; the full id goes to the engine.
        Logger.logInfoFormatted(TAG, "set brush to jni: {0}", Logger.anonymize(id));
        nativeSetBrushId(mType, id);
    }

    /**
     * 设置笔刷尺寸
     *
     * @param size 笔刷尺寸
     */
    public void setBrushSize(int size) {
        Logger.logInfoFormatted(TAG, "set brush size to jni: size = {0}", size);
        nativeSetBrushSize(mType, size);
    }

    /**
     * 设置笔刷类型
     *
     * @param brush 笔刷
     * @param brushType 笔刷类型
     */
    public void setBrushType(Brush brush, BrushType brushType) {
        // If either argument is null, the method logs and returns without a native call.
        if (brush == null || brushType == null) {
            Logger.logError(TAG, "setBrushType failed with brush or brushType is null!");
            return;
        }
        // The special-brush check runs first, so a brush that is both special and a double-brush
        // sub gets the lancet mapping. Only DRAW and ERASURE are remapped, to DRAW_LANCET and
        // ERASURE_LANCET, and other types pass through unchanged.
        if (SpecialBrushModel.getInstance().isSpecialBrush(brush)) {
            if (brushType == BrushType.DRAW) {
                brushType = BrushType.DRAW_LANCET;
            } else if (brushType == BrushType.ERASURE) {
                brushType = BrushType.ERASURE_LANCET;
            }
        } else if (SpecialBrushModel.getInstance().isDoubleBrushSub(brush)) {
            // For a double-brush sub brush every type, ERASURE included, becomes DRAW.
            brushType = BrushType.DRAW;
        }
        // The private overload sends the possibly remapped type as its ordinal.
        setBrushType(brushType);
    }

    /**
     * 设置压力曲线属性到底层
     *
     * @param attrName 压力曲线属性名
     * @param param 参数值
     */
    public void setCurveAttribute(String attrName, int param) {
        // A null or empty name returns at once.
        if (TextUtils.isEmpty(attrName)) {
            return;
        }
        // Only this exact name is handled. Any other name, even another pencil name that
        // setBrushAttrToNativeAll would route to Pencil, returns without a native call.
        if (TextUtils.equals(attrName, "pencilPressureStability")) {
            nativeSetCurveStabilization(mType, param);
        }
    }

    /**
     * 压力线性化开关
     */
    public void setLinearPressure() {
        // Acts only on a manager whose slot is DEPUTY's ordinal; on a MAIN manager the method does
        // nothing. The native call takes no slot argument.
        if (mType == MultiBrushType.DEPUTY.ordinal()) {
            nativeSetSubBrushLinearPressure();
        }
    }

    /**
     * 设置笔刷次色
     *
     * @param color 笔刷颜色
     */
    public void setSecondColor(int color) {
        // Same ARGB-to-RGBA split as setBrushColor. The result goes to a separate native setter
        // for this slot's second color.
        int colorRed = Color.red(color);
        int colorGreen = Color.green(color);
        int colorBlue = Color.blue(color);
        int colorAlpha = Color.alpha(color);

        Logger.logInfoFormatted(TAG, "setSecondColor: rgba = {0}, {1}, {2}, {3}",
                colorRed, colorGreen, colorBlue, colorAlpha);
        nativeSetSecondColor(mType, colorRed, colorGreen, colorBlue, colorAlpha);
    }

    /**
     * 设置副笔刷透明度
     *
     * @param alpha 副笔刷透明度
     */
    public void setSubBrushAlpha(int alpha) {
        Logger.logInfoFormatted(TAG, "set sub brush alpha to jni: alpha = {0}", alpha);
        // Always targets the DEPUTY slot (1), whatever this manager's mType is, so a MAIN manager
        // can also set the sub brush's alpha.
        nativeSetBrushAlpha(MultiBrushType.DEPUTY.ordinal(), alpha);
    }

    /**
     * 设置副笔刷颜色
     *
     * @param color 副笔刷颜色
     */
    public void setSubBrushColor(int color) {
        // Same channel split as setBrushColor. 0xFF00FF00, for example, yields r=0, g=255, b=0,
        // a=255.
        int colorRed = Color.red(color);
        int colorGreen = Color.green(color);
        int colorBlue = Color.blue(color);
        int colorAlpha = Color.alpha(color);

        Logger.logInfoFormatted(TAG,
                "setSubBrushColor to jni: rgba = {0}, {1}, {2}, {3}",
                colorRed, colorGreen, colorBlue, colorAlpha);
        // Sent to DEPUTY through the same native used by setBrushColor, which differs only in the
        // slot passed.
        nativeSetBrushColor(MultiBrushType.DEPUTY.ordinal(), colorRed, colorGreen, colorBlue, colorAlpha);
    }

    /**
     * 设置副笔刷尺寸
     *
     * @param size 副笔刷尺寸
     */
    public void setSubBrushSize(int size) {
        Logger.logInfoFormatted(TAG, "set sub brush size to jni: size = {0}", size);
        // Fixed to the DEPUTY slot through the shared size native, regardless of mType.
        nativeSetBrushSize(MultiBrushType.DEPUTY.ordinal(), size);
    }

    /**
     * 笔刷光标
     *
     * @param brush 当前笔刷
     * @param show 显示和隐藏笔刷光标的标识符
     */
    public void showBrushCursor(Brush brush, boolean show) {
        // A null brush sends nothing, so the cursor is neither shown nor hidden.
        if (brush == null) {
            return;
        }

        List<BrushAttributeEntity> entityList = brush.getEntityList();
        // An empty or null entity list also returns without any native call.
        if (CollectionUtils.isCollectionEmpty(entityList)) {
            return;
        }
        for (BrushAttributeEntity entity : entityList) {
            // 使用笔刷形状源文件显示光标
            if (entity != null && TextUtils.equals(entity.getName(), "shapeSource")) {
                Logger.logInfoFormatted(TAG, "showBrushCursor");
                nativeShowBrushCursor(mType, show, entity.getFilePath());
                return;
            }
        }
    }

    /**
     * 更新当前属性
     *
     * @param brush 当前笔刷
     * @param entityList 笔刷属性列表
     * @param brushType 笔刷类型
     */
    public void updateCurrentAttrs(Brush brush, List<BrushAttributeEntity> entityList, BrushType brushType) {
        // Unlike initCurrentAttrs, this sends only the type and the given entities: no id, size,
        // alpha, color or data-changed notice. The entities come from the caller rather than
        // brush.getEntityList(), so a partial set can be pushed.
        if (brush == null) {
            Logger.logError(TAG, "updateCurrentAttrs brush is null.");
            return;
        }
        Logger.logInfoFormatted(TAG, "updateCurrentAttrs");
        // Here the brush is used only to remap the type.
        setBrushType(brush, brushType);
        if (!CollectionUtils.isCollectionEmpty(entityList)) {
            // Each entity goes through the same prefix routing as in initCurrentAttrs; a null or
            // empty list skips this step.
            entityList.forEach(this::setBrushAttrToNativeAll);
        }
    }

    /**
     * 更新绘制曲线到底层
     *
     * @param pointList 绘制曲线数据
     * @param callback 绘制曲线数据回调接口
     */
    public void updateCurvePoints(List<PointF> pointList, IBrushCurveCallback callback) {
        // The callback is stored before the native call, so any onCurveChanged from this point on
        // reaches it. Passing null clears it.
        mBrushCurveCallback = callback;
        // The point list is handed to the engine for this slot as given, with no copy or null
        // check on the Java side.
        nativeUpdateCurvePoints(mType, pointList);
    }

    /**
     * 加载底层绑定属性列表
     *
     * @param type 笔刷类型
     * @param listener 底层绑定属性列表接口
     */
    private native void loadPropertiesUnderListener(int type, OnPropertyListener listener);

    /**
     * Instance natives are bound by JNI to this class and method names. Renaming them, changing
     * their parameter types or moving them breaks the link with the native library.
     */
    private native void nativeClear(int type);

    private native void nativeDataChanged(int type, String attrName);

    private native void nativeSetBrushAlpha(int type, int alpha);

    private native void nativeSetBrushColor(int type, int red, int green, int blue, int alpha);

    private native void nativeSetBrushId(int type, String id);

    private native void nativeSetBrushSize(int type, int size);

    private native void nativeSetBrushType(int type, int brushType);

    private native void nativeSetCurveFinished(int type);

    private native void nativeSetCurveStabilization(int type, int value);

    private native void nativeSetFluidInk(int value);

    private native void nativeSetFluidWater(int value);

    private native void nativeSetSecondColor(int type, int red, int green, int blue, int alpha);

    private native void nativeSetSubBrushLinearPressure();

    private native void nativeShowBrushCursor(int type, boolean show, String filePath);

    private native void nativeUpdateCurvePoints(int type, List<PointF> pointList);

    /**
     * 获取压力曲线点集
     *
     * @return 压力曲线点集
     */
    public float[] getCurvePoints() {
        // Delegates to Pencil with this manager's slot and returns the native array directly.
        return Pencil.getPencilPressureCurve(mType);
    }

    /**
     * 读取底层绑定属性列表
     */
    public void readPropertiesUnderListener() {
        // Each call builds a new listener that wraps this manager and hands it to the loader
        // together with this slot.
        loadPropertiesUnderListener(mType, new AttributeManagerListener(this));
    }

    /**
     * 压力曲线结束
     */
    public void setCurveFinished() {
        // Sends the curve-finished signal for this manager's slot only.
        nativeSetCurveFinished(mType);
    }

    /**
     * 设置墨水量比例
     *
     * @param value 墨水量比例
     */
    public void setFluidInk(int value) {
        // No slot argument is passed, so the ink ratio does not depend on mType.
        nativeSetFluidInk(value);
    }

    /**
     * 设置水量比例
     *
     * @param value 水量比例
     */
    public void setFluidWater(int value) {
        // Like setFluidInk, the water ratio is sent without a slot.
        nativeSetFluidWater(value);
    }

    /**
     * 设置主笔刷历史尺寸
     *
     * @param previousSize 主笔刷历史尺寸
     */
    public void setPreviousSize(int previousSize) {
        // Fixed to the MAIN slot (0). It uses the same native as the "propertiesPreview"
        // attribute, nativeSetPreview.
        Properties.applyPreviousSize(MultiBrushType.MAIN.ordinal(), previousSize);
    }

    /**
     * 设置副笔刷历史尺寸
     *
     * @param previousSize 副笔刷历史尺寸
     */
    public void setSubPreviousSize(int previousSize) {
        // Fixed to the DEPUTY slot (1), through the same nativeSetPreview call as setPreviousSize.
        Properties.applyPreviousSize(MultiBrushType.DEPUTY.ordinal(), previousSize);
    }

    /**
     * 回调接口
     */
    public interface OnPropertyListener {
        /**
         * 底层绑定属性列表回调
         *
         * @param nativePropertiesName 底层绑定属性列表
         * @param pressure 回调标志
         */
        void onPropertyListener(List<String> nativePropertiesName, boolean pressure);
    }

    /**
     * 多笔刷的类型
     */
    enum MultiBrushType {
        /**
         * The ordinals 0 and 1 are the slot numbers sent to the engine, so adding or reordering
         * constants changes that numbering.
         */
        MAIN, DEPUTY
    }

    /**
     * 压力曲线的属性对象
     */
    private static class Pencil {
        /**
         * A switch on a String throws NullPointerException for null. setBrushAttrToNativeAll
         * checks the name before routing here, and every nested apply method relies on that.
         */
        static void applyPencilAttribute(int type,
                String attrName, BrushAttributeEntity entity) {
            setPencilToNativeAll(type, attrName, entity);
        }

        /**
         * 设置铅笔属性到底层
         *
         * @param type 笔刷类型
         * @param attrName 属性名称
         * @param entity 铅笔属性
         */
        private static void setPencilToNativeAll(int type,
                String attrName, BrushAttributeEntity entity) {
            // Each listed name maps to one native, passing entity.getCurrentValue(). Pressure
            // natives take int, tilt natives take float (except compress), and unlisted names fall
            // to default with no call.
            switch (attrName) {
                case "pencilPressureSize":
                    nativeSetPencilPressureSize(type, entity.getCurrentValue());
                    break;
                case "pencilPressureAlpha":
                    nativeSetPencilPressureAlpha(type, entity.getCurrentValue());
                    break;
                case "pencilPressureFlow":
                    nativeSetPencilPressureFlow(type, entity.getCurrentValue());
                    break;
                case "pencilPressureBleed":
                    nativeSetPencilPressureBleed(type, entity.getCurrentValue());
                    break;
                case "pencilTiltSize":
                    nativeSetPencilTiltSize(type, entity.getCurrentValue());
                    break;
                case "pencilTiltCompress":
                    nativeSetPencilTiltCompress(type, entity.getCurrentValue());
                    break;
                case "pencilTiltGradient":
                    // The attribute key "pencilTiltGradient" feeds nativeSetPencilTiltGradation,
                    // so a search by one spelling will not find the other.
                    nativeSetPencilTiltGradation(type, entity.getCurrentValue());
                    break;
                case "pencilTiltBleed":
                    nativeSetPencilTiltBleed(type, entity.getCurrentValue());
                    break;
                case "pencilTiltAlpha":
                    nativeSetPencilTiltAlpha(type, entity.getCurrentValue());
                    break;
                case "pencilTiltAngle":
                    nativeSetPencilTiltAngle(type, entity.getCurrentValue());
                    break;
                case "apply_preference_settings_pressure":
                    // The entity carries the curve as a JSON string, which is parsed into a PointF
                    // array below.
                    String pointJson = entity.getCurvePoints();
                    List<PointF> pointList = new ArrayList<>();
                    PointF[] pointFArray = GsonUtils.fromJson(pointJson, PointF[].class);
                    // If parsing yields null, the engine gets the empty list created above rather
                    // than null. A successful parse is copied into a new ArrayList, a resizable
                    // list instead of the fixed-size view from Arrays.asList.
                    if (pointFArray != null) {
                        pointList = new ArrayList<>(Arrays.asList(pointFArray));
                    }
                    nativeSetPencilPressureCurve(type, pointList);
                    break;
                default:
                    break;
            }
        }

        /**
         * 获取压力曲线（铅笔压力）点集
         *
         * @param type 笔刷种类
         * @return 压力曲线（铅笔压力）点集
         */
        static float[] getPencilPressureCurve(int type) {
            // Returns the native array directly, with no copy made on the Java side.
            return nativeGetPencilPressureCurve(type);
        }

        /**
         * Static natives in a nested class are bound by JNI through the nested class name, so
         * renaming Pencil or moving these methods breaks the binding.
         */
        private static native float[] nativeGetPencilPressureCurve(int type);

        private static native void nativeSetPencilPressureAlpha(int type, int value);

        private static native void nativeSetPencilPressureBleed(int type, int value);

        private static native void nativeSetPencilPressureCurve(int type, List<PointF> pointList);

        private static native void nativeSetPencilPressureFlow(int type, int value);

        private static native void nativeSetPencilPressureSize(int type, int value);

        private static native void nativeSetPencilTiltAlpha(int type, float value);

        private static native void nativeSetPencilTiltAngle(int type, float value);

        private static native void nativeSetPencilTiltBleed(int type, float value);

        private static native void nativeSetPencilTiltCompress(int type, int value);

        private static native void nativeSetPencilTiltGradation(int type, float value);

        private static native void nativeSetPencilTiltSize(int type, float value);
    }

    /**
     * 笔锋的属性对象
     */
    private static class Taper {
        /**
         * A thin wrapper, like the other nested apply methods, keeping the switch private to this
         * class.
         */
        static void applyTaperAttribute(int type, String attrName, BrushAttributeEntity entity) {
            setTaperToNativeAll(type, attrName, entity);
        }

        /**
         * 设置笔锋的属性到底层
         *
         * @param type 笔刷种类
         * @param attrName 属性名称
         * @param entity 笔锋属性
         */
        private static void setTaperToNativeAll(int type, String attrName, BrushAttributeEntity entity) {
            // Six exact names are routed, each passing the current value to a float-typed native.
            // Any other "taper" name sends nothing.
            switch (attrName) {
                case "taperPressureHead":
                    nativeSetTaperPressureHead(type, entity.getCurrentValue());
                    break;
                case "taperPressureSize":
                    nativeSetTaperPressureSize(type, entity.getCurrentValue());
                    break;
                case "taperPressureTip":
                    nativeSetTaperPressureTip(type, entity.getCurrentValue());
                    break;
                case "taperPressurePressure":
                    nativeSetTaperPressurePressure(type, entity.getCurrentValue());
                    break;
                case "taperPressureAlpha":
                    nativeSetTaperPressureAlpha(type, entity.getCurrentValue());
                    break;
                case "taperPressureTail":
                    nativeSetTaperPressureTail(type, entity.getCurrentValue());
                    break;
                default:
                    break;
            }
        }

        private static native void nativeSetTaperPressureAlpha(int type, float newValue);

        private static native void nativeSetTaperPressureHead(int type, float newValue);

        private static native void nativeSetTaperPressurePressure(int type, float newValue);

        private static native void nativeSetTaperPressureSize(int type, float newValue);

        private static native void nativeSetTaperPressureTail(int type, float newValue);

        private static native void nativeSetTaperPressureTip(int type, float newValue);

        private static native void nativeSetTaperPressureTipAnimation(int type, int value);

        private static native void nativeSetTaperPressureTipSwitch(int type, int value);

        private static native void nativeSetTaperTouchAlpha(int type, float value);

        private static native void nativeSetTaperTouchHead(int type, float value);

        private static native void nativeSetTaperTouchSize(int type, float value);

        private static native void nativeSetTaperTouchTail(int type, float value);

        private static native void nativeSetTaperTouchTip(int type, float value);

        private static native void nativeSetTaperTouchTipSwitch(int type, int value);

        private static native void nativeSetTaperTypical(int type, int value);
    }

    /**
     * 笔画路径属性对象
     */
    private static class StrokePath {
        /**
         * Entry point for names starting with "stroke".
         */
        static void applyStrokeAttribute(int type, String attrName, BrushAttributeEntity entity) {
            setStrokeToNativeAll(type, attrName, entity);
        }

        /**
         * 设置笔画路径属性到底层
         *
         * @param type 笔刷种类
         * @param attrName 属性名称
         * @param entity 笔画路径属性
         */
        private static void setStrokeToNativeAll(int type, String attrName, BrushAttributeEntity entity) {
            // Three exact names are handled, each passing the current value to an int native. For
            // example "strokeJitter" goes to nativeSetJitter for the given slot.
            switch (attrName) {
                case "strokeJitter":
                    nativeSetJitter(type, entity.getCurrentValue());
                    break;
                case "strokeFallOff":
                    nativeSetFallOff(type, entity.getCurrentValue());
                    break;
                case "strokeSpacing":
                    nativeSetSpacing(type, entity.getCurrentValue());
                    break;
                default:
                    break;
            }
        }

        private static native void nativeSetFallOff(int type, int value);

        private static native void nativeSetJitter(int type, int currentValue);

        private static native void nativeSetSpacing(int type, int value);
    }

    /**
     * 笔刷数据稳定相关属性对象
     */
    private static class Stabilization {
        /**
         * Entry point for names starting with "stabilization".
         */
        static void applyStabilizationAttribute(int type,
                String attrName, BrushAttributeEntity entity) {
            setStabilizationToNativeALL(type, attrName, entity);
        }

        /**
         * 设置笔刷数据稳定相关属性到底层
         *
         * @param type 笔刷种类
         * @param attrName 属性名称
         * @param entity 笔刷数据稳定相关属性
         */
        private static void setStabilizationToNativeALL(int type,
                String attrName, BrushAttributeEntity entity) {
            // Five names are handled, each to a float native. Some keys and native names differ,
            // as the two motion-filtering cases show.
            switch (attrName) {
                case "stabilizationNumber":
                    nativeSetStabilizationNumber(type, entity.getCurrentValue());
                    break;
                case "stabilizationMotionFilteringExpression":
                    // The key "stabilizationMotionFilteringExpression" feeds
                    // nativeSetActionFilterPerformance, and "...Number" below feeds
                    // nativeSetActionFilterNumber.
                    nativeSetActionFilterPerformance(type, entity.getCurrentValue());
                    break;
                case "stabilizationMotionFilteringNumber":
                    nativeSetActionFilterNumber(type, entity.getCurrentValue());
                    break;
                case "stabilizationStreamLineNumber":
                    nativeSetStreamlineNumber(type, entity.getCurrentValue());
                    break;
                case "stabilizationStreamLinePressure":
                    nativeSetStreamlinePressure(type, entity.getCurrentValue());
                    break;
                default:
                    break;
            }
        }

        private static native void nativeSetActionFilterNumber(int type, float value);

        private static native void nativeSetActionFilterPerformance(int type, float value);

        private static native void nativeSetStabilizationNumber(int type, float value);

        private static native void nativeSetStreamlineNumber(int type, float value);

        private static native void nativeSetStreamlinePressure(int type, float value);
    }

    /**
     * 笔刷动态变化对象
     */
    private static class Dynamics {
        /**
         * Entry point for names starting with "dynamics"; "colorDynamics" names never reach it
         * because they do not start with "dynamics".
         */
        static void applyDynamicsAttribute(int type, String attrName, BrushAttributeEntity entity) {
            setDynamicsToNativeAll(type, attrName, entity);
        }

        /**
         * 设置笔刷动态变化属性到底层
         *
         * @param type 笔刷种类
         * @param attrName 属性名称
         * @param entity 笔刷动态变化的属性
         */
        private static void setDynamicsToNativeAll(int type, String attrName, BrushAttributeEntity entity) {
            // Only jitter size and jitter alpha are handled, each as an int.
            switch (attrName) {
                case "dynamicsJitterSize":
                    nativeSetDynamicsJitterSize(type, entity.getCurrentValue());
                    break;
                case "dynamicsJitterAlpha":
                    nativeSetDynamicsJitterAlpha(type, entity.getCurrentValue());
                    break;
                default:
                    break;
            }
        }

        private static native void nativeSetDynamicsJitterAlpha(int type, int value);

        private static native void nativeSetDynamicsJitterSize(int type, int value);
    }

    /**
     * 笔刷的色彩动态变化对象
     */
    private static class ColorDynamics {
        /**
         * Entry point for names starting with "colorDynamics".
         */
        static void applyColorDynamicsAttribute(int type,
                String attrName, BrushAttributeEntity entity) {
            setColorDynamicsToNativeAll(type, attrName, entity);
        }

        /**
         * 设置笔刷色彩动态变化的属性到底层
         *
         * @param type 笔刷种类
         * @param attrName 属性名称
         * @param entity 笔刷颜色变化的属性
         */
        private static void setColorDynamicsToNativeAll(int type,
                String attrName, BrushAttributeEntity entity) {
            // Twelve names cover hue, lightness, saturation and secondary color, each for
            // pressure, stamp and stroke, and each is sent as an int.
            switch (attrName) {
                case "colorDynamicsPressureHue":
                    nativeSetColorDynamicsPressureHue(type, entity.getCurrentValue());
                    break;
                case "colorDynamicsPressureBrightness":
                    // The key "colorDynamicsPressureBrightness" feeds
                    // nativeSetColorDynamicsPressureLightness; the other groups use "Lightness" in
                    // the key itself.
                    nativeSetColorDynamicsPressureLightness(type, entity.getCurrentValue());
                    break;
                case "colorDynamicsPressureSaturation":
                    nativeSetColorDynamicsPressureSaturation(type, entity.getCurrentValue());
                    break;
                case "colorDynamicsPressureSecondaryColor":
                    nativeSetColorDynamicsPressureSecondaryColor(type, entity.getCurrentValue());
                    break;
                case "colorDynamicsStampHue":
                    nativeSetColorDynamicsStampHue(type, entity.getCurrentValue());
                    break;
                case "colorDynamicsStampLightness":
                    nativeSetColorDynamicsStampLightness(type, entity.getCurrentValue());
                    break;
                case "colorDynamicsStampSaturation":
                    nativeSetColorDynamicsStampSaturation(type, entity.getCurrentValue());
                    break;
                case "colorDynamicsStampSecondaryColor":
                    nativeSetColorDynamicsStampSecondaryColor(type, entity.getCurrentValue());
                    break;
                case "colorDynamicsStrokeHue":
                    nativeSetColorDynamicsStrokeHue(type, entity.getCurrentValue());
                    break;
                case "colorDynamicsStrokeLightness":
                    nativeSetColorDynamicsStrokeLightness(type, entity.getCurrentValue());
                    break;
                case "colorDynamicsStrokeSaturation":
                    nativeSetColorDynamicsStrokeSaturation(type, entity.getCurrentValue());
                    break;
                case "colorDynamicsStrokeSecondaryColor":
                    nativeSetColorDynamicsStrokeSecondaryColor(type, entity.getCurrentValue());
                    break;
                default:
                    break;
            }
        }

        private static native void nativeSetColorDynamicsPressureHue(int type, int value);

        private static native void nativeSetColorDynamicsPressureLightness(int type, int value);

        private static native void nativeSetColorDynamicsPressureSaturation(int type, int value);

        private static native void nativeSetColorDynamicsPressureSecondaryColor(int type, int value);

        private static native void nativeSetColorDynamicsStampHue(int type, int value);

        private static native void nativeSetColorDynamicsStampLightness(int type, int value);

        private static native void nativeSetColorDynamicsStampSaturation(int type, int value);

        private static native void nativeSetColorDynamicsStampSecondaryColor(int type, int value);

        private static native void nativeSetColorDynamicsStrokeHue(int type, int value);

        private static native void nativeSetColorDynamicsStrokeLightness(int type, int value);

        private static native void nativeSetColorDynamicsStrokeSaturation(int type, int value);

        private static native void nativeSetColorDynamicsStrokeSecondaryColor(int type, int value);
    }

    /**
     * 笔刷颜色混合对象
     */
    private static class WetMix {
        /**
         * Entry point for names starting with "wetMix".
         */
        static void applyWetMixAttribute(int type, String attrName, BrushAttributeEntity entity) {
            setWetMixToNativeAll(type, attrName, entity);
        }

        /**
         * 设置笔刷混合颜色模型到底层
         *
         * @param type 笔刷种类
         * @param attrName 属性名称
         * @param entity 笔刷混合颜色模型的属性
         */
        private static void setWetMixToNativeAll(int type, String attrName, BrushAttributeEntity entity) {
            // Eight names are handled, each passing the current value to an int native for the
            // given slot.
            switch (attrName) {
                case "wetMixCharge":
                    nativeSetWetMixCharge(type, entity.getCurrentValue());
                    break;
                case "wetMixAttack":
                    nativeSetWetMixAttack(type, entity.getCurrentValue());
                    break;
                case "wetMixPull":
                    nativeSetWetMixPull(type, entity.getCurrentValue());
                    break;
                case "wetMixDilution":
                    nativeSetWetMixDilution(type, entity.getCurrentValue());
                    break;
                case "wetMixBlur":
                    nativeSetWetMixBlur(type, entity.getCurrentValue());
                    break;
                case "wetMixWetnessJitter":
                    nativeSetWetMixWetnessJitter(type, entity.getCurrentValue());
                    break;
                case "wetMixBlurJitter":
                    nativeSetWetMixBlurJitter(type, entity.getCurrentValue());
                    break;
                case "wetMixGrade":
                    nativeSetWetMixGrade(type, entity.getCurrentValue());
                    break;
                default:
                    break;
            }
        }

        private static native void nativeSetWetMixAttack(int type, int value);

        private static native void nativeSetWetMixBlur(int type, int value);

        private static native void nativeSetWetMixBlurJitter(int type, int value);

        private static native void nativeSetWetMixCharge(int type, int value);

        private static native void nativeSetWetMixDilution(int type, int value);

        private static native void nativeSetWetMixGrade(int type, int value);

        private static native void nativeSetWetMixPull(int type, int value);

        private static native void nativeSetWetMixWetnessJitter(int type, int value);
    }

    /**
     * 笔刷传递的属性对象
     */
    private static class Properties {
        /**
         * 上一个绘图笔刷的尺寸
         *
         * @param type 笔刷种类
         * @param previousSize 上一个绘图笔刷的尺寸
         */
        static void applyPreviousSize(int type, int previousSize) {
            // Called from setPreviousSize and setSubPreviousSize with a fixed MAIN or DEPUTY slot
            // rather than a manager's mType.
            setPreviousSize(type, previousSize);
        }

        static void applyPropertiesAttribute(int type, String attrName, BrushAttributeEntity entity) {
            setPropertiesToNativeAll(type, attrName, entity);
        }

        private static void setPreviousSize(int type, int previousSize) {
            // The same native receives the "propertiesPreview" attribute value, so whichever of
            // the two is called last sets the value.
            nativeSetPreview(type, previousSize);
        }

        private static void setPropertiesToNativeAll(int type, String attrName, BrushAttributeEntity entity) {
            // Seven names are handled. Only the min and max size cases clamp the value; the others
            // pass it through unchanged.
            switch (attrName) {
                case "propertiesSmudge":
                    nativeSetSmudge(type, entity.getCurrentValue());
                    break;
                case "propertiesLength":
                    nativeSetLength(type, entity.getCurrentValue());
                    break;
                case "propertiesMinAlpha":
                    nativeSetActionMinAlpha(type, entity.getCurrentValue());
                    break;
                case "propertiesMaxAlpha":
                    nativeSetActionMaxAlpha(type, entity.getCurrentValue());
                    break;
                case "propertiesPreview":
                    // The same native as setPreviousSize, fed here from the entity's current
                    // value.
                    nativeSetPreview(type, entity.getCurrentValue());
                    break;
                case "propertiesMinSize": {
                    // Clamps the current value into [min, max]. With min 1 and max 100, a value of
                    // 150 gives min(max(1,150),100)=100, and -5 gives 1. If min exceeds max, the
                    // result is always max.
                    int value = Math.min(Math.max(entity.getMinValue(), entity.getCurrentValue()), entity.getMaxValue());
                    nativeSetActionMinSize(type, value);
                    break;
                }
                case "propertiesMaxSize": {
                    // Same clamp as the min-size case. With min 10 and max 50, a value of 30
                    // passes unchanged.
                    int value = Math.min(Math.max(entity.getMinValue(), entity.getCurrentValue()), entity.getMaxValue());
                    nativeSetActionMaxSize(type, value);
                    break;
                }
                default:
                    break;
            }
        }

        private static native void nativeSetActionMaxAlpha(int type, int value);

        private static native void nativeSetActionMaxSize(int type, int value);

        private static native void nativeSetActionMinAlpha(int type, int value);

        private static native void nativeSetActionMinSize(int type, int value);

        private static native void nativeSetLength(int type, int value);

        private static native void nativeSetPreview(int type, int value);

        private static native void nativeSetSmudge(int type, int value);

        private static native void nativeSetUsingPreview(int type, int value);

        private static native void nativeSetUsingScreenAlignment(int type, int value);
    }

    /**
     * Grain attributes, reached by names starting with "grain"; values go to the engine for the
     * given slot.
     */
    private static class Grain {
        static void applyGrainAttribute(int type, String attrName, BrushAttributeEntity entity) {
            setGrainToNativeAll(type, attrName, entity);
        }

        private static void setGrainToNativeAll(int type, String attrName, BrushAttributeEntity entity) {
            // Fifteen names are handled: most pass the current value as an int, the source passes
            // a file path, and two switches become booleans.
            switch (attrName) {
                case "grainMode":
                    nativeSetGrainMode(type, entity.getCurrentValue());
                    break;
                case "grainSource":
                    // "grainSource" sends the entity's file path instead of its current value.
                    nativeSetGrainFile(type, entity.getFilePath());
                    break;
                case "grainZoom":
                    nativeSetGrainZoom(type, entity.getCurrentValue());
                    break;
                case "grainUsingPaperScale":
                    // Only a value of exactly 1 turns the flag on; 0, 2 or -1 all send false.
                    nativeSetGrainUsingPaperScale(type, entity.getCurrentValue() == 1);
                    break;
                case "grainRotation":
                    nativeSetGrainRotation(type, entity.getCurrentValue());
                    break;
                case "grainFiltering":
                    nativeSetGrainFiltering(type, entity.getCurrentValue());
                    break;
                case "grainOffsetJitterSwitch":
                    // Same rule: exactly 1 enables offset jitter, and any other value disables it.
                    nativeSetGrainOffsetJitter(type, entity.getCurrentValue() == 1);
                    break;
                case "grainMoveValue":
                    nativeSetGrainMoveValue(type, entity.getCurrentValue());
                    break;
                case "grainBrightness":
                    nativeSetGrainBrightness(type, entity.getCurrentValue());
                    break;
                case "grainContrast":
                    nativeSetGrainContrast(type, entity.getCurrentValue());
                    break;
                case "grainScale":
                    nativeSetGrainTextureScale(type, entity.getCurrentValue());
                    break;
                case "grainDepth":
                    nativeSetGrainTextureDepth(type, entity.getCurrentValue());
                    break;
                case "grainBlendMode":
                    nativeSetGrainBlendMode(type, entity.getCurrentValue());
                    break;
                case "grainDepthMin":
                    nativeSetGrainDepthMin(type, entity.getCurrentValue());
                    break;
                case "grainDepthJitter":
                    nativeSetGrainDepthJitter(type, entity.getCurrentValue());
                    break;
                default:
                    break;
            }
        }

        private static native void nativeSetGrainBlendMode(int type, int currentValue);

        private static native void nativeSetGrainBrightness(int type, int value);

        private static native void nativeSetGrainContrast(int type, int value);

        private static native void nativeSetGrainDepthJitter(int type, int currentValue);

        private static native void nativeSetGrainDepthMin(int type, int value);

        private static native void nativeSetGrainFile(int type, String filePath);

        private static native void nativeSetGrainFiltering(int type, int currentValue);

        private static native void nativeSetGrainMode(int type, int currentValue);

        private static native void nativeSetGrainMoveValue(int type, int value);

        private static native void nativeSetGrainOffsetJitter(int type, boolean currentValue);

        private static native void nativeSetGrainRotation(int type, int currentValue);

        private static native void nativeSetGrainTextureDepth(int type, int value);

        private static native void nativeSetGrainTextureScale(int type, int value);

        private static native void nativeSetGrainUsingPaperScale(int type, boolean currentValue);

        private static native void nativeSetGrainZoom(int type, int currentValue);
    }

    /**
     * Shape attributes, reached by names starting with "shape".
     */
    private static class Shape {
        static void applyShapeAttribute(int type, String attrName, BrushAttributeEntity entity) {
            setShapeToNativeAll(type, attrName, entity);
        }

        private static void setShapeToNativeAll(int type, String attrName, BrushAttributeEntity entity) {
            // Fourteen names are handled. The source is a file path, four switches become booleans
            // through == 1, and compression and rotation angle go to float natives.
            switch (attrName) {
                case "shapeSource":
                    // This is the same "shapeSource" entity whose file path showBrushCursor uses
                    // for the cursor.
                    nativeSetShapeFile(type, entity.getFilePath());
                    break;
                case "shapeCompression":
                    nativeSetShapeCompression(type, entity.getCurrentValue());
                    break;
                case "shapeRotation":
                    nativeSetShapeRotation(type, entity.getCurrentValue());
                    break;
                case "shapeRotationAngle":
                    nativeSetShapeRotationAngle(type, entity.getCurrentValue());
                    break;
                case "shapeFlipX":
                    // The flip, randomized and azimuth flags are true only when the current value
                    // is exactly 1.
                    nativeSetShapeFlipX(type, entity.getCurrentValue() == 1);
                    break;
                case "shapeFlipY":
                    nativeSetShapeFlipY(type, entity.getCurrentValue() == 1);
                    break;
                case "shapeRandomized":
                    nativeSetShapeRandomized(type, entity.getCurrentValue() == 1);
                    break;
                case "shapeAzimuth":
                    nativeSetShapeAzimuth(type, entity.getCurrentValue() == 1);
                    break;
                case "shapeFiltering":
                    nativeSetShapeFiltering(type, entity.getCurrentValue());
                    break;
                case "shapePressureRoundness":
                    nativeSetShapePressureRoundness(type, entity.getCurrentValue());
                    break;
                case "shapeTiltRoundness":
                    nativeSetShapeTiltRoundness(type, entity.getCurrentValue());
                    break;
                case "shapeScatter":
                    nativeSetShapeScatter(type, entity.getCurrentValue());
                    break;
                case "shapeWaterVolume":
                    nativeSetShapeWaterVolume(type, entity.getCurrentValue());
                    break;
                case "shapeInkVolume":
                    nativeSetShapeInkVolume(type, entity.getCurrentValue());
                    break;
                default:
                    break;
            }
        }

        private static native void nativeSetShapeAzimuth(int type, boolean currentValue);

        private static native void nativeSetShapeCompression(int type, float value);

        private static native void nativeSetShapeFile(int type, String filePath);

        private static native void nativeSetShapeFiltering(int type, int currentValue);

        private static native void nativeSetShapeFlipX(int type, boolean currentValue);

        private static native void nativeSetShapeFlipY(int type, boolean currentValue);

        private static native void nativeSetShapeInkVolume(int type, int value);

        private static native void nativeSetShapePressureRoundness(int type, int value);

        private static native void nativeSetShapeRandomized(int type, boolean currentValue);

        private static native void nativeSetShapeRotation(int type, int currentValue);

        private static native void nativeSetShapeRotationAngle(int type, float value);

        private static native void nativeSetShapeScatter(int type, int value);

        private static native void nativeSetShapeTiltRoundness(int type, int value);

        private static native void nativeSetShapeWaterVolume(int type, int value);
    }

    /**
     * Rendering attributes, reached by names starting with "rendering".
     */
    private static class Rendering {
        static void applyRenderingAttribute(int type, String attrName, BrushAttributeEntity entity) {
            setRenderingToNativeAll(type, attrName, entity);
        }

        private static void setRenderingToNativeAll(int type, String attrName, BrushAttributeEntity entity) {
            // Seven names are handled. All are int values except luminance blending, which becomes
            // a boolean through == 1.
            switch (attrName) {
                case "renderingMode":
                    nativeSetRenderingMode(type, entity.getCurrentValue());
                    break;
                case "renderingFlow":
                    nativeSetRenderingFlow(type, entity.getCurrentValue());
                    break;
                case "renderingBlendMode":
                    nativeSetRenderingBlendMode(type, entity.getCurrentValue());
                    break;
                case "renderingLuminanceBlending":
                    nativeSetRenderingLuminanceBlending(type, entity.getCurrentValue() == 1);
                    break;
                case "renderingWetEdges":
                    nativeSetRenderingWetEdges(type, entity.getCurrentValue());
                    break;
                case "renderingBurntEdges":
                    nativeSetRenderingBurntEdges(type, entity.getCurrentValue());
                    break;
                case "renderingBurntEdgesMode":
                    nativeSetRenderingBurntEdgesMode(type, entity.getCurrentValue());
                    break;
                default:
                    break;
            }
        }

        private static native void nativeSetRenderingBlendMode(int type, int currentValue);

        private static native void nativeSetRenderingBurntEdges(int type, int value);

        private static native void nativeSetRenderingBurntEdgesMode(int type, int value);

        private static native void nativeSetRenderingFlow(int type, int currentValue);

        private static native void nativeSetRenderingLuminanceBlending(int type, boolean currentValue);

        private static native void nativeSetRenderingMode(int type, int currentValue);

        private static native void nativeSetRenderingWetEdges(int type, int value);
    }

    /**
     * Hover attributes, reached by names starting with "hover"; "hoverShapeSource" is not taken by
     * the "shape" branch because it starts with "hover".
     */
    private static class Hover {
        static void applyHoverAttribute(int type, String attrName, BrushAttributeEntity entity) {
            setHoverToNativeAll(type, attrName, entity);
        }

        private static void setHoverToNativeAll(int type, String attrName, BrushAttributeEntity entity) {
            // Eleven names are handled, sending a file path for the source, a boolean for the
            // splash-ink switch and ints for the rest.
            switch (attrName) {
                case "hoverShapeSource":
                    // Like shapeSource, this case sends the entity's file path, not its current
                    // value.
                    nativeSetHoverShapeSource(type, entity.getFilePath());
                    break;
                case "hoverShapeMaxRoundness":
                    nativeSetHoverShapeMaxRoundness(type, entity.getCurrentValue());
                    break;
                case "hoverShapeMinRoundness":
                    nativeSetHoverShapeMinRoundness(type, entity.getCurrentValue());
                    break;
                case "hoverShapeScatter":
                    nativeSetHoverShapeScatter(type, entity.getCurrentValue());
                    break;
                case "hoverJitterSize":
                    nativeSetHoverJitterSize(type, entity.getCurrentValue());
                    break;
                case "hoverJitterAlpha":
                    nativeSetHoverJitterAlpha(type, entity.getCurrentValue());
                    break;
                case "hoverSplashInkSwitch":
                    // The splash-ink switch is on only for a current value of exactly 1.
                    nativeSetHoverSplashInkSwitch(type, entity.getCurrentValue() == 1);
                    break;
                case "hoverSplashInkSize":
                    nativeSetHoverSplashInkSize(type, entity.getCurrentValue());
                    break;
                case "hoverSplashInkMinCount":
                    nativeSetHoverSplashInkMinCount(type, entity.getCurrentValue());
                    break;
                case "hoverSplashInkMaxCount":
                    nativeSetHoverSplashInkMaxCount(type, entity.getCurrentValue());
                    break;
                case "hoverSplashInkRange":
                    nativeSetHoverSplashInkRange(type, entity.getCurrentValue());
                    break;
                default:
                    break;
            }
        }

        private static native void nativeSetHoverJitterAlpha(int type, int value);

        private static native void nativeSetHoverJitterSize(int type, int value);

        private static native void nativeSetHoverShapeMaxRoundness(int type, int value);

        private static native void nativeSetHoverShapeMinRoundness(int type, int value);

        private static native void nativeSetHoverShapeScatter(int type, int value);

        private static native void nativeSetHoverShapeSource(int type, String filePath);

        private static native void nativeSetHoverSplashInkMaxCount(int type, int value);

        private static native void nativeSetHoverSplashInkMinCount(int type, int value);

        private static native void nativeSetHoverSplashInkRange(int type, int value);

        private static native void nativeSetHoverSplashInkSize(int type, int value);

        private static native void nativeSetHoverSplashInkSwitch(int type, boolean currentValue);
    }

    /**
     * Double-brush attributes, reached by names starting with "doubleBrush".
     */
    private static class DoubleBrush {
        static void applyDoubleBrushAttribute(int type, String attrName, BrushAttributeEntity entity) {
            setDoubleBrushToNativeAll(type, attrName, entity);
        }

        private static void setDoubleBrushToNativeAll(int type, String attrName, BrushAttributeEntity entity) {
            switch (attrName) {
                case "doubleBrushSwitch":
                    // The switch becomes true only for a current value of exactly 1; the blend
                    // mode below is sent as an int.
                    nativeSetDoubleBrushSwitch(type, entity.getCurrentValue() == 1);
                    break;
                case "doubleBrushBlendMode":
                    nativeSetDoubleBrushBlendMode(type, entity.getCurrentValue());
                    break;
                default:
                    break;
            }
        }

        private static native void nativeSetDoubleBrushBlendMode(int type, int currentValue);

        private static native void nativeSetDoubleBrushSwitch(int type, boolean currentValue);
    }
}
