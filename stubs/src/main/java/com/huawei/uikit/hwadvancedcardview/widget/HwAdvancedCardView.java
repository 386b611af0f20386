// Stand-in for the UI kit's advanced card view: an AndroidX CardView with a switchable shadow that
// shrinks a little while pressed.
package com.huawei.uikit.hwadvancedcardview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class HwAdvancedCardView extends CardView {
    private static final long PRESS_DURATION = 100L;

    private boolean clickAnimationEnabled = true;

    private int clickAnimationType;

    private boolean shadowEnabled;

    private int shadowSize;

    public HwAdvancedCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowEnabled(boolean enabled) {
        shadowEnabled = enabled;
        applyShadow();
    }

    /**
     * Shadow size in dp, shown as the card's elevation while the shadow is enabled.
     */
    public void setShadowSize(int size) {
        shadowSize = size;
        applyShadow();
    }

    private void applyShadow() {
        setCardElevation(shadowEnabled ? shadowSize * getResources().getDisplayMetrics().density : 0f);
    }

    public void setClickAnimationType(int type) {
        clickAnimationType = type;
    }

    public void setClickAnimationEnable(boolean enabled) {
        clickAnimationEnabled = enabled;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (!clickAnimationEnabled) {
            return;
        }
        // Type 2 presses deeper than the default type.
        float pressedScale = clickAnimationType == 2 ? 0.9f : 0.95f;
        float scale = pressed ? pressedScale : 1.0f;
        animate().scaleX(scale).scaleY(scale).setDuration(PRESS_DURATION).start();
    }
}
