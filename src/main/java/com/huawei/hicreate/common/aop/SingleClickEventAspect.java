/*
 * Throttles repeated clicks on methods that carry RepeatClickEvent. aroundJoinPoint resolves the
 * intercepted Method from the join point signature. It proceeds only if AppClickManager reports
 * that the call is not a repeat within the annotation's timeInterval; otherwise the call is
 * dropped with a log line. One instance is created in the static block and handed out by aspectOf.
 */
package com.huawei.hicreate.common.aop;

import android.util.Log;

import androidx.annotation.NonNull;

import com.huawei.hicreate.common.aop.helper.AppClickManager;
import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@NotObfuscationPointCut
@Aspect
public class SingleClickEventAspect {
    private static final String TAG = "SingleClickEventAspect";

    public static SingleClickEventAspect ajc$perSingletonInstance;

    /**
     * Set when creating the singleton throws; aspectOf then reports it as the cause.
     */
    private static Throwable ajc$initFailureCause;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    /**
     * Without RepeatClickEvent the method returns without proceeding, so the wrapped body does not
     * run. When isBindOnView is set and the call has at least one argument, the first argument's
     * hashCode is the throttle key, so clicks on different views are checked apart. Otherwise one
     * shared check applies. Example: WorksFolderView.onClick uses a timeInterval of 200.
     */
    private void dealAnnotationOfSingleClickEvent(@NonNull ProceedingJoinPoint joinPoint, @NonNull Method method) throws Throwable {
        if (!method.isAnnotationPresent(RepeatClickEvent.class)) {
            return;
        }
        Log.d(TAG, "isAnnotationPresent of SingleClickEvent.method:" + method.getName());
        int timeInterval = method.getAnnotation(RepeatClickEvent.class).timeInterval();
        List<Object> argsList = new ArrayList<>(Arrays.asList(joinPoint.getArgs()));
        boolean isNewKey = method.getAnnotation(RepeatClickEvent.class).isBindOnView() && isViewTypeAtFirst(argsList);
        boolean isCanExecute = isNewKey ? !AppClickManager.getInstance().isRepeatClickWithKey(argsList.get(0).hashCode(),
            timeInterval) : !AppClickManager.getInstance().isRepeatClick(timeInterval);
        if (isCanExecute) {
            joinPoint.proceed();
        } else {
            Log.i(TAG, "SingleClickEvent:" + "isFastClick,quit this opreation.");
        }
    }

    /**
     * True when the list is non-null and non-empty.
     */
    private boolean isViewTypeAtFirst(List<Object> argsList) {
        return (argsList != null) && (argsList.size() > 0);
    }

    /**
     * Matches execution of any method annotated with any annotation type in the pointcut package.
     */
    @Pointcut("execution(@com.huawei.hicreate.common.aop.pointcut.* * *(..))")
    public void methodAnnotated() {

    }

    /**
     * Each early return skips proceed, so the intercepted method body does not run when the join
     * point, its method signature or the Method is missing.
     */
    @Around("methodAnnotated()")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        Log.d(TAG, "aroundJoinPoint");
        if (joinPoint == null) {
            Log.w(TAG, "aroundJoinPoint:" + "joinPoint is null");
            return;
        }

        Signature signature = joinPoint.getSignature();
        if (!(signature instanceof MethodSignature)) {
            Log.w(TAG, "not MethodSignature,exit this time.");
            return;
        }

        Method method = ((MethodSignature) signature).getMethod();
        if (method == null) {
            Log.w(TAG, "aroundJoinPoint:" + "method is null");
            return;
        }
        dealAnnotations(joinPoint, method);
    }

    private void dealAnnotations(ProceedingJoinPoint joinPoint, Method method) throws Throwable {
        dealAnnotationOfSingleClickEvent(joinPoint, method);
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new SingleClickEventAspect();
    }

    /**
     * Throws NoAspectBoundException, carrying any static-init failure, when the singleton was
     * never created.
     */
    public static SingleClickEventAspect aspectOf() {
        SingleClickEventAspect aspect = ajc$perSingletonInstance;
        if (aspect == null) {
            throw new NoAspectBoundException("com.huawei.hicreate.common.aop.SingleClickEventAspect",
                ajc$initFailureCause);
        }
        return aspect;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }
}
