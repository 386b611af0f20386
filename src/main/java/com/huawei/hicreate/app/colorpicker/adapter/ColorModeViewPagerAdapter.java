/*
 * Feeds a ViewPager2 with four color-mode pages: palette at position 0, ring at 1, slider at 2 and
 * standard card at 3. Item IDs are offset by the picker type's number times 100, and containsItem
 * undoes that offset, so the two methods must stay in step. Each fragment built by createFragment
 * receives the listener, the shared color entity and the picker type held at that moment.
 * getFragment finds pages that already exist by looking them up in the activity's fragment manager
 * under the tag that FragmentStateAdapter gives them.
 */
package com.huawei.hicreate.app.colorpicker.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.colorpicker.data.ColorEntity;
import com.huawei.hicreate.app.colorpicker.data.ShowColorPickerParamsExt;
import com.huawei.hicreate.app.colorpicker.view.ColorModeFragment;
import com.huawei.hicreate.app.colorpicker.view.ColorPaletteModeFragment;
import com.huawei.hicreate.app.colorpicker.view.ColorRingModeFragment;
import com.huawei.hicreate.app.colorpicker.view.ColorSliderModeFragment;
import com.huawei.hicreate.app.colorpicker.view.StandardCardColorModeFragment;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;

import java.util.Optional;

/**
 * 取色器内4种取色方式的VP适配器类
 */
public class ColorModeViewPagerAdapter extends FragmentStateAdapter {
    /**
     * Starts as the palette default color. setColorEntity copies into this same instance rather
     * than replacing it, so every fragment from createFragment is handed this one object.
     */
    private final ColorEntity colorEntity = new ColorEntity(
        ColorUtils.getColorSafely(AppGlobalContext.getApplication(), R.color.palette_default_color));

    /**
     * Comes from the host activity's support fragment manager, which is where FragmentStateAdapter
     * adds its pages, so getFragment can find them here.
     */
    private FragmentManager fragmentManager;

    /**
     * Stays TOOLBAR when the constructor gets null. Its number is the base of every item ID.
     */
    private ShowColorPickerParamsExt.ColorPickerType colorPickerType = ShowColorPickerParamsExt.ColorPickerType.TOOLBAR;

    /**
     * Read only in createFragment, so a listener set later does not reach pages that already
     * exist.
     */
    private ColorModeFragment.StateListener stateListener;

    /**
     * 构造函数
     *
     * @param fragmentActivity fragmentActivity
     * @param colorPickerType 取色器类型，为空时使用默认类型
     */
    public ColorModeViewPagerAdapter(@NonNull FragmentActivity fragmentActivity,
        ShowColorPickerParamsExt.ColorPickerType colorPickerType) {
        super(fragmentActivity);
        FragmentManager manager = fragmentActivity.getSupportFragmentManager();
        this.fragmentManager = manager;
        if (colorPickerType != null) {
            this.colorPickerType = colorPickerType;
        }
    }

    /**
     * FragmentStateAdapter calls this when it restores or cleans up fragments, to decide whether
     * an ID still names a live page. It must accept exactly the IDs that getItemId produces.
     */
    @Override
    public boolean containsItem(long itemId) {
        // ID以取色器类型编号乘100为基数
        long baseItemId = itemId - colorPickerType.getNumber() * 100L;

        // With GRADIENT_MAP (number 3), IDs 300–303 give 0–3 and are kept. ID 304 gives 4 and ID
        // 299 gives -1, so both are rejected. A TOOLBAR ID such as 101 gives a negative value and
        // is rejected as well.
        return baseItemId >= 0 && baseItemId < getItemCount();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        ColorModeFragment fragment;
        // Position 0, and any position outside 1–3, falls to the palette fragment.
        switch (position) {
            case 1:
                fragment = new ColorRingModeFragment();
                break;
            case 2:
                fragment = new ColorSliderModeFragment();
                break;
            case 3:
                fragment = new StandardCardColorModeFragment();
                break;
            default:
                fragment = new ColorPaletteModeFragment();
                break;
        }
        fragment.setStateListener(stateListener);
        fragment.setColor(colorEntity);
        fragment.setColorPickerType(colorPickerType);
        return fragment;
    }

    /**
     * 通过给定位置返回Fragment
     *
     * @param position position
     * @return Fragment
     */
    public Optional<ColorModeFragment> getFragment(int position) {
        FragmentManager manager = fragmentManager;
        if (manager == null) {
            Logger.logWarning("ColorModeViewPagerAdapter", "getFragment mFragmentManager is null!");
            return Optional.empty();
        }

        // FragmentStateAdapter tags each page "f" plus its item ID. The result is empty if that
        // page has not been created yet or is not a ColorModeFragment.
        Fragment fragment = manager.findFragmentByTag("f" + getItemId(position));
        if (fragment instanceof ColorModeFragment) {
            return Optional.of((ColorModeFragment) fragment);
        }

        return Optional.empty();
    }

    @Override
    public int getItemCount() {
        // Fixed at four, matching the four cases that createFragment handles.
        return 4;
    }

    @Override
    public long getItemId(int position) {
        // For example, BACKGROUND_LAYER (number 2) at position 3 gives 203. Because there are
        // fewer than 100 pages, the ID ranges of different picker types never overlap.
        return colorPickerType.getNumber() * 100L + position;
    }

    /**
     * 设置颜色实体
     *
     * @param colorEntity 待设置的颜色实体
     */
    public void setColorEntity(ColorEntity colorEntity) {
        // If the argument is null, copy logs an error and the current color is kept.
        ColorEntity.copy(colorEntity, this.colorEntity);
    }

    public void setStateListener(ColorModeFragment.StateListener stateListener) {
        this.stateListener = stateListener;
    }
}
