/*
 * Loads and maintains the canvas data shown to the user: saved canvases from CanvasDao,
 * paper-grain templates from PapersStorage, and preset templates parsed from a bundled JSON asset.
 * Loading runs on the shared thread pool, and results are published with postValue, so LiveData
 * observers receive them on the main thread. Add, update and delete also run on the pool and
 * report through callbacks on the worker thread. Each canvas load replaces canvasModels as a whole
 * and rebuilds the template list, sorted newest-modified first.
 */
package com.huawei.hicreate.app.workmanage.canvasmanage;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.huawei.hicreate.app.common.BaseViewModel;
import com.huawei.hicreate.app.workmanage.bean.CanvasTemplate;
import com.huawei.hicreate.app.workmanage.bean.PaperGrainTemplate;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.ui.LayerCommonUtil;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.ResourceUtils;
import com.huawei.hicreate.nativelib.dataengine.CanvasDao;
import com.huawei.hicreate.nativelib.dataengine.CanvasModel;
import com.huawei.hicreate.nativelib.dataengine.PapersModel;
import com.huawei.hicreate.nativelib.dataengine.PapersStorage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Paintboard view model
 *
 */
public class CanvasViewModel extends BaseViewModel {
    private MutableLiveData<List<CanvasTemplate>> canvasTemplatesLiveData = new MutableLiveData<>();

    private MutableLiveData<List<PaperGrainTemplate>> paperGrainTemplatesLiveData = new MutableLiveData<>();

    /**
     * Starts as a CopyOnWriteArrayList, but each load replaces it with whatever list
     * CanvasDao.getAll returns.
     */
    private List<CanvasModel> canvasModels = new CopyOnWriteArrayList<>();

    /**
     * Constructor
     *
     * @param application Application Context
     */
    public CanvasViewModel(@NonNull Application application) {
        super(application);
    }

    private void loadCanvasModels() {
        // Runs on a pool thread, so the sorted list is built here and handed over with postValue
        // rather than setValue.
        canvasModels = CanvasDao.getAll();
        getCanvasTemplatesLiveData().postValue(buildSortedTemplates());
    }

    private static void addPaperGrainTemplate(List<PaperGrainTemplate> paperTemplates,
                                              PapersStorage.PapersInfo paperTemplate) {
        paperTemplates.add(new PaperGrainTemplate(paperTemplate.getPapersModel().getPaperId(),
            paperTemplate.getPapersModel().getPaperName(), paperTemplate.getPapersModel().getPaperSnapshot(),
            paperTemplate.getPapersModel().getBlockParams()));
    }

    private void loadPaperGrainTemplates() {
        List<PaperGrainTemplate> paperTemplates = new ArrayList<>();
        // Each stored paper is copied into a PaperGrainTemplate holding its id, name, snapshot and
        // block parameters, in the order PapersStorage returns them.
        PapersStorage.getPaperTemplates().stream()
            .forEach(paperTemplate -> addPaperGrainTemplate(paperTemplates, paperTemplate));
        paperGrainTemplatesLiveData.postValue(paperTemplates);
    }

    // Newest modification first
    private static int compareModifyTime(CanvasModel o1, CanvasModel o2) {
        // The arguments are swapped to sort in descending order: with o1 at 100 and o2 at 200 this
        // returns 1, so o2, the newer one, comes first.
        return Long.compare(o2.getModifyTime(), o1.getModifyTime());
    }

    private static void addTemplate(List<CanvasTemplate> canvasTemplates, CanvasModel canvasModel) {
        canvasTemplates.add(new CanvasTemplate(canvasModel));
    }

    private void addCanvas(CanvasModel canvasModel, Consumer<String> callback) {
        String id = CanvasDao.addItem(canvasModel);
        // A null callback is allowed; the DAO result is then dropped.
        if (callback != null) {
            callback.accept(id);
        }
    }

    private static boolean isPaperIdEmpty(CanvasTemplate template) {
        return StringUtils.isNullOrEmpty(template.getPaperId());
    }

    private static boolean isPaperIdEmptyCompat(CanvasTemplate template) {
        return StringUtils.isNullOrEmpty(template.getPaperId());
    }

