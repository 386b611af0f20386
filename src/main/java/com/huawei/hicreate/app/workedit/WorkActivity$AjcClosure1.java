/*
 * Wraps the call to WorkActivity.onMenuItemClick as an AspectJ around closure; run reads the
 * activity from state[0] and the clicked FunctionMenuItem from state[1], then returns null.
 */
package com.huawei.hicreate.app.workedit;

import com.huawei.hicreate.app.workedit.view.widget.FunctionMenuItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 菜单的点击事件.
 *
 */
public class WorkActivity$AjcClosure1 extends AroundClosure {
    public WorkActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((WorkActivity) state[0]).onMenuItemClick((FunctionMenuItem) state[1]);
        return null;
    }
}
