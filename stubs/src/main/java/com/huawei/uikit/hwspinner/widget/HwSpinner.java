// Stand-in for the UI kit's spinner: a plain Spinner.
package com.huawei.uikit.hwspinner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class HwSpinner extends Spinner {
    public HwSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