    private void prepareTemplates(List<CanvasTemplate> templates, int maxWidth, int maxHeight) {
        Iterator<CanvasTemplate> iterator = templates.iterator();
        while (iterator.hasNext()) {
            CanvasTemplate template = iterator.next();
            // A dpi of 0 means the asset left it unset, and 300 is used, which the unit conversion
            // below depends on.
            if (template.getDpi() == 0) {
                template.setDpi(300);
            }
            template.setPreset(true);
            // A width of -1 marks a template that fills the screen, so both its logical and pixel
            // sizes take the given maximum dimensions.
            if (template.getWidth() == -1) {
                template.setWidth(maxWidth)
                    .setPixelWidth(maxWidth)
                    .setHeight(maxHeight)
                    .setPixelHeight(maxHeight);
            }
            // Any unit other than px is converted at the template's own dpi.
            if (!"px".equals(template.getUnit())) {
                template.setPixelWidth(ScreenUtils.convertToPx(template.getWidth(), template.getUnit(),
                        template.getDpi()))
                    .setPixelHeight(ScreenUtils.convertToPx(template.getHeight(), template.getUnit(),
                        template.getDpi()));
            }
            // Templates whose pixel size falls outside the canvas limits are dropped through the
            // iterator, which keeps removal legal during the walk.
            if (!isValidPixelSize(template.getPixelWidth(), template.getPixelHeight())) {
                iterator.remove();
                continue;
            }
            // When a resource name is given, the display name is looked up from app resources and
            // replaces any name from the JSON.
            if (!TextUtils.isEmpty(template.getNameResourceId())) {
                String showTitle = ResourceUtils.getStringByName(AppGlobalContext.getApplication(),
                    template.getNameResourceId());
                template.setName(showTitle);
            }
        }
    }

    private List<CanvasTemplate> buildSortedTemplates() {
        List<CanvasTemplate> canvasTemplates = new ArrayList<>();
        // The sort works on a stream copy, so canvasModels keeps its DAO order and only the
        // returned templates are newest-first.
        canvasModels.stream().sorted((o1, o2) -> {
            return compareModifyTime(o1, o2);
        })
        .forEach(canvasModel -> addTemplate(canvasTemplates, canvasModel));
        return canvasTemplates;
    }

    private boolean isValidPixelSize(int pixelWidth, int pixelHeight) {
        // Each side must lie between getLayerCountLimit and getMaxCanvasSide, and the area between
        // the minimum and maximum canvas pixel counts. The long cast keeps the area from
        // overflowing: 50000 × 50000 is 2.5 billion, which exceeds Integer.MAX_VALUE.
        return pixelWidth <= LayerCommonUtil.getMaxCanvasSide()
                && pixelHeight <= LayerCommonUtil.getMaxCanvasSide()
                && pixelWidth >= LayerCommonUtil.getLayerCountLimit()
                && pixelHeight >= LayerCommonUtil.getLayerCountLimit()
                && pixelWidth * ((long) pixelHeight) <= LayerCommonUtil.getMaxCanvasPixel()
                && pixelWidth * ((long) pixelHeight) >= LayerCommonUtil.getMinCanvasPixel();
    }

    private static void deleteCanvas(String canvasId) {
        // The DAO's boolean result is only logged; callers of deleteCanvasAsync get no notice.
        if (CanvasDao.deleteItem(canvasId)) {
            Logger.logInfoFormatted(CanvasViewModel.class.getSimpleName(), "canvas is deleted successfully.");
        } else {
            Logger.logError(CanvasViewModel.class.getSimpleName(), "Failed to delete the canvas.");
        }
    }

    private static void updateCanvas(Consumer<Boolean> callback, CanvasModel canvasModel) {
        boolean result = CanvasDao.updateItem(canvasModel);
        // The callback runs unconditionally on the pool thread, so a non-null callback is
        // required.
        callback.accept(result);
    }

    /**
     * Add a canvas asynchronously.
     *
     * @param canvasModel canvasModel
     * @param callback callback
     */
    public void addCanvasAsync(CanvasModel canvasModel, Consumer<String> callback) {
        // Off the main thread the DAO insert runs at once on the calling thread. On it, the insert
        // goes to the pool. Either way the callback receives the new id on the thread that did the
        // insert.
        if (ThreadUtils.isMainThread()) {
            CommonThreadPoolManager.INSTANCE.submit(() -> {
                addCanvasInternal(canvasModel, callback);
            });
        } else {
            addCanvas(canvasModel, callback);
        }
    }

