/*
 * A ScrollView subclass with only the inflation constructor, so layouts can declare it with
 * attributes while it behaves exactly like ScrollView.
 */
package com.huawei.hicreate.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of SelectorView. It adds nothing to ScrollView, so that SelectorView finds the
 * mScroller field on this class's superclass.
 *
 */
public class SelectorScrollerView extends ScrollView {
    public SelectorScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
