/*
 * Holds the listener, view and join point passed at construction; run ignores its own argument,
 * calls LayerViewHolder$2.onClickBody with those three values and returns null.
 */
package com.huawei.hicreate.app.layer.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LayerViewHolder$2$OnClickClosure extends AroundClosure
{
	public LayerViewHolder$2$OnClickClosure(Object[] args)
	{
		super(args);
	}

	@Override
	public Object run(Object[] args)
	{
		Object[] closureState = this.state;
		LayerViewHolder$2.onClickBody((LayerViewHolder$2) closureState[0], (View) closureState[1],
				(JoinPoint) closureState[2]);
		return null;
	}
}
