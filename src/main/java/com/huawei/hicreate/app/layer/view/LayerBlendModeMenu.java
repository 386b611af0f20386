/*
 * Shows a popup list of layer blend modes next to an anchor view and applies the picked mode to
 * one layer. The class is a single shared instance reached through getInstance. A caller first
 * passes the settings and list-item bindings to setViewBinding, then calls show with the layer
 * position, adapter and listener. show rebuilds the rows from BlendMode.values() and registers
 * this object as the SelectorView listener. onSelect then updates both bindings, tells the
 * listener about the new mode, and makes a hidden layer visible. release clears all held
 * references.
 */
package com.huawei.hicreate.app.layer.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.app.common.view.pop.SpinnerPopupData;
import com.huawei.hicreate.app.layer.BlendMode;
import com.huawei.hicreate.app.layer.adapter.LayerAdapter;
import com.huawei.hicreate.app.layer.callback.OnLayerOperatedListener;
import com.huawei.hicreate.app.view.SelectorView;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.report.event.LayerOperationFaultEvent;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.ItemLayerListBinding;
import com.huawei.hicreate.databinding.LayerSettingsLayoutBinding;
import com.huawei.hicreate.nativelib.paintengine.LayerInfo;
import com.huawei.hicreate.nativelib.paintengine.Works;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;

import java.util.List;

/**
 * the layer blend mode menu
 */
public class LayerBlendModeMenu implements SelectorView.OnSelectChangeListener {
    private static final String TAG = "LayerBlendModeMenu";

    /**
     * Created lazily in getInstance; volatile so the double-checked creation hands other threads a
     * fully built object.
     */
    private static volatile LayerBlendModeMenu sInstance;

    /**
     * Popup rows in BlendMode.values() order, rebuilt on each show; onSelect relies on this order
     * to turn a row position back into an enum constant.
     */
    private final List<SpinnerPopupData> mBlendModeList = CollectionUtils.createEmptyList();

    private HiCreatePopupWindow mBlendModePopup;

    private LayerAdapter mLayerAdapter;

    private OnLayerOperatedListener mOperationListener;

    private Context mContext;

    private LayerSettingsLayoutBinding mLayerSettingsBinding;

    private ItemLayerListBinding mItemBinding;

    /**
     * Index into the adapter's layer list of the layer being edited; set by show and left
     * unchanged by dismiss and release.
     */
    private int mLayerPosition;

    /**
     * A null mode gives NORMAL; otherwise the result is the app enum constant whose name matches,
     * so a name with no match ends up at values()[0].
     */
    private BlendMode toBlendMode(WorksConstant.BlendMode currentBlendMode) {
        if (currentBlendMode == null) {
            Logger.logError(TAG, "getBlendMode, context or currentBlendMode is null");
            return BlendMode.NORMAL;
        }
        int index = getCurrentBlendModeIndex(currentBlendMode);
        if (index < 0 || index >= BlendMode.values().length) {
            return BlendMode.NORMAL;
        }
        return BlendMode.values()[index];
    }

