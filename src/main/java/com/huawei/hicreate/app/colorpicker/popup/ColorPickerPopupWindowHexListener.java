/*
 * Adapts hex-field events to the colour picker popup it is given: it ties the window's
 * focusability to the field's focus and forwards a confirmed hex value.
 */
package com.huawei.hicreate.app.colorpicker.popup;

import com.huawei.hicreate.app.colorpicker.view.widget.HexEditText.OnHexEditListener;

/**
 * HexEditText变化监听器，适配调色盘
 */
class ColorPickerPopupWindowHexListener implements OnHexEditListener {
    private final ColorPickerPopupWindow colorPickerPopupWindow;

    ColorPickerPopupWindowHexListener(ColorPickerPopupWindow popupWindow) {
        colorPickerPopupWindow = popupWindow;
    }

    @Override
    public void onFocusChanged(boolean isFocused) {
        // update() applies the new focusable flag to a window that is already on screen.
        colorPickerPopupWindow.setFocusable(isFocused);
        colorPickerPopupWindow.update();
    }

    @Override
    public void onColorConfirmed(String inputHex) {
        // Dispatch order is the raw input, then the window's resulting current RGB, then the input
        // again.
        ColorPickerPopupWindow.dispatchHexInput(colorPickerPopupWindow, inputHex);
        ColorPickerPopupWindow.dispatchHexUpdate(colorPickerPopupWindow,
                ColorPickerPopupWindow.getCurrentColor(colorPickerPopupWindow).getRgb());
        ColorPickerPopupWindow.dispatchHex(colorPickerPopupWindow, inputHex);
    }
}
