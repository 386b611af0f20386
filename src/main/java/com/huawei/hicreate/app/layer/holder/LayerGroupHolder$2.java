/*
 * Click listener for a group row's swipe-menu delete button. onClick does not delete directly. It
 * builds a JoinPoint from the static part prepared in the class initializer. It then packs this
 * listener, the view and that JoinPoint into LayerGroupHolder$2$AjcClosure1 and hands it to
 * SingleClickEventAspect's around advice. Only when that advice proceeds does performDeleteClick
 * run, and it forwards to the holder's delete handling.
 */
package com.huawei.hicreate.app.layer.holder;

import android.view.View;

import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LayerGroupHolder$2 implements View.OnClickListener {
  private static JoinPoint.StaticPart ajc$tjp_0;

  final LayerGroupHolder holder;

  static {
    ajc$preClinit();
  }

  LayerGroupHolder$2(LayerGroupHolder holder) {
    this.holder = holder;
  }
  
  private static void ajc$preClinit() {
    Factory factory = new Factory("LayerGroupHolder.java", LayerGroupHolder$2.class);
    ajc$tjp_0 = factory.makeSJP(
          "method-execution", 
          factory.makeMethodSig("1", "onClick", "com.huawei.hicreate.app.layer.holder.LayerGroupHolder$2", "android.view.View", "v", "", "void"), 336);
  }
  
  /**
   * The view and JoinPoint arguments are unused; the holder captured at construction decides what
   * is deleted.
   */
  static final void performDeleteClick(LayerGroupHolder$2 listener, View view, JoinPoint joinPoint) {
    LayerGroupHolder.deleteFromHolder(listener.holder);
  }
  
  @Override
  @RepeatClickEvent(timeInterval = 300)
  public void onClick(View view) {
    try {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
      SingleClickEventAspect aspect = SingleClickEventAspect.aspectOf();
      LayerGroupHolder$2$AjcClosure1 closure = new LayerGroupHolder$2$AjcClosure1(new Object[] { this, view, joinPoint });
      aspect.aroundJoinPoint(closure.linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Rethrows any Throwable unchanged, checked or not, without wrapping it; the RuntimeException
   * return type only lets callers write throw rethrow(...).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
