/*
 * Handles taps on a layer row's delete button. onClick builds a join point from the static part
 * prepared once at class load and packs {this, view, joinPoint} into a closure. It then hands that
 * closure to SingleClickEventAspect.aroundJoinPoint, which decides whether the body runs; when it
 * does, onClickBody forwards to the holder's delete handling.
 */
package com.huawei.hicreate.app.layer.holder;

import android.view.View;

import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LayerViewHolder$1 implements View.OnClickListener {
	private static JoinPoint.StaticPart onClickStaticPart;
	final LayerViewHolder viewHolder;

	static {
		initJoinPoints();
	}

	LayerViewHolder$1(LayerViewHolder viewHolder) {
		this.viewHolder = viewHolder;
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("LayerViewHolder.java", LayerViewHolder$1.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.huawei.hicreate.app.layer.holder.LayerViewHolder$1",
						"android.view.View", "v", "", "void"), 193);
	}

	/**
	 * Reached only through the closure; view and joinPoint are unused, and the holder does all the
	 * work.
	 */
	static final void onClickBody(LayerViewHolder$1 listener, View view, JoinPoint joinPoint) {
		LayerViewHolder.performDeleteClick(listener.viewHolder);
	}

	@Override
	@RepeatClickEvent(timeInterval = 300)
	public void onClick(View view) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
			SingleClickEventAspect aspect = SingleClickEventAspect.aspectOf();
			Object[] closureArgs = {this, view, joinPoint};
			aspect.aroundJoinPoint(new LayerViewHolder$1$OnClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