    /**
     * Matching is by constant name only, so the native and app enums must use identical names; a
     * missing name silently yields 0.
     */
    private int getCurrentBlendModeIndex(WorksConstant.BlendMode currentBlendMode) {
        int index = 0;
        BlendMode[] blendModeList = BlendMode.values();
        if (currentBlendMode == null) {
            Logger.logError(TAG, "getCurrentBlendModeIndex, currentBlendMode is null and return default index "
                + "0");
            return 0;
        }
        for (int i = 0; i < blendModeList.length; i++) {
            if (TextUtils.equals(currentBlendMode.name(), blendModeList[i].name())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * get single instance
     *
     * @return LayerBlendModeMenu instance
     */
    public static LayerBlendModeMenu getInstance() {
        if (sInstance == null) {
            synchronized (LayerBlendModeMenu.class) {
                if (sInstance == null) {
                    sInstance = new LayerBlendModeMenu();
                }
            }
        }
        return sInstance;
    }

    /**
     * Needs mContext, so it may only run after show has stored the context; the rows get their
     * labels from that context's resources.
     */
    private void refreshBlendModeList() {
        mBlendModeList.clear();
        // 遍历BlendMode枚举类，拿到其name和icon的resId
        for (BlendMode blendMode : BlendMode.values()) {
            // 获取layer blend mode name
            String name = mContext.getString(blendMode.getNameResId());
            // get blend mode icon res id
            int iconResId = blendMode.getIconResId();
            mBlendModeList.add(new SpinnerPopupData(iconResId, name));
        }
    }

    /**
     * Ignored until setViewBinding has supplied both bindings; mLayerSettingsBinding is used
     * unchecked because setViewBinding always sets it together with mItemBinding.
     */
    @Override
    public void onSelect(int position) {
        if (mItemBinding == null) {
            Logger.logError(TAG, "onSelected, mItemBinding is null");
            return;
        }
        Logger.logInfoFormatted(TAG, "onSelectedCallBack(), position:{0}", position);
        // Row position equals enum ordinal because refreshBlendModeList adds rows in values()
        // order; e.g. row 3 is BlendMode.values()[3].
        BlendMode blendMode = BlendMode.values()[position];
        int nativeBlendValue = blendMode.getNativeValue();
        int iconResId = blendMode.getIconResId();

        // update data
        if (CollectionUtils.isCollectionIndexValid(mBlendModeList, position)) {
            mLayerSettingsBinding.blendModeValue.setText(mBlendModeList.get(position).getText());
        }
        // update ui
        mLayerSettingsBinding.blendModeIcon.setImageResource(iconResId);
        mItemBinding.itemIconBlendMode.setImageResource(iconResId);
        // update layerinfo
        if (mOperationListener != null) {
            // The change goes out as a START immediately followed by an END for the same layer
            // position; both calls carry the native mode looked up from the enum's native value.
            mOperationListener.onLayerPropertiesChanged(WorksConstant.BlendMode.getBlendMode(nativeBlendValue),
                WorksConstant.SlideState.START, mLayerPosition);
            mOperationListener.onLayerPropertiesChanged(WorksConstant.BlendMode.getBlendMode(nativeBlendValue),
                WorksConstant.SlideState.END, mLayerPosition);
            // Only runs when a listener exists and mLayerPosition is still a valid index into the
            // adapter's current layer list.
            List<LayerInfo> layerInfos = mLayerAdapter.getLayerInfos();
            if (CollectionUtils.isListIndexValid(layerInfos, mLayerPosition)) {
                updateActiveLayerVisibility(mLayerAdapter.getWorks(),
                    layerInfos.get(mLayerPosition), mItemBinding);
            }
        }
        // Records the native mode value, the adapter's active index and the total layer count
        // under event code 131.
        HiCreateReportManager.getInstance().reportFaultWithArgs(131,
            "{\"mode\":%d,\"pos\":%d,\"cnt\":%d}", nativeBlendValue,
            mLayerAdapter.getActiveIndex(), mLayerAdapter.getWorks().getLayersNum());
    }

    /**
     * get blend mode icon
     *
     * @param blendMode blend mode
     * @return icon resId
     */
    public int getBlendModeIconRes(WorksConstant.BlendMode blendMode) {
        return toBlendMode(blendMode).getIconResId();
    }

    /**
     * 根据blendMode获取name
     *
     * @param blendMode blendMode
     * @return name
     */
    public String getBlendModeName(WorksConstant.BlendMode blendMode) {
        BlendMode nativeBlendMode = toBlendMode(blendMode);
        // Uses the application context rather than mContext, so it works before show and after
        // release or dismiss.
        return AppGlobalContext.getApplication().getString(nativeBlendMode.getNameResId());
    }

    /**
     * dismiss popup
     */
    public void dismissPopup() {
        // The reference is cleared only when the popup was showing; a popup already closed by the
        // user keeps its reference until the next show or release.
        if (mBlendModePopup != null && mBlendModePopup.isShowing()) {
            mBlendModePopup.dismiss();
            mBlendModePopup = null;
        }
    }

    /**
     * 释放数据
     */
    public void release() {
        // Drops the context, views, adapter and listener so the long-lived singleton keeps none of
        // them; mLayerPosition and the row list are kept.
        mLayerAdapter = null;
        mOperationListener = null;
        mContext = null;
        mLayerSettingsBinding = null;
        mBlendModePopup = null;
        mItemBinding = null;
    }

    /**
     * 设置布局id
     *
     * @param binding 布局binding
     * @param itemBinding 列表的ItemBinding
     */
    public void setViewBinding(LayerSettingsLayoutBinding binding, ItemLayerListBinding itemBinding) {
        // Both bindings are required together; if either is null, the earlier bindings stay in
        // place.
        if (binding == null || itemBinding == null) {
            Logger.logError(TAG, "setViewBinding, layerSettingsBinding or itemBinding is null");
            return;
        }
        mLayerSettingsBinding = binding;
        mItemBinding = itemBinding;
    }

    /**
     * 显示图层混合模式菜单
     *
     * @param context context
     * @param anchorView anchorView
     * @param layerPosition layerPosition
     * @param adapter adapter
     * @param listener listener
     */
    public void show(Context context, View anchorView, int layerPosition, LayerAdapter adapter,
        OnLayerOperatedListener listener) {
        if (context == null || anchorView == null || listener == null) {
            Logger.logError(TAG, "show, context or anchorView or listener is null");
            return;
        }

        // 如果上一次的popup存在，则尝试dismiss
        if (mBlendModePopup != null && mBlendModePopup.isShowing()) {
            mBlendModePopup.dismiss();
            mBlendModePopup = null;
            // Returning here makes a call while the popup is open close it instead of reopening,
            // so show works like a toggle.
            return;
        }
        // These fields stay set after the popup closes, except mContext, which onPopupDismiss
        // clears.
        mContext = context;
        mOperationListener = listener;
        mLayerAdapter = adapter;
        mLayerPosition = layerPosition;

        // 刷新数据
        refreshBlendModeList();

        // The list can only be empty if BlendMode has no constants.
        if (CollectionUtils.isCollectionEmpty(mBlendModeList)) {
            Logger.logError(TAG, "mBlendModeList is null");
            return;
        }

        SelectorView contentView = new SelectorView(mContext);

        int height = DimenUtils.getDimenPixelSize(R.dimen.layer_blend_mode_list_width);
        int contentWidth = DimenUtils.getDimenPixelSize(R.dimen.layer_blend_mode_list_height);

        // 设置popupwindow
        mBlendModePopup = new HiCreatePopupWindow(
            contentView, height, contentWidth);
        mBlendModePopup.setFocusable(true);
        mBlendModePopup.setBackgroundDrawable(
            ResourcesCompat.getDrawable(mContext.getResources(),
                R.drawable.selector_view_popup_bg, mContext.getTheme()));

        contentView.setDataList(mBlendModeList);
        // Pre-selects the row for the layer's current blend mode; for an out-of-range position the
        // SelectorView keeps its own default selection.
        if (CollectionUtils.isCollectionIndexValid(mLayerAdapter.getLayerInfos(), mLayerPosition)) {
            contentView.setSelection(getCurrentBlendModeIndex(
                mLayerAdapter.getLayerInfos().get(mLayerPosition).getBlendMode()));
        }
        contentView.setOnSelectChangeListener(this);

        // 计算弹出对话框的位置，使弹出对话框居中
        int offsetX = (anchorView.getWidth() - height) / 2;
        // Offsets count from the anchor's lower-left corner, so these center the popup on the
        // anchor: an anchor 400 wide and 100 tall with sizes 300 and 500 gives offsetX 50 and
        // offsetY -300.
        int offsetY = -(anchorView.getHeight() + contentWidth) / 2;

        // 弹出对话框
        mBlendModePopup.showAsDropDown(anchorView, offsetX, offsetY);

        // The listener is attached after showing, and its only job is to clear the context
        // reference when the popup closes.
        mBlendModePopup.setOnDismissListener(this::onPopupDismiss);
    }

    /**
     * 根据所选混合模式修改激活图层可见性.
     * <p>
     * 用户点击图层切换混合模式时，若图层未开启可见性，则自动开启可见性。
     *
     * @param works works
     * @param layerInfo layerInfo
     * @param binding binding
     */
    public void updateActiveLayerVisibility(Works works, LayerInfo layerInfo, ItemLayerListBinding binding) {
        // Acts only on hidden layers, turning them visible so a mode change is visible on the
        // canvas; visible layers are left untouched.
        if (works == null || layerInfo == null || binding == null) {
            Logger.logError(TAG, "updateActiveLayerVisibility, works or layerInfo or itemBinding is null");
            return;
        }
        // 当前图层不可见，切换混合模式时自动开启当前图层可见性
        if (!layerInfo.getVisible()) {
            int result = works.setLayerVisible(layerInfo.getId(), true);
            // A non-zero result from the engine counts as failure; it is logged and reported as
            // fault 12, and the listener is not told about a visibility change.
            if (result != 0) {
                Logger.logErrorFormatted(TAG,
                    "updateActiveLayerVisibility, set layer visible fail! result={0}", result);
                LayerOperationFaultEvent.create(12, result).report();
                return;
            }
            if (mOperationListener != null) {
                mOperationListener.onLayerVisibleChanged(layerInfo);
            }
        }
    }

    /**
     * Clears only the context; the popup reference stays, and because it no longer isShowing, the
     * next show builds a new popup.
     */
    private void onPopupDismiss() {
        mContext = null;
    }
}
