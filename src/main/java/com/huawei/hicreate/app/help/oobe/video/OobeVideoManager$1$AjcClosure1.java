/*
 * Holds the close button's click so SingleClickEventAspect can run it later: run ignores its
 * argument and calls OobeVideoManager$1.handleClick with the listener, view and join point kept in
 * state.
 */
package com.huawei.hicreate.app.help.oobe.video;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OobeVideoManager$1$AjcClosure1 extends AroundClosure {
    public OobeVideoManager$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OobeVideoManager$1.handleClick((OobeVideoManager$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
