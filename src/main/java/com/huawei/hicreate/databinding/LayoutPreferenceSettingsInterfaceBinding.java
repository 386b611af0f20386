/*
 * Binds the interface page of the preference settings: a finger-draw switch and two parallel
 * controls, coloring delay and one stroke. Each control is made of a switch, a seek bar, a
 * container, a label row and five tick TextViews. Left and right page buttons and card layouts
 * complete the page. The only bindable variable, mEnabled, is set through setStylusConnected.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.hwseekbar.widget.HwSeekBar;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

/**
 * Binding for the interface page of the preference settings.
 */
public abstract class LayoutPreferenceSettingsInterfaceBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout coloringDelayLayout;

    @NonNull
    public final HwSwitch coloringDelaySwitch;

    @NonNull
    public final LinearLayout coloringDelayTextLayout;

    /**
     * Tick labels are five separate fields per control, numbered 1 to 5, so code addressing them
     * by index must map the index to the field itself.
     */
    @NonNull
    public final TextView coloringDelayTick1;

    @NonNull
    public final TextView coloringDelayTick2;

    @NonNull
    public final TextView coloringDelayTick3;

    @NonNull
    public final TextView coloringDelayTick4;

    @NonNull
    public final TextView coloringDelayTick5;

    /**
     * Finger draw has only a switch, with no seek bar or tick labels.
     */
    @NonNull
    public final HwSwitch fingerDrawSwitch;

    @NonNull
    public final LinearLayout oneStrokeLayout;

    @NonNull
    public final HwSwitch oneStrokeSwitch;

    @NonNull
    public final LinearLayout oneStrokeTextLayout;

    @NonNull
    public final TextView oneStrokeTick1;

    @NonNull
    public final TextView oneStrokeTick2;

    @NonNull
    public final TextView oneStrokeTick3;

    @NonNull
    public final TextView oneStrokeTick4;

    @NonNull
    public final TextView oneStrokeTick5;

    /**
     * The page buttons are LinearLayouts and the page layouts are card views; left and right form
     * matching pairs.
     */
    @NonNull
    public final LinearLayout leftPageButton;

    @NonNull
    public final LinearLayout rightPageButton;

    @NonNull
    public final HwAdvancedCardView leftPageLayout;

    @NonNull
    public final HwAdvancedCardView rightPageLayout;

    /**
     * The seek bars are declared apart from their switches and ticks. The coloring delay set is
     * coloringDelaySwitch, coloringDelaySeekBar and coloringDelayTick1 to 5, and the one stroke
     * set mirrors it.
     */
    @NonNull
    public final HwSeekBar coloringDelaySeekBar;

    @NonNull
    public final HwSeekBar oneStrokeSeekBar;

    @NonNull
    public final TextView style;

    /**
     * Stored as mEnabled but set through setStylusConnected, whose parameter is named enabled.
     */
    @Bindable
    protected boolean mEnabled;

    /**
     * Arguments are positional: eleven TextViews (ten ticks plus style), three switches and two
     * seek bars share types, so swapping two of them compiles but binds the wrong views.
     */
    protected LayoutPreferenceSettingsInterfaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout coloringDelayLayout,
        HwSwitch coloringDelaySwitch,
        LinearLayout coloringDelayTextLayout,
        TextView coloringDelayTick1,
        TextView coloringDelayTick2,
        TextView coloringDelayTick3,
        TextView coloringDelayTick4,
        TextView coloringDelayTick5,
        HwSwitch fingerDrawSwitch,
        LinearLayout oneStrokeLayout,
        HwSwitch oneStrokeSwitch,
        LinearLayout oneStrokeTextLayout,
        TextView oneStrokeTick1,
        TextView oneStrokeTick2,
        TextView oneStrokeTick3,
        TextView oneStrokeTick4,
        TextView oneStrokeTick5,
        LinearLayout leftPageButton,
        LinearLayout rightPageButton,
        HwAdvancedCardView leftPageLayout,
        HwAdvancedCardView rightPageLayout,
        HwSeekBar coloringDelaySeekBar,
        HwSeekBar oneStrokeSeekBar,
        TextView style) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coloringDelayLayout = coloringDelayLayout;
        this.coloringDelaySwitch = coloringDelaySwitch;
        this.coloringDelayTextLayout = coloringDelayTextLayout;
        this.coloringDelayTick1 = coloringDelayTick1;
        this.coloringDelayTick2 = coloringDelayTick2;
        this.coloringDelayTick3 = coloringDelayTick3;
        this.coloringDelayTick4 = coloringDelayTick4;
        this.coloringDelayTick5 = coloringDelayTick5;
        this.fingerDrawSwitch = fingerDrawSwitch;
        this.oneStrokeLayout = oneStrokeLayout;
        this.oneStrokeSwitch = oneStrokeSwitch;
        this.oneStrokeTextLayout = oneStrokeTextLayout;
        this.oneStrokeTick1 = oneStrokeTick1;
        this.oneStrokeTick2 = oneStrokeTick2;
        this.oneStrokeTick3 = oneStrokeTick3;
        this.oneStrokeTick4 = oneStrokeTick4;
        this.oneStrokeTick5 = oneStrokeTick5;
        this.leftPageButton = leftPageButton;
        this.rightPageButton = rightPageButton;
        this.leftPageLayout = leftPageLayout;
        this.rightPageLayout = rightPageLayout;
        this.coloringDelaySeekBar = coloringDelaySeekBar;
        this.oneStrokeSeekBar = oneStrokeSeekBar;
        this.style = style;
    }

    /**
     * The only setter here, and the class has no matching getter.
     */
    public abstract void setStylusConnected(boolean enabled);
}
