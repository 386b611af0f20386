/*
 * Runs the screen that creates a new canvas or edits a stored canvas record. The user picks a size
 * template, unit, dpi, paper grain and color profile, sees a scaled preview, and saves. initView
 * inflates the binding, reads the intent extras and points the base class's edit fields at binding
 * views, then builds the lists, the unit spinner and the profile list. loadData fills the fields
 * with screen-size defaults or with the stored model. Size changes from templates, the spinner or
 * typed input all end in updatePreviewSize and updateConfirmState. Paper grains arrive
 * asynchronously through LiveData. Saving either creates a work and then records the canvas, or
 * updates the existing canvas, and finishes with RESULT_OK or result code 2.
 */
package com.huawei.hicreate.app.workmanage;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.utils.OpenWorkTransitionUtils;
import com.huawei.hicreate.app.workedit.utils.RoundViewOutlineProvider;
import com.huawei.hicreate.app.workmanage.adapter.CanvasSizeAdapter;
import com.huawei.hicreate.app.workmanage.adapter.ColorProfileAdapter;
import com.huawei.hicreate.app.workmanage.adapter.PapersGrainAdapter;
import com.huawei.hicreate.app.workmanage.adapter.item.CanvasItemClickCallback;
import com.huawei.hicreate.app.workmanage.adapter.item.PaperGrainItemClickCallback;
import com.huawei.hicreate.app.workmanage.adapter.itemdecoration.CanvasItemDecoration;
import com.huawei.hicreate.app.workmanage.bean.CanvasTemplate;
import com.huawei.hicreate.app.workmanage.bean.ColorProfileData;
import com.huawei.hicreate.app.workmanage.bean.PaperGrainTemplate;
import com.huawei.hicreate.app.workmanage.canvasmanage.CanvasViewModel;
import com.huawei.hicreate.app.workmanage.data.viewmodel.HomeModel;
import com.huawei.hicreate.app.workmanage.utils.CanvasUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.ui.LayerCommonUtil;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.SoftInputUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.common.utils.ui.resource.ResourceUtils;
import com.huawei.hicreate.databinding.ActivityNewCanvasBinding;
import com.huawei.hicreate.nativelib.dataengine.CanvasDao;
import com.huawei.hicreate.nativelib.dataengine.CanvasModel;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.List;

/**
 * 新建画布
 *
 */
public class NewCanvasActivity extends CanvasBaseActivity implements View.OnClickListener {
    /**
     * 日志标签
     */
    private static final String TAG = "NewCanvasActivity";

    /**
     * 布局样式实例
     */
    private ActivityNewCanvasBinding binding;

    /**
     * 纸张纹理列表
     */
    private final List<PaperGrainTemplate> paperGrainTemplates = CollectionUtils.createList();

    /**
     * 常用画布
     */
    private final List<CanvasTemplate> canvasTemplates = CollectionUtils.createList();

    /**
     * 色彩配置试图
     */
    private ColorProfileAdapter colorProfileAdapter;

    /**
     * 纸张纹理试图
     */
    private PapersGrainAdapter papersGrainAdapter;

    /**
     * 常用画布试图
     */
    private CanvasSizeAdapter canvasSizeAdapter;

    /**
     * 纸张纹理标记符
     */
    private String paperId;

    /**
     * 画布点击回调
     */
    private final CanvasItemClickCallback canvasItemClickCallback = (canvasTemplate, isCustom) -> onCanvasTemplateSelected(canvasTemplate,
            isCustom);

    /**
     * 纸张纹理点击回调
     */
    private final PaperGrainItemClickCallback paperGrainItemClickCallback = this::onPaperGrainSelected;

    /**
     * clear edit focus
     */
    private void clearEditFocus() {
        // Called when a template is picked, so that no input keeps focus while the template
        // overwrites its text and hints.
        binding.descInput.clearFocus();
        widthEdit.clearFocus();
        heightEdit.clearFocus();
        binding.commentInput.clearFocus();
    }

    /**
     * The base class builds the model from the current fields; the paper id is attached here
     * because only this subclass tracks it. Both the add path and the update path save this model.
     */
    private CanvasModel buildCanvasModelWithPaper() {
        CanvasModel model = buildCanvasModel();
        model.setPaperId(paperId);
        return model;
    }

