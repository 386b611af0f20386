/*
 * AspectJ around-closure that lets SingleClickEventAspect proceed into the real click body: run
 * reads the listener, the view and the join point from the state array, in that order, and passes
 * them to WorkExerciseViewHolder$1.handleClick.
 */
package com.huawei.hicreate.app.workmanage.adapter.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WorkExerciseViewHolder$1$AjcClosure1 extends AroundClosure {
    public WorkExerciseViewHolder$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WorkExerciseViewHolder$1.handleClick((WorkExerciseViewHolder$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
