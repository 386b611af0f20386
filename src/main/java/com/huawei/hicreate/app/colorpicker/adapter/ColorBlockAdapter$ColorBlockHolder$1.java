/*
 * Click listener for a color block holder whose onClick goes through SingleClickEventAspect
 * instead of acting directly. It builds a join point for the call, wraps itself, the view and that
 * join point in a closure, and passes the closure to the aspect's around advice. Only if the
 * aspect runs the closure does handleClickAdvice reach the holder's onItemClicked.
 */
package com.huawei.hicreate.app.colorpicker.adapter;

import android.view.View;

import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ColorBlockAdapter$ColorBlockHolder$1 implements View.OnClickListener {
    /**
     * Static description of the onClick execution, built once in the static block and reused for
     * each click's join point.
     */
    private static JoinPoint.StaticPart clickStaticPart;

    final ColorBlockAdapter.ColorBlockHolder holder;

    static {
        initStaticPart();
    }
    
    ColorBlockAdapter$ColorBlockHolder$1(ColorBlockAdapter.ColorBlockHolder colorBlockHolder) {
        this.holder= colorBlockHolder;
    }
    
    private static void initStaticPart() {
        Factory factory = new Factory("ColorBlockAdapter.java", ColorBlockAdapter$ColorBlockHolder$1.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hicreate.app.colorpicker.adapter.ColorBlockAdapter$ColorBlockHolder$1", "android.view.View", "view", "", "void"), 144);
    }
    
    static final void handleClickAdvice(ColorBlockAdapter$ColorBlockHolder$1 clickListener,View view,JoinPoint joinPoint) {
        clickListener.holder.onItemClicked();
    }
    
    @Override
    @RepeatClickEvent(timeInterval = 200)
    public void onClick(View view) {
        // the click is handled through SingleClickEventAspect's around advice
        try {
            JoinPoint makeJP = Factory.makeJP(clickStaticPart, this, this, view);
            SingleClickEventAspect aspectOf = SingleClickEventAspect.aspectOf();
            aspectOf.aroundJoinPoint(new ColorBlockAdapter$ColorBlockHolder$1$AjcClosure1(new Object[]{this, view, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so any throwable, checked or not, passes out
        // unchanged; the RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
