/*
 * Ring-shaped palette mode in which the palette is the only input widget. Drags on the ring write
 * hue, saturation and value into the inherited currentColor and report it as a live change. The
 * end of a drag is reported as a selection built from the palette's final values. setColor and
 * initView push the current HSV into the ring. The contrast circle's history half follows the view
 * model's color LiveData, as in the classic palette mode.
 */
package com.huawei.hicreate.app.colorpicker.view;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.colorpicker.data.ColorEntity;
import com.huawei.hicreate.app.colorpicker.data.viewmodel.ColorPickerViewModel;
import com.huawei.hicreate.common.utils.ui.SoftInputUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.FragmentColorRingModeBinding;

/**
 * 环状调色板
 *
 */
public class ColorRingModeFragment extends ColorModeFragment {
    /**
     * 绑定对象
     */
    private FragmentColorRingModeBinding binding;

    /**
     * Shows the RGB of each color the view model publishes as the contrast circle's history.
     */
    private final Observer<ColorEntity> historyObserver = new Observer<ColorEntity>() {
        @Override
        public void onChanged(ColorEntity colorEntity) {
            binding.contrastCircle.setHistory(colorEntity.getRgb());
        }
    };

    @Override
    protected Class<ColorPickerViewModel> bindViewModel() {
        return ColorPickerViewModel.class;
    }

    @Override
    protected ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Inflated with attachToParent false; the binding stays null until this runs.
        binding = FragmentColorRingModeBinding.inflate(LayoutInflater.from(getContext()), container, false);
        return binding;
    }

    @Override
    protected void observeLiveData(@NonNull ColorPickerViewModel viewModel) {
        // Observed with the fragment as lifecycle owner and removed again in onDestroy.
        getViewModel().getColorEntityLiveData().observe(this, historyObserver);
    }

    @Override
    protected void initView() {
        initPaletteView();

        // The palette's color space and listener are set before the initial HSV is pushed into it.
        syncPaletteWithHsv(currentColor.getHsv());

        // onModeAttached fires on every layout, and listener is not null-checked, so it must be
        // set first.
        getView().addOnLayoutChangeListener(this::onLayoutChange);
    }

    private void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
        int oldRight, int oldBottom) {
        listener.onModeAttached(this);
    }

    /**
     * Static because it uses no fragment state. It only hides the keyboard when a gesture ends and
     * returns false, so the palette still handles the event.
     */
    private static boolean onPaletteTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            SoftInputUtils.hideSoftInput(view);
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On orientation change the ring height is read again from its dimen, with WRAP_CONTENT
        // for a non-positive value.
        if ((configChanges & ActivityInfo.CONFIG_ORIENTATION) != 0) {
            ViewGroup.LayoutParams layoutParams = binding.palette.getLayoutParams();
            int height = DimenUtils.getDimenPixelSize(R.dimen.ring_palette_height);
            layoutParams.height = height > 0 ? height
                : ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.palette.setLayoutParams(layoutParams);
        }
    }

    private void initPaletteView() {
        binding.palette.setColorSpace(getViewModel().getWorksColorSpace());
        binding.palette.setOnTouchListener(ColorRingModeFragment::onPaletteTouch);
        binding.palette.setListener(new Palette.PickColorListener() {
            @Override
            public void onColorChanging(float hue, float saturation, float value) {
                // Only the last setter passes true, so the update it controls runs once for the
                // complete triple.
                currentColor.setHue(hue, false).setSaturation(saturation, false).setValue(value, true);
                dispatchColorChanged(currentColor);
            }

            @Override
            public void onColorChanged(float hue, float saturation, float value) {
                // The selection is a new entity from the ring's final values, not the shared
                // currentColor.
                dispatchColorSelected(new ColorEntity(new float[]{hue, saturation, value}));
            }
        });
    }

    // 同步圆形调色板的hsv变化
    private void syncPaletteWithHsv(@Size(3) float[] hsv) {
        // Before the view exists this is skipped, and initView performs the sync later.
        if (binding != null) {
            binding.palette.setHsv(hsv);
        }
    }

    @Override
    public void setColor(ColorEntity color) {
        super.setColor(color);
        syncPaletteWithHsv(currentColor.getHsv());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getViewModel().getColorEntityLiveData().getValue() != null) {
            // Seeds the history from any value already held; with null the circle keeps its
            // default.
            binding.contrastCircle.setHistory(getViewModel().getColorEntityLiveData().getValue().getRgb());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getViewModel().getColorEntityLiveData().removeObserver(historyObserver);
    }
}
