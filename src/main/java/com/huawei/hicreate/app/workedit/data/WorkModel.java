/*
 * A lazily created singleton that builds ordered FunctionType lists for the back button, toolbar,
 * ring and brush panel. It also lists every OperationRingType. It holds no state besides the
 * instance, so each getter builds its list from constants and product checks on every call.
 */
package com.huawei.hicreate.app.workedit.data;

import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.app.workmanage.data.OperationRingType;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.nativelib.product.ProductInfo;

import java.util.Arrays;
import java.util.List;

public class WorkModel {
    /**
     * volatile is needed for double-checked locking, so another thread never sees a reference to a
     * partly constructed instance.
     */
    private static volatile WorkModel instance;

    public static WorkModel getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both passed the first check from each creating one.
        if (instance == null) {
            synchronized (WorkModel.class) {
                if (instance == null) {
                    instance = new WorkModel();
                }
            }
        }
        return instance;
    }

    public List<FunctionType> getBackFunctions() {
        List<FunctionType> functionTypeList = CollectionUtils.createEmptyList();
        functionTypeList.add(FunctionType.BACK);
        return functionTypeList;
    }

    /**
     * Both branches add the same nine entries and differ only in order. With dualScreen false the
     * list starts UNDO, REDO, DIVIDER, MORE. With it true, UNDO and REDO move to the end, after
     * DIVIDER.
     */
    public List<FunctionType> getToolbarFunctions(boolean dualScreen) {
        List<FunctionType> functionTypeList = CollectionUtils.createEmptyList();
        if (dualScreen) {
            functionTypeList.add(FunctionType.MORE);
            functionTypeList.add(FunctionType.SELECTION);
            functionTypeList.add(FunctionType.TRANSFORM);
            functionTypeList.add(FunctionType.FILTERS);
            functionTypeList.add(FunctionType.LAYERS);
            functionTypeList.add(FunctionType.COLOR_PICKER);
            functionTypeList.add(FunctionType.DIVIDER);
            functionTypeList.add(FunctionType.UNDO);
            functionTypeList.add(FunctionType.REDO);
        } else {
            functionTypeList.add(FunctionType.UNDO);
            functionTypeList.add(FunctionType.REDO);
            functionTypeList.add(FunctionType.DIVIDER);
            functionTypeList.add(FunctionType.MORE);
            functionTypeList.add(FunctionType.SELECTION);
            functionTypeList.add(FunctionType.TRANSFORM);
            functionTypeList.add(FunctionType.FILTERS);
            functionTypeList.add(FunctionType.LAYERS);
            functionTypeList.add(FunctionType.COLOR_PICKER);
        }
        return functionTypeList;
    }

    public List<FunctionType> getRingFunctions() {
        List<FunctionType> functionTypeList = CollectionUtils.createEmptyList();
        functionTypeList.add(FunctionType.RING);
        return functionTypeList;
    }

    public List<FunctionType> getBrushFunctions() {
        List<FunctionType> functionTypeList = CollectionUtils.createEmptyList();
        functionTypeList.add(FunctionType.BRUSH);
        functionTypeList.add(FunctionType.DAUB);
        functionTypeList.add(FunctionType.ERASER);
        // FLUID is added only on products that support it, giving six entries instead of five,
        // always placed between ERASER and SIDE_SIZE.
        if (ProductInfo.isSupportFluid()) {
            functionTypeList.add(FunctionType.FLUID);
        }
        functionTypeList.add(FunctionType.SIDE_SIZE);
        functionTypeList.add(FunctionType.SIDE_OPACITY);
        return functionTypeList;
    }

    public List<OperationRingType> getOperationRingTypes() {
        // Arrays.asList gives a fixed-size list in the enum's declaration order, so add or remove
        // on it throws UnsupportedOperationException.
        return Arrays.asList(OperationRingType.values());
    }
}
