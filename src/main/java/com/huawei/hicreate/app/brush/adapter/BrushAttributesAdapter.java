/*
 * Turns a list of brush attribute entities into RecyclerView rows, one row per entity.
 * getItemViewType maps each entity's type string, plus the shapeCompression name, to an int view
 * type. onCreateViewHolder inflates the layout binding for that number, and onBindViewHolder
 * dispatches on the entity's type to a BrushAttributeHolders bind method that fills the row. Both
 * getItemViewType and onBindViewHolder store the row's entity in the shared view model as its
 * current entity before using it. A selector popup and a curve view handed in through setters are
 * closed together by dismissPopups.
 */
package com.huawei.hicreate.app.brush.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.app.brush.BrushPopupWindowManager;
import com.huawei.hicreate.app.brush.data.viewmodel.BrushViewModel;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.app.filter.view.FilterCurveView;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.databinding.BrushAttributeCapsuleLayoutBinding;
import com.huawei.hicreate.databinding.BrushAttributeCircleLayoutBinding;
import com.huawei.hicreate.databinding.BrushAttributeEditListLayoutBinding;
import com.huawei.hicreate.databinding.BrushAttributeEmptyLayoutBinding;
import com.huawei.hicreate.databinding.BrushAttributeFilterLayoutBinding;
import com.huawei.hicreate.databinding.BrushAttributeGraphLayoutBinding;
import com.huawei.hicreate.databinding.BrushAttributeImageLayoutBinding;
import com.huawei.hicreate.databinding.BrushAttributeListLayoutBinding;
import com.huawei.hicreate.databinding.BrushAttributePreviewImageLayoutBinding;
import com.huawei.hicreate.databinding.BrushAttributeSeekbarLayoutBinding;
import com.huawei.hicreate.databinding.BrushAttributeSwitchLayoutBinding;
import com.huawei.hicreate.databinding.BrushAttributeTaperLayoputBinding;
import com.huawei.hicreate.databinding.BrushAttributeTextLayoutBinding;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushAttributeEntity;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.List;
import java.util.Optional;

/**
 * 对应画笔属性适配器
 *
 */
