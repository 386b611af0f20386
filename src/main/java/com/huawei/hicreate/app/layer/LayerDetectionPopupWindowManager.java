/*
 * Runs a lazily created singleton popup that lists the layers found under a touch point on the
 * canvas and lets the user make one of them active. init must run first: it stores the Works and
 * picks the color space used for thumbnails from the stored color profile.
 * showLayerDetectionPopupWindow then fetches the layer ids at the point, sizes the list, places
 * the popup beside the touch point with an arrow aimed at it, and shows it. Each row loads its
 * thumbnail on a background executor. Tapping a row activates that layer, then closes the popup
 * and fades the detection view; finish and onDestroy clear the shared state.
 */
package com.huawei.hicreate.app.layer;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.BasePopupWindowManager;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.app.layer.utils.LayerUtils;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.utils.RoundViewOutlineProvider;
import com.huawei.hicreate.app.workedit.view.widget.LayerDetectionView;
import com.huawei.hicreate.common.report.event.LayerOperationFaultEvent;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.ActivityWorkBinding;
import com.huawei.hicreate.databinding.ItemLayerDetectionListBinding;
import com.huawei.hicreate.databinding.LayerDetectionPopupWindowBinding;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;
import com.huawei.hicreate.nativelib.paintengine.LayerInfo;
import com.huawei.hicreate.nativelib.paintengine.Works;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarHelper;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.Future;

/**
 * 穿透弹窗管理类
 */
public class LayerDetectionPopupWindowManager extends BasePopupWindowManager {
    //穿透弹窗位置x偏移量
    private static final int popOffset = DimenUtils.getDimenPixelSize(R.dimen.layer_detection_pop_offset);
    //穿透弹窗条目高度
    private static final int itemHeight = DimenUtils.getDimenPixelSize(R.dimen.layer_detection_item_height);
    //穿透弹窗分割线高度
    private static final int dividerHeight = DimenUtils.getDimenPixelSize(R.dimen.layer_detection_divider_height);
    //穿透弹窗最大高度
    private static final int popupMaxHeight = DimenUtils.getDimenPixelSize(R.dimen.layer_detection_popup_height);
    //穿透弹窗总宽度
    private static final int popupWidth = DimenUtils.getDimenPixelSize(R.dimen.layer_detection_popup_width);
    //穿透弹窗箭头宽度
    private static final int arrowWidth = DimenUtils.getDimenPixelSize(R.dimen.layer_detection_arrow_width);
    //穿透弹窗箭头高度
    private static final int arrowHeight = DimenUtils.getDimenPixelSize(R.dimen.layer_detection_arrow_height);
    //穿透区域宽度
    private static final int detectionWidth = DimenUtils.getDimenPixelSize(R.dimen.layer_detection_width);
    /**
     * Shared instance, volatile so the double-checked locking in getInstance never hands out a
     * partly built object.
     */
    private static volatile LayerDetectionPopupWindowManager instance;
    //实时图层信息
    private List<String> layerNames = CollectionUtils.createEmptyList();
    //实时图形信息
    private Works works;
    //通道色彩空间
    private ColorSpace colorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
    /**
     * Views of the popup inflated by the latest show; resetState nulls this, so arrow and height
     * updates must run only after showPopupWindow has set it.
     */
    private LayerDetectionPopupWindowBinding binding;
    private HiCreatePopupWindow popupWindow;
    /**
     * View the popup attaches to when shown; it is faded out once a layer is picked.
     */
    private LayerDetectionView detectionView;
    //是否使用二套偏移量
    private boolean useAltOffset = false;
    //穿透弹窗锚点X
    private int anchorX, anchorY;
    //穿透弹窗边距
    private int edgeMargin;
    //穿透弹窗位置坐标
    private int popupX, popupY;
    //穿透弹窗是否显示在穿透区域右侧
    private boolean alignRight = true;
    //穿透区域坐标
    private Point touchPoint = new Point();
    //穿透弹窗列表高度
    private int contentHeight;

