/*
 * Click listener for the ink-source picker of the shape preview row. A click opens
 * BrushImagePopupWindowManager's image popup for the ink entity. When a file is picked, its path
 * becomes the binding's title, is stored as fluid ink source through the view model, and the gray
 * preview subtitle is recomputed. onClick builds a JoinPoint from the static part made at class
 * initialization and passes a closure to SingleClickEventAspect.aroundJoinPoint. The aspect
 * decides whether handleClick runs, and the closure calls it back with this listener, the view and
 * the join point.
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

class BrushAttributeHolders$12 implements View.OnClickListener {
    final BrushAttributeHolders holders;

    /**
     * Entity whose file path feeds the gray preview subtitle; createInkSourceClickListener passes
     * the previewed row's entity here.
     */
    final BrushAttributeEntity entity1;

    final BrushAttributePreviewImageLayoutBinding binding;

    /**
     * Ink-source entity shown in the popup and updated on each pick; bindPreviewImageView passes
     * it unchecked, so it is null when no related ink entity was found.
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

    BrushAttributeHolders$12(BrushAttributeHolders holders, BrushAttributeEntity colorEntity,
            BrushAttributePreviewImageLayoutBinding binding, BrushAttributeEntity entity) {
        this.holders = holders;
        this.entity = colorEntity;
        this.binding = binding;
        this.entity1 = entity;
    }

    /**
     * Runs for each picked path. The title and the ink source get the new path, while the subtitle
     * is recomputed from the preview entity's own file path, not from the picked one.
     */
    private void applySecondPreviewPath(final BrushAttributePreviewImageLayoutBinding binding,
            final BrushAttributeEntity entity, final BrushAttributeEntity previewEntity, String filePath) {
        binding.setTitle(filePath);
        BrushAttributeHolders.getViewModel(holders).setFluidInkSource(entity, filePath);
        binding.setSubtitle(BrushAttributeHolders.getViewModel(holders)
            .getGrayPreviewSource(previewEntity.getFilePath()));
    }

    /**
     * Reached only through the closure's run; the lambda captures this$0, so the later callback
     * still uses this listener's fields.
     */
    static final void handleClick(BrushAttributeHolders$12 this$0, View v,
        JoinPoint ajc$thisJoinPoint) {
        BrushImagePopupWindowManager.getInstance().show(this$0.entity,
            filePath -> this$0.applySecondPreviewPath(this$0.binding, this$0.entity, this$0.entity1, filePath));
    }

    private static void initJoinPointFactory() {
        Factory factory = new Factory("BrushAttributeHolders.java", BrushAttributeHolders$12.class);
        joinPoint = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", "com.huawei.hicreate.app.brush.adapter.BrushAttributeHolders$12",
                "android.view.View", "v", "", "void"), 1126);
    }

    @Override
    @RepeatClickEvent(timeInterval = 200)
    public void onClick(View v) {
        try {
            JoinPoint sequence = Factory.makeJP(joinPoint, this, this, v);
            SingleClickEventAspect singleClickEventAspect = SingleClickEventAspect.aspectOf();
            Object[] objects = new Object[]{this, v, sequence};
            singleClickEventAspect.aroundJoinPoint(
                new BrushAttributeHolders$12$AjcClosure1(objects).linkClosureAndJoinPoint(69648));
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
