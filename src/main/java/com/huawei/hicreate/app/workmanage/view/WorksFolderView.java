/*
 * Renders a works folder as up to four thumbnails plus a selection checkbox. bindData clears the
 * previous contents, then adds the folder's first four works to the FolderGroupView and records
 * each thumbnail view by work id in viewMap. Clicks go through onClick, which wraps clickCheckBox
 * in a join point and hands it to SingleClickEventAspect. The aspect reads the RepeatClickEvent
 * annotation on onClick and forwards the click to the checkbox only when it is not a repeat within
 * 200 ms.
 */
package com.huawei.hicreate.app.workmanage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.databinding.LayoutHomeFolderComponentsBinding;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 文件夹视图
 */
public class WorksFolderView extends RelativeLayout implements View.OnClickListener {
    /**
     * Static description of the onClick execution, built once in the static block. The aspect
     * resolves the onClick Method from it to read its annotation.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    private LayoutHomeFolderComponentsBinding binding;

    private FolderGroupView folderGroupView;

    private CheckBox checkBox;

    /**
     * Holds every model of the bound folder, not only the four that are shown.
     */
    private final List<WorksModel> worksModels = new CopyOnWriteArrayList<>();

    // 作品id到其缩略图视图的映射
    private Map<String, View> viewMap = new HashMap<>();

    static {
        initStaticParts();
    }

    public WorksFolderView(Context context) {
        this(context, null);
    }

    public WorksFolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorksFolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public WorksFolderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = LayoutHomeFolderComponentsBinding.inflate(inflater, this);

        checkBox = binding.gridItemCheckBox;
        folderGroupView = binding.folderGroup;
    }

    /**
     * Releases the old thumbnails and empties both collections, so a rebound view keeps nothing
     * from its earlier item.
     */
    private void clearItems() {
        worksModels.clear();
        folderGroupView.releaseThumbnails();
        viewMap.clear();
    }

    /**
     * Only indices 0 to 3 get a view: a folder of seven works keeps all seven models but shows
     * four. Equal ids overwrite earlier map entries.
     */
    private void populateItems(List<WorksModel> models) {
        worksModels.addAll(models);
        int count = CollectionUtils.getSize(models);
        for (int i = 0; i < count && i < 4; i++) {
            WorksModel model = worksModels.get(i);
            View view = folderGroupView.addWorks(model, i);
            viewMap.put(model.getId(), view);
        }
    }

    /**
     * 点击时交由SingleClickEventAspect做防重复点击处理
     */
    @RepeatClickEvent(timeInterval = 200)
    @Override
    public void onClick(View view) {
        try {
            // The join point and closure carry this view and the clicked View to the aspect. Any
            // Throwable the aspect raises is rethrown unchecked through sneakyThrow.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickEventAspect aspect = SingleClickEventAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            aspect.aroundJoinPoint(new WorksFolderView$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 复选框可见时，点击视图等同于点击复选框
     */
    static final void clickCheckBox(WorksFolderView folderView, View view, JoinPoint joinPoint) {
        if (view == null) {
            Logger.logError("WorksFolderView", "view is null");
            return;
        }
        CheckBox checkBox = folderView.checkBox;
        if (checkBox != null && checkBox.getVisibility() == View.VISIBLE) {
            folderView.checkBox.performClick();
        }
    }

    // 创建onClick的连接点静态信息
    private static void initStaticParts() {
        Factory factory = new Factory("WorksFolderView.java", WorksFolderView.class);
        onClickStaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", "com.huawei.hicreate.app.workmanage.view.WorksFolderView",
                "android.view.View", "view", "", "void"), 133);
    }

    /**
     * The unchecked cast lets a checked Throwable leave onClick without a throws clause; the
     * declared RuntimeException return is never reached.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public LayoutHomeFolderComponentsBinding getFolderViewBinding() {
        return binding;
    }

    /**
     * A null item leaves the view untouched. An item with no works still gets its transition name
     * and has its old thumbnails cleared before the method returns.
     */
    public void bindData(WorksItem model) {
        if (model == null) {
            Logger.logWarning("WorksFolderView","bindData, worksItem is null");
            return;
        }
        setTransitionName(model.getId());
        clearItems();
        List<WorksModel> models = model.getWorksModels();
        if (CollectionUtils.isCollectionEmpty(models)) {
            return;
        }
        populateItems(models);
    }

    /**
     * Returns the live map, so its contents change on the next bindData.
     */
    public Map<String, View> getViewMap() {
        return viewMap;
    }
}