    @Override
    public void init() {
    }

    /**
     * Delete the canvas asynchronously.
     *
     * @param canvasId canvasId
     */
    public void deleteCanvasAsync(String canvasId) {
        CommonThreadPoolManager.INSTANCE.submit(() -> {
            deleteCanvas(canvasId);
        });
    }

    /**
     * Update the canvas asynchronously.
     *
     * @param canvasModel canvasModel
     * @param callback callback
     */
    public void updateCanvasAsync(CanvasModel canvasModel, Consumer<Boolean> callback) {
        CommonThreadPoolManager.INSTANCE.submit(() -> {
            updateCanvas(callback, canvasModel);
        });
    }

    private void addCanvasInternal(CanvasModel canvasModel, Consumer callback) {
        addCanvas(canvasModel, callback);
    }

    /**
     * Loading canvas data asynchronously
     *
     */
    public void loadCanvasModelsAsync() {
        // No result is returned; observers of getCanvasTemplatesLiveData receive the list once the
        // task finishes.
        CommonThreadPoolManager.INSTANCE.submit(this::loadCanvasModels);
    }

    /**
     * Asynchronously load the texture data of the canvas.
     *
     */
    public void loadPaperGrainTemplatesAsync() {
        CommonThreadPoolManager.INSTANCE.submit(this::loadPaperGrainTemplates);
    }

    /**
     * Obtain the snapshot path of the paper information by paper id.
     *
     * @param paperId paper id
     * @return The paper snapshot. If not found, an empty string is returned.
     */
    public String getPaperSnapshotById(String paperId) {
        // Null or empty ids and ids with no stored paper all give an empty string, never null.
        if (!StringUtils.isNullOrEmpty(paperId)) {
            PapersModel papersModel = PapersStorage.getPaperTemplate(paperId);
            if (papersModel != null) {
                return papersModel.getPaperSnapshot();
            }
        }
        return "";
    }

    /**
     * Obtains the preset canvas.
     *
     * @param scene show scene; 1 keeps only templates without a paper
     * @return List of obtained canvases
     */
    public List<CanvasTemplate> loadPresetTemplates(int scene) {
        // Stays an empty list when the asset text is empty, and prepareTemplates then has nothing
        // to do.
        List<CanvasTemplate> presetTemplates = CollectionUtils.createList();
        String jsonString = FileUtils.readAssetText("presetcanvas.json",
            AppGlobalContext.getApplication());
        if (!TextUtils.isEmpty(jsonString)) {
            presetTemplates = GsonUtils.fromJsonType(jsonString, new TypeToken<List<CanvasTemplate>>() {
            }.getType());
            // A parse that yields null returns a fresh empty list at once and skips preparation.
            if (presetTemplates == null) {
                return CollectionUtils.createList();
            }
            // Scene 1 keeps only templates with no paper id. In any other scene, templates with a
            // paper are kept only when the layer cache is in use.
            if (scene == 1) {
                presetTemplates = presetTemplates.stream()
                    .filter(template -> isPaperIdEmpty(template))
                    .collect(Collectors.toList());
            } else {
                if (!LayerCommonUtil.isUseLayerCache()) {
                    presetTemplates = presetTemplates.stream()
                        .filter(template -> isPaperIdEmptyCompat(template))
                        .collect(Collectors.toList());
                }
            }
        }
        // Preparation uses the real screen size, so templates marked with width -1 match the
        // device display.
        prepareTemplates(presetTemplates, ScreenUtils.getRealScreenWidth(), ScreenUtils.getRealScreenHeight());
        return presetTemplates;
    }

    public MutableLiveData<List<CanvasTemplate>> getCanvasTemplatesLiveData() {
        return canvasTemplatesLiveData;
    }

    public MutableLiveData<List<PaperGrainTemplate>> getPaperGrainTemplatesLiveData() {
        return paperGrainTemplatesLiveData;
    }
}
