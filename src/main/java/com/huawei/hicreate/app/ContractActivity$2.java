/*
 * Clickable span that opens the privacy statement from the contract screen's text. Its onClick
 * does not jump directly. It builds a join point, packs itself, the view and that join point into
 * a closure, and passes the closure to the single-click aspect's around advice. The closure, when
 * run, calls jumpToPrivacyStatement. The link's colour and weight come from the owning activity
 * through applyLinkStyleOf.
 */
package com.huawei.hicreate.app;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.huawei.hicreate.app.about.utils.ActivityHelper;
import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ContractActivity$2 extends ClickableSpan {
    /**
     * Static description of the onClick execution. The static initializer fills it once, before
     * any click builds a join point from it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * The activity the span belongs to. It is used both to start the jump and to style the link.
     */
    final ContractActivity activity;

    static {
        ContractActivity$2.ajc$preClinit();
    }

    ContractActivity$2(ContractActivity contractActivity) {
        super();
        this.activity = contractActivity;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ContractActivity.java", ContractActivity$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hicreate.app.ContractActivity$2", "android.view.View", "widget", "", "void"), 210);
    }

    /**
     * Body that the closure runs. It accepts the view and the join point, but only the activity is
     * used.
     */
    static final void jumpToPrivacyStatement(ContractActivity$2 contractActivity$2, View view, JoinPoint joinPoint) {
        ActivityHelper.jumpToPrivacyStatement(contractActivity$2.activity);
    }

    @Override
    @RepeatClickEvent(timeInterval = 200)
    public void onClick(@NonNull View view) {
        try {
            // A fresh join point is made on every click, with this span as both this and target
            // and the view as the single argument.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            SingleClickEventAspect singleClickEventAspect = SingleClickEventAspect.aspectOf();
            Object[] objectArray = new Object[]{this, view, joinPoint};
            singleClickEventAspect.aroundJoinPoint(new ContractActivity$2$AjcClosure1(objectArray).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint textPaint) {
        // Delegates to the activity so that both contract links share one style.
        ContractActivity.applyLinkStyleOf(this.activity, textPaint);
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
