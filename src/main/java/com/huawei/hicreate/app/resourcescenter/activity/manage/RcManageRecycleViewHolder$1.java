/*
 * Handles a tap on one manage-list row. onClick does not run the row logic directly. It builds an
 * AspectJ join point and passes a closure to SingleClickEventAspect's around advice. When that
 * advice proceeds, the closure calls handleClick, which forwards the captured position and bean to
 * the holder's listener. The static join point part is created once in the static initializer,
 * before any click can happen.
 */
package com.huawei.hicreate.app.resourcescenter.activity.manage;

import android.view.View;

import com.huawei.hicreate.app.resourcescenter.bean.DownloadItemBean;
import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RcManageRecycleViewHolder$1 implements View.OnClickListener {
    /**
     * Shared description of the onClick execution join point, built in ajc$preClinit and reused by
     * every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("RcManageRecycleViewHolder.java", RcManageRecycleViewHolder$1.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.huawei.hicreate.app.resourcescenter.activity.manage.RcManageRecycleViewHolder$1", "android.view.View", "v", "", "void"), 70);
    }

    final RcManageRecycleViewHolder holder;
    final int position;
    final DownloadItemBean bean;

    /**
     * Reads the listener through the holder's package-level accessor and does nothing when the
     * holder was built with a null listener.
     */
    static final void handleClick(RcManageRecycleViewHolder$1 clickListener, View view, JoinPoint joinPoint) {
        if (RcManageRecycleViewHolder.getListener(clickListener.holder) != null) {
            RcManageRecycleViewHolder.getListener(clickListener.holder).onItemSelected(clickListener.position, clickListener.bean);
        }
    }

    RcManageRecycleViewHolder$1(RcManageRecycleViewHolder holder, int position, DownloadItemBean bean) {
        this.holder = holder;
        this.position = position;
        this.bean = bean;
    }

    @Override
    @RepeatClickEvent(timeInterval = 200)
    public void onClick(View view) {
        try {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
            SingleClickEventAspect aspectOf = SingleClickEventAspect.aspectOf();
            // The closure's run method unpacks this exact element order.
            Object[] state = new Object[]{this, view, makeJP};
            aspectOf.aroundJoinPoint(new RcManageRecycleViewHolder$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets a checked Throwable from the advice leave onClick unwrapped, since onClick
            // cannot declare it.
            throw rethrowUnchecked(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
