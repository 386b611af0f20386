/*
 * Robolectric shadows for the native filter engine classes. Each native method a filter calls is
 * replaced by one that appends "Filter.call args" to the shared CALLS list and returns 0 or true
 * instead of touching native code. Base shadows BaseFilter and labels its entries with the real
 * object's simple class name. Each nested subclass shadows one filter, inherits Base's apply,
 * cancel, preview, reset and touch entries, and adds that filter's setters under a fixed label.
 * Tests list these classes in @Config, clear CALLS at the start of a flow and assert on prefixes
 * or on the last entry. Liquefying additionally hands its callback and touch actions to
 * ShadowLiquefy.
 */
package com.huawei.hicreate.app.filter;

import com.huawei.hicreate.host.engine.ShadowBaseFilter;
import com.huawei.hicreate.host.engine.ShadowLiquefy;
import com.huawei.hicreate.nativelib.filterengine.BaseFilter;
import com.huawei.hicreate.nativelib.filterengine.colorbalance.ColorBalance;
import com.huawei.hicreate.nativelib.filterengine.curve.ControlPoint;
import com.huawei.hicreate.nativelib.filterengine.curve.Curves;
import com.huawei.hicreate.nativelib.filterengine.gaussian.GaussianBlur;
import com.huawei.hicreate.nativelib.filterengine.glow.Glow;
import com.huawei.hicreate.nativelib.filterengine.gradient.GradientColor;
import com.huawei.hicreate.nativelib.filterengine.gradient.GradientMap;
import com.huawei.hicreate.nativelib.filterengine.hsb.HSB;
import com.huawei.hicreate.nativelib.filterengine.liquefy.Liquefy;
import com.huawei.hicreate.nativelib.filterengine.liquefy.LiquefyOperCallback;
import com.huawei.hicreate.nativelib.filterengine.motionblur.MotionBlur;
import com.huawei.hicreate.nativelib.filterengine.perspective.PerspectiveBlur;
import com.huawei.hicreate.nativelib.filterengine.sharpen.Sharpen;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test side of the filter engine stand-in: records each call the filters make into it as
 * "Filter.call args", answering as the stand-in does (success).
 */
public final class FilterEngineProbe {
    /**
     * Static, so it is shared by every shadow instance and by the tests. As a
     * CopyOnWriteArrayList, it lets tests stream over a snapshot while shadows keep appending.
     */
    static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private FilterEngineProbe() {
    }

    /**
     * Returns 0 so the int-returning shadows can pass record's result straight back as the native
     * result. Void shadows ignore that return value.
     */
    static int record(String filter, String call) {
        CALLS.add(filter + "." + call);
        return 0;
    }

    /**
     * Matches by prefix, so "HSB.hue" matches "HSB.hue 0.3". Tests add a trailing space where a
     * longer token could also match; for example, "cyan2red 1 " does not match "cyan2red 10 ...".
     */
    static boolean called(String prefix) {
        return CALLS.stream().anyMatch(call -> call.startsWith(prefix));
    }

    @Implements(BaseFilter.class)
    public static class Base extends ShadowBaseFilter {
        /**
         * The filter instance being shadowed; name() needs its runtime class.
         */
        @RealObject
        private BaseFilter<?> real;

        /**
         * Uses the runtime class's simple name, so the inherited entries of each subclass shadow
         * are labelled by the concrete filter, for example Sharpen.apply.
         */
        private String name() {
            return real.getClass().getSimpleName();
        }

        @Implementation
        protected int nativeApply() {
            return record(name(), "apply");
        }

        @Implementation
        protected int nativeCancel() {
            return record(name(), "cancel");
        }

        @Implementation
        protected int nativePreview(boolean isPreview) {
            return record(name(), "preview " + isPreview);
        }

        @Implementation
        protected int nativeReset() {
            return record(name(), "reset");
        }

        @Implementation
        protected boolean nativeProcessMotionEvent(int action, float x, float y) {
            // Records the MotionEvent action number, then always returns true to the filter.
            record(name(), "touch " + action);
            return true;
        }
    }

    @Implements(HSB.class)
    public static class Hsb extends Base {
        @Implementation
        protected int setHueValue(float value, boolean immediate) {
            // Records only the value; the immediate flag is dropped, so tests cannot tell drag
            // updates from final ones.
            return record("HSB", "hue " + value);
        }

        @Implementation
        protected int setSaturationValue(float value, boolean immediate) {
            return record("HSB", "saturation " + value);
        }

        @Implementation
        protected int setBrightnessValue(float value, boolean immediate) {
            return record("HSB", "brightness " + value);
        }
    }

    @Implements(GaussianBlur.class)
    public static class Gaussian extends Base {
        @Implementation
        protected int nativeSetBlur(float value, int eventPhase, boolean forceDraw) {
            // Records the value as a float, so a full drag shows as "GaussianBlur.blur 1.0".
            // eventPhase and forceDraw are not recorded.
            return record("GaussianBlur", "blur " + value);
        }
    }

    @Implements(MotionBlur.class)
    public static class Motion extends Base {
        @Implementation
        protected int nativeSetRadius(int radius, int type, boolean immediate) {
            // Records only the radius; type and immediate are dropped.
            return record("MotionBlur", "radius " + radius);
        }

        @Implementation
        protected int nativeSetAngle(int angle, boolean immediate) {
            return record("MotionBlur", "angle " + angle);
        }
    }

    @Implements(PerspectiveBlur.class)
    public static class Perspective extends Base {
        @Implementation
        protected int nativeSetRadius(int radius, int type, boolean immediate) {
            return record("PerspectiveBlur", "radius " + radius);
        }

