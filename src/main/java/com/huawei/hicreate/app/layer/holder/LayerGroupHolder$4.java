/*
 * Click listener for a group row's swipe-menu lock button. onClick builds a JoinPoint from the
 * static part set up in the class initializer. It wraps this listener, the view and the JoinPoint
 * in LayerGroupHolder$4$AjcClosure1 and passes that to SingleClickEventAspect's around advice.
 * When the advice proceeds, performMoreClick closes the swipe menu and toggles the lock state of
 * the layer at the holder's layout position.
 */
package com.huawei.hicreate.app.layer.holder;

import android.view.View;

import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LayerGroupHolder$4 implements View.OnClickListener {
  private static JoinPoint.StaticPart ajc$tjp_0;

  final LayerGroupHolder holder;

  static {
    ajc$preClinit();
  }

  LayerGroupHolder$4(LayerGroupHolder holder) {
    this.holder = holder;
  }
  
  private static void ajc$preClinit() {
    Factory factory = new Factory("LayerGroupHolder.java", LayerGroupHolder$4.class);
    ajc$tjp_0 = factory.makeSJP(
          "method-execution", 
          factory.makeMethodSig("1", "onClick", "com.huawei.hicreate.app.layer.holder.LayerGroupHolder$4", "android.view.View", "v", "", "void"), 361);
  }
  
  static final void performMoreClick(LayerGroupHolder$4 listener, View view, JoinPoint joinPoint) {
    // The swipe menu is closed before toggling, so the row is back in its resting position when
    // the lock icon changes.
    LayerGroupHolder.getBinding(listener.holder).swipe.close();
    LayerGroupHolder holder = listener.holder;
    holder.toggleLayerLock(holder.getLayoutPosition());
  }
  
  @Override
  @RepeatClickEvent(timeInterval = 300)
  public void onClick(View view) {
    try {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
      SingleClickEventAspect aspect = SingleClickEventAspect.aspectOf();
      LayerGroupHolder$4$AjcClosure1 closure = new LayerGroupHolder$4$AjcClosure1(new Object[] { this, view, joinPoint });
      aspect.aroundJoinPoint(closure.linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Rethrows any Throwable unchanged, checked or not; the RuntimeException return type only lets
   * callers write throw rethrow(...).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
