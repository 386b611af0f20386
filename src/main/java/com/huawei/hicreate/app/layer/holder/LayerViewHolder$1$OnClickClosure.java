/*
 * Holds the listener, view and join point passed at construction; run ignores its own argument,
 * calls LayerViewHolder$1.onClickBody with those three values and returns null.
 */
package com.huawei.hicreate.app.layer.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LayerViewHolder$1$OnClickClosure extends AroundClosure
{
	public LayerViewHolder$1$OnClickClosure(Object[] args)
	{
		super(args);
	}

	@Override
	public Object run(Object[] args)
	{
		Object[] closureState = state;
		LayerViewHolder$1.onClickBody((LayerViewHolder$1) closureState[0], (View) closureState[1],
				(JoinPoint) closureState[2]);
		return null;
	}
}
