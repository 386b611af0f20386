/*
 * Fills the many brush-attribute row layouts of a RecyclerView from BrushAttributeEntity data and
 * turns user edits back into BrushViewModel writes. Each bind method resolves the entity name to a
 * localized string or string-array resource, falling back to the raw name. It then sets binding
 * values from the entity and the view model's visibility level, and installs listeners that write
 * through the view model for the brush BrushPopupWindowManager marks as host. State shared between
 * calls: categoryId (set by capsule binding, read when a tab applies), pendingRefresh (throttles
 * edit-list binds) and doubleBrushPopup (the sub-brush picker that clicks toggle). When the list's
 * adapter is a BrushAttributesAdapter, it is used to find related rows and to keep popup and curve
 * references.
 */
package com.huawei.hicreate.app.brush.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.BrushPopupWindowManager;
import com.huawei.hicreate.app.brush.data.BrushWrapper;
import com.huawei.hicreate.app.brush.data.EntityMultiMenu;
import com.huawei.hicreate.app.brush.data.FilterMode;
import com.huawei.hicreate.app.brush.data.viewmodel.BrushViewModel;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupManager;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.app.common.view.pop.SpinnerPopupData;
import com.huawei.hicreate.app.common.view.swipe.BottomViewAnimationHelper;
import com.huawei.hicreate.app.filter.view.FilterCurveView;
import com.huawei.hicreate.app.layer.callback.LayerLinearLayoutManager;
import com.huawei.hicreate.app.view.SelectorView;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.InputDeviceUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.BrushAttributeCapsuleLayoutBinding;
import com.huawei.hicreate.databinding.BrushAttributeCircleLayoutBinding;
import com.huawei.hicreate.databinding.BrushAttributeEditListLayoutBinding;
import com.huawei.hicreate.databinding.BrushAttributeEmptyLayoutBinding;
import com.huawei.hicreate.databinding.BrushAttributeFilterLayoutBinding;
import com.huawei.hicreate.databinding.BrushAttributeFilterTextLayoutBinding;
import com.huawei.hicreate.databinding.BrushAttributeGraphLayoutBinding;
import com.huawei.hicreate.databinding.BrushAttributeImageLayoutBinding;
import com.huawei.hicreate.databinding.BrushAttributeListLayoutBinding;
import com.huawei.hicreate.databinding.BrushAttributePreviewImageLayoutBinding;
import com.huawei.hicreate.databinding.BrushAttributeSeekbarLayoutBinding;
import com.huawei.hicreate.databinding.BrushAttributeSwitchLayoutBinding;
import com.huawei.hicreate.databinding.BrushAttributeTaperLayoputBinding;
import com.huawei.hicreate.databinding.BrushAttributeTextLayoutBinding;
import com.huawei.hicreate.databinding.BrushDoubleBrushLayoutBinding;
import com.huawei.hicreate.databinding.LayoutResamplePopupBinding;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushAttributeCategory;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushAttributeEntity;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushLibrary;
import com.huawei.hicreate.nativelib.filterengine.curve.OperationType;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import huawei.android.widget.SwipeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Binds brush attribute entities to their view holders.
 */
public class BrushAttributeHolders {
    private static final String TAG = "BrushAttributeHolders";

    /**
     * Entity names compared in getSeekBarRestrictionMode. For the MAX_ names the restriction
     * entity is a lower limit, for the MIN_ names an upper limit, so each max stays at or above
     * its paired min.
     */
    private static final String MAX_ATTR_ROUNDNESS = "hoverShapeMaxRoundness";

    private static final String MIN_ATTR_ROUNDNESS = "hoverShapeMinRoundness";

    private static final String MAX_ATTR_PROPERTIES_ALPHA = "propertiesMaxAlpha";

    private static final String MIN_ATTR_PROPERTIES_ALPHA = "propertiesMinAlpha";

    private static final String MAX_ATTR_PROPERTIES_SIZE = "propertiesMaxSize";

    private static final String MIN_ATTR_PROPERTIES_SIZE = "propertiesMinSize";

    /**
     * Splash-ink switch name. Turning it on may first need a stylus confirmation
     * (handleSwitchChange), and picking a new sub-brush resets it to 0 (onDoubleBrushItemClick).
     */
    private static final String HOVER_SPLASH_INK_SWITCH = "hoverSplashInkSwitch";

    private static final String MAX_ATTR_SPLASH_INK_COUNT = "hoverSplashInkMaxCount";

    private static final String MIN_ATTR_SPLASH_INK_COUNT = "hoverSplashInkMinCount";

    /**
     * Names that give a seek bar special handling instead of a min/max clamp. Stroke spacing also
     * sends each drag to the view model as the new max value; grain scale ties the bar's enabled
     * state to paper scale.
     */
    private static final String RESTRICTION_STROKE_SPACING = "strokeSpacing";

    private static final String RESTRICTION_GRAIN_SCALE = "grainScale";

    /**
     * Graph row names: the pressure preference shows the curve editor, the tilt angle shows the
     * circle arc control, and any other name gets neither.
     */
    private static final String ATTR_PREFERENCE_SETTING_PRESSURE = "apply_preference_settings_pressure";

    private static final String ATTR_PENCIL_TILT_ANGLE = "pencilTiltAngle";

    /**
     * Seek bar whose progress is read from and written to the view model's preview size instead of
     * the entity value.
     */
    private static final String ATTR_PROPERTIES_PREVIEW = "propertiesPreview";

    /**
     * Related entity names that bindPreviewImageView looks for to find the water and ink source
     * entities.
     */
    private static final String ATTR_SHAPE_WATER_SOURCE = "shapeWaterSource";

    private static final String ATTR_SHAPE_INK_SOURCE = "shapeInkSource";

    /**
     * Zero serves several roles: the visibility level meaning shown, the seek bar mode meaning no
     * restriction, index 0 (x) of location arrays, and a zero animation duration.
     */
    private static final int PASSED_CONDITION = 0;

    /**
     * Restriction mode for MIN_ entities: the bar may not exceed the restriction value.
     */
    private static final int CONDITION_ATTR_COVER = -1;

    /**
     * Restriction mode for MAX_ entities, where the bar may not go below the restriction value;
     * applyCapsuleSelection also uses this value as the visibility level for hidden
     * sub-categories.
     */
    private static final int CONDITION_ATTR_UNDER = 1;

    /**
     * Modes returned for the stroke spacing and grain scale names; neither clamps the value.
     */
    private static final int CONDITION_ATTR_STROKE_SPACING = 2;

    private static final int CONDITION_ATTR_GRAIN_SCALE = 3;

    /**
     * Index 1, the y coordinate, of location and offset arrays.
     */
    private static final int POSITION_ONE = 1;

    // ---------------------------------------------------------------------------------------------------------------

    private Context context;

    /**
     * Last double-brush popup created. showDoubleBrushPopup checks it to toggle the popup closed,
     * and picking a sub-brush dismisses it.
     */
    private HiCreatePopupWindow doubleBrushPopup;

    /**
     * List this object binds into. Its adapter, when it is a BrushAttributesAdapter, is used to
     * find related rows, to re-notify rows and to hold the curve view and selector window.
     */
    private HwRecyclerView recyclerView;

    private BrushViewModel viewModel;

    /**
     * Set while an edit-list bind is recent; bindEditListView ignores calls until
     * resetPendingRefresh clears it 50 ms later.
     */
    private boolean pendingRefresh = false;

    /**
     * Parent category id from the latest bindCapsuleView call. applyCapsuleSelection searches
     * under it, so with several capsule rows the last bound row's parent is the one used.
     */
    private String categoryId;

    /**
     * The context serves resources, inflation and dialogs; it must be an Activity for the
     * double-brush and selector popups to be shown.
     */
    public BrushAttributeHolders(BrushViewModel viewModel, HwRecyclerView recyclerViewIn, Context contextIn) {
        this.viewModel = viewModel;
        this.recyclerView = recyclerViewIn;
        this.context = contextIn;
    }

    /**
     * Interface OnFilterListener
     */
    public interface OnFilterListener {
        /**
         * onFilterSelected
         *
         * @param position int
         */
        void onFilterSelected(int position);
    }

    /**
     * Function to bind brush data to holder
     *
     * @param holder TextViewHolder
     * @param entity BrushAttributeEntity
     */
    public void bindTextView(TextViewHolder holder, BrushAttributeEntity entity) {
        if (holder == null) {
            Logger.logError(TAG, "bindTextView params is null");
            return;
        }
        String text = entity.getName();
        // The entity name is looked up as a string resource. getIdentifier returns 0 when there is
        // none, and the raw name is then shown; the same lookup with fallback produces titles
        // throughout this class.
        int resId = AppGlobalContext.getApplication().getResources()
            .getIdentifier(text, "string", context.getPackageName());
        text = resId == 0 ? text : context.getString(resId);

        holder.binding.setVisible(entity.isEnable());
        holder.binding.setText(text);
    }

    /**
     * Function to bind brush data to holder
     *
     * @param holder   CapsuleViewHolder
     * @param entity   BrushAttributeEntity
     * @param parent   String
     * @param position int
     */
    public void bindCapsuleView(CapsuleViewHolder holder, BrushAttributeEntity entity, String parent, int position) {
        if (holder == null || entity == null) {
            Logger.logErrorFormatted(TAG, "bindCapsuleView params is null! position {0}.", position);
            return;
        }
        // Stored for applyCapsuleSelection, which runs later from the posted tab setup and from
        // each tab click.
        this.categoryId = parent;

        // bind name
        int visibilityMode = viewModel.getEntityVisibility(entity);
        holder.binding.setValue(visibilityMode);

        // bind selector
        List<FilterMode> tabVOArrayList = CollectionUtils.createList();
        // The tab labels come from a string-array resource named after the entity; without it, the
        // row is left without tabs.
        int sourceId = AppGlobalContext.getApplication().getResources()
            .getIdentifier(entity.getName(), "array", context.getPackageName());
        if (sourceId == 0) {
            Logger.logErrorFormatted(TAG, "failed to load attributes array of capsule view for entity {0}",
                entity.getName());
            return;
        }
        String[] tagArrays = AppGlobalContext.getApplication().getResources().getStringArray(sourceId);

        // A capsule whose entity has no sub-attributes is also left without tabs; this check runs
        // after the array lookup, so both the array and the sub-attributes must exist.
        if (entity.getSubAttributes().size() == 0) {
            Logger.logErrorFormatted(TAG, "Failed to load attributes of capule {0}.", entity.getName());
            return;
        }

        for (String tag : tagArrays) {
            FilterMode item = new FilterMode(tag);
            tabVOArrayList.add(item);
        }

        // Tab setup is queued on the selector's UI thread rather than run now, so it happens after
        // the current bind pass; initCapsuleTabs copies the list again before handing it over.
        holder.binding.selector.post(() -> initCapsuleTabs(holder, tabVOArrayList, entity, position));
    }

