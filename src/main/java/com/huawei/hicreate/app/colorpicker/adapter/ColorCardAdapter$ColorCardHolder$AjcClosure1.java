/*
 * Wraps a deferred click so the AspectJ around advice can run it: the state array carries the
 * holder, the clicked view and the join point, and run passes all three to
 * ColorCardHolder.dispatchClick.
 */
package com.huawei.hicreate.app.colorpicker.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ColorCardAdapter$ColorCardHolder$AjcClosure1 extends AroundClosure {
    public ColorCardAdapter$ColorCardHolder$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ColorCardAdapter.ColorCardHolder.dispatchClick((ColorCardAdapter.ColorCardHolder) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
