/*
 * RGB, HSV and HEX slider mode that delegates all editing to a single ColorHsvRgbSliderView. The
 * fragment relays that widget's callbacks to the StateListener as live changes, final selections
 * and edit-focus touching state. It observes no LiveData. setColor and initView hand the shared
 * currentColor to the widget once its binding exists.
 */
package com.huawei.hicreate.app.colorpicker.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.colorpicker.data.ColorEntity;
import com.huawei.hicreate.app.colorpicker.data.viewmodel.ColorPickerViewModel;
import com.huawei.hicreate.app.colorpicker.view.widget.ColorHsvRgbSliderView;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.databinding.FragmentColorSliderModeBinding;

/**
 * RGB HEX 取色
 *
 */
public class ColorSliderModeFragment extends ColorModeFragment {
    /**
     * TAG
     */
    private static final String TAG = "ColorSliderModeFragment";

    /**
     * Null until createBinding runs, hence the check in setColor.
     */
    private FragmentColorSliderModeBinding binding;

    @Override
    protected Class<ColorPickerViewModel> bindViewModel() {
        return ColorPickerViewModel.class;
    }

    @Override
    protected ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Unlike the other modes, this uses the inflater passed in; attachToParent is always
        // false.
        binding = FragmentColorSliderModeBinding.inflate(inflater, container, false);
        return binding;
    }

    /**
     * Nothing is observed because this mode has no history circle.
     */
    @Override
    protected void observeLiveData(@NonNull ColorPickerViewModel viewModel) {
    }

    @Override
    protected void initView() {
        // onModeAttached is called on every layout pass without a null check, so a listener must
        // be set beforehand.
        getView().addOnLayoutChangeListener(this::onLayoutChange);
        Logger.logInfoFormatted(TAG, "initView moveToColor mCurrentColor={0}",
            ColorUtils.formatColorHex(currentColor.getRgb()));

        // The color space is given to the slider view before it receives its callbacks and color.
        binding.colorSliderView.setColorSpace(getViewModel().getWorksColorSpace());

        binding.colorSliderView.setColorRgbViewCallBackListener(new ColorHsvRgbSliderView.ColorListener() {
            @Override
            public void onColorChanging(@NonNull ColorEntity color) {
                dispatchColorChanged(color);
            }

            @Override
            public void onColorChangeEnded(@NonNull ColorEntity color) {
                dispatchColorSelected(color);
            }

            @Override
            public void onEditFocusChanged(boolean isEditFocused) {
                dispatchTouchingChanged(isEditFocused);
            }
        });

        // The initial color is handed over only after the callback listener is installed.
        binding.colorSliderView.setCurrentColor(currentColor);
    }

    @Override
    public void setColor(ColorEntity color) {
        super.setColor(color);
        if (binding != null) {
            // Passes the shared currentColor, not the caller's entity, so the widget and the
            // fragment refer to the same object.
            binding.colorSliderView.setCurrentColor(currentColor);
        }
    }

    private void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
        int oldRight, int oldBottom) {
        listener.onModeAttached(this);
    }
}