    /**
     * Function to bind brush data to holder
     *
     * @param holder      CircleViewHolder
     * @param entity      BrushAttributeEntity
     * @param entityAngle BrushAttributeEntity
     */
    public void bindCircleView(CircleViewHolder holder, BrushAttributeEntity entity,
        BrushAttributeEntity entityAngle) {
        if (holder == null || entity == null || entityAngle == null) {
            Logger.logError(TAG, "bindCircleView params is null!");
            return;
        }

        // The angle entity supplies the second value and the main entity the first.
        // setInitialState takes them as (degree, unit), while the listener's (first, second) map
        // back to entity and entityAngle.
        int degree = entityAngle.getCurrentValue();
        int unit = entity.getCurrentValue();

        holder.binding.setFirstValue(unit);
        holder.binding.setSecondValue(degree);
        // data initialization
        holder.binding.ovalView.setInitialState(degree, unit);

        holder.binding.ovalView.setOnCircleListener((first, second) ->
            onCircleValuesChanged(entity, entityAngle, first, second));
    }

    /**
     * Function to bind brush data to holder
     *
     * @param holder    EditListViewHolder
     * @param entity    BrushAttributeEntity
     * @param position  int
     */
    public void bindEditListView(EditListViewHolder holder, BrushAttributeEntity entity, int position) {
        // Throttles rebinds. The first call binds and raises pendingRefresh, and every call in the
        // next 50 ms returns at once, leaving the holder with what the first call bound; for
        // example, three notifies within 20 ms bind only once.
        if (pendingRefresh) {
            return;
        }
        pendingRefresh = true;

        bindEditListItem(holder, entity, position);

        // The flag is cleared on the main thread, so the next bind after the delay goes through
        // again.
        ThreadUtils.runOnMainThreadDelay(this::resetPendingRefresh, 50);
    }

    /**
     * Function to bind brush data to holder
     *
     * @param holder   FilterViewHolder
     * @param entity   BrushAttributeEntity
     * @param position int
     */
    public void bindFilterView(FilterViewHolder holder, BrushAttributeEntity entity, int position) {
        if (holder == null || entity == null) {
            Logger.logErrorFormatted(TAG, "bindFilterView params is null! position {0}.", position);
            return;
        }

        EntityMultiMenu selector = new EntityMultiMenu(entity.getName());
        List<EntityMultiMenu.EntityMenuItem> menuItems = selector.getMenuItems();

        HwRecyclerView filterView = holder.binding.filterRecyclerView;
        // Deferred with post so setupFilterList reads filterView.getWidth() after the current bind
        // pass; FilterAdapter splits that width evenly among its items.
        filterView.post(() -> setupFilterList(menuItems, entity, filterView));
    }

    /**
     * Function to bind brush data to holder
     *
     * @param holder   GraphViewHolder
     * @param entity   BrushAttributeEntity
     * @param position int
     */
    public void bindGraphView(GraphViewHolder holder, BrushAttributeEntity entity, int position) {
        if (holder == null || entity == null) {
            Logger.logErrorFormatted(TAG, "bindGraphView params is null! position {0}.", position);
            return;
        }

        int resId = AppGlobalContext.getApplication().getResources()
            .getIdentifier(entity.getName(), "string", context.getPackageName());
        String title = resId == 0 ? entity.getName() : context.getString(resId);

        // bind name
        int visibilityMode = viewModel.getEntityVisibility(entity);
        holder.binding.setSecondValue(visibilityMode);

        // Only the pressure preference and tilt angle names get an editor. The tilt circle starts
        // from the entity's current value, and each new arc is written back through
        // onPencilTiltChanged.
        if (TextUtils.equals(entity.getName(), ATTR_PREFERENCE_SETTING_PRESSURE)) {
            bindPressureCurve(holder, entity);
        } else if (TextUtils.equals(entity.getName(), ATTR_PENCIL_TILT_ANGLE)) {
            holder.binding.circleView.setVisibility(View.VISIBLE);
            holder.binding.setFirstValue(entity.getCurrentValue());
            holder.binding.circleView.setOnCircleArcChangeListener(arc ->
                onPencilTiltChanged(entity, arc));
        }
    }

    /**
     * bindImageView
     *
     * @param holder   ImageViewHolder
     * @param entity   BrushAttributeEntity
     * @param position int
     * @param viewMode int
     */
    public void bindImageView(ImageViewHolder holder, BrushAttributeEntity entity, int position, int viewMode) {
        if (holder == null || entity == null) {
            Logger.logErrorFormatted(TAG, "bindImageView params is null! position {0}.", position);
            return;
        }

        // bind name
        int resId = AppGlobalContext.getApplication().getResources()
            .getIdentifier(entity.getName(), "string", context.getPackageName());
        String title = resId == 0 ? entity.getName() : context.getString(resId);

        BrushAttributeImageLayoutBinding binding = holder.binding;
        binding.setLabel(title);

        binding.setEnabled(entity.isEnable());

        // viewMode 1 shows the label and plain image views and hides the other image and the blank
        // spacer; any other value shows the reverse set.
        binding.hwImageView.setVisibility(viewMode == 1 ? View.GONE : View.VISIBLE);
        binding.labelView.setVisibility(viewMode == 1 ? View.VISIBLE : View.GONE);
        binding.imageView.setVisibility(viewMode == 1 ? View.VISIBLE : View.GONE);
        binding.blancView.setVisibility(viewMode == 1 ? View.GONE : View.VISIBLE);

        binding.setImageUrl(entity.getFilePath());

        int visibilityMode = viewModel.getEntityVisibility(entity);
        // The text and divider appear only when the view model reports level 0 (shown) for this
        // entity.
        boolean showImage = visibilityMode == PASSED_CONDITION;

        binding.textView.setVisibility(showImage ? View.VISIBLE : View.GONE);
        binding.splitView.setVisibility(showImage ? View.VISIBLE : View.GONE);

        // Both the image and the label open the same image picker for this entity and write the
        // picked path back as the image URL; each click passes through the single-click aspect
        // first.
        binding.hwImageView.setOnClickListener(new BrushAttributeHolders$7(this, entity, binding));
        binding.labelView.setOnClickListener(new BrushAttributeHolders$8(this, entity, binding));
    }

    /**
     * Function to bind brush data to holder
     *
     * @param holder   ListViewHolder
     * @param entity   BrushAttributeEntity
     * @param position int
     */
    public void bindListView(ListViewHolder holder, BrushAttributeEntity entity, int position) {
        if (holder == null || entity == null) {
            Logger.logErrorFormatted(TAG, "bindListView params is null! position {0}.", position);
            return;
        }

        holder.binding.setEditable(entity.isEnable());
        holder.binding.setSelected(false);

        // As in bindCapsuleView, the option labels come from a string array named after the
        // entity, and the entity's current value is the index of the shown label.
        int sourceId = AppGlobalContext.getApplication().getResources()
            .getIdentifier(entity.getName(), "array", context.getPackageName());
        if (sourceId == 0) {
            Logger.logErrorFormatted(TAG, "failed to load attributes array of capsule view for entity {0}",
                entity.getName());
            return;
        }
        String[] tagArray = AppGlobalContext.getApplication().getResources().getStringArray(sourceId);

        int resId = AppGlobalContext.getApplication().getResources()
            .getIdentifier(entity.getName(), "string", context.getPackageName());
        String title = resId == 0 ? entity.getName() : context.getString(resId);
        holder.binding.setTitle(title);

        int visibilityMode = viewModel.getEntityVisibility(entity);
        holder.binding.setVisibilityMode(visibilityMode);

        int currentMode = entity.getCurrentValue();
        // An out-of-range value is replaced by the default, capped to the last index, and written
        // back to the entity. Example: with 3 labels, current 5 and default 1 give 1; with default
        // 4, the result is 2.
        if (currentMode >= tagArray.length) {
            Logger.logWarningFormatted(TAG, "ListView of {0} is out of bound! Mode: {1}.", entity.getName(),
                currentMode);
            currentMode = Math.min(entity.getDefaultValue(), tagArray.length - 1);
            entity.setCurrentValue(currentMode);
        }
        // With no labels there is no text to show, and no click listener is installed.
        if (tagArray.length == 0) {
            return;
        }
        holder.binding.modeText.setText(tagArray[currentMode]);

        // Tapping the row opens the selector popup; a pick updates the text and writes the index
        // on a worker thread (onListItemSelected).
        holder.binding.contentLayout.setOnClickListener(view -> onListItemClick(holder, entity, tagArray, view));
    }

    /**
     * Function to bind brush data to holder
     *
     * @param holder       PreviewImageViewHolder
     * @param entity       BrushAttributeEntity
     * @param position     int
     * @param previewIndex int
     */
    public void bindPreviewImageView(PreviewImageViewHolder holder, BrushAttributeEntity entity, int position,
        int previewIndex) {
        if (holder == null || entity == null) {
            Logger.logErrorFormatted(TAG, "bindImageView params is null! position {0}.", position);
            return;
        }

        // The preview entity's related names decide which source entities exist; with no list,
        // nothing is bound, not even the title.
        List<String> relatedList = viewModel.getRelatedEntities(entity.getName());
        if (relatedList == null) {
            return;
        }

        BrushAttributeEntity waterEntity = null;
        BrushAttributeEntity colorEntity = null;
        // The source entities are looked up on the host brush (the true argument), whichever brush
        // the popup is editing. Either one stays null when its name is absent or the lookup is
        // empty.
        for (String relatedEntityName : relatedList) {
            if (ATTR_SHAPE_WATER_SOURCE.equals(relatedEntityName)
                && viewModel.getEntityByName(true, relatedEntityName).isPresent()) {
                waterEntity = viewModel.getEntityByName(true, relatedEntityName).get();
            }

            if (ATTR_SHAPE_INK_SOURCE.equals(relatedEntityName)
                && viewModel.getEntityByName(true, relatedEntityName).isPresent()) {
                colorEntity = viewModel.getEntityByName(true, relatedEntityName).get();
            }
        }

        String textTitle = context.getString(R.string.shapePreview);
        BrushAttributePreviewImageLayoutBinding binding = holder.binding;
        // The binding's image path field receives the localized preview title, the subtitle the
        // gray preview derived from the entity's file path, and the selected index the caller's
        // preview index.
        binding.setImagePath(textTitle);
        binding.setSelectedIndex(previewIndex);
        binding.setSubtitle(viewModel.getGrayPreviewSource(entity.getFilePath()));

        // The water source path goes to the thumbnail field and the ink source path to the title
        // field; each is left as it was when its entity is missing.
        if (waterEntity != null) {
            binding.setThumbnailPath(waterEntity.getFilePath());
        }

        if (colorEntity != null) {
            binding.setTitle(colorEntity.getFilePath());
        }

        // Each picker view gets its own listener instance. The water listener's callback sets the
        // thumbnail and the ink listener's sets the title, and both recompute the subtitle; the
        // first image shows the tips bubble.
        binding.thirdImage.setOnClickListener(createWaterSourceClickListener(binding, entity, waterEntity));
        binding.fourthIcon.setOnClickListener(createWaterSourceClickListener(binding, entity, waterEntity));
        binding.secondImage.setOnClickListener(createInkSourceClickListener(binding, entity, colorEntity));
        binding.secondIcon.setOnClickListener(createInkSourceClickListener(binding, entity, colorEntity));
        binding.firstImage.setOnClickListener(new BrushAttributeHolders$9(this, binding));
    }

