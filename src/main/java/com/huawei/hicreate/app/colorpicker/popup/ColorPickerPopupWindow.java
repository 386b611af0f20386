/*
 * Hosts the drawing app's color picker as a popup window with two layouts: a standard panel with
 * tabbed color-mode pages, swatches, hex input and color cards, and a compact mini panel that can
 * be dragged around the screen. The layouts and the paper-texture and bottom-selector sections
 * come from view stubs, and each is wired up in its inflate callback. All color controls write
 * into one shared `currentColor` entity, and the result goes out through `OnColorChangListener` in
 * three stages: edited while a gesture runs, replaced when it ends, and committed on dismiss or
 * after a screen pick. The view model supplies history colors, color cards and the selected card
 * or block id through LiveData that is observed while the window shows. For the toolbar type, a
 * touch interceptor turns a long drag on the standard header into the mini mode and then moves the
 * mini window inside a computed screen region.
 */
package com.huawei.hicreate.app.colorpicker.popup;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.graphics.Rect;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.ImmutableListUtils;
import com.huawei.hicreate.app.brush.adapter.OnItemPositionListener;
import com.huawei.hicreate.app.colorpicker.adapter.ColorBlockAdapter;
import com.huawei.hicreate.app.colorpicker.adapter.ColorCardAdapter;
import com.huawei.hicreate.app.colorpicker.adapter.ColorModeViewPagerAdapter;
import com.huawei.hicreate.app.colorpicker.callback.ColorBlockItemTouchHelperCallback;
import com.huawei.hicreate.app.colorpicker.data.ColorCardItem;
import com.huawei.hicreate.app.colorpicker.data.ColorEntity;
import com.huawei.hicreate.app.colorpicker.data.HsvConstants;
import com.huawei.hicreate.app.colorpicker.data.ShowColorPickerParamsExt.ColorPickerMode;
import com.huawei.hicreate.app.colorpicker.data.ShowColorPickerParamsExt.ColorPickerType;
import com.huawei.hicreate.app.colorpicker.data.viewmodel.ColorPickerViewModel;
import com.huawei.hicreate.app.colorpicker.view.ColorModeFragment;
import com.huawei.hicreate.app.colorpicker.view.FillColorDrawable;
import com.huawei.hicreate.app.colorpicker.view.Palette;
import com.huawei.hicreate.app.colorpicker.view.PaperTextureFragment;
import com.huawei.hicreate.app.colorpicker.view.StandardCardColorModeFragment;
import com.huawei.hicreate.app.colorpicker.view.widget.ColorBlockImageView;
import com.huawei.hicreate.app.colorpicker.view.widget.ColorHsvRgbSliderView;
import com.huawei.hicreate.app.common.view.manager.HiCreateLinearLayoutManager;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupManager;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.app.help.oobe.video.OobeVideoManager;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.adapter.itemdecoration.GridSpaceItemDecoration;
import com.huawei.hicreate.app.workedit.data.constants.ColorMode;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.app.workedit.functionmanager.UndoRedoManager;
import com.huawei.hicreate.app.workedit.utils.AdaptNotchUtils;
import com.huawei.hicreate.app.workedit.utils.RoundViewOutlineProvider;
import com.huawei.hicreate.app.workedit.view.widget.PreciseSeekBar;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.OobeUtils;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.hiwrite.GlobalColorPickHelper;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.common.utils.ui.resource.ResourceUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.ActivityWorkBinding;
import com.huawei.hicreate.databinding.ColorBottomSelectorBinding;
import com.huawei.hicreate.databinding.ColorCardOperationPopupBinding;
import com.huawei.hicreate.databinding.LayoutMiniPopupColorPickerBinding;
import com.huawei.hicreate.databinding.LayoutPaperTextureBinding;
import com.huawei.hicreate.databinding.LayoutPopupColorPickerBinding;
import com.huawei.hicreate.databinding.LayoutStandardColorPickerBinding;
import com.huawei.hicreate.nativelib.dataengine.ColorBlockModel;
import com.huawei.hicreate.nativelib.gestureengine.GestureEngine;
import com.huawei.hicreate.nativelib.paintengine.LayerInfo;
import com.huawei.hicreate.nativelib.paintengine.Works;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;
import com.huawei.hicreate.nativelib.product.ProductInfo;
import com.huawei.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.huawei.uikit.hwimageview.widget.HwImageView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Color picker main popup window
 */