    private LayerDetectionPopupWindowManager() {
    }

    /**
     * 穿透弹窗坐标计算
     */
    private void calculateCoordinates() {
        // 计算弹窗的x方向初始位置
        popupX = touchPoint.x - (detectionWidth / 2 + (popupWidth + arrowWidth) + popOffset);
        // By default the popup sits fully left of the detection area, its arrow ending popOffset
        // short of the area's left edge. For example, touch x 500, detection width 100, popup 300,
        // arrow 20 and offset 10 give 500 - (50 + 320 + 10) = 120. If that lies left of anchorX,
        // say 200, the popup moves right of the area to 500 + 50 + 10 = 560, and alignRight takes
        // the RTL flag, which is false left to right, so the left arrow shows.
        if (popupX < anchorX) {
            popupX = touchPoint.x + detectionWidth / 2 + popOffset;
            alignRight = LanguageUtils.isRtlLayout();
        }
        int screenHeight = ScreenUtils.getRealScreenHeight();
        // 计算弹窗的y方向初始位置
        popupY = touchPoint.y - contentHeight / 2;
        // The popup is centred on the touch height, then clamped. The top check runs first, so it
        // wins when the list is taller than the room. For example, screen height 2000, edgeMargin
        // 40, contentHeight 400 and touch y 1900 give 1700; 1700 + 400 exceeds 1960, so popupY
        // becomes 1560.
        if (popupY < anchorY) {
            popupY = anchorY;
        } else if (popupY + contentHeight > screenHeight - edgeMargin) {
            popupY = screenHeight - edgeMargin - contentHeight;
        } else {
            // Reached only when the centred position already fits, so popupY is kept.
            Logger.debug("LayerDetectionPopupWindowManager", "calculatePopupWindowCoordinate");
        }
    }

    private void releaseDetectionView() {
        if (detectionView != null) {
            detectionView.fadeOut();
        }
    }

