/*
 * Holds the delete listener, the clicked view and its JoinPoint as AroundClosure state; when the
 * aspect proceeds, run() passes them to LayerGroupHolder$2.performDeleteClick and returns null.
 */
package com.huawei.hicreate.app.layer.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LayerGroupHolder$2$AjcClosure1 extends AroundClosure {
  public LayerGroupHolder$2$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    LayerGroupHolder$2.performDeleteClick(
        (LayerGroupHolder$2) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
