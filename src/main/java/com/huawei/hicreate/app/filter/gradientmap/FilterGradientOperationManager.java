/*
 * Drives the gradient-map filter panel: a horizontal card list of gradient definitions, an inline
 * editor for one card, and a strength seek bar, all kept in step with a native GradientMap filter.
 * The list of GradientBean lives in memory, is saved to GradientSettingViewModel after each
 * change, and is recorded on the filter as a UTF-8 JSON snapshot through finishOperation. When the
 * filter calls back through updateGradientMap, that snapshot is parsed back into the list and the
 * UI. The base class is expected to call setupViews before prepareFilter, since prepareFilter uses
 * the adapter. Card taps, long-press actions and editor callbacks all change the list, then
 * refresh the adapter, save the list and record an operation.
 */
package com.huawei.hicreate.app.filter.gradientmap;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.filter.BaseFilterOperationManager;
import com.huawei.hicreate.app.filter.bean.GradientBean;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.common.utils.ui.resource.ResourceUtils;
import com.huawei.hicreate.databinding.FilterGradientMapContentViewBinding;
import com.huawei.hicreate.nativelib.filterengine.gradient.GradientColor;
import com.huawei.hicreate.nativelib.filterengine.gradient.GradientMap;
import com.huawei.hicreate.nativelib.filterengine.gradient.GradientMapOperCallback;
import com.huawei.hicreate.nativelib.filterengine.gradient.OperationData;
import com.huawei.hicreate.nativelib.filterengine.gradient.OperationType;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Acts as its own editor listener and its own filter callback, so getFilterCallback hands this
 * instance to the base class.
 */
