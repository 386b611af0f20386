/*
 * Holds final references to the export preference views: a video switch with its container and
 * title header, an image switch with its watermark container, tips and message, and two text
 * labels. A subclass finds the views and passes them to the constructor, which assigns each field
 * once. This class defines no bindable variables.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.hwsubheader.widget.HwSubHeader;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

/**
 * Every field is non-null and fixed after construction, so callers can read them directly without
 * checks.
 */
public abstract class LayoutPreferenceSettingsExportBinding extends ViewDataBinding {

    @NonNull
    public final TextView imageExport;

    @NonNull
    public final HwSwitch imageExportSwitch;

    @NonNull
    public final RelativeLayout imageExportSwitchWatermarkContainer;

    @NonNull
    public final HwSubHeader imageExportTitleWatermarkContainer;

    @NonNull
    public final TextView imageExportWatermarkMsg;

    @NonNull
    public final HwSubHeader imageExportWatermarkTips;

    @NonNull
    public final TextView workExport;

    @NonNull
    public final HwSwitch workExportSwitch;

    @NonNull
    public final RelativeLayout workExportSwitchVideoContainer;

    /**
     * Filled from the constructor parameter named workExportTitleVideoContainer.
     */
    @NonNull
    public final HwSubHeader workExportTitleVideoHeader;

    /**
     * localFieldCount is passed through to ViewDataBinding. The parameter order must match the
     * casts in the subclass, because several parameters share the same type.
     */
    protected LayoutPreferenceSettingsExportBinding(Object bindingComponent, View root, int localFieldCount, TextView imageExport, HwSwitch imageExportSwitch, RelativeLayout imageExportSwitchWatermarkContainer, HwSubHeader imageExportTitleWatermarkContainer, TextView imageExportWatermarkMsg, HwSubHeader imageExportWatermarkTips, TextView workExport, HwSwitch workExportSwitch, RelativeLayout workExportSwitchVideoContainer, HwSubHeader workExportTitleVideoContainer) {
        super(bindingComponent, root, localFieldCount);
        this.imageExport = imageExport;
        this.imageExportSwitch = imageExportSwitch;
        this.imageExportSwitchWatermarkContainer = imageExportSwitchWatermarkContainer;
        this.imageExportTitleWatermarkContainer = imageExportTitleWatermarkContainer;
        this.imageExportWatermarkMsg = imageExportWatermarkMsg;
        this.imageExportWatermarkTips = imageExportWatermarkTips;
        this.workExport = workExport;
        this.workExportSwitch = workExportSwitch;
        this.workExportSwitchVideoContainer = workExportSwitchVideoContainer;
        this.workExportTitleVideoHeader = workExportTitleVideoContainer;
    }
}
