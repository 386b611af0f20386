// Stand-in for the native liquefy filter of the engine library (Liquefy natives): adjusting and
// reconstructing succeed; it keeps the open filter and the callback it registered, takes the canvas
// touches as its strokes (the gesture engine hands them on meanwhile) and answers a finished stroke with
// resetEnable(true), as the layer now has a change the user can reset.
package com.huawei.hicreate.host.engine;

import android.view.MotionEvent;

import com.huawei.hicreate.nativelib.filterengine.liquefy.Liquefy;
import com.huawei.hicreate.nativelib.filterengine.liquefy.LiquefyOperCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

@Implements(Liquefy.class)
public class ShadowLiquefy extends ShadowBaseFilter {
    private static Liquefy open;

    private static LiquefyOperCallback callback;

    @RealObject
    private Liquefy realFilter;

    @Resetter
    public static synchronized void resetState() {
        open = null;
        callback = null;
    }

    /** The liquefy filter open, so that the canvas touches are its strokes; null when none is. */
    static synchronized Liquefy open() {
        return open;
    }

    /** Keeps the filter and the callback it registered; both null once it unregisters. */
    public static synchronized int keep(Liquefy filter, LiquefyOperCallback operCallback) {
        open = filter;
        callback = operCallback;
        return EngineStore.OK;
    }

    /** The lift that finishes a stroke tells the callback that there is a change to reset. */
    public static void stroke(int actionMasked) {
        LiquefyOperCallback changed;
        synchronized (ShadowLiquefy.class) {
            changed = actionMasked == MotionEvent.ACTION_UP ? callback : null;
        }
        if (changed != null) {
            changed.resetEnable(true);
        }
    }

    @Implementation
    protected int nativeRegisterOperCallback(LiquefyOperCallback operCallback) {
        return keep(realFilter, operCallback);
    }

    @Implementation
    protected void nativeUnregisterOperCallback() {
        keep(null, null);
    }

    @Override
    protected boolean nativeProcessMotionEvent(int actionMasked, float x, float y) {
        stroke(actionMasked);
        return super.nativeProcessMotionEvent(actionMasked, x, y);
    }

    /**
     * delta is ignored and true is always returned; nothing is adjusted.
     */
    @Implementation
    protected boolean nativeAdjust(float delta) {
        return true;
    }

    /**
     * Always returns true; nothing is rebuilt.
     */
    @Implementation
    protected boolean nativeReconstruct() {
        return true;
    }
}
