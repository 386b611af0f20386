/*
 * Handles the guide's next button. Clicks go through SingleClickEventAspect's around advice, as
 * for the close button, and reach handleNextClick only if the advice proceeds. That handler reads
 * the manager's current step through its package-level accessors. On the last step it closes the
 * guide as finished. Otherwise it reports the step being left and shows the next one.
 */
package com.huawei.hicreate.app.help.oobe.video;

import android.view.View;

import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;
import com.huawei.hicreate.common.utils.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OobeVideoManager$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;

    final OobeVideoManager manager;

    final WorkActivity activity;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("OobeVideoManager.java", OobeVideoManager$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hicreate.app.help.oobe.video.OobeVideoManager$2", "android.view.View", "view", "", "void"), 431);
    }

    static final void handleNextClick(OobeVideoManager$2 listener, View view, JoinPoint joinPoint) {
        // With no current step there is nothing to advance from, so the click is only logged.
        if (OobeVideoManager.accessCurrentStep(listener.manager) == null) {
            Logger.error("OobeVideoManager", "show next step, mCurrentStep is null");
            return;
        }
        // Index 10 is the last of the eleven steps, so next means finish here: closeOobe(true)
        // shows oobe_exit_tips and, on confirm, reports type 3.
        if (OobeVideoManager.accessCurrentStep(listener.manager).getStepIndex() == 10) {
            listener.manager.closeOobe(listener.activity, true);
            return;
        }
        // Reports type 0 with the time spent on the step being left; this must run before
        // showOobeStep resets mStartTime.
        OobeVideoManager.accessReportStep(listener.manager, 0);
        OobeVideoStep oobeVideoStep = OobeVideoManager.accessNextStep(listener.manager);
        // getNextStep hands back the current step when the index is invalid, so matching indices
        // mean there is nothing new to show. For example, current 3 gives 4, which is shown.
        if (oobeVideoStep == null || oobeVideoStep.getStepIndex() == OobeVideoManager.accessCurrentStep(listener.manager).getStepIndex()) {
            return;
        }
        OobeVideoManager.accessShowOobeStep(listener.manager, oobeVideoStep, listener.activity);
    }

    OobeVideoManager$2(OobeVideoManager oobeVideoManager, WorkActivity workActivity) {
        this.manager = oobeVideoManager;
        this.activity = workActivity;
    }

    @Override
    @RepeatClickEvent(timeInterval = 200)
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            SingleClickEventAspect.aspectOf().aroundJoinPoint(new OobeVideoManager$2$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 以非受检方式重新抛出切面中的异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
