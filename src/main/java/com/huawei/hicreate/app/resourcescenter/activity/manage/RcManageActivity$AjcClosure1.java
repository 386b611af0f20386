/*
 * Wraps a call to RcManageActivity.handleClick in an AspectJ AroundClosure, so around-advice can
 * run the click handler later.
 */
package com.huawei.hicreate.app.resourcescenter.activity.manage;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RcManageActivity$AjcClosure1 extends AroundClosure {
  public RcManageActivity$AjcClosure1(Object[] args) {
    super(args);
  }
  
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // The state array is read by position: the activity, then the clicked view, then the join
    // point.
    RcManageActivity.handleClick((RcManageActivity)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
