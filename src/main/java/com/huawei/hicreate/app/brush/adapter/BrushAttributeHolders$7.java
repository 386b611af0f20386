/*
 * Click listener on the image row's main image view. A click opens BrushImagePopupWindowManager's
 * image popup for the row's entity, and each picked file path is written into the binding's image
 * URL. onClick builds a JoinPoint from the static part made at class initialization and passes a
 * closure to SingleClickEventAspect.aroundJoinPoint. The aspect decides whether handleClick runs.
 */
package com.huawei.hicreate.app.brush.adapter;

import android.view.View;

import com.huawei.hicreate.app.brush.BrushImagePopupWindowManager;
import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;
import com.huawei.hicreate.databinding.BrushAttributeImageLayoutBinding;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushAttributeEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BrushAttributeHolders$7 implements View.OnClickListener {
    final BrushAttributeHolders holders;

    final BrushAttributeImageLayoutBinding binding;

    /**
     * Entity whose images the popup offers; the picked path is not written back to it here, only
     * to the binding.
     */
    final BrushAttributeEntity entity;

    /**
     * Built once by the static initializer and reused by every onClick to make that click's
     * JoinPoint.
     */
    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPointFactory();
    }

    BrushAttributeHolders$7(BrushAttributeHolders holders, BrushAttributeEntity entity,
            BrushAttributeImageLayoutBinding binding) {
        this.holders = holders;
        this.entity = entity;
        this.binding = binding;
    }

    /**
     * Reached only through the closure's run; the callback changes nothing but the image URL of
     * the captured binding.
     */
    static final void handleClick(
        BrushAttributeHolders$7 this$0,
        View v, JoinPoint ajc$thisJoinPoint) {
        BrushImagePopupWindowManager.getInstance().show(this$0.entity,
            filePath -> applyImagePath(this$0.binding, filePath));
    }

    private static void initJoinPointFactory() {
        Factory factory = new Factory("BrushAttributeHolders.java", BrushAttributeHolders$7.class);
        joinPoint = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", "com.huawei.hicreate.app.brush.adapter.BrushAttributeHolders$7",
                "android.view.View", "v", "", "void"), 1007);
    }

    private static void applyImagePath(BrushAttributeImageLayoutBinding binding, String filePath) {
        binding.setImageUrl(filePath);
    }

    @Override
    @RepeatClickEvent(timeInterval = 200)
    public void onClick(View v) {
        try {
            JoinPoint sequence = Factory.makeJP(joinPoint, this, this, v);
            SingleClickEventAspect singleClickEventAspect = SingleClickEventAspect.aspectOf();
            Object[] objects = new Object[]{this, v, sequence};
            singleClickEventAspect.aroundJoinPoint(
                new BrushAttributeHolders$7$AjcClosure1(objects).linkClosureAndJoinPoint(69648));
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
