/*
 * Handles taps on a layer row's copy button. onClick wraps {this, view, joinPoint} in a closure
 * and hands it to SingleClickEventAspect.aroundJoinPoint, which decides whether the body runs. The
 * body closes the row's swipe menu and asks the adapter's layer-operated listener to copy the
 * layer at the holder's current layout position.
 */
package com.huawei.hicreate.app.layer.holder;

import android.view.View;

import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LayerViewHolder$2 implements View.OnClickListener {
	private static JoinPoint.StaticPart onClickStaticPart;
	final LayerViewHolder viewHolder;

	static {
		initJoinPoints();
	}

	static final void onClickBody(LayerViewHolder$2 listener, View view, JoinPoint joinPoint) {
		LayerViewHolder.bindingOf(listener.viewHolder).swipe.close();
		// The listener is optional: with none set, the swipe menu still closes but nothing is
		// copied.
		if (listener.viewHolder.adapter.getLayerOperatedListener() != null) {
			listener.viewHolder.adapter.getLayerOperatedListener().onCopyLayer(listener.viewHolder.getLayoutPosition());
		}
	}

	@Override
	@RepeatClickEvent(timeInterval = 300)
	public void onClick(View view) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
			SingleClickEventAspect aspect = SingleClickEventAspect.aspectOf();
			Object[] closureArgs = {this, view, joinPoint};
			aspect.aroundJoinPoint(new LayerViewHolder$2$OnClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	LayerViewHolder$2(LayerViewHolder viewHolder) {
		this.viewHolder = viewHolder;
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("LayerViewHolder.java", LayerViewHolder$2.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.huawei.hicreate.app.layer.holder.LayerViewHolder$2",
						"android.view.View", "v", "", "void"), 243);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