public class BrushAttributesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "BrushAttributesAdapter";

    /**
     * The rows shown, in order. The list is stored as given, not copied, so the item count and
     * lookups follow later changes made through the caller's reference.
     */
    private final List<BrushAttributeEntity> attributeEntities;
    /**
     * Shared with the holders helper. It receives the current entity on every type lookup and
     * bind, and it answers brush queries and counterpart lookups.
     */
    private BrushViewModel viewModel;
    private FilterCurveView curveView;
    /**
     * Set from outside through setSelectorWindow and cleared only by dismissPopups.
     */
    private HiCreatePopupWindow selectorWindow;
    private String brushName;
    /**
     * Passed to the image and preview image bindings. It stays 0 until setPreviewScale is called.
     */
    private int previewScale;
    /**
     * The GRAPH entity named shapeCompression, searched for whenever a graph holder is created.
     * When it is non-null, graph rows use the circle layout and are bound together with it.
     */
    private BrushAttributeEntity shapeCompressionEntity;
    /**
     * Performs all per-layout binding. It is created once in the constructor from the same view
     * model, list control and context.
     */
    private BrushAttributeHolders holders;

    /**
     * 构造函数
     *
     * @param brushName 画笔名
     * @param attributes 画笔属性
     * @param viewModel 画笔属性ViewModel
     * @param recyclerView 属性列表控件
     * @param context 上下文
     */
    public BrushAttributesAdapter(String brushName, List<BrushAttributeEntity> attributes,
                                  BrushViewModel viewModel, HwRecyclerView recyclerView, Context context) {
        this.brushName = brushName;
        this.attributeEntities = attributes;
        this.viewModel = viewModel;
        holders = new BrushAttributeHolders(viewModel, recyclerView, context);
    }

    /**
     * View type numbers must match the cases in onCreateViewHolder. For example, CAPSULE gives 7
     * and a capsule holder, and TITLE_SWITCH gives 9, which shares the switch holder with SWITCH
     * (1). An out-of-range position falls back to the base adapter's default type 0, which is the
     * seekbar layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (!CollectionUtils.isListIndexValid(attributeEntities, position)) {
            Logger.logError(TAG, "getItemViewType is invalid");
            return super.getItemViewType(position);
        }

        // Stores the entity as the view model's current entity and then reads type and name back
        // from it, so both values describe this row.
        viewModel.setCurrentEntity(attributeEntities.get(position));
        String type = viewModel.getCurrentEntity().getType();
        String name = viewModel.getCurrentEntity().getName();

        switch (type) {
            case "CAPSULE":
                return 7;
            case "GRAPH":
            case "CURVE":
                // 形状压缩属性使用空布局
                if ("shapeCompression".equals(name)) {
                    // A graph or curve entity named shapeCompression gets the empty row (99). When
                    // it is typed GRAPH, createGraphViewHolder instead passes it to the circle
                    // layout used by the other graph rows.
                    return 99;
                }
                return 2;
            case "LIST":
                return 3;
            case "EDIT_LIST":
                return 10;
            case "VALUE":
                return 0;
            case "IMAGE":
                return 4;
            case "SWITCH":
                return 1;
            case "TITLE_SWITCH":
                return 9;
            case "TEXT":
                return 6;
            case "FILTER":
                return 5;
            case "TAPER":
                return 8;
            default:
                break;
        }

        // Unknown types also get the empty row, and bindViewHolderByType has no case for them, so
        // nothing is bound there.
        return 99;
    }

    /**
     * 获取Holder
     * 默认返回Seekbar布局
     *
     * @param parent 父容器
     * @param viewType 类型
     * @return Holder
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An unmatched number falls through to the seekbar layout below the switch.
        switch (viewType) {
            case 4:
                // 初始化选择纹理资源Holder
                if (viewModel.isFluidBrush2(viewModel.getCurrentBrush())) {
                    return createPreviewImageViewHolder(parent);
                }
                return createImageViewHolder(parent);
            case 1:
            case 9:
                // 初始化开关Holder
                return createSwitchViewHolder(parent);
            case 2:
                // 初始化画笔曲线Holder
                return createGraphViewHolder(parent);
            case 3:
                // 初始化列表Holder
                return createListViewHolder(parent);
            case 10:
                // 初始化编辑列表Holder
                return createEditListViewHolder(parent);
            case 6:
                // 初始化文字Holder
                return createTextViewHolder(parent);
            case 5:
                // 初始化滤镜Holder
                return createFilterViewHolder(parent);
            case 99:
                // 初始化空Holder
                return createEmptyViewHolder(parent);
            case 0:
                // 初始化Seekbar Holder
                return createSeekbarViewHolder(parent);
            case 8:
                // 初始化Taper Holder
                return createTaperViewHolder(parent);
            case 7:
                // 初始化胶囊Holder
                return createCapsuleViewHolder(parent);
            default:
                break;
        }

        return createSeekbarViewHolder(parent);
    }

    @NonNull
    private BrushAttributeHolders.EditListViewHolder createEditListViewHolder(@NonNull ViewGroup parent) {
        // Each create helper inflates its binding with attachToParent false, since RecyclerView
        // attaches the row itself, and then wraps the binding in the matching holder.
        BrushAttributeEditListLayoutBinding bindingMethod = BrushAttributeEditListLayoutBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new BrushAttributeHolders.EditListViewHolder(bindingMethod);
    }

    @NonNull
    private BrushAttributeHolders.CapsuleViewHolder createCapsuleViewHolder(@NonNull ViewGroup parent) {
        BrushAttributeCapsuleLayoutBinding bindingMethod = BrushAttributeCapsuleLayoutBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BrushAttributeHolders.CapsuleViewHolder(bindingMethod);
    }

    /**
     * Scans the whole list for a GRAPH entity named shapeCompression; a CURVE typed one is not
     * matched. The field is rewritten at every graph holder creation, and bindGraphViewHolder
     * later reads it for circle rows.
     */
    @NonNull
    private RecyclerView.ViewHolder createGraphViewHolder(@NonNull ViewGroup parent) {
        // 查找形状压缩属性
        shapeCompressionEntity = findAttributeByTypeAndName(
                "GRAPH",
                "shapeCompression").orElse(null);
        // 不存在形状压缩属性时使用曲线布局
        if (shapeCompressionEntity == null) {
            BrushAttributeGraphLayoutBinding bindingMethod = BrushAttributeGraphLayoutBinding
                    .inflate(LayoutInflater.from(parent.getContext()), parent, false);

            return new BrushAttributeHolders.GraphViewHolder(bindingMethod);
        }

        // 存在形状压缩属性时使用圆形布局
        BrushAttributeCircleLayoutBinding bindingMethod = BrushAttributeCircleLayoutBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);

        // Every graph or curve row gets this circle holder while such an entity exists in the
        // list.
        return new BrushAttributeHolders.CircleViewHolder(bindingMethod);
    }

    @NonNull
    private BrushAttributeHolders.ImageViewHolder createImageViewHolder(@NonNull ViewGroup parent) {
        BrushAttributeImageLayoutBinding bindingMethod = BrushAttributeImageLayoutBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BrushAttributeHolders.ImageViewHolder(bindingMethod);
    }

    /**
     * Used instead of the plain image holder when the current brush passes isFluidBrush2.
     */
    @NonNull
    private BrushAttributeHolders.PreviewImageViewHolder createPreviewImageViewHolder(@NonNull ViewGroup parent) {
        BrushAttributePreviewImageLayoutBinding bindingMethod = BrushAttributePreviewImageLayoutBinding
            .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BrushAttributeHolders.PreviewImageViewHolder(bindingMethod);
    }

    @NonNull
    private BrushAttributeHolders.TextViewHolder createTextViewHolder(@NonNull ViewGroup parent) {
        BrushAttributeTextLayoutBinding bindingMethod = BrushAttributeTextLayoutBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BrushAttributeHolders.TextViewHolder(bindingMethod);
    }

    @NonNull
    private BrushAttributeHolders.ListViewHolder createListViewHolder(@NonNull ViewGroup parent) {
        BrushAttributeListLayoutBinding bindingMethod = BrushAttributeListLayoutBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BrushAttributeHolders.ListViewHolder(bindingMethod);
    }

    @NonNull
    private BrushAttributeHolders.SwitchViewHolder createSwitchViewHolder(@NonNull ViewGroup parent) {
        BrushAttributeSwitchLayoutBinding bindingMethod = BrushAttributeSwitchLayoutBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BrushAttributeHolders.SwitchViewHolder(bindingMethod);
    }

    @NonNull
    private BrushAttributeHolders.FilterViewHolder createFilterViewHolder(@NonNull ViewGroup parent) {
        BrushAttributeFilterLayoutBinding bindingMethod = BrushAttributeFilterLayoutBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BrushAttributeHolders.FilterViewHolder(bindingMethod);
    }

    @NonNull
    private BrushAttributeHolders.EmptyViewHolder createEmptyViewHolder(@NonNull ViewGroup parent) {
        BrushAttributeEmptyLayoutBinding bindingMethod = BrushAttributeEmptyLayoutBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BrushAttributeHolders.EmptyViewHolder(bindingMethod);
    }

    /**
     * Also the fallback for unknown view types and for positions whose type lookup was out of
     * range.
     */
    @NonNull
    private BrushAttributeHolders.SeekbarViewHolder createSeekbarViewHolder(@NonNull ViewGroup parent) {
        BrushAttributeSeekbarLayoutBinding bindingMethod = BrushAttributeSeekbarLayoutBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BrushAttributeHolders.SeekbarViewHolder(bindingMethod);
    }

    @NonNull
    private BrushAttributeHolders.TaperViewHolder createTaperViewHolder(@NonNull ViewGroup parent) {
        BrushAttributeTaperLayoputBinding bindingMethod = BrushAttributeTaperLayoputBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BrushAttributeHolders.TaperViewHolder(bindingMethod);
    }

    /**
     * 配置组件数据和状态
     *
     * @param holder Holder
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        // The guards run in order: missing view model, out-of-range position, then a null entity
        // at that position. Each one logs and leaves the holder unbound.
        if (viewModel == null) {
            Logger.logError(TAG, "BrushViewModel is null");
            return;
        }
        // 获取指定位置的画笔属性实体
        if (!CollectionUtils.isListIndexValid(attributeEntities, position)) {
            Logger.logError(TAG, "position is invalid");
            return;
        }

        BrushAttributeEntity shapeEntity = attributeEntities.get(position);
        if (shapeEntity == null) {
            Logger.logError(TAG, "Seekbar-Binding failed: target entity not found");
            return;
        }

        // Binding happens apart from getItemViewType, so the current entity is set again here to
        // hold the row actually being bound.
        viewModel.setCurrentEntity(shapeEntity);
        bindViewHolderByType(holder, position, shapeEntity);
    }

    private void bindCapsuleViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                       BrushAttributeEntity entity) {
        // Each bind helper checks the holder class before casting. A holder that does not fit the
        // entity's type, such as the empty holder for shapeCompression, is left untouched instead
        // of failing the cast.
        if (holder instanceof BrushAttributeHolders.CapsuleViewHolder) {
            holders.bindCapsuleView((BrushAttributeHolders.CapsuleViewHolder) holder, entity, brushName, position);
        }
    }

    private void bindEditListViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                        BrushAttributeEntity entity) {
        if (holder instanceof BrushAttributeHolders.EditListViewHolder) {
            holders.bindEditListView((BrushAttributeHolders.EditListViewHolder) holder, entity, position);
        }
    }

    private void bindFilterViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                      BrushAttributeEntity entity) {
        if (holder instanceof BrushAttributeHolders.FilterViewHolder) {
            holders.bindFilterView((BrushAttributeHolders.FilterViewHolder) holder, entity, position);
        }
    }

    /**
     * Graph rows were created either as graph holders or as circle holders. The circle variant is
     * bound with the stored shapeCompression entity as well as the row's own entity.
     */
    private void bindGraphViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                     BrushAttributeEntity entity) {
        // 处理画笔曲线或者圆形布局
        if (holder instanceof BrushAttributeHolders.GraphViewHolder) {
            holders.bindGraphView((BrushAttributeHolders.GraphViewHolder) holder, entity, position);
        } else if (holder instanceof BrushAttributeHolders.CircleViewHolder) {
            holders.bindCircleView((BrushAttributeHolders.CircleViewHolder) holder,
                    entity, shapeCompressionEntity);
        }
    }

    /**
     * previewScale is read at bind time, so a setPreviewScale call affects only rows bound after
     * it.
     */
    private void bindImageViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                     BrushAttributeEntity entity) {
        if (holder instanceof BrushAttributeHolders.ImageViewHolder) {
            holders.bindImageView((BrushAttributeHolders.ImageViewHolder) holder, entity, position, previewScale);
        }
    }

    private void bindPreviewImageViewHolder(RecyclerView.ViewHolder holder, int position, BrushAttributeEntity entity) {
        if (holder instanceof BrushAttributeHolders.PreviewImageViewHolder) {
            holders.bindPreviewImageView((BrushAttributeHolders.PreviewImageViewHolder) holder,
                entity, position, previewScale);
        }
    }

    private void bindListViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                    BrushAttributeEntity entity) {
        if (holder instanceof BrushAttributeHolders.ListViewHolder) {
            holders.bindListView((BrushAttributeHolders.ListViewHolder) holder, entity, position);
        }
    }

    /**
     * Seekbar rows also receive a counterpart entity looked up by name. It is null when the name
     * has no pair or the view model finds nothing.
     */
    private void bindSeekbarViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                       BrushAttributeEntity entity) {
        if (holder instanceof BrushAttributeHolders.SeekbarViewHolder) {
            BrushAttributeEntity counterpartAttribute = findCounterpartAttribute(
                    entity.getName()).orElse(null);
            holders.bindSeekbarView((BrushAttributeHolders.SeekbarViewHolder) holder,
                    entity, position, counterpartAttribute);
        }
    }

    /**
     * Pairs attributes both ways; for example, propertiesMinAlpha returns the view model's
     * propertiesMaxAlpha and the reverse. strokeSpacing shares propertiesMaxSize with
     * propertiesMinSize, and grainScale maps one way to grainUsingPaperScale. Lookups go through
     * the view model, not this adapter's list, so the counterpart need not be a row here.
     */
    private Optional<BrushAttributeEntity> findCounterpartAttribute(String name) {
        switch (name) {
            case "propertiesMinSize":
            case "strokeSpacing":
                return findViewModelAttribute("propertiesMaxSize");
            case "propertiesMaxSize":
                return findViewModelAttribute("propertiesMinSize");
            case "propertiesMinAlpha":
                return findViewModelAttribute("propertiesMaxAlpha");
            case "propertiesMaxAlpha":
                return findViewModelAttribute("propertiesMinAlpha");
            case "hoverSplashInkMaxCount":
                return findViewModelAttribute("hoverSplashInkMinCount");
            case "hoverSplashInkMinCount":
                return findViewModelAttribute("hoverSplashInkMaxCount");
            case "hoverShapeMaxRoundness":
                return findViewModelAttribute("hoverShapeMinRoundness");
            case "hoverShapeMinRoundness":
                return findViewModelAttribute("hoverShapeMaxRoundness");
            case "grainScale":
                return findViewModelAttribute("grainUsingPaperScale");
            default:
                break;
        }

        return Optional.empty();
    }

    private Optional<BrushAttributeEntity> findViewModelAttribute(String name) {
        // Whether the host brush is searched is read from the popup manager singleton on every
        // call.
        return viewModel.getEntityByName(BrushPopupWindowManager
                .getInstance().isHostBrush(), name);
    }

    /**
     * The SUBTAPER entity taperPressureTail is searched in this adapter's list before the holder
     * check. It is passed along, or null if it is absent.
     */
    private void bindTaperViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                     BrushAttributeEntity entity) {
        BrushAttributeEntity taperPressureTailAttribute = findAttributeByTypeAndName(
                "SUBTAPER", "taperPressureTail")
                .orElse(null);
        if (holder instanceof BrushAttributeHolders.TaperViewHolder) {
            holders.bindTaperView((BrushAttributeHolders.TaperViewHolder) holder, entity, taperPressureTailAttribute);
        }
    }

    /**
     * SWITCH and TITLE_SWITCH bind the same holder class. Only the final flag differs: false here
     * and true in the title variant.
     */
    private void bindSwitchViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                      BrushAttributeEntity entity) {
        if (holder instanceof BrushAttributeHolders.SwitchViewHolder) {
            holders.bindSwitchView((BrushAttributeHolders.SwitchViewHolder) holder, entity, position, false);
        }
    }

    private void bindTitleSwitchViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                           BrushAttributeEntity entity) {
        if (holder instanceof BrushAttributeHolders.SwitchViewHolder) {
            holders.bindSwitchView((BrushAttributeHolders.SwitchViewHolder) holder, entity, position, true);
        }
    }

    private void bindTextViewHolder(@NonNull RecyclerView.ViewHolder holder, BrushAttributeEntity entity) {
        if (holder instanceof BrushAttributeHolders.TextViewHolder) {
            holders.bindTextView((BrushAttributeHolders.TextViewHolder) holder, entity);
        }
    }

    /**
     * 根据Holder类型进行不同Binding操作
     *
     * @param holder Holder
     * @param position 位置
     * @param entity 实体
     */
    private void bindViewHolderByType(@NonNull RecyclerView.ViewHolder holder, int position,
                                      BrushAttributeEntity entity) {
        // This dispatch repeats the type mapping of getItemViewType. A type handled here but
        // mapped to a different holder there reaches a bind helper whose instanceof check fails,
        // so the row stays unbound.
        switch (entity.getType()) {
            case "IMAGE":
                // 处理选择纹理资源
                if (viewModel.isFluidBrush2(viewModel.getCurrentBrush())) {
                    bindPreviewImageViewHolder(holder, position, entity);
                } else {
                    bindImageViewHolder(holder, position, entity);
                }
                break;
            case "SWITCH":
                // 处理开关Holder
                bindSwitchViewHolder(holder, position, entity);
                break;
            case "TITLE_SWITCH":
                bindTitleSwitchViewHolder(holder, position, entity);
                break;
            case "TEXT":
                // 处理文字Holder
                bindTextViewHolder(holder, entity);
                break;
            case "GRAPH":
            case "CURVE":
                bindGraphViewHolder(holder, position, entity);
                break;
            case "TAPER":
                // 处理Taper Holder
                bindTaperViewHolder(holder, entity);
                break;
            case "LIST":
                // 处理列表Holder
                bindListViewHolder(holder, position, entity);
                break;
            case "EDIT_LIST":
                // 处理可编辑列表Holder
                bindEditListViewHolder(holder, position, entity);
                break;
            case "VALUE":
                // 处理Seekbar Holder
                bindSeekbarViewHolder(holder, position, entity);
                break;
            case "FILTER":
                // 处理滤镜Holder
                bindFilterViewHolder(holder, position, entity);
                break;
            case "CAPSULE":
                bindCapsuleViewHolder(holder, position, entity);
                break;
            default:
                break;
        }
    }

    /**
     * The adapter is not notified, so rows already bound keep the old scale until they are
     * rebound.
     */
    public void setPreviewScale(int previewScale) {
        this.previewScale = previewScale;
    }

    /**
     * Kept only so that dismissPopups can close its popup.
     */
    public void setCurveView(FilterCurveView curveView) {
        this.curveView = curveView;
    }

    /**
     * 获取适配器中对应画笔属性项的个数
     *
     * @return 适配器中对应画笔属性项的个数
     */
    @Override
    public int getItemCount() {
        // Zero when the collection helper reports the list empty, otherwise the list size.
        return CollectionUtils.isCollectionEmpty(attributeEntities) ? 0 : attributeEntities.size();
    }

    /**
     * 关闭页面时，关闭下拉框PopupWindow，关闭曲线PopupWindow
     */
    public void dismissPopups() {
        // The window reference is dropped only if the window was showing; a hidden window stays
        // referenced.
        if (selectorWindow != null && selectorWindow.isShowing()) {
            selectorWindow.dismiss();
            selectorWindow = null;
        }

        // The curve view's popup is asked to close whenever a curve view has been set.
        if (curveView != null) {
            curveView.dismissPopup();
        }
    }

    public void setSelectorWindow(HiCreatePopupWindow selectorWindow) {
        this.selectorWindow = selectorWindow;
    }

    /**
     * 查找指定名称的画笔属性
     *
     * @param name 属性名称
     * @return 画笔属性
     */
    public Optional<BrushAttributeEntity> findAttributeByName(String name) {
        // Returns the first entity in list order whose name matches, or an empty Optional. Unlike
        // findAttributeByTypeAndName, the type is ignored.
        return attributeEntities.stream().filter(entity -> entity.getName().equals(name)).findFirst();
    }

    /**
     * Linear scan that returns the first entity matching both values. The arguments sit on the
     * left of equals, so an entity with a null type or name is passed over.
     */
    private Optional<BrushAttributeEntity> findAttributeByTypeAndName(String type, String name) {
        for (BrushAttributeEntity entity : attributeEntities) {
            if (type.equals(entity.getType()) && name.equals(entity.getName())) {
                return Optional.of(entity);
            }
        }

        return Optional.empty();
    }
}