    private void initRoundViews() {
        // The large preview gets 8dp rounded corners and the paper thumbnail 4dp; setClipToOutline
        // is needed for the outline to clip the drawn image, not only the shadow.
        RoundViewOutlineProvider colorIconProvider = new RoundViewOutlineProvider(DimenUtils.getDimenPixelSize(R.dimen.dimen_8dp));
        binding.colorIcon.setOutlineProvider(colorIconProvider);
        binding.colorIcon.setClipToOutline(true);

        RoundViewOutlineProvider penIconProvider = new RoundViewOutlineProvider(DimenUtils.getDimenPixelSize(R.dimen.dimen_4dp));
        binding.penIcon.setOutlineProvider(penIconProvider);
        binding.penIcon.setClipToOutline(true);

        // Recomputes the preview whenever the container's height changes, for example after a
        // rotation re-lays out the screen.
        binding.previewContainer.addOnLayoutChangeListener(this::onLayoutChange);
    }

    private void initCanvasList() {
        // The custom entry must be added first so it sits at position 0. onSizeChanged and
        // updateCanvasSizeForScreen both treat position 0 as the custom entry.
        addCustomCanvasTemplate();
        canvasSizeAdapter = new CanvasSizeAdapter(this, canvasTemplates, canvasItemClickCallback);
        // When editing, the first template whose unit, physical width and physical height equal
        // the stored rate and size is preselected. If none matches, the adapter keeps its own
        // default selection.
        if (canvasModel != null) {
            for (int i = 0; i < canvasTemplates.size(); i++) {
                if (StringUtils.isEqual(canvasTemplates.get(i).getUnit(), canvasModel.getRate())
                        && NumberUtils.isFloatEqual(canvasTemplates.get(i).getWidth(), canvasModel.getPhysicalWidth())
                        && NumberUtils.isFloatEqual(canvasTemplates.get(i).getHeight(), canvasModel.getPhysicalHeight())) {
                    canvasSizeAdapter.setSelectedPosition(i);
                    break;
                }
            }
        }

        LinearLayoutManager paramsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.filterList.setLayoutManager(paramsLayoutManager);
        binding.filterList.enableOverScroll(false);
        // The same decoration instance is reused for the paper list below, so both lists get
        // identical item spacing.
        CanvasItemDecoration canvasItemDecoration = new CanvasItemDecoration(DimenUtils.getDimenPixelSize(R.dimen.canvas_list_item_offset),
                1);
        binding.filterList.addItemDecoration(canvasItemDecoration);
        binding.filterList.setAdapter(canvasSizeAdapter);
        attachScrollShadow(binding.filterList, binding.previewDivider, binding.bottomDivider);
        // Posted so the list has been measured before its width is handed to the adapter; before
        // layout the measured width is 0.
        binding.filterList.post(this::updateCanvasListWidth);

        // init paper grain list
        mViewModel.loadPaperGrainTemplatesAsync();
        papersGrainAdapter = new PapersGrainAdapter(this, paperGrainTemplates, paperGrainItemClickCallback);
        LinearLayoutManager paperManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.effectList.setLayoutManager(paperManager);
        binding.effectList.enableOverScroll(false);
        binding.effectList.addItemDecoration(canvasItemDecoration);
        binding.effectList.setAdapter(papersGrainAdapter);
        binding.effectList.post(this::updatePaperListWidth);
        attachScrollShadow(binding.effectList, binding.topSpacer, binding.bottomSpacer);
    }

    private void initColorProfileView() {
        // Reads the profile list from a bundled JSON file. If the text is empty, the method
        // returns before any adapter is attached and colorId is left unchanged.
        String colorProfileJson = FileUtils.getJson("colorProfile.json", this);
        if (TextUtils.isEmpty(colorProfileJson)) {
            Logger.logError(TAG, "initColorProfileView:colorProfileJson is empty !");
            return;
        }
        HwRecyclerView profileListView = binding.layersList;
        profileListView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        List<ColorProfileData> profileData = GsonUtils.fromJsonType(colorProfileJson,
                new TypeToken<List<ColorProfileData>>() {
                }.getType());
        // On screens without wide color gamut, the first entry of the parsed list is dropped
        // before the adapter sees it.
        if (!ScreenUtils.isWideColorGamut()) {
            profileData.remove(0);
        }
        colorProfileAdapter = new ColorProfileAdapter(this, profileData);

        // The first remaining profile becomes the default and is written to colorId, so a save
        // made without touching the list still carries a profile.
        if (!CollectionUtils.isCollectionEmpty(profileData)) {
            String profileName = profileData.get(0).getProfileName();
            this.colorId = profileName;
            colorProfileAdapter.selectProfile(profileName);
        }

        profileListView.enableOverScroll(false);
        profileListView.setAdapter(colorProfileAdapter);
        // Keeps colorId in step with every later tap in the profile list.
        colorProfileAdapter.setCallBack(new ColorProfileAdapter.CallBack() {
            @Override
            public void onProfileSelected(String colorProfileId) {
                colorId = colorProfileId;
            }
        });
    }

