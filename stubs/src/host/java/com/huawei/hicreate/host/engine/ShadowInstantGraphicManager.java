// Stand-in for the instant-shape recogniser of the engine library (InstantGraphicManager natives): a brush
// stroke whose pen holds still at its end for the hold threshold is taken for a shape (a line or curve, a
// rectangle or square, an ellipse or circle, from the stroke's points), which is reported to the registered
// callback; the shape chosen afterwards and the editing switch are kept. Nothing is drawn.
package com.huawei.hicreate.host.engine;

import android.graphics.RectF;

import com.huawei.hicreate.nativelib.brushengine.attributes.InstantGraphicInfo.InstantGraphicType;
import com.huawei.hicreate.nativelib.brushengine.attributes.InstantGraphicInfo;
import com.huawei.hicreate.nativelib.brushengine.model.InstantGraphicManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

@Implements(InstantGraphicManager.class)
public class ShadowInstantGraphicManager {
    private static final float TOUCH_SLOP = 10f;

    private static final int[] LINES = {InstantGraphicType.STRAIGHT_LINE.ordinal(), InstantGraphicType.CURVES.ordinal()};

    private static final int[] CLOSED_SHAPES = {InstantGraphicType.RECTANGLE.ordinal(),
        InstantGraphicType.SQUARE.ordinal(), InstantGraphicType.OVAL.ordinal(), InstantGraphicType.CIRCLE.ordinal()};

    private InstantGraphicManager callback;

    /**
     * Until nativeInitHoldTimeThreshold is called, a stroke must hold still for 9999 seconds, so
     * no shape is recognised in practice.
     */
    private float holdSeconds = 9999f;

    // the stroke in progress: x, y and time of each point; whether it became a shape
    private final List<double[]> points = new ArrayList<>();

    private boolean recognised;

    private InstantGraphicInfo shape;

    private boolean editing;

    private static ShadowInstantGraphicManager engine() {
        return Shadow.extract(InstantGraphicManager.getInstance());
    }

    /** The shape being edited, or null (for tests). */
    public static InstantGraphicInfo shape() {
        return engine().shape;
    }

    /** Whether the shape's editing was switched on (for tests). */
    public static boolean isEditing() {
        return engine().editing;
    }

    /** A stroke starts: a shape still shown is left. */
    static void strokeStart(float x, float y, long time) {
        ShadowInstantGraphicManager engine = engine();
        engine.quit();
        engine.points.clear();
        engine.recognised = false;
        engine.add(x, y, time);
    }

    /** A point of the stroke: once the pen has held still at its end for the threshold, the stroke is a shape. */
    static void strokePoint(float x, float y, long time) {
        engine().add(x, y, time);
    }

    private void add(double x, double y, double time) {
        points.add(new double[] {x, y, time});
        int still = points.size() - 1;
        while (still > 0 && Math.hypot(points.get(still - 1)[0] - x, points.get(still - 1)[1] - y) < TOUCH_SLOP) {
            still--;
        }
        if (!recognised && callback != null && still > 0 && time - points.get(still)[2] >= holdSeconds * 1000d) {
            recognised = true;
            shape = recognise(points.subList(0, still + 1));
            editing = false;
            callback.notifyInitGraph(shape.getGraphType());
            callback.notifyEnterGraph(shape);
        }
    }

    private void quit() {
        if (shape != null) {
            shape = null;
            callback.notifyQuitGraph();
        }
    }

    /**
     * An open stroke is a straight line when no point strays from its chord by more than a tenth of the chord,
     * else a curve; a closed one is a rectangle when its points keep to its bounds, else an ellipse; square and
     * circle when its bounds are about as wide as high.
     */
    private static InstantGraphicInfo recognise(List<double[]> stroke) {
        RectF bounds = new RectF((float) stroke.get(0)[0], (float) stroke.get(0)[1], (float) stroke.get(0)[0],
            (float) stroke.get(0)[1]);
        stroke.forEach(point -> bounds.union((float) point[0], (float) point[1]));
        double[] first = stroke.get(0);
        double[] last = stroke.get(stroke.size() - 1);
        double chord = Math.hypot(last[0] - first[0], last[1] - first[1]);
        float size = Math.max(bounds.width(), bounds.height());
        InstantGraphicType type;
        if (chord > size / 5) {
            double stray = 0;
            for (double[] point : stroke) {
                stray = Math.max(stray, Math.abs((last[0] - first[0]) * (first[1] - point[1])
                    - (first[0] - point[0]) * (last[1] - first[1])) / chord);
            }
            type = stray <= chord / 10 ? InstantGraphicType.STRAIGHT_LINE : InstantGraphicType.CURVES;
            return new InstantGraphicInfo(bounds, type.ordinal(), LINES);
        }
        long onBounds = stroke.stream().filter(point -> Math.min(Math.min(point[0] - bounds.left,
            bounds.right - point[0]), Math.min(point[1] - bounds.top, bounds.bottom - point[1])) <= size / 10).count();
        boolean even = Math.abs(bounds.width() - bounds.height()) <= size / 10;
        if (onBounds >= stroke.size() * 0.9) {
            type = even ? InstantGraphicType.SQUARE : InstantGraphicType.RECTANGLE;
        } else {
            type = even ? InstantGraphicType.CIRCLE : InstantGraphicType.OVAL;
        }
        return new InstantGraphicInfo(bounds, type.ordinal(), CLOSED_SHAPES);
    }

    @Implementation
    protected void nativeRegisterGraphicCallback(InstantGraphicManager graphCallback) {
        callback = graphCallback;
    }

    @Implementation
    protected void nativeInitHoldTimeThreshold(float duration) {
        holdSeconds = duration;
    }

    /**
     * Only the flag is set here; nothing about the shape changes.
     */
    @Implementation
    protected void nativeEnableGraphEditing() {
        editing = true;
    }

    @Implementation
    protected void nativeMute() {
        quit();
    }

    /** The shape takes the chosen type, and the callback hears of it. */
    @Implementation
    protected void nativeTransformGraph(int type) {
        if (shape != null) {
            shape = new InstantGraphicInfo(shape.getRect(), type, shape.getGraphTypes());
            callback.notifyGraphUpdate(shape);
        }
    }
}