public class FilterGradientOperationManager extends BaseFilterOperationManager<GradientMapOperCallback>
    implements GradientMapEditView.ChangeListener, GradientMapOperCallback {
    private static final String TAG = "FilterGradientOperationManager";

    /**
     * Resolved once when the class loads; switchGradientMap uses it as both width and height of
     * the selected card's add view.
     */
    private static final int cardSize = DimenUtils.getDimensionPixelSize(R.dimen.gradient_select_card_size);

    private FilterGradientMapContentViewBinding contentBinding;

    private GradientMapAdapter adapter;

    /**
     * Working list shown by the adapter; index 0 is reserved for the add card, because a click at
     * position 0 always adds a gradient.
     */
    private List<GradientBean> gradientBeans = CollectionUtils.newArrayList();

    /**
     * Preset definitions from the view model; resetItem restores a card from here by matching its
     * name.
     */
    private List<GradientBean> presetBeans = CollectionUtils.newArrayList();

    /**
     * Index of the selected card; it starts at 1 because loadFromViewModel and prepareFilter
     * select index 1 by default.
     */
    private int currentPosition = 1;

    private GradientSettingViewModel settingViewModel;

    /**
     * Counts beans of type 2 and supplies the number in each new gradient's name, so after two
     * added gradients the next one is formatted with 3.
     */
    private int addGradientCount = 0;

    /**
     * True while the card editor is open; isShowTitle, isShowConfirm and onReset all branch on it.
     */
    private boolean editing;

    /**
     * Clone taken by enterEditMode so that confirmEdit can put the card back as it was before
     * editing.
     */
    private GradientBean originalBean;

    /**
     * Set once the strength bar has been touched and cleared by a non-editing reset; leaving the
     * editor keeps the confirm button enabled while it is set.
     */
    private boolean adjusted;

    /**
     * Maps the adapter's long-press action code to an operation: 0 copies, 2 deletes, 3 resets,
     * and any other code is ignored.
     */
    private void dispatchLongClick(int position, int action) {
        switch (action) {
            case 0:
                copyItem(position);
                break;
            case 2:
                deleteItem(position);
                break;
            case 3:
                resetItem(position);
                break;
            default:
                break;
        }
    }

    private void addGradient(final int position) {
        // Caps the list at 21 entries, the add card included; further adds do nothing.
        if (gradientBeans.size() >= 21) {
            return;
        }
        // Inserts just after the clicked slot, so a click on the add card at 0 puts the new
        // gradient at index 1 and shifts index 1 of a five-item list to 2.
        currentPosition = position + 1;

        // 创建渐变map bean
        GradientBean gradientBean = createGradientBean();
        clearSelection();
        gradientBean.setSelect(true);

        // The new bean is already selected and every other bean has been deselected, so exactly
        // one card is marked selected after the insert.
        gradientBeans.add(currentPosition, gradientBean);

        // createGradientBean gave the bean an id equal to the old size, so ids must be renumbered
        // to match indices after the insert.
        refreshIds();

        adapter.setGradientList(gradientBeans);
        GradientSettingViewModel settingViewModel = this.settingViewModel;
        if (settingViewModel != null) {
            settingViewModel.saveGradientList(gradientBeans);
        }
        // The ADD snapshot is recorded only when the filter accepted the new colours, which
        // requires it to be a GradientMap.
        boolean isUpdated = updateGradientColorEffect(gradientBean, false);
        if (isUpdated && filter instanceof GradientMap) {
            ((GradientMap) filter).finishOperation(OperationType.ADD, serializeGradientBeans(gradientBeans));
        }
    }

    /**
     * Keeps each bean's id equal to its list index; run after every insert or removal.
     */
    private void refreshIds() {
        for (int i = 0; i < gradientBeans.size(); i++) {
            GradientBean bean = gradientBeans.get(i);
            bean.setId(i);
            gradientBeans.set(i, bean);
        }
    }

    /**
     * Runs when a card other than the current one is tapped. It styles the tapped view directly
     * instead of rebinding the list, then applies that card's gradient and records a SWITCH
     * snapshot.
     */
    private void switchGradientMap(View view, int position) {
        currentPosition = position;
        if (!CollectionUtils.isValidIndex(gradientBeans, position)) {
            Logger.error(TAG, "switchGradientMap(), index is invalid");
            return;
        }
        // 获取当面点击的
        GradientBean gradientBean = gradientBeans.get(currentPosition);

        clearSelection();
        adapter.clearSelection();
        view.findViewById(R.id.gradient_frame_layout).setBackgroundResource(R.drawable.gradient_card_selected);
        ViewGroup.LayoutParams layoutParams = view.findViewById(R.id.gradient_add).getLayoutParams();
        // Forces the tapped card's add view to the square selected size.
        layoutParams.height = layoutParams.width = cardSize;
        view.findViewById(R.id.gradient_add).setLayoutParams(layoutParams);
        adapter.setSelectedView(view);
        gradientBean.setSelect(true);

        gradientBeans.set(position, gradientBean);
        Logger.info(TAG, "switchGradientMap position = {0}", position);
        boolean updated = updateGradientColorEffect(gradientBean, false);

        if (updated && filter instanceof GradientMap) {
            ((GradientMap) filter).finishOperation(OperationType.SWITCH, serializeGradientBeans(gradientBeans));
        }
    }

    /**
     * Converts the bean into native stops and pushes them to the filter. It returns false, leaving
     * the filter untouched, when the bean is null or no GradientMap exists yet; callers use the
     * result to decide whether to record an operation.
     */
    private boolean updateGradientColorEffect(GradientBean gradientBean, boolean isContinue) {
        if (gradientBean == null) {
            Logger.error(TAG, "gradientBean is null!");
            return false;
        }
        if (!(filter instanceof GradientMap)) {
            Logger.error(TAG, "updateGradientColorEffect mFilter is not GradientMap!");
            return false;
        }
        GradientColor[] gradientColor = toGradientColors(gradientBean);
        if (filter instanceof GradientMap) {
            ((GradientMap) filter).setGradientColors(gradientColor, isContinue);
        }
        return true;
    }

    /**
     * Builds a fresh type-2 gradient from black at 0 to white at 1. Its id is the current size, so
     * callers must renumber after inserting. Calling it increments addGradientCount.
     */
    private GradientBean createGradientBean() {
        GradientBean gradientBean = new GradientBean();
        int id = gradientBeans.size();
        gradientBean.setId(id);
        gradientBean.setType(2);
        List<Integer> colors = CollectionUtils.newArrayList();
        colors.add(Color.BLACK);
        colors.add(Color.WHITE);
        gradientBean.setColors(colors);
        List<Float> positions = CollectionUtils.newArrayList();
        positions.add(0f);
        positions.add(1.0f);
        gradientBean.setPositions(positions);
        gradientBean.setSelectCtrlId(0);
        gradientBean.setSelect(false);
        addGradientCount++;
        String name = ResourceUtils.getFormattedString(getContext2(), R.string.gradient, addGradientCount);
        gradientBean.setName(name);
        // A new bean starts flagged as reset; enterEditMode disables confirm for beans flagged
        // this way.
        gradientBean.setReset(true);
        return gradientBean;
    }

    private void initListeners() {
        contentBinding.gradientDegreeBar.setOnSeekBarChangeListener(this);
        bindAdapterClicks();
        bindAdapterLongClicks();
    }

    /**
     * Inverse of serializeGradientBeans: decodes UTF-8 JSON into a list of beans.
     */
    private List<GradientBean> parseGradientBeans(final byte[] bytes) {
        String jsonInner = new String(bytes, StandardCharsets.UTF_8);
        return (List<GradientBean>) GsonUtils.fromJson(jsonInner, new TypeToken<List<GradientBean>>() {}.getType());
    }

    /**
     * Produces a type-1 duplicate with the same colours and positions, unselected and with control
     * 0 active. A type-0 source keeps a resource name rather than display text, so that name is
     * looked up before it is reused.
     */
    private GradientBean copyGradientBean(GradientBean gradientBean) {
        GradientBean gradientBeanInner = new GradientBean();
        int id = gradientBeans.size();
        gradientBeanInner.setId(id);
        gradientBeanInner.setType(1);
        gradientBeanInner.setColors(gradientBean.getColors());
        gradientBeanInner.setPositions(gradientBean.getPositions());
        gradientBeanInner.setSelectCtrlId(0);
        gradientBeanInner.setSelect(false);
        String name = gradientBean.getName();
        if (gradientBean.getType() == 0) {
            name = ResourceUtils.getStringByName(AppGlobalContext.getContext(), name);
        }
        gradientBeanInner.setName(name);
        gradientBeanInner.setReset(true);
        return gradientBeanInner;
    }

    /**
     * Opens the editor for the current card. It snapshots the card into originalBean, shows the
     * reset button only for type-0 cards, and enables confirm only if the card is not flagged
     * reset. The title-row buttons are switched even when the index is invalid.
     */
    private void enterEditMode() {
        if (CollectionUtils.isValidIndex(gradientBeans, currentPosition)) {
            contentBinding.contentLayout.setVisibility(View.GONE);
            final GradientBean gradientBean = gradientBeans.get(currentPosition);
            if (gradientBean == null) {
                return;
            }
            editing = true;
            originalBean = gradientBean.cloneGradientBean();
            contentBinding.linearGradientView.setGradientBean(gradientBean);

            if (gradientBean.getType() == 0) {
                rootView.findViewById(R.id.reset).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.reset).setVisibility(View.GONE);
            }

            setConfirmEnabled(!gradientBean.isReset());
            contentBinding.editContentLayout.setVisibility(View.VISIBLE);
        }
        rootView.findViewById(R.id.cancel).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.preview).setVisibility(View.GONE);
        rootView.findViewById(R.id.confirm).setVisibility(View.VISIBLE);

        updateTitle();
    }

    /**
     * Closes the editor. With true it writes the editor's bean into the current slot; with false
     * the list is left as the caller arranged it. It then restores the non-editing buttons and the
     * title.
     */
    private void exitEditMode(boolean isConfirmChanged) {
        contentBinding.editContentLayout.setVisibility(View.GONE);
        if (isConfirmChanged) {
            GradientBean gradientBean = contentBinding.linearGradientView.getGradientBean();
            gradientBeans.set(currentPosition, gradientBean);
            adapter.setGradientList(gradientBeans);
        }
        contentBinding.contentLayout.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.cancel).setVisibility(View.GONE);
        rootView.findViewById(R.id.preview).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.confirm).setVisibility(View.GONE);
        rootView.findViewById(R.id.reset).setVisibility(View.VISIBLE);

        updateTitle();
    }

    /**
     * Each stop's position in 0..1 is scaled to 0..255 and rounded, so 0.5 gives 127.5, which
     * rounds to 128. The positions list must have at least as many entries as colors.
     */
    private GradientColor[] toGradientColors(GradientBean gradientBean) {
        List<Integer> colors = gradientBean.getColors();
        List<Float> positions = gradientBean.getPositions();
        GradientColor[] gradientColors = new GradientColor[colors.size()];
        for (int i = 0; i < colors.size(); ++i) {
            float tmp = (positions.get(i) * 255.0f);
            int position = Math.round(tmp);
            Logger.info(TAG, "tmp = {0} position = {1} color = {2}", tmp, position, colors.get(i));
            gradientColors[i] = new GradientColor(position, colors.get(i));
        }
        return gradientColors;
    }

    /**
     * Matches by name against every preset and overwrites this bean's colours, positions and
     * active control in place. It returns the same object, unchanged when no preset has that name.
     */
    private GradientBean applyPresetColors(GradientBean gradientBeanInner) {
        for (int i = 0; i < presetBeans.size(); i++) {
            GradientBean presetBean = presetBeans.get(i);

            if (presetBean.getName().equals(gradientBeanInner.getName())) {
                gradientBeanInner.setColors(presetBean.getColors());
                gradientBeanInner.setPositions(presetBean.getPositions());
                gradientBeanInner.setSelectCtrlId(presetBean.getSelectCtrlId());
                gradientBeanInner.setReset(true);
            }
        }
        return gradientBeanInner;
    }

    /**
     * Returns the last selected index, or 0 when no bean is selected.
     */
    private int findSelectedIndex() {
        int position = 0;
        for (int i = 0; i < gradientBeans.size(); i++) {
            GradientBean bean = gradientBeans.get(i);
            if (bean.isSelect()) {
                position = i;
            }
        }
        return position;
    }

    /**
     * Snapshot format handed to finishOperation and read back by parseGradientBeans in
     * updateGradientMap.
     */
    private byte[] serializeGradientBeans(List<GradientBean> beans) {
        return GsonUtils.toJson(beans).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Reached through onCancel. It puts back the clone taken by enterEditMode, both on the filter
     * and in the list, saves the list and records an EDIT snapshot, so any live edits are undone.
     * Confirm stays enabled only when the strength bar has been touched.
     */
    private void confirmEdit(final int position) {
        setConfirmEnabled(Boolean.FALSE);
        if (adjusted) {
            setConfirmEnabled(Boolean.TRUE);
        }
        editing = false;
        updateGradientColorEffect(originalBean, false);

        gradientBeans.set(position, originalBean);
        adapter.setGradientList(gradientBeans);
        if (settingViewModel != null) {
            settingViewModel.saveGradientList(gradientBeans);
        }
        if (filter instanceof GradientMap) {
            ((GradientMap) filter).finishOperation(OperationType.EDIT, serializeGradientBeans(adapter.getGradientList()));
        }
        // Passes false so that the editor's bean does not overwrite the restored original.
        exitEditMode(false);
    }

    /**
     * The copy is inserted at the source's index, so the source moves to position + 1. If the
     * source was selected, the copy at position becomes the selection and is applied; a selection
     * after position moves up by one to follow its card.
     */
    private void copyItem(int position) {
        if (gradientBeans.size() >= 21) {
            return;
        }
        Logger.info(TAG, "handleLongClickCopy position = {0}", position);
        GradientBean gradientBeanInner = copyGradientBean(gradientBeans.get(position));

        if (currentPosition == position) {
            clearSelection();
            gradientBeanInner.setSelect(true);
            final boolean isAnimate = false;
            updateGradientColorEffect(gradientBeanInner, isAnimate);
        } else {
            if (currentPosition > position) {
                currentPosition = currentPosition + 1;
            } else {
                Logger.info(TAG, "mCurrentPosition = {0}, position = {1}", currentPosition, position);
            }
        }
        gradientBeans.add(position, gradientBeanInner);

        refreshIds();

        adapter.setGradientList(gradientBeans);
        if (settingViewModel != null) {
            settingViewModel.saveGradientList(gradientBeans);
        }
        if (filter instanceof GradientMap) {
            ((GradientMap) filter).finishOperation(OperationType.ADD, serializeGradientBeans(gradientBeans));
        }
    }

    /**
     * Beans of type 2 give back their naming slot. When the selected card is removed, the card
     * that slides into its index is selected and applied, or the previous one if the last card was
     * removed; for example, deleting selected index 3 of 4 selects index 2.
     */
    private void deleteItem(int position) {
        Logger.info(TAG, "handleLongClickDelete position = {0}", position);
        if (gradientBeans.get(position).getType() == 2) {
            addGradientCount--;
        }
        gradientBeans.remove(position);
        if (currentPosition == position) {
            clearSelection();
            if (position >= gradientBeans.size()) {
                currentPosition = position - 1;
            }
            GradientBean newShowBean = gradientBeans.get(currentPosition);
            newShowBean.setSelect(true);
            gradientBeans.set(currentPosition, newShowBean);
            final boolean isAnimate = false;
            updateGradientColorEffect(newShowBean, isAnimate);
        } else {
            // A selection after the removed index shifts down by one so that it still points at
            // the same card.
            if (currentPosition > position) {
                currentPosition = currentPosition - 1;
            } else {
                Logger.info(TAG, "mCurrentPosition = {0}, position = {1}", currentPosition, position);
            }
        }

        refreshIds();

        adapter.setGradientList(gradientBeans);
        if (this.settingViewModel != null) {
            this.settingViewModel.saveGradientList(gradientBeans);
        }
        if (filter instanceof GradientMap) {
            ((GradientMap) filter).finishOperation(OperationType.DEL, serializeGradientBeans(gradientBeans));
        }
    }

    /**
     * Restores the card from the preset with the same name and applies it if it is the selected
     * card. It records an EDIT snapshot, then refreshes the editor view with the restored stops.
     */
    private void resetItem(int position) {
        Logger.info(TAG, "handleEditReset position = {0}", position);
        GradientBean gradientBeanInner = gradientBeans.get(position);
        GradientBean presetBean = applyPresetColors(gradientBeanInner);

        if (currentPosition == position) {
            presetBean.setSelect(true);
            final boolean isAnimate = false;
            updateGradientColorEffect(presetBean, isAnimate);
        }
        gradientBeans.set(position, presetBean);
        adapter.setGradientList(gradientBeans);
        if (settingViewModel != null) {
            settingViewModel.saveGradientList(gradientBeans);
        }
        if (filter instanceof GradientMap) {
            ((GradientMap) filter).finishOperation(OperationType.EDIT, serializeGradientBeans(adapter.getGradientList()));
        }
        gradientBeanInner = applyPresetColors(gradientBeanInner);
        if (gradientBeanInner != null) {
            updateView(gradientBeanInner);
        }
    }

    /**
     * Recounts type-2 beans in the loaded list so that new gradients continue the numbering; it
     * adds to the current counter rather than starting from zero.
     */
    private void initAddGradientCount() {
        if (CollectionUtils.isEmpty(gradientBeans)) {
            Logger.error(TAG, "initAddGradientSize gradient list is empty!");
            return;
        }
        for (int i = 0; i < gradientBeans.size(); ++i) {
            GradientBean gradientBean = gradientBeans.get(i);
            int type = gradientBean.getType();
            if (type == 2) {
                addGradientCount++;
            }
        }
    }

    private void clearSelection() {
        for (int i = 0; i < gradientBeans.size(); i++) {
            GradientBean gradientBean = gradientBeans.get(i);
            gradientBean.setSelect(false);
            gradientBeans.set(i, gradientBean);
        }
    }

    /**
     * Uses the context as the ViewModelStoreOwner, so the saved list is scoped to that owner.
     * Without such a context settingViewModel stays null and every save is skipped.
     */
    private void initViewModel() {
        if (!(getContext2() instanceof ViewModelStoreOwner)) {
            Logger.error(TAG, "initViewModel context not ViewModelStoreOwner");
            return;
        }
        ViewModelProvider viewModelProvider = new ViewModelProvider((ViewModelStoreOwner) getContext2());
        settingViewModel = viewModelProvider.get(GradientSettingViewModel.class);
        settingViewModel.init();
    }

    /**
     * Position 0 is the add card; tapping the card that is already current opens its editor, and
     * tapping any other card switches to it.
     */
    private void onItemClick(View view, int position) {
        Logger.info(TAG, "onItemClick");
        if (position == 0) {
            addGradient(position);
        } else {
            if (currentPosition == position) {
                enterEditMode();
            } else {
                switchGradientMap(view, position);
            }
        }
    }

    /**
     * updateView
     *
     * @param gradientBean gradientBean
     */
    public void updateView(GradientBean gradientBean) {
        // Null beans are ignored; otherwise the editor view is redrawn from the bean.
        if (gradientBean == null) {
            Logger.error(TAG, "updateView gradientBean is null!");
            return;
        }
        contentBinding.linearGradientView.updateView(gradientBean);
    }

    /**
     * Order matters: the view model must exist before loading, and loading must finish before the
     * add count and the adapter can use the list. The filter is created only when the list is
     * non-empty, and it starts from the card at index 1 together with a full snapshot.
     */
    @Override
    public void prepareFilter() {
        initViewModel();
        loadFromViewModel();
        initAddGradientCount();
        adapter.setGradientList(gradientBeans);
        if (CollectionUtils.isEmpty(gradientBeans)) {
            Logger.error(TAG, "initFilter gradient list is empty!");
            return;
        }
        // 默认选择第一个
        int size = 1;
        GradientBean gradientBean = gradientBeans.get(size);
        GradientColor[] gradientColor = toGradientColors(gradientBean);
        Logger.info(TAG, "initFilter gradient value");
        filter = new GradientMap(0, gradientColor, serializeGradientBeans(gradientBeans));
    }

    /**
     * The title row's cancel and confirm answer the card editor (onCancel, onConfirm): they show from enterEditMode
     * on, and outside it, as exitEditMode leaves them, the filter applies by back.
     */
    @Override
    protected boolean isShowTitle() {
        return editing;
    }

    @Override
    protected boolean isShowConfirm() {
        return editing;
    }

    @Override
    protected int getTitleResId() {
        // Checks contentBinding for null because the title can be asked for before setupViews runs.
        if (contentBinding != null && contentBinding.editContentLayout.getVisibility() == View.VISIBLE) {
            return R.string.edit_color;
        }
        return super.getTitleResId();
    }

    @Override
    protected void setupViews() {
        // Inflated without a parent; the base class places the view through getContentView.
        View rootView = LayoutInflater.from(getContext2()).inflate(R.layout.filter_gradient_map_content_view, null, false);

        contentBinding = FilterGradientMapContentViewBinding.bind(rootView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext2());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        contentBinding.linearGradientView.setChangedListener(this);

        contentBinding.recycleView.setLayoutManager(layoutManager);

        adapter = new GradientMapAdapter(getContext2());
        adapter.setGradientList(gradientBeans);
        contentBinding.recycleView.setAdapter(adapter);

        // Flips the scroll-edge mask in right-to-left layouts so that it stays on the trailing
        // edge.
        contentBinding.recycleViewMask.setRotation(LanguageUtils.isRtl() ? 180.0f : 0.0f);

        initListeners();
    }

    @Override
    protected void onFilterReset() {
        Logger.info(TAG, "onFilterReset reset = {0}", isProcessing());
        // Moves the strength bar back to 0; onProgressChanged2 ignores calls that do not come from
        // the user.
        contentBinding.gradientDegreeBar.setProgress(0);
    }

    @Override
    public void onControlUnselected() {
        if (!(filter instanceof GradientMap)) {
            Logger.error(TAG, "mFilter not instanceof GradientMap!");
            return;
        }
        ((GradientMap) filter).onSetCanvasBlend();
    }

    @Override
    public void onTouchStart() {}

    /**
     * End of an editor gesture: the gradient is applied without continuation, stored at the
     * current slot, saved, and recorded under the given operation type. Calls made while an
     * operation is being applied, calls with an unknown type and calls with a null bean are
     * ignored.
     */
    @Override
    public void onStopChanged(GradientBean gradientBean, OperationType type) {
        Logger.info(TAG, "onStopValueChanged");
        if (isApplying()) {
            Logger.info(TAG, "onValueChanged from undo or redo no need set value again");
            return;
        }
        if (type == null || type == OperationType.UNKNOWN) {
            Logger.error(TAG, "type is inValid!");
            return;
        }
        if (gradientBean == null) {
            Logger.error(TAG, "onStopValueChanged gradientBean is null!");
            return;
        }
        final boolean isContinue = false;
        boolean updated = updateGradientColorEffect(gradientBean, isContinue);
        if (updated && filter instanceof GradientMap) {
            gradientBeans.set(currentPosition, gradientBean);
            final GradientSettingViewModel viewModel = this.settingViewModel;
            if (viewModel != null) {
                setConfirmEnabled(Boolean.TRUE);
                viewModel.saveGradientList(gradientBeans);
            }
            ((GradientMap) filter).finishOperation(type, serializeGradientBeans(gradientBeans));
        }
    }

    @Override
    protected void onConfirm() {
        // Takes the editor's bean into the list, unlike onCancel, which restores the snapshot.
        exitEditMode(true);
        setConfirmEnabled(Boolean.FALSE);
        if (adjusted) {
            setConfirmEnabled(Boolean.TRUE);
        }
        editing = false;
    }

    @Override
    public void onChanged(GradientBean gradientBean, boolean isContinue) {
        Logger.info(TAG, "onValueChanged");
        if (isApplying()) {
            Logger.info(TAG, "onValueChanged from undo or redo no need set value again");
            return;
        }

        if (gradientBean == null) {
            Logger.error(TAG, "onValueChanged gradientBean is null!");
            return;
        }
        setConfirmEnabled(Boolean.TRUE);
        updateGradientColorEffect(gradientBean, isContinue);
    }

    @Override
    public void onStartTrackingTouch(HiCreateSeekBar seekBar) {
        if (isApplying()) {
            return;
        }
        // Records the current list as an ADJUST operation before the drag changes the strength.
        if (filter instanceof GradientMap) {
            ((GradientMap) filter).finishOperation(OperationType.ADJUST, serializeGradientBeans(adapter.getGradientList()));
        }
        setConfirmEnabled(Boolean.TRUE);
        adjusted = true;
    }

    @Override
    protected void onReset() {
        // Outside the editor this resets the whole filter and clears the adjusted flag; inside it,
        // only the current card goes back to its preset.
        if (!editing) {
            super.onReset();
            adjusted = false;
        } else {
            resetItem(currentPosition);
            setConfirmEnabled(false);
        }
    }

    @Override
    public void onProgressChanged2(HiCreateSeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged2(seekBar, progress, fromUser);
        // Programmatic moves, such as those made by onFilterReset and updateGradientMap, are not
        // sent back to the filter.
        if (!fromUser) {
            return;
        }
        if (!(filter instanceof GradientMap)) {
            return;
        }

        int degree = progress;
        ((GradientMap) filter).setGradientValue(degree, true);
    }

    @Override
    public void onConfigurationChange(Configuration newConfig) {
        super.onConfigurationChange(newConfig);
        // Closes any open long-press popup when the configuration changes.
        adapter.dismissPopup();
    }

    @Override
    protected int getFilterType() {
        return 13;
    }

    @Override
    protected View getContentView() {
        return contentBinding.getRoot();
    }

    @Override
    protected int getLayoutHeight() {
        return DimenUtils.getDimensionPixelSize(R.dimen.gradient_map_height);
    }

    @Override
    protected int getLayoutWidth() {
        return DimenUtils.getDimensionPixelSize(R.dimen.gradient_map_width);
    }

    @Override
    protected void onCancel() {
        // Restores the card as it was before editing.
        confirmEdit(currentPosition);
    }

    @Override
    public void enableSideBarDrag() {
        super.enableSideBarDrag();
    }

    @Override
    public void updateGradientMap(final OperationData operationData) {
        if (contentBinding == null || operationData == null || operationData.getOperationType() == null) {
            Logger.error(TAG, "updateGradientMap: params is invalid ");
            return;
        }

        Logger.info(TAG, "updateGradientMap reset = {0}", operationData.isReset());

        ThreadUtils.runOnMainThread(() -> {
            setApplying(true);
            byte[] gradientData = operationData.getExtraData();
            final int degree = operationData.getValue();
            contentBinding.gradientDegreeBar.setProgress(degree);
            // Reduces the editor's visibility to VISIBLE or GONE to decide later which rule
            // enables confirm.
            int oldVisibility = contentBinding.editContentLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE;

            if (gradientData != null) {
                // A snapshot with extra data replaces the whole list. If the selected card differs
                // from the one open in the editor, the editor is closed first.
                gradientBeans = parseGradientBeans(gradientData);
                adapter.setGradientList(gradientBeans);

                int select = findSelectedIndex();
                if (select != currentPosition && oldVisibility == View.VISIBLE) {
                    editing = false;
                    exitEditMode(false);
                    oldVisibility = contentBinding.editContentLayout.getVisibility() == View.VISIBLE ? View.VISIBLE
                        : View.GONE;
                }
                currentPosition = select;
            }
            GradientBean bean = gradientBeans.get(currentPosition);
            // With the editor closed, confirm follows the operation: enabled unless it is a reset,
            // and still enabled for a reset that leaves a non-zero strength. So a reset to 0
            // disables it, and a reset to 40 keeps it enabled. With the editor open, confirm
            // follows the card's own reset flag.
            if (oldVisibility == View.GONE) {
                setConfirmEnabled(!operationData.isReset());
                if (operationData.isReset()) {
                    if (operationData.getValue() != 0) {
                        setConfirmEnabled(true);
                    }
                }
            } else {
                setConfirmEnabled(!bean.isReset());
            }
            // 更新view
            updateView(bean);
            setApplying(false);
            // Dereferences settingViewModel without the null checks used elsewhere.
            settingViewModel.saveGradientList(gradientBeans);
        });
    }

    /**
     * loadFromViewModel
     */
    public void loadFromViewModel() {
        // Both loads need the view model; without it the list keeps its previous contents.
        if (settingViewModel == null) {
            Logger.error(TAG, "mGradientSettingViewModel is null!");
            return;
        }
        presetBeans = settingViewModel.getGradientList();

        // A saved list takes priority; when nothing is saved, a fresh list is filled from the
        // presets.
        gradientBeans = settingViewModel.loadGradientList();
        if (CollectionUtils.isEmpty(gradientBeans)) {
            gradientBeans = CollectionUtils.newArrayList();
            gradientBeans.addAll(presetBeans);
        }
        if (CollectionUtils.isEmpty(gradientBeans)) {
            Logger.error(TAG, "mGradientBeanList is empty!");
            return;
        }

        // Selects index 1, the first card after the add slot, so the list must hold at least two
        // entries.
        int selected = 1;
        clearSelection();
        GradientBean gradientBean = gradientBeans.get(selected);
        gradientBean.setSelect(true);
        gradientBeans.set(selected, gradientBean);
    }

    @Override
    public void onControlSelected(GradientBean gradientBean, int selectCtrlId) {
        // Only logs a null bean; a selected control needs no further handling here.
        if (gradientBean == null) {
            Logger.error(TAG, "onSelectCtrlChanged gradientBean is null!");
        }
    }

    @Override
    public GradientMapOperCallback getFilterCallback() {
        return this;
    }

    private void bindAdapterClicks() {
        // Routes adapter taps to onItemClick.
        adapter.setOnItemClickListener((v, layoutPosition) -> onItemClick(v, layoutPosition));
    }

    private void bindAdapterLongClicks() {
        // Routes adapter long-press actions to dispatchLongClick.
        adapter.setOnLongButtonClickListener((position, action) -> dispatchLongClick(position, action));
    }
}
