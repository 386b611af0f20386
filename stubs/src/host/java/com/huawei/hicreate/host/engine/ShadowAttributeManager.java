// Stand-in for the native brush attribute state of the engine library (AttributeManager natives): it
// keeps what was set for each brush slot (0 main, 1 sub brush) and answers the pressure curve.
package com.huawei.hicreate.host.engine;

import android.graphics.Color;
import android.graphics.PointF;

import com.huawei.hicreate.nativelib.brushengine.model.AttributeManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(AttributeManager.class)
public class ShadowAttributeManager {
    private static final Map<Integer, String> BRUSH_IDS = new HashMap<>();

    private static final Map<Integer, Integer> COLORS = new HashMap<>();

    private static final Map<Integer, Integer> SIZES = new HashMap<>();

    private static final Map<Integer, Integer> ALPHAS = new HashMap<>();

    private static final Map<Integer, Integer> BRUSH_TYPES = new HashMap<>();

    private static final Map<Integer, float[]> CURVES = new HashMap<>();

    @RealObject
    private AttributeManager realManager;

    @Resetter
    public static synchronized void reset() {
        BRUSH_IDS.clear();
        COLORS.clear();
        SIZES.clear();
        ALPHAS.clear();
        BRUSH_TYPES.clear();
        CURVES.clear();
    }

    /** The brush id last set on a slot (for tests). */
    public static synchronized String brushId(int slot) {
        return BRUSH_IDS.get(slot);
    }

    /** The ARGB colour last set on a slot, or null (for tests). */
    public static synchronized Integer color(int slot) {
        return COLORS.get(slot);
    }

    /** The size last set on a slot, or null (for tests). */
    public static synchronized Integer size(int slot) {
        return SIZES.get(slot);
    }

    /** The alpha last set on a slot, or null (for tests). */
    public static synchronized Integer alpha(int slot) {
        return ALPHAS.get(slot);
    }

    /** The BrushType ordinal last set on a slot, or null (for tests). */
    public static synchronized Integer brushType(int slot) {
        return BRUSH_TYPES.get(slot);
    }

    /** The curve over 0..255 through the control points (straight between them); the identity without. */
    static float[] curve(List<PointF> points) {
        float[] curve = new float[256];
        List<PointF> sorted = new ArrayList<>(points == null ? List.of() : points);
        sorted.sort(Comparator.comparingDouble(point -> point.x));
        for (int x = 0; x < curve.length; x++) {
            curve[x] = x;
            if (sorted.isEmpty()) {
                continue;
            }
            PointF first = sorted.get(0);
            PointF last = sorted.get(sorted.size() - 1);
            curve[x] = x <= first.x ? first.y : last.y;
            for (int i = 1; i < sorted.size() && x > first.x && x < last.x; i++) {
                PointF from = sorted.get(i - 1);
                PointF to = sorted.get(i);
                if (x <= to.x && to.x > from.x) {
                    curve[x] = from.y + (to.y - from.y) * (x - from.x) / (to.x - from.x);
                    break;
                }
            }
        }
        return curve;
    }

    static synchronized float[] pressureCurve(int slot) {
        return CURVES.computeIfAbsent(slot, key -> curve(null)).clone();
    }

    static synchronized void setPressureCurve(int slot, List<PointF> points) {
        CURVES.put(slot, curve(points));
    }

    /** Reports the properties bound to engine functions: none in the stand-in. */
    @Implementation
    protected void loadPropertiesUnderListener(int type, AttributeManager.OnPropertyListener listener) {
        listener.onPropertyListener(new ArrayList<>(), true);
    }

    @Implementation
    protected void nativeSetBrushId(int type, String id) {
        synchronized (ShadowAttributeManager.class) {
            BRUSH_IDS.put(type, id);
        }
    }

    @Implementation
    protected void nativeSetBrushColor(int type, int red, int green, int blue, int alpha) {
        synchronized (ShadowAttributeManager.class) {
            COLORS.put(type, Color.argb(alpha, red, green, blue));
        }
    }

    @Implementation
    protected void nativeSetBrushSize(int type, int size) {
        synchronized (ShadowAttributeManager.class) {
            SIZES.put(type, size);
        }
    }

    @Implementation
    protected void nativeSetBrushAlpha(int type, int alpha) {
        synchronized (ShadowAttributeManager.class) {
            ALPHAS.put(type, alpha);
        }
    }

    @Implementation
    protected void nativeSetBrushType(int type, int brushType) {
        synchronized (ShadowAttributeManager.class) {
            BRUSH_TYPES.put(type, brushType);
        }
    }

    /** Takes the edited control points and hands the new curve back through onCurveChanged. */
    @Implementation
    protected void nativeUpdateCurvePoints(int type, List<PointF> points) {
        setPressureCurve(type, points);
        ReflectionHelpers.callInstanceMethod(realManager, "onCurveChanged",
            ClassParameter.from(float[].class, pressureCurve(type)));
    }
}
