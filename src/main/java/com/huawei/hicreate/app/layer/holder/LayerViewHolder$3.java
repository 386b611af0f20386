/*
 * Handles taps on a layer row's lock button. onClick wraps {this, view, joinPoint} in a closure
 * and hands it to SingleClickEventAspect.aroundJoinPoint, which decides whether the body runs. The
 * body closes the row's swipe menu and then toggles the lock of the layer at the holder's current
 * layout position.
 */
package com.huawei.hicreate.app.layer.holder;

import android.view.View;

import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LayerViewHolder$3 implements View.OnClickListener {
	final LayerViewHolder viewHolder;
	private static JoinPoint.StaticPart onClickStaticPart;

	static {
		initJoinPoints();
	}

	static final void onClickBody(LayerViewHolder$3 listener, View view, JoinPoint joinPoint) {
		LayerViewHolder.bindingOf(listener.viewHolder).swipe.close();
		// The position is read when the tap is handled, not when the listener was created, so a
		// row that has moved acts on its new index.
		LayerViewHolder holder = listener.viewHolder;
		holder.toggleLayerLock(holder.getLayoutPosition());
	}

	@Override
	@RepeatClickEvent(timeInterval = 300)
	public void onClick(View view) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
			SingleClickEventAspect aspect = SingleClickEventAspect.aspectOf();
			Object[] closureArgs = {this, view, joinPoint};
			aspect.aroundJoinPoint(new LayerViewHolder$3$OnClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	LayerViewHolder$3(LayerViewHolder paramLayerViewHolder) {
		this.viewHolder = paramLayerViewHolder;
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("LayerViewHolder.java", LayerViewHolder$3.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.huawei.hicreate.app.layer.holder.LayerViewHolder$3",
						"android.view.View", "v", "", "void"), 256);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