    private void initViews() {
        initActionBar();
        initRoundViews();
        initCanvasList();
        // Starts with the save button enabled and the width and height texts in the primary color.
        updateConfirmButton(true);
    }

    private void syncCanvasUnit() {
        // Only used when editing an existing canvas. New canvases keep the spinner's initial
        // position.
        if (newCanvas || canvasModel == null) {
            Logger.logError(TAG, "mNewCanvas is true or mCanvasModel or popup is null");
            return;
        }
        int unitType = CanvasUtils.getUnitType(canvasModel.getRate());
        // loadData assigns unitType from the same rate before calling this. If the spinner reports
        // the selection, onUnitChanged therefore sees an unchanged unit and skips normalizeSizes.
        binding.spinnerMode.setSelection(unitType, false);
        // Passes the field this.unitType, not the local value; both come from the same rate, so
        // they agree here.
        CanvasUtils.refreshInputType(widthEdit, heightEdit, this.unitType);
    }

    private void initUnitSpinner() {
        // The spinner positions follow R.array.unit; getRateText maps 0 to px, 1 to mm, 2 to cm
        // and 3 to in.
        ArrayAdapter<CharSequence> unitTypeAdapter = ArrayAdapter.createFromResource(this, R.array.unit,
                R.layout.layout_spinner_item);
        unitTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerMode.setAdapter(unitTypeAdapter);
        binding.spinnerMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onUnitChanged(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 重写预览Container的OnLayoutChangeListener
     *
     * @param view         触发OnLayout的view
     * @param left         新的left
     * @param top          新的top
     * @param right        新的right
     * @param bottom       新的bottom
     * @param oldLeft      原来的left
     * @param oldTop       原来的top
     * @param oldRight     原来的right
     * @param oldBottom    原来的bottom
     */
    private void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        // Only height changes trigger a preview update; for example, 800 to 600 recomputes it,
        // while a change of width alone does not.
        int newHeight = bottom - top;
        Logger.logInfoFormatted(TAG, "onLayoutChange height={0}", newHeight);
        if (newHeight != (oldBottom - oldTop)) {
            updatePreviewSize();
        }
    }

    private void onEditFocusChange(View view, boolean hasFocus) {
        // 画布名称焦点变化且画布名称不为空
        if (!TextUtils.isEmpty(nameEdit.getText())) {
            updateNameDisplay(hasFocus);
        }
    }

    private void onCanvasTemplateSelected(CanvasTemplate template, boolean isSelected) {
        // Hides the keyboard first so the layout settles before the preview size is recomputed
        // from the template.
        SoftInputUtils.hideSoftInput(binding.getRoot());
        clearEditFocus();

        if (template != null) {
            applyCanvasTemplate(template);
            updatePreviewSize();
            // The template supplies the width and height, so any invalid marking left by earlier
            // typed input is cleared.
            setInputValid(widthEdit, true);
            setInputValid(heightEdit, true);
        }
    }

    private void onPaperGrainSelected(PaperGrainTemplate template) {
        // A null template is ignored. Otherwise the id is kept for the save and its snapshot image
        // is shown in the preview.
        if (template != null) {
            paperId = template.getPaperId();
            loadPaperBitmap(template.getSnapshot());
        }
    }

    private void updatePaperGrainList(List<PaperGrainTemplate> paperGrainList) {
        // The list always starts with a "none" entry whose id is empty, so position 0 stands for
        // no paper. The ViewModel's templates follow it, and an empty or null result leaves only
        // that entry.
        paperGrainTemplates.clear();
        paperGrainTemplates.add(
                new PaperGrainTemplate("", ResourceUtils.getStringRes(this, R.string.paper_grain_none), "", ""));

        if (!CollectionUtils.isCollectionEmpty(paperGrainList)) {
            paperGrainTemplates.addAll(paperGrainList);
        }
        if (papersGrainAdapter != null) {
            papersGrainAdapter.notifyDataSetChanged();
        }
        // Reapplies the selection by id after the reload, so the stored or previously chosen paper
        // stays highlighted.
        papersGrainAdapter.setSelectedPaperId(paperId);
    }

    private void finishWithResult(Boolean isSuccess) {
        // Success maps to RESULT_OK and failure to result code 2, the same code finishAfterSave
        // uses when no work id comes back.
        setResult(isSuccess ? Activity.RESULT_OK : 2);
        finish();
    }

    private void finishAfterSave(String workId) {
        CanvasViewModel vm = (CanvasViewModel) mViewModel;
        // The canvas record is saved asynchronously with no callback, and the activity finishes
        // without waiting for it.
        vm.addCanvasAsync(buildCanvasModelWithPaper(), null);
        // An empty work id means the work was not created; the screen closes with result 2 and
        // opens nothing. Otherwise the new work is opened and the result is OK.
        if (TextUtils.isEmpty(workId)) {
            setResult(2);
        } else {
            setResult(Activity.RESULT_OK);
            OpenWorkTransitionUtils.getInstance().openWork(workId, false);
        }
        finish();
    }

    private void addCustomCanvasTemplate() {
        // The custom entry starts at the real screen size in pixels, with gamut "P3" and unit
        // "px". The ViewModel's preset templates are appended after it.
        CanvasTemplate customItem = new CanvasTemplate(getString(R.string.canvas_size_custom), "P3",
                ScreenUtils.getRealScreenWidth(), ScreenUtils.getRealScreenHeight(), "px");
        customItem.setCustom(true);
        canvasTemplates.add(customItem);
        canvasTemplates.addAll(((CanvasViewModel) mViewModel).loadPresetTemplates(1));
    }

    private void onUnitChanged(int newUnitType) {
        // Reselecting the same unit does nothing; this also absorbs the callback fired by
        // programmatic setSelection calls that use the current unit.
        if (this.unitType == newUnitType) {
            Logger.logInfoFormatted(TAG, "Unit position not change");
            return;
        }

        unitType = newUnitType;
        // unitType is updated before normalizeSizes runs, then the input types and the preview
        // follow the new unit.
        normalizeSizes();
        CanvasUtils.refreshInputType(widthEdit, heightEdit, unitType);
        updatePreviewSize();
    }

    private void startDrawActivity() {
        if (widthEdit == null || heightEdit == null || ppiEdit == null) {
            Logger.logError(TAG, "startDrawActivity:mEditWidth or mEditHeight or mPpiEdit is null !");
            return;
        }
        // A new canvas first creates a work through HomeModel with the chosen paper id. The work
        // id handed to the callback decides the result in finishAfterSave.
        if (newCanvas) {
            HomeModel.getInstance().addWork(buildWorksModel(), false, paperId, workId -> {
                // 新建画作后保存画布记录并结束页面
                finishAfterSave(workId);
            });
            return;
        }
        CanvasViewModel vm = (CanvasViewModel) mViewModel;
        // An existing canvas is updated in place, and the update's success flag becomes the
        // activity result.
        vm.updateCanvasAsync(buildCanvasModelWithPaper(), this::finishWithResult);
    }

    private void updatePreviewSize() {
        if (!isSizeValid()) {
            Logger.logInfoFormatted(TAG, "Canvas size isn't in scope");
            return;
        }
        // 预览容器限制与画布尺寸比例的范围
        float heightRatio = (pixelHeight / pixelWidth);
        heightRatio = Math.min(Math.max(heightRatio, 0.10f), 10.00f);
        int previewWidth;
        int previewHeight;
        // 横屏情况，按照分辨率比例填充
        if (ScreenUtils.isLandscape()) {
            int measuredHeight = binding.previewContainer.getMeasuredHeight();
            // 留一点上下间距
            measuredHeight = Math.round(measuredHeight * 0.9f);
            previewWidth = Math.round(measuredHeight / heightRatio);
            previewHeight = measuredHeight;
            int measuredWidth = binding.previewContainer.getMeasuredWidth();
            if (previewWidth > measuredWidth) {
                previewWidth = measuredWidth;
                previewHeight = Math.round(measuredWidth * heightRatio);
            }
        } else if (Float.compare(heightRatio, 1.00f) >= 0) {
            previewHeight = DimenUtils.getDimenPixelSize(R.dimen.canvas_preview_height);
            previewWidth = Math.round(previewHeight / heightRatio);
        } else {
            // Wide canvases in portrait use the fixed preview width, and the height is capped by
            // the container's measured height with the width recomputed to keep the ratio.
            previewWidth = DimenUtils.getDimenPixelSize(R.dimen.canvas_preview_width);
            previewHeight = Math.round(previewWidth * heightRatio);
            int measuredHeight = binding.previewContainer.getMeasuredHeight();
            if (previewHeight > measuredHeight) {
                previewHeight = measuredHeight;
                previewWidth = Math.round(previewHeight / heightRatio);
            }
        }
        ViewGroup.LayoutParams mLayoutParams = binding.colorIcon.getLayoutParams();
        mLayoutParams.width = previewWidth;
        mLayoutParams.height = previewHeight;
        binding.colorIcon.setLayoutParams(mLayoutParams);
    }

    private void applyCanvasTemplate(CanvasTemplate template) {
        unitType = CanvasUtils.getUnitType(template.getUnit());
        // unitType is set before setSelection, so the spinner callback's onUnitChanged finds no
        // change and does not convert the template's values.
        binding.spinnerMode.setSelection(unitType, false);

        CanvasUtils.refreshInputType(widthEdit, heightEdit, unitType);

        // Unit 0 is pixels, so the template's pixel size is used directly. A custom template only
        // shows its size as hints with empty text, so the user types their own values.
        if (unitType == 0) {
            pixelHeight = template.getPixelHeight();
            pixelWidth = template.getPixelWidth();
            if (template.isCustom()) {
                heightEdit.setHint(String.valueOf((int) pixelHeight));
                widthEdit.setHint(String.valueOf((int) pixelWidth));
                heightEdit.setText(StringUtils.emptyString());
                widthEdit.setText(StringUtils.emptyString());
            } else {
                heightEdit.setText(String.valueOf((int) pixelHeight));
                widthEdit.setText(String.valueOf((int) pixelWidth));
            }
        } else {
            float mTemplateWidth = template.getWidth();
            float mTemplateHeight = template.getHeight();
            // Physical units take the template's width and height and pass them through the base
            // class's toDisplayValue. The hints show the template values whether or not it is
            // custom.
            pixelWidth = toDisplayValue(mTemplateWidth);
            pixelHeight = toDisplayValue(mTemplateHeight);
            if (template.isCustom()) {
                widthEdit.setText(StringUtils.emptyString());
                heightEdit.setText(StringUtils.emptyString());
            } else {
                widthEdit.setText(String.valueOf(mTemplateWidth));
                heightEdit.setText(String.valueOf(mTemplateHeight));
            }
            widthEdit.setHint(String.valueOf(mTemplateWidth));
            heightEdit.setHint(String.valueOf(mTemplateHeight));
        }

        // Every template resets the dpi to 300, overriding any value typed before.
        int defaultDpi = 300;
        dpiValue = defaultDpi;
        ppiEdit.setText(String.valueOf(defaultDpi));
        updateConfirmState();
        // The template's gamut becomes the color profile and is highlighted in the profile list.
        this.colorId = template.getGamut();
        colorProfileAdapter.selectProfile(this.colorId);
    }

    @Override
    protected String getRateText() {
        // Besides returning the unit text, this writes the spinner position into unitType as a
        // side effect. Any position other than 1 to 3 yields "px".
        int selectedMode = binding.spinnerMode.getSelectedItemPosition();
        unitType = selectedMode;
        switch (selectedMode) {
            case 3:
                return "in";
            case 2:
                return "cm";
            case 1:
                return "mm";
            default:
                return "px";
        }
    }

    @Override
    protected void observeLiveData(CanvasViewModel vm) {
        ((CanvasViewModel) mViewModel).getPaperGrainTemplatesLiveData().observe(this, this::updatePaperGrainList);
    }

    private void initActionBar() {
        setActionBar(binding.toolBar);
        ActionBar actionBar = getActionBar();
        // Without an action bar the up button is simply not shown.
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    private void updateCanvasSizeForScreen() {
        int screenWidth = ScreenUtils.getRealScreenWidth();
        int screenHeight = ScreenUtils.getRealScreenHeight();
        // After a screen change, the first two templates are reset to the current real screen
        // size, and only those two rows are refreshed. This runs only when there are more than one
        // template.
        if (canvasTemplates.size() > 1) {
            canvasTemplates.get(0)
                    .setWidth(screenWidth)
                    .setPixelWidth(screenWidth)
                    .setHeight(screenHeight)
                    .setPixelHeight(screenHeight);
            canvasTemplates.get(1)
                    .setWidth(screenWidth)
                    .setPixelWidth(screenWidth)
                    .setHeight(screenHeight)
                    .setPixelHeight(screenHeight);
            canvasSizeAdapter.notifyItemRangeChanged(0, 2);
        }
        // If the custom entry is selected, its hints follow the new screen size too.
        if (canvasSizeAdapter.getSelectedPosition() == 0) {
            updateSizeHints(screenWidth, screenHeight);
        }
    }

    private void applyFullLayout(
            ConstraintLayout.LayoutParams opacityParams,
            ConstraintLayout.LayoutParams brushParams,
            ConstraintLayout.LayoutParams sizeParams,
            ViewGroup.LayoutParams toolsParams) {
        // In landscape the brush panel stretches to the parent's bottom (height 0 lets the
        // constraints decide) and ends at the grid divider. The opacity label is centred on the
        // toolbar.
        brushParams.height = 0;
        brushParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        brushParams.endToStart = binding.gridDivider.getId();
        brushParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;

        opacityParams.topToTop = binding.toolBar.getId();
        opacityParams.bottomToBottom = binding.toolBar.getId();
        opacityParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        opacityParams.startToStart = binding.sizePanel.getId();
        opacityParams.setMarginStart(0);

        // The size and tools panels take the fixed settings width. The preview matches the
        // parent's width, and its height of 0 is left to the constraints.
        sizeParams.width = DimenUtils.getDimenPixelSize(R.dimen.canvas_settings_layout_width);
        sizeParams.setMarginStart(DimenUtils.getDimenPixelSize(R.dimen.dimen_16dp));
        sizeParams.startToStart = ConstraintLayout.LayoutParams.UNSET;

        toolsParams.width = DimenUtils.getDimenPixelSize(R.dimen.canvas_settings_layout_width);

        ViewGroup.LayoutParams previewParams = binding.previewContainer.getLayoutParams();
        previewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        previewParams.height = 0;
        binding.previewContainer.setLayoutParams(previewParams);
    }

    private void updateLayout(boolean isLandscape) {
        // The binding variable is set before the params check, so it is updated even when the
        // check below returns early.
        binding.setCanvasEnabled(isLandscape);

        // All three views must carry ConstraintLayout params, because the constraint fields below
        // are written on them. Otherwise the layout is left unchanged.
        if (!(binding.opacityLabel.getLayoutParams() instanceof ConstraintLayout.LayoutParams)
                || !(binding.brushPanel.getLayoutParams() instanceof ConstraintLayout.LayoutParams)
                || !(binding.sizePanel.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
            Logger.logError(TAG, "updateLayout LayoutParams is not ConstraintLayout.LayoutParams!");
            return;
        }

        ConstraintLayout.LayoutParams opacityParams = (ConstraintLayout.LayoutParams) binding.opacityLabel
                .getLayoutParams();
        ConstraintLayout.LayoutParams brushParams = (ConstraintLayout.LayoutParams) binding.brushPanel
                .getLayoutParams();
        ConstraintLayout.LayoutParams sizeParams = (ConstraintLayout.LayoutParams) binding.sizePanel.getLayoutParams();
        ViewGroup.LayoutParams toolsParams = binding.toolsPanel.getLayoutParams();

        if (isLandscape) {
            applyFullLayout(opacityParams, brushParams, sizeParams, toolsParams);
        } else {
            applyPortraitLayout(opacityParams, brushParams, sizeParams, toolsParams);
        }

        // The params were changed in place; setting them back requests a new layout with the new
        // constraints.
        binding.opacityLabel.setLayoutParams(opacityParams);
        binding.brushPanel.setLayoutParams(brushParams);
        binding.sizePanel.setLayoutParams(sizeParams);
        binding.toolsPanel.setLayoutParams(toolsParams);
    }

    private void loadPaperBitmap(String path) {
        Glide.with(this)
                .asBitmap()
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                        // Tiling in both directions lets a small texture cover a preview of any
                        // size. The thumbnail gets the bitmap untiled.
                        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        binding.colorIcon.setImageDrawable(drawable);
                        binding.penIcon.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On failure both views are cleared, so a previously loaded paper does not
                        // stay visible.
                        binding.colorIcon.setImageDrawable(null);
                        binding.penIcon.setImageDrawable(null);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // When Glide releases the request, both views switch to the placeholder so
                        // they no longer draw a recycled bitmap.
                        binding.colorIcon.setImageDrawable(placeholder);
                        binding.penIcon.setImageDrawable(placeholder);
                    }
                });
    }

