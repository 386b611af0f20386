/*
 * Holds the state captured by MoreMenuPopupWindowManager.onClick (the manager, the clicked view
 * and the join point) so the around advice can later run handleItemClick with it.
 */
package com.huawei.hicreate.app.workedit.functionmanager;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
* 更多菜单弹窗中item点击事件
*/
public class AjcClosure1 extends AroundClosure {
  public AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = (Object[]) this.state;
    MoreMenuPopupWindowManager.handleItemClick((MoreMenuPopupWindowManager) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