    /**
     * Function to bind brush data to holder
     *
     * @param holder            SeekbarViewHolder
     * @param entity            BrushAttributeEntity
     * @param position          int
     * @param restrictionEntity BrushAttributeEntity
     */
    public void bindSeekbarView(SeekbarViewHolder holder, BrushAttributeEntity entity, int position,
        BrushAttributeEntity restrictionEntity) {
        if (holder == null || entity == null) {
            Logger.logErrorFormatted(TAG, "bindSeekbarView params is null! position {0}.", position);
            return;
        }

        holder.binding.setSeekbarEnabled(entity.isEnable());

        // bind seek bar
        int visibilityMode = viewModel.getEntityVisibility(entity);
        // The bar is hidden unless the view model's visibility level is 0.
        boolean canEdit = visibilityMode == PASSED_CONDITION;
        holder.binding.seekBar.setVisibility(canEdit ? View.VISIBLE : View.GONE);

        int resId = AppGlobalContext.getApplication().getResources()
            .getIdentifier(entity.getName(), "string", context.getPackageName());
        String title = resId == 0 ? entity.getName() : context.getString(resId);
        holder.binding.setTitle(title);

        // Runs before the min, max and current values are read; for MIN_ and MAX_ names it may
        // already push a clamped value to the view model.
        int judge = getSeekBarRestrictionMode(entity, restrictionEntity);
        int minValue = entity.getMinValue();
        int maxValue = entity.getMaxValue();
        int currentValue = entity.getCurrentValue();
        // The progress is clamped into [min, max]: with min 1, max 100 and current 150 the bar
        // shows 100, and with current -5 it shows 1.
        int progress = Math.min(Math.max(minValue, currentValue), maxValue);

        holder.binding.seekBar.setValues(minValue, maxValue, progress);
        holder.binding.seekBar.setNeedVelocity(true);

        // For grain scale, the bar is enabled when the restriction value is 0 or paper scale is
        // unavailable. A view model listener re-evaluates this through updateSeekbarEnabled
        // whenever paper scale use changes.
        if (judge == CONDITION_ATTR_GRAIN_SCALE) {
            holder.binding.seekBar
                .setEnabled(restrictionEntity.getCurrentValue() == 0 || !viewModel.isPaperScaleAvailable());
            viewModel.setUsingPaperScaleListener(enabled -> updateSeekbarEnabled(holder, enabled));
        }

        boolean isPreview = ATTR_PROPERTIES_PREVIEW.equals(entity.getName());
        // The preview bar overrides the entity value set above with the view model's previous
        // size, then follows later secondary preview size changes through the method reference.
        if (isPreview) {
            holder.binding.seekBar.setProgress(viewModel.getPreviousSize());
            viewModel.setSecondaryPreviewSizeListener(holder.binding.seekBar::setProgress);
        }

        // The mode is fixed at bind time and captured in the listener, which clamps each user drag
        // against the restriction entity's value read at drag time.
        holder.binding.seekBar
            .setOnSeekBarChangeListener(createSeekBarListener(judge, holder, entity, restrictionEntity, isPreview));
    }

    /**
     * Function to bind brush data to holder
     *
     * @param holder        SwitchViewHolder
     * @param entity        BrushAttributeEntity
     * @param position      int
     * @param isRelatedView boolean
     */
    public void bindSwitchView(SwitchViewHolder holder, BrushAttributeEntity entity, int position,
        boolean isRelatedView) {
        if (holder == null || entity == null) {
            Logger.logErrorFormatted(TAG, "bindSwitchView params is null! position {0}.", position);
            return;
        }

        // bind status
        int resId = AppGlobalContext.getApplication().getResources()
            .getIdentifier(entity.getName(), "string", context.getPackageName());
        String title = resId == 0 ? entity.getName() : context.getString(resId);
        holder.binding.setText(title);
        holder.binding.setSelected(isRelatedView);

        // needRefresh is false here, so related entities are enabled or disabled in the view model
        // but no rows are re-notified from inside this bind.
        if (isRelatedView) {
            refreshRelatedAttributes(entity.getName(), entity.getCurrentValue() != 0, position, false);
        }

        // The switch, title and spacer share one visibility, shown only at level 0.
        boolean visible = viewModel.getEntityVisibility(entity) == PASSED_CONDITION;
        int switchVisibility = visible ? View.VISIBLE : View.GONE;
        holder.binding.switchView.setVisibility(switchVisibility);
        holder.binding.titleView.setVisibility(switchVisibility);
        holder.binding.blancView.setVisibility(switchVisibility);
        // The checked state is set before the new listener is attached, so this bind's own
        // listener does not react to it; any non-zero current value counts as on.
        holder.binding.setChecked(entity.getCurrentValue() != 0);
        holder.binding.switchView.setOnCheckedChangeListener((buttonView, isChecked) ->
            onSwitchCheckedChanged(isRelatedView, entity, position, buttonView, isChecked));
    }

    /**
     * Function to bind brush data to holder
     *
     * @param holder      TaperViewHolder
     * @param leftEntity  BrushAttributeEntity
     * @param rightEntity BrushAttributeEntity
     */
    public void bindTaperView(TaperViewHolder holder, BrushAttributeEntity leftEntity,
        BrushAttributeEntity rightEntity) {
        if (holder == null || leftEntity == null || rightEntity == null) {
            Logger.logError(TAG, "bindTaperView params is null!");
            return;
        }
        // bind setting
        holder.binding.setLeftNumber(leftEntity.getCurrentValue());
        holder.binding.setRightNumber(rightEntity.getCurrentValue());

        // bind listener
        holder.binding.taperView.setTaperListener((left, progress) ->
            onTaperChanged(leftEntity, rightEntity, left, progress));
    }

    /**
     * Both values are written on every change. The double values are truncated by the int cast, so
     * 45.9 becomes 45 and -0.5 becomes 0; nothing is written without a view model.
     */
    private void onCircleValuesChanged(BrushAttributeEntity firstEntity, BrushAttributeEntity secondEntity,
                                       double first, double second) {
        if (viewModel != null) {
            viewModel.setBrushIntAttributeDefault(BrushPopupWindowManager.getInstance().isHostBrush(), firstEntity,
                (int) first, true);
            viewModel.setBrushIntAttributeDefault(BrushPopupWindowManager.getInstance().isHostBrush(), secondEntity,
                (int) second, true);
        }
    }

    /**
     * Runs 50 ms after an edit-list bind; from then on bindEditListView binds again.
     */
    private void resetPendingRefresh() {
        pendingRefresh = false;
    }

    /**
     * The adapter gets the list's full measured width and divides it by the item count in
     * onCreateViewHolder; items are laid out horizontally.
     */
    private void setupFilterList(List<EntityMultiMenu.EntityMenuItem> menuItems, BrushAttributeEntity entity,
                                 HwRecyclerView filterView) {
        FilterAdapter filterAdapter = new FilterAdapter(menuItems, entity, filterView.getWidth(), viewModel);
        filterView.setAdapter(filterAdapter);
        filterView.setLayoutManager(new LinearLayoutManager(context, HwRecyclerView.HORIZONTAL, false));
    }

    /**
     * Writes the arc value straight to the tilt entity on the brush the popup currently targets,
     * with notification on.
     */
    private void onPencilTiltChanged(BrushAttributeEntity entity, int arc) {
        if (viewModel != null) {
            viewModel.setBrushIntAttributeDefault(BrushPopupWindowManager.getInstance().isHostBrush(), entity, arc,
                true);
        }
    }

    /**
     * Function to bind brush data to holder
     *
     * @param holder   EditListViewHolder
     * @param entity   BrushAttributeEntity
     * @param position int
     */
    private void bindEditListItem(EditListViewHolder holder, BrushAttributeEntity entity, int position) {
        if (holder == null || entity == null) {
            Logger.logErrorFormatted(TAG, "bindListView params is null! position {0}.", position);
            return;
        }
        holder.binding.setSelected(entity.isEnable());
        int resId = AppGlobalContext.getApplication().getResources()
            .getIdentifier(entity.getName(), "string", context.getPackageName());
        String title = resId == 0 ? entity.getName() : context.getString(resId);
        holder.binding.setTitle(title);
        // The holder shows the current brush and, only when that brush has a sub-brush id, the
        // view model's sub-brush; otherwise the selection is cleared to null.
        Brush brush = viewModel.getCurrentBrush();
        holder.binding.setBrush(brush);
        holder.binding.setSelectedBrush(TextUtils.isEmpty(brush.getSubBrushId()) ? null : viewModel.getSubBrush());
        // Both brush areas are reset to the unchecked background on every bind, and their click
        // animation is set to type 2 and turned off.
        holder.binding.mainBrushLayout.setBackground(ContextCompat.getDrawable(AppGlobalContext.getApplication(),
            R.drawable.shape_brush_bg_uncheck));
        holder.binding.subBrushLayout.setBackground(ContextCompat.getDrawable(AppGlobalContext.getApplication(),
            R.drawable.shape_brush_bg_uncheck));
        bindBrushImages(holder, brush);
        holder.binding.mainBrushLayout.setClickAnimationType(2);
        holder.binding.mainBrushLayout.setClickAnimationEnable(false);
        holder.binding.subBrushLayout.setClickAnimationType(2);
        holder.binding.subBrushLayout.setClickAnimationEnable(false);
        // Swipe setup runs before the listeners; for some system sub-brushes setupSwipeLayout
        // returns early and the swipe buttons get no listeners.
        setupSwipeLayout(holder, entity);
        holder.binding.leftIcon.setOnClickListener(view -> onDoubleBrushButtonClick(holder, view));
        // Both view model callbacks redraw the snapshots with the brush captured here, and the
        // side argument is not used. Each bind registers the callbacks again for the latest
        // holder.
        viewModel.setDrawBoardModifyListener(side -> onBrushImageChanged(holder, brush, side));
        viewModel.setDoubleBrushSnapshotListener(() -> onBrushChanged(holder, brush));
    }