        @Implementation
        protected int nativeSetMode(int mode, boolean immediate) {
            // Records the mode number that the perspective blur's tab selects, for example "mode
            // 1" for the second tab.
            return record("PerspectiveBlur", "mode " + mode);
        }
    }

    @Implements(Sharpen.class)
    public static class Sharpening extends Base {
        @Implementation
        protected int nativeUpdate(int value, boolean doBackUp) {
            return record("Sharpen", "update " + value);
        }
    }

    @Implements(Glow.class)
    public static class Glowing extends Base {
        @Implementation
        protected void nativeInitGlow(int glow, int size, int burning, int transition) {
            // Records all four start values separated by spaces, which FilterJobsTest matches as
            // "Glow.init 0 20 20 100".
            record("Glow", "init " + glow + " " + size + " " + burning + " " + transition);
        }

        @Implementation
        protected int nativeSetGlowValue(int value, boolean isEnd) {
            return record("Glow", "glow " + value);
        }

        @Implementation
        protected int nativeSetSize(int value, boolean isEnd) {
            return record("Glow", "size " + value);
        }

        @Implementation
        protected int nativeSetBurning(int value, boolean isEnd) {
            return record("Glow", "burning " + value);
        }

        @Implementation
        protected int nativeSetTransition(int value, boolean isEnd) {
            return record("Glow", "transition " + value);
        }
    }

    @Implements(ColorBalance.class)
    public static class Balance extends Base {
        @Implementation
        protected int nativeSetCyan2Red(int type, float value, boolean isProgress) {
            // Records the tonal type before the value, so tests can tell ranges apart, for example
            // "cyan2red 0 " versus "cyan2red 1 ". The same holds for the other two colour balance
            // setters.
            return record("ColorBalance", "cyan2red " + type + " " + value);
        }

        @Implementation
        protected int nativeSetMagenta2Green(int type, float value, boolean isProgress) {
            return record("ColorBalance", "magenta2green " + type + " " + value);
        }

        @Implementation
        protected int nativeSetYellow2Blue(int type, float value, boolean isProgress) {
            return record("ColorBalance", "yellow2blue " + type + " " + value);
        }
    }

    @Implements(Curves.class)
    public static class Curve extends Base {
        @Implementation
        protected int nativeUpdateCurves(int curveType, ControlPoint[] points, boolean isEnd) {
            // Records the curve type and only the number of control points, so "update 7 3" means
            // curve type 7 with three points. A null array would throw here.
            return record("Curves", "update " + curveType + " " + points.length);
        }

        @Implementation
        protected int nativeReset() {
            // Replaces Base's reset with a fixed label.
            return record("Curves", "reset");
        }

        @Implementation
        protected int nativeFinishOperation(int curveType, int operationType) {
            // Records the curve type and the operation type, for example "finish 7 1".
            return record("Curves", "finish " + curveType + " " + operationType);
        }
    }

    /**
     * The liquefy filter, recorded on top of the stand-in, which keeps the open filter and its callback and answers
     * a finished stroke.
     */
    @Implements(Liquefy.class)
    public static class Liquefying extends Base {
        /**
         * Passed to ShadowLiquefy together with the callback, so a finished stroke can be reported
         * back to this filter.
         */
        @RealObject
        private Liquefy liquefy;

        @Implementation
        protected int nativeRegisterOperCallback(LiquefyOperCallback registered) {
            // Returns whatever ShadowLiquefy.keep answers, rather than a recorded 0.
            return ShadowLiquefy.keep(liquefy, registered);
        }

        @Implementation
        protected void nativeUnregisterOperCallback() {
            // Unregistering keeps nothing, so ShadowLiquefy holds no filter or callback
            // afterwards.
            ShadowLiquefy.keep(null, null);
        }

        @Override
        protected boolean nativeProcessMotionEvent(int action, float x, float y) {
            ShadowLiquefy.stroke(action);
            return super.nativeProcessMotionEvent(action, x, y);
        }

        @Implementation
        protected boolean nativeAdjust(float delta) {
            // Answers true without recording, so adjust and reconstruct calls never appear in
            // CALLS.
            return true;
        }

        @Implementation
        protected boolean nativeReconstruct() {
            return true;
        }

        @Implementation
        protected void nativeInitLiquefy(int mode, float size, float pressure, float momentum, float distortion) {
            // Records all five start values in parameter order.
            record("Liquefy", "init " + mode + " " + size + " " + pressure + " " + momentum + " " + distortion);
        }

        @Implementation
        protected int nativeSetLiquefyMode(int mode) {
            return record("Liquefy", "mode " + mode);
        }

        @Implementation
        protected void nativeSetLiquefySize(float value) {
            // The four liquefy setters below are void, so they only record; the Liquefy label
            // comes before the setter name, as in "Liquefy.size 0.9".
            record("Liquefy", "size " + value);
        }

        @Implementation
        protected void nativeSetPressure(float value) {
            record("Liquefy", "pressure " + value);
        }

        @Implementation
        protected void nativeSetDistortion(float value) {
            record("Liquefy", "distortion " + value);
        }

        @Implementation
        protected void nativeSetMomentum(float value) {
            record("Liquefy", "momentum " + value);
        }
    }

    @Implements(GradientMap.class)
    public static class Gradient extends Base {
        @Implementation
        protected int nativeSetGradientValue(int value, boolean isUpdate) {
            // Records the Amount value, for example after a drag on the gradient degree bar.
            return record("GradientMap", "value " + value);
        }

        @Implementation
        protected int nativeSetGradientColors(GradientColor[] colors, boolean isEnd) {
            // Records only the number of colour stops, so "colors 3" means a gradient with three
            // stops reached the engine.
            return record("GradientMap", "colors " + colors.length);
        }
    }
}
