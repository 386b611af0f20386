/*
 * Handles the guide's previous button. Clicks go through SingleClickEventAspect's around advice
 * and reach handlePreviousClick only if the advice proceeds. That handler reports the step being
 * left with type 1 and shows the step before it through the manager's package-level accessors.
 */
package com.huawei.hicreate.app.help.oobe.video;

import android.view.View;

import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;
import com.huawei.hicreate.common.utils.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OobeVideoManager$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;

    final OobeVideoManager manager;

    final WorkActivity activity;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("OobeVideoManager.java", OobeVideoManager$3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hicreate.app.help.oobe.video.OobeVideoManager$3", "android.view.View", "view", "", "void"), 450);
    }

    static final void handlePreviousClick(OobeVideoManager$3 listener, View view, JoinPoint joinPoint) {
        if (OobeVideoManager.accessCurrentStep(listener.manager) == null) {
            Logger.error("OobeVideoManager", "show last step, mCurrentStep is null");
            return;
        }
        // The report is sent before the step changes, so its duration and step number describe the
        // step being left.
        OobeVideoManager.accessReportStep(listener.manager, 1);
        OobeVideoStep oobeVideoStep = OobeVideoManager.accessLastStep(listener.manager);
        // getLastStep clamps to index 0, so on step 0 it returns the current step and the
        // equal-index check ends the click. From step 5, step 4 is shown.
        if (oobeVideoStep == null || oobeVideoStep.getStepIndex() == OobeVideoManager.accessCurrentStep(listener.manager).getStepIndex()) {
            return;
        }
        OobeVideoManager.accessShowOobeStep(listener.manager, oobeVideoStep, listener.activity);
    }

    OobeVideoManager$3(OobeVideoManager oobeVideoManager, WorkActivity workActivity) {
        this.manager = oobeVideoManager;
        this.activity = workActivity;
    }

    @Override
    @RepeatClickEvent(timeInterval = 200)
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            SingleClickEventAspect.aspectOf().aroundJoinPoint(new OobeVideoManager$3$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 以非受检方式重新抛出切面中的异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