    /**
     * Function to bind brush data to holder
     *
     * @param holder EditListViewHolder
     * @param brush  Brush
     */
    private void bindBrushImages(EditListViewHolder holder, Brush brush) {
        // Clearing the image first makes ImageView load the URI again, since setImageURI skips a
        // URI equal to the one already set and snapshots can change under the same path. The right
        // icon is refreshed only when the brush has a sub-brush.
        holder.binding.centerIcon.setImageResource(0);
        holder.binding.centerIcon.setImageURI(Uri.parse(viewModel.getDoubleBrushSnapshot(true)));
        if (!TextUtils.isEmpty(brush.getSubBrushId())) {
            holder.binding.rightIcon.setImageResource(0);
            holder.binding.rightIcon.setImageURI(Uri.parse(viewModel.getDoubleBrushSnapshot(false)));
        }
    }

    private void onDoubleBrushItemClick(List<BrushWrapper> brushList, EditListViewHolder holder, View anchorView,
                                        int position) {
        // The picked wrapper's brush becomes the sub-brush (added or updated by the view model);
        // the popup closes, the row and the selector show it, and the splash-ink switch of the
        // targeted brush is reset to 0 if that entity exists.
        BrushWrapper wrapper = brushList.get(position);
        Brush subBrush = viewModel.addOrUpdateSubBrush(wrapper.getBrush());
        HiCreatePopupManager.dismiss(doubleBrushPopup);
        holder.binding.setSelectedBrush(subBrush);
        BrushPopupWindowManager.getInstance().updateDoubleBrushSelector();
        viewModel.getEntityByName(BrushPopupWindowManager.getInstance().isHostBrush(), HOVER_SPLASH_INK_SWITCH)
            .ifPresent(entity -> resetHostEntity(entity));
    }

    private boolean isOtherMainBrush(Brush brush) {
        // A brush is offered as sub-brush only if it has no sub-brush itself, a current brush
        // exists, the view model does not mark it special, and its id differs from the current
        // brush's; the current brush itself is dropped by the id check.
        if (!TextUtils.isEmpty(brush.getSubBrushId())) { // If the selected sub-brush is not empty, the main brush
            // cannot be set as its sub-brush.
            return false;
        }
        Brush currentBrush = viewModel.getCurrentBrush();
        if (currentBrush == null) {
            return false;
        }
        if (viewModel.isSpecialBrush2(brush)) {
            return false;
        }
        return !TextUtils.equals(currentBrush.getId(), brush.getId());
    }

    private void populateDoubleBrushList(List<Brush> childList, HwRecyclerView recyclerView,
                                         EditListViewHolder holder) {
        // Candidates are filtered with isOtherMainBrush and wrapped unselected. Highlight and
        // swipe are off in this list, and a click passes the position within the filtered list,
        // which indexes brushWrapperList directly.
        List<BrushWrapper> brushWrapperList = childList.stream().filter(brush -> isOtherMainBrush(brush))
            .map(BrushAttributeHolders::wrapBrush).collect(Collectors.toList());
        BrushListAdapter adapter = new BrushListAdapter(brushWrapperList, viewModel);
        adapter.setHighlightEnabled(false);
        adapter.setSwipeEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener((anchorView, subBrushPos) ->
            onDoubleBrushItemClick(brushWrapperList, holder, anchorView, subBrushPos));
    }

    private void setSwipeButtonListeners(EditListViewHolder encapsulatedHolder, SwipeLayout swipeLayout) {
        // The fourth image edits (reopens the picker) and the second image deletes the sub-brush;
        // both close the swipe first.
        encapsulatedHolder.binding.fourthImage.setOnClickListener(view ->
            onSwipeEditClick(swipeLayout, encapsulatedHolder, view));
        encapsulatedHolder.binding.secondImage.setOnClickListener(view ->
            onSwipeDeleteClick(swipeLayout, encapsulatedHolder, view));
    }

    private static BrushWrapper wrapBrush(Brush brush) {
        return new BrushWrapper(brush, false);
    }

    /**
     * Package-level accessor that the click listener classes and the anonymous listeners use to
     * reach the view model.
     */
    static BrushViewModel getViewModel(BrushAttributeHolders holders) {
        return holders.viewModel;
    }

    private void resetHostEntity(BrushAttributeEntity entity) {
        viewModel.setBrushIntAttributeDefault(BrushPopupWindowManager.getInstance().isHostBrush(), entity, 0, true);
    }

    /**
     * Entry point for the preview tips listener class, which cannot call the private popup method
     * itself.
     */
    static void callShowPreviewTips(BrushAttributeHolders holders, BrushAttributePreviewImageLayoutBinding binding) {
        holders.showPreviewTipsPopup(binding);
    }

    private void onBrushLibraryLoaded(List<BrushLibrary> brushLibraryList, BrushLibraryAdapter brushLibraryAdapter,
                                      EditListViewHolder listViewHolder, HwRecyclerView swipeRecycler,
                                      List<BrushLibrary> libraryList) {
        Logger.logInfoFormatted(TAG, "initPopupViews library list: {0}", libraryList);
        // More than two libraries are required; otherwise nothing is loaded. The list shared with
        // the adapter is replaced, and because of this guard the initial library is always index 2
        // (for example, the third of five), whose brushes are then loaded into the sub-brush list.
        if (CollectionUtils.getSize(libraryList) <= 2) {
            Logger.logError(TAG, "initPopupViews list size error");
            return;
        }
        brushLibraryList.clear();
        brushLibraryList.addAll(libraryList);
        int initLibraryPos = CollectionUtils.getSize(brushLibraryList) > 2 ? 2 : PASSED_CONDITION;
        brushLibraryAdapter.setSelectedPosition(initLibraryPos);
        brushLibraryAdapter.setSelectedLibrary(brushLibraryList.get(initLibraryPos));
        viewModel.loadBrushListWithCallback(brushLibraryList.get(initLibraryPos).getId(),
            brushList -> onDoubleBrushListLoaded(listViewHolder, swipeRecycler, brushList));
    }

    private void onListItemSelected(BrushAttributeEntity entity, ListViewHolder holder, String[] tagArray,
                                    int position) {
        // Only a different index is applied: the label updates at once on the calling thread,
        // while the value is written on the common executor.
        if (position != entity.getCurrentValue()) {
            holder.binding.modeText.setText(tagArray[position]);
            CommonThreadPoolManager.commonExecutor.execute(() ->
                applyListValue(entity, position));
        }
    }

    /**
     * setPressureCurveView
     *
     * @param holder GraphViewHolder
     * @param entity BrushAttributeEntity
     */
    private void bindPressureCurve(GraphViewHolder holder, BrushAttributeEntity entity) {
        if (holder != null && entity != null) {
            holder.binding.curveView.setVisibility(View.VISIBLE);
            // Stored JSON points are used when they parse; if parsing gives null, the curve view's
            // own control points are kept. Either way a new ArrayList is passed, so the view gets
            // a mutable list.
            PointF[] currentPoints = GsonUtils.fromJson(entity.getCurvePoints(), PointF[].class);
            List<PointF> curvePoints = currentPoints != null
                ? new ArrayList<>(Arrays.asList(currentPoints))
                : new ArrayList<>(holder.binding.curveView.getControlPoints());
            holder.binding.curveView.setControlPoints(curvePoints);
            // The view model's computed curve, when present, is drawn over the control points now
            // and again after every edit.
            viewModel.getCurvePoints().ifPresent(holder.binding.curveView::updateCurvePoints);
            holder.binding.curveView.setOnControlPointChangeListener(new FilterCurveView.OnCurveChangeListener() {
                @Override
                public void onCurvePointsChanged(List<PointF> points, boolean isEmptyOperate) {
                    // Each change is saved as a JSON string on the targeted brush with
                    // notification on.
                    String newPoint = GsonUtils.toJson(points);
                    getViewModel(BrushAttributeHolders.this)
                        .setBrushStringAttribute(BrushPopupWindowManager.getInstance().isHostBrush(), entity, newPoint,
                            true);
                    Logger.logInfoFormatted(TAG, "onCurveChanged: points = {0}", newPoint);
                    viewModel.getCurvePoints().ifPresent(holder.binding.curveView::updateCurvePoints);
                }

                @Override
                public void onCurveChangeEnd(OperationType operationType) {
                }
            });
            // The adapter keeps a reference to this curve view.
            if (recyclerView.getAdapter() instanceof BrushAttributesAdapter) {
                ((BrushAttributesAdapter) recyclerView.getAdapter()).setCurveView(holder.binding.curveView);
            }
        } else {
            Logger.logError(TAG, "setPressureCurveView params is null!.");
        }
    }

    /**
     * Applies one visibility level to every entity in the category and, recursively, in all nested
     * sub-categories; empty lists are skipped.
     */
    private void applyValueToCategory(BrushAttributeCategory category, int subAttrVisibilityLevel) {
        if (category.getEntities().size() > 0) {
            for (BrushAttributeEntity item : category.getEntities()) {
                viewModel.setEntityVisibility(item, subAttrVisibilityLevel);
            }
        }
        if (category.getSubCategories().size() > 0) {
            // the sub category hierarchy
            for (BrushAttributeCategory cate : category.getSubCategories()) {
                applyValueToCategory(cate, subAttrVisibilityLevel);
            }
        }
    }

    private void onLibraryBrushListLoaded(EditListViewHolder holder, HwRecyclerView swipeRecycler,
                                          List<Brush> childBrushList) {
        handleDoubleBrushList(holder, swipeRecycler, childBrushList);
    }

    private void onLibraryItemClick(EditListViewHolder holder, HwRecyclerView swipeRecycler,
                                    View anchorView, int position, BrushLibrary library) {
        // Loading is asynchronous; the loaded brushes replace the sub-brush list through
        // handleDoubleBrushList. The anchor and position arguments are not used.
        viewModel.loadBrushListWithCallback(library.getId(),
            brushList -> onLibraryBrushListLoaded(holder, swipeRecycler, brushList));
    }

