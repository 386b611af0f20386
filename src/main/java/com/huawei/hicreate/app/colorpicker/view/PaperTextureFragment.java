/*
 * Shows the work's paper templates in a two-row horizontal grid and lets the user pick one and
 * tune its texture strengths and scale with five seek bars, sending each change to the
 * WorkViewModel shared with the host. reload() clears state, fetches that view model through
 * loadData(), then setupPaperList() fills paperList, keeps a copy of every entry in
 * originalPaperList, preselects the work's current paper and attaches listeners. Selection and
 * seek bar edits change the bean at selectedPosition in paperList and pass it through
 * applyPaperPattern(), which acts only once userOperated is set. The image click rebuilds
 * paperList from the saved copies and reapplies the paper that was current at setup.
 */
package com.huawei.hicreate.app.colorpicker.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.colorpicker.data.viewmodel.ColorPickerViewModel;
import com.huawei.hicreate.app.common.BaseDataBindingFragment;
import com.huawei.hicreate.app.layer.adapter.PaperAdapter;
import com.huawei.hicreate.app.layer.data.PaperPatternBean;
import com.huawei.hicreate.app.layer.data.TexturesInfo;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.FragmentPaperTextureBinding;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 纸张纹理编辑
 */
public class PaperTextureFragment extends BaseDataBindingFragment<ColorPickerViewModel>
        implements PaperAdapter.PaperSelectListener {
    private static final String TAG = "PaperTextureFragment";

    private FragmentPaperTextureBinding binding;

    private Context context;

    /**
     * Fetched by loadData(); while null, setupPaperList() builds nothing and setBlendType() only
     * logs.
     */
    private WorkViewModel workViewModel;

    private PaperAdapter adapter;

    /**
     * Spacing for the two-row grid; added to the list only when it has no decoration yet.
     */
    private PaperGridItemDecoration gridItemDecoration;

    /**
     * Index into paperList of the entry that seek bar edits and applyPaperPattern() act on;
     * restoreOriginalPapers() resets it to currentPaperIndex.
     */
    private int selectedPosition = 0;

    /**
     * Index of the work's current paper found during setupPaperList(); the entry that cancel
     * returns to.
     */
    private int currentPaperIndex = 0;

    /**
     * A blank entry at index 0 followed by the templates in the interleaved order built by
     * loadPaperPatterns(); seek bars edit these beans in place.
     */
    private List<PaperPatternBean> paperList = CollectionUtils.createList();

    /**
     * Gate for applyPaperPattern(): nothing reaches the view model until a selection, drag or
     * cancel sets it, and reload() and initListeners() clear it.
     */
    private boolean userOperated = false;

    /**
     * One new bean per paperList entry, taken in setupPaperList() in the same order, so
     * restoreOriginalPapers() can pair them by index.
     */
    private List<PaperPatternBean> originalPaperList = CollectionUtils.createList();

    @Override
    protected ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // The context is cached here because later steps need it: loadData() checks it for a
        // ViewModelStoreOwner and the adapter and layout managers are built from it.
        binding = FragmentPaperTextureBinding.inflate(LayoutInflater.from(getContext()), container, false);
        context = getContext();
        HwRecyclerView recyclerView = binding.paperList;
        recyclerView.enableOverScroll(false);
        // Temporary layout manager; setupPaperList() swaps in a two-row GridLayoutManager, which
        // is a LinearLayoutManager subclass, so the scroll arrow listener still accepts it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        return binding;
    }

    @Override
    protected Class<ColorPickerViewModel> bindViewModel() {
        return ColorPickerViewModel.class;
    }

    @Override
    protected void initView() {
        reload();
    }

    private void setupPaperList() {
        // With no view model the list, decoration and listeners all stay unset.
        if (workViewModel == null) {
            Logger.logInfoFormatted(TAG, "user no operation.");
            return;
        }
        adapter = new PaperAdapter(context);
        // Two rows laid out horizontally, which the interleaving in loadPaperPatterns() is built
        // for.
        GridLayoutManager manager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
        binding.paperList.setLayoutManager(manager);
        loadPaperPatterns();
        PaperPatternBean currentPaperPatternEntity = workViewModel.getCurrentPaperPatternEntity();
        // Every entry gets a saved copy, so originalPaperList ends the same length as paperList,
        // which restoreOriginalPapers() requires.
        for (int index = 0; index < paperList.size(); index++) {
            PaperPatternBean bean = new PaperPatternBean(paperList.get(index));
            originalPaperList.add(bean);
            // On an id match the work's paper is selected: onPaperSelected() sets
            // selectedPosition, shows that bean's values and applies it without history.
            if (TextUtils.equals(currentPaperPatternEntity.getId(), paperList.get(index).getId())) {
                onPaperSelected(index, bean);
                currentPaperIndex = index;
            }
        }
        gridItemDecoration = new PaperGridItemDecoration(2, DimenUtils.getDimenPixelSize(R.dimen.elementsMarginS1),
            DimenUtils.getDimenPixelSize(R.dimen.elementsMarginM));
        adapter.setSelectListener(this);
        adapter.setPapers(paperList, selectedPosition);
        binding.paperList.setAdapter(adapter);
        // reload() runs this method again on the same RecyclerView, so this check keeps spacing
        // from stacking.
        if (binding.paperList.getItemDecorationCount() <= 0) {
            binding.paperList.addItemDecoration(gridItemDecoration);
        }
        bindScrollArrows(binding.paperList, binding.papersShadowLeft, binding.papersShadowRight);
        updateSeekBars(currentPaperPatternEntity);
        // Controls start disabled; selecting a paper or dragging a bar turns them back on.
        setControlsEnabled(false);
        // initListeners() also clears userOperated, so the preselection above does not count as a
        // user edit.
        initListeners();
    }

    /**
     * An entry with no id puts all bars at 0 and disables them. Otherwise each texture bar shows
     * the rounded opacity of the first texture of its type, or 0 and disabled when there is none,
     * and the scale bar is always enabled. An out-of-range selectedPosition leaves every bar as it
     * was.
     */
    private void updateSeekBars(PaperPatternBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getId())) {
            resetSeekBars();
            return;
        }
        if (selectedPosition >= 0 && selectedPosition < paperList.size()) {
            Logger.logInfoFormatted(TAG, "paintengine of current work paper:{0}", bean.toString());
            // The streams below read this copy of the texture list, not the bean's list.
            List<TexturesInfo> list = new CopyOnWriteArrayList<>(bean.getTextures());
            TexturesInfo texturesInfo = list.stream()
                .filter(item -> isOpacityTexture(item))
                .findAny()
                .orElse(null);
            if (texturesInfo != null) {
                binding.paperOpacity.setEnabled(true);
                // Math.round rounds half up, so an opacity of 49.5 shows as 50 and 49.4 shows as
                // 49.
                binding.paperOpacity.setProgress(Math.round(texturesInfo.getOpacity()));
            } else {
                binding.paperOpacity.setProgress(0);
                binding.paperOpacity.setEnabled(false);
            }
            TexturesInfo texturesInfo2 = list.stream()
                .filter(item -> isLightShadowTexture(item))
                .findAny()
                .orElse(null);
            if (texturesInfo2 != null) {
                binding.paperLightShadow.setEnabled(true);
                binding.paperLightShadow.setProgress(Math.round(texturesInfo2.getOpacity()));
            } else {
                binding.paperLightShadow.setProgress(0);
                binding.paperLightShadow.setEnabled(false);
            }
            TexturesInfo texturesInfo3 = list.stream()
                .filter(item -> isTexture3(item))
                .findAny()
                .orElse(null);
            if (texturesInfo3 != null) {
                binding.paperShadow.setEnabled(true);
                binding.paperShadow.setProgress(Math.round(texturesInfo3.getOpacity()));
            } else {
                binding.paperShadow.setProgress(0);
                binding.paperShadow.setEnabled(false);
            }
            TexturesInfo texturesInfo4 = list.stream()
                .filter(item -> isColorDepositionTexture(item))
                .findAny()
                .orElse(null);
            if (texturesInfo4 != null) {
                binding.paperColorDeposition.setEnabled(true);
                binding.paperColorDeposition.setProgress(Math.round(texturesInfo4.getOpacity()));
            } else {
                binding.paperColorDeposition.setProgress(0);
                binding.paperColorDeposition.setEnabled(false);
            }
            binding.paperBrushScale.setEnabled(true);
            // Scale is rounded the same way, so 1.5 becomes 2.
            binding.paperBrushScale.setProgress(Math.round(bean.getScale()));
        }
    }

    /**
     * Used when there is no paper to edit: zero and disable all five bars, scale included.
     */
    private void resetSeekBars() {
        binding.paperOpacity.setProgress(0);
        binding.paperOpacity.setEnabled(false);
        binding.paperLightShadow.setProgress(0);
        binding.paperLightShadow.setEnabled(false);
        binding.paperShadow.setProgress(0);
        binding.paperShadow.setEnabled(false);
        binding.paperColorDeposition.setProgress(0);
        binding.paperColorDeposition.setEnabled(false);
        binding.paperBrushScale.setProgress(0);
        binding.paperBrushScale.setEnabled(false);
    }

    @Override
    public void loadData() {
        // Only a ViewModelStoreOwner can scope WorkViewModel; ViewModelProvider returns the
        // instance held by that owner's store, so the fragment and its host act on the same work.
        if (context instanceof ViewModelStoreOwner) {
            workViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(WorkViewModel.class);
        }
    }

    /**
     * Sends the selected bean to the view model; true also records it in history and files a
     * report. Calls before any user action return here, and an out-of-range index only logs.
     */
    public void applyPaperPattern(boolean isSaveHistory) {
        if (!userOperated) {
            Logger.logInfoFormatted(TAG, "user no operation.");
            return;
        }
        if (workViewModel != null && selectedPosition >= 0 && selectedPosition < paperList.size()) {
            workViewModel.applyPaperPatternEntity(paperList.get(selectedPosition), isSaveHistory);
            if (isSaveHistory) {
                String paperId = paperList.get(selectedPosition).getId();
                // The report's type field is 0 for an empty paper id and 1 otherwise.
                HiCreateReportManager.getInstance()
                    .reportFaultWithArgs(
                        207,
                        "{\"id\":%s,\"type\":%d}",
                        paperId, TextUtils.isEmpty(paperId) ? 0 : 1);
                // The work and paper ids are passed through anonymize before they reach the app
                // log.
                Logger.infoAndToAppLog(TAG, "apply paper,workId = {0}, paperId = {1}",
                        Logger.anonymize(workViewModel.getWorksId()), Logger.anonymize(paperId));
            }
        } else {
            Logger.logError(TAG, "model or index error.");
        }
    }

    /**
     * Order matters: loadData must set workViewModel before setupPaperList, which otherwise
     * returns early and leaves the list empty.
     */
    public void reload() {
        // Clearing first matters because setupPaperList() adds to the lists without emptying them.
        clearPaperLists();
        selectedPosition = 0;
        currentPaperIndex = 0;
        userOperated = false;
        loadData();
        setupPaperList();
    }

    /**
     * Builds paperList as a blank entry plus the templates in an interleaved order: for each index
     * i below size/2 it adds list[size/2 + i] and then list[i], and an odd size adds the last item
     * at the end. For 5 templates L0 to L4 the result is blank, L2, L0, L3, L1, L4.
     */
    private void loadPaperPatterns() {
        // 添加一个空纸张在第一个位置
        paperList.add(new PaperPatternBean());
        // Callers must have set workViewModel first; setupPaperList() checks this before calling
        // here.
        List<PaperPatternBean> list = workViewModel.loadPaperTemplates();
        if (!CollectionUtils.isCollectionEmpty(list)) {
            int size = list.size();
            for (int index = 0; index < size / 2; index++) {
                if (size / 2 + index < size) {
                    PaperPatternBean entity = list.get(size / 2 + index);
                    paperList.add(entity);
                }
                PaperPatternBean entity = list.get(index);
                paperList.add(entity);
            }
            if (size % 2 != 0) {
                paperList.add(list.get(size - 1));
            }
        }
    }

    @Override
    protected void observeLiveData(@NonNull ColorPickerViewModel viewModel) {
    }

    @Override
    public void onPaperSelected(int position, PaperPatternBean item) {
        // The flag is set before applyPaperPattern() so the pick is pushed to the view model at
        // once, without history.
        userOperated = true;
        selectedPosition = position;
        updateSeekBars(item);
        applyPaperPattern(false);
        setControlsEnabled(true);
    }

    public void clearPaperLists() {
        // Empty lists are left as they are; both lists, once filled, are emptied so reload() can
        // rebuild them.
        if (!CollectionUtils.isCollectionEmpty(paperList)) {
            paperList.clear();
        }
        if (!CollectionUtils.isCollectionEmpty(originalPaperList)) {
            originalPaperList.clear();
        }
        setControlsEnabled(false);
    }

    /**
     * Seek bar listeners call this with CANVAS at touch start and DOWNSIZE at touch end; with no
     * view model it only logs.
     */
    public void setBlendType(WorksConstant.BlendType type) {
        if (workViewModel == null) {
            Logger.logError(TAG, "model is error.");
            return;
        }
        workViewModel.setBlendType(type);
    }

    /**
     * Shows the left arrow while the first fully visible item is past index 0, and hides the right
     * one once the last item is fully visible. With 10 items and item 9 fully visible, the right
     * arrow is gone. If no item is fully visible, both positions are -1, so the left arrow is
     * hidden and the right one shown.
     */
    private void bindScrollArrows(HwRecyclerView recyclerView, View leftArrow, View rightArrow) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                    Logger.logError(TAG, "recyclerView layoutManager is not LinearLayoutManager!");
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPos = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItemPos = layoutManager.findLastCompletelyVisibleItemPosition();
                leftArrow.setVisibility(firstVisibleItemPos > 0 ? View.VISIBLE : View.GONE);
                rightArrow.setVisibility(lastVisibleItemPos >= layoutManager.getItemCount() - 1 ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void initPaperAlphaListener() {
        binding.paperBrushScale.setOnSeekBarChangeListener(new HiCreateSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(HiCreateSeekBar seekBar) {
                // Touch start and touch end each switch blend type and apply the current progress,
                // so the value is sent at both ends of a drag.
                setBlendType(WorksConstant.BlendType.BLEND_TYPE_CANVAS);
                userOperated = true;
                setPaperAlpha(seekBar.getProgress());
            }

            @Override
            public void onProgressChanged2(HiCreateSeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags apply values here; setProgress calls from updateSeekBars() are
                // skipped by this check.
                if (fromUser) {
                    userOperated = true;
                    // Writes the bar's progress into the selected bean's scale, not into a
                    // texture.
                    setPaperAlpha(progress);
                    setControlsEnabled(true);
                }
            }

            @Override
            public void onStopTrackingTouch2(HiCreateSeekBar seekBar) {
                setBlendType(WorksConstant.BlendType.BLEND_TYPE_DOWNSIZE);
                userOperated = true;
                setPaperAlpha(seekBar.getProgress());
            }
        });
    }

    /**
     * Drives textures of type 2; same touch and progress handling as the other bars.
     */
    private void initColorDepositionListener() {
        binding.paperColorDeposition.setOnSeekBarChangeListener(new HiCreateSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(HiCreateSeekBar seekBar) {
                setBlendType(WorksConstant.BlendType.BLEND_TYPE_CANVAS);
                userOperated = true;
                setColorDepositionValue(seekBar.getProgress());
            }

            @Override
            public void onProgressChanged2(HiCreateSeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    userOperated = true;
                    setColorDepositionValue(progress);
                    setControlsEnabled(true);
                }
            }

            @Override
            public void onStopTrackingTouch2(HiCreateSeekBar seekBar) {
                setBlendType(WorksConstant.BlendType.BLEND_TYPE_DOWNSIZE);
                userOperated = true;
                setColorDepositionValue(seekBar.getProgress());
            }
        });
    }

    /**
     * The paper image works as cancel: see onCancelClick().
     */
    private void initClickListeners() {
        binding.paperImage.setOnClickListener(this::onCancelClick);
    }

    /**
     * Clears userOperated before attaching the listeners; each listener sets it again on user
     * input.
     */
    private void initListeners() {
        userOperated = false;
        initOpacityListener();
        initLightShadowListener();
        initTexture3Listener();
        initColorDepositionListener();
        initPaperAlphaListener();
        initClickListeners();
    }

    /**
     * Drives textures of type 1 through the light shadow bar.
     */
    private void initLightShadowListener() {
        binding.paperLightShadow.setOnSeekBarChangeListener(new HiCreateSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(HiCreateSeekBar seekBar) {
                setBlendType(WorksConstant.BlendType.BLEND_TYPE_CANVAS);
                userOperated = true;
                setLightShadowValue(seekBar.getProgress());
            }

            @Override
            public void onProgressChanged2(HiCreateSeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    userOperated = true;
                    setLightShadowValue(progress);
                    setControlsEnabled(true);
                }
            }

            @Override
            public void onStopTrackingTouch2(HiCreateSeekBar seekBar) {
                setBlendType(WorksConstant.BlendType.BLEND_TYPE_DOWNSIZE);
                userOperated = true;
                setLightShadowValue(seekBar.getProgress());
            }
        });
    }

    /**
     * Drives textures of type 0 through the opacity bar.
     */
    private void initOpacityListener() {
        binding.paperOpacity.setOnSeekBarChangeListener(new HiCreateSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(HiCreateSeekBar seekBar) {
                setBlendType(WorksConstant.BlendType.BLEND_TYPE_CANVAS);
                userOperated = true;
                setOpacityValue(seekBar.getProgress());
            }

            @Override
            public void onProgressChanged2(HiCreateSeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    userOperated = true;
                    setOpacityValue(progress);
                    setControlsEnabled(true);
                }
            }

            @Override
            public void onStopTrackingTouch2(HiCreateSeekBar seekBar) {
                setBlendType(WorksConstant.BlendType.BLEND_TYPE_DOWNSIZE);
                userOperated = true;
                setOpacityValue(seekBar.getProgress());
            }
        });
    }

    /**
     * Drives textures of type 3 through the paper shadow bar.
     */
    private void initTexture3Listener() {
        binding.paperShadow.setOnSeekBarChangeListener(new HiCreateSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(HiCreateSeekBar seekBar) {
                setBlendType(WorksConstant.BlendType.BLEND_TYPE_CANVAS);
                userOperated = true;
                setTexture3Value(seekBar.getProgress());
            }

            @Override
            public void onProgressChanged2(HiCreateSeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    userOperated = true;
                    setTexture3Value(progress);
                    setControlsEnabled(true);
                }
            }

            @Override
            public void onStopTrackingTouch2(HiCreateSeekBar seekBar) {
                setBlendType(WorksConstant.BlendType.BLEND_TYPE_DOWNSIZE);
                userOperated = true;
                setTexture3Value(seekBar.getProgress());
            }
        });
    }

    /**
     * These four predicates map texture types 0, 1, 3 and 2 to the opacity, light shadow, paper
     * shadow and color deposition bars.
     */
    private static boolean isOpacityTexture(TexturesInfo texture) {
        return texture.getType() == 0;
    }

    private static boolean isLightShadowTexture(TexturesInfo texture) {
        return texture.getType() == 1;
    }

    private static boolean isTexture3(TexturesInfo texture) {
        return texture.getType() == 3;
    }

    private static boolean isColorDepositionTexture(TexturesInfo texture) {
        return texture.getType() == 2;
    }

    /**
     * Sets the selected bean's scale to the bar value and applies it; a null entry skips the write
     * but still applies.
     */
    private void setPaperAlpha(int percent) {
        if (selectedPosition >= 0 && selectedPosition < paperList.size()) {
            if (paperList.get(selectedPosition) != null) {
                paperList.get(selectedPosition)
                    .setScale(percent);
            }
            applyPaperPattern(false);
        }
    }

    private void setColorDepositionValue(int percent) {
        if (selectedPosition >= 0 && selectedPosition < paperList.size()) {
            // A new list is built from the bean's textures; it is written back with setTextures
            // only when a type 2 entry is found.
            List<TexturesInfo> list = new ArrayList<>(paperList.get(selectedPosition).getTextures());
            if (CollectionUtils.isCollectionEmpty(list)) {
                Logger.logError(TAG, "Color deposition no need to change.");
                // With no textures nothing is applied; a list with no type 2 entry is still
                // applied unchanged.
                return;
            }
            for (int index = 0; index < list.size(); index++) {
                if (list.get(index)
                    .getType() == 2) {
                    // Every type 2 entry gets the value, not only the first, whereas
                    // updateSeekBars() reads just one.
                    list.get(index)
                        .setOpacity(percent);
                    paperList.get(selectedPosition)
                        .setTextures(list);
                }
            }
            applyPaperPattern(false);
        }
    }

    /**
     * Same steps as setColorDepositionValue() but for type 1 textures.
     */
    private void setLightShadowValue(int percent) {
        if (selectedPosition >= 0 && selectedPosition < paperList.size()) {
            List<TexturesInfo> list = new ArrayList<>(paperList.get(selectedPosition).getTextures());
            if (CollectionUtils.isCollectionEmpty(list)) {
                Logger.logError(TAG, "Light shadow no need to change.");
                return;
            }
            for (int index = 0; index < list.size(); index++) {
                if (list.get(index)
                    .getType() == 1) {
                    list.get(index)
                        .setOpacity(percent);
                    paperList.get(selectedPosition)
                        .setTextures(list);
                }
            }
            applyPaperPattern(false);
        }
    }

    /**
     * Same steps for type 0 textures, which feed the opacity bar.
     */
    private void setOpacityValue(int percent) {
        if (selectedPosition >= 0 && selectedPosition < paperList.size()) {
            List<TexturesInfo> list = new ArrayList<>(paperList.get(selectedPosition).getTextures());
            if (CollectionUtils.isCollectionEmpty(list)) {
                Logger.logError(TAG, "Opacity no need to change.");
                return;
            }
            for (int index = 0; index < list.size(); index++) {
                if (list.get(index)
                    .getType() == 0) {
                    list.get(index)
                        .setOpacity(percent);
                    paperList.get(selectedPosition)
                        .setTextures(list);
                }
            }
            applyPaperPattern(false);
        }
    }

    /**
     * Same steps for type 3 textures, which feed the paper shadow bar.
     */
    private void setTexture3Value(int percent) {
        if (selectedPosition >= 0 && selectedPosition < paperList.size()) {
            List<TexturesInfo> list = new ArrayList<>(paperList.get(selectedPosition).getTextures());
            if (CollectionUtils.isCollectionEmpty(list)) {
                Logger.logError(TAG, "Light shadow no need to change.");
                return;
            }
            for (int index = 0; index < list.size(); index++) {
                if (list.get(index)
                    .getType() == 3) {
                    list.get(index)
                        .setOpacity(percent);
                    paperList.get(selectedPosition)
                        .setTextures(list);
                }
            }
            applyPaperPattern(false);
        }
    }

    private void setControlsEnabled(boolean isEnabled) {
        // Passes the flag to the binding's enabled variable, the single switch for the panel's
        // controls.
        binding.setEnabled(isEnabled);
    }

    private void onCancelClick(View view) {
        // userOperated is set here, though restoreOriginalPapers() sends its result to the view
        // model directly, not through applyPaperPattern().
        userOperated = true;
        setControlsEnabled(false);
        restoreOriginalPapers();
    }

    private void restoreOriginalPapers() {
        // Restores only when paperList and originalPaperList still pair by index; a size mismatch
        // logs and changes nothing.
        if (workViewModel == null || paperList == null || paperList.size() != originalPaperList.size()) {
            Logger.logError(TAG, "model or index error.");
            return;
        }
        selectedPosition = currentPaperIndex;
        for (int index = 0; index < originalPaperList.size(); index++) {
            // Each slot gets a new bean built from the saved one, so later edits change the new
            // bean and leave originalPaperList as it was.
            PaperPatternBean originalItem = new PaperPatternBean(originalPaperList.get(index));
            paperList.set(index, originalItem);
        }
        adapter.setPapers(paperList, selectedPosition);
        // Setting the adapter again makes the list redraw every restored entry.
        binding.paperList.setAdapter(adapter);
        updateSeekBars(paperList.get(selectedPosition));
        // Applies the paper from setup without history, even if userOperated is false.
        workViewModel.applyPaperPatternEntity(paperList.get(selectedPosition), false);
    }
}
