/*
 * Runs the brush picker popup as one shared instance with two modes: a home mode that lists brush
 * libraries beside the brushes of the selected library, and a detail mode that edits the current
 * brush next to a preview sketchpad surface. onCreate gets a BrushViewModel from the hosting
 * activity and registers two LiveData observers; initBrushLibraryList and initBrushList are where
 * library and brush data reach the views. mWindowStatus holds one of four window states, and
 * changes go through switchStatus, which rebuilds the matching layout and resizes and moves the
 * popup. Brushes can be dragged within the list or dropped onto another library: onDragedStart
 * fills a set of drag fields, onMove and the scroll helpers update them, and onDragedFinish or the
 * silent insert path applies the move and clears them in reset. onDismiss drops the binding,
 * adapters and layout managers, so many handlers check for null before touching views.
 */
package com.huawei.hicreate.app.brush;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.about.utils.ProtocolUtils;
import com.huawei.hicreate.app.brush.adapter.BrushDetailAdapter;
import com.huawei.hicreate.app.brush.adapter.BrushLibraryAdapter;
import com.huawei.hicreate.app.brush.adapter.BrushListAdapter;
import com.huawei.hicreate.app.brush.adapter.DetailViewPagerAdapter;
import com.huawei.hicreate.app.brush.adapter.DrawBoardColorAdapter;
import com.huawei.hicreate.app.brush.adapter.LibraryItemTouchHelperCallback;
import com.huawei.hicreate.app.brush.data.BrushWrapper;
import com.huawei.hicreate.app.brush.data.constants.Position2Attributes;
import com.huawei.hicreate.app.brush.data.viewmodel.BrushViewModel;
import com.huawei.hicreate.app.brush.view.BrushItemDecoration;
import com.huawei.hicreate.app.common.BaseActivity;
import com.huawei.hicreate.app.common.BasePopupWindowManager;
import com.huawei.hicreate.app.common.HiCreateLinearSmoothScroller;
import com.huawei.hicreate.app.common.hover.HoverTipPopupWindowManager;
import com.huawei.hicreate.app.common.utils.ColumnUtil;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.common.view.loading.LoadingTask;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.app.help.oobe.video.OobeVideoManager;
import com.huawei.hicreate.app.importer.BrushImporter;
import com.huawei.hicreate.app.layer.callback.LayerLinearLayoutManager;
import com.huawei.hicreate.app.resourcescenter.ResourceCenterImp;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.OobeUtils;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.file.DataSafeUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.LayerCommonUtil;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.BrushPopupDetailLayoutBinding;
import com.huawei.hicreate.databinding.BrushPopupLayoutBinding;
import com.huawei.hicreate.databinding.LayoutFirstOpenHoverInkBinding;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushLibrary;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushIOCallback;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushStatusCode.BrushErrorCode;
import com.huawei.hicreate.nativelib.product.ProductInfo;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * The instance registers itself as the popup's show and dismiss listener, the sketchpad
 * SurfaceHolder callback, the brush adapter's operation listener and the touch view's drag
 * listener, so all of those events arrive in the methods below.
 */