    private void applyPortraitLayout(
            ConstraintLayout.LayoutParams opacityParams,
            ConstraintLayout.LayoutParams brushParams,
            ConstraintLayout.LayoutParams sizeParams,
            ViewGroup.LayoutParams toolsParams) {
        // In portrait the brush panel wraps its content and is anchored to the parent's end. The
        // opacity label drops below it with a 48dp start margin.
        brushParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        brushParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        brushParams.endToStart = ConstraintLayout.LayoutParams.UNSET;
        brushParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;

        opacityParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
        opacityParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        opacityParams.topToBottom = binding.brushPanel.getId();
        opacityParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        opacityParams.setMarginStart(DimenUtils.getDimenPixelSize(R.dimen.dimen_48dp));

        sizeParams.width = 0;
        sizeParams.setMarginStart(DimenUtils.getDimenPixelSize(R.dimen.dimen_48dp));
        sizeParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;

        // The preview container gets the same fixed dimensions that updatePreviewSize uses as its
        // portrait limits.
        toolsParams.width = DimenUtils.getDimenPixelSize(R.dimen.canvas_settings_button_layout_width);
        ViewGroup.LayoutParams previewParams = binding.previewContainer.getLayoutParams();
        previewParams.width = DimenUtils.getDimenPixelSize(R.dimen.canvas_preview_width);
        previewParams.height = DimenUtils.getDimenPixelSize(R.dimen.canvas_preview_height);
        binding.previewContainer.setLayoutParams(previewParams);
    }

