/*
 * Carries the holder, the clicked view and the JoinPoint as state so that SingleClickEventAspect
 * can proceed into LayerGroupHolder.performExpandOrCollapse; run() returns null.
 */
package com.huawei.hicreate.app.layer.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LayerGroupHolder$AjcClosure1 extends AroundClosure {
  public LayerGroupHolder$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    LayerGroupHolder.performExpandOrCollapse(
        (LayerGroupHolder) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
