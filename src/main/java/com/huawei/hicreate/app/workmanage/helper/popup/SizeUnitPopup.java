/*
 * Shows a drop-down list of unit names, read from the unit string-array resource, in a transparent
 * PopupWindow wrapped in a shadow layout. The constructor builds the window and a UnitPopAdapter,
 * and hands the adapter a reference to the window. selectUnit stores the highlighted index in the
 * adapter. showPopup anchors the window below a view and then refreshes the adapter so that index
 * is drawn. setCallback forwards the caller's listener to the adapter.
 */
package com.huawei.hicreate.app.workmanage.helper.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.adapter.UnitPopAdapter;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.CustomUnitPopupBinding;

/**
 * 将单位提取到一个类中
 */
public class SizeUnitPopup {
    private PopupWindow popupWindow;
    private UnitPopAdapter adapter;

    /**
     * 设置activity和适配器
     *
     * @param activity 当前activity
     */
    public SizeUnitPopup(@NonNull Activity activity) {
        if (activity == null) {
            Logger.logError("SizeUnitPopup", "SizeUnitPopup activity is null");
            return;
        }
        // The window and the inflater use the application context, while the adapter is given the
        // activity itself.
        Context context = activity.getApplicationContext();
        popupWindow = new PopupWindow(context);
        final CustomUnitPopupBinding binding = CustomUnitPopupBinding.bind(LayoutInflater
            .from(context).inflate(R.layout.custom_unit_popup, null, false));
        popupWindow.setContentView(binding.getRoot());
        // Width is the 108dp dimension plus the shadow limit counted on both sides; for example,
        // 324px plus a limit of 12.0 gives 324 + 24 = 348px.
        popupWindow
            .setWidth(DimenUtils.getDimenPixelSize(
                R.dimen.dimen_108dp)
                + (int) (binding.shadowLayout.getShadowViewLimit() * 2.0F));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        adapter = new UnitPopAdapter(activity,context.getResources().getStringArray(R.array.unit));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding.unitSizeList.setLayoutManager(new LinearLayoutManager(context));
        binding.unitSizeList.enableOverScroll(false);
        binding.unitSizeList.setAdapter(adapter);
        popupWindow.setTouchable(true);
        // A focusable, outside-touchable PopupWindow takes key events and closes on a touch
        // outside it or on back.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The adapter keeps this window so its row handling can act on the popup.
        adapter.setPopupWindow(popupWindow);
    }

    public void dismissPopup() {
        // Dismissing a hidden or never-built popup is a no-op.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 设置当前显示为哪一个单位
     *
     * @param position 当前所在的单位
     */
    public void selectUnit(int position) {
        if (adapter != null) {
            // The position is passed on unchecked, so its range is up to the adapter.
            adapter.setSelectedIndex(position);
        }
    }

    /**
     * 根据偏移量展示
     *
     * @param view 展示的相对位置
     */
    public void showPopup(View view) {
        if (view == null) {
            Logger.logError("SizeUnitPopup", "show view is null");
            return;
        }
        // The popup is shifted 36dp toward the start side of the anchor: +36dp in RTL layouts and
        // -36dp otherwise, e.g. +108px or -108px at 3x density.
        int xOffset = LanguageUtils.isRtlLayout() ? DimenUtils.getDimenPixelSize(
                R.dimen.dimen_36dp)
                : -DimenUtils.getDimenPixelSize(R.dimen.dimen_36dp);
        popupWindow.showAsDropDown(view, xOffset, 0);
        // Refreshing after showing makes rows reflect any index set through selectUnit since the
        // last display.
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加回调
     *
     * @param callback 回调
     */
    public void setCallback(UnitPopAdapter.Callback callback) {
        // Forwarded directly to the adapter, which was created in the constructor.
        adapter.setCallback(callback);
    }
}
