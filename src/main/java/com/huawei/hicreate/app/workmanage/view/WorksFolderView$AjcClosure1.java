/*
 * Holds the arguments of one WorksFolderView click as an AspectJ closure. When the aspect
 * proceeds, run unpacks the folder view, the clicked View and the join point, and calls
 * WorksFolderView.clickCheckBox.
 */
package com.huawei.hicreate.app.workmanage.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WorksFolderView$AjcClosure1 extends AroundClosure {
    public WorksFolderView$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WorksFolderView.clickCheckBox((WorksFolderView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
