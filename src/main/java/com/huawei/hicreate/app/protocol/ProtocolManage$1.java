/*
 * Clickable span for the protocol update text that opens the privacy statement, the user agreement
 * or the change-detail page, depending on the link type it was built with. Instead of acting
 * directly, onClick creates a join point from the prebuilt static part and packs itself, the view
 * and that join point into a closure. It hands the closure to SingleClickEventAspect, whose around
 * advice decides whether handleClick runs.
 */
package com.huawei.hicreate.app.protocol;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.huawei.hicreate.app.about.utils.ActivityHelper;
import com.huawei.hicreate.app.about.utils.ProtocolUtils;
import com.huawei.hicreate.app.protocol.activity.ChangeDetailActivity;
import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ProtocolManage$1 extends ClickableSpan {
    /**
     * Built once in the static initializer and reused by every click to describe the onClick(View)
     * execution.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    final int linkType;

    final Context context;

    ProtocolManage$1(int linkType, Context context) {
        this.linkType = linkType;
        this.context = context;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ProtocolManage.java", ProtocolManage$1.class);
        clickJoinPoint = factory.makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.huawei.hicreate.app.protocol.ProtocolManage$1",
                        "android.view.View",
                        "widget",
                        "",
                        "void"),
                129);
    }

    /**
     * 链接点击处理，0:隐私声明，1:用户协议，2:变更详情
     */
    static final void handleClick(
            ProtocolManage$1 protocolManage1, View widget, JoinPoint joinPoint) {
        // Each branch opens its page with the span's own context; types 0 and 1 also pass the
        // latest updated version from ProtocolUtils, and any other type does nothing.
        switch (protocolManage1.linkType) {
            case 2:
                ChangeDetailActivity.jumpToDetail(protocolManage1.context);
                break;
            case 0:
                ActivityHelper.jumpToVersionPrivacy(
                        protocolManage1.context, ProtocolUtils.getLastPrivacyVersionUpdated());
                break;
            case 1:
                ActivityHelper.jumpToVersionAgreement(
                        protocolManage1.context, ProtocolUtils.getLastVersionUpdated());
                break;
            default:
                break;
        }
    }

    @Override
    @RepeatClickEvent(timeInterval = 500)
    public void onClick(@NonNull View widget) {
        // 点击经由SingleClickEventAspect处理后再执行handleClick
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, widget);
            SingleClickEventAspect aspect = SingleClickEventAspect.aspectOf();
            Object[] state = {this, widget, joinPoint};
            aspect.aroundJoinPoint(new ProtocolManage$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, leave onClick unwrapped, even
     * though onClick declares no checked exceptions.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
