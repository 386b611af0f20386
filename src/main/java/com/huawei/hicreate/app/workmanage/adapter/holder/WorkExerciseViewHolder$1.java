/*
 * Click listener for the exercise card, routed through AspectJ around advice. onClick builds a
 * join point from the static part that the static initializer creates once. It wraps the listener,
 * the view and the join point in a closure and gives it to SingleClickEventAspect, which may
 * proceed into handleClick. The @RepeatClickEvent annotation carries a timeInterval of 500 for
 * that aspect. handleClick does nothing while skipClick is true; otherwise it starts the holder's
 * AI line-draft flow.
 */
package com.huawei.hicreate.app.workmanage.adapter.holder;

import android.view.View;

import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WorkExerciseViewHolder$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart;
    final WorkExerciseViewHolder holder;
    /**
     * Taken at bind time from the checkbox-visibility flag; while it is true, clicks are ignored.
     */
    final boolean skipClick;

    private static void initStaticParts() {
        Factory factory = new Factory("WorkExerciseViewHolder.java", WorkExerciseViewHolder$1.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hicreate.app.workmanage.adapter.holder.WorkExerciseViewHolder$1", "android.view.View", "v", "", "void"), 81);
    }

    static {
        initStaticParts();
    }

    static final void handleClick(WorkExerciseViewHolder$1 listener, View view, JoinPoint joinPoint) {
        if (listener.skipClick) {
            return;
        }
        WorkExerciseViewHolder.triggerAiLineDraft(listener.holder);
    }

    WorkExerciseViewHolder$1(WorkExerciseViewHolder holder, boolean skipClick) {
        this.holder = holder;
        this.skipClick = skipClick;
    }

    @Override // android.view.View.OnClickListener
    @RepeatClickEvent(timeInterval = 500)
    public void onClick(View view) {
        try {
            JoinPoint makeJP;
            makeJP = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickEventAspect singleClickEventAspectAspectOf = SingleClickEventAspect.aspectOf();
            singleClickEventAspectAspectOf.aroundJoinPoint(new WorkExerciseViewHolder$1$AjcClosure1(new Object[]{this, view, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping, because onClick cannot
     * declare checked exceptions; the cast to T is unchecked, so nothing is enforced at runtime.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
