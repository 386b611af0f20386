/*
 * Click listener for one item of the mode selector. onClick does not handle the click itself: it
 * builds an AspectJ join point and gives SingleClickEventAspect a closure that calls handleClick
 * when run. handleClick reads the current selection through the adapter's static accessor and
 * hands the old and new modes back to the adapter.
 */
package com.huawei.hicreate.app.workedit.adapter;

import android.view.View;

import com.huawei.hicreate.app.workedit.data.constants.BaseMode;
import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ModeSelectAdapter$1 implements View.OnClickListener {
    /**
     * Describes the onClick execution join point; it is built once in the static initializer and
     * reused for every click.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    final ModeSelectAdapter adapter;
    final BaseMode mode;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ModeSelectAdapter.java", ModeSelectAdapter$1.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hicreate.app.workedit.adapter.ModeSelectAdapter$1", "android.view.View", "view", "", "void"), 172);
    }

    /**
     * The mode at the adapter's selected index is read as the previous selection before the
     * adapter moves the selection to this listener's mode.
     */
    static final void handleClick(ModeSelectAdapter$1 listener, View view, JoinPoint joinPoint) {
        BaseMode last = (BaseMode) listener.adapter.getItems().get(ModeSelectAdapter.getSelectedIndex(listener.adapter));
        ModeSelectAdapter.handleModeClick(listener.adapter, last, listener.mode);
    }

    ModeSelectAdapter$1(ModeSelectAdapter modeSelectAdapter, BaseMode baseMode) {
        this.adapter = modeSelectAdapter;
        this.mode = baseMode;
    }

    @Override
    @RepeatClickEvent(isBindOnView = true, timeInterval = 200)
    public void onClick(View view) {
        try {
            JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickEventAspect aspectOf = SingleClickEventAspect.aspectOf();
            Object[] objArr = new Object[]{this, view, makeJP};
            // The array order here (listener, view, join point) must match the order in which the
            // closure's run unpacks its state.
            aspectOf.aroundJoinPoint(new ModeSelectAdapter$1$AjcClosure1(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 不声明受检异常地重新抛出切面中的异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
