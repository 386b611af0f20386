/*
 * Click listener on the preview row's first image that shows the shape preview tips bubble.
 * onClick builds a JoinPoint and passes a closure to SingleClickEventAspect.aroundJoinPoint, which
 * decides whether handleClick runs. handleClick goes through
 * BrushAttributeHolders.callShowPreviewTips because the popup method is private to that class.
 */
package com.huawei.hicreate.app.brush.adapter;

import android.view.View;

import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;
import com.huawei.hicreate.databinding.BrushAttributePreviewImageLayoutBinding;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BrushAttributeHolders$9 implements View.OnClickListener {
    final BrushAttributeHolders holders;

    final BrushAttributePreviewImageLayoutBinding binding;

    /**
     * Built once by the static initializer and reused by every onClick to make that click's
     * JoinPoint.
     */
    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPointFactory();
    }

    BrushAttributeHolders$9(BrushAttributeHolders holders, BrushAttributePreviewImageLayoutBinding binding) {
        this.holders = holders;
        this.binding = binding;
    }

    private static void initJoinPointFactory() {
        Factory factory = new Factory("BrushAttributeHolders.java", BrushAttributeHolders$9.class);
        joinPoint = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", "com.huawei.hicreate.app.brush.adapter.BrushAttributeHolders$9",
                "android.view.View", "view", "", "void"), 1075);
    }

    /**
     * Reached only through the closure's run; each allowed click builds and shows a new bubble
     * anchored at the binding's first image.
     */
    static final void handleClick(
        BrushAttributeHolders$9 this$0,
        View view, JoinPoint ajc$thisJoinPoint) {
        BrushAttributeHolders.callShowPreviewTips(this$0.holders, this$0.binding);
    }

    @Override
    @RepeatClickEvent(timeInterval = 200)
    public void onClick(View view) {
        try {
            JoinPoint sequence = Factory.makeJP(joinPoint, this, this, view);
            SingleClickEventAspect singleClickEventAspect = SingleClickEventAspect.aspectOf();
            Object[] objects = new Object[]{this, view, sequence};
            singleClickEventAspect.aroundJoinPoint(
                new BrushAttributeHolders$9$AjcClosure1(objects).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow throws the caught Throwable unchanged; the unchecked generic cast lets
            // checked exceptions leave onClick without wrapping.
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
