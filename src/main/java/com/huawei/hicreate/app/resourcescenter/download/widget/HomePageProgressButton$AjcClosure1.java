/*
 * Wraps a HomePageProgressButton click as an AspectJ around-closure: the constructor stores the
 * captured arguments, and run passes them to handleClick.
 */
package com.huawei.hicreate.app.resourcescenter.download.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomePageProgressButton$AjcClosure1 extends AroundClosure {
  public HomePageProgressButton$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // The stored arguments must be in the order button, view, join point, or these casts throw
    // ClassCastException.
    HomePageProgressButton.handleClick((HomePageProgressButton) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
