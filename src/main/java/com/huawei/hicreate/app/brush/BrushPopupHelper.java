/*
 * Rearranges the brush popup's detail panel for the window state reported by
 * BrushPopupWindowManager. updateDetailLayout takes the LayoutParams of three children of the
 * detail binding (colorPanel, opacityPanel and pagerView) and clears their anchor constraints. One
 * of three private layout methods then sets anchors and sizes for state 1, 2 or 3. Finally the
 * params are set back on the views, with a start/end padding on colorPanel. A single shared
 * instance is served by getInstance, and the helper keeps no other state.
 */
package com.huawei.hicreate.app.brush;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.ColumnUtil;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.BrushPopupDetailLayoutBinding;
import com.huawei.hicreate.databinding.BrushPopupLayoutBinding;

/**
 * Brush勾线笔弹窗状态变化布局帮助类。
 */
public class BrushPopupHelper {
    private static final String TAG = "BrushPopupHelper";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile BrushPopupHelper instance;

    private BrushPopupHelper() {
    }

    /**
     * 获取Brush勾线笔弹窗状态变化布局帮助类对象的唯一实例。
     *
     * @return Brush勾线笔弹窗状态变化布局帮助类对象的唯一实例
     */
    public static BrushPopupHelper getInstance() {
        // The unlocked check skips synchronisation once the instance exists; the second check
        // inside the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (BrushPopupHelper.class) {
                if (instance == null) {
                    instance = new BrushPopupHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 第一种状态布局更新。
     */
    private void layoutStateOne(BrushPopupDetailLayoutBinding binding,
                                ConstraintLayout.LayoutParams selectorParams,
                                ConstraintLayout.LayoutParams surfaceParams,
                                ConstraintLayout.LayoutParams viewPagerParams) {
        // 设置颜色选择器布局
        selectorParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        // State 1 places the pager and opacity panel side by side under colorPanel. colorPanel
        // spans the full width below bottomLayout and pagerView has a fixed width at the parent's
        // start. opacityPanel's MATCH_CONSTRAINT dimensions fill the room from pagerView's end to
        // the parent's end and down to the parent bottom.
        selectorParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        selectorParams.topToBottom = binding.bottomLayout.getId();
        selectorParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;

        // pagerView has no end anchor, so this fixed width alone decides where opacityPanel
        // begins.
        viewPagerParams.width = DimenUtils.getDimenPixelSize(R.dimen.popup_width_standard)
                + DimenUtils.getDimenPixelSize(R.dimen.elementsMarginL)
                + DimenUtils.getDimenPixelSize(R.dimen.icon_width_small);
        viewPagerParams.topToBottom = binding.colorPanel.getId();
        viewPagerParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        viewPagerParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;

        // 设置调节区{画布，阻力，不透明度}的宽度
        surfaceParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
        surfaceParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
        surfaceParams.topToBottom = binding.colorPanel.getId();
        surfaceParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        surfaceParams.startToEnd = binding.pagerView.getId();
        surfaceParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
    }

    /**
     * 第二种状态更新布局。
     */
    private void layoutStateTwo(BrushPopupDetailLayoutBinding binding,
                                ConstraintLayout.LayoutParams selectorParams,
                                ConstraintLayout.LayoutParams surfaceParams,
                                ConstraintLayout.LayoutParams viewPagerParams) {
        // State 2 stacks the views vertically and centred: colorPanel under bottomLayout,
        // opacityPanel under colorPanel with a fixed board height, and pagerView under
        // opacityPanel down to the bottom. The value from ColumnUtil.getSuggestWidth2(4, 6, 8) is
        // used as the pixel width of both colorPanel and opacityPanel.
        int suggestColumn = ColumnUtil.getSuggestWidth2(4, 6, 8);
        // 设置颜色选择器布局
        selectorParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        selectorParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        selectorParams.topToBottom = binding.bottomLayout.getId();
        selectorParams.width = suggestColumn;

        // 设置调节区{画布，阻力，不透明度}的宽度
        surfaceParams.topToBottom = binding.colorPanel.getId();
        surfaceParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        surfaceParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        surfaceParams.height = DimenUtils.getDimenPixelSize(R.dimen.brush_draw_board_height_vertical);
        surfaceParams.width = suggestColumn;

        // 设置数字表盘的宽度
        viewPagerParams.topToBottom = binding.opacityPanel.getId();
        viewPagerParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        viewPagerParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        viewPagerParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        // pagerView takes the full screen width from ScreenUtils instead of a popup dimen.
        viewPagerParams.width = ScreenUtils.getScreenWidth();
    }

    /**
     * 第三种状态更新布局。
     */
    private void layoutStateThree(BrushPopupLayoutBinding binding, BrushPopupDetailLayoutBinding detailLayoutBinding,
                                  ConstraintLayout.LayoutParams selectorParams,
                                  ConstraintLayout.LayoutParams surfaceParams,
                                  ConstraintLayout.LayoutParams viewPagerParams) {
        // 设置调节区{画布，阻力，不透明度}的宽度
        surfaceParams.topToBottom = detailLayoutBinding.bottomLayout.getId();
        // State 3 puts opacityPanel directly under bottomLayout at a fixed pin size, colorPanel
        // under colorSelector at full width, and pagerView under colorPanel at
        // popup_width_standard, all centred.
        surfaceParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        surfaceParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        surfaceParams.height = DimenUtils.getDimenPixelSize(R.dimen.brush_draw_board_height_pin);
        surfaceParams.width = DimenUtils.getDimenPixelSize(R.dimen.popup_width_standard);
        // 设置颜色选择器布局
        selectorParams.topToBottom = binding.detailLayout.colorSelector.getId();
        selectorParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        selectorParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        selectorParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;

        viewPagerParams.topToBottom = detailLayoutBinding.colorPanel.getId();
        viewPagerParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        viewPagerParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        viewPagerParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        viewPagerParams.width = DimenUtils.getDimenPixelSize(R.dimen.popup_width_standard);
    }

    /**
     * 重置布局。
     */
    private void resetLayoutParams(ConstraintLayout.LayoutParams selectorParams) {
        // Clears all eight edge anchors so constraints left from the previous state cannot pull
        // against the new ones. Width, height and padding are not touched, so sizes from an
        // earlier state remain until a state method overwrites them.
        selectorParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
        selectorParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        selectorParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
        selectorParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        selectorParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
        selectorParams.startToEnd = ConstraintLayout.LayoutParams.UNSET;
        selectorParams.endToStart = ConstraintLayout.LayoutParams.UNSET;
        selectorParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
    }

    /**
     * 更新弹窗详细布局。
     */
    public void updateDetailLayout(BrushPopupLayoutBinding mBinding) {
        // 获取当前状态并更新布局
        if (mBinding == null) {
            Logger.error(TAG, "updateDetailLayout mBinding is null!");
            return;
        }

        BrushPopupDetailLayoutBinding binding = mBinding.detailLayout;

        // 设置颜色选择器
        RelativeLayout selectorView = binding.colorPanel;
        // Each of the three views must sit in a ConstraintLayout; otherwise the method logs and
        // stops.
        if (!(selectorView.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
            Logger.error(TAG, "updateDetailLayout selector.lp is not ConstraintLayout.LayoutParams!");
            return;
        }
        // The params object is the view's own, so the edits below change it in place; the
        // setLayoutParams calls at the end make the views lay out again with them.
        ConstraintLayout.LayoutParams selectorParams = (ConstraintLayout.LayoutParams) selectorView.getLayoutParams();
        resetLayoutParams(selectorParams);

        // 设置调节区{画布，阻力，不透明度}
        RelativeLayout surfaceView = binding.opacityPanel;
        // If this or a later check fails, params already cleared above keep their cleared anchors,
        // but setLayoutParams is not called for any view.
        if (!(surfaceView.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
            Logger.error(TAG, "updateDetailLayout surfaceLayout.lp is not ConstraintLayout.LayoutParams!");
            return;
        }
        ConstraintLayout.LayoutParams surfaceParams = (ConstraintLayout.LayoutParams) surfaceView.getLayoutParams();
        resetLayoutParams(surfaceParams);

        // 设置数字表盘
        ViewGroup viewPager = binding.pagerView;
        if (!(viewPager.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
            Logger.error(TAG, "updateDetailLayout viewPager.lp is not ConstraintLayout.LayoutParams!");
            return;
        }
        ConstraintLayout.LayoutParams viewPagerParams = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
        resetLayoutParams(viewPagerParams);

        // The window state is read from the BrushPopupWindowManager singleton at call time, so the
        // layout reflects that state only as of this call.
        int windowState = BrushPopupWindowManager.getInstance().getWindowState();
        // colorPanel padding ends up as the XXXL margin in state 1, the L margin in state 3, and 0
        // in state 2 or any other state.
        int padding = 0;
        switch (windowState) {
            case 1:
                layoutStateOne(binding, selectorParams, surfaceParams, viewPagerParams);
                padding = DimenUtils.getDimenPixelSize(R.dimen.elementsMarginXXXL);
                break;
            case 2:
                layoutStateTwo(binding, selectorParams, surfaceParams, viewPagerParams);
                break;
            case 3:
                layoutStateThree(mBinding, binding, selectorParams, surfaceParams, viewPagerParams);
                padding = DimenUtils.getDimenPixelSize(R.dimen.elementsMarginL);
                break;
            // Any state other than 1, 2 and 3 leaves all anchors cleared and padding at 0.
            default: break;
        }

        // setPaddingRelative sets start and end, so the padding flips sides in right-to-left
        // layouts.
        selectorView.setPaddingRelative(padding, 0, padding, 0);
        selectorView.setLayoutParams(selectorParams);
        surfaceView.setLayoutParams(surfaceParams);
        viewPager.setLayoutParams(viewPagerParams);
    }
}