    /**
     * Double-checked locking on the class creates at most one instance across threads.
     */
    public static LayerDetectionPopupWindowManager getInstance() {
        if (instance == null) {
            synchronized (LayerDetectionPopupWindowManager.class) {
                if (instance == null) {
                    instance = new LayerDetectionPopupWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Inflates a new layout and popup on every show; the adapter reads layerNames, so that list
     * must already hold the ids for this touch.
     */
    private void showPopupWindow() {
        binding = LayerDetectionPopupWindowBinding.bind(
                LayoutInflater.from(getContext())
                        .inflate(R.layout.layer_detection_popup_window, null, false));
        popupWindow = new HiCreatePopupWindow(
                binding.getRoot(),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        //设置不可获取焦点
        popupWindow.setFocusable(false);
        // Not focusable but touchable: rows still take taps, and the popup does not take input
        // focus from the activity.
        popupWindow.setTouchable(true);
        //禁用Overscroll
        binding.layerDetectionRecyclerview.enableOverScroll(false);
        binding.layerDetectionRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        binding.layerDetectionRecyclerview.setAdapter(new LayerDetectionAdapter());
        binding.detectionImgArrowRight.setVisibility(View.VISIBLE);
        HwScrollbarHelper.bindRecyclerView(binding.layerDetectionRecyclerview, binding.layerDetectionScrollBar);
        binding.layerDetectionRecyclerview.addItemDecoration(new LayerDetectionDecoration());
        // Clips the list container to rounded corners with a 20 dp radius.
        RoundViewOutlineProvider outlineProvider = new RoundViewOutlineProvider(DimenUtils.dpToPxInt(20.0F));
        binding.layerDetectionLayout.setOutlineProvider(outlineProvider);
        binding.layerDetectionLayout.setClipToOutline(true);
        // Each step reads the one before: the offsets set the bounds calculateCoordinates clamps
        // to, that method centres on the height from updateListHeight, and the arrow margin needs
        // the final popupY.
        initOffsets();
        updateListHeight();
        calculateCoordinates();
        updateArrowVisibility();
        // With NO_GRAVITY the x and y are used as computed; detectionView only supplies the window
        // the popup attaches to.
        popupWindow.showAtLocation(detectionView, Gravity.NO_GRAVITY, popupX, popupY);
    }

    /**
     * Closes any showing popup, drops the views and works, and restores useAltOffset and
     * alignRight to their starting values. After this, init must run again, or the next show logs
     * and returns on the null works.
     */
    private void resetState() {
        dismissPopupWindow();
        useAltOffset = false;
        alignRight = true;
        layerNames.clear();
        detectionView = null;
        binding = null;
        popupWindow = null;
        works = null;
    }

    /**
     * 获取图层数据对应颜色空间
     */
    private void loadColorSpace() {
        // Needs works already set, as init does. A missing stored record only logs and leaves
        // colorSpace unchanged.
        WorksModel content = WorksDao.getItem(works.getWorksId());
        if (content == null) {
            Logger.logError("LayerDetectionPopupWindowManager", "worksModel is null");
            return;
        }
        String profile = content.getColorProfile();
        // Only the exact profile string P3 switches thumbnails to Display P3; any other value
        // leaves colorSpace unchanged (it starts as sRGB).
        if (profile.equals("P3")) {
            colorSpace = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
        }
    }

    private void updateArrowVisibility() {
        // True shows the right-side arrow and false the left one; only the visible arrow gets its
        // top margin set.
        if (alignRight) {
            binding.detectionImgArrowLeft.setVisibility(View.GONE);
            binding.detectionImgArrowRight.setVisibility(View.VISIBLE);
            setArrowTopMargin(binding.detectionImgArrowRight);
        } else {
            binding.detectionImgArrowRight.setVisibility(View.GONE);
            binding.detectionImgArrowLeft.setVisibility(View.VISIBLE);
            setArrowTopMargin(binding.detectionImgArrowLeft);
        }
    }

    private void setArrowTopMargin(ImageView imgArrow) {
        // Puts the arrow's centre at the touch height measured from the popup's top: popupY 1560,
        // touch y 1900 and arrow height 24 give 340 - 12 = 328.
        int topMargin = Math.abs(popupY - touchPoint.y) - arrowHeight / 2;
        // Layout params that are not margin params leave the arrow where the layout put it.
        if (imgArrow.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imgArrow.getLayoutParams();
            params.topMargin = topMargin;
            imgArrow.setLayoutParams(params);
        }
    }

    private void initOffsets() {
        // Offsets are computed only inside WorkActivity; in any other context anchorX, anchorY and
        // edgeMargin keep their previous values, which are zero before the first show.
        if (getContext() instanceof WorkActivity) {
            ActivityWorkBinding binding = ((WorkActivity) getContext()).getBinding();
            // The wide left bound is twice the x offset, plus the left menu width when the
            // activity binding exists.
            int chromaWidth = DimenUtils.getDimenPixelSize(R.dimen.float_operation_view_x_offset) * 2;
            if (binding != null) {
                chromaWidth += binding.verticalLeftMenu.getWidth();
            }
            // When the RTL flag differs from useAltOffset, the plain x offset is the bound;
            // otherwise the menu-inclusive width is. For example, left to right without the alt
            // offset compares false with false and takes chromaWidth.
            anchorX = LanguageUtils.isRtlLayout() != useAltOffset
                    ? DimenUtils.getDimenPixelSize(R.dimen.float_operation_view_x_offset) : chromaWidth;
            anchorY = DimenUtils.getDimenPixelSize(R.dimen.float_operation_view_y_offset);
            // edgeMargin also serves as the bottom gap in calculateCoordinates.
            edgeMargin = DimenUtils.getDimenPixelSize(R.dimen.float_operation_view_x_offset);
        }
    }

    private void updateListHeight() {
        // Height is rows times (item plus divider), plus three dividers, capped at popupMaxHeight.
        // For example, 3 rows of 48 with 2-pixel dividers give 3 * 50 + 6 = 156. Longer lists
        // scroll inside the capped height.
        int itemCount = CollectionUtils.getSize(layerNames);
        contentHeight = itemCount * (itemHeight + dividerHeight) + dividerHeight * 3;
        if (contentHeight > popupMaxHeight) {
            contentHeight = popupMaxHeight;
        }
        ViewGroup.LayoutParams params = binding.layerDetectionRecyclerview.getLayoutParams();
        params.height = contentHeight;
        binding.layerDetectionRecyclerview.setLayoutParams(params);
    }

    /**
     * Does nothing when no popup exists or it is already hidden; only a dismissed popup's
     * reference is dropped.
     */
    public void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public void init(@NonNull Works works) {
        // A null argument only logs and keeps the previous works, so a later show may use stale
        // data or refuse to show.
        if (works == null) {
            Logger.logError("LayerDetectionPopupWindowManager", "init works is null");
            return;
        }
        this.works = works;
        loadColorSpace();
    }


    /**
     * 显示穿透弹窗
     *
     * @param detectionView 穿透区域视图
     * @param x             x坐标
     * @param y             y坐标
     * @param useAltOffset  是否使用另一套偏移量
     */
    public void showLayerDetectionPopupWindow(LayerDetectionView detectionView, int x, int y, boolean useAltOffset) {
        Logger.logInfoFormatted("LayerDetectionPopupWindowManager", "showLayerDetectionPopupWindow x:{0}, y:{1}",
                x, y);
        // Any popup still showing is closed first, so every new touch removes the old one, even
        // when nothing new is shown.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (detectionView == null) {
            Logger.logError("LayerDetectionPopupWindowManager", "showLayerDetectionPopupWindow view is null");
            return;
        }
        // The view, offset choice and touch point are stored before the works check; alignRight
        // restarts as the inverse of the RTL flag on each show.
        this.detectionView = detectionView;
        this.useAltOffset = useAltOffset;
        touchPoint.set(x, y);
        alignRight = !LanguageUtils.isRtlLayout();
        if (this.works == null) {
            Logger.logError("LayerDetectionPopupWindowManager", "showLayerDetectionPopupWindow works is null");
            return;
        }
        // An empty result shows nothing, and the previous popup stays closed.
        layerNames = this.works.getLayerDetectionLayers(x, y);
        if (layerNames.isEmpty()) {
            return;
        }
        showPopupWindow();
    }

    @Override
    public void finish() {
        // Base class clean-up runs first, then this manager's fields are cleared; the singleton
        // itself stays.
        super.finish();
        resetState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetState();
    }

    /**
     * 穿透弹窗适配器
     *
     */
    private class LayerDetectionAdapter extends RecyclerView.Adapter<LayerDetectionViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull LayerDetectionViewHolder holder, int position) {
            // Positions outside the list are skipped with a warning; the adapter reads the outer
            // layerNames field, which a new show replaces and a reset clears.
            if (!CollectionUtils.isListIndexValid(layerNames, position)) {
                Logger.logWarning("LayerDetectionPopupWindowManager", "position is invalid");
                return;
            }
            holder.bindLayer(layerNames.get(position));
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.getSize(layerNames);
        }

        @NonNull
        @Override
        public LayerDetectionViewHolder onCreateViewHolder(@NonNull ViewGroup
                                                                   parent, int viewType) {
            final ItemLayerDetectionListBinding binding =
                    ItemLayerDetectionListBinding.inflate(LayoutInflater.from(getContext()),
                            parent, false);
            return new LayerDetectionViewHolder(binding);
        }

    }


    /**
     * Holds one row's views and the background job loading its thumbnail.
     */
    private class LayerDetectionViewHolder extends RecyclerView.ViewHolder {
        private final ItemLayerDetectionListBinding binding;
        /**
         * Latest thumbnail job for this row, kept so a rebind can cancel it.
         */
        private Future<?> loadTask;

        private LayerDetectionViewHolder(ItemLayerDetectionListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * A missing works or layer logs and leaves the row's text, thumbnail and click handler as
         * they were.
         */
        private void bindLayer(String layerId) {
            if (works == null) {
                Logger.logError("LayerDetectionPopupWindowManager", "mWorks is null");
                return;
            }
            LayerInfo layerInfo = works.getLayerInfo(layerId);
            if (layerInfo == null) {
                Logger.logError("LayerDetectionPopupWindowManager", "layerInfo is null");
                return;
            }
            loadImageAsync(layerInfo);
            binding.selectedNameLayerItem.setText(layerInfo.getName());
            binding.layerDetectionItem.setOnClickListener(view -> onItemClick());
            // A lone row gets the transparent background.
            if (layerNames.size() == 1) {
                binding.layerDetectionItem.setBackgroundResource(R.drawable.layer_item_transparent_background);
            }
        }

        private void onItemClick() {
            Logger.logInfoFormatted("LayerDetectionPopupWindowManager", "clickLayerDetectionItem");
            // The highlight is set before the call, so it stays even if activation fails.
            binding.layerDetectionItem.setBackgroundResource(R.drawable.layer_item_background_active);
            if (works == null) {
                Logger.logError("LayerDetectionPopupWindowManager", "clickLayerDetectionItem, mWorks is null");
                return;
            }
            // getLayoutPosition maps the tapped row back to its id. setActiveLayer returns 0 on
            // success; any other result is reported as a layer fault with code 8, and the popup
            // stays open.
            int result = works.setActiveLayer(layerNames.get(getLayoutPosition()));
            if (result != 0) {
                Logger.logErrorObject("clickLayerDetectionItem, setActiveLayer failed");
                LayerOperationFaultEvent.create(8, result).report();
                return;
            }
            // On success the popup closes 100 ms later on the main thread, so the highlight stays
            // visible until then.
            ThreadUtils.runOnMainThreadDelay(this::onLayerActivated, 100L);
        }

        private void onLayerActivated() {
            dismissPopupWindow();
            releaseDetectionView();
        }

        private void loadThumbnail(LayerInfo info) {
            // Runs on the loading executor; only the view update is posted to the main thread, and
            // an empty Optional clears the image.
            Optional<Bitmap> bitmap = LayerUtils.loadLayerThumbnail(info.getId(), works, colorSpace);
            ThreadUtils.runOnMainThread(() -> {
                if (binding != null) {
                    binding.selectedThumbnailLayerItem.setImageBitmap(bitmap.orElse(null));
                }
            });
        }

        private void loadImageAsync(LayerInfo layerInfo) {
            // Rounds the thumbnail background to an 8 dp radius on every bind.
            RoundViewOutlineProvider outlineProvider = new RoundViewOutlineProvider(DimenUtils.dpToPxInt(8.0F));
            binding.selectedBgThumbnailLayerItem.setOutlineProvider(outlineProvider);
            binding.selectedBgThumbnailLayerItem.setClipToOutline(true);
            // An unfinished job from an earlier bind is cancelled with interruption. Then the
            // image is cleared, so a recycled row does not show the previous layer's thumbnail
            // while the new one loads.
            if (loadTask != null && !loadTask.isDone() && !loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
            binding.selectedThumbnailLayerItem.setImageBitmap(null);
            loadTask = CommonThreadPoolManager.loadingExecutor.submit(() -> {
                loadThumbnail(layerInfo);
            });
        }

    }


    /**
     * 穿透弹窗间隔线控制器
     */
    private class LayerDetectionDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            // Rows get no extra space by default; only the ends get padding.
            outRect.top = 0;
            outRect.bottom = 0;
            int index = parent.getChildAdapterPosition(view);
            // The first row gets one divider above and the last row two below; a single row gets
            // both, which matches the three extra dividers counted in updateListHeight.
            if (index == 0) {
                outRect.top = dividerHeight;
            }
            if (index == layerNames.size() - 1) {
                outRect.bottom = 2 * dividerHeight;
            }
        }
    }

}