    @Override
    protected void adjustHeightToFit() {
        super.adjustHeightToFit();
        updatePreviewSize();
    }

    @Override
    protected void updateDpiFromInput() {
        super.updateDpiFromInput();
        updateConfirmState();
    }

    @Override
    protected void onSizeChanged(boolean isFix) {
        super.onSizeChanged(isFix);
        updatePreviewSize();
        updateConfirmState();
        // A size typed by hand moves the list selection to the custom entry at position 0.
        canvasSizeAdapter.setSelectedPosition(0);
    }

    @Override
    public void updateConfirmButton(boolean enabled) {
        // Disabling only toggles the button; the text colors are recolored only when it is
        // enabled.
        if (enabled) {
            widthEdit.setTextColor(getColor(R.color.colorPrimary));
            heightEdit.setTextColor(getColor(R.color.colorPrimary));
        }
        binding.saveButton.setEnabled(enabled);
    }

    @Override
    public void onScreenChanged() {
        updateLayout(ScreenUtils.isLandscape());
        // Posted so the adapters receive the list widths measured after the new layout.
        binding.filterList.post(this::onCanvasListLaidOut);
        binding.effectList.post(this::onPaperListLaidOut);
        updateCanvasSizeForScreen();
    }

    @Override
    protected void updateConfirmState() {
        // The maximum layer count is computed from the pixel size. Below 4 the confirm button is
        // disabled and the dimension label replaces the count. The else branch does not change the
        // button's enabled state.
        int maxLayers = LayerCommonUtil.calcMaxLayersForSize((int) pixelWidth, (int) pixelHeight);
        TextView zoomLabel = binding.zoomLabel;
        if (maxLayers < 4) {
            getConfirmButton().setEnabled(false);
            zoomLabel.setVisibility(View.GONE);
            binding.dimensionLabel.setVisibility(View.VISIBLE);
        } else {
            zoomLabel.setText(String.valueOf(maxLayers));
            zoomLabel.setVisibility(View.VISIBLE);
            binding.dimensionLabel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        binding = ActivityNewCanvasBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        updateLayout(ScreenUtils.isLandscape());
        // Reads the extras through SafeIntent. A missing "is_new_canvas" extra means a new canvas.
        SafeIntent intent = new SafeIntent(getIntent());
        newCanvas = intent.getBooleanExtra("is_new_canvas", true);
        folderId = intent.getStringExtra("open_folder_id");
        String canvasId = intent.getStringExtra("canvas_uuid");
        // An existing canvas is loaded by its uuid, and its paper id becomes the current
        // selection. An unknown uuid leaves canvasModel null.
        if (!TextUtils.isEmpty(canvasId)) {
            canvasModel = CanvasDao.getItem(canvasId);
            if (canvasModel != null) {
                paperId = canvasModel.getPaperId();
            }
        }
        // The base class's edit fields must point at views before the listeners and initViews
        // below use them.
        widthEdit = binding.nameInput;
        heightEdit = binding.titleInput;
        ppiEdit = binding.commentInput;
        nameEdit = binding.descInput;

        binding.undoButton.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);

        addEditTextListener(nameEdit);
        addEditTextListener(ppiEdit);
        widthEdit.addTextChangedListener(widthWatcher);
        heightEdit.addTextChangedListener(heightWatcher);
        nameEdit.setOnFocusChangeListener(this::onEditFocusChange);
        bindFocusListener(widthEdit);
        bindFocusListener(heightEdit);
        bindFocusListener(ppiEdit);
        initViews();
        initUnitSpinner();
        initColorProfileView();
    }

