/*
 * Around-advice closure that unpacks the span, the clicked view and the join point it holds, then
 * runs the privacy-statement jump.
 */
package com.huawei.hicreate.app;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContractActivity$2$AjcClosure1 extends AroundClosure {
    public ContractActivity$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArray) {
        Object[] objectArray = this.state;
        // The slot order 0, 1, 2 must match the array built in the span's onClick.
        ContractActivity$2.jumpToPrivacyStatement((ContractActivity$2) objectArray[0], (View) objectArray[1], (JoinPoint) objectArray[2]);
        return null;
    }
}
