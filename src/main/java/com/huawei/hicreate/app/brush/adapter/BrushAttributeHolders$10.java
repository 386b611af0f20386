/*
 * Click listener for the water-source picker of the shape preview row. A click opens
 * BrushImagePopupWindowManager's image popup for the water entity. When a file is picked, it
 * becomes the thumbnail, is stored through the view model, and the gray preview subtitle is
 * recomputed. onClick does not run the handler itself: it builds a JoinPoint from the static part
 * made at class initialization and wraps the call in a closure. That closure goes to
 * SingleClickEventAspect.aroundJoinPoint, so whether handleClick runs is up to the aspect.
 */
package com.huawei.hicreate.app.brush.adapter;

import android.view.View;

import com.huawei.hicreate.app.brush.BrushImagePopupWindowManager;
import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;
import com.huawei.hicreate.databinding.BrushAttributePreviewImageLayoutBinding;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushAttributeEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BrushAttributeHolders$10 implements View.OnClickListener {
    final BrushAttributeHolders holders;

    /**
     * Entity whose file path feeds the gray preview subtitle; BrushAttributeHolders passes the
     * previewed row's entity here.
     */
    final BrushAttributeEntity entity1;

    final BrushAttributePreviewImageLayoutBinding binding;

    /**
     * Water-source entity shown in the popup and updated on each pick; bindPreviewImageView passes
     * it unchecked, so it is null when no related water entity was found.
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

    BrushAttributeHolders$10(BrushAttributeHolders holders, BrushAttributeEntity entity,
            BrushAttributePreviewImageLayoutBinding binding, BrushAttributeEntity entity1) {
        this.holders = holders;
        this.entity = entity;
        this.binding = binding;
        this.entity1 = entity1;
    }

    /**
     * Runs for each picked path. The thumbnail and the water source get the new path, while the
     * subtitle is recomputed from the preview entity's own file path, not from the picked one.
     */
    private void applyPreviewFilePath(final BrushAttributePreviewImageLayoutBinding binding,
            final BrushAttributeEntity waterEntity, final BrushAttributeEntity previewEntity, String filePath) {
        binding.setThumbnailPath(filePath);
        BrushAttributeHolders.getViewModel(holders).setFluidWaterSource(waterEntity, filePath);
        binding.setSubtitle(BrushAttributeHolders.getViewModel(holders)
            .getGrayPreviewSource(previewEntity.getFilePath()));
    }

    /**
     * Reached only through the closure's run; the lambda captures this$0, so the later callback
     * still uses this listener's fields.
     */
    static final void handleClick(BrushAttributeHolders$10 this$0, View v,
        JoinPoint ajc$thisJoinPoint) {
        BrushImagePopupWindowManager.getInstance().show(this$0.entity,
            filePath -> this$0.applyPreviewFilePath(this$0.binding, this$0.entity, this$0.entity1, filePath));
    }

    private static void initJoinPointFactory() {
        Factory factory = new Factory("BrushAttributeHolders.java", BrushAttributeHolders$10.class);
        joinPoint = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", "com.huawei.hicreate.app.brush.adapter.BrushAttributeHolders$10",
                "android.view.View", "v", "", "void"), 1087);
    }

    @Override
    @RepeatClickEvent(timeInterval = 200)
    public void onClick(View v) {
        try {
            JoinPoint sequence = Factory.makeJP(joinPoint, this, this, v);
            SingleClickEventAspect singleClickEventAspect = SingleClickEventAspect.aspectOf();
            Object[] objects = new Object[]{this, v, sequence};
            singleClickEventAspect.aroundJoinPoint(
                new BrushAttributeHolders$10$AjcClosure1(objects).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow throws the caught Throwable unchanged. The unchecked generic cast lets
            // checked exceptions leave onClick without wrapping, and the RuntimeException return
            // type only lets the call stand after throw.
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