public class BrushPopupWindowManager extends BasePopupWindowManager
        implements PopupWindow.OnDismissListener, SurfaceHolder.Callback, HiCreatePopupWindow.OnShowListener,
        OnBrushOperatedListener, OnBrushDragedListener {
    /**
     * Written as the type field of the share-failure fault report in handleSwipeShareFinish.
     */
    private static final int REPORT_BRUSH_TYPE_BRUSH = 1;

    private static final int REPORT_BRUSH_TYPE_GROUP = 2;

    private static final String TAG = "BrushPopupWindowManager";

    /**
     * Time in milliseconds after the title list's layout manager is created during which
     * canScrollHorizontally recomputes whether every title fits; after that the last answer is
     * reused.
     */
    private static final int SCROLL_VERIFIED_TIME = 500;

    /**
     * Delays for the flash in startOpenLibrary: the row's background reverts at 100 ms, is checked
     * again at 200 ms, and the library opens at 300 ms.
     */
    private static final int BRUSH_STAY_TIME_FIRST = 100;

    private static final int BRUSH_STAY_TIME_SECOND = 200;

    private static final int BRUSH_STAY_TIME_THIRD = 300;

    /**
     * Alpha for the import button while an import runs (0.4) and after it ends (1.0).
     */
    private static final float DISABLE_ALPHA = 0.4f;

    private static final float NORMAL_ALPHA = 1.0f;

    /**
     * Factor applied to half the dragged image's height when scrollBrushOutSide maps the finger's
     * Y to a library row.
     */
    private static final double SCALE_SIZE_DRAGED = 0.8;

    private static final int INVALID_LIBRARY_ID = -1;

    /**
     * Hovering over a library row for at least 400 ms during a drag opens it; a drop within 400 ms
     * of entering the row takes the silent insert path instead.
     */
    private static final int BRUSH_MAX_STAY_TIME = 400;

    /**
     * Delay used to update the sketchpad surface, to move the popup after a configuration change,
     * and to reselect a tab in the main/sub brush selector.
     */
    private static final long SURFACE_HOLDER_DELAY_TIME = 50L;

    /**
     * Delay after a surface change before the sketchpad's placeholder background is made
     * transparent.
     */
    private static final long SURFACE_LOAD_DELAY_TIME = 200L;

    /**
     * A drag must last longer than this before an insert position is computed; a drop within it
     * puts the brush back where it started.
     */
    private static final int BRUSH_ANIMATE_TIME = 200;

    /**
     * Values of mWindowStatus: the home list, the full-screen editor in landscape or portrait, and
     * the pinned editor that keeps the standard popup size.
     */
    public static final int WINDOW_STATUS_HOME = 0;

    public static final int WINDOW_STATUS_FULLSCREEN_HORIZONTAL = 1;

    public static final int WINDOW_STATUS_FULLSCREEN_VERTICAL = 2;

    public static final int WINDOW_STATUS_PINNED = 3;

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile BrushPopupWindowManager sInstance;

    /**
     * Index of the sketchpad colour picked in the detail colour list; set back to 0 on dismiss, on
     * reset, and whenever switchStatus leaves a non-full-screen state.
     */
    private int mBoardColorPosition;

    /**
     * True when the editor was entered by creating a new brush; it makes back always ask about
     * saving and opens the detail panel expanded.
     */
    private boolean isAddBrush = false;

    /**
     * Holder of the brush being dragged; a non-null value marks a drag in progress, which
     * onDismiss finishes and startOpenLibrary uses to keep the brush list frozen.
     */
    private RecyclerView.ViewHolder mViewHolder;

    /**
     * Index in mBrushList where a dragged brush will be dropped; initBrushList also uses it to
     * choose the new current brush after a drop into another library.
     */
    private int mEndPosition = 0;

    private long mStartTimeMillis;

    /**
     * Time when the drag began staying on the current library row; both the open-after-hover and
     * the silent-insert checks measure from it.
     */
    private long mStayTimeMillis;

    /**
     * Set when a drop lands in a library other than the one the drag started in; the next
     * initBrushList makes the brush at mEndPosition current and clears it.
     */
    private boolean needChangeSelectBrush = false;

    /**
     * True while edits target the main brush, false while they target the sub brush of a double
     * brush.
     */
    private boolean isHostBrush = true;

    /**
     * Library list shared with mLibraryAdapter, which gets this same list in its constructor, so
     * it is cleared and refilled in place and never replaced.
     */
    private List<BrushLibrary> mTotalList = CollectionUtils.createList();

    /**
     * Wrapped brushes of the selected library, shared with each BrushListAdapter built in
     * initBrushList.
     */
    private List<BrushWrapper> mBrushList = CollectionUtils.createList();

    private BrushPopupLayoutBinding mBinding;

    private BrushLibraryAdapter mLibraryAdapter;

    private BrushListAdapter mBrushListAdapter;

    private BrushViewModel mBrushViewModel;

    private BrushDetailAdapter mDetailTitleAdapter;

    /**
     * Layout manager of the library list; its scrolling is turned on and off during drags, by auto
     * scroll and by setHighLightAndEnable.
     */
    private LayerLinearLayoutManager mGroupLayoutManager;

    /**
     * Layout manager of the brush list; drags freeze its scrolling, and auto scroll enables it
     * only while the finger is past an edge.
     */
    private LayerLinearLayoutManager mChildLayoutManager;

    private ActivityResultLauncher<Intent> mImportBrushResultLauncher;

    /**
     * Keeps brush-list auto scroll from restarting on every move event while the finger stays past
     * an edge.
     */
    private boolean isAutoScrolling;

    /**
     * True from entering a new library row during a drag until hovering on it has opened that
     * library.
     */
    private boolean isStayingOutSide;

    /**
     * True once hovering has opened a library during the current drag; onDragedFinish then drops
     * into mSelectLibraryPosition.
     */
    private boolean isOpenLibrary;

    /**
     * Library row under the finger during a drag, or -1 when no visible row contains it.
     */
    private int mStayLibraryPosition;

    /**
     * Library selected when the drag started, replaced by the library that hovering opened.
     */
    private int mSelectLibraryPosition;

    private int mFromLibraryPosition;

    private BrushItemDecoration mBrushItemDecoration;

    /**
     * Wrapper of the brush being dragged; while it is non-null, initBrushList removes that brush
     * from reloaded lists.
     */
    private BrushWrapper mBrushWrapper;

    /**
     * Same guard as isAutoScrolling, for the library list.
     */
    private boolean isAutoScrollingLibrary;

    /**
     * Brush, library and list index the current drag started from.
     */
    private Brush mFromBrush;

    private BrushLibrary mFromBrushLibrary;

    /**
     * Touch view that draws the dragged brush; onMove takes it from the binding on first use.
     */
    private BrushItemTouchView mItemTouchView;

    private int mFromPosition;

    /**
     * View the popup was opened from; it sets the popup's position and gives the context for the
     * resource centre.
     */
    private View mAnchorView;

    private HiCreatePopupWindow mBrushPopupWindow;

    private DetailViewPagerAdapter mDetailViewPagerAdapter;

    private int mWindowStatus;

    private DetailTitleItemDecoration mDetailTitleItemDecoration;

    /**
     * Tab picked in the main/sub brush selector, 0 being the main brush; it is applied again after
     * the selector is rebuilt.
     */
    private int mSelectorIndex = 0;

    private BrushPopupWindowManager() {}

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads from each creating one.
     */
    public static BrushPopupWindowManager getInstance() {
        if (sInstance == null) {
            synchronized (BrushPopupWindowManager.class) {
                if (sInstance == null) {
                    sInstance = new BrushPopupWindowManager();
                }
            }
        }
        return sInstance;
    }

    public boolean isHostBrush() {
        return isHostBrush;
    }

    /**
     * Returns the start margin only when the view sits in a ConstraintLayout and 0 otherwise;
     * setHighLightAndEnable passes it to place the OobeVideoManager border.
     */
    private int getMarginStart(View view) {
        if (!(view.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
            return 0;
        }

        return ((ConstraintLayout.LayoutParams) view.getLayoutParams()).getMarginStart();
    }

    /**
     * Each header button shows a tooltip for the action its click handler runs; returning true
     * consumes the hover event.
     */
    private void addHoverListener() {
        mBinding.homeLayout.addImage.setOnHoverListener((view, event) -> {
            HoverTipPopupWindowManager.getInstance().onItemHoverChanged(view, R.string.brush_new, event, getContext(), false);
            return true;
        });
        mBinding.homeLayout.closeImage.setOnHoverListener((view, event) -> {
            HoverTipPopupWindowManager.getInstance()
                                      .onItemHoverChanged(view, R.string.resource_center, event, getContext(), false);
            return true;
        });
        mBinding.homeLayout.pinImage.setOnHoverListener((view, event) -> {
            HoverTipPopupWindowManager.getInstance()
                                      .onItemHoverChanged(view, R.string.function_type_import_brush, event, getContext(),
                                              false);
            return true;
        });
        mBinding.homeLayout.backImage.setOnHoverListener((view, event) -> {
            HoverTipPopupWindowManager.getInstance()
                                      .onItemHoverChanged(view, R.string.function_type_add_brushgroup, event,
                                              getContext(), false);
            return true;
        });
    }

    /**
     * Switches editing between the main and the sub brush; nothing happens when the target does
     * not change, and the attribute manager is pointed at the current brush for the main side or
     * the sub brush otherwise.
     */
    private void changeDoubleBrushStatus(boolean isMainBrush) {
        if (isHostBrush == isMainBrush) {
            return;
        }

        // The flag is updated before the view model check, so it changes even when no view model
        // exists.
        isHostBrush = isMainBrush;
        if (mBrushViewModel == null) {
            Logger.logError(TAG, "changeDoubleBrushStatus failed with viewModel is null!");
            return;
        }

        mBrushViewModel.changeAttributeManager(isMainBrush ? mBrushViewModel.getCurrentBrush()
                                                           : mBrushViewModel.getSubBrush());
    }

    /**
     * Turns a Y position, measured from the top of rootLayout, into mEndPosition in the brush
     * list.
     */
    private void getCurrentPosition(int yInGroupList) {
        int childCount = mBinding.homeLayout.brushList.getChildCount();
        // 位于列表下方时，插入到可见项之后
        if (yInGroupList > mBinding.homeLayout.brushList.getBottom()) {
            mEndPosition = mChildLayoutManager.findFirstVisibleItemPosition() + childCount;
            return;
        }
        int top = mBinding.homeLayout.brushList.getTop();
        if (yInGroupList < top) {
            mEndPosition = 0;
            return;
        }
        boolean aboveItemCenter;
        // Example: first visible item 10 and Y inside child 2, above its centre, gives 12; below
        // its centre gives 13. A Y inside no child, such as a gap between rows, leaves
        // mEndPosition as it was.
        for (int i = 0; i < childCount; i++) {
            int position = mChildLayoutManager.findFirstVisibleItemPosition() + i;
            View child = mBinding.homeLayout.brushList.getChildAt(i);
            int bottom = child.getBottom();
            if (yInGroupList > child.getTop() && yInGroupList < bottom) {
                aboveItemCenter = yInGroupList <= getItemCenterY(i);
                mEndPosition = aboveItemCenter ? position : position + 1;
                return;
            }
        }
    }

    /**
     * Vertical midpoint of the visible child at this index, in the list's coordinates.
     */
    private int getItemCenterY(int index) {
        View view = mBinding.homeLayout.brushList.getChildAt(index);
        return view.getTop() + (view.getBottom() - view.getTop()) / 2;
    }

    /**
     * Full-screen states take the real screen height; other states use one of two fixed heights,
     * picked by LayerCommonUtil.isWideColorEnabled.
     */
    private int getPopupWindowHeight() {
        int realScreenHeight = ScreenUtils.getRealScreenHeight();
        if (isFullScreenStatus()) {
            return realScreenHeight;
        }
        if (LayerCommonUtil.isWideColorEnabled()) {
            return DimenUtils.getDimenPixelSize(R.dimen.popup_height_standard);
        }
        return DimenUtils.getDimenPixelSize(R.dimen.popup_height_standard_short);
    }

    /**
     * Full-screen states take the screen width; other states use the standard popup width.
     */
    private int getPopupWindowWidth() {
        if (isFullScreenStatus()) {
            return ScreenUtils.getScreenWidth();
        }

        return DimenUtils.getDimenPixelSize(R.dimen.popup_width_standard);
    }

    /**
     * Linear search of mTotalList for the library with this id; null entries are skipped, and the
     * result is 0 when nothing matches, so the first library is the fallback.
     */
    private int getSelectedIndex(String selectedLibrary) {
        Logger.logInfoFormatted(TAG, "initBrushLibraryList selectedLibrary: {0}", Logger.anonymize(selectedLibrary));
        int position = 0;
        // 笔组列表的初始位置
        for (int i = 0; i < mTotalList.size(); i++) {
            BrushLibrary temp = mTotalList.get(i);
            if (temp == null) {
                continue;
            }
            String id = temp.getId();
            if (TextUtils.equals(id, selectedLibrary)) {
                position = i;
                break;
            }
        }

        return position;
    }

    /**
     * Maps a raw event Y to a visible library row: Y is shifted by rootLayout's top and compared
     * with each row's span, both ends included, so a point on a boundary goes to the upper row; -1
     * when no row matches.
     */
    private int getStayLibraryPosition(float y) {
        int firstVisibleItemPosition = mGroupLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = mGroupLayoutManager.findLastVisibleItemPosition();
        float adjustY = y - mBinding.homeLayout.rootLayout.getTop();
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            View child = mGroupLayoutManager.findViewByPosition(i);
            float startY = child.getY();
            float endY = child.getY() + child.getHeight();
            if (adjustY >= startY && adjustY <= endY) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Picks the attribute tab keys for the editor: fluid brushes get the minimal set, hover
     * brushes get every attribute when the device supports ink splash, and all other brushes get a
     * set that depends on whether the main or the sub brush is edited.
     */
    private List<String> getTitles() {
        List<String> attributes;
        if (mBrushViewModel.isFluidBrush2(mBrushViewModel.getCurrentBrush())) {
            attributes = Position2Attributes.getMinimalAttributes();
        } else if (mBrushViewModel.isHoverBrush2(mBrushViewModel.getCurrentBrush())
                && ProductInfo.isSupportInkSplash()) {
            attributes = Position2Attributes.getAllAttributes();
        } else {
            attributes = Position2Attributes.getConditionalAttributes(isHostBrush);
        }

        return attributes;
    }

    /**
     * Creates a brush in the selected library, makes it current and opens the full-screen editor,
     * with isAddBrush set so back will ask about saving.
     */
    @RepeatClickEvent(timeInterval = 200)
    private void handleAddBrush() {
        if (mLibraryAdapter == null) {
            Logger.logError(TAG, "handleAddBrush mLibraryAdapter is null!");
            return;
        }

        // The adapter's selected position can be past the end of mTotalList, for example right
        // after a reload shrank it, so it is checked before get.
        if (mTotalList.size() <= mLibraryAdapter.getSelectedPosition()) {
            Logger.logError(TAG, "handleAddBrush position is invalid!");
            return;
        }

        BrushLibrary currentBrushLibrary = mTotalList.get(mLibraryAdapter.getSelectedPosition());
        Optional<Brush> newBrush = mBrushViewModel.addBrush(currentBrushLibrary.getId());
        if (!newBrush.isPresent()) {
            Logger.logError(TAG, "showHomeLayout new brush is null!");
            return;
        }

        // 创建新笔成功后进入编辑状态
        mBrushViewModel.setCurrentBrush(newBrush.get());
        mBrushViewModel.reportOperationType(0);
        isAddBrush = true;

        // The full-screen state follows the current orientation.
        int status = ScreenUtils.isLandscape() ? WINDOW_STATUS_FULLSCREEN_HORIZONTAL : WINDOW_STATUS_FULLSCREEN_VERTICAL;
        switchStatus(status);
    }

    /**
     * Runs when a library row is tapped, and also from startOpenLibrary when hovering during a
     * drag opens a library.
     */
    private void handleBrushLibrarySingleClick(int position, BrushLibrary library) {
        if (mTotalList == null || mTotalList.size() <= position) {
            Logger.logError(TAG, "handleBrushLibrarySingleClick mTotalList is null or size < position!");
            return;
        }

        if (library == null) {
            Logger.logError(TAG, "handleBrushLibrarySingleClick library is null!");
            return;
        }

        if (mBrushViewModel == null) {
            Logger.logError(TAG, "handleBrushLibrarySingleClick mBrushViewModel is null!");
            return;
        }

        // For a hover library, a non-cancelable tip dialog with an animation is shown while
        // isHoverInkOpened returns true; its confirm button calls setHoverInkOpened.
        if (mBrushViewModel.isHoverLibrary2(library) && mBrushViewModel.isHoverInkOpened(getContext())) {
            LayoutFirstOpenHoverInkBinding hoverInkBinding = LayoutFirstOpenHoverInkBinding.inflate(LayoutInflater.from(
                    getContext()));
            hoverInkBinding.hoverAnimation.setImageAssetsFolder("hover/images");
            hoverInkBinding.hoverAnimation.setAnimation("hover/hover_double_click.json");
            // Both numeric arguments go through the locale's number format so their digits match
            // the UI language.
            String hoverTipMessage = getContext().getString(R.string.hover_ink_dialog_tip_1,
                    NumberFormat.getNumberInstance().format(5), NumberFormat.getNumberInstance().format(12));
            hoverInkBinding.tipText.setText(hoverTipMessage);
            new AlertDialog.Builder(getContext()).setView(hoverInkBinding.getRoot())
                                                 .setPositiveButton(R.string.dialog_confirm_got_it,
                                                         (dialog, which) -> mBrushViewModel.setHoverInkOpened(
                                                                 getContext()))
                                                 .setCancelable(false)
                                                 .create()
                                                 .show();
        }

        // 当左侧笔组发生变化时，关闭右侧笔的popupWindow
        if (mBrushListAdapter != null && mBrushListAdapter.hasOpenedLayout()) {
            mBrushListAdapter.closeOpenedItem();
        }
        // Hides or shows the add and import buttons for the new library.
        showRightTopButton(library);
        // 前两个笔组的点击上报
        if (position == 0) {
            mBrushViewModel.reportOperationType(4);
        } else if (position == 1) {
            mBrushViewModel.reportOperationType(5);
            mBrushViewModel.reportFavoriteCount();
        }
        // Asks for the new library's brushes and saves its id as the group for the current type,
        // which initBrushLibraryList reads through getCurrentGroupId on later reloads.
        mBrushViewModel.postBrushList(library.getId());
        mBrushViewModel.saveGroupIdForCurrentType(getContext(), library.getId());
    }

    /**
     * Creates a library, saves its id as the current group, then asks for the library list again.
     */
    @RepeatClickEvent(timeInterval = 200)
    private void handleAddBrushLibrary() {
        Optional<BrushLibrary> libraryOptional = mBrushViewModel.addBrushLibrary();
        if (!libraryOptional.isPresent()) {
            Logger.logError(TAG, "handleAddBrushLibrary new brushLibrary is null!");
            return;
        }

        if (mBrushViewModel == null) {
            Logger.logError(TAG, "handleAddBrushLibrary mBrushViewModel is null!");
            return;
        }

        mBrushViewModel.saveGroupIdForCurrentType(getContext(), libraryOptional.get().getId());
        mBrushViewModel.loadBrushLibrariesInBackground();
    }

    /**
     * Tapping a brush normally takes two steps: the first tap makes it current, and a tap on the
     * brush that is already current opens the editor.
     */
    @RepeatClickEvent(timeInterval = 300)
    private void handleBrushListClick(int position) {
        if (mBrushList == null || mBrushList.size() <= position) {
            Logger.logError(TAG, "onItemSingleClick mBrushList is null or size <= position");
            return;
        }

        if (mBrushViewModel == null) {
            Logger.logError(TAG, "onItemSingleClick mBrushViewModel is null");
            return;
        }

        // While OobeUtils.getOobeCompleted returns true, one tap makes the brush current, hides
        // the OobeVideoManager border and closes the popup, skipping the edit step.
        if (OobeUtils.getOobeCompleted()) {
            Brush currentBrush = mBrushList.get(position).getBrush();
            mBrushViewModel.setCurrentBrush(currentBrush);
            OobeVideoManager.getInstance().hideOobeBorder();
            hideBrushPopupWindow();
            return;
        }

        // 当右侧笔发生变化时，关闭右侧笔的popupWindow
        if (mBrushListAdapter != null && mBrushListAdapter.hasOpenedLayout()) {
            mBrushListAdapter.closeOpenedItem();
        }
        Brush targetBrush = mBrushList.get(position).getBrush();
        Brush currentBrush = mBrushViewModel.getCurrentBrush();
        // Brushes are matched by id, not by object identity.
        if (currentBrush != null && TextUtils.equals(targetBrush.getId(), currentBrush.getId())) {
            // 不可编辑的笔不能进入编辑
            if (mBrushViewModel.isSpecialBrush2(targetBrush)) {
                ToastUtils.showShortById(getContext(), R.string.brush_uneditable);
                return;
            }

            // isAddBrush is cleared because an existing brush is edited, so back only asks about
            // saving when something changed.
            isAddBrush = false;
            int status = ScreenUtils.isLandscape() ? WINDOW_STATUS_FULLSCREEN_HORIZONTAL : WINDOW_STATUS_FULLSCREEN_VERTICAL;
            switchStatus(status);
            return;
        }

        // A tap on a different brush only changes the current brush and keeps the popup on the
        // home list.
        Brush singleBrush = mBrushList.get(position).getBrush();
        mBrushViewModel.setCurrentBrush(singleBrush);
    }

    /**
     * Leaves the editor; when the brush was neither created nor changed it goes straight home,
     * otherwise a dialog lets the user save or discard.
     */
    @RepeatClickEvent(timeInterval = 200)
    private void handleDetailBack() {
        if (mBrushViewModel == null) {
            Logger.logError(TAG, "handleDetailBack back failed, mBrushViewModel is null!");
            return;
        }

        // 未新增且未修改时直接返回首页，不弹保存确认框
        if (!isAddBrush && !mBrushViewModel.isBrushModified()) {
            // Editing goes back to the main brush before the switch to home, and the libraries are
            // loaded again so the home list reflects any changes.
            mBrushViewModel.cancelAddOrUpdateBrush();
            changeDoubleBrushStatus(true);
            switchStatus(WINDOW_STATUS_HOME);
            mBrushViewModel.refreshCurrentBrush();
            mBrushViewModel.loadBrushLibrariesInBackground();
            return;
        }

        SimpleDialog.OnSimpleDialogClickListener listener = new SimpleDialog.OnSimpleDialogClickListener() {
            @Override
            public void onPositive() {
                handleDetailBackDialog();
            }

            @Override
            public void onNegative() {
                // Discard path: same steps as the no-change path, after cancelAddOrUpdateBrush
                // drops the edits.
                mBrushViewModel.cancelAddOrUpdateBrush();
                changeDoubleBrushStatus(true);
                switchStatus(WINDOW_STATUS_HOME);
                mBrushViewModel.refreshCurrentBrush();
                mBrushViewModel.loadBrushLibrariesInBackground();
            }
        };
        new SimpleDialog.Builder(getContext()).setMessageRes(R.string.brush_no_save_tips)
                                              .setNegativeTextRes(R.string.cancel)
                                              .setPositiveTextRes(R.string.brush_save_btn)
                                              .setOnClickListener(listener)
                                              .show2();
    }

    /**
     * Toggles between full screen and pinned: from either full-screen state it pins, and from
     * pinned it goes full screen in the current orientation.
     */
    @RepeatClickEvent(timeInterval = 200)
    private void handleDetailPin() {
        if (isFullScreenStatus()) {
            mWindowStatus = WINDOW_STATUS_PINNED;
        } else {
            mWindowStatus = ScreenUtils.isLandscape() ? WINDOW_STATUS_FULLSCREEN_HORIZONTAL : WINDOW_STATUS_FULLSCREEN_VERTICAL;
        }
        switchStatus(mWindowStatus);
    }

    /**
     * Saves the edits, then returns home on the main thread, because the save callback can arrive
     * on another thread; after that it syncs the groups and reloads the libraries.
     */
    @RepeatClickEvent(timeInterval = 200)
    private void handleDetailSave() {
        if (mBrushViewModel == null) {
            Logger.logError(TAG, "handleDetailSave save failed, mBrushViewModel is null!");
            return;
        }

        mBrushViewModel.saveEditBrushThen(() -> ThreadUtils.runOnMainThread(() -> {
            changeDoubleBrushStatus(true);
            switchStatus(WINDOW_STATUS_HOME);
            mBrushViewModel.syncAllBrushGroups(getContext(), 18, false);
            mBrushViewModel.loadBrushLibrariesInBackground();
        }));
    }

    /**
     * Asks before resetting the brush; when the view model has a reset time format, the message
     * includes it.
     */
    @RepeatClickEvent(timeInterval = 200)
    private void handleBrushReset() {
        if (mBrushViewModel == null) {
            Logger.logError(TAG, "handleBrushReset reset failed, mBrushViewModel is null!");
            return;
        }

        String resetTimeFormat = mBrushViewModel.getResetTimeFormat();
        String message;
        if (TextUtils.isEmpty(resetTimeFormat)) {
            message = getContext().getString(R.string.brush_reset_tips);
        } else {
            message = getContext().getString(R.string.reset_to_tag_tip, resetTimeFormat);
        }
        new SimpleDialog.Builder(getContext()).setMessage(message).setPositiveTextRes(R.string.reset)
                                              .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                                                  @Override
                                                  public void onPositive() {
                                                      handleBrushResetDialog();
                                                  }
                                              })
                                              .show2();
    }

    /**
     * Applies a confirmed reset: the main brush tab is selected again, the title tabs and the
     * selector are rebuilt, and the sketchpad controls go back to their defaults.
     */
    private void handleBrushResetDialog() {
        if (mBrushViewModel == null) {
            Logger.logError(TAG, "handleBrushReset reset failed, mBrushViewModel is null!");
            return;
        }

        // When the reset fails, nothing else changes.
        if (!mBrushViewModel.resetCurrentBrush()) {
            // 恢复预设失败
            return;
        }

        // 默认选中主笔
        mSelectorIndex = 0;
        changeDoubleBrushStatus(true);
        initTitlesAndAttrs(mWindowStatus);

        updateDoubleBrushSelector();
        mBrushViewModel.refreshCurrentBrush();
        ToastUtils.showShortById(getContext(), R.string.brush_reset_success_tips);
        // mBoardColorPosition becomes 0 here to match the colour list selection set to 0 below.
        resetBoardColorPosition();

        if (mBinding == null) {
            Logger.logError(TAG, "handleBrushReset mBinding is null!");
            return;
        }

        BrushPopupDetailLayoutBinding detailBinding = mBinding.detailLayout;
        // The three seek bars are set from the view model's restored values.
        detailBinding.sizeSeekBar.setProgress(mBrushViewModel.getPreviousSize());
        detailBinding.spacingSeekBar.setProgress(mBrushViewModel.getFluidWater());
        detailBinding.opacitySeekBar.setProgress(mBrushViewModel.getFluidInk());
        if (!(detailBinding.colorList.getAdapter() instanceof DrawBoardColorAdapter)) {
            Logger.logError(TAG, "handleBrushReset adapter is null!");
            return;
        }
        DrawBoardColorAdapter adapter = (DrawBoardColorAdapter) detailBinding.colorList.getAdapter();
        adapter.setSelectedIndex(0);
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the resource centre only when the anchor's context is an Activity; the popup is hidden
     * first.
     */
    @RepeatClickEvent(timeInterval = 500)
    private void handleEnterResourcecenter() {
        View anchorView = mAnchorView;
        Context context = anchorView.getContext();
        if (context instanceof Activity) {
            hideBrushPopupWindow();
            ResourceCenterImp.getInstance().jumpResourceCenter((Activity) context, 1, 1);
        }
    }

    /**
     * Imports a brush; when isSettingEnabled is false a notice dialog comes first, and its confirm
     * button records the notice and then goes on.
     */
    @RepeatClickEvent(timeInterval = 200)
    private void handleImportBrush() {
        if (mBrushViewModel == null) {
            Logger.logError(TAG, "handleImportBrush mBrushViewModel is null!");
            return;
        }

        if (!mBrushViewModel.isSettingEnabled(getContext())) {
            showImportNotifyDialog();
            return;
        }

        realImportBrush();
    }

    /**
     * Checks the picked file in order: an OK result, a readable uri, a file name accepted for the
     * current brush kind (isImportableBrush for fluid brushes, isBrushFile for others), and enough
     * free storage for its size; only then does it import.
     */
    private void handleImportBrushResult(ActivityResult result) {
        if (result == null || result.getResultCode() != Activity.RESULT_OK) {
            Logger.logError(TAG, "handleImportBrushResult result error.");
            return;
        }

        Intent data = result.getData();
        Uri uri = FileUtils.getUriFromIntent(data);
        if (uri == null) {
            Logger.logError(TAG, "handleImportBrushResult uri is null.");
            return;
        }

        String displayName = FileUtils.getDisplayNameFromUri(getContext(), uri);
        if (mBrushViewModel.isFluidBrush2(mBrushViewModel.getCurrentBrush())) {
            if (!FileUtils.isImportableBrush(displayName)) {
                ToastUtils.showToast(getContext(), getContext().getString(R.string.brush_import_format_error));
                return;
            }
        } else {
            if (!FileUtils.isBrushFile(displayName)) {
                ToastUtils.showToast(getContext(), getContext().getString(R.string.brush_includedps_import_format_error));
                return;
            }
        }

        // Free space is checked against the size of the picked content before any copy is made.
        if (FileUtils.isStorageFullForSize(FileUtils.getFileSizeFromUri(uri))) {
            Logger.logError(TAG, "handleImportBrushResult storage is full.");
            new SimpleDialog.Builder(getContext()).setMessageRes(R.string.message_not_enough_space)
                                                  .setType(2)
                                                  .setPositiveTextRes(R.string.dialog_confirm_got_it)
                                                  .setPositiveColor(
                                                          ColorUtils.getColorSafely(getContext(),
                                                                  R.color.textColorPrimaryActivated))
                                                  .show2();
            return;
        }

        initImportBrush(uri);
    }

    /**
     * The import result code is only logged; the libraries are then loaded again so imported
     * brushes show up. Nothing happens when the popup's list adapter is gone.
     */
    private void handleOnBrushImportFinished(int result) {
        if (mBrushListAdapter == null) {
            Logger.logError(TAG, "onBrushImportResult error!");
            return;
        }
        Logger.debug(TAG, "onBrushImportResult result = {0}", result);
        if (mBrushViewModel != null) {
            mBrushViewModel.loadBrushLibrariesInBackground();
        }
    }

    /**
     * A tap on an empty area of the popup closes any brush row whose swipe buttons are open.
     */
    private void handleRootLayoutClick() {
        if (mBrushListAdapter == null) {
            Logger.logError(TAG, "handleRootLayoutClick adapter is null!");
            return;
        }

        if (mBrushListAdapter.hasOpenedLayout()) {
            mBrushListAdapter.closeOpenedItem();
        }
    }

    /**
     * Removes the brush from the recent list and, on success, refreshes the recent library's
     * brushes.
     */
    private void handleSwipeClean(Brush brush) {
        if (mBrushViewModel == null) {
            Logger.logError(TAG, "handleSwipeClean delete failed, mBrushViewModel is null!");
            return;
        }

        if (mLibraryAdapter == null || mLibraryAdapter.getSelectedLibrary() == null) {
            Logger.logError(TAG, "handleSwipeClean delete failed, mLibraryAdapter is null!");
            return;
        }

        boolean isSuccess = mBrushViewModel.deleteFromRecentList(brush);
        Logger.logInfoFormatted(TAG, "handleSwipeClean remove isSuccess: {0}", isSuccess);

        // 如果删除成功则更新列表显示
        if (isSuccess) {
            mBrushViewModel.postBrushList(mBrushViewModel.getRecentLibraryId());
            mBrushViewModel.reportOperationType(7);
        }
    }

    /**
     * Copies the brush behind a loading dialog; when a copy comes back, it becomes current and the
     * source library's list is refreshed; a null copy changes nothing.
     */
    private void handleSwipeCopy(Brush brush) {
        if (mBrushViewModel == null) {
            Logger.logError(TAG, "handleSwipeCopy copy failed, mBrushViewModel is null!");
            return;
        }

        mBrushViewModel.copyBrushTask(brush,
                new LoadingTask<>(getContext(), R.string.brush_loading_replicating, newBrush -> {
                    if (newBrush == null) {
                        Logger.logError(TAG, "handleSwipeCopy copy failed, newBrush is null!");
                        return;
                    }

                    mBrushViewModel.setCurrentBrush(newBrush);
                    mBrushViewModel.reportOperationType(2);
                    mBrushViewModel.postBrushList(brush.getGroupId());
                }));
    }

    /**
     * Asks for confirmation, with the positive button in the error colour, before deleting.
     */
    private void handleSwipeDelete(Brush brush) {
        new SimpleDialog.Builder(getContext()).setMessageRes(R.string.brush_delete_tips)
                                              .setPositiveColor(getContext().getColor(R.color.colorError))
                                              .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                                                  @Override
                                                  public void onPositive() {
                                                      handleSwipeDeleteClick(brush);
                                                  }
                                              })
                                              .show2();
    }

    /**
     * Deletes behind a loading dialog; on success it reports, refreshes the brush's library and
     * syncs all groups.
     */
    private void handleSwipeDeleteClick(Brush brush) {
        if (mBrushViewModel == null) {
            Logger.logError(TAG, "handleSwipeDelete delete failed, mBrushViewModel is null!");
            return;
        }

        if (mLibraryAdapter == null || mLibraryAdapter.getSelectedLibrary() == null) {
            Logger.logError(TAG, "handleSwipeDelete delete failed, mLibraryAdapter is null!");
            return;
        }

        mBrushViewModel.deleteBrushTask(brush,
                new LoadingTask<>(getContext(), R.string.brush_loading_deleting, isSuccess -> {
                    Logger.logInfoFormatted(TAG, "handleSwipeDelete delete isSuccess: {0}", isSuccess);
                    if (isSuccess) {
                        mBrushViewModel.reportOperationType(1);
                        mBrushViewModel.postBrushList(brush.getGroupId());
                        mBrushViewModel.syncAllBrushGroups(getContext(), 9, true);
                    }
                }));
    }

    /**
     * Adds the brush to favourites and, on success, redraws only that row, since the brush stays
     * in the current list.
     */
    private void handleSwipeFavorite(Brush brush, int position) {
        if (mBrushViewModel == null) {
            Logger.logError(TAG, "handleSwipeFavorite mBrushViewModel is null!");
            return;
        }

        boolean isFavourite = mBrushViewModel.addToFavoriteList(brush);
        if (!(isFavourite && mBrushListAdapter != null)) {
            return;
        }

        mBrushListAdapter.notifyItemChanged(position);
        mBrushViewModel.reportOperationType(3);
    }

    /**
     * Jumps from a brush to its own library: that library is scrolled to and selected, the brush
     * becomes current and the library's brushes are requested. Nothing happens when the found
     * library position is 0.
     */
    private void handleSwipeLocate(Brush brush) {
        if (mBrushViewModel == null) {
            Logger.logError(TAG, "handleSwipeLocate mBrushViewModel is null!");
            return;
        }

        if (mLibraryAdapter == null) {
            return;
        }

        // 获取笔所在笔组的位置
        int position = mLibraryAdapter.findPositionById(brush.getGroupId());

        // 获取当前选中笔组的位置
        int defaultPosition = mLibraryAdapter.getSelectedPosition();

        if (position != 0) {
            mBinding.homeLayout.attrList.scrollToPosition(position);

            mLibraryAdapter.setSelectedPosition(position);
            mLibraryAdapter.notifyDataSetChanged();
            // The add and import buttons are shown directly here instead of through
            // showRightTopButton.
            if (mBinding != null) {
                mBinding.homeLayout.addImage.setVisibility(View.VISIBLE);
                mBinding.homeLayout.pinImage.setVisibility(View.VISIBLE);
                mBinding.homeLayout.setShowSettings(true);
            }

            mBrushViewModel.getBrushLibraryById(brush.getGroupId())
                           .ifPresent(brushLibrary -> mLibraryAdapter.setSelectedLibrary(brushLibrary));

            mBrushViewModel.setCurrentBrush(brush);
            mBrushViewModel.saveGroupIdForCurrentType(getContext(), brush.getGroupId());
            mBrushViewModel.postBrushList(brush.getGroupId());

            // The report is sent only when the locate starts from the library at position 1.
            if (defaultPosition == 1) {
                mBrushViewModel.reportOperationType(9);
            }
        }
    }

    /**
     * Removes the brush from favourites; the removal happens before the adapter check, so it is
     * kept even if the adapters are gone.
     */
    private void handleSwipeNoFavorite(Brush brush, int position) {
        if (mBrushViewModel == null) {
            Logger.logError(TAG, "handleSwipeNoFavorite mBrushViewModel is null!");
            return;
        }

        boolean isNotFavourite = mBrushViewModel.removeFromFavoriteList(brush);
        if (mLibraryAdapter == null || mBrushListAdapter == null) {
            Logger.logError(TAG, "handleSwipeNoFavorite adapter is null!");
            return;
        }

        if (!isNotFavourite) {
            return;
        }

        // 当前在收藏组时刷新整个列表，否则只刷新该项
        String groupId = mLibraryAdapter.getSelectedLibrary().getId();
        if (TextUtils.equals(groupId, mBrushViewModel.getFavoriteLibraryId())) {
            mBrushViewModel.postBrushList(groupId);
        } else {
            mBrushListAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Opens a rename dialog filled with the current name; after a successful rename the brush
     * becomes current and its library's list is refreshed.
     */
    private void handleSwipeRename(Brush oldBrush) {
        new SimpleDialog.Builder(getContext()).setType(1)
                                              .setTitleRes(R.string.rename)
                                              .setInputDefault(oldBrush.getName())
                                              .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                                                  @Override
                                                  public void onInputConfirmed(String newName) {
                                                      if (mBrushViewModel == null) {
                                                          Logger.logError(TAG,
                                                                  "handleSwipeRename rename failed, mBrushViewModel is null!");
                                                          return;
                                                      }

                                                      boolean isRenameSuccess = mBrushViewModel.renameBrush(oldBrush,
                                                              newName);
                                                      if (isRenameSuccess) {
                                                          mBrushViewModel.setCurrentBrush(oldBrush);
                                                          mBrushViewModel.postBrushList(oldBrush.getGroupId());
                                                      }
                                                  }
                                              })
                                              .show2();
    }

    /**
     * Exports the brush to a file named from its sanitized name with the .gobrush extension, then
     * shares it.
     */
    private void handleSwipeShare(Brush brush) {
        if (mBrushViewModel == null) {
            Logger.logError(TAG, "handleSwipeShare failed, mBrushViewModel is null!");
            return;
        }

        // The start time measures how long the share took, for the failure report.
        long startTime = System.currentTimeMillis();
        String sanitizedName = FileUtils.sanitizeFileName(brush.getName());
        String path = FileUtils.getBrushExportPath(brush.getId(), sanitizedName, ".gobrush");
        File file = new File(path);
        try {
            // FileProvider.getUriForFile throws IllegalArgumentException when the path lies
            // outside the provider's configured roots; the catch below turns that into the same
            // failure path as a failed export, with a null uri.
            Uri uri = FileProvider.getUriForFile(getContext(), "com.huawei.hicreate", file);
            Logger.logInfoFormatted(TAG, "handleSwipeShare.");
            mBrushViewModel.shareBrush(brush.getId(), brush.getSubBrushId(), path, new IBrushIOCallback() {
                @Override
                public void onProgressChanged(String currentFile, String sourceUri, String targetUri, int finished,
                        int total) {}

                @Override
                public void onDataFinished(String targetUri, int result, int version) {
                    handleSwipeShareFinish(result, uri, file, startTime);
                }
            });
        } catch (IllegalArgumentException e) {
            Logger.logError(TAG, "handleSwipeShare catch an IllegalArgumentException");
            handleSwipeShareFinish(BrushErrorCode.EXPORT_HW_BRUSH_FILE_ERROR, null, file, startTime);
        }
    }

    /**
     * Runs on the main thread because the export callback can arrive on another thread. A result
     * of 0 shares the file with any MIME type and sets its security level; any other result shows
     * a dialog and files a fault report.
     */
    private void handleSwipeShareFinish(int result, Uri uri, File file, long startTime) {
        ThreadUtils.runOnMainThread(() -> {
            if (result == 0) {
                FileUtils.shareFile(getContext(), uri, "*/*");
                String absolutePath = file.getAbsolutePath();
                DataSafeUtils.setSecurityLevelS2(absolutePath);
            } else {
                new SimpleDialog.Builder(getContext()).setType(2)
                                                      .setMessageRes(R.string.brush_share_failed)
                                                      .setPositiveTextRes(R.string.brush_import_tips)
                                                      .setPositiveColor(
                                                              getContext().getColor(R.color.textColorPrimaryActivated))
                                                      .show2();
                // The size field is the file size divided by 1000 with integer division, so
                // 250,500 bytes is reported as 250; time is the elapsed milliseconds since the
                // share started.
                HiCreateReportManager.getInstance()
                                     .reportFaultWithArgs(166,
                                             "{\"type\":%d,\"size\":%d,\"cnt\":%d,\"time\":%d,\"result\":%d}",
                                             REPORT_BRUSH_TYPE_BRUSH, FileUtils.getFileSizeFromUri(uri) / 1000L, 1,
                                             System.currentTimeMillis() - startTime, result);
            }
        });
    }

    /**
     * Observer callback for the library list: empty lists are ignored; otherwise mTotalList is
     * refilled in place, the library saved for the current group is selected (the first one if
     * none matches) and its brushes are requested.
     */
    private void initBrushLibraryList(List<BrushLibrary> libraries) {
        if (CollectionUtils.isCollectionEmpty(libraries)) {
            Logger.logError(TAG, "initBrushLibraryList brush library list is null!");
            return;
        }
        if (mLibraryAdapter == null) {
            Logger.logError(TAG, "initBrushLibraryList mLibraryAdapter is null");
            return;
        }
        mTotalList.clear();
        mTotalList.addAll(libraries);
        // Clears the adapter's old selection before the new index is set, so no selection points
        // into the replaced list.
        mLibraryAdapter.clearSelection();
        mLibraryAdapter.notifyDataSetChanged();

        int selectedIndex = getSelectedIndex(mBrushViewModel.getCurrentGroupId(getContext()));
        BrushLibrary selectLibrary = mTotalList.get(selectedIndex);
        showRightTopButton(selectLibrary);
        mLibraryAdapter.setSelectedPosition(selectedIndex);

        // 如果监听到滚动的话，关闭已经打开的popupWindow
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mLibraryAdapter.dismissPopup();
                }
            }
        };
        // The scroll to the selected library and the listener apply only while
        // OobeUtils.getOobeCompleted returns false.
        if (mBinding != null && !OobeUtils.getOobeCompleted()) {
            mBinding.homeLayout.attrList.smoothScrollToPosition(selectedIndex);
            mBinding.homeLayout.attrList.addOnScrollListener(scrollListener);
        }

        if (selectLibrary == null) {
            Logger.logError(TAG, "initDefaultBrushList selectLibrary is null!");
            return;
        }

        mLibraryAdapter.setSelectedLibrary(selectLibrary);
        mBrushViewModel.postBrushList(selectLibrary.getId());

        // While the flag is true, the OobeVideoManager's library is highlighted instead.
        if (OobeUtils.getOobeCompleted()) {
            setStatusForOobe(selectedIndex);
        }
    }

    /**
     * Observer callback for the brush list: wraps each brush as not selected, builds a new adapter
     * and decoration, and picks and scrolls to the current brush.
     */
    private void initBrushList(List<Brush> brushes) {
        if (brushes == null || mLibraryAdapter == null) {
            Logger.logError(TAG, "initBrushList brush list or mLibraryAdapter!");
            return;
        }

        mBrushList.clear();
        mBrushList.addAll(brushes.stream().map(brush -> new BrushWrapper(brush, false)).collect(Collectors.toList()));
        // 拖动中的笔不在列表中显示
        Iterator<BrushWrapper> iterator = mBrushList.iterator();
        while (iterator.hasNext() && mBrushWrapper != null && mBrushWrapper.getBrush() != null) {
            if (iterator.next().getBrush().getId().equals(mBrushWrapper.getBrush().getId())) {
                iterator.remove();
            }
        }

        mBrushListAdapter = new BrushListAdapter(mBrushList, mBrushViewModel);
        mBinding.homeLayout.brushList.setAdapter(mBrushListAdapter);
        mBinding.homeLayout.brushList.setLayoutManager(mChildLayoutManager);

        // 添加分隔线
        mBinding.homeLayout.brushList.removeItemDecoration(mBrushItemDecoration);
        mBrushItemDecoration = new BrushItemDecoration(getContext(), mBinding.homeLayout.brushList, mChildLayoutManager);
        mBinding.homeLayout.brushList.addItemDecoration(mBrushItemDecoration);
        mBrushListAdapter.setItemClickListener((v, position) -> handleBrushListClick(position));
        mBrushListAdapter.setBrushOperatedListener(this);

        handleBrushSwipeClick();

        // The pinned flag of the home layout is true exactly when the list is empty.
        mBinding.homeLayout.setPinned(CollectionUtils.isCollectionEmpty(mBrushList));

        // After a drop into another library, the brush at the drop index becomes current when the
        // index is inside the new list; the flag is cleared either way.
        if (needChangeSelectBrush) {
            if (mBrushList.size() > mEndPosition) {
                mBrushViewModel.setCurrentBrush(mBrushList.get(mEndPosition).getBrush());
            }
        }
        needChangeSelectBrush = false;
        scrollToSpecifiedPosition(true);

        if (OobeUtils.getOobeCompleted()) {
            setBrushStatusForOobe();
        }
    }

    /**
     * Inflates the binding and creates the popup at wrap-content size; updatePopupWindow later
     * sets the real size and position.
     */
    private void initBrushPopupWindow(FunctionType functionType) {
        mWindowStatus = WINDOW_STATUS_HOME;
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.brush_popup_layout, null, false);

        mBrushPopupWindow = new HiCreatePopupWindow(mBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mBrushPopupWindow.setOutsideTouchable(false);
        mBrushPopupWindow.setTouchable(true);
        mBrushPopupWindow.setOnShownListener(this);
        mBrushPopupWindow.setOnDismissListener(this);
        mBrushPopupWindow.setIsLaidOutInScreen(true);
        mBrushPopupWindow.setFunctionType(functionType);
        mBinding.homeLayout.setNewBrush(OobeUtils.getOobeCompleted());
        // allowDismissForType saves the current brush when pinned and allows a dismiss only for a
        // function type other than the popup's own; shouldDismiss agrees only on the home list
        // while OobeUtils.getOobeCompleted is false; isDismissBlocked is true in every detail
        // state; allowDismissOnRequest is always false.
        mBrushPopupWindow.setOnDismissRequestListener(new HiCreatePopupWindow.OnDismissRequestListener() {
            @Override
            public boolean allowDismissForType(HiCreatePopupWindow popupWindow, FunctionType type) {
                if (isPinStatus() && mBrushViewModel != null) {
                    mBrushViewModel.saveCurrentBrush();
                }
                return type != popupWindow.getFunctionType();
            }

            @Override
            public boolean shouldDismiss(HiCreatePopupWindow popupWindow, int reason) {
                return mWindowStatus == WINDOW_STATUS_HOME && !OobeUtils.getOobeCompleted();
            }

            @Override
            public boolean isDismissBlocked() {
                return isDetailStatus();
            }

            @Override
            public boolean allowDismissOnRequest(HiCreatePopupWindow popupWindow) {
                return false;
            }
        });
    }

    /**
     * Builds the vertical attribute pager, which needs a FragmentActivity for its fragments; user
     * swiping is turned off, so pages change only from code.
     */
    private void initDetailViewPager(List<String> titles) {
        if (!(getContext() instanceof FragmentActivity)) {
            return;
        }
        ViewPager2 viewPager2 = mBinding.detailLayout.pagerView;
        viewPager2.setPageTransformer((page, position) -> Logger.logInfoFormatted(TAG, "setPageTransformer"));

        viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager2.setUserInputEnabled(false);

        // The sub brush id is passed only while the sub brush is edited; for the main brush an
        // empty id is passed.
        mDetailViewPagerAdapter = new DetailViewPagerAdapter((FragmentActivity) getContext(), titles,
                !isHostBrush ? mBrushViewModel.getCurrentBrush().getSubBrushId() : "");
        mDetailViewPagerAdapter.setDetailWindowStatus(mWindowStatus);

        viewPager2.setOffscreenPageLimit(1);
        viewPager2.setAdapter(mDetailViewPagerAdapter);
    }

    /**
     * Wires the editor's header buttons to reset, back, save and the pin toggle, registers the
     * sketchpad surface callback and sets up the main/sub selector.
     */
    private void initDetailViews() {
        mBinding.detailLayout.zoomInButton.setOnClickListener(v -> handleBrushReset());
        mBinding.detailLayout.setPanelExpanded(isAddBrush);
        mBinding.detailLayout.backButton.setOnClickListener(v -> handleDetailBack());
        mBinding.detailLayout.zoomOutButton.setOnClickListener(v -> handleDetailSave());
        mBinding.detailLayout.closeButton.setOnClickListener(v -> handleDetailPin());

        SurfaceHolder surfaceHolder = mBinding.detailLayout.brushSurface.getHolder();
        surfaceHolder.addCallback(this);

        updateDoubleBrushSelector();
    }

    /**
     * Sets up the preview sketchpad controls: pen mode, seek bars filled from the view model, the
     * colour list and the clip outline.
     */
    private void initDrawBoardViews() {
        if (mBrushViewModel == null) {
            Logger.logError(TAG, "initDrawBoardViews, mBrushViewModel is null!");
            return;
        }
        handleDrawBoardExitEdit();

        BrushPopupDetailLayoutBinding detailBinding = mBinding.detailLayout;
        detailBinding.setBrushVisible(mBrushViewModel.isFluidBrush2(mBrushViewModel.getCurrentBrush()));
        detailBinding.sizeSeekBar.setProgress(mBrushViewModel.getPreviousSize());
        detailBinding.spacingSeekBar.setProgress(mBrushViewModel.getFluidWater());
        detailBinding.opacitySeekBar.setProgress(mBrushViewModel.getFluidInk());
        detailBinding.resetButton.setOnClickListener(v -> handleEditDrawBoard());
        detailBinding.settingsButton.setOnClickListener(v -> handleClearDrawBoard());

        // Keeps the size seek bar in step when the view model reports a new preview size.
        mBrushViewModel.setPrimaryPreviewSizeListener(size -> {
            detailBinding.sizeSeekBar.setProgress(size);
        });

        detailBinding.sizeSeekBar.setNeedVelocity(true);
        detailBinding.spacingSeekBar.setNeedVelocity(true);
        detailBinding.opacitySeekBar.setNeedVelocity(true);
        detailBinding.sizeSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        detailBinding.spacingSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        detailBinding.opacitySeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        detailBinding.sizePanel.setOnClickListener(v -> handleDrawBoardExitEdit());

        RecyclerView colorList = detailBinding.colorList;
        colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        DrawBoardColorAdapter drawBoardColorAdapter = new DrawBoardColorAdapter();
        colorList.setAdapter(drawBoardColorAdapter);
        // The colour at mBoardColorPosition is selected and sent to the sketchpad, so a colour
        // picked earlier survives a rebuild of these views.
        drawBoardColorAdapter.setSelectedIndex(mBoardColorPosition);
        mBrushViewModel.setSketchpadColor(drawBoardColorAdapter.getColorAt(mBoardColorPosition));
        drawBoardColorAdapter.setItemClickListener((v, position, color) -> {
            mBoardColorPosition = position;
            mBrushViewModel.setSketchpadColor(color);
        });

        // 全屏时画板裁剪为圆角
        detailBinding.opacityPanel.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                float compatCornerValue = isFullScreenStatus() ? DimenUtils.getDimenPixelSize(
                        R.dimen.corner_size_large) : 0;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), compatCornerValue);
            }
        });
        detailBinding.opacityPanel.setClipToOutline(true);

        // Touch drawing on the surface is enabled only in full screen.
        detailBinding.brushSurface.setTouchEnable(isFullScreenStatus());
    }

    /**
     * Builds the home list once per binding: header buttons, the library list with drag
     * reordering, and the brush list's layout manager.
     */
    private void initHomeLayoutViews() {
        // 点击popupwindow空白处拦截事件传递，避免透传到后面的UI上。
        mBinding.homeLayout.touchView.setOnClickListener(v -> handleRootLayoutClick());
        mBinding.homeLayout.touchView.setListener(this);

        // 增加笔
        mBinding.homeLayout.addImage.setOnClickListener(v -> handleAddBrush());

        // 增加笔组
        mBinding.homeLayout.backImage.setOnClickListener(v -> handleAddBrushLibrary());

        // 导入
        mBinding.homeLayout.pinImage.setOnClickListener(v -> handleImportBrush());

        // 跳转资源中心
        if (ProtocolUtils.isVersionSupported(ProtocolUtils.getProtocolVersion())) {
            mBinding.homeLayout.closeImage.setImageResource(R.drawable.resource_centre_icon);
            mBinding.homeLayout.closeImage.setOnClickListener(v -> handleEnterResourcecenter());
            // The divider is hidden only when the red-dot tip flag is false and an item value is
            // stored; it shows in every other case.
            if (!SpUtils.getInstance()
                        .query("settings_page_db")
                        .getBoolean("is_tips_rc_red_dot_show", false)
                    && !SpUtils.getInstance()
                               .query("settings_page_db")
                               .getString("rc_red_dot_item_value", "")
                               .equals("")) {
                mBinding.homeLayout.divider.setVisibility(View.GONE);
            } else {
                mBinding.homeLayout.divider.setVisibility(View.VISIBLE);
            }
        } else {
            mBinding.homeLayout.closeImage.setImageResource(R.drawable.resource_centre_icon_unenable);
        }

        addHoverListener();

        RecyclerView libraryListView = mBinding.homeLayout.attrList;
        mGroupLayoutManager = new LayerLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mGroupLayoutManager.setScrollEnabled(true);
        libraryListView.setLayoutManager(mGroupLayoutManager);

        // The library request starts before the adapter exists; initBrushLibraryList ignores
        // results that arrive while mLibraryAdapter is null.
        mBrushViewModel.loadBrushLibrariesInBackground();

        mLibraryAdapter = new BrushLibraryAdapter(getContext(), mTotalList, mBrushViewModel);

        LibraryItemTouchHelperCallback itemTouchHelperCallback = new LibraryItemTouchHelperCallback(mLibraryAdapter);
        // Library rows can be dragged to reorder them only while OobeUtils.getOobeCompleted
        // returns false.
        itemTouchHelperCallback.setDragEnabled(!OobeUtils.getOobeCompleted());
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        libraryListView.setAdapter(mLibraryAdapter);
        libraryListView.setItemAnimator(null);

        itemTouchHelper.attachToRecyclerView(libraryListView);

        mLibraryAdapter.setItemClickListener(
                (view, position, entity) -> handleBrushLibrarySingleClick(position, entity));

        RecyclerView recyclerView = mBinding.homeLayout.brushList;
        mChildLayoutManager = new LayerLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // While that flag is true, the brush list cannot be scrolled.
        if (OobeUtils.getOobeCompleted()) {
            mChildLayoutManager.setScrollEnabled(false);
        } else {
            mChildLayoutManager.setScrollEnabled(true);
        }

        recyclerView.setLayoutManager(mChildLayoutManager);
        // A change duration of 0 makes notifyItemChanged updates, such as favourite toggles, apply
        // without the cross-fade animation.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
    }

    /**
     * Copies the picked content into the import cache directory and imports it from there; the
     * import button stays disabled until the import finishes or is cancelled, and the whole cache
     * directory is deleted either way.
     */
    private void initImportBrush(Uri sourceUri) {
        if (mBrushViewModel == null || mBrushListAdapter == null || mBinding == null) {
            Logger.logError(TAG, "initImportBrush viewModel or adapter is null!");
            return;
        }

        Logger.logInfoFormatted(TAG, "initImportBrush start to import brush.");
        setImportImgEnabled(false);
        String targetUri = FileUtils.importCacheDir + FileUtils.getFileNameByUri(sourceUri);
        FileUtils.copyUriToFile(sourceUri, targetUri);
        BrushImporter.getInstance().importBrush(getContext(), targetUri, new BrushImporter.IImportBrushCallback() {
            @Override
            public void onProgress(String targetUri, String brushId, int progress, int result) {}

            @Override
            public void onFinished(int errorCode, int importCount) {
                setImportImgEnabled(true);
                handleOnBrushImportFinished(errorCode);
                FileUtils.deleteDirectoryByPath(FileUtils.importCacheDir);
            }

            @Override
            public void onCancel() {
                setImportImgEnabled(true);
                FileUtils.deleteDirectoryByPath(FileUtils.importCacheDir);
            }
        });
    }

    /**
     * Rebuilds the attribute title tabs for the current brush and edit target, restores the last
     * chosen tab, and rebuilds the attribute pager with the same titles.
     */
    private void initTitlesAndAttrs(int windowStatus) {
        List<String> titles = getTitles();
        mDetailTitleAdapter = new BrushDetailAdapter(titles);
        mDetailTitleAdapter.setItemMargin(mWindowStatus);

        HwRecyclerView styleList = mBinding.detailLayout.styleList;
        // A tap stores the tab index separately for the main and the sub brush, so each side
        // reopens on its own last tab.
        mDetailTitleAdapter.setOnItemClickListener(position -> {
            mBinding.detailLayout.setBrushOpacity(position);
            if (isHostBrush) {
                // 选择主笔
                mBrushViewModel.saveCurrentBrushValue(position);
            } else {
                // 选择副笔
                mBrushViewModel.saveSubLastIndex(position);
            }

            // 将点击的属性滚动到中心
            offsetToRecyclerCenter(styleList, position);

            // The double_brush tab also asks the view model to notify its snapshot listener.
            if (TextUtils.equals(titles.get(position), "double_brush")) {
                mBrushViewModel.notifySnapshotListener();
            }
        });

        // 上次选中的位置超出范围时使用第一项
        int index = 0;
        if (isHostBrush) {
            if (mBrushViewModel.getBrushSettingValue() < mDetailTitleAdapter.getItemCount()) {
                index = mBrushViewModel.getBrushSettingValue();
            }
        } else {
            if (mBrushViewModel.getSubBrushLastIndex() < mDetailTitleAdapter.getItemCount()) {
                index = mBrushViewModel.getSubBrushLastIndex();
            }
        }

        mDetailTitleAdapter.setSelectedPosition(index);

        styleList.setAdapter(mDetailTitleAdapter);

        final int selectedPosition = index;
        // Posted so the tab is centred after the list has laid out its items.
        styleList.post(() -> {
            if (mBinding == null) {
                Logger.logError(TAG, "initTitlesAndAttrs, mBinding is null");
                return;
            }

            mBinding.detailLayout.setBrushOpacity(selectedPosition);

            offsetToRecyclerCenter(styleList, selectedPosition);
        });

        setRecyclerViewLayout(styleList);

        // 添加分隔线
        styleList.removeItemDecoration(mDetailTitleItemDecoration);
        // The spacing between titles is the medium margin when pinned and the large margin
        // otherwise.
        int dimenPixelSize = windowStatus == WINDOW_STATUS_PINNED ? DimenUtils.getDimenPixelSize(
                R.dimen.elementsMarginM) : DimenUtils.getDimenPixelSize(R.dimen.elementsMarginL);
        mDetailTitleItemDecoration = new DetailTitleItemDecoration(dimenPixelSize, LanguageUtils.isRtlLayout());
        styleList.addItemDecoration(mDetailTitleItemDecoration);

        styleList.setItemAnimator(null);

        attrRecyclerViewAddShadow(styleList);

        initDetailViewPager(titles);
    }

    /**
     * Moves the dragged brush to index 0 of the library at mStayLibraryPosition, then fixes the
     * current brush and the visible list.
     */
    private void insertToLibraryInternal() {
        if (mTotalList == null || !CollectionUtils.isListIndexValid(mTotalList, mStayLibraryPosition)) {
            Logger.logError(TAG, "mTotalList is null");
            return;
        }
        BrushLibrary insertLibrary = mTotalList.get(mStayLibraryPosition);
        List<String> idList = new ArrayList<>();
        idList.add(mFromBrush.getId());
        mBrushViewModel.updateBrushPosition(0, insertLibrary.getId(), idList);
        Logger.logInfoFormatted(TAG, "size is {0}", mBrushList.size());

        // 如果移动的笔是当前笔，则需要重新设置当前笔
        if (mBrushViewModel.getCurrentBrush().getId().equals(mFromBrush.getId())) {
            if (mBrushViewModel.isSystemBrush(mFromBrush)) {
                mBrushViewModel.setCurrentBrush(mFromBrush);
            } else {
                int index = Math.min(mBrushList.size() - 1, mFromPosition);
                if (CollectionUtils.isListIndexValid(mBrushList, index)) {
                    mBrushViewModel.setCurrentBrush(mBrushList.get(index).getBrush());
                }
            }
        }
        // The source library's list is requested again for any non-system brush, and for a system
        // brush only when its source library is still selected.
        if (mBrushViewModel.isSystemBrush(mFromBrush) && mFromBrushLibrary == mLibraryAdapter.getSelectedLibrary()
                || !mBrushViewModel.isSystemBrush(mFromBrush)) {
            mBrushViewModel.postBrushList(mFromBrushLibrary.getId());
        }
        mBrushListAdapter.notifyItemRangeChanged(mEndPosition, 1);
        mLibraryAdapter.setPressedPosition(-1);
        reset();
    }

    /**
     * Handles a drop onto a library row without opening it; returns true only when the brush was
     * moved that way.
     */
    private boolean insertToLibrarySilently(MotionEvent event) {
        if (mBrushViewModel.isSpecialBrush2(mFromBrush) || mBrushViewModel.isHoverBrush2(
                mFromBrush)) {
            return false;
        }

        // The first two libraries can never receive a silent insert, either as the target or as
        // the selected library.
        if (mStayLibraryPosition <= 1) {
            return false;
        }

        if (mSelectLibraryPosition <= 1) {
            return false;
        }

        if (!CollectionUtils.isListIndexValid(mTotalList, mSelectLibraryPosition)) {
            return false;
        }

        BrushLibrary insertLibrary = mTotalList.get(mStayLibraryPosition);
        // 只有松手位置在左侧笔组列表内才静默加入
        if (event == null || event.getX() >= mBinding.homeLayout.attrList.getRight()) {
            return false;
        }

        if (insertLibrary.getId().equals(mFromBrushLibrary.getId())) {
            return false;
        }

        // Only a drop less than 400 ms after the finger reached this row counts; a longer stay has
        // already opened the library through scrollBrushOutSide.
        if (System.currentTimeMillis() - mStayTimeMillis < BRUSH_MAX_STAY_TIME) {
            insertToLibraryInternal();
            return true;
        }

        return false;
    }

    /**
     * Maps the swipe-button ids to actions: 0 copy, 1 rename, 2 delete, 3 favourite, 4
     * unfavourite, 5 locate, 6 remove from recent, 7 share; other ids are ignored.
     */
    private void handleBrushSwipeClick() {
        mBrushListAdapter.setOnSwipeButtonClickListener((position, buttonId) -> {
            // The position is checked against mBrushList because the list can change between
            // showing the buttons and the tap.
            if (!CollectionUtils.isListIndexValid(mBrushList, position)) {
                Logger.logError(TAG, "handleBrushSwipeClick, position is inValid index");
                return;
            }
            Brush brush = mBrushList.get(position).getBrush();
            if (brush == null) {
                Logger.logError(TAG, "handleBrushSwipeClick brush is null!");
                return;
            }

            switch (buttonId) {
                case 0:
                    handleSwipeCopy(brush);
                    break;
                case 1:
                    handleSwipeRename(brush);
                    break;
                case 2:
                    handleSwipeDelete(brush);
                    break;
                case 3:
                    handleSwipeFavorite(brush, position);
                    break;
                case 4:
                    handleSwipeNoFavorite(brush, position);
                    break;
                case 5:
                    handleSwipeLocate(brush);
                    break;
                case 6:
                    handleSwipeClean(brush);
                    break;
                case 7:
                    handleSwipeShare(brush);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Save path of the back dialog: same steps as handleDetailSave, plus a refresh of the current
     * brush.
     */
    private void handleDetailBackDialog() {
        mBrushViewModel.saveEditBrushThen(() -> ThreadUtils.runOnMainThread(() -> {
            changeDoubleBrushStatus(true);
            switchStatus(WINDOW_STATUS_HOME);
            mBrushViewModel.refreshCurrentBrush();
            mBrushViewModel.syncAllBrushGroups(getContext(), 18, false);
            mBrushViewModel.loadBrushLibrariesInBackground();
        }));
    }

    private void handleEditDrawBoard() {
        // 切换橡皮模式
        mBinding.detailLayout.setEraserMode(true);
    }

    private void handleDrawBoardExitEdit() {
        // 切换笔模式
        mBinding.detailLayout.setEraserMode(false);
    }

    private void handleClearDrawBoard() {
        // 清空画板
        mBrushViewModel.clearSketchpad();
    }

    /**
     * Adds the spacing before every title except the first, on the right edge in right-to-left
     * layouts and on the left edge otherwise, so gaps always sit on the leading side.
     */
    private static class DetailTitleItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        private boolean isRightToLeft;

        public DetailTitleItemDecoration(int spacing, boolean isRightToLeft) {
            this.spacing = spacing;
            this.isRightToLeft = isRightToLeft;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                return;
            }
            // 除第一项外，在起始侧留出间距
            if (isRightToLeft) {
                outRect.right = spacing;
            } else {
                outRect.left = spacing;
            }
        }
    }

    /**
     * Shows the start-edge divider when items are scrolled out before the first fully visible one,
     * and the end-edge shadow when items remain after the last; the two views swap edges in
     * right-to-left layouts. Example, left-to-right with 8 items: first 2 and last 5 fully visible
     * show both.
     */
    private void attrRecyclerViewAddShadow(HwRecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 根据是否滚动到两端显示阴影
                if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                    Logger.logError(TAG, "attrRecyclerViewAddShadow layoutManager is not LinearLayoutManager!");
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (LanguageUtils.isRtlLayout()) {
                    mBinding.detailLayout.divider.setVisibility(
                            lastVisibleItemPosition < layoutManager.getItemCount() - 1 ? View.VISIBLE : View.GONE);
                    mBinding.detailLayout.shadowView.setVisibility(
                            firstVisibleItemPosition > 0 ? View.VISIBLE : View.GONE);
                } else {
                    mBinding.detailLayout.divider.setVisibility(firstVisibleItemPosition > 0 ? View.VISIBLE : View.GONE);
                    mBinding.detailLayout.shadowView.setVisibility(
                            lastVisibleItemPosition < layoutManager.getItemCount() - 1 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Smooth-scrolls to the position with HiCreateLinearSmoothScroller; the start is posted so it
     * runs after pending layout, and it is skipped if the popup has been dismissed by then.
     */
    private void offsetToRecyclerCenter(RecyclerView recyclerView, int position) {
        if (recyclerView == null) {
            Logger.logError(TAG, "offsetToCenter recyclerView is null");
            return;
        }
        Context context = recyclerView.getContext();
        RecyclerView.LayoutManager recyclerViewLayoutManager = recyclerView.getLayoutManager();
        if (context == null || recyclerViewLayoutManager == null) {
            return;
        }
        HiCreateLinearSmoothScroller smoothScroller = new HiCreateLinearSmoothScroller(context,
                recyclerViewLayoutManager);
        recyclerView.post(() -> {
            if (mBinding == null) {
                Logger.logError(TAG, "offsetToRecyclerCenter, mBinding is null");
                return;
            }
            smoothScroller.setTargetPosition(position);
            recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
        });
    }

    /**
     * Returns the popup's screen x and y: 0,0 in full screen; otherwise y is the anchor's top on
     * screen and x places the popup beside the anchor.
     */
    public int[] getOffsetArray() {
        int[] offsetArray = {0, 0};
        // 全屏的情况下不需要进行留白
        if (isFullScreenStatus()) {
            return offsetArray;
        }
        if (mAnchorView == null) {
            Logger.logError(TAG, "getOffsetArray mView is null!");
            return offsetArray;
        }

        int[] location = new int[2];
        mAnchorView.getLocationOnScreen(location);
        offsetArray[1] = location[1];

        // 弹窗在锚点右侧
        int prop0 = location[0] + mAnchorView.getWidth() + DimenUtils.getDimenPixelSize(R.dimen.elementsMarginM);

        // 弹窗在锚点左侧
        int prop1 = location[0] - DimenUtils.getDimenPixelSize(R.dimen.elementsMarginM) - DimenUtils.getDimenPixelSize(
                R.dimen.popup_width_standard);

        boolean isRightPage = SpUtils.getInstance().query("settings_page_db").getBoolean("right_page", false);
        boolean isRtl = LanguageUtils.isRtlLayout();

        // 判断是弹在左侧还是右侧
        offsetArray[0] = isRtl != isRightPage ? prop1 : prop0;

        return offsetArray;
    }

    /**
     * Horizontal padding of the detail layout per window state: large margins when pinned, an
     * extra-large start and a small icon width end in landscape full screen, and otherwise equal
     * margins that centre a grid-suggested width.
     */
    public int[] getParamsDetailsPaddingHorizontal(int windowStatus) {
        int paddingStart;
        int paddingEnd;

        // 固定状态
        if (windowStatus == WINDOW_STATUS_PINNED) {
            paddingStart = DimenUtils.getDimenPixelSize(R.dimen.elementsMarginL);
            paddingEnd = DimenUtils.getDimenPixelSize(R.dimen.elementsMarginL);
        } else {
            if (windowStatus == WINDOW_STATUS_FULLSCREEN_HORIZONTAL) {
                // 全屏状态 横向
                paddingStart = DimenUtils.getDimenPixelSize(R.dimen.elementsMarginXXXL);
                paddingEnd = DimenUtils.getDimenPixelSize(R.dimen.icon_width_small);
            } else {
                // 其他状态按栅格宽度居中
                int cw = ColumnUtil.getSuggestWidth2(4, 6, 8);
                // Example: a 1200 px screen and an 800 px suggested width give 200 px on each
                // side.
                int marginPx = (ScreenUtils.getScreenWidth() - cw) / 2;
                paddingStart = marginPx;
                paddingEnd = marginPx;
            }
        }

        return new int[]{paddingStart, paddingEnd};
    }

    /**
     * The file picker is launched only from a BaseActivity context.
     */
    private void realImportBrush() {
        if (!(getContext() instanceof BaseActivity)) {
            Logger.logError(TAG, "handleImportBrush context type error!");
            return;
        }

        toFileManager();
    }

    /**
     * Ends any drag: syncs the groups, clears the insert marker, scrolling is allowed again on
     * both lists, and the drag fields are cleared so reloads no longer filter the dragged brush.
     */
    private void reset() {
        mBrushViewModel.syncAllBrushGroups(getContext(), 18, false);
        mBrushItemDecoration.clearSelection();
        mChildLayoutManager.setScrollEnabled(true);
        mGroupLayoutManager.setScrollEnabled(true);
        mBrushWrapper = null;
        isOpenLibrary = false;
        mViewHolder = null;

        mBinding.homeLayout.setPinned(CollectionUtils.isCollectionEmpty(mBrushList));
    }

    /**
     * Drag step while the finger is over the brush list: clears the library badge and highlight,
     * updates the insert index, and auto-scrolls when the finger passes the list's top or bottom.
     */
    private void scrollBrushInside(MotionEvent motionEvent) {
        if (mItemTouchView.getDraggingView() == null) {
            Logger.logError(TAG, "scrollBrushInside dragging view is null");
            return;
        }
        mItemTouchView.setForbidBadge(false, -1);
        mLibraryAdapter.setPressedPosition(-1);

        int yInGroupList = (int) (motionEvent.getY() - mBinding.homeLayout.rootLayout.getTop());
        int lastVisibleItemPosition = mChildLayoutManager.findLastVisibleItemPosition();
        View lastItemView = mChildLayoutManager.findViewByPosition(lastVisibleItemPosition);
        // An empty list has no last visible view, so nothing is updated.
        if (lastItemView == null) {
            Logger.logError(TAG, "scrollBrushInside lastItemView is null");
            return;
        }

        // 拖动开始一段时间后才计算插入位置
        long duration = System.currentTimeMillis() - mStartTimeMillis;
        if (duration > BRUSH_ANIMATE_TIME) {
            getCurrentPosition(yInGroupList);
            mBrushItemDecoration.setSelectedPosition(mEndPosition);
        }

        // Past either edge the insert marker is hidden, because the auto scroll is moving the rows
        // under it.
        boolean shouldScroll = yInGroupList < 0 || yInGroupList > mBinding.homeLayout.brushList.getHeight();
        if (shouldScroll) {
            mBrushItemDecoration.clearSelection();
        }
        startAutoScroll(shouldScroll, yInGroupList);
    }

    /**
     * Drag step while the finger is over the library list: finds the row under the dragged image,
     * updates the badge, auto-scrolls at the edges, and opens a row after a 400 ms stay.
     */
    private void scrollBrushOutSide(MotionEvent motionEvent) {
        if (mItemTouchView.getDraggingView() == null) {
            Logger.logError(TAG, "dragging view is null");
            return;
        }
        mBrushItemDecoration.clearSelection();

        ImageView imageView = mItemTouchView.getDraggingView();
        int h = imageView.getHeight();
        // The probe point is raised by 0.8 × (height / 2), with integer division; a 100 px image
        // gives 50 × 0.8 = 40, so the row 40 px above the finger is tested.
        int stayLibraryPosition = getStayLibraryPosition((float) (motionEvent.getY() - h / 2 * SCALE_SIZE_DRAGED));

        mItemTouchView.setForbidBadge(true, stayLibraryPosition);
        // Special and hover brushes show the forbidden badge on row 0 instead of the row under the
        // finger.
        if (mBrushViewModel.isSpecialBrush2(mFromBrush) || mBrushViewModel.isHoverBrush2(
                mFromBrush)) {
            mItemTouchView.setForbidBadge(true, 0);
        } else {
            mItemTouchView.setForbidBadge(true, stayLibraryPosition);
        }

        int yInGroupList = (int) (motionEvent.getY() - mBinding.homeLayout.rootLayout.getTop());

        // 超出笔组列表范围时自动滚动
        boolean shouldScroll = yInGroupList < 0 || yInGroupList > mBinding.homeLayout.attrList.getHeight();
        startAutoScrollLibrary(shouldScroll, yInGroupList);

        // 不满足停留条件
        if (mBrushViewModel.isSpecialBrush2(mFromBrush) || mBrushViewModel.isHoverBrush2(
                mFromBrush) || stayLibraryPosition < 2) {
            Logger.logError(TAG, "Invalid stay library position");
            mStayLibraryPosition = stayLibraryPosition;
            mLibraryAdapter.setPressedPosition(-1);
            mStayTimeMillis = System.currentTimeMillis();
            return;
        }

        // Moving onto a different row restarts the stay timer and highlights that row.
        if (stayLibraryPosition != mStayLibraryPosition) {
            // 重新进入停留
            mStayLibraryPosition = stayLibraryPosition;
            mLibraryAdapter.setPressedPosition(mStayLibraryPosition);
            mStayTimeMillis = System.currentTimeMillis();
            isStayingOutSide = true;
        }

        // 计算时间 停留时间大于400ms，打开新的库
        if (isStayingOutSide && System.currentTimeMillis() - mStayTimeMillis >= BRUSH_MAX_STAY_TIME) {
            startOpenLibrary();
            isStayingOutSide = false;
        }
    }

    /**
     * Scrolls the brush list so the item sits in the middle of the popup's list area; negative
     * positions, such as an id that was not found, are ignored.
     */
    private void scrollToPositionCenter(int position) {
        if (mBinding == null) {
            Logger.logError(TAG, "scrollToPositionCenter mBinding is null!");
            return;
        }

        RecyclerView.LayoutManager layoutManager = mBinding.homeLayout.brushList.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }

        if (position < 0) {
            return;
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        // 在popupWindow中展示到列表的中间
        int offset = (getPopupWindowHeight() - DimenUtils.getDimenPixelSize(R.dimen.elementsMarginL) * 2
                - DimenUtils.getDimenPixelSize(R.dimen.icon_width_standard_press) - DimenUtils.getDimenPixelSize(
                R.dimen.brush_item_height)) / 2;
        linearLayoutManager.scrollToPositionWithOffset(position, offset);
    }

    /**
     * Scrolls to the selected library's remembered brush and tells the adapter which group it
     * shows; with setFirstAsSelected the current brush may also change to fit the library.
     */
    private void scrollToSpecifiedPosition(boolean setFirstAsSelected) {
        BrushLibrary selectedLibrary = mLibraryAdapter.getSelectedLibrary();
        if (selectedLibrary == null || mBrushListAdapter == null) {
            Logger.logError(TAG, "scrollToSpecifiedPosition selectedLibrary or mBrushListAdapter is null!");
            return;
        }

        String selectedBrush = selectedLibrary.getSelectedBrushId();
        int position = mBrushListAdapter.indexOfId(selectedBrush);
        Logger.logInfoFormatted(TAG, "scrollToSpecifiedPosition selectedBrush: {0}, position: {1}",
                Logger.anonymize(selectedBrush), position);
        if (setFirstAsSelected) {
            setCurrentBrushAfterScroll(selectedLibrary, selectedBrush);
        }

        if (mBrushListAdapter == null) {
            Logger.logError(TAG, "scrollToSpecifiedPosition mBrushListAdapter is null");
            return;
        }

        mBrushListAdapter.setGroupId(selectedLibrary.getId());
        scrollToPositionCenter(position);
    }

    /**
     * Makes the OobeVideoManager's brush current when the list contains it, centres it, and then,
     * after layout, locks the brush list's scrolling.
     */
    private void setBrushStatusForOobe() {
        String brushId = OobeVideoManager.getInstance().getBrushId();
        int intex = mBrushListAdapter.indexOfId(brushId);
        if (intex < 0) {
            return;
        }
        Optional<Brush> brushOpt = mBrushViewModel.getBrushById(brushId);
        brushOpt.ifPresent(brush -> {
            Logger.logInfoFormatted(TAG, "setBrushStatusForOobe brush: {0}", Logger.anonymize(brushOpt.get().getId()));
            mBrushViewModel.setCurrentBrush(brush);
        });

        mBrushListAdapter.setSelectedPosition(intex);
        scrollToPositionCenter(intex);

        mBinding.homeLayout.brushList.post(() -> {
            if (mBinding == null) {
                Logger.logError(TAG, "setBrushStatusForOobe, mBinding is null");
                return;
            }
            mChildLayoutManager.findViewByPosition(intex);
            mChildLayoutManager.setScrollEnabled(false);
        });
    }

    /**
     * In the recent or favourites library, the first listed brush becomes current only when the
     * current brush is not part of that library; in other libraries the library's remembered brush
     * becomes current when it is found.
     */
    private void setCurrentBrushAfterScroll(BrushLibrary selectedLibrary, String selectedBrush) {
        if (mBrushViewModel.isRecentLibrary(selectedLibrary.getId())) {
            Brush currentBrush = mBrushViewModel.getCurrentBrush();
            if (!mBrushViewModel.isRecentBrush(currentBrush) && mBrushList != null && !mBrushList.isEmpty()) {
                mBrushViewModel.setCurrentBrush(mBrushList.get(0).getBrush());
            }
        } else if (mBrushViewModel.isFavoriteLibrary(selectedLibrary.getId())) {
            Brush currentBrush = mBrushViewModel.getCurrentBrush();
            if (!mBrushViewModel.isFavoriteBrush(currentBrush) && mBrushList != null && !mBrushList.isEmpty()) {
                mBrushViewModel.setCurrentBrush(mBrushList.get(0).getBrush());
            }
        } else {
            Optional<Brush> brushOpt = mBrushViewModel.getBrushById(selectedBrush);
            brushOpt.ifPresent(brush -> {
                Logger.logInfoFormatted(TAG, "setCurrentBrushAfterScroll brush: {0}",
                        Logger.anonymize(brushOpt.get().getId()));
                mBrushViewModel.setCurrentBrush(brush);
            });
        }
    }

    /**
     * The OobeVideoManager border is drawn only when the target library differs from the library
     * the call started with; library scrolling is locked in both cases.
     */
    private void setHighLightAndEnable(int fromPosition, int oobeEnabledPosition) {
        View targetView = mGroupLayoutManager.findViewByPosition(oobeEnabledPosition);
        if (fromPosition != oobeEnabledPosition) {
            OobeVideoManager.getInstance()
                            .showOobeBorder(targetView, getContext(), mBinding.homeLayout.rootLayout,
                                    getMarginStart(mBinding.homeLayout.attrList));
        }
        mGroupLayoutManager.setScrollEnabled(false);
    }

    /**
     * Enables or disables the import button and dims it to 0.4 alpha while disabled.
     */
    private void setImportImgEnabled(boolean isEnabled) {
        if (mBinding == null || mBinding.homeLayout == null) {
            Logger.logError(TAG, "setImportImgEnabled error!");
            return;
        }
        mBinding.homeLayout.pinImage.setEnabled(isEnabled);
        mBinding.homeLayout.pinImage.setAlpha(isEnabled ? NORMAL_ALPHA : DISABLE_ALPHA);
    }

    /**
     * Horizontal layout for the title tabs whose scroll check is recomputed only in its first 500
     * ms and then frozen.
     */
    private void setRecyclerViewLayout(HwRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            private boolean scrollable = true;

            private boolean timeoutPassed = false;

            private long createTime = System.currentTimeMillis();

            @Override
            public boolean canScrollHorizontally() {
                if (timeoutPassed) {
                    return scrollable;
                }
                if (System.currentTimeMillis() - createTime > SCROLL_VERIFIED_TIME) {
                    timeoutPassed = true;
                    return scrollable;
                }
                if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                    Logger.logError(TAG, "recyclerView layoutManager is not LinearLayoutManager!");
                    return false;
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // Scrollable when the fully visible span covers fewer than all items: with 6
                // titles, first 0 and last 5 gives 5 < 5, false; last 3 gives true.
                scrollable = lastVisibleItemPosition - firstVisibleItemPosition
                        < mDetailTitleAdapter.getItemCount() - 1;
                return scrollable;
            }
        });
    }

    /**
     * Marks the library for the OobeVideoManager's group (the first one if none matches) as the
     * only enabled one, and highlights it once it is fully on screen.
     */
    private void setStatusForOobe(int fromPosition) {
        int oobeEnabledPosition = getSelectedIndex(OobeVideoManager.getInstance().getBrushGroupId());
        mLibraryAdapter.setOobeEnabledPosition(oobeEnabledPosition);
        mBinding.homeLayout.attrList.post(() -> {
            if (mBinding == null) {
                Logger.logError(TAG, "setStatusForOobe, mBinding is null");
                return;
            }
            int layoutManagerScrollPosition = oobeEnabledPosition;

            // After layout, a row already fully visible is highlighted at once; otherwise the list
            // smooth-scrolls and the highlight waits until scrolling stops.
            if (layoutManagerScrollPosition <= mGroupLayoutManager.findLastCompletelyVisibleItemPosition()) {
                setHighLightAndEnable(fromPosition, oobeEnabledPosition);
            } else {
                // 未显示则需要滚动到预期位置，然后才可以展示边框
                mBinding.homeLayout.attrList.smoothScrollToPosition(layoutManagerScrollPosition);

                // 设置滚动监听，当移动完成时，触发下一步边框显示
                setScrollListener(fromPosition, oobeEnabledPosition);
            }
        });
    }

    /**
     * Order matters: the popup is resized first, then the header buttons, the sketchpad controls
     * and the title tabs, which in turn build the attribute pager.
     */
    private void showDetailLayout(boolean isConfigurationChanged, int windowStatus) {
        Logger.logInfoFormatted(TAG, "showDetailLayout");
        // 编辑界面
        if (mBrushViewModel == null) {
            Logger.logError(TAG, "showDetailLayout mBrushViewModel is null!");
            return;
        }
        updatePopupWindow(isConfigurationChanged);
        initDetailViews();
        initDrawBoardViews();
        initTitlesAndAttrs(windowStatus);
    }

    /**
     * After resizing the popup, an existing home list is only refreshed; on a configuration change
     * the library popup is closed and the selected library is scrolled back into view.
     */
    private void showHomeLayout(boolean isConfigurationChanged) {
        Logger.logInfoFormatted(TAG, "showHomeLayout");
        if (mBrushViewModel == null) {
            Logger.logError(TAG, "showHomeLayout mBrushViewModel is null!");
            return;
        }
        updatePopupWindow(isConfigurationChanged);

        // 首页已初始化时只刷新
        if (mLibraryAdapter != null) {
            if (isConfigurationChanged) {
                mLibraryAdapter.dismissPopup();
                mBinding.homeLayout.attrList.scrollToPosition(mLibraryAdapter.getSelectedPosition());
            }

            if (mBrushListAdapter != null) {
                mBrushListAdapter.notifyDataSetChanged();
                scrollToSpecifiedPosition(false);
            }
            return;
        }

        // A configuration change before the home list was ever built has nothing to refresh.
        if (isConfigurationChanged) {
            return;
        }

        // Home首页
        initHomeLayoutViews();
    }

    /**
     * Tells the user about importing before the first import; confirming records that and starts
     * the file picker.
     */
    private void showImportNotifyDialog() {
        new SimpleDialog.Builder(getContext()).setMessage(
                AppGlobalContext.getApplication().getString(R.string.brush_import_notify_user))
                                              .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                                                  @Override
                                                  public void onPositive() {
                                                      mBrushViewModel.setImportBrushNotifyUser(getContext());
                                                      realImportBrush();
                                                  }
                                              })
                                              .show2();
    }

    /**
     * The add and import buttons, and the settings flag with them, are hidden for the recent,
     * favourites, special and hover libraries; INVISIBLE keeps their layout space.
     */
    private void showRightTopButton(BrushLibrary selectLibrary) {
        if (mBinding == null || selectLibrary == null || mBrushViewModel == null) {
            return;
        }

        int visibility = mBrushViewModel.isRecentLibrary(selectLibrary.getId()) || mBrushViewModel.isFavoriteLibrary(
                selectLibrary.getId()) || mBrushViewModel.isSpecialLibrary2(
                selectLibrary) || mBrushViewModel.isHoverLibrary2(selectLibrary)
                ? View.INVISIBLE : View.VISIBLE;
        mBinding.homeLayout.addImage.setVisibility(visibility);
        mBinding.homeLayout.pinImage.setVisibility(visibility);
        mBinding.homeLayout.setShowSettings(visibility == View.VISIBLE);
    }

    /**
     * Starts one auto scroll toward the first item (finger above) or the last (finger below) at
     * speed 200 while the finger is past an edge; coming back stops it, restores speed 25 and
     * locks scrolling again for the rest of the drag.
     */
    private void startAutoScroll(boolean isScroll, int yInGroupList) {
        if (isScroll) {
            if (!isAutoScrolling) {
                mChildLayoutManager.setScrollEnabled(true);
                mChildLayoutManager.setScrollSpeed(200.0F);
                mBinding.homeLayout.brushList.smoothScrollToPosition(
                        yInGroupList < 0 ? 0 : mBrushListAdapter.getItemCount());
                isAutoScrolling = true;
            }
            return;
        }
        if (isAutoScrolling) {
            mBinding.homeLayout.brushList.stopScroll();
            isAutoScrolling = false;
            mChildLayoutManager.setScrollSpeed(25.0F);
            mChildLayoutManager.setScrollEnabled(false);
        }
    }

    /**
     * Same auto scroll for the library list.
     */
    private void startAutoScrollLibrary(boolean isScroll, int yInGroupList) {
        if (isScroll) {
            if (!isAutoScrollingLibrary) {
                // 需要滚动
                mGroupLayoutManager.setScrollEnabled(true);
                mGroupLayoutManager.setScrollSpeed(200.0F);
                mBinding.homeLayout.attrList.smoothScrollToPosition(
                        yInGroupList < 0 ? 0 : mLibraryAdapter.getItemCount());
                isAutoScrollingLibrary = true;
            }
        } else {
            if (isAutoScrollingLibrary) {
                mBinding.homeLayout.attrList.stopScroll();
                isAutoScrollingLibrary = false;
                mGroupLayoutManager.setScrollSpeed(25.0F);
                mGroupLayoutManager.setScrollEnabled(false);
            }
        }
    }

    /**
     * Opens the library the finger stays on during a drag: the row flashes checked, normal,
     * checked, and at 300 ms it is opened and handled like a tap.
     */
    private void startOpenLibrary() {
        View itemView = mGroupLayoutManager.findViewByPosition(mStayLibraryPosition);
        if (itemView == null) {
            Logger.logError(TAG, "startOpenLibrary targetItem is null");
            return;
        }
        View targetView = itemView.findViewById(R.id.group_bg_item);
        if (targetView == null) {
            Logger.logError(TAG, "startOpenLibrary targetView is null");
            return;
        }

        // The drop index starts at the top of the opened library until the finger moves over its
        // list.
        mEndPosition = 0;
        isOpenLibrary = true;
        mSelectLibraryPosition = mStayLibraryPosition;
        targetView.setBackgroundResource(R.drawable.shape_library_bg_checked);

        // 闪烁一次后打开停留的笔组
        targetView.postDelayed(() -> {
            if (mBinding == null) {
                Logger.logError(TAG, "startOpenLibrary, mBinding is null");
                return;
            }
            targetView.setBackgroundResource(R.drawable.brush_group_bg_selector);
        }, BRUSH_STAY_TIME_FIRST);

        targetView.postDelayed(() -> {
            if (mBinding == null) {
                Logger.logError(TAG, "startOpenLibrary, mBinding is null");
                return;
            }
            targetView.setBackgroundResource(R.drawable.shape_library_bg_checked);
        }, BRUSH_STAY_TIME_SECOND);

        targetView.postDelayed(() -> {
            if (mBinding == null || mLibraryAdapter == null || mChildLayoutManager == null) {
                Logger.logError(TAG, "startOpenLibrary, mBinding or mLibraryAdapter or mChildLayoutManager is null");
                return;
            }
            targetView.setBackgroundResource(R.drawable.brush_group_bg_selector);
            mLibraryAdapter.openLibrary(mSelectLibraryPosition);
            handleBrushLibrarySingleClick(mSelectLibraryPosition, mLibraryAdapter.getSelectedLibrary());

            // handleBrushLibrarySingleClick rebuilds the brush list, so its scrolling is locked
            // again while the drag is still going.
            if (mViewHolder != null) {
                mChildLayoutManager.setScrollEnabled(false);
            }
            mLibraryAdapter.setPressedPosition(-1);
        }, BRUSH_STAY_TIME_THIRD);
    }

    private void switchStatus(int windowStatus) {
        switchStatus(windowStatus, false);
    }

    /**
     * When the file picker is not available, a notice dialog is shown instead; otherwise the pick
     * intent asks for one file of any accepted MIME type, and the result goes to
     * handleImportBrushResult through the launcher registered in oberverLiveData.
     */
    private void toFileManager() {
        if (!FileUtils.isHiDiskPickAvailable(getContext())) {
            Logger.logError(TAG, "Brush import fail!No file manager!");
            new SimpleDialog.Builder(getContext()).setMessage(
                    getContext().getString(R.string.brush_import_file_manager_not_installed))
                                                  .setType(2)
                                                  .setPositiveTextRes(R.string.brush_import_tips)
                                                  .show2();
            return;
        }

        Intent intent = new Intent("com.huawei.hidisk.intent.action.PICK");
        intent.putExtra("key_pick_type_list", FileUtils.anyMimeTypes);
        intent.putExtra("key_pick_num", 1);
        mImportBrushResultLauncher.launch(intent);
    }

    /**
     * Applies the current state's size and position to the shown popup; nothing happens while it
     * is hidden.
     */
    private void updatePopupWindow(boolean isConfigurationChanged) {
        if (mBrushPopupWindow == null || !mBrushPopupWindow.isShowing()) {
            return;
        }
        int popupWindowWidth = getPopupWindowWidth();
        int popupWindowHeight = getPopupWindowHeight();

        // The colour index receives the width that remains after the title row.
        mBinding.detailLayout.setColorIndex(
                popupWindowWidth - DimenUtils.getDimenPixelSize(R.dimen.brush_title_width_row_sum));
        // On a configuration change outside full screen, the move is posted 50 ms later,
        // presumably so the anchor's position on screen has settled; full screen does not depend
        // on the anchor, since getOffsetArray returns 0,0 there.
        if (!isConfigurationChanged || isFullScreenStatus()) {
            updatePopupWindowLocation(popupWindowWidth, popupWindowHeight);
        } else {
            // 配置变化后延迟刷新popupWindow位置
            mBinding.backgroundFrame.postDelayed(() -> {
                if (mBinding == null) {
                    Logger.logError(TAG, "updatePopupWindow, mBinding is null");
                    return;
                }
                updatePopupWindowLocation(popupWindowWidth, popupWindowHeight);
            }, SURFACE_HOLDER_DELAY_TIME);
        }

        // 刷新大小
        ViewGroup.LayoutParams layoutParams = mBinding.backgroundFrame.getLayoutParams();
        layoutParams.width = popupWindowWidth;
        layoutParams.height = popupWindowHeight;
        mBinding.backgroundFrame.setLayoutParams(layoutParams);

        // In the editor, the detail root gets the same size and BrushPopupHelper updates its
        // layout.
        if (isDetailStatus()) {
            ViewGroup.LayoutParams checkLayoutParams = mBinding.detailLayout.getRoot().getLayoutParams();
            checkLayoutParams.width = popupWindowWidth;
            checkLayoutParams.height = popupWindowHeight;
            BrushPopupHelper.getInstance().updateDetailLayout(mBinding);
        }
    }

    private void updatePopupWindowLocation(int popupWindowWidth, int popupWindowHeight) {
        if (mBrushPopupWindow == null) {
            Logger.logError(TAG, "updatePopupWindowLocation no popWindow!");
            return;
        }
        int[] offsetArray = getOffsetArray();
        mBrushPopupWindow.update(offsetArray[0], offsetArray[1], popupWindowWidth, popupWindowHeight);
    }

    /**
     * Dismisses the popup when it is showing; onDismiss then releases the views.
     */
    public void hideBrushPopupWindow() {
        if (mBrushPopupWindow != null && mBrushPopupWindow.isShowing()) {
            mBrushPopupWindow.dismiss();
            mBrushPopupWindow = null;
        }
    }

    /**
     * Re-applies the current state after a configuration change. The home list keeps its state; a
     * full-screen editor swaps to the other orientation and pinned stays pinned, so landscape full
     * screen becomes portrait full screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any open swipe row is closed, since rows are redrawn.
        if (mBrushListAdapter != null) {
            mBrushListAdapter.closeOpenedItem();
        }

        if (isHomeStatus()) {
            switchStatus(mWindowStatus, true);
            return;
        }

        // 全屏-横屏、全屏-竖屏转换
        if (mWindowStatus == WINDOW_STATUS_FULLSCREEN_HORIZONTAL) {
            mWindowStatus = WINDOW_STATUS_FULLSCREEN_VERTICAL;
        } else if (mWindowStatus == WINDOW_STATUS_FULLSCREEN_VERTICAL) {
            mWindowStatus = WINDOW_STATUS_FULLSCREEN_HORIZONTAL;
        } else {
            mWindowStatus = WINDOW_STATUS_PINNED;
        }
        switchStatus(mWindowStatus, true);

        // The sketchpad is rotated only while the editor is shown.
        if (isDetailStatus()) {
            mBrushViewModel.rotateSketchpad();
        }
    }

    /**
     * The view model and its observers are set up here, once the base class has the context.
     */
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        oberverLiveData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBrushPopupWindow != null && mBrushPopupWindow.isShowing()) {
            mBrushPopupWindow.dismiss();
        }

        if (mBrushViewModel != null) {
            mBrushViewModel.onDestroy();
        }
    }

    /**
     * Cleans up after the popup closes. A drag still in progress is first finished with a null
     * event, so it takes the normal reposition path and not the silent insert.
     */
    @Override
    public void onDismiss() {
        if (mViewHolder != null) {
            onDragedFinish(mViewHolder, null);
        }
        // Editing goes back to the main brush and the sketchpad colour to 0, so the next opening
        // starts from defaults.
        changeDoubleBrushStatus(true);
        resetBoardColorPosition();
        OobeVideoManager.getInstance().updateOobeVisible();
        mBrushPopupWindow = null;
        mAnchorView = null;
        mLibraryAdapter = null;
        mBrushListAdapter = null;
        mDetailTitleAdapter = null;
        mDetailViewPagerAdapter = null;
        mItemTouchView = null;
        mBrushItemDecoration = null;
        mGroupLayoutManager = null;
        mChildLayoutManager = null;

        if (mBinding != null) {
            // Detaches the pager's adapter before the binding is dropped.
            mBinding.detailLayout.pagerView.setAdapter(null);
            mBinding = null;
        }

        if (mBrushViewModel == null) {
            return;
        }
        // The view model is kept by the activity and outlives this popup, so its listeners into
        // these views are cleared here.
        mBrushViewModel.setPrimaryPreviewSizeListener(null);
        mBrushViewModel.setUsingPaperScaleListener(null);
        mBrushViewModel.setSecondaryPreviewSizeListener(null);
        mBrushViewModel.setDrawBoardModifyListener(null);
        mBrushViewModel.setDoubleBrushSnapshotListener(null);
        mBrushViewModel.getGeneralFragmentLiveData().setValue(null);
    }

    /**
     * Lets the brush list scroll again after a cancelled drag, except while
     * OobeUtils.getOobeCompleted returns true.
     */
    @Override
    public void onDragCancel() {
        if (!OobeUtils.getOobeCompleted()) {
            mChildLayoutManager.setScrollEnabled(true);
        }
    }

    /**
     * 拖动结束
     *
     * @param viewHolder 拖动目标笔
     * @param motionEvent 结束坐标
     */
    @Override
    public void onDragedFinish(RecyclerView.ViewHolder viewHolder, MotionEvent motionEvent) {
        // Applies a drop: fixes the drop index, tries the silent insert, otherwise moves the brush
        // to mEndPosition in the chosen library, puts it back in the shown list and resets the
        // drag state.
        if (viewHolder == null) {
            Logger.logError(TAG, "onDragedFinish params is null");
            return;
        }
        if (mFromBrush == null || mLibraryAdapter == null || mBrushList == null || mTotalList == null) {
            Logger.logError(TAG, "onDragedFinish variable is null");
            return;
        }

        // 拖动时间过短时放回原位置
        if (System.currentTimeMillis() - mStartTimeMillis <= BRUSH_ANIMATE_TIME) {
            mEndPosition = mFromPosition;
        }
        // Clamps the index to the list size, so a drop past the end appends: index 9 with 6
        // brushes becomes 6.
        mEndPosition = mEndPosition > mBrushList.size() ? mBrushList.size() : mEndPosition;

        // 静默添加
        if (insertToLibrarySilently(motionEvent)) {
            return;
        }

        List<String> idList = new ArrayList<>();
        idList.add(mFromBrush.getId());
        // Without an opened library, or with an invalid opened index, the brush stays in the
        // selected library; otherwise it goes to the library opened by hovering.
        if (!isOpenLibrary || !CollectionUtils.isListIndexValid(mTotalList, mSelectLibraryPosition)) {
            mBrushViewModel.updateBrushPosition(mEndPosition, mLibraryAdapter.getSelectedLibrary().getId(), idList);
        } else {
            mBrushViewModel.updateBrushPosition(mEndPosition, mTotalList.get(mSelectLibraryPosition).getId(), idList);
        }

        mBrushViewModel.postBrushList(mLibraryAdapter.getSelectedLibrary().getId());
        mLibraryAdapter.setPressedPosition(-1);
        // The wrapper is inserted into the adapter right away so the row shows before the
        // requested list arrives.
        mBrushListAdapter.addBrush(mEndPosition, mBrushWrapper);
        // When the brush at the drop index has the same name as the current brush, it is set as
        // current again.
        if (CollectionUtils.isListIndexValid(mBrushList, mEndPosition) && mBrushList.get(mEndPosition)
                                                                                     .getBrush()
                                                                                     .getName()
                                                                                     .equals(mBrushViewModel.getCurrentBrush()
                                                                                                            .getName())) {
            mBrushViewModel.setCurrentBrush(mBrushList.get(mEndPosition).getBrush());
        }
        if (mStayLibraryPosition != mFromLibraryPosition) {
            needChangeSelectBrush = true;
        }
        mBrushListAdapter.notifyItemRangeInserted(mEndPosition, 1);
        reset();
    }

    /**
     * Starts a drag: records the source brush, library and index, highlights the dragged view, and
     * removes the brush from the list until the drop.
     */
    @Override
    public void onDragedStart(RecyclerView.ViewHolder viewHolder, View view, int position) {
        if (viewHolder == null || view == null || !CollectionUtils.isListIndexValid(mBrushList, position)) {
            Logger.logError(TAG, "onDragedStart params is invalid");
            return;
        }
        if (mLibraryAdapter == null || CollectionUtils.isCollectionEmpty(mBrushList)) {
            Logger.logError(TAG, "onDragedStart variable is null");
            return;
        }

        // While OobeUtils.getOobeCompleted returns true, the touch view is switched to its Oobe
        // mode and no drag state is recorded.
        if (OobeUtils.getOobeCompleted()) {
            mItemTouchView.setIsOobe(true);
            return;
        }

        if (mBrushListAdapter != null && mBrushListAdapter.hasOpenedLayout()) {
            mBrushListAdapter.closeOpenedItem();
        }

        // 手指按住笔之后，禁止列表滚动
        mChildLayoutManager.setScrollEnabled(false);

        mFromBrush = mBrushList.get(position).getBrush();
        mFromBrushLibrary = mLibraryAdapter.getSelectedLibrary();
        mFromPosition = position;
        mEndPosition = position;
        mViewHolder = viewHolder;
        mSelectLibraryPosition = mLibraryAdapter.getSelectedPosition();
        mFromLibraryPosition = mSelectLibraryPosition;
        mStartTimeMillis = System.currentTimeMillis();
        // The stay position starts at the source library's index, so the source row does not count
        // as a new row at once.
        mStayLibraryPosition = mTotalList.indexOf(mLibraryAdapter.getSelectedLibrary());
        mBrushWrapper = mBrushList.get(position);

        // The dragged view uses the checked background when it is the current brush, compared by
        // name.
        if (mBrushViewModel.getCurrentBrush().getName().equals(mFromBrush.getName())) {
            // 如果是被选中的笔
            view.setBackgroundResource(R.drawable.shape_brush_dragged_bg_checked);
        } else {
            view.setBackgroundResource(R.drawable.brush_item_background_draged);
        }

        // 从列表中移除被拖动的笔
        mBrushListAdapter.removeBrush(position);
        mBrushListAdapter.notifyItemRangeRemoved(position, 1);
    }

    /**
     * Hands the dragged holder to the touch view and keeps the brush list from scrolling under it.
     */
    @Override
    public void onItemDraged(RecyclerView.ViewHolder viewHolder, int position) {
        mBinding.homeLayout.touchView.onItemDragged(viewHolder, position);
        mChildLayoutManager.setScrollEnabled(false);
    }

    /**
     * Sends each drag move to the library or brush handling, depending on which list the finger is
     * over.
     */
    @Override
    public void onMove(MotionEvent motionEvent, RecyclerView.ViewHolder viewHolder, boolean isDrag) {
        if (mItemTouchView == null) {
            mItemTouchView = mBinding.homeLayout.touchView;
        }
        // 前两个笔组中的笔不能拖动
        if (mLibraryAdapter != null && mTotalList != null && (mLibraryAdapter.getSelectedLibrary() == mTotalList.get(0)
                || mLibraryAdapter.getSelectedLibrary() == mTotalList.get(1))) {
            mItemTouchView.setCanDrag(false);
        } else {
            mItemTouchView.setCanDrag(true);
            if (isDrag && !mItemTouchView.isOobe()) {
                // In right-to-left layouts the library list is on the right, so positions right of
                // its left edge count as over it; in left-to-right, positions left of its right
                // edge do.
                if (LanguageUtils.isRtlLayout()) {
                    if (motionEvent.getX() > mBinding.homeLayout.attrList.getLeft()) {
                        // 在笔组列表中
                        scrollBrushOutSide(motionEvent);
                    } else {
                        // 在笔列表中
                        scrollBrushInside(motionEvent);
                    }
                } else {
                    if (motionEvent.getX() < mBinding.homeLayout.attrList.getRight()) {
                        // 在笔组列表中
                        scrollBrushOutSide(motionEvent);
                    } else {
                        // 在笔列表中
                        scrollBrushInside(motionEvent);
                    }
                }
            }
        }
    }

    @Override
    public void onShow() {
    }

    /**
     * Toggles the popup: a call while it is showing dismisses it; otherwise it is created when
     * needed, shown, and switchStatus sets its real size and position.
     */
    public void showBrushPopupWindow(View view, FunctionType functionType) {
        Logger.logInfoFormatted(TAG, "showBrushPopupWindow");
        if (view == null) {
            Logger.logError(TAG, "showBrushPopupWindow view is null");
            return;
        }
        if (mBrushPopupWindow != null && mBrushPopupWindow.isShowing()) {
            Logger.logInfoFormatted(TAG, "showBrushPopupWindow dismiss");
            mBrushPopupWindow.dismiss();
            mBrushPopupWindow = null;
            return;
        }
        if (mBrushPopupWindow == null) {
            initBrushPopupWindow(functionType);
        }
        mAnchorView = view;
        mBrushPopupWindow.showAtLocation(view, 0, 0, 0);

        switchStatus(WINDOW_STATUS_HOME);
        OobeVideoManager.getInstance().updateOobeVisible();
    }

    /**
     * After 50 ms, passes the display rotation and window state to the sketchpad for the changed
     * surface; after 200 ms, clears the placeholder background set in surfaceCreated.
     */
    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        if (mBinding != null) {
            mBinding.getRoot().postDelayed(() -> {
                if (getContext() instanceof Activity) {
                    // 获取当前屏幕的方向
                    int rotation = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation();
                    mBrushViewModel.updateSketchpadSurface(holder, rotation, mWindowStatus);
                }
            }, SURFACE_HOLDER_DELAY_TIME);

            mBinding.getRoot().postDelayed(() -> {
                if (mBinding != null) {
                    mBinding.detailLayout.brushSurface.setBackgroundResource(R.color.transparent);
                }
            }, SURFACE_LOAD_DELAY_TIME);
        }
    }

    /**
     * Covers the new surface with the board background colour and opens the sketchpad with the
     * current rotation and window state.
     */
    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        if (getContext() instanceof Activity) {
            mBinding.detailLayout.brushSurface.setBackgroundColor(getContext().getColor(R.color.brush_draw_board_bg));
            // 获取当前屏幕的方向
            int rotation = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation();
            mBrushViewModel.openSketchpadSurface(holder, rotation, mWindowStatus);
        }
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        mBrushViewModel.onSketchpadSurfaceDestroyed(holder);
    }

    /**
     * Gets the BrushViewModel from the context's ViewModelStore, so it is shared within that
     * activity and survives popup dismissals, and binds the library and brush observers to the
     * activity's lifecycle.
     */
    private void oberverLiveData() {
        if (getContext() instanceof ViewModelStoreOwner) {
            ViewModelProvider viewModelProvider = new ViewModelProvider((ViewModelStoreOwner) getContext());
            mBrushViewModel = viewModelProvider.get(BrushViewModel.class);
            mBrushViewModel.init();
        } else {
            Logger.logError(TAG, "initViewModel context not ViewModelStoreOwner");
            return;
        }

        if (!(getContext() instanceof LifecycleOwner)) {
            Logger.logError(TAG, "initViewModel context not LifecycleOwner!");
            return;
        }

        mBrushViewModel.getBrushLibrariesLiveData()
                       .observe((LifecycleOwner) getContext(), brushLibraries -> {
                           Logger.logInfoFormatted(TAG, "initViewModel library list: {0}", brushLibraries);
                           initBrushLibraryList(brushLibraries);
                       });

        mBrushViewModel.getBrushListLiveData()
                       .observe((LifecycleOwner) getContext(), brushes -> {
                           Logger.logInfoFormatted(TAG, "initViewModel brush list: {0}", brushes);
                           initBrushList(brushes);
                       });

        // registerForActivityResult must be called before the activity reaches STARTED, otherwise
        // it throws, so the import launcher is registered here in onCreate.
        if (!(getContext() instanceof ComponentActivity)) {
            Logger.logError(TAG, "initViewModel: Context is not ComponentActivity");
            return;
        }

        ComponentActivity activity = (ComponentActivity) getContext();
        mImportBrushResultLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleImportBrushResult(result));
    }

    private void resetBoardColorPosition() {
        mBoardColorPosition = 0;
    }

    /**
     * Shows the main/sub selector only for a double brush (a non-empty sub brush id). Full screen
     * uses the size selector and other states the colour selector; the tabs hold the main and the
     * sub brush names, with an empty name when no sub brush is found.
     */
    public void updateDoubleBrushSelector() {
        String subBrushId = mBrushViewModel.getCurrentBrush().getSubBrushId();
        BrushPopupDetailLayoutBinding detailBinding = mBinding.detailLayout;
        HiCreateSelector sizeDoubleSelector = detailBinding.sizeSelector;
        HiCreateSelector colorDoubleSelector = detailBinding.colorSelector;

        // 判断是否是双笔,如果不是默认不显示选择控件
        if (TextUtils.isEmpty(subBrushId)) {
            sizeDoubleSelector.setVisibility(View.GONE);
            colorDoubleSelector.setVisibility(View.GONE);
            return;
        }

        // 根据当前窗口状态更新selector的view
        List<String> tabs = CollectionUtils.createList();
        tabs.add(mBrushViewModel.getCurrentBrush().getName());
        Brush brush = mBrushViewModel.getSubBrush();
        String subBrushName = brush != null ? brush.getName() : "";
        tabs.add(subBrushName);
        sizeDoubleSelector.setVisibility(isFullScreenStatus() ? View.VISIBLE : View.GONE);
        colorDoubleSelector.setVisibility(!isFullScreenStatus() ? View.VISIBLE : View.GONE);
        if (isFullScreenStatus()) {
            sizeDoubleSelector.setStringTabData(tabs);
            // Choosing a tab switches the edit target and rebuilds the title tabs and pager for
            // it.
            sizeDoubleSelector.setOnTabSelectListener((position, isSelected) -> {
                mSelectorIndex = position;
                changeDoubleBrushStatus(position == 0);
                initTitlesAndAttrs(mWindowStatus);
            });

            // 延迟设置选中item
            sizeDoubleSelector.postDelayed(() -> {
                if (mBinding == null) {
                    Logger.logError(TAG, "updateDoubleBrushSelector, mBinding is null");
                    return;
                }
                sizeDoubleSelector.selectTab(mSelectorIndex, false);
            }, SURFACE_HOLDER_DELAY_TIME);
        } else {
            colorDoubleSelector.setStringTabData(tabs);
            colorDoubleSelector.setOnTabSelectListener((position, isSelected) -> {
                mSelectorIndex = position;
                changeDoubleBrushStatus(position == 0);
                initTitlesAndAttrs(mWindowStatus);
            });

            // 延迟设置选中item
            colorDoubleSelector.postDelayed(() -> {
                if (mBinding == null) {
                    Logger.logError(TAG, "updateDoubleBrushSelector, mBinding is null");
                    return;
                }
                colorDoubleSelector.selectTab(mSelectorIndex, false);
            }, SURFACE_HOLDER_DELAY_TIME);
        }
    }

    /**
     * Highlights the target library every time the library list comes to rest.
     */
    private void setScrollListener(int initialAttachPosition, int positionNeedAttention) {
        mBinding.homeLayout.attrList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setHighLightAndEnable(initialAttachPosition, positionNeedAttention);
                }
            }
        });
    }

    /**
     * Moves to a window state. The call is ignored and logged when the binding or a showing popup
     * is missing, so a state asked for before the popup is shown is lost.
     */
    private void switchStatus(int windowStatus, boolean isConfigurationChanged) {
        if (mBinding == null || mBrushPopupWindow == null || !mBrushPopupWindow.isShowing()) {
            Logger.logWarningFormatted(TAG,
                    "switchStatus windowStatus: {0}, mBinding is null: {1}, mBrushPopupWindow is null: {2}:",
                    windowStatus, mBinding == null, mBrushPopupWindow == null);
            return;
        }

        Logger.logInfoFormatted(TAG, "switchStatus() windowStatus: {0}, isConfigurationChanged: {1}", windowStatus,
                isConfigurationChanged);
        mWindowStatus = windowStatus;

        if (windowStatus != WINDOW_STATUS_HOME) {
            showDetailLayout(isConfigurationChanged, windowStatus);
        } else {
            // Going home resets the selector, removes the title decoration and clears the title
            // list's scroll listeners, including the shadow listener, so later editor openings do
            // not add more.
            mSelectorIndex = 0;
            RecyclerView styleList = mBinding.detailLayout.styleList;
            styleList.removeItemDecoration(mDetailTitleItemDecoration);
            mDetailTitleItemDecoration = null;
            styleList.clearOnScrollListeners();
            showHomeLayout(isConfigurationChanged);
        }

        if (getContext() != null) {
            mBinding.detailLayout.brushSurface.setBackgroundColor(getContext().getColor(R.color.brush_draw_board_bg));
        }
        // The sketchpad colour goes back to 0 in every state except full screen.
        if (!isFullScreenStatus()) {
            resetBoardColorPosition();
        }

        // The binding's mode is set on the next frame, after the layout changes above.
        mBinding.getRoot().post(() -> {
            if (mBinding == null) {
                Logger.logError(TAG, "switchStatus, mBinding is null");
                return;
            }
            mBinding.setMode(windowStatus);
        });
    }

    public int getWindowState() {
        return mWindowStatus;
    }

    /**
     * Pinned and both full-screen states count as detail states.
     */
    public boolean isDetailStatus() {
        return mWindowStatus != WINDOW_STATUS_HOME;
    }

    public boolean isFullLandStatus() {
        return mWindowStatus == WINDOW_STATUS_FULLSCREEN_HORIZONTAL;
    }

    public boolean isFullPortStatus() {
        return mWindowStatus == WINDOW_STATUS_FULLSCREEN_VERTICAL;
    }

    /**
     * Pinned is not a full-screen state.
     */
    public boolean isFullScreenStatus() {
        return mWindowStatus == WINDOW_STATUS_FULLSCREEN_HORIZONTAL || mWindowStatus == WINDOW_STATUS_FULLSCREEN_VERTICAL;
    }

    public boolean isHomeStatus() {
        return mWindowStatus == WINDOW_STATUS_HOME;
    }

    public boolean isPinStatus() {
        return mWindowStatus == WINDOW_STATUS_PINNED;
    }

    public boolean isBrushPopupWindowShowing() {
        return mBrushPopupWindow != null && mBrushPopupWindow.isShowing();
    }

    /**
     * One listener for the three sketchpad seek bars, chosen by view id; the velocity passed on is
     * the absolute horizontal speed from the bar's tracker, or 0 without one.
     */
    private final HiCreateSeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new HiCreateSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged2(HiCreateSeekBar seekBar, int progress, boolean fromUser) {
            VelocityTracker velocityTracker = seekBar.getVelocityTracker();
            int velocity = velocityTracker == null ? 0 : (int) Math.abs(velocityTracker.getXVelocity());
            if (seekBar.getId() == R.id.draw_board_seekbar) {
                mBrushViewModel.setPreviousSizeNotifySecondary(progress, velocity);
            } else if (seekBar.getId() == R.id.water_level_seekbar) {
                mBrushViewModel.setFluidWater(progress, velocity, fromUser, false);
            } else if (seekBar.getId() == R.id.ink_level_seekbar) {
                mBrushViewModel.setFluidInk(progress, velocity, fromUser, false);
            }
        }

        @Override
        public void onStartTrackingTouch(HiCreateSeekBar seekBar) {
            // Each touch start notifies the sketchpad with 0; for the draw board bar it also
            // notifies a draw board change while the double_brush tab is selected, and files a
            // report.
            mBrushViewModel.notifyUpdateSketchpad(0);

            if (seekBar.getId() == R.id.draw_board_seekbar) {
                if (mDetailTitleAdapter != null && TextUtils.equals(mDetailTitleAdapter.getSelectedBrushName(),
                        "double_brush")) {
                    mBrushViewModel.notifyDrawBoardModify(0);
                }
                // 上报
                HiCreateReportManager.getInstance()
                                     .reportFaultWithArgs(171, "{\"otype\":%d}", 2);
            }
        }
    };
}
