// Stand-in for the UI kit's radio button: a plain RadioButton.
package com.huawei.uikit.hwradiobutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class HwRadioButton extends RadioButton {
    public HwRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
