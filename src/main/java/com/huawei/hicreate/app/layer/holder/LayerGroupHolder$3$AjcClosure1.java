/*
 * Holds the copy listener, the clicked view and its JoinPoint as AroundClosure state; when the
 * aspect proceeds, run() passes them to LayerGroupHolder$3.performSecondaryClick and returns null.
 */
package com.huawei.hicreate.app.layer.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LayerGroupHolder$3$AjcClosure1 extends AroundClosure {
  public LayerGroupHolder$3$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    LayerGroupHolder$3.performSecondaryClick(
        (LayerGroupHolder$3) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
