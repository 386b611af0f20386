/*
 * Holds the holder, view and join point passed at construction; run ignores its own argument,
 * calls LayerViewHolder.onBlendModeTextClick with those values and returns null.
 */
package com.huawei.hicreate.app.layer.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LayerViewHolder$OnClickClosure extends AroundClosure
{
	public LayerViewHolder$OnClickClosure(Object[] args)
	{
		super(args);
	}

	@Override
	public Object run(Object[] args)
	{
		Object[] closureState = state;
		LayerViewHolder.onBlendModeTextClick((LayerViewHolder) closureState[0], (View) closureState[1],
				(JoinPoint) closureState[2]);
		return null;
	}
}