public class ColorPickerPopupWindow extends HiCreatePopupWindow
    implements PopupWindow.OnDismissListener, HiCreatePopupWindow.OnShowListener, UndoRedoManager.IUndoRedoListener {
    /**
     * Read once when the class loads. It decides whether the background-layer picker shows the
     * paper texture section and uses its reduced layout heights.
     */
    public static final boolean paperSupported = ProductInfo.isSupportPapers();

    private static final String logTag = ColorPickerPopupWindow.class.getSimpleName();
    /**
     * Number of history slots always drawn in the standard panel. Missing history entries are
     * padded with placeholder views up to this count.
     */
    private static final int historyColorCount = ResourceUtils.getIntegerRes(AppGlobalContext.getApplication(),
        R.integer.history_color_count);
    private static final int colorCardWidth = DimenUtils.getDimenPixelSize(R.dimen.color_card_width);
    private static final int colorViewBorder = DimenUtils.getDimenPixelSize(R.dimen.color_view_border);
    private static final int foregroundColor = ColorUtils.getColorSafely(AppGlobalContext.getApplication(),
        R.color.colorForeground);
    private static final int colorCardMargin = DimenUtils.getDimenPixelSize(R.dimen.color_card_margin);
    private static final int minorColorRadius = DimenUtils.getDimenPixelSize(R.dimen.main_minor_color_radius);
    private static final int pickerWidth = DimenUtils.getDimenPixelSize(R.dimen.color_picker_width);
    private static final int miniPickerWidth = DimenUtils.getDimenPixelSize(R.dimen.mini_color_picker_width);
    private static final int dragHeaderHeight = DimenUtils.getDimenPixelSize(R.dimen.dimen_24dp);
    private static final int floatViewXOffset = DimenUtils.getDimenPixelSize(R.dimen.float_operation_view_x_offset);
    private static final int notchOffset = DimenUtils.getDimenPixelSize(R.dimen.dimen_24dp);
    private static final int defaultColor = ColorUtils.getColorSafely(AppGlobalContext.getApplication(),
        R.color.palette_default_color);
    /**
     * Drag distance in pixels, on either axis, that turns a standard-mode header drag into the
     * mini mode.
     */
    private static final float distanceToMini = DimenUtils.getDimenPixelSize(R.dimen.distance_to_mini);

    /**
     * The color every control edits and every listener callback receives. It is mutated in place
     * and never reassigned, so references held by adapters stay valid.
     */
    private final ColorEntity currentColor = new ColorEntity(defaultColor);
    /**
     * The other swatch's color. Tapping the inactive swatch swaps it with `currentColor`, and it
     * is passed as the second argument of `onColorReplaced`.
     */
    private final ColorEntity backupColor = new ColorEntity(defaultColor);
    /**
     * The x and y offsets from the last show call. `resetPopupPosition` reuses the x value.
     */
    private final int[] anchorLocation = new int[2];
    /**
     * Window x and y at the down event of a drag. Each move is applied relative to this point, not
     * incrementally.
     */
    private final int[] dragStartLocation = new int[2];
    /**
     * The allowed range of the mini window's top-left corner, in screen pixels, filled in by
     * `updateDragRegion`.
     */
    private final Rect dragRegion = new Rect();

    // Color picker type
    private ColorPickerType pickerType;

    // Color picker mode: standard mode, mini picker mode
    private ColorPickerMode pickerMode = ColorPickerMode.STANDARD;

    // Whether the secondary color swatch is the current one
    private boolean isSecondaryColor;

    // Whether the standard picker layout is inflated
    private boolean standardInitialized;

    // Standard color selection page layout
    private LayoutStandardColorPickerBinding standardBinding;

    // Whether the mini picker layout is inflated
    private boolean miniInitialized;

    // Simple color selection page layout
    private LayoutMiniPopupColorPickerBinding miniBinding;

    // Bottom selector layout
    private ColorBottomSelectorBinding bottomBinding;

    // Paper texture layout
    private LayoutPaperTextureBinding paperBinding;

    /**
     * Cached value of the no-move-animation private flag. Zero means the reflective lookup has not
     * run yet or failed.
     */
    private int moveAnimationFlag = 0;

    private ColorModeViewPagerAdapter modePagerAdapter;
    private ColorCardAdapter cardAdapter;
    private ColorBlockAdapter blockAdapter;
    private ColorBlockItemTouchHelperCallback touchHelperCallback;
    private HiCreatePopupWindow operationPopup;

    // Color picker view model
    private ColorPickerViewModel colorViewModel;

    private LayoutPopupColorPickerBinding popupBinding;

    // Global color picker
    private GlobalColorPickHelper screenColorPicker;
    private Works works;

    private WindowManager.LayoutParams decorLayoutParams;
    private View decorView;
    private WindowManager windowManager;
    private Configuration configuration;

    // Paper texture fragment
    private PaperTextureFragment paperFragment;

    /**
     * True when the current drag began in standard mode. The mini window then carries a
     * half-width-difference offset so it stays centered where the wider panel was.
     */
    private boolean dragSwitchable;

    private float downRawY;
    private float downRawX;
    /**
     * Set once a drag has moved the window or switched its mode. While true, later events skip the
     * header hit test, so the drag continues when the finger leaves the header.
     */
    private boolean isMoved;
    /**
     * True only between a down event inside the drag header and the matching up or cancel. Move
     * events outside this span are ignored.
     */
    private boolean inDragHeader;
    private HiCreateLinearLayoutManager cardLayoutManager;
    /**
     * The redo flag of the last undo/redo start. `onDismiss` reads it and then clears it.
     */
    private boolean undoRedoing = false;
    /**
     * When true, `onDismiss` does not commit the color. It is set before dismissing for a screen
     * pick and cleared when a pick arrives.
     */
    private boolean dismissedByUser;
    private View anchorView;

    // Index of the color mode tab
    private int cachedColorMode;
    /**
     * The history block that currently shows the selection foreground, so the next selection can
     * clear it.
     */
    private View selectedCardView;

    private RoundViewOutlineProvider outlineProvider;
    private OnColorChangListener colorChangeListener;
    private Context context;
    /**
     * Receives callbacks from the standard-mode pages and maps them onto the shared color, the hex
     * field, the screen picker and the card operation popup.
     */
    private final ColorModeFragment.StateListener stateListener = new ColorModeFragment.StateListener() {
        @Override
        public void onSliderReleased() {
            // Closes any card operation popup when a slider is let go.
            dismissOperationPopup();
        }

        @Override
        public void onBlockClicked() {
            startScreenPicker();
        }

        @Override
        public void onBlockBound(RecyclerView.ViewHolder holder, int position, ColorBlockAdapter adapter) {
            showCardPopup(holder, position, adapter);
        }

        @Override
        public void onColorChanged(@NonNull ColorEntity colorEntity) {
            // Locks the hex field while a page drives the color. Tapping swatches or history
            // blocks unlocks it again.
            setStandardPaletteEnabled(false);
            // Checked before the copy, because afterwards the two RGB values would always match.
            boolean isChanged = currentColor.getRgb() != colorEntity.getRgb();
            // The HSV parts are copied even when RGB is unchanged. For example, moving hue on a
            // gray with saturation 0 keeps the same RGB, so the entity keeps the new hue but no
            // swatch, hex or listener update happens.
            currentColor.setHue(colorEntity.getHue(), false)
                    .setSaturation(colorEntity.getSaturation(), false)
                    .setValue(colorEntity.getValue(), true);
            if (!isChanged) {
                return;
            }
            if (standardBinding != null) {
                updateStandardSwatch(colorEntity);
            }
            updateHexAndHistory(colorEntity.getRgb());
            notifyColorEdited(currentColor);
        }

        @Override
        public void onColorSelected(@NonNull ColorEntity colorEntity) {
            // Gesture end: the whole entity is copied and reported as a replacement against
            // `backupColor`.
            ColorEntity.copy(colorEntity, currentColor);
            notifyColorReplaced(currentColor);
            // The reported type is the standard tab index plus one, so the first tab reports 1.
            HiCreateReportManager.getInstance().reportFaultWithArgs(110,
                "{\"type\":%d,\"rgb\":%s,\"hue\":%.2f,\"saturation\":%.2f,\"value\":%.2f}",
                    standardBinding.slColor.getCurrentTabPosition() + 1, ColorUtils.formatColorHex(colorEntity.getRgb()),
                colorEntity.getHue(), colorEntity.getSaturation(), colorEntity.getValue());
        }

        @Override
        public void onHueChanging(boolean changing) {
            // Focus follows the gesture. `PopupWindow` only applies a focusable change to a
            // showing window after `update()` is called.
            setFocusable(changing);
            update();
        }

        @Override
        public void onTouchingChanged(boolean touched) {
            setFocusable(touched);
            update();
        }

        @Override
        public void onModeAttached(ColorModeFragment fragment) {
            // Only the fragment on the current page resizes the pager. Pages attached in the
            // background are ignored.
            modePagerAdapter.getFragment(standardBinding.colorModePage.getCurrentItem())
                .ifPresent(primary -> {
                    if (fragment == primary) {
                        remeasureCardView(primary.getView());
                    }
                });
        }

        @Override
        public void onHexInput(String hex) {
            setHexColor(hex);
            if (standardBinding != null) {
                // Writes the hex text back from `currentColor`, so the field shows the value
                // actually applied.
                standardBinding.hexEditText.setColorHexText(currentColor.getRgb());
            }
        }
    };

    /**
     * Kept as fields so `dismiss` can remove exactly these observer instances.
     */
    private final Observer<ColorEntity[]> historyObserver = this::updateHistoryColors;
    private final Observer<ColorEntity> selectedColorObserver = this::updateMiniHistory;
    private final Observer<String> cardIdObserver = this::initColorCardView;
    /**
     * Last bottom navigation position, or -1 before any selection. `onShow` reapplies it when it
     * is set.
     */
    private int bottomNavIndex = -1;

    /**
     * @param context context.
     * @param type color picker type,
     */
    public ColorPickerPopupWindow(@NonNull Context context, ColorPickerType type) {
        super();

        this.context = context;
        // A copy of the configuration, kept as the baseline for `diff` in
        // `onConfigurationChanged`.
        this.configuration = new Configuration(context.getResources().getConfiguration());
        this.pickerType = type;
        // Runs first because `cachedColorMode` and the color space lookups depend on the view
        // model.
        initViewModel();
        this.popupBinding = LayoutPopupColorPickerBinding.inflate(LayoutInflater.from(context), null, false);
        // Besides the outline, this registers every stub's inflate listener. It must run before
        // any stub is made visible, or the bindings stay null.
        initPaperOutline();
        // Set the popup content
        setContentView(popupBinding.getRoot());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Installs the touch interceptor that matches the picker type. `pickerType` must already
        // be set.
        initTouchInterceptor();
        if (this.context instanceof WorkActivity) {
            WorkViewModel workViewModel = new ViewModelProvider((WorkActivity) this.context)
                    .get(WorkViewModel.class);
            // If the works data is not loaded yet, `works` stays null. Background-blend touches
            // and the begin/end color-change calls are then skipped.
            if (workViewModel.getWorksData().getValue() == null) {
                Logger.logError(logTag, "works is null");
                return;
            }
            works = workViewModel.getWorksData().getValue();
        }
    }

    private void onPaperTextureInflated(ViewStub viewStub, View inflated) {
        paperBinding = LayoutPaperTextureBinding.bind(inflated);
        // The paper texture fragment is declared in the stub's layout, so it is looked up by
        // container id after inflation instead of being created here.
        Fragment fragment = ((FragmentActivity) context).getSupportFragmentManager()
            .findFragmentById(paperBinding.fragmentContainer.getId());
        if (fragment instanceof PaperTextureFragment) {
            Logger.logInfoFormatted(logTag, "init PaperTextureFragment");
            paperFragment = ((PaperTextureFragment) fragment);
        }
    }

    /**
     * Preset color block, add a view to the primary color picker
     *
     * @param index Index
     * @param color ColorEntity
     */
    private void addHistoryView(int index, ColorEntity color) {
        HwImageView child;
        // `Color.BLACK` is 0xFF000000 (-16777216 signed) and `Color.WHITE` is 0xFFFFFFFF (-1), so
        // this range holds exactly the fully opaque colors. A value such as 0, with zero alpha,
        // falls to the placeholder image branch.
        if (color.getRgb() >= Color.BLACK && color.getRgb() <= Color.WHITE) {
            child = new ColorBlockImageView(context);
            FillColorDrawable fillColorDrawable = new FillColorDrawable(getColorSpace(), color.getRgb());
            fillColorDrawable.setCornerRadius(DimenUtils.getDimenPixelSize(R.dimen.color_card_radius))
                .setBorderEnabled(true)
                .setBorderWidth(colorViewBorder)
                .setBorderColor(foregroundColor);
            child.setImageDrawable(fillColorDrawable);
            // Only real colors are clickable. Placeholder slots have no listener.
            child.setOnClickListener(view -> onCardBlockClick(color, view));
        } else {
            child = new HwImageView(context);
            child.setImageResource(R.drawable.round_corner_recent_color_default);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(colorCardWidth, colorCardWidth);
        // Margin goes only between blocks, so the first block sits flush with the row start.
        if (index > 0) {
            layoutParams.setMarginStart(colorCardMargin);
        }
        child.setLayoutParams(layoutParams);
        standardBinding.llHisFirst.addView(child);
    }

    /**
     * Repaints whichever swatch is active. Its drawable is recolored in place, so corner, border
     * and color space settings stay as they are.
     */
    private void updateStandardSwatch(ColorEntity colorEntity) {
        if (standardBinding == null) {
            Logger.logError(logTag, "mStandardBinding is null");
            return;
        }

        if (isSecondaryColor) {
            if (standardBinding.imageSecondColor.getDrawable() instanceof FillColorDrawable) {
                ((FillColorDrawable) standardBinding.imageSecondColor.getDrawable())
                    .setFillColor(colorEntity.getRgb());
            }
        } else {
            if (standardBinding.imageMainColor.getDrawable() instanceof FillColorDrawable) {
                ((FillColorDrawable) standardBinding.imageMainColor.getDrawable())
                    .setFillColor(colorEntity.getRgb());
            }
        }
    }

    /**
     * Computes the range of the mini window's top-left corner. It sits below the right function
     * bar and beside the vertical tool column, on the side chosen from the right-page setting and
     * the layout direction.
     */
    private void updateDragRegion(boolean rightPage) {
        Optional<ActivityWorkBinding> mBindingOptional = getWorkBinding();
        if (mBindingOptional.isPresent()) {
            ActivityWorkBinding binding = mBindingOptional.get();
            int screenWidth = ScreenUtils.getRealScreenWidth();
            int screenHeight = ScreenUtils.getRealScreenHeight();
            // The lowest y still keeps the whole mini panel on screen above the bottom offset. It
            // reads the mini root's current height, so the mini layout must already be measured.
            int bottom = screenHeight - floatViewXOffset - miniBinding.getRoot().getHeight();
            // Right-page in left-to-right layout, or left-page in right-to-left layout, both place
            // the window left of the tool column.
            boolean isLeft = (rightPage && !LanguageUtils.isRtlLayout()) || (!rightPage && LanguageUtils.isRtlLayout());
            int left;
            int right;
            if (isLeft) {
                left = floatViewXOffset;
                // The window width is subtracted because the region bounds the left edge. For
                // example, with the column at x=1500, offset 24 and mini width 300, the window's
                // left edge may go up to 1176.
                right = binding.verticalLeftLayout.getLeft() - floatViewXOffset - getWidthForMode(false);
            } else {
                left = binding.verticalLeftLayout.getRight() + floatViewXOffset;
                right = (screenWidth - floatViewXOffset) - getWidthForMode(false);
            }
            // On side-bar boards the notch offset replaces the plain offset: at the bottom in
            // landscape, or at the outer screen edge in portrait.
            if (AdaptNotchUtils.getInstance().isSideBarBoard()) {
                boolean isLandScape =
                    (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
                if (isLandScape) {
                    bottom = screenHeight - notchOffset - miniBinding.getRoot().getHeight();
                } else if (isLeft) {
                    left = notchOffset;
                    right = binding.verticalLeftLayout.getLeft() - floatViewXOffset - getWidthForMode(false);
                } else {
                    left = binding.verticalLeftLayout.getRight() + floatViewXOffset;
                    right = (screenWidth - notchOffset) - getWidthForMode(false);
                }
            }
            int top = binding.functionRightLayout.getBottom() + floatViewXOffset;
            dragRegion.set(left, top, right, bottom);
            Logger.logInfoFormatted(logTag, "MiniPickerDragRegion {0}", dragRegion.toString());
        }
    }

    /**
     * Toolbar-type interceptor that drives header drags. It always returns false, so every event
     * still reaches the popup's normal touch handling.
     */
    private boolean onTouchIntercept(View view, MotionEvent event) {
        // Any touch on the window restores the mini header's focused look. `clearDragFocus` dims
        // it again.
        setDragHeaderFocus(true);
        // A new drag must start on the header. Once the window has moved, events are handled
        // wherever the finger is.
        if (!isMoved && !isInDragRegion(event)) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.logInfoFormatted(logTag, "action down");
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Reads the live window params, so the drag starts from where the window really
                // is.
                decorLayoutParams = getDecorLayoutParams();
                dragStartLocation[0] = decorLayoutParams.x;
                dragStartLocation[1] = decorLayoutParams.y;
                inDragHeader = true;
                // Records whether the drag started in standard mode, which later decides the
                // centering offset in `dragMiniWindow`.
                dragSwitchable = pickerMode == ColorPickerMode.STANDARD;
                break;
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                Logger.logInfoFormatted(logTag, "action up or cancel or outside");
                inDragHeader = false;
                isMoved = false;
                downRawX = 0;
                downRawY = 0;
                break;
            default:
                Logger.logInfoFormatted(logTag, "It isn't handle action {0}", event.getAction());
                break;
        }
        return false;
    }

    /**
     * Observer for the view model's selected color. It feeds both comparison circles in the mini
     * layout, and does nothing until that layout is inflated.
     */
    private void updateMiniHistory(ColorEntity colorEntity) {
        if (miniBinding != null) {
            miniBinding.contrastCircle.setHistory(colorEntity.getRgb());
            miniBinding.ringContrastCircle.setHistory(colorEntity.getRgb());
        }

    }

    private void setDragHeaderFocus(boolean enable) {
        // Only the toolbar mini panel has the drag header bubble.
        if (pickerType != ColorPickerType.TOOLBAR || pickerMode != ColorPickerMode.MINI) {
            return;
        }
        if (enable) {
            miniBinding.dragHeader.bubbleLayout.setBackgroundResource(R.drawable.reference_drag_bg);
            miniBinding.dragHeader.deleteText.setAlpha(1.0f);
            miniBinding.dragHeader.replaceText.setAlpha(1.0f);
        } else {
            miniBinding.dragHeader.bubbleLayout.setBackgroundResource(R.drawable.reference_drag_no_focus_bg);
            miniBinding.dragHeader.deleteText.setAlpha(0.4f);
            miniBinding.dragHeader.replaceText.setAlpha(0.4f);
        }
    }

    /**
     * Background-layer interceptor: the works uses the downsized blend while a finger is on the
     * popup, and goes back to canvas blending on up, cancel or outside. It returns false so
     * touches continue to the views.
     */
    private boolean onBackgroundTouch(View view, MotionEvent event) {
        if (works == null) {
            Logger.logError(logTag, "initTouchInterceptorTypeBg: works null");
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                works.setBlendType(WorksConstant.BlendType.BLEND_TYPE_DOWNSIZE);
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                works.setBlendType(WorksConstant.BlendType.BLEND_TYPE_CANVAS);
                break;
            default:
                Logger.logInfoFormatted(logTag, "not handle action {0}", event.getAction());
                break;
        }
        return false;
    }

    /**
     * Called with hex text for the selected block. It rewrites that block inside the selected
     * custom card and refreshes its grid cell. Preset cards and the case where no block in the
     * current adapter matches are left unchanged.
     */
    private void updateSelectedBlockFromHex(String hex) {
        // The group-name LiveData holds the selected card id. The plain `getGroupName` holds the
        // id of the selected block within it.
        final String colorBlockGroupId = colorViewModel.getGroupNameLiveData().getValue();
        ColorCardItem colorCardItem = colorViewModel.getColorCardItemById(colorBlockGroupId);
        if (colorCardItem == null || colorCardItem.isPreset()) {
            return;
        }
        List<ColorBlockModel> blockList = blockAdapter.getModels();
        int parentIndex = colorViewModel.indexOfColorCard(colorBlockGroupId);
        int childIndex = -1;
        // Linear search of the adapter's models for the selected block id. Without a match,
        // `childIndex` stays -1 and nothing is changed.
        for (int i = 0; i < blockList.size(); ++i) {
            ColorBlockModel colorBlockModel = blockList.get(i);
            if (TextUtils.equals(colorBlockModel.getId(), colorViewModel.getGroupName())) {
                childIndex = i;
                break;
            }
        }

        if (childIndex == -1) {
            return;
        }

        final ColorBlockModel colorBlock = colorViewModel.createColorBlockFromHex(hex);
        Logger.logInfoFormatted(logTag, "updateSelectColorBlockFromHex， groupIndex:{0}, childIndex:{1}, color:{2}",
            parentIndex, childIndex, hex);
        // A final copy so the lambda can capture the index.
        final int childIndexConst = childIndex;
        colorViewModel.replaceColorCard(parentIndex, childIndex, colorBlock, ignore -> {
            notifyBlockChanged(childIndexConst, ignore);
        });
    }

    private void setStandardPaletteEnabled(boolean editable) {
        if (standardBinding != null) {
            standardBinding.hexEditText.setEditable(editable);
        }
    }

    private void notifyBlockChanged(int childIndexConst, Boolean ignore) {
        blockAdapter.notifyItemChanged(childIndexConst);
    }

    /**
     * Wires the standard layout in dependency order. Tabs and the pager exist before
     * `initStandardSwatches`, which pushes the current color into the active page and hex field.
     */
    private void onStandardInflated(ViewStub viewStub, View inflated) {
        standardBinding = LayoutStandardColorPickerBinding.bind(inflated);
        updateStandardButtons();
        initStandardTabs();
        initPagerAdapter();
        initScreenPicker();
        standardBinding.hexEditText.setListener(new ColorPickerPopupWindowHexListener(this));
        initStandardSwatches();
        this.standardInitialized = true;
    }

    /**
     * Keeps one selection highlight: the previous view's foreground is cleared before the new one
     * is set.
     */
    private void selectCardForeground(View v) {
        if (selectedCardView != null) {
            selectedCardView.setForeground(null);
        }
        v.setForeground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.color_card_bg,
            context.getTheme()));
        selectedCardView = v;
    }

    private void deleteColorBlock(int groupPos, int pos, ColorBlockAdapter adapter) {
        Logger.logInfoFormatted(logTag, "delete color card, group position:{0}, position:{1}", groupPos, pos);
        // Deletion goes through the view model. The callback's flag decides whether the UI is
        // refreshed.
        colorViewModel.deleteColorCard(groupPos, pos,
            (ignore)-> deleteColorBlockCallback(groupPos, pos, adapter, ignore));
    }

    /**
     * Sets up the mini layout. `initMiniTab` runs after the palettes, seek bar and slider exist,
     * because it pushes the current color into all of them.
     */
    private void onMiniInflated(ViewStub viewStub, View inflated) {
        miniBinding = LayoutMiniPopupColorPickerBinding.bind(inflated);
        initMiniToolbar();
        initCardList();
        initSvPalette();
        initHueSeekBar();
        initValuePalette();
        initMiniTab();
        initColorRgbSlider();
        miniInitialized = true;

        // The selected-color LiveData may already hold a value from before inflation, when the
        // observer found no layout, so the circles are seeded here.
        if (colorViewModel.getColorEntityLiveData().getValue() != null) {
            miniBinding.contrastCircle.setHistory(colorViewModel.getColorEntityLiveData().getValue().getRgb());
            miniBinding.ringContrastCircle.setHistory(colorViewModel.getColorEntityLiveData().getValue().getRgb());
        }
    }

    // Fits the pager height to the measured height of the current page
    private void remeasureCardView(View view) {
        // Exact current width with unspecified height yields the page's natural content height.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams lp = standardBinding.colorModePage.getLayoutParams();
        // Layout params are only replaced when the height really changes, which avoids an extra
        // layout pass on every call.
        if (lp.height != view.getMeasuredHeight()) {
            lp.height = view.getMeasuredHeight();
            standardBinding.colorModePage.setLayoutParams(lp);
        }
    }

    private void dismissOperationPopup() {
        if (operationPopup != null && operationPopup.isShowing()) {
            operationPopup.dismiss();
        }
    }

    private static void onFragmentPaused(ColorModeFragment fragment) {
        if (fragment instanceof StandardCardColorModeFragment) {
            ((StandardCardColorModeFragment) fragment).resetCardAdapter();
        }
    }

    /**
     * Stage one of the listener protocol: sent repeatedly while a gesture is still running.
     */
    private void notifyColorEdited(ColorEntity color) {
        if (colorChangeListener != null) {
            colorChangeListener.onColorEdited(color);
        }
    }

    /**
     * Refreshes the card page fragment and the mini card list from the view model's current list.
     * `cardAdapter` is null until the mini layout is inflated.
     */
    private void refreshCardList() {
        this.resetCardFragments();
        if (this.cardAdapter == null) {
            return;
        }
        this.cardAdapter.setItems(this.colorViewModel.getColorCardList());
        this.cardAdapter.notifyDataSetChanged();
    }

    /**
     * Final stage: sent on a dismiss that was not started by the screen picker, and after a screen
     * pick.
     */
    private void notifyColorCommitted(ColorEntity color) {
        if (colorChangeListener != null) {
            colorChangeListener.onColorCommitted(color);
        }
    }

    /**
     * Gesture-end stage: passes the new color together with `backupColor`.
     */
    private void notifyColorReplaced(ColorEntity color) {
        if (colorChangeListener != null) {
            colorChangeListener.onColorReplaced(color, backupColor);
        }
    }

    private static void onFragmentResumed(ColorModeFragment fragment) {
        if (fragment instanceof StandardCardColorModeFragment) {
            ((StandardCardColorModeFragment) fragment).updateCardList();
        }
    }

    /**
     * Finds the popup window's root view and returns its window params. The view is cached in
     * `decorView` until dismiss. If none is attached, a fresh params object is returned, and
     * changes to it do not affect any window.
     */
    private WindowManager.LayoutParams getDecorLayoutParams() {
        if (decorView == null && getContentView() != null) {
            decorView = getContentView().getRootView();
        }
        if (decorView != null) {
            ViewGroup.LayoutParams lp = decorView.getLayoutParams();
            if (lp instanceof WindowManager.LayoutParams) {
                return (WindowManager.LayoutParams) lp;
            }
        }
        Logger.logWarning(logTag, "getLayoutParams:DecorView is null or LayoutParams is not right type");
        return new WindowManager.LayoutParams();
    }

    /**
     * The view model callback passes true on success. Only then is the cell redrawn.
     */
    private static void refreshBlockItem(ColorBlockAdapter adapter, int index, Boolean ignore) {
        if (ignore) {
            adapter.notifyItemChanged(index);
        }
    }

    private static void setFragmentColorHex(int hexColor, ColorModeFragment fragment) {
        if (fragment instanceof StandardCardColorModeFragment) {
            ((StandardCardColorModeFragment) fragment).showColorHex(hexColor);
        }
    }

    /**
     * With `animate` set, the pager height is also refitted, because the page content may have a
     * different size.
     */
    private void applyColorToFragment(ColorEntity colorEntity, boolean animate, ColorModeFragment fragment) {
        fragment.setColor(colorEntity);
        if (animate) {
            remeasureCardView(fragment.getView());
        }
    }

    private void onDeleteClick(int groupPos, int pos, ColorBlockAdapter adapter, View v) {
        operationPopup.dismiss();
        deleteColorBlock(groupPos, pos, adapter);
    }

    /**
     * Present only when the host is a `WorkActivity` with a binding, which the drag region needs
     * for its edge views.
     */
    private Optional<ActivityWorkBinding> getWorkBinding() {
        return context instanceof WorkActivity ? Optional.ofNullable(((WorkActivity) context).getBinding())
            : Optional.empty();
    }

    private void onReplaceClick(int groupPos, int pos, ColorBlockAdapter adapter, View v) {
        operationPopup.dismiss();
        replaceColorBlock(groupPos, pos, adapter);
    }

    /**
     * Falls back to sRGB when no view model could be created, for example when the context is not
     * a ViewModelStoreOwner.
     */
    private ColorSpace.Named getColorSpace() {
        return colorViewModel == null ? ColorSpace.Named.SRGB : colorViewModel.getWorksColorSpace();
    }

    /**
     * Keeps the mini window at the same relative spot after the region changes, such as on
     * rotation or a page-side change. The old offset inside `srcRect` becomes a fraction and is
     * applied to the new region. For example, x=300 in a source region starting at 100 with width
     * 400 is 0.5, which maps to 50 + 300 = 350 in a region starting at 50 with width 600.
     */
    private void updateDragPosition(boolean rightPage, Rect srcRect, int x, int y) {
        updateDragRegion(rightPage);
        if (srcRect.isEmpty() || dragRegion.isEmpty()) {
            Logger.logError(logTag, "DragRect is empty");
            return;
        }
        float percentageX = ((float) (x - srcRect.left)) / srcRect.width();
        float percentageY = ((float) (y - srcRect.top)) / srcRect.height();
        update(dragRegion.left + Math.round(percentageX * dragRegion.width()),
            dragRegion.top + Math.round(percentageY * dragRegion.height()),
            getWidthForMode(false),
            getHeight());
    }

    /**
     * Starts an on-screen color pick from the standard panel's pick button. The popup is dismissed
     * as user-initiated, so no commit fires, and gestures are paused while the pick starts.
     */
    private void startScreenPicker() {
        setStandardPaletteEnabled(true);
        final int[] xy = new int[2];
        // The button's screen position is captured before the dismiss, while it is still laid out.
        standardBinding.globalColorPick.getLocationOnScreen(xy);
        setDismissedByUser(true);
        // Delays scale with the system window animation scale. For example, a scale of 0.5 turns
        // 300 ms into 150 ms, and a scale of 0 starts the pick at once.
        float animationScale = Settings.Global.getFloat(context.getContentResolver(),
            Settings.Global.WINDOW_ANIMATION_SCALE, 1.0f);
        // Uses 300 ms once onboarding is complete and 150 ms before that.
        int delay = OobeUtils.getOobeCompleted() ? 300 : 150;
        GestureEngine.getInstance().setEnable(false);
        ThreadUtils.runOnMainThreadDelay(()->pickScreenColor(xy), Math.round(delay * animationScale));
        // The gesture engine is turned back on after 500 ms, also scaled by the animation factor.
        ThreadUtils.runOnMainThreadDelay(ColorPickerPopupWindow::enableGestureEngine,
            Math.round(500.0f * animationScale));

        HiCreateReportManager.getInstance().reportFaultWithArgs(113, "{\"type\":%d}", 0);
    }

    /**
     * Observer for the selected card id. It rebuilds the standard panel's block grid for that card
     * and scrolls the mini list. It does nothing until the standard layout exists, and a stale id
     * is ignored.
     */
    private void initColorCardView(String groupId) {
        if (standardBinding == null) {
            Logger.logError(logTag, "mStandardBinding is null");
            return;
        }
        ColorCardItem colorCardItem = colorViewModel.getColorCardItemById(groupId);
        if (colorCardItem == null) {
            Logger.logError(logTag, "initColorCardView colorCardItem is null");
            return;
        }
        scrollToCard(colorCardItem);

        standardBinding.colorCardTitle.setText(colorCardItem.getColorCardName());
        // A new block adapter is created for each card change. It gets the current position so its
        // callbacks know which group they belong to.
        blockAdapter = new ColorBlockAdapter(colorCardItem.getColorBlocksList(), this.context,
            colorViewModel, false);
        initBlockListener();
        int groupIndex = colorViewModel.indexOfColorCard(groupId);
        blockAdapter.setPosition(groupIndex);

        int rowCount =
                ResourceUtils.getIntegerRes(AppGlobalContext.getApplication(), R.integer.color_card_row_count);
        GridLayoutManager layoutManager = new GridLayoutManager(this.context, rowCount, RecyclerView.VERTICAL, false);
        standardBinding.gridColorCard.setLayoutManager(layoutManager);

        int dividerSpace = DimenUtils.getDimenPixelSize(R.dimen.color_card_margin);
        // The spacing decoration is added once only. Adding it again on each card change would
        // stack the spacing.
        if (standardBinding.gridColorCard.getItemDecorationCount() == 0) {
            standardBinding.gridColorCard.addItemDecoration(
                new GridSpaceItemDecoration(rowCount, dividerSpace, dividerSpace));
        }

        standardBinding.gridColorCard.setAdapter(blockAdapter);
        // The touch helper is created once and stays attached to the same grid. Only its move
        // permission follows the card: preset cards cannot be reordered.
        initTouchHelper();
        touchHelperCallback.setMoveEnabled(!colorCardItem.isPreset());
        // Closes the operation popup once an item has been dragged past the adapter's threshold.
        standardBinding.gridColorCard.setMoveDistanceConsumer(this::dismissIfOverflow);
    }

    private void refreshSliderViews() {
        miniBinding.palette.setHsv(currentColor.getHsv());
        // The hue seek bar works in tenths of a degree. For example, hue 123.4 gives progress
        // 1234.
        miniBinding.seekbarHue.setProgress(Math.round(currentColor.getHue() * 10.0f));
        miniBinding.ringPalette.setHsv(currentColor.getHsv());
        miniBinding.gradientModeLayout.setCurrentColor(currentColor);
    }

    /**
     * On devices without screen color picking, the button is made invisible, so the layout keeps
     * its space, and `screenColorPicker` stays null.
     */
    private void initScreenPicker() {
        if (!ColorUtils.isColorPickerSupported()) {
            standardBinding.globalColorPick.setVisibility(View.INVISIBLE);
            Logger.logInfoFormatted(logTag, "hw_support_color_picker is false!");
            return;
        }

        this.screenColorPicker = new GlobalColorPickHelper(context);
        this.initScreenPickerListener();
        standardBinding.globalColorPick.setOnClickListener(this::onPickerClick);
    }

    /**
     * Called on every show. It observes history, the selected color and the selected card against
     * the activity lifecycle, asks the view model to post the history array, and then clears the
     * selected block id.
     */
    private void observeViewModel() {
        if (!(context instanceof LifecycleOwner)) {
            Logger.logError(logTag, "context not LifecycleOwner");
            return;
        }
        if (colorViewModel != null) {
            colorViewModel.getColorEntityArrayLiveData().observe((LifecycleOwner) context, historyObserver);
            colorViewModel.getColorEntityLiveData().observe((LifecycleOwner) context, selectedColorObserver);
            colorViewModel.postColorEntityArray();
            colorViewModel.getGroupNameLiveData().observe((LifecycleOwner) context, cardIdObserver);
            // If no card is selected yet, the view model is asked to fill in the selection, so
            // `initColorCardView` receives a card id.
            if (colorViewModel.getGroupNameLiveData().getValue() == null) {
                colorViewModel.updateGroupNameLiveData();
            }
            colorViewModel.setGroupName("empty_color_block");
        }
    }

    /**
     * Rebuilds the history row from scratch on each update. It always adds exactly
     * `historyColorCount` views and pads with empty entries when there are fewer colors.
     */
    private void updateHistoryColors(ColorEntity[] colors) {
        if (standardBinding == null) {
            Logger.logError(logTag, "initHisColorView() mStandardBinding is null");
            return;
        }
        // clear history views
        standardBinding.llHisFirst.removeAllViews();

        for (int index = 0; index < historyColorCount; index++) {
            if (index < colors.length) {
                ColorEntity colorEntity = colors[index];
                String colorSpaceName = colorEntity.getColorSpace();
                ColorSpace.Named colorSpace = ColorUtils.getColorSpaceByName(colorSpaceName);
                // A color stored in another color space is converted to the works color space
                // before drawing. Entries with no space name are drawn as stored.
                if (colorSpaceName != null && colorSpace != getColorSpace()) {
                    int rgb = colorViewModel.transformColorSpace(colorSpace, getColorSpace(), colorEntity.getRgb());
                    addHistoryView(index, new ColorEntity(rgb));
                } else {
                    addHistoryView(index, colorEntity);
                }
            } else {
                addHistoryView(index, new ColorEntity(0));
            }
        }
    }

    /**
     * Position 0 shows the standard picker and any other position shows the paper texture. For the
     * background layer, it also ends one works change session and begins the other.
     */
    private void updateBottomNavState(int pos) {
        if (pos == 0) {
            popupBinding.standardPicker.setVisibility(View.VISIBLE);
            popupBinding.paperTexture.setVisibility(View.GONE);
        } else {
            popupBinding.standardPicker.setVisibility(View.GONE);
            popupBinding.paperTexture.setVisibility(View.VISIBLE);
        }

        if (works != null && pickerType == ColorPickerType.BACKGROUND_LAYER) {
            if (pos == 0) {
                works.endOpacityChange();
                works.beginBgcolorChange();
            } else {
                works.endBgcolorChange();
                LayerInfo activeLayer = works.getActiveLayer();
                if (activeLayer == null) {
                    Logger.logError(logTag, "beginOpacityChange activeLayer is null");
                    return;
                }
                works.beginOpacityChange(activeLayer.getId());
            }
        } else {
            Logger.logError(logTag, "works null or not background");
        }
    }

    private void initHueSeekBar() {
        FillColorDrawable fillColorDrawable = new FillColorDrawable(getColorSpace(), HsvConstants.buildHueColors());
        fillColorDrawable.setCornerRadius(
            DimenUtils.getDimenPixelSize(R.dimen.color_seekbar_corners_radius));
        miniBinding.seekbarHue.setSeekBarDrawable(fillColorDrawable);
        // 3600 steps give 0.1-degree hue precision over the 0–360 degree range.
        miniBinding.seekbarHue.setMax(3600);
        miniBinding.seekbarHue.setOnProgressChangeListener(new PreciseSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(PreciseSeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(PreciseSeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic progress changes, such as those from `refreshSliderViews`, are
                // ignored, so they never notify listeners.
                if (fromUser) {
                    float hue = progress / 10.0f;
                    currentColor.setHue(hue, true);
                    notifyColorEdited(currentColor);
                    miniBinding.palette.setHue(hue);
                }
            }

            @Override
            public void onStopTrackingTouch(PreciseSeekBar seekBar) {
                // Releasing the seek bar ends the edit and reports the hue as a replacement.
                notifyColorReplaced(currentColor);
                HiCreateReportManager.getInstance().reportFaultWithArgs(110,
                    "{\"type\":%d,\"rgb\":%s,\"hue\":%.2f,\"saturation\":%.2f,\"value\":%.2f}", 1,
                    ColorUtils.formatColorHex(currentColor.getRgb()),
                    currentColor.getHue(), currentColor.getSaturation(), currentColor.getValue());
            }
        });
    }

    /**
     * Saturation/value square of the mini panel. Changes during a drag are reported as edits, and
     * the final values as a replacement.
     */
    private void initSvPalette() {
        miniBinding.palette.setColorSpace(getColorSpace());
        miniBinding.palette.setListener(new Palette.PickColorListener() {
            @Override
            public void onColorChanging(float hue, float saturation, float value) {
                currentColor.setHue(hue, false)
                    .setSaturation(saturation, false)
                    .setValue(value, true);
                notifyColorEdited(currentColor);
            }

            @Override
            public void onColorChanged(float hue, float saturation, float value) {
                currentColor.setHue(hue, false)
                    .setSaturation(saturation, false)
                    .setValue(value, true);

                notifyColorReplaced(currentColor);
                HiCreateReportManager.getInstance().reportFaultWithArgs(110,
                    "{\"type\":%d,\"rgb\":%s,\"hue\":%.2f,\"saturation\":%.2f,\"value\":%.2f}", 1,
                    ColorUtils.formatColorHex(Color.HSVToColor(new float[]{hue, saturation, value})),
                    hue, saturation, value);
            }
        });
    }

    /**
     * A swap only happens when the tapped swatch is the inactive one. Tapping the active swatch
     * does nothing.
     */
    private void onSwapColorClick(View view) {
        final boolean swapped;
        if (((view == standardBinding.imageMainColor) && isSecondaryColor) || ((view
            == standardBinding.imageSecondColor) && !isSecondaryColor)) {
            ColorEntity.swap(currentColor, backupColor);
            isSecondaryColor = !isSecondaryColor;
            // If both swatches held equal colors, the swap changes nothing visible and no updates
            // are sent.
            swapped = !currentColor.equals(backupColor);
        } else {
            swapped = false;
        }

        if (swapped) {
            setStandardPaletteEnabled(true);
            // The swatch drawables are not repainted here. After the swap, the roles are flipped
            // by `isSecondaryColor`.
            updateFragmentColor(currentColor, false);
            updateHexAndHistory(currentColor.getRgb());
            notifyColorEdited(currentColor);
            notifyColorReplaced(currentColor);
        }
    }

    /**
     * Ring palette of the mini panel. It reports like the square palette but with report type 2.
     */
    private void initValuePalette() {
        miniBinding.ringPalette.setColorSpace(getColorSpace());
        miniBinding.ringPalette.setListener(new Palette.PickColorListener() {
            @Override
            public void onColorChanging(float hue, float saturation, float value) {
                currentColor.setHue(hue, false)
                    .setSaturation(saturation, false)
                    .setValue(value, true);
                notifyColorEdited(currentColor);

            }

            @Override
            public void onColorChanged(float hue, float saturation, float value) {
                currentColor.setHue(hue, false)
                    .setSaturation(saturation, false)
                    .setValue(value, true);
                notifyColorReplaced(currentColor);
                HiCreateReportManager.getInstance().reportFaultWithArgs(110,
                    "{\"type\":%d,\"rgb\":%s,\"hue\":%.2f,\"saturation\":%.2f,\"value\":%.2f}", 2,
                    ColorUtils.formatColorHex(Color.HSVToColor(new float[]{hue, saturation, value})),
                    hue, saturation, value);
            }
        });
    }

    /**
     * Sets up the mini panel's tab strip and the vertical list of color cards. The list shares the
     * view model with the standard panel's grid.
     */
    private void initCardList() {
        miniBinding.selectorColor.setTabData(ImmutableListUtils.toUnmodifiableList(ColorMode.values()));
        cardAdapter = new ColorCardAdapter(colorViewModel.getColorCardList(), context, colorViewModel,
            true);
        setCardAdapterListener(cardAdapter);
        miniBinding.colorCardModeLayout.enableOverScroll(false);
        miniBinding.colorCardModeLayout.setAdapter(cardAdapter);
        // Recycling is turned off for view type 0, so each card row gets a freshly created holder.
        miniBinding.colorCardModeLayout.getRecycledViewPool().setMaxRecycledViews(0, 0);
        cardLayoutManager = new HiCreateLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        miniBinding.colorCardModeLayout.setLayoutManager(cardLayoutManager);
        miniBinding.colorCardModeLayout.setMini(true);
        miniBinding.colorCardModeLayout.setColorPickerViewModel(colorViewModel);
        // Scrolls to the card that is already selected, if there is one.
        scrollToSelectedCard();
        miniBinding.selectorColor.setOnTabSelectListener(this::onBottomTabChanged);
    }

    private void setCardAdapterListener(ColorCardAdapter adapter) {
        adapter.setListener(new ColorCardAdapter.OnColorCardChangeListener() {
            @Override
            public void onItemLifted(RecyclerView.ViewHolder holder, int groupIndex,
                ColorBlockAdapter blockAdapter) {
                showCardPopup(holder, groupIndex, blockAdapter);
                miniBinding.colorCardModeLayout.setDraggedGroupIndex(groupIndex);
                miniBinding.colorCardModeLayout.setDraggedHolder(holder);
            }

            @Override
            public void onColorBlockClicked(ColorBlockModel colorBlockModel) {
                ColorEntity colorEntity = colorViewModel.toColorEntity(colorBlockModel);
                applyColorFromCard(colorEntity);
                colorViewModel.setGroupName(colorBlockModel.getId());
            }

            @Override
            public void onColorCardSelected(ColorCardItem colorCardItem) {
                String cardId = colorCardItem.getColorCardModel().getId();
                // Setting the card id triggers `cardIdObserver`, which rebuilds the standard grid
                // for the new card.
                colorViewModel.getGroupNameLiveData().setValue(cardId);
                String reportId = colorCardItem.isPreset() ? colorCardItem.getColorCardModel().getName()
                    : "custom_color_card";
                HiCreateReportManager.getInstance().reportFaultWithArgs(204, "{\"id\":%s,\"isPreset\":%d}",
                    reportId, !colorCardItem.isPreset() ? 1 : 0);
            }

            @Override
            public void onItemInserted(int position) {
                int firstVisible = cardLayoutManager.findFirstVisibleItemPosition();
                int lastVisible = cardLayoutManager.findLastVisibleItemPosition();
                // Scrolls only when the inserted row is at or beyond the edges of the visible
                // range, so a row that is already fully visible does not jump.
                if (position <= firstVisible || position >= lastVisible) {
                    miniBinding.colorCardModeLayout.scrollToPosition(position);
                }
            }

            @Override
            public void onDismissRequested() {
                dismissOperationPopup();
            }

            // Gives the adapter the live `currentColor` instance, not a copy.
            @Override
            public void getCurrentColor(Consumer<ColorEntity> consumer) {
                if (consumer != null) {
                    consumer.accept(currentColor);
                }
            }
        });
    }

    /**
     * Setting true also dismisses the window right away, and that dismiss skips the commit in
     * `onDismiss`.
     */
    private void setDismissedByUser(boolean dismissedByUser) {
        this.dismissedByUser = dismissedByUser;
        if (dismissedByUser) {
            dismiss();
        }
    }

    private void initColorRgbSlider() {
        // The RGB/HSV slider panel in the mini layout: no text input, and it uses the works color
        // space.
        miniBinding.gradientModeLayout.setEnableInput(false);
        miniBinding.gradientModeLayout.setColorSpace(getColorSpace());
        miniBinding.gradientModeLayout.setCurrentColor(currentColor);
        miniBinding.gradientModeLayout.setColorRgbViewCallBackListener(new ColorHsvRgbSliderView.ColorListener() {
            @Override
            public void onColorChanging(@NonNull ColorEntity colorEntity) {
                // Only real RGB changes are applied during a drag, so repeated callbacks with the
                // same color send no edits.
                boolean isChanged = currentColor.getRgb() != colorEntity.getRgb();
                if (isChanged) {
                    currentColor.setHue(colorEntity.getHue(), false)
                        .setSaturation(colorEntity.getSaturation(), false)
                        .setValue(colorEntity.getValue(), true);
                    notifyColorEdited(currentColor);
                }
            }

            @Override
            public void onColorChangeEnded(@NonNull ColorEntity colorEntity) {
                ColorEntity.copy(colorEntity, currentColor);
                notifyColorReplaced(currentColor);
                HiCreateReportManager.getInstance().reportFaultWithArgs(110,
                    "{\"type\":%d,\"rgb\":%s,\"hue\":%.2f,\"saturation\":%.2f,\"value\":%.2f}",
                    3, ColorUtils.formatColorHex(colorEntity.getRgb()),
                    colorEntity.getHue(), colorEntity.getSaturation(), colorEntity.getValue());
            }

            @Override
            public void onEditFocusChanged(boolean focusChanged) {

            }
        });
    }

    /**
     * Applies a color chosen from a card or history block to every standard-mode view and to the
     * listeners. Equal colors are skipped so that no redundant replace is reported.
     */
    private void applyColorFromCard(ColorEntity colorEntity) {
        if (currentColor.equals(colorEntity)) {
            return;
        }
        ColorEntity.copy(colorEntity, currentColor);
        updateStandardSwatch(colorEntity);
        updateFragmentColor(colorEntity, false);
        updateHexAndHistory(colorEntity.getRgb());
        notifyColorEdited(colorEntity);
        notifyColorReplaced(colorEntity);
    }

    private void initMiniTab() {
        // The mini tab follows the standard tab when that layout exists. Otherwise it uses the
        // cached mode.
        if (standardInitialized) {
            miniBinding.selectorColor.setCurrentTab(standardBinding.slColor.getCurrentTabPosition());
        } else {
            miniBinding.selectorColor.setCurrentTab(cachedColorMode);
        }
        refreshSliderViews();
        if (pickerType == ColorPickerType.TOOLBAR) {
            // Posted so that the mini root has been measured before `updateDragRegion` reads its
            // height.
            miniBinding.getRoot().post(this::applyRightPageSetting);
        }
    }

    /**
     * Updates the card block cells and title only while the card container is hidden. When it is
     * visible, the method returns immediately.
     */
    private void refreshBottomCardName() {
        if (standardBinding.colorCardContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        if (blockAdapter != null) {
            blockAdapter.notifyItemRangeChanged(0, blockAdapter.getItemCount());
        }

        if (colorViewModel.getGroupNameLiveData().getValue() == null) {
            Logger.logError(logTag, "refreshBottomColorCard, mSelectColorCardId value is null");
            return;
        }
        String groupId = colorViewModel.getGroupNameLiveData().getValue();
        ColorCardItem colorCardItem = colorViewModel.getColorCardItemById(groupId);
        if (colorCardItem != null) {
            standardBinding.colorCardTitle.setText(colorCardItem.getColorCardName());
        }
    }

    private void initMiniToolbar() {
        if (pickerType == ColorPickerType.TOOLBAR) {
            miniBinding.dragHeader.getRoot().setVisibility(View.VISIBLE);
            miniBinding.dragHeader.deleteText.setOnClickListener(this::onCloseClick);
            miniBinding.dragHeader.replaceText.setOnClickListener(this::onCloseMiniClick);
        }
    }

    /**
     * Reloads the color card list after a backup.
     */
    public void refreshCardsAfterBackup() {
        Logger.logInfoFormatted(logTag, "refreshColorCardAfterBackup");
        // Hands the work to the shared executor, which then posts the actual refresh back to the
        // main thread.
        CommonThreadPoolManager.commonExecutor.submit(this::refreshCardListOnMain);
    }

    private void initInflateListeners() {
        popupBinding.bottomSelector.setOnInflateListener(this::onBottomInflated);

        popupBinding.paperTexture.setOnInflateListener(this::onPaperTextureInflated);
    }

    private void resetCardFragments() {
        if (modePagerAdapter != null) {
            modePagerAdapter.getFragment(ColorMode.CARD.ordinal())
                .ifPresent(ColorPickerPopupWindow::onFragmentResumed);
        }
    }

    /**
     * In mini mode, rebinds every card row with a "radio_button" payload. For the gradient-map
     * type, it also scrolls to the given card.
     */
    private void scrollToCard(ColorCardItem colorCardItem) {
        if (pickerMode == ColorPickerMode.MINI && cardAdapter != null) {
            cardAdapter.notifyItemRangeChanged(0, cardAdapter.getItemCount(), "radio_button");
            if (pickerType == ColorPickerType.GRADIENT_MAP) {
                final int pos = colorViewModel.getColorCardList().indexOf(colorCardItem);
                miniBinding.colorCardModeLayout.scrollToPosition(pos);
            }
        }
    }

    private void initBottomNav() {
        // Only first selections change state. Reselect and unselect events are ignored.
        bottomBinding.navigationView.setBottomNavListener(new HwBottomNavigationView.BottomNavListener() {
            @Override
            public void onBottomNavItemSelected(MenuItem item, int position) {
                bottomNavIndex = position;
                updateBottomNavState(position);
            }

            @Override
            public void onBottomNavItemReselected(MenuItem item, int position) {

            }

            @Override
            public void onBottomNavItemUnselected(MenuItem item, int position) {

            }
        });
    }

    private void initStandardTabs() {
        standardBinding.slColor.setTabData(ImmutableListUtils.toUnmodifiableList(ColorMode.values()));
        // Selects the tab without a user action. The pager is moved separately in
        // `initPagerAdapter`.
        standardBinding.slColor.setCurrentTab(cachedColorMode);
        standardBinding.slColor.setOnTabSelectListener(this::selectTab);
    }

    /**
     * Scroll to the position of colorCard list selected.
     */
    private void scrollToSelectedCard() {
        if (colorViewModel.getGroupNameLiveData().getValue() != null) {
            miniBinding.colorCardModeLayout.scrollToPosition(colorViewModel.indexOfColorCard(
                colorViewModel.getGroupNameLiveData().getValue()));
        }
    }

    /**
     * Resets the swatches for a new session. The background-layer picker hides them, and the other
     * types show the current color as main and the backup as secondary. In both cases it then
     * pushes the current color into the active page and the hex field.
     */
    private void initStandardSwatches() {
        if (pickerType == ColorPickerType.BACKGROUND_LAYER) {
            standardBinding.title.setText(R.string.background_color_config_title);
            standardBinding.imageMainColor.setVisibility(View.INVISIBLE);
            standardBinding.imageSecondColor.setVisibility(View.INVISIBLE);
        } else {
            // Each session starts with the main swatch active, matching the main drawable built
            // from `currentColor`.
            isSecondaryColor = false;
            FillColorDrawable fillColorDrawable = new FillColorDrawable(getColorSpace(), backupColor.getRgb());
            fillColorDrawable.setCornerRadius(minorColorRadius)
                .setBorderEnabled(true).setBorderWidth(colorViewBorder)
                .setBorderColor(foregroundColor);
            standardBinding.imageSecondColor.setImageDrawable(fillColorDrawable);

            fillColorDrawable = new FillColorDrawable(getColorSpace(), currentColor.getRgb());
            fillColorDrawable.setCornerRadius(minorColorRadius)
                .setBorderEnabled(true).setBorderWidth(colorViewBorder)
                .setBorderColor(foregroundColor);
            standardBinding.imageMainColor.setImageDrawable(fillColorDrawable);
            standardBinding.imageMainColor.setOnClickListener(this::onSwapColorClick);
            standardBinding.imageSecondColor.setOnClickListener(this::onSwapColorClick);
        }
        updateFragmentColor(currentColor, false);
        updateHexAndHistory(currentColor.getRgb());
    }

    /**
     * Overwrites one block of a custom card with `currentColor`. The color values are stored as
     * the `Arrays.toString` text of their float components, in the works color space name.
     */
    private void replaceColorBlock(int groupPos, int pos, ColorBlockAdapter adapter) {
        Logger.logInfoFormatted(logTag, "replace color card, group position:{0}, position:{1}", groupPos, pos);
        ColorBlockModel colorBlockModel = new ColorBlockModel();
        colorBlockModel.setColorSpace(ColorUtils.getColorSpaceName(colorViewModel.getWorksColorSpace()));
        colorBlockModel.setValue(Arrays.toString(ColorUtils.colorToFloatArray(currentColor.getRgb())));
        colorBlockModel.setHue(currentColor.getHue());
        colorBlockModel.setSaturation(currentColor.getSaturation());
        colorBlockModel.setBrightness(currentColor.getValue());
        colorViewModel.replaceColorCard(groupPos, pos, colorBlockModel,
            (ignore)-> refreshBlockItem(adapter, pos, ignore));
    }

    private void updateStandardButtons() {
        // The drag line shows on the toolbar picker until onboarding is complete. It is removed
        // entirely for the background layer and kept as invisible space otherwise.
        if (pickerType == ColorPickerType.TOOLBAR && !OobeUtils.getOobeCompleted()) {
            standardBinding.dragLineIv.setVisibility(View.VISIBLE);
        } else if (pickerType == ColorPickerType.BACKGROUND_LAYER) {
            standardBinding.dragLineIv.setVisibility(View.GONE);
        } else {
            standardBinding.dragLineIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Moves a showing toolbar picker back under its anchor at standard width. Continuous fill uses
     * a larger vertical offset.
     */
    private void resetPopupPosition() {
        if (popupBinding == null || !isShowing() || anchorView == null
                || pickerType != ColorPickerType.TOOLBAR) {
            Logger.logError(logTag, "resetToStandardPopupWindow error");
            return;
        }

        final int paddingBottom = DimenUtils.getDimenPixelSize(isContinuousFill()
            ? R.dimen.color_fill_color_picker_height : R.dimen.elementsMarginL);
        update(anchorView, anchorLocation[0], paddingBottom, pickerWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initTouchHelper() {
        // Created only once. Later card changes reuse the same callback and helper.
        if (touchHelperCallback != null) {
            return;
        }

        touchHelperCallback = new ColorBlockItemTouchHelperCallback(new OnItemPositionListener() {
            // Tracks whether the current drag actually reordered anything, so a plain press and
            // release does not trigger the persist step.
            boolean moved = false;

            @Override
            public void onMove(int fromPosition, int toPosition) {
                swapBlocks(fromPosition, toPosition);
                // The adapter's list is reordered first so that `notifyItemMoved` matches the
                // data.
                blockAdapter.notifyItemMoved(fromPosition, toPosition);
                moved = true;
            }

            @Override
            public void onItemCleared(int position) {
                if (!moved) {
                    return;
                }
                final String colorBlockGroupId = colorViewModel.getGroupNameLiveData().getValue();
                int groupIndex = colorViewModel.indexOfColorCard(colorBlockGroupId);
                // Runs once per completed reorder and passes the selected card's index to the view
                // model.
                colorViewModel.removeColorCardItemAsync(groupIndex);
                moved = false;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int position) {
                // The second argument is compared with the touch helper's drag state. When a drag
                // starts, the operation popup opens for the lifted block.
                if (viewHolder != null && position == ItemTouchHelper.ACTION_STATE_DRAG) {
                    final String groupId = colorViewModel.getGroupNameLiveData().getValue();
                    final int groupIndex = colorViewModel.indexOfColorCard(groupId);
                    showCardPopup(viewHolder, groupIndex, blockAdapter);
                }
            }

            @Override
            public void onSwiped() {

            }
        });

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchHelperCallback);
        itemTouchHelper.attachToRecyclerView(standardBinding.gridColorCard);
    }

    /**
     * While onboarding is complete, move events do nothing. Otherwise a standard-mode drag turns
     * into mini mode once it passes the distance threshold, and mini mode moves with the finger.
     */
    private void handleMoveEvent(MotionEvent event) {
        if (!inDragHeader) {
            Logger.logWarning(logTag, "handleEvent:down event not in drag header region");
            return;
        }

        if (OobeUtils.getOobeCompleted()) {
            return;
        }
        // In standard mode, only dragging a long distance switches the panel to mini mode
        if (pickerMode == ColorPickerMode.STANDARD) {
            // Either axis alone can trigger the switch. For example, a 10 px horizontal and
            // distanceToMini px vertical movement still switches.
            if (Float.compare(Math.abs(downRawX - event.getRawX()), distanceToMini) >= 0 || Float.compare(
                Math.abs(downRawY - event.getRawY()), distanceToMini) >= 0) {
                Logger.logInfoFormatted(logTag, "switch to mode mini");
                // Window move animation is turned off before switching, so the mini window follows
                // the finger without lag.
                setMoveAnimationEnabled(false);
                switchPickerMode(ColorPickerMode.MINI, event);
                isMoved = true;
            }
        } else {
            isMoved = true;
            dragMiniWindow(event);
        }
    }

    private void initTouchInterceptor() {
        if (pickerType == ColorPickerType.BACKGROUND_LAYER) {
            initBackgroundTouch();
        }
        // Only the toolbar picker can be dragged. The background-layer interceptor set above stays
        // in place for that type.
        if (pickerType != ColorPickerType.TOOLBAR) {
            Logger.logInfoFormatted(logTag, "initTouchInterceptor: mType not toolbar! {0}", pickerType);
            return;
        }
        setTouchInterceptor(this::onTouchIntercept);
    }

    /**
     * Lays out the standard panel for a mode page. The card tab hides the swatches, history and
     * card strip and uses a taller list, while other tabs use the fixed pager height. Screen size
     * and the paper option pick the heights.
     */
    private void updateModeVisibility(int position) {
        boolean isHide = position == ColorMode.CARD.ordinal();
        int viewState = isHide ? View.GONE : View.VISIBLE;

        refreshBottomCardName();

        // Screen height in dp decides whether this is a small screen
        float dpi = ScreenUtils.getScreenHeight() / AppGlobalContext.getApplication().getResources()
            .getDisplayMetrics().density;
        // For example, 2400 px at density 3.0 is 800 dp, which is not small. 2000 px at density
        // 3.0 is about 667 dp, which is small.
        boolean isSmallScreen = dpi < 720.0f;
        standardBinding.bottomContainer.setVisibility(viewState);
        standardBinding.bottomDivider.setVisibility(viewState);
        standardBinding.colorRecordsContainer.setVisibility(viewState);

        // The card strip is dropped for the paper-enabled background layer and on small screens,
        // whatever the tab.
        if ((pickerType == ColorPickerType.BACKGROUND_LAYER && paperSupported) || isSmallScreen) {
            standardBinding.colorCardContainer.setVisibility(View.GONE);
        } else {
            standardBinding.colorCardContainer.setVisibility(viewState);
        }

        ViewGroup.LayoutParams lp = standardBinding.colorModePage.getLayoutParams();

        if (isHide) {
            standardBinding.emptyView.setVisibility(View.GONE);
            if (pickerType == ColorPickerType.BACKGROUND_LAYER && paperSupported) {
                lp.height = DimenUtils.getDimenPixelSize(R.dimen.color_card_list_height_layer);
            } else if (isSmallScreen) {
                lp.height = DimenUtils.getDimenPixelSize(R.dimen.color_card_list_height_small_screen);
            } else {
                lp.height = DimenUtils.getDimenPixelSize(R.dimen.color_card_list_height);
            }
        } else {
            lp.height = DimenUtils.getDimenPixelSize(R.dimen.color_popup_viewpager_height);
            if (pickerType == ColorPickerType.BACKGROUND_LAYER && paperSupported) {
                standardBinding.emptyView.setVisibility(View.GONE);
            } else if (!isSmallScreen) {
                standardBinding.emptyView.setVisibility(View.GONE);
            } else {
                standardBinding.emptyView.setVisibility(View.VISIBLE);
            }
        }
        standardBinding.colorModePage.setLayoutParams(lp);
    }

    /**
     * Updates the hex text and the card page's hex label. The history row itself is refreshed only
     * through its LiveData observer.
     */
    private void updateHexAndHistory(int currentArgb) {
        if (standardBinding != null) {
            standardBinding.hexEditText.setColorHexText(currentArgb);
        }
        if (modePagerAdapter != null) {
            modePagerAdapter.getFragment(ColorMode.CARD.ordinal())
                .ifPresent(it -> setFragmentColorHex(currentArgb, it));
        }
    }

    private void initViewModel() {
        if (!(context instanceof ViewModelStoreOwner)) {
            Logger.logError(logTag, "initViewModel context not ViewModelStoreOwner");
            return;
        }
        colorViewModel = new ViewModelProvider((ViewModelStoreOwner) context)
            .get(ColorPickerViewModel.class);
        // Once onboarding is complete, mode 1 is forced. Otherwise the tab saved for this picker
        // type is restored.
        cachedColorMode = OobeUtils.getOobeCompleted() ? 1
            : colorViewModel.getColorPickerState(pickerType);
    }

    private void initPagerAdapter() {
        standardBinding.colorModePage.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Swipes are disabled, so the page changes only through the tab strip via `selectTab`.
        standardBinding.colorModePage.setUserInputEnabled(false);

        if (this.context instanceof FragmentActivity) {
            modePagerAdapter = new ColorModeViewPagerAdapter((FragmentActivity) this.context, pickerType);
            modePagerAdapter.setStateListener(stateListener);
            modePagerAdapter.setColorEntity(currentColor);
            standardBinding.colorModePage.setAdapter(modePagerAdapter);
            // Jumps without animation to the saved tab.
            standardBinding.colorModePage.setCurrentItem(cachedColorMode, false);
        }

        updateModeVisibility(cachedColorMode);
        standardBinding.colorModePage.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // A page shown for the first time may hold an older color, so the current color is
                // pushed in and the pager is refitted.
                modePagerAdapter.setColorEntity(currentColor);
                updateFragmentColor(currentColor, true);
                updateModeVisibility(position);
                resetCardFragments();
            }
        });
    }

    private void initPaperOutline() {
        if (outlineProvider == null) {
            // The outline provider is created once and reused. It clips the scroll container to
            // rounded corners of 24dp.
            outlineProvider = new RoundViewOutlineProvider(DimenUtils.getDimenPixelSize(R.dimen.dimen_24dp));
        }
        popupBinding.scrollBarContainer.setOutlineProvider(outlineProvider);
        popupBinding.scrollBarContainer.setClipToOutline(true);
        popupBinding.scrollBarContainer.setForbiddenIntercept(true);

        popupBinding.standardPicker.setOnInflateListener(this::onStandardInflated);
        popupBinding.miniPicker.setOnInflateListener(this::onMiniInflated);
        initInflateListeners();
    }

    /**
     * Only the fragment on the current page receives the color. Other pages get it when they are
     * selected.
     */
    private void updateFragmentColor(ColorEntity colorEntity, boolean animate) {
        if (modePagerAdapter != null) {
            modePagerAdapter.getFragment(standardBinding.colorModePage.getCurrentItem())
                .ifPresent(f -> applyColorToFragment(colorEntity, animate, f));
        }
    }

    private boolean isContinuousFill() {
        if (context != null && context instanceof WorkActivity) {
            return ((WorkActivity) context).isContinuousFillColor();
        } else {
            Logger.logError(logTag, "context is not instanceof WorkActivity");
            return false;
        }
    }

    /**
     * Header hit test in the window's own view coordinates. Standard mode uses a fixed top strip
     * of `pickerWidth` by `dragHeaderHeight`. Mini mode uses the header divider's hit rectangle.
     */
    private boolean isInDragRegion(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean isInHeaderRegion = false;

        if (pickerMode == ColorPickerMode.STANDARD && standardBinding != null) {
            isInHeaderRegion = (x >= 0 && x < pickerWidth) && (y >= 0 && y < dragHeaderHeight);
        } else if (pickerMode == ColorPickerMode.MINI && miniBinding != null) {
            Rect contentRect = new Rect();
            miniBinding.dragHeader.itemDivider.getHitRect(contentRect);
            isInHeaderRegion = contentRect.contains(x, y);
        } else {
            Logger.logInfoFormatted(logTag, "isInDragHeaderRegion do nothing");
        }
        return isInHeaderRegion;
    }

    /**
     * Toggles the window's private no-move-animation flag by reflection. The flag value is looked
     * up once, and the change is written into `decorLayoutParams`, which must already be set. It
     * takes effect on the next layout update.
     */
    private void setMoveAnimationEnabled(boolean enable) {
        if (decorLayoutParams == null) {
            Logger.logError(logTag, "setMoveAnimationEnable but mDecorViewLayoutParams is null");
            return;
        }

        try {
            if (moveAnimationFlag == 0) {
                Field noMoveAnimationField = WindowManager.LayoutParams.class
                    .getField("PRIVATE_FLAG_NO_MOVE_ANIMATION");
                moveAnimationFlag = NumberUtils.parseIntObjectOrZero(noMoveAnimationField.get(null));
            }

            Field field = WindowManager.LayoutParams.class.getField("privateFlags");
            int flagValue = NumberUtils.parseIntObjectOrZero(field.get(decorLayoutParams));
            if (enable) {
                // Enabling animation clears the bit and disabling it sets the bit. Other private
                // flags are left as they are.
                flagValue &= ~moveAnimationFlag;
            } else {
                flagValue |= moveAnimationFlag;
            }

            field.set(decorLayoutParams, flagValue);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            Logger.logError(logTag, "setMoveAnimationEnable error");
        }

    }

    /**
     * Clicking a history block clears the selected card block id, so no card block stays
     * highlighted as selected.
     */
    private void onCardBlockClick(ColorEntity colorEntity, View view) {
        colorViewModel.setGroupName("empty_color_block");
        setStandardPaletteEnabled(true);
        applyColorFromCard(colorEntity);
        selectCardForeground(view);
        HiCreateReportManager.getInstance().reportFaultById(180);
    }

    /**
     * After a deletion succeeds, clears the block selection when the block at that position is the
     * selected one, then redraws the cell.
     */
    private void deleteColorBlockCallback(int groupPos, int pos, ColorBlockAdapter adapter, Boolean ignore) {
        if (ignore) {
            List<ColorCardItem> cardList = colorViewModel.getColorCardList();
            if (!CollectionUtils.isListIndexValid(cardList, groupPos)) {
                Logger.logErrorFormatted(logTag, "deleteChildColorCard invalid index:{0}", groupPos);
                return;
            }
            List<ColorBlockModel> blockList = cardList.get(groupPos).getColorBlocksList();
            if (!CollectionUtils.isListIndexValid(blockList, pos)) {
                Logger.logErrorFormatted(logTag, "deleteChildColorCard, invalid childIndex:{0}", pos);
                return;
            }
            ColorBlockModel block = blockList.get(pos);
            if (TextUtils.equals(colorViewModel.getGroupName(), block.getId())) {
                colorViewModel.setGroupName("empty_color_block");
            }
            adapter.notifyItemChanged(pos);
        }
    }

    /**
     * Shows the delete/replace popup above a block of a custom card. Preset cards, out-of-range
     * indices and blocks without an id do not get a popup.
     */
    private void showCardPopup(RecyclerView.ViewHolder viewHolder, int groupIndex, ColorBlockAdapter adapter) {
        final int childIndex = viewHolder.getLayoutPosition();
        List<ColorCardItem> cardList = colorViewModel.getColorCardList();
        if (!CollectionUtils.isListIndexValid(cardList, groupIndex)) {
            Logger.logErrorFormatted(logTag, "showCardPopup invalid groupIndex:{0}", groupIndex);
            return;
        }
        ColorCardItem colorCardItem = cardList.get(groupIndex);
        if (colorCardItem.isPreset()) {
            return;
        }
        if (!CollectionUtils.isListIndexValid(colorCardItem.getColorBlocksList(), childIndex)) {
            Logger.logErrorFormatted(logTag, "showCardPopup invalid childIndex:{0}", childIndex);
            return;
        }
        final ColorBlockModel childAtBlock = colorCardItem.getColorBlocksList().get(childIndex);
        if (TextUtils.isEmpty(childAtBlock.getId())) {
            Logger.logInfoFormatted(logTag, "abort show popup, group position:{0}, position:{1}", groupIndex, childIndex);
            return;
        }

        ColorCardOperationPopupBinding binding = ColorCardOperationPopupBinding.inflate(
            LayoutInflater.from(context));
        int width = DimenUtils.getDimenPixelSize(
            R.dimen.color_card_operation_window_width);
        operationPopup = new HiCreatePopupWindow(binding.getRoot(), width,
            WindowManager.LayoutParams.WRAP_CONTENT, true);
        operationPopup.setFocusable(true);
        int height = DimenUtils.getDimenPixelSize(R.dimen.color_card_operation_window_height);

        int cardWidth = viewHolder.itemView.getWidth();
        int margin = DimenUtils.getDimenPixelSize(R.dimen.dimen_1dp);
        // The popup is centered over the block and shifted up by its own height plus the block
        // width, which serves as the block height. For example, a 60 px block with a 200×50 popup
        // and a 3 px margin gives offsets -73 and -113.
        int xOffset = ((cardWidth - width) / 2) - margin;
        int yOffset = -height - (cardWidth) - margin;

        operationPopup.showAsDropDown(viewHolder.itemView, xOffset, yOffset, Gravity.TOP | Gravity.LEFT);

        binding.deleteText.setOnClickListener(view -> onDeleteClick(groupIndex, childIndex, adapter, view));
        binding.replaceText.setOnClickListener(view -> onReplaceClick(groupIndex, childIndex, adapter, view));
    }

    private void pickScreenColor(final int[] xy) {
        this.screenColorPicker.startPickingSimple(xy, currentColor.getRgb(), ColorSpace.get(getColorSpace()).getName());
    }

    /**
     * Switching to mini makes the window non-focusable. It can be touched outside unless it is the
     * toolbar picker, whose outside touches reach the canvas.
     */
    private void switchToMini() {
        setPickerMode(ColorPickerMode.MINI);

        setFocusable(false);
        setOutsideTouchable(pickerType != ColorPickerType.TOOLBAR);

        setWidth(getWidthForMode(false));
        // An already inflated mini layout is resynced with the current tab and color. A first
        // inflation does the same in `onMiniInflated`.
        if (miniInitialized) {
            initMiniTab();
            scrollToSelectedCard();
        }

        // Making the mini stub visible inflates it the first time, which runs `onMiniInflated`.
        popupBinding.standardPicker.setVisibility(View.GONE);
        popupBinding.miniPicker.setVisibility(View.VISIBLE);
    }

    private void switchToStandard() {
        setPickerMode(ColorPickerMode.STANDARD);
        setWidth(getWidthForMode(true));
        if (standardInitialized) {
            initStandardSwatches();
        }

        popupBinding.miniPicker.setVisibility(View.GONE);
        ViewGroup.LayoutParams lp = popupBinding.standardPicker.getLayoutParams();
        // The paper-enabled background layer shows the bottom selector, whose inflate callback
        // shows the standard picker, and fixes the picker height. Other types wrap their content.
        if (pickerType == ColorPickerType.BACKGROUND_LAYER && paperSupported) {
            popupBinding.bottomSelector.setVisibility(View.VISIBLE);
            lp.height = DimenUtils.getDimenPixelSize(R.dimen.paper_texture_fragment_height);
        } else {
            popupBinding.standardPicker.setVisibility(View.VISIBLE);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        popupBinding.standardPicker.setLayoutParams(lp);
        resetCardFragments();
    }

    private void dismissIfOverflow(Integer distance) {
        if (distance.intValue() > ColorCardAdapter.popupDismissOffset) {
            dismissOperationPopup();
        }
    }

    /**
     * Moves one item by swapping adjacent pairs, shifting the items in between. For example,
     * moving from 1 to 3 on [A,B,C,D] gives [A,C,D,B].
     */
    private void swapBlocks(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(blockAdapter.getModels(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(blockAdapter.getModels(), i, i - 1);
            }
        }
    }

    private void onPickerClick(View v) {
        startScreenPicker();
    }

    /**
     * Notifies the listener and swaps the layouts. Only a showing window is moved. With a drag
     * event, the mini window is placed relative to the drag start. Without one, the window is just
     * refreshed.
     */
    private void switchPickerMode(ColorPickerMode mode, MotionEvent event) {
        if (colorChangeListener != null) {
            colorChangeListener.onModeChanged(mode);
        }
        if (mode == ColorPickerMode.STANDARD) {
            switchToStandard();
        } else {
            switchToMini();
        }
        if (!isShowing()) {
            return;
        }

        if (event != null) {
            float standardWidth = getWidthForMode(true);
            float miniWidth = getWidthForMode(false);

            // Adds half the width difference so the narrower mini window stays centered under the
            // finger. For example, with widths 400 and 300, it shifts 50 px right of the old left
            // edge, plus the finger's movement.
            int newX = Math.round(dragStartLocation[0] + ((standardWidth - miniWidth) / 2)
                    + event.getRawX() - downRawX);
            int newY = Math.round(dragStartLocation[1] + event.getRawY() - downRawY);

            update(newX, newY, getWidthForMode(false), WindowManager.LayoutParams.WRAP_CONTENT);

            HiCreateReportManager.getInstance().reportFaultWithArgs(112, "{\"x\":%d,\"y\":%d}", newX, newY);
        } else {
            update();
        }
    }

    /**
     * Tab 0 turns clipping off so the palette content can draw outside its bounds. Each tab then
     * refreshes only its own controls from `currentColor`.
     */
    private void onBottomTabChanged(int position, boolean tabRepeat) {
        miniBinding.setColor(position);
        if (position == 0) {
            miniBinding.rootLayout.setClipChildren(false);
            miniBinding.rootLayout.setClipToPadding(false);
        } else {
            miniBinding.rootLayout.setClipChildren(true);
            miniBinding.rootLayout.setClipToPadding(true);
        }
        switch (position) {
            case 0:
                miniBinding.palette.setHsv(currentColor.getHsv());
                miniBinding.seekbarHue.setProgress(Math.round(currentColor.getHue() * 10.0f));
                break;
            case 1:
                miniBinding.ringPalette.setHsv(currentColor.getHsv());
                break;
            case 2:
                miniBinding.gradientModeLayout.setCurrentColor(currentColor);
                miniBinding.ringPalette.setHsv(currentColor.getHsv());
                break;
            case 3:
                cardAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Converts from the given color space into the works color space. Without a view model, the
     * value passes through unchanged.
     */
    private int convertColorSpace(ColorSpace.Named originColor, int rgb) {
        if (colorViewModel == null) {
            return rgb;
        }
        return colorViewModel.transformColorSpace(originColor, colorViewModel.getWorksColorSpace(), rgb);
    }

    /**
     * Reads the saved right-page preference, false by default, and recomputes the drag region for
     * it.
     */
    private void applyRightPageSetting() {
        boolean isRight = SpUtils.getInstance().query("settings_page_db")
                .getBoolean("right_page", false);
        updateDragRegion(isRight);
    }

    /**
     * Repositions a showing window after a settings or orientation change. Standard and
     * non-toolbar pickers snap back to the anchor. The toolbar mini window keeps its relative
     * place in the drag region.
     */
    private void onSettingsChanged() {
        if (!isShowing()) {
            return;
        }
        boolean isRight = SpUtils.getInstance().query("settings_page_db")
                .getBoolean("right_page", false);
        if (pickerMode == ColorPickerMode.STANDARD || pickerType != ColorPickerType.TOOLBAR) {
            resetPopupPosition();
        }
        if (pickerType == ColorPickerType.TOOLBAR && pickerMode == ColorPickerMode.MINI) {
            // The old region and position are copied now, before the layout change updates them.
            // The mapping then runs 50 ms later, after the new layout.
            Rect srcRect = new Rect(dragRegion);
            WindowManager.LayoutParams lp = getDecorLayoutParams();
            final int x = lp.x;
            final int y = lp.y;
            miniBinding.getRoot().postDelayed(() -> updateDragPosition(isRight, srcRect, x, y), 50L);
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Header button that returns from mini to standard mode. It restores the move animation,
     * carries the mini tab over to the standard tabs and snaps the window back to its anchor.
     */
    private void onCloseMiniClick(View v) {
        HiCreatePopupManager.requestDismissByIndex(2);
        setMoveAnimationEnabled(true);
        switchPickerMode(ColorPickerMode.STANDARD, null);
        if (standardInitialized) {
            standardBinding.slColor.setCurrentTab(miniBinding.selectorColor.getCurrentTabPosition());
        }
        resetPopupPosition();
    }

    /**
     * On wide-gamut screens, sets the popup window to wide color gamut only when the works color
     * space is Display P3, and to the default otherwise.
     */
    private void updateColorMode() {
        if (!ScreenUtils.isWideColorGamut()) {
            return;
        }
        // Also caches `decorView`. If the window has no root yet, the update is abandoned.
        WindowManager.LayoutParams windowParams = getDecorLayoutParams();
        if (decorView == null) {
            Logger.logError(logTag, "DecorView is null, updateColorMode fail");
            return;
        }
        if (getColorSpace() == ColorSpace.Named.DISPLAY_P3 && ScreenUtils.isWideColorGamut()) {
            windowParams.setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
        } else {
            windowParams.setColorMode(ActivityInfo.COLOR_MODE_DEFAULT);
        }
        if (windowManager == null) {
            this.windowManager = AppGlobalContext.getApplication().getSystemService(WindowManager.class);
        }
        if (windowManager != null) {
            windowManager.updateViewLayout(decorView, windowParams);
        }
    }

    private void onBottomInflated(ViewStub stub, View inflated) {
        bottomBinding = ColorBottomSelectorBinding.bind(inflated);
        popupBinding.standardPicker.setVisibility(View.VISIBLE);
        initBottomNav();
        // Checking item 0 goes through the nav listener, which shows the standard picker and
        // starts a background color change.
        bottomBinding.navigationView.setItemChecked(0);
    }

    private void setHexColor(String hex) {
        // The hex text carries no "#", so one is added before parsing. An unchanged color causes
        // no updates.
        int colorRgb = ColorUtils.parseColor("#" + hex);
        if (currentColor.getRgb() == colorRgb) {
            return;
        }
        currentColor.setRgb(colorRgb);

        updateStandardSwatch(currentColor);
        updateFragmentColor(currentColor, false);
        notifyColorEdited(currentColor);
        notifyColorReplaced(currentColor);
    }

    /**
     * Static package-private entry points that forward to private members, so code elsewhere in
     * this package can use them.
     */
    static void dispatchHexInput(ColorPickerPopupWindow window, String hex) {
        window.setHexColor(hex);
    }

    static void dispatchHexUpdate(ColorPickerPopupWindow window, int rgb) {
        window.updateHexAndHistory(rgb);
    }

    static ColorEntity getCurrentColor(ColorPickerPopupWindow window) {
        return window.currentColor;
    }

    static void dispatchHex(ColorPickerPopupWindow window, String hex) {
        window.updateSelectedBlockFromHex(hex);
    }

    public void clearDragFocus() {
        setDragHeaderFocus(false);
    }

    /**
     * Detaches the screen picker's observer and listener, if the picker was created, and closes
     * the window.
     */
    public void releaseResources() {
        if (screenColorPicker != null) {
            screenColorPicker.unregisterObserver();
            screenColorPicker.setOnColorPickedListener(null);
        }
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Recomputes the drag region of the mini window and keeps the window inside it horizontally.
     *
     * @param rightPage whether right page.
     */
    public void clampMiniWindowX(boolean rightPage) {
        // Applies only to the toolbar picker in mini mode.
        if (pickerType != ColorPickerType.TOOLBAR || pickerMode != ColorPickerMode.MINI) {
            return;
        }

        updateDragRegion(rightPage);
        if (decorLayoutParams == null) {
            decorLayoutParams = getDecorLayoutParams();
        }

        WindowManager.LayoutParams lp = decorLayoutParams;
        int x = lp.x;
        // Only x is clamped. For example, with a region of 50..900 on x, x=1000 becomes 900 and
        // x=20 becomes 50.
        if (x < dragRegion.left || x > dragRegion.right) {
            lp.x = Math.min(Math.max(x, dragRegion.left), dragRegion.right);
            if (windowManager == null) {
                this.windowManager = AppGlobalContext.getApplication().getSystemService(WindowManager.class);
            }
            windowManager.updateViewLayout(decorView, lp);
        }
    }

    /**
     * Saves the current color mode tab.
     */
    public void saveCurrentTab() {
        // Stores the active tab of whichever layout is in use, so the next picker of this type
        // opens on it.
        if (colorViewModel == null) {
            return;
        }

        int position;
        if (pickerMode == ColorPickerMode.STANDARD && standardBinding != null) {
            position = standardBinding.slColor.getCurrentTabPosition();
        } else if (pickerMode == ColorPickerMode.MINI && miniBinding != null) {
            position = miniBinding.selectorColor.getCurrentTabPosition();
        } else {
            Logger.logError(logTag, "parameter is invalid");
            return;
        }
        colorViewModel.setColorPickerValue(pickerType, position);
    }

    @Override
    public void onUndoRedoStart(int action, boolean redo) {
        // Stores the redo flag before calling `onDismiss`, which reads it to decide whether to
        // apply the paper pattern again. The paper is applied and cleared here first.
        undoRedoing = redo;
        if (paperFragment != null) {
            Logger.logInfoFormatted(logTag, "onUndoRedoStart apply paper.");
            paperFragment.applyPaperPattern(true);
            paperFragment.clearPaperLists();
        }
        onDismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // The root view is forgotten so the next show looks up its new window.
        decorView = null;
        if (colorViewModel != null) {
            // Detaches the history and card observers added by `observeViewModel`, and asks the
            // view model to delete its color card group.
            colorViewModel.getColorEntityArrayLiveData().removeObserver(historyObserver);
            colorViewModel.getGroupNameLiveData().removeObserver(cardIdObserver);
            colorViewModel.deleteColorCardGroup();
        }

        if (OobeUtils.getOobeCompleted() && context instanceof WorkActivity) {
            OobeVideoManager.getInstance().updateLayoutForColorPicker(false, (WorkActivity) context);
        }
        // Ends both works change sessions, whichever one `updateBottomNavState` started.
        if (works != null) {
            works.endBgcolorChange();
            works.endOpacityChange();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Without a stored baseline, the diff is 0 and the window is not repositioned.
        int configChanged = configuration != null ? configuration.diff(newConfig) : 0;
        configuration = new Configuration(newConfig);
        // Only orientation changes move the window. Every configuration change reapplies the mode
        // layout for the current page.
        if ((configChanged & ActivityInfo.CONFIG_ORIENTATION) != 0) {
            onSettingsChanged();
        }
        if (standardBinding != null) {
            updateModeVisibility(standardBinding.colorModePage.getCurrentItem());
        }
    }

    /**
     * Callback when the pop-up window is closed.
     */
    @Override
    public void onDismiss() {
        if (!undoRedoing && paperFragment != null) {
            Logger.logInfoFormatted(logTag, "paper pattern onDismiss.");
            paperFragment.applyPaperPattern(true);
            paperFragment.clearPaperLists();
        }
        undoRedoing = false;
        // A normal dismiss commits the color. Dismisses started for screen picking do not.
        if (!dismissedByUser) {
            notifyColorCommitted(currentColor);
        }
        if (context instanceof WorkActivity) {
            ((WorkActivity) context).unregisterUndoRedoListener(this);
        }
        if (modePagerAdapter != null) {
            // Lets the card page reset its adapter while the window is closed.
            modePagerAdapter.getFragment(ColorMode.CARD.ordinal())
                .ifPresent(ColorPickerPopupWindow::onFragmentPaused);
        }
    }

    /**
     * Called when the pop-up window is displayed.
     */
    @Override
    public void onShow() {
        // Only the paper-enabled background layer listens for undo/redo and reloads paper
        // textures. `onDismiss` unregisters the listener again.
        if (pickerType == ColorPickerType.BACKGROUND_LAYER && paperSupported) {
            if (this.context instanceof WorkActivity) {
                ((WorkActivity) this.context).registerUndoRedoListener(this);
            }
            if (paperFragment != null) {
                paperFragment.reload();
            }
        }
        if (colorChangeListener != null) {
            colorChangeListener.onShow();
        }
        // Restores the last bottom tab and restarts the matching works session, which dismiss had
        // ended.
        if (bottomNavIndex != -1) {
            updateBottomNavState(bottomNavIndex);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        // Applies the current mode's layout and width before showing. The window is not showing
        // yet, so no reposition happens.
        switchPickerMode(pickerMode, null);

        setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(false);
        setOnShownListener(this);
        setOnDismissListener(this);

        // Each show starts with the main swatch active.
        isSecondaryColor = false;
        super.showAsDropDown(anchor, xOff, yOff, gravity);

        anchorView = anchor;
        anchorLocation[0] = xOff;
        anchorLocation[1] = yOff;
        // Runs after showing, because the color mode is written into the live window's params.
        updateColorMode();
        observeViewModel();
        if (OobeUtils.getOobeCompleted() && (context instanceof WorkActivity)) {
            OobeVideoManager.getInstance().updateLayoutForColorPicker(true, (WorkActivity) context);
        }
    }

    /**
     * The arguments keep super's (gravity, x, y) order, the order the manager passes them in.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Same layout step as `showAsDropDown`. Here the gradient-map type is made focusable.
        switchPickerMode(pickerMode, null);

        setFocusable(pickerType == ColorPickerType.GRADIENT_MAP);
        setTouchable(true);
        setOnShownListener(this);
        setOnDismissListener(this);
        isSecondaryColor = false;
        super.showAtLocation(parent, gravity, x, y);

        anchorView = parent;
        anchorLocation[0] = x;
        anchorLocation[1] = y;
        updateColorMode();
        observeViewModel();
        // This placement shows the arrow and the gradient background, and adjusts the mini tab
        // strip's top margin, which needs the mini layout to be inflated.
        popupBinding.arrow.setVisibility(View.VISIBLE);
        popupBinding.miniPopupPicker.setBackgroundResource(R.drawable.gradient_color_pick_background);
        // adjust color card mode selector margin
        ViewGroup.LayoutParams layoutParams = miniBinding.selectorColor.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            params.topMargin = DimenUtils.getDimenPixelSize(R.dimen.elementsMarginL);
            miniBinding.selectorColor.setLayoutParams(params);
        }
    }

    @Override
    public void update(int x, int y, int width, int height, boolean force) {
        // For the toolbar mini window, a full-screen update request does not resize the window. It
        // copies the window's current screen location into its params and returns without calling
        // super.
        if (pickerType == ColorPickerType.TOOLBAR && pickerMode == ColorPickerMode.MINI
            && width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.MATCH_PARENT) {
            int[] location = new int[2];
            getContentView().getRootView().getLocationOnScreen(location);
            WindowManager.LayoutParams lp = getDecorLayoutParams();
            lp.x = location[0];
            lp.y = location[1];
            return;
        }
        super.update(x, y, width, height, force);
    }

    /**
     * update current color.
     *
     * @param colorEntity ColorEntity.
     */
    public void setCurrentColor(ColorEntity colorEntity) {
        // The color is always stored. The views are refreshed only when the window is showing, and
        // only those of the active mode.
        copyToCurrentColor(colorEntity);
        if (!isShowing()) {
            return;
        }

        if (pickerMode == ColorPickerMode.MINI) {
            refreshSliderViews();
        }
        if (pickerMode == ColorPickerMode.STANDARD) {
            updateHexAndHistory(colorEntity.getRgb());
            updateStandardSwatch(colorEntity);
            updateFragmentColor(currentColor, false);
        }
    }

    private void selectTab(int position, boolean repeat) {
        standardBinding.colorModePage.setCurrentItem(position);
    }

    private void refreshCardListOnMain() {
        ThreadUtils.runOnMainThread(() -> refreshCardList());
    }

    private int getWidthForMode(boolean standard) {
        return standard ? ColorPickerPopupWindow.pickerWidth : ColorPickerPopupWindow.miniPickerWidth;
    }

    /**
     * Moves the mini window with the finger, clamped to `dragRegion`, by updating its window
     * params directly. The centering offset applies only when the drag began in standard mode.
     */
    private void dragMiniWindow(MotionEvent event) {
        float offset = dragSwitchable ? (getWidthForMode(true) - getWidthForMode(false)) / 2.0f : 0.0f;

        int newX = Math.round(dragStartLocation[0] + offset + event.getRawX() - downRawX);
        int newY = Math.round(dragStartLocation[1] + event.getRawY() - downRawY);
        // Clamping example: with a region of 50..900 on x, a target of 1000 is limited to 900.
        int validNewX = Math.min(Math.max(newX, dragRegion.left), dragRegion.right);
        int validNewY = Math.min(Math.max(newY, dragRegion.top), dragRegion.bottom);

        if (newX == validNewX || newY == validNewY) {
            decorLayoutParams.x = validNewX;
            decorLayoutParams.y = validNewY;
            decorLayoutParams.width = getWidthForMode(false);
            if (windowManager == null) {
                this.windowManager = AppGlobalContext.getApplication().getSystemService(WindowManager.class);
            }
            windowManager.updateViewLayout(decorView, decorLayoutParams);
        }
    }

    private void initBlockListener() {
        blockAdapter.setListener(new ColorBlockAdapter.OnColorSelectListener() {
            @Override
            public void onColorSelected(ColorBlockModel colorBlockModel, Consumer<ColorEntity> consumer) {
                setStandardPaletteEnabled(true);
                // A block without an id is treated as empty, and the consumer receives
                // `currentColor`. A real block becomes the selection and its color is applied.
                if (TextUtils.isEmpty(colorBlockModel.getId())) {
                    consumer.accept(currentColor);
                } else {
                    colorViewModel.setGroupName(colorBlockModel.getId());
                    ColorEntity colorEntity = colorViewModel.toColorEntity(colorBlockModel);
                    applyColorFromCard(colorEntity);
                }
            }

            @Override
            public void onItemSelected(View view) {
                selectCardForeground(view);
            }
        });
    }

    private void initBackgroundTouch() {
        setTouchInterceptor(this::onBackgroundTouch);
    }

    /**
     * When a screen pick completes, the user-dismiss flag is cleared and the observer detached. A
     * Display P3 sample is converted to the works color space, and all three listener stages fire
     * unless the color did not change. A failed pick only detaches the observer.
     */
    private void initScreenPickerListener() {
        screenColorPicker.setOnColorPickedListener(new GlobalColorPickHelper.OnColorPickedListener() {
            @Override
            public void onColorPicked(int rgb, @Nullable String colorSpaceName) {
                setDismissedByUser(false);
                screenColorPicker.unregisterObserver();
                // The name is compared with the platform's Display P3 name. Samples with any other
                // or no name are used as they are.
                if (ColorSpace.get(ColorSpace.Named.DISPLAY_P3).getName().equals(colorSpaceName)) {
                    rgb = convertColorSpace(ColorSpace.Named.DISPLAY_P3, rgb);
                }
                if (currentColor.getRgb() == rgb) {
                    return;
                }
                currentColor.setRgb(rgb);

                notifyColorEdited(currentColor);
                notifyColorReplaced(currentColor);
                notifyColorCommitted(currentColor);
            }

            @Override
            public void onPickFailed() {
                Logger.errorAndToAppLog(logTag, "setColorPickerListener onColorPickedError execute");
                screenColorPicker.unregisterObserver();
            }
        });
    }

    private static void enableGestureEngine() {
        GestureEngine.getInstance().setEnable(true);
    }

    /**
     * Obtain the color picker mode.
     *
     * @return ColorPickerMode
     */
    public ColorPickerMode getColorPickerMode() {
        return pickerMode;
    }

    /**
     * setPickerMode.
     *
     * @param pickerMode ColorPickerMode
     */
    public void setPickerMode(ColorPickerMode pickerMode) {
        this.pickerMode = pickerMode;
    }

    /**
     * Obtain the color picker type.
     *
     * @return ColorPickerType
     */
    public ColorPickerType getColorPickerType() {
        return pickerType;
    }

    /**
     * giving ColorEntity and set to current color.
     *
     * @param colorEntity ColorEntity
     */
    public void copyToCurrentColor(ColorEntity colorEntity) {
        ColorEntity.copy(colorEntity, currentColor);
    }

    /**
     * giving ColorEntity and set to backup color.
     *
     * @param colorEntity ColorEntity
     */
    public void setOriginalColor(ColorEntity colorEntity) {
        ColorEntity.copy(colorEntity, backupColor);
    }

    /**
     * giving OnColorChangListener.
     *
     * @param colorChangListener OnColorChangListener
     */
    public void setColorChangeListener(OnColorChangListener colorChangListener) {
        colorChangeListener = colorChangListener;
    }

    /**
     * For listening color change and mode.
     */
    public interface OnColorChangListener {
        void onColorEdited(@NonNull ColorEntity color);

        void onColorReplaced(@NonNull ColorEntity beforeColor, @NonNull ColorEntity replaceColor);

        void onModeChanged(ColorPickerMode mode);

        void onColorCommitted(@NonNull ColorEntity color);

        void onShow();
    }
}
