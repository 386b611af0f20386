/*
 * Holds four int statistics of a work, set once in the constructor and only readable through
 * getters, since there are no setters.
 */
package com.huawei.hicreate.nativelib.paintengine;

public class WorksStatistics {
    private int strokesCount;
    private int worksTime;
    private int proportion;
    private int validLayers;

    /**
     * Arguments are stored exactly as passed, with no range or unit checks.
     */
    public WorksStatistics(int strokesCount, int worksTime, int proportion, int validLayers) {
        this.strokesCount = strokesCount;
        this.worksTime = worksTime;
        this.proportion = proportion;
        this.validLayers = validLayers;
    }

    public int getProportion() {
        return proportion;
    }

    public int getStrokesCount(){
        return strokesCount;
    }

    public int getValidLayers() {
        return validLayers;
    }

    public int getWorksTime(){
        return worksTime;
    }
}