    private void showDoubleBrushPopup(EditListViewHolder holder, View anchorView) {
        if (anchorView == null) {
            Logger.logError(TAG, "showDoubleBrushList anchorView is null!");
            return;
        }
        // Acts as a toggle: a popup that is showing is dismissed and nothing else happens.
        // Otherwise a new layout is inflated, its arrow is hidden when pinned in landscape, the
        // window is shown, and its library and brush lists are filled.
        if (doubleBrushPopup != null && doubleBrushPopup.isShowing()) {
            doubleBrushPopup.dismiss();
            return;
        }
        final BrushDoubleBrushLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.brush_double_brush_layout, null, false);
        if (BrushPopupWindowManager.getInstance().isPinStatus() && ScreenUtils.isLandscape()) {
            binding.layout.setIsShowArrow(false);
        }
        showDoubleBrushWindow(anchorView, binding);
        initDoubleBrushLists(binding, holder);
    }

    private void showDoubleBrushWindow(View anchorView, BrushDoubleBrushLayoutBinding binding) {
        // The window is shown over the Activity's decor view, so without an Activity nothing is
        // shown.
        if (!(context instanceof Activity)) {
            Logger.logError(TAG, "showDoubleBrushList getContext is not Activity!");
            return;
        }

        int popupWidth = DimenUtils.getDimenPixelSize(R.dimen.popup_width_standard);
        // Pinned in landscape, the popup is widened by the small margin and an arrow is shown: the
        // left one normally, the right one when settings store the right-page option.
        if (BrushPopupWindowManager.getInstance().isPinStatus() && ScreenUtils.isLandscape()) {
            popupWidth = popupWidth + DimenUtils.getDimenPixelSize(R.dimen.elementsMarginS);
        }
        int popupHeight = getDoubleBrushPopupHeight();

        boolean isRightPage = SpUtils.getInstance().query("settings_page_db").getBoolean("right_page", false);
        boolean visible = BrushPopupWindowManager.getInstance().isPinStatus() && ScreenUtils.isLandscape();

        binding.arrowLeft.setVisibility(visible && !isRightPage ? View.VISIBLE : View.GONE);
        binding.arrowRight.setVisibility(visible && isRightPage ? View.VISIBLE : View.GONE);

        View contentView = binding.getRoot().getRootView();
        // The new window replaces the field that showDoubleBrushPopup checks; forceDismiss
        // returning true lets every dismiss request close it.
        doubleBrushPopup = new HiCreatePopupWindow(contentView, popupWidth, popupHeight, true);
        doubleBrushPopup.setOutsideTouchable(true);
        doubleBrushPopup.setFunctionType(FunctionType.DOUBLE_BRUSH);
        doubleBrushPopup.setOnDismissRequestListener(new HiCreatePopupWindow.OnDismissRequestListener() {

            @Override
            public boolean forceDismiss(HiCreatePopupWindow popupWindow, int dismissSource) {
                return true;
            }
        });

        final int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        Activity activity = (Activity) context;

        doubleBrushPopup.showAtLocation(activity.getWindow().getDecorView(),
            Gravity.NO_GRAVITY, calcPopupStartX(popupWidth, anchorView, location),
            calcPopupStartY(anchorView, location));

        // The arrow is placed after showing: its start side follows layout direction, and its
        // offset comes from calcPopupArrowOffset.
        binding.layout.setArrowPositionCenter(false);

        if (LanguageUtils.isRtlLayout()) {
            binding.layout.setArrowStartLocation(1);
        } else {
            binding.layout.setArrowStartLocation(2);
        }
        binding.layout.setArrowPosition(calcPopupArrowOffset(binding.layout.getBubbleRadius(), popupWidth, location,
            anchorView));
    }

    /**
     * Pinned in landscape, the standard popup height is used; otherwise the double-brush list
     * height.
     */
    private static int getDoubleBrushPopupHeight() {
        int popupHeight;
        if (BrushPopupWindowManager.getInstance().isPinStatus() && ScreenUtils.isLandscape()) {
            // horizontal screen
            popupHeight = DimenUtils.getDimenPixelSize(R.dimen.popup_height_standard);
        } else {
            popupHeight = DimenUtils.getDimenPixelSize(R.dimen.double_brush_list_height);
        }
        return popupHeight;
    }

    private int calcPopupStartX(int popupWidth, View childListAnchor, int[] location) {
        // Full landscape: a fixed 32dp from the left in LTR, or the anchor x less the large margin
        // in RTL. Full portrait LTR aligns the popup's right edge with the anchor's right edge
        // plus the margin; anchor x 600, width 48, margin 24 and popup 300 give 372. Otherwise
        // portrait uses the stored x offset, and landscape shifts it by one popup width plus a
        // margin, left for the right-page setting and right otherwise.
        if (BrushPopupWindowManager.getInstance().isFullLandStatus()) { // full landscape state
            if (!LanguageUtils.isRtlLayout()) { // ltr
                return DimenUtils.getDimenPixelSize(R.dimen.dimen_32dp);
            } else { // rtl
                return location[0] - DimenUtils.getDimenPixelSize(R.dimen.elementsMarginL);
            }
        }
        if (BrushPopupWindowManager.getInstance().isFullPortStatus()) { // full portrait state
            return LanguageUtils.isRtlLayout() ? location[0] - DimenUtils.getDimenPixelSize(R.dimen.elementsMarginL)
                : location[0] + childListAnchor.getWidth() + DimenUtils.getDimenPixelSize(R.dimen.elementsMarginL)
                - popupWidth;
        }
        int[] offsetArray = BrushPopupWindowManager.getInstance().getOffsetArray();
        if (!ScreenUtils.isLandscape()) {
            // vertical screen
            return offsetArray[PASSED_CONDITION];
        }
        boolean isRightPage = SpUtils.getInstance().query("settings_page_db").getBoolean("right_page", false);
        int offset; // horizontal screen
        if (isRightPage) {
            offset = -(DimenUtils.getDimenPixelSize(R.dimen.elementsMarginL)
                + DimenUtils.getDimenPixelSize(R.dimen.popup_width_standard));
        } else {
            offset = DimenUtils.getDimenPixelSize(R.dimen.elementsMarginS)
                + DimenUtils.getDimenPixelSize(R.dimen.popup_width_standard);
        }
        return offsetArray[PASSED_CONDITION] + offset;
    }

    private int calcAvailableHeight(int screenHeight) {
        // Returns the height kept free below a popup: 0 in full screen, otherwise the screen
        // height less one item height, two large margins and the standard popup height, e.g. 2000
        // - 100 - 48 - 800 = 1052.
        int bottomLimitHeight;
        if (BrushPopupWindowManager.getInstance().isFullScreenStatus()) {
            bottomLimitHeight = PASSED_CONDITION;
        } else {
            bottomLimitHeight = screenHeight - DimenUtils.getDimenPixelSize(R.dimen.item_height_standard)
                - DimenUtils.getDimenPixelSize(R.dimen.elementsMarginL) * 2
                - DimenUtils.getDimenPixelSize(R.dimen.popup_height_standard);
        }
        return bottomLimitHeight;
    }

    private int calcPopupStartY(View anchorView, int[] location) {
        int popupStartY;
        if (BrushPopupWindowManager.getInstance().isPinStatus() && ScreenUtils.isLandscape()) {
            // pinned in landscape: use the pinned offset
            int[] offsetArray = BrushPopupWindowManager.getInstance().getOffsetArray();
            popupStartY = offsetArray[POSITION_ONE];
        } else {
            // popup will show below the anchor view
            popupStartY = location[POSITION_ONE] + anchorView.getHeight();
        }
        return popupStartY;
    }

    private int calcPopupArrowOffset(int bubbleRadius, int popupWidth, int[] location, View anchorView) {
        // Pinned in landscape, the arrow offset is 0. Otherwise it is the distance from the
        // anchor's center to the popup's right edge, less the bubble padding and half the arrow
        // width; start x 372, popup 300, anchor x 600, width 48 give 672 - 600 - 24 = 48 before
        // those two subtractions.
        if (BrushPopupWindowManager.getInstance().isPinStatus() && ScreenUtils.isLandscape()) {
            return PASSED_CONDITION;
        }
        int padding = NumberUtils.scaleByRootTwoGap(bubbleRadius);
        int popupStartX = calcPopupStartX(popupWidth, anchorView, location);
        return popupStartX + popupWidth - location[0] - anchorView.getWidth() / 2 - padding
            - NumberUtils.BUBBLE_ARROW_HALF_WIDTH;
    }

    /**
     * Callback for loading the brush list of a library from view model.
     *
     * @param holder       Swipe view holder.
     * @param recyclerView Hw recycler view, brush list.
     * @param childList    brushes of the selected library.
     */
    private void onDoubleBrushListLoaded(EditListViewHolder holder, HwRecyclerView recyclerView,
                                         List<Brush> childList) {
        handleDoubleBrushList(holder, recyclerView, childList);
    }

    private void initDoubleBrushLists(BrushDoubleBrushLayoutBinding binding, EditListViewHolder listViewHolder) {
        // The library list starts empty and is shared with the adapter; onBrushLibraryLoaded fills
        // it later. Item animations are off for this list.
        RecyclerView brushLibraryRecycler = binding.groupRecyclerView;

        LayerLinearLayoutManager libraryLayoutManager = new LayerLinearLayoutManager(context,
            HwRecyclerView.VERTICAL, false);
        libraryLayoutManager.setScrollEnabled(true);
        brushLibraryRecycler.setLayoutManager(libraryLayoutManager);

        final List<BrushLibrary> brushLibraryList = CollectionUtils.createList();

        BrushLibraryAdapter brushLibraryAdapter = new BrushLibraryAdapter(context, brushLibraryList, viewModel);
        brushLibraryAdapter.setPopupEnabled(false);
        brushLibraryRecycler.setAdapter(brushLibraryAdapter);
        brushLibraryRecycler.setItemAnimator(null);

        HwRecyclerView swipeRecycler = binding.childRecyclerView;
        LayerLinearLayoutManager layoutManager = new LayerLinearLayoutManager(context,
            HwRecyclerView.VERTICAL, false);
        layoutManager.setScrollEnabled(true);
        swipeRecycler.setLayoutManager(layoutManager);
        // Change animations of the brush list run with zero duration when an animator exists.
        if (swipeRecycler.getItemAnimator() != null) {
            swipeRecycler.getItemAnimator().setChangeDuration(PASSED_CONDITION);
        }

        brushLibraryAdapter.setItemClickListener((anchorView, adapterPosition, library) ->
            onLibraryItemClick(listViewHolder, swipeRecycler, anchorView, adapterPosition, library));

        // The library load starts last, after both lists and the click listener are in place.
        viewModel.loadBrushLibraryData(libraryList ->
            onBrushLibraryLoaded(brushLibraryList, brushLibraryAdapter, listViewHolder, swipeRecycler, libraryList));
    }

    private void onDoubleBrushButtonClick(EditListViewHolder holder, View view) {
        showDoubleBrushPopup(holder, view);
    }

    private void onBrushImageChanged(EditListViewHolder holder, Brush brush, int side) {
        bindBrushImages(holder, brush);
    }

    private void onBrushChanged(EditListViewHolder holder, Brush brush) {
        bindBrushImages(holder, brush);
    }

    private int getSeekBarRestrictionMode(BrushAttributeEntity entity, BrushAttributeEntity restrictionEntity) {
        // Returns the clamp mode for the bar. For MIN_ and MAX_ names, it also corrects the entity
        // through the view model (without notification) when the value lies on the wrong side of
        // the restriction. Example: a min roundness of 80 with a max of 60 becomes 60 and the mode
        // is COVER; a max of 40 with a min of 50 becomes 50 and the mode is UNDER. Without a
        // restriction entity, or for other names, the mode is PASSED_CONDITION.
        if (entity == null || restrictionEntity == null) {
            Logger.debug(TAG, "seekBar's corresponding restriction property is null");
            return PASSED_CONDITION;
        }
        Logger.debug(TAG, "seekBar {0} with restriction from {1}", entity.getName(), restrictionEntity.getName());

        int value = restrictionEntity.getCurrentValue();
        int seekBarValue = entity.getCurrentValue();
        int res;
        int mode = CONDITION_ATTR_UNDER;

        switch (entity.getName()) {
            case MAX_ATTR_ROUNDNESS:
            case MAX_ATTR_PROPERTIES_ALPHA:
            case MAX_ATTR_PROPERTIES_SIZE:
            case MAX_ATTR_SPLASH_INK_COUNT:
                // seekBar's restriction is a lower limit
                res = Math.max(seekBarValue, value);
                break;
            case MIN_ATTR_ROUNDNESS:
            case MIN_ATTR_PROPERTIES_ALPHA:
            case MIN_ATTR_PROPERTIES_SIZE:
            case MIN_ATTR_SPLASH_INK_COUNT:
                // seekBar's restriction is an upper limit
                res = Math.min(seekBarValue, value);
                mode = CONDITION_ATTR_COVER;
                break;
            case RESTRICTION_STROKE_SPACING:
                return CONDITION_ATTR_STROKE_SPACING;
            case RESTRICTION_GRAIN_SCALE:
                return CONDITION_ATTR_GRAIN_SCALE;
            default:
                return PASSED_CONDITION;
        }
        if (res != entity.getCurrentValue()) {
            viewModel.setBrushIntAttributeDefault(BrushPopupWindowManager.getInstance().isHostBrush(), entity, res,
                false);
        }
        return mode;
    }

    private void refreshRelatedAttributes(String entityName, boolean isRelatedViewEnable, int position,
                                          boolean needRefresh) {
        // Each related name is looked up in the adapter and enabled or disabled in the view model;
        // names the adapter lacks are skipped.
        List<String> relatedList = viewModel.getRelatedEntities(entityName);
        if (relatedList == null) {
            Logger.logError(TAG, "relatedlist is null");
            return;
        }
        if (!(recyclerView.getAdapter() instanceof BrushAttributesAdapter)) {
            Logger.logError(TAG, "adapter not match!");
            return;
        }
        Logger.logInfoFormatted(TAG, "relatedList size:{0}", relatedList.size());
        for (String relatedAttrName : relatedList) {
            ((BrushAttributesAdapter) recyclerView.getAdapter()).findAttributeByName(relatedAttrName)
                .ifPresent(relatedEntity -> applyRelatedEntity(isRelatedViewEnable, relatedEntity));
        }

        // Rows after this one are re-notified only when asked and not during layout, since
        // RecyclerView throws IllegalStateException for a notify while it computes a layout.
        if (needRefresh && !recyclerView.isComputingLayout()) {
            recyclerView.getAdapter().notifyItemRangeChanged(position + 1,
                recyclerView.getAdapter().getItemCount());
        }
    }

    private void showPreviewTipsPopup(BrushAttributePreviewImageLayoutBinding binding) {
        // Shows a wrap-content bubble below the first image, shifted 32dp toward the start. The
        // arrow sits at 32dp less a rounded-corner gap of (2 - sqrt 2) * 2 * radius; radius 16
        // gives about 18.7, cast to 18.
        LayoutResamplePopupBinding bindingPopup = LayoutResamplePopupBinding.inflate(LayoutInflater.from(context));
        HiCreatePopupWindow popupWindow = new HiCreatePopupWindow(bindingPopup.getRoot(),
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        bindingPopup.bubbleMessage.setText(R.string.shapePreviewTips);
        popupWindow.setOnDismissRequestListener(new HiCreatePopupWindow.OnDismissRequestListener() {

            @Override
            public boolean forceDismiss(HiCreatePopupWindow popupWindow, int dismissSource) {
                return true;
            }
        });
        int startX = DimenUtils.getDimenPixelSize(R.dimen.dimen_32dp);
        int gap = (int) ((2 - Math.sqrt(2)) * 2 * bindingPopup.bubbleLayout.getBubbleRadius());

        popupWindow.showAsDropDown(binding.firstImage, -startX, 0, Gravity.START | Gravity.TOP);
        bindingPopup.bubbleLayout.setArrowPositionCenter(false);
        bindingPopup.bubbleLayout.setArrowPosition(DimenUtils.getDimenPixelSize(R.dimen.dimen_32dp)
            - gap);
    }

    private boolean handleSwitchChange(BrushAttributeEntity entity, int position, CompoundButton buttonView,
                                       boolean isChecked) {
        // Related rows are refreshed first. Turning the splash-ink switch on is then confirmed;
        // when a dialog is needed, the entity is set false on the host brush and false is
        // returned, so the caller writes nothing more.
        refreshRelatedAttributes(entity.getName(), isChecked, position, true);
        if (HOVER_SPLASH_INK_SWITCH.equals(entity.getName()) && isChecked) {
            if (!confirmInkSwitchOn(buttonView, entity, position)) {
                viewModel.setBrushBooleanAttribute(true, entity, false, true);
                return false;
            }
        }
        return true;
    }

    private boolean confirmInkSwitchOn(CompoundButton buttonView, BrushAttributeEntity entity, int position) {
        int tipsResId = 0;
        // A tip is needed when no stylus is connected, when the double-click gesture setting is
        // off (it defaults to on), or when a stylus is connected but its software is not detected.
        // true is returned only when no tip applies. The dialog's confirm unchecks the switch and
        // disables the related rows again, and false is returned right after showing without
        // waiting for the dialog.
        boolean isGestureOpen = SpUtils.getInstance().query("settings_page_db")
            .getBoolean("hover_double_click_enable", true);
        if (InputDeviceUtils.isStylusConnected(context) && isGestureOpen) {
            // stylus is connected
            if (!InputDeviceUtils.isStylusSoftwareDetected(context)) {
                // stylus software not detected
                tipsResId = R.string.brush_support_tpis;
            }
        } else { // stylus not connected
            tipsResId = R.string.brush_ink_set_tips;
        }

        if (tipsResId == 0) {
            return true;
        }

        new SimpleDialog.Builder(context)
            .setType(2)
            .setMessageRes(tipsResId)
            .setPositiveTextRes(R.string.dialog_confirm_got_it)
            .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {

                @Override
                public void onPositive() {
                    buttonView.setChecked(false);

                    refreshRelatedAttributes(entity.getName(), false, position, true);
                }
            })
            .show2();
        return false;
    }

    /**
     * Sets up the swipe actions of the double brush item.
     *
     * @param encapsulatedHolder the view holder
     * @param entity             BrushAttributeEntity
     */
    private void setupSwipeLayout(@NonNull EditListViewHolder encapsulatedHolder, BrushAttributeEntity entity) {
        // The first swipe is locked. The second follows the entity's enabled flag and is closed
        // without animation if a recycled holder left it open.
        encapsulatedHolder.binding.firstSwipe.setSwipeEnabled(false);
        SwipeLayout swipeLayout = encapsulatedHolder.binding.secondSwipe;
        swipeLayout.setSwipeEnabled(entity.isEnable());
        if (swipeLayout.getOpenStatus() != SwipeLayout.Status.Close) {
            swipeLayout.close(false, false);
        }
        swipeLayout.setSwipeMode(SwipeLayout.SwipeMode.LINKAGE);
        Brush currentBrush = viewModel.getSubBrush();
        // For a sub-brush that is both a system brush and a second-level double-brush sub, the
        // drag edge and button listeners are not set, so the row has no swipe actions.
        boolean isSubOfSub = viewModel.isSystemBrush(currentBrush) && viewModel.isDoubleBrushSub2(currentBrush);
        if (isSubOfSub) {
            return;
        }
        // The drag edge is on the left in RTL and on the right otherwise.
        if (LanguageUtils.isRtlLayout()) {
            swipeLayout.addDrag(SwipeLayout.DragEdge.Left, encapsulatedHolder.binding.secondScroll);
        } else {
            swipeLayout.addDrag(SwipeLayout.DragEdge.Right, encapsulatedHolder.binding.secondScroll);
        }
        new BottomViewAnimationHelper(AppGlobalContext.getApplication(), swipeLayout)
            .setDragEdge(SwipeLayout.DragEdge.Right);
        setSwipeButtonListeners(encapsulatedHolder, swipeLayout);
    }

    private void handleDoubleBrushList(EditListViewHolder encapsulatedHolder, HwRecyclerView recycler,
                                       List<Brush> childList) {
        Logger.logInfoFormatted(TAG, "handlerDoubleBrushList child list: {0}", childList);
        // A null list is logged and ignored; otherwise the adapter is set later through post on
        // the list's UI thread.
        if (childList == null) {
            Logger.logError(TAG, "handlerDoubleBrushList child list is null!");
            return;
        }
        recycler.post(() -> {
            populateDoubleBrushList(childList, recycler, encapsulatedHolder);
        });
    }

    private void onSwipeDeleteClick(SwipeLayout swipeLayout, EditListViewHolder encapsulatedHolder, View view) {
        // The swipe closes at once; only the dialog's positive action clears the sub-brush, resets
        // the row's selection and updates the selector.
        swipeLayout.close(false);

        new SimpleDialog.Builder(context).setMessageRes(R.string.brush_delete_tips)
            .setPositiveColor(context.getColor(R.color.colorError))
            .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {

                @Override
                public void onPositive() {
                    BrushAttributeHolders.getViewModel(BrushAttributeHolders.this)
                        .clearSubBrush();
                    encapsulatedHolder.binding.setSelectedBrush(null);
                    BrushPopupWindowManager.getInstance().updateDoubleBrushSelector();

                }
            }).show2();
    }

    private void onSwipeEditClick(SwipeLayout swipeLayout, EditListViewHolder encapsulatedHolder, View view) {
        swipeLayout.close(false);
        // Reopens the picker anchored at the left icon; because showDoubleBrushPopup toggles, a
        // popup that is already showing is closed instead.
        showDoubleBrushPopup(encapsulatedHolder, encapsulatedHolder.binding.leftIcon);
    }

    private void initCapsuleTabs(CapsuleViewHolder holder, List<FilterMode> tabVOArrayList,
                                 BrushAttributeEntity entity, int position) {
        // The current value is applied as soon as the tabs are set, so sub-category visibility
        // matches the stored mode after each bind; later tab picks go through the same path.
        holder.binding.selector.setTabData(new ArrayList<>(tabVOArrayList));
        holder.binding.selector.setCurrentTab(entity.getCurrentValue());
        applyCapsuleSelection(entity.getCurrentValue(), entity, position);
        holder.binding.selector.setOnTabSelectListener((tabPosition, tabVisibility) -> onCapsuleTabSelected(entity,
            position, tabPosition, tabVisibility));
    }

    private void onTaperChanged(BrushAttributeEntity leftEntity, BrushAttributeEntity rightEntity,
                                boolean direct, int progress) {
        if (direct) {
            viewModel.setBrushIntAttributeDefault(BrushPopupWindowManager.getInstance().isHostBrush(), leftEntity,
                progress, true);
        } else {
            viewModel.setBrushIntAttributeDefault(BrushPopupWindowManager.getInstance().isHostBrush(), rightEntity,
                progress, true);
        }
    }

    private void onSwitchCheckedChanged(boolean isRelatedView, BrushAttributeEntity entity, int position,
                                        CompoundButton buttonView, boolean isChecked) {
        // block repeated toggles for a short moment
        buttonView.setClickable(false);
        ThreadUtils.runOnMainThreadDelay(() -> restoreClickable(buttonView), 50L);
        // Related switches may stop here when handleSwitchChange returns false. The last argument
        // is true only when the state really changes: current 1 with checked true gives false,
        // while current 0 with checked true gives true.
        if (isRelatedView && !handleSwitchChange(entity, position, buttonView, isChecked)) {
            return;
        }
        viewModel.setBrushBooleanAttribute(BrushPopupWindowManager.getInstance().isHostBrush(), entity, isChecked,
            isChecked != (entity.getCurrentValue() == 1));
    }

    private static void restoreClickable(CompoundButton buttonView) {
        if (buttonView != null) {
            buttonView.setClickable(true);
        }
    }

    private void showSelectorPopup(ListViewHolder holder, BrushAttributeEntity entity, String[] tagArray) {
        // The content and its listener are set up before the Activity check, so without an
        // Activity the popup is built but never shown.
        SelectorView content = new SelectorView(context);
        int popupWidth = DimenUtils.getDimenPixelSize(R.dimen.dimen_160dp);
        int popupHeight = DimenUtils.getDimenPixelSize(R.dimen.dimen_208dp);
        HiCreatePopupWindow popupWindow = new HiCreatePopupWindow(content, popupWidth, popupHeight);
        popupWindow.setFocusable(true);
        Drawable background = ResourcesCompat.getDrawable(context.getResources(), R.drawable.selector_view_popup_bg,
            context.getTheme());
        popupWindow.setBackgroundDrawable(background);
        popupWindow.setOnDismissRequestListener(new HiCreatePopupWindow.OnDismissRequestListener() {

            @Override
            public boolean forceDismiss(HiCreatePopupWindow popupWindow, int dismissSource) {
                return true;
            }
        });

        content.setDataList(toSpinnerItems(tagArray));
        content.setSelection(entity.getCurrentValue());
        content.setOnSelectChangeListener(position1 -> onListItemSelected(entity, holder, tagArray, position1));

        if (!(context instanceof Activity)) {
            Logger.logError(TAG, "showSelectorView context is not Activity!");
            return;
        }
        Activity activity = (Activity) context;

        int[] location = calcSelectorPosition(holder, popupWidth, popupHeight);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY,
            location[PASSED_CONDITION], location[POSITION_ONE]);
        // After showing, the adapter keeps the window.
        if (recyclerView.getAdapter() instanceof BrushAttributesAdapter) {
            ((BrushAttributesAdapter) recyclerView.getAdapter()).setSelectorWindow(popupWindow);
        }
    }

    private List<SpinnerPopupData> toSpinnerItems(String[] tagArray) {
        // Each label becomes one spinner item in the same order, so selector positions equal array
        // indices.
        return Arrays.stream(tagArray).map(SpinnerPopupData::new).collect(Collectors.toList());
    }

    private int[] calcSelectorPosition(ListViewHolder holder, int popupWidth, int popupHeight) {
        // x puts the popup's right edge on the row's right edge: anchor 500, row width 200 and
        // popup 480 give 220, and 220 + 480 = 700 = 500 + 200. y centers the popup on the row when
        // hasRoomBelow allows; otherwise it aligns the popup's bottom with the row's bottom and
        // shifts it by the leftover margin, which is negative when the row sits too low.
        int[] anchor = new int[2];
        holder.binding.contentLayout.getLocationOnScreen(anchor);
        int height = ScreenUtils.getScreenHeight();
        int margin;
        int bottomLimitHeight = calcAvailableHeight(height);

        int[] listLocation = new int[2];
        int dx = anchor[PASSED_CONDITION] - (popupWidth - holder.binding.contentLayout.getWidth());
        listLocation[PASSED_CONDITION] = dx;

        if (hasRoomBelow(holder, popupHeight, anchor[POSITION_ONE])) {
            // enough room underneath, anchored at center
            listLocation[POSITION_ONE] = anchor[POSITION_ONE] - popupHeight / 2
                + holder.binding.contentLayout.getHeight() / 2;
        } else {
            margin = height - anchor[POSITION_ONE] - bottomLimitHeight - holder.binding.contentLayout
                .getHeight() - DimenUtils.getDimenPixelSize(R.dimen.dimen_16dp);
            // insufficient space underneath, anchored at bottom
            listLocation[POSITION_ONE] = anchor[POSITION_ONE] - popupHeight + holder.binding.contentLayout.getHeight()
                + margin;
        }
        return listLocation;
    }

    private boolean hasRoomBelow(ListViewHolder holder, int popupHeight, int anchorY) {
        // There is room when the space from the row's center down to the bottom limit, less 16dp,
        // is at least half the popup height. Screen 2000, limit 1052, row y 500, row height 100
        // and 16dp = 48 give 2000 - 500 - 1052 - 50 - 48 = 350, which is at least half of 624
        // (312), so the result is true.
        int screenHeight = ScreenUtils.getScreenHeight();
        int bottomLimitHeight = calcAvailableHeight(screenHeight);
        int margin = screenHeight - anchorY - bottomLimitHeight - holder.binding.contentLayout.getHeight() / 2
            - DimenUtils.getDimenPixelSize(R.dimen.dimen_16dp);
        return margin >= popupHeight / 2;
    }

    private void onCapsuleTabSelected(BrushAttributeEntity entity, int position,
                                      int tabPosition, boolean tabVisibility) {
        applyCapsuleSelection(tabPosition, entity, position);
    }

    private void applyCapsuleSelection(int modeIndex, BrushAttributeEntity entity, int position) {
        // Writes the mode, notifying only when it changed, then finds the entity's parent below
        // the last bound capsule category and sets sub-category visibility. Mode 0 shows all
        // sub-categories; mode n shows only sub-category n and hides the rest with level 1, so
        // mode 2 with three sub-categories hides 0 and 1 and shows 2. The next getChildAttributes
        // rows are then re-notified unless a layout is in progress.
        viewModel.setBrushIntAttributeDefault(
            BrushPopupWindowManager.getInstance().isHostBrush(),
            entity, modeIndex,
            (modeIndex != entity.getCurrentValue()));
        // set mode visibility
        Optional<BrushAttributeCategory> parentCategory = viewModel.getCurrentCategoryByName(categoryId);
        BrushAttributeCategory category = findParentCategory(parentCategory.orElse(null),
            entity.getCategoryId()).orElse(null);
        if (category == null) {
            // failed to get parent here.
            Logger.logErrorFormatted(TAG, "failed to acquire parent for entity {0}", entity.getName());
            return;
        }

        for (int i = PASSED_CONDITION; i < category.getSubCategories().size(); i++) {
            if (modeIndex == PASSED_CONDITION) {
                applyValueToCategory(category.getSubCategories().get(i), PASSED_CONDITION);
            } else {
                applyValueToCategory(category.getSubCategories().get(i),
                    (i == modeIndex) ? PASSED_CONDITION : CONDITION_ATTR_UNDER);
            }
        }
        // refresh ui if needed
        if (!recyclerView.isComputingLayout() && entity.getChildAttributes() > 0) {
            recyclerView.getAdapter().notifyItemRangeChanged(position + 1, entity.getChildAttributes());
        }
    }

    private Optional<BrushAttributeCategory> findParentCategory(BrushAttributeCategory category, String parentId) {
        // Depth-first search from the given category for the one whose id equals parentId,
        // returning the first match; a null category, id or parentId, or no match, gives empty.
        if (category == null || category.getId() == null || parentId == null) {
            Logger.logErrorFormatted(TAG,
                "failed to pass category for entity in getParent method, parent {}.", Logger.anonymize(parentId));
            return Optional.empty();
        }

        if (category.getId().equals(parentId)) {
            Logger.logErrorFormatted(TAG, "get parent category : {0}.", Logger.anonymize(parentId));
            return Optional.of(category);
        }

        Optional<BrushAttributeCategory> parent = Optional.empty();
        if (category.getSubCategories().size() == 0) {
            Logger.logErrorFormatted(TAG, "Parent category {0} not found.", Logger.anonymize(parentId));
            return Optional.empty();
        }

        for (BrushAttributeCategory subCategory : category.getSubCategories()) {
            parent = findParentCategory(subCategory, parentId);
            if (parent.isPresent()) {
                break;
            }
        }
        return parent;
    }

    private void onListItemClick(ListViewHolder holder, BrushAttributeEntity entity, String[] tagArray, View view) {
        showSelectorPopup(holder, entity, tagArray);
    }

    private void updateSeekbarEnabled(SeekbarViewHolder holder, boolean value) {
        // The bar is enabled when the value is false or paper scale is unavailable, the same rule
        // bindSeekbarView applies to a restriction value of 0.
        holder.binding.seekBar.setEnabled(!value || !viewModel.isPaperScaleAvailable());
    }

    private void applyListValue(BrushAttributeEntity entity, int index) {
        // Runs on the common executor thread and writes with notification on.
        viewModel.setBrushIntAttributeDefault(BrushPopupWindowManager.getInstance().isHostBrush(), entity, index, true);
    }

    private void applyRelatedEntity(boolean isRelatedViewEnable, BrushAttributeEntity relatedEntity) {
        viewModel.setEntityEnable(relatedEntity, isRelatedViewEnable);
    }

    @NonNull
    private View.OnClickListener createInkSourceClickListener(BrushAttributePreviewImageLayoutBinding binding,
                                   BrushAttributeEntity entity,
                                   BrushAttributeEntity colorEntity) {
        // The ink entity goes into the listener's entity field (shown in the popup and updated on
        // pick) and the row entity into entity1 (used for the subtitle).
        return new BrushAttributeHolders$12(this, colorEntity, binding, entity);
    }

    @NonNull
    private View.OnClickListener createWaterSourceClickListener(
        BrushAttributePreviewImageLayoutBinding binding,
        BrushAttributeEntity entity,
        BrushAttributeEntity waterEntity) {
        // The water entity goes into the listener's entity field (shown in the popup and updated
        // on pick) and the row entity into entity1 (used for the subtitle).
        return new BrushAttributeHolders$10(this, waterEntity, binding, entity);
    }

    private HiCreateSeekBar.OnSeekBarChangeListener createSeekBarListener(int judge, SeekbarViewHolder holder,
                                                                           BrushAttributeEntity entity,
                                                                           BrushAttributeEntity restrictionEntity,
                                                                           boolean isPreview) {
        return new HiCreateSeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged2(HiCreateSeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) { // Only set to manual adjustment and ignore automatic following
                    return;
                }

                int maxValue;
                // COVER keeps the value at or below the restriction and UNDER at or above it. With
                // a restriction of 60, dragging to 75 gives 60 under COVER and 75 under UNDER, and
                // dragging to 40 gives 40 and 60. Stroke spacing passes the progress through and
                // also sends it to the view model as the new max value.
                switch (judge) {
                    case CONDITION_ATTR_COVER:
                        // restriction is an upper limit
                        maxValue = Math.min(progress, restrictionEntity.getCurrentValue());
                        break;
                    case CONDITION_ATTR_UNDER:
                        // restriction is a lower limit
                        maxValue = Math.max(progress, restrictionEntity.getCurrentValue());
                        break;
                    case CONDITION_ATTR_STROKE_SPACING:
                        maxValue = progress;
                        viewModel.refreshMaxValue(BrushPopupWindowManager.getInstance().isHostBrush(), maxValue);
                        break;
                    case CONDITION_ATTR_GRAIN_SCALE:
                    default:
                        maxValue = progress;
                }
                // A clamped value is pushed back to the bar, so the thumb cannot pass the
                // restriction.
                if (judge == CONDITION_ATTR_COVER || judge == CONDITION_ATTR_UNDER) {
                    holder.binding.seekBar.setProgress(maxValue);
                }

                if (maxValue == entity.getCurrentValue()) {
                    // value unchanged
                    return;
                }
                VelocityTracker tracker = seekBar.getVelocityTracker();
                int velocity;
                // The horizontal drag speed as a positive int, or 0 when the bar has no tracker,
                // is passed along with the value.
                velocity = tracker == null ? 0 : (int) Math.abs(tracker.getXVelocity());
                if (isPreview) {
                    // set preview size
                    viewModel.setPreviousSizeNotifyPrimary(maxValue, velocity);
                } else {
                    viewModel.setBrushIntAttribute(BrushPopupWindowManager.getInstance().isHostBrush(), entity,
                        maxValue, true, velocity);
                }
            }

            @Override
            public void onStartTrackingTouch(HiCreateSeekBar seekBar) {
                // drag started
                viewModel.notifyUpdateSketchpad(PASSED_CONDITION);
                // Dragging the preview bar also reports a fault event with otype 2.
                if (isPreview) {
                    HiCreateReportManager.getInstance()
                        .reportFaultWithArgs(171, "{\"otype\":%d}", 2);
                }
            }
        };
    }

    /**
     * Adapter for the filter items
     */
    public static class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<EntityMultiMenu.EntityMenuItem> entityMenuItemList = new ArrayList<>();

        private BrushAttributeEntity entity;

        /**
         * Index of the checked item; the constructor takes it from EntityMultiMenu for the entity,
         * and selectItem moves it.
         */
        private int selectedIndex = PASSED_CONDITION;

        /**
         * Total width that onCreateViewHolder divides evenly among the items.
         */
        private int itemWidth;

        private BrushViewModel viewModel;

        /**
         * FilterAdapter
         *
         * @param menuItems     List
         * @param parentEntity  BrushAttributeEntity
         * @param width         int
         * @param viewModel     BrushViewModel
         */
        public FilterAdapter(List<EntityMultiMenu.EntityMenuItem> menuItems,
            BrushAttributeEntity parentEntity, int width, BrushViewModel viewModel) {
            this.entityMenuItemList = menuItems;
            this.entity = parentEntity;
            this.itemWidth = width;
            this.viewModel = viewModel;
            EntityMultiMenu multiSelector = new EntityMultiMenu(entity.getName());
            selectedIndex = multiSelector.getSelectedIndex(parentEntity);
        }

        @Override
        public @NonNull FilterTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            BrushAttributeFilterTextLayoutBinding binding = BrushAttributeFilterTextLayoutBinding
                .inflate(inflater, parent, false);
            if (!CollectionUtils.isCollectionEmpty(entityMenuItemList)) {
                // Each item gets an equal share: 900 px over 3 items gives 300 px each, and
                // integer division drops any remainder.
                binding.rootLayout.getLayoutParams().width = itemWidth / entityMenuItemList.size();
            }
            return new FilterTextViewHolder(binding);
        }

        private void selectItem(int position) {
            // A null item cannot be selected. Otherwise its value is written to the targeted brush
            // and the new and old rows are notified; selectedIndex changes before they rebind, so
            // only the new row shows as checked.
            if (entityMenuItemList.get(position) == null) {
                return;
            }
            viewModel.setBrushIntAttributeDefault(BrushPopupWindowManager.getInstance().isHostBrush(), entity,
                entityMenuItemList.get(position).getValue(), true);
            notifyItemChanged(position);
            notifyItemChanged(selectedIndex);
            selectedIndex = position;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (!(holder instanceof FilterTextViewHolder)
                || entity == null || CollectionUtils.isCollectionEmpty(entityMenuItemList)) {
                return;
            }
            FilterTextViewHolder visibleWaterHolder = (FilterTextViewHolder) holder;
            visibleWaterHolder.binding.setIndex(position);
            visibleWaterHolder.binding.setChecked(selectedIndex == position);
            // A null menu item is shown with the undefined label.
            String filterName = entityMenuItemList.get(position) != null
                ? entityMenuItemList.get(position).getLabel()
                : AppGlobalContext.getApplication().getResources().getString(R.string.brush_detail_undefined);
            visibleWaterHolder.binding.setText(filterName);
            // The binding's listener reports the row index, which selectItem uses directly.
            visibleWaterHolder.binding.setOnClickListener(index -> selectItem(index));
        }

        @Override
        public int getItemCount() {
            return entityMenuItemList.size();
        }
    }

    /**
     * ViewHolder for empty layout
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        /**
         * ViewHolder for empty layout
         *
         * @param binding binding for layout of empty placeholder
         */
        public EmptyViewHolder(BrushAttributeEmptyLayoutBinding binding) {
            // Placeholder row that keeps no binding.
            super(binding.getRoot());
        }
    }

    /**
     * ViewHolder for seekbar layout
     */
    public static class SeekbarViewHolder extends RecyclerView.ViewHolder {
        /**
         * Package-visible so BrushAttributeHolders binds into it directly; the other holders below
         * keep their binding the same way.
         */
        BrushAttributeSeekbarLayoutBinding binding;

        /**
         * ViewHolder for seekbar layout
         *
         * @param binding binding for layout of seek_bar
         */
        public SeekbarViewHolder(BrushAttributeSeekbarLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * ViewHolder for switch layout
     */
    public static class SwitchViewHolder extends RecyclerView.ViewHolder {
        BrushAttributeSwitchLayoutBinding binding;

        /**
         * ViewHolder for switch layout
         *
         * @param binding binding for layout of switch
         */
        public SwitchViewHolder(BrushAttributeSwitchLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * ViewHolder for image view layout
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        BrushAttributeImageLayoutBinding binding;

        /**
         * ViewHolder for image view layout
         *
         * @param binding binding for layout of image view
         */
        public ImageViewHolder(BrushAttributeImageLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * ViewHolder for image preview layout
     */
    public static class PreviewImageViewHolder extends RecyclerView.ViewHolder {
        BrushAttributePreviewImageLayoutBinding binding;

        /**
         * ViewHolder for image preview layout
         *
         * @param binding BrushAttributePreviewImageLayoutBinding
         */
        public PreviewImageViewHolder(BrushAttributePreviewImageLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * ViewHolder for capsule layout
     */
    public static class CapsuleViewHolder extends RecyclerView.ViewHolder {
        BrushAttributeCapsuleLayoutBinding binding;

        /**
         * ViewHolder for capsule layout
         *
         * @param binding BrushAttributeCapsuleLayoutBinding
         */
        public CapsuleViewHolder(BrushAttributeCapsuleLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * ViewHolder for filter layout
     */
    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        BrushAttributeFilterLayoutBinding binding;

        /**
         * ViewHolder for filter layout
         *
         * @param binding binding for layout of type filter
         */
        public FilterViewHolder(BrushAttributeFilterLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * ViewHolder for FilterTextLayout
     */
    public static class FilterTextViewHolder extends RecyclerView.ViewHolder {
        BrushAttributeFilterTextLayoutBinding binding;

        /**
         * ViewHolder for FilterTextLayout
         *
         * @param binding BrushAttributeFilterTextLayoutBinding
         */
        public FilterTextViewHolder(BrushAttributeFilterTextLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * ViewHolder for TextLayout
     */
    public static class TextViewHolder extends RecyclerView.ViewHolder {
        BrushAttributeTextLayoutBinding binding;

        /**
         * ViewHolder for TextLayout
         *
         * @param binding BrushAttributeTextLayoutBinding
         */
        public TextViewHolder(BrushAttributeTextLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * ViewHolder for list layout
     */
    public static class ListViewHolder extends RecyclerView.ViewHolder {
        BrushAttributeListLayoutBinding binding;

        /**
         * ViewHolder for list layout
         *
         * @param binding binding for layout of type list view
         */
        public ListViewHolder(BrushAttributeListLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * ViewHolder for taper layout
     */
    public static class TaperViewHolder extends RecyclerView.ViewHolder {
        BrushAttributeTaperLayoputBinding binding;

        /**
         * ViewHolder for taper layout
         *
         * @param binding BrushAttributeTaperLayoputBinding
         */
        public TaperViewHolder(BrushAttributeTaperLayoputBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * ViewHolder for graph layout
     */
    public static class GraphViewHolder extends RecyclerView.ViewHolder {
        BrushAttributeGraphLayoutBinding binding;

        /**
         * ViewHolder for graph layout
         *
         * @param binding BrushAttributeGraphLayoutBinding
         */
        public GraphViewHolder(BrushAttributeGraphLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * ViewHolder for circle layout
     */
    public static class CircleViewHolder extends RecyclerView.ViewHolder {
        BrushAttributeCircleLayoutBinding binding;

        /**
         * ViewHolder for circle layout
         *
         * @param binding BrushAttributeCircleLayoutBinding
         */
        public CircleViewHolder(BrushAttributeCircleLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * ViewHolder for edit and secondary button layout
     */
    public static class EditListViewHolder extends RecyclerView.ViewHolder {
        BrushAttributeEditListLayoutBinding binding;

        /**
         * ViewHolder for edit and secondary button layout
         *
         * @param binding BrushAttributeEditListLayoutBinding
         */
        public EditListViewHolder(BrushAttributeEditListLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
