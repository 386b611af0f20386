/*
 * Builds a themed dialog from one shared layout with a title, a subtitle, two buttons, a stub for
 * middle content and a divider, and hands those views to subclasses through protected fields
 * filled in the constructor. At show time a column system decides whether the window is docked to
 * the bottom of the screen with a transparent, padded background. Show and dismiss log window
 * token and argument exceptions instead of throwing them, and volume keys are consumed while the
 * dialog has focus.
 */
package com.huawei.hicreate.app.resourcescenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.uikit.hwcolumnsystem.widget.HwColumnSystem;

/**
 * BaseDialog
 * BaseDialog 类
 *
 */
public class BaseDialog extends Dialog {
    /**
     * content view
     * 弹框视图
     */
    protected View contentView;

    /**
     * columnSystem
     * 栅格系统
     */
    protected HwColumnSystem columnSystem;

    /**
     * title
     * 标题文字View
     */
    protected TextView titleView;

    /**
     * sub title
     * 副标题文字View
     */
    protected TextView subTitleView;

    /**
     * left Button
     * 左按钮
     */
    protected Button leftButton;

    /**
     * Right Button
     */
    protected Button rightButton;

    /**
     * ViewStub
     * 中间区域
     */
    protected ViewStub selectViewStub;

    /**
     * the divider below button
     * 按钮下的分割线
     */
    protected View buttonDivider;

    /**
     * construction method of BaseDialog
     *
     * @param context the view context in which the dialog exists
     *                弹框所在Context
     */
    public BaseDialog(@NonNull Context context) {
        // The default theme is looked up by name at runtime; getIdentifier returns 0 when the
        // style is not present, and that 0 is passed on as the theme id.
        this(context, context.getResources().getIdentifier("androidhwext:style/Theme.Emui.Dialog.Alert", null, null));
    }

    /**
     * construction method of BaseDialog
     *
     * @param context the view context in which the dialog exists
     *                弹框所在Context
     * @param themeId the theme resource ID
     *                弹框样式Id
     */
    protected BaseDialog(@NonNull Context context, int themeId) {
        super(context, themeId);
        columnSystem = new HwColumnSystem(context);
        columnSystem.setColumnType(12);
        // The layout is inflated without a parent and every view field is resolved from it once,
        // so subclasses can use the fields as soon as super returns.
        contentView = getLayoutInflater().inflate(R.layout.rc_layout_base_dialog, null);
        titleView = contentView.findViewById(R.id.base_dialog_title);
        subTitleView = contentView.findViewById(R.id.base_dialog_sub_title);
        leftButton = contentView.findViewById(R.id.base_dialog_left_button);
        rightButton = contentView.findViewById(R.id.base_dialog_right_button);
        selectViewStub = contentView.findViewById(R.id.select_view_stub);
        buttonDivider = contentView.findViewById(R.id.base_dialog_button_divider);
        // The no-title feature is requested before setContentView because the framework rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 禁用android手机的音量键
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Returning true consumes volume up and down so neither reaches the default handling
            // in super; every other key is passed on.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * dismiss
     * 解散
     */
    @Override
    public void dismiss() {
        try {
            // A dismiss that throws BadTokenException or IllegalArgumentException is logged and
            // dropped, so callers never see these errors.
            super.dismiss();
        } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
            Logger.logError("BaseDialog", "dismiss error");
        }
    }

    /**
     * show
     * 显示
     */
    @Override
    public void show() {
        // The window is docked to the bottom only when the column system reports four or fewer
        // total columns. The change is made before super.show so the attributes apply on first
        // display.
        if (columnSystem.getTotalColumnCount() <= 4) {
            adjustWindowLayout();
        }
        try {
            super.show();
        } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
            Logger.logError("BaseDialog", "show error");
        }
    }

    /**
     * adjustWindowLayout
     * 调整视图布局
     */
    private void adjustWindowLayout() {
        Window window = getWindow();
        if (window == null) {
            Logger.logWarn("BaseDialog", "showView window is null");
            return;
        }
        View decorView = window.getDecorView();
        // The transparent decor background lets the padding set below appear as empty margin
        // around the content.
        decorView.setBackgroundColor(Color.TRANSPARENT);
        Resources resources = getContext().getResources();
        int btn = resources.getDimensionPixelSize(R.dimen.dimen_16dp);
        int paddingExtension = resources.getDimensionPixelSize(R.dimen.dimen_12dp);
        // Padding is 12dp left and right and 16dp at the bottom, with none on top, converted to
        // pixels for the current display.
        decorView.setPadding(paddingExtension, 0, paddingExtension, btn);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            Logger.logWarn("BaseDialog", "showView layoutParams is null");
            return;
        }
        // If the window or its attributes are missing, the early returns leave only the changes
        // already made.
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }
}
