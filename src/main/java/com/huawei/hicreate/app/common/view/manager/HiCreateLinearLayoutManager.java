/*
 * Passes context, orientation and reverse-layout flag straight to LinearLayoutManager and adds no
 * behaviour of its own.
 */
package com.huawei.hicreate.app.common.view.manager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear layout manager of the app's lists.
 */
public class HiCreateLinearLayoutManager extends LinearLayoutManager {
    public HiCreateLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
