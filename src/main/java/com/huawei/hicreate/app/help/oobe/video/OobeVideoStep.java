/*
 * Holds one step of a video sequence: its step index, sub-index, function type and start and end
 * times, all set once in the constructor. Only the function type can be changed later, through its
 * setter; the other values are read-only.
 */
package com.huawei.hicreate.app.help.oobe.video;

import androidx.annotation.NonNull;

import com.huawei.hicreate.app.workmanage.data.FunctionType;

/**
 * Create a class for each step of Oobe
 */
public class OobeVideoStep {
    private FunctionType functionType;
    private int stepIndex;
    private int startTime;
    private int endTime;
    private int subIndex;

    /**
     * 构造方法
     *
     * @param stepIndex 下标步骤
     * @param functionType 功能类型
     * @param subIndex 子下标步骤
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    public OobeVideoStep(int stepIndex, FunctionType functionType, int subIndex, int startTime, int endTime) {
        this.stepIndex = stepIndex;
        this.startTime = startTime;
        this.endTime = endTime;
        this.functionType = functionType;
        this.subIndex = subIndex;
    }

    public int getEndTime() {
        return endTime;
    }

    public FunctionType getFunctionType() {
        return functionType;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getSubIndex() {
        return subIndex;
    }

    public void setFunctionType(FunctionType functionType) {
        this.functionType = functionType;
    }

    @Override
    @NonNull
    public String toString() {
        // Only the step index is printed, so two steps that differ only in times, sub-index or
        // function type render the same.
        return "stepIndex: " + this.stepIndex;
    }
}