    @Override
    protected void loadData() {
        // A new canvas, or one whose record could not be loaded, gets screen-size hints and a dpi
        // hint of 300 instead of text.
        if (newCanvas || canvasModel == null) {
            nameEdit.setHint(getDefaultCanvasName());
            setPixelWidth(ScreenUtils.getRealScreenWidth());
            widthEdit.setHint(String.valueOf((int) pixelWidth));
            setPixelHeight(ScreenUtils.getRealScreenHeight());
            heightEdit.setHint(String.valueOf((int) pixelHeight));
            ppiEdit.setHint(String.valueOf(300));
            CanvasUtils.refreshInputType(widthEdit, heightEdit, unitType);
        } else {
            nameEdit.setText(canvasModel.getName());
            canvasName = canvasModel.getName();
            // A stored dpi of 0 keeps the current dpiValue.
            if (canvasModel.getDpi() != 0) {
                dpiValue = canvasModel.getDpi();
            }
            updateNameDisplay(false);
            ppiEdit.setText(String.valueOf(dpiValue));
            // unitType is set before syncCanvasUnit, which relies on it when refreshing the input
            // types.
            unitType = CanvasUtils.getUnitType(canvasModel.getRate());
            syncCanvasUnit();
            initCanvasSize();
            // The paper snapshot path is looked up from the stored paper id and shown in the
            // preview.
            String paperSnapshot = mViewModel.getPaperSnapshotById(canvasModel.getPaperId());
            loadPaperBitmap(paperSnapshot);
            colorProfileAdapter.selectProfile(canvasModel.getColorId());
            colorId = canvasModel.getColorId();
        }
        updateConfirmState();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel_button) {
            finish();
        } else if (id == R.id.confirm_button) {
            // The save button is disabled at once, so a second tap cannot start another save while
            // the asynchronous one runs.
            binding.saveButton.setEnabled(false);
            binding.saveButton.setTextColor(getColor(R.color.textColorPrimaryActivated));
            startDrawActivity();
        }
    }

    @Override
    public boolean onNavigateUp() {
        finish();
        // finish is called before super, so the screen closes whatever the parent navigation does.
        return super.onNavigateUp();
    }

    @Override
    protected void adjustWidthToFit() {
        super.adjustWidthToFit();
        updatePreviewSize();
    }

    private void attachScrollShadow(HwRecyclerView recyclerView, View topSpacer, View bottomSpacer) {
        // The top spacer shows once the first fully visible item is past position 0. The bottom
        // spacer shows while the last item is not fully visible; for example, with 10 items and
        // index 9 fully visible it is hidden. The spacers only change on scroll, so until then
        // they keep their layout state.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                    Logger.logError(TAG, "attrRecyclerViewAddShadow:layoutManager is not LinearLayoutManager!");
                    return;
                }

                LinearLayoutManager paramsLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = paramsLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItem = paramsLayoutManager.findLastCompletelyVisibleItemPosition();
                topSpacer.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.GONE);
                bottomSpacer.setVisibility(lastVisibleItem < paramsLayoutManager.getItemCount() - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void updateCanvasListWidth() {
        // Hands the measured width to the adapter so it can size its items; it is called from a
        // posted task, after layout.
        canvasSizeAdapter.setListWidth(binding.filterList.getMeasuredWidth());
    }

    private void updatePaperListWidth() {
        // Same as above for the paper list. onScreenChanged reuses this pattern through the two
        // methods below.
        papersGrainAdapter.setPaperSize(binding.effectList.getMeasuredWidth());
    }

    private void onCanvasListLaidOut() {
        canvasSizeAdapter.setListWidth(binding.filterList.getMeasuredWidth());
    }

    private void onPaperListLaidOut() {
        papersGrainAdapter.setPaperSize(binding.effectList.getMeasuredWidth());
    }
}
