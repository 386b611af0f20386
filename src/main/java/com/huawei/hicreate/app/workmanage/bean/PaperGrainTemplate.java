/*
 * Holds a paper template's id, name, snapshot and block parameters; the constructor sets all four,
 * and only blockParams can change afterwards.
 */
package com.huawei.hicreate.app.workmanage.bean;

public class PaperGrainTemplate {

    private String paperId;

    private String paperName;

    private String snapshot;

    private String blockParams;

    public PaperGrainTemplate(String paperId, String paperName, String snapshot,
                              String blockParams) {
        this.paperId = paperId;
        this.paperName = paperName;
        this.snapshot = snapshot;
        this.blockParams = blockParams;
    }

    public String getBlockParams() {
        return blockParams;
    }

    /**
     * Returns paperName.
     */
    public String getName() {
        return paperName;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public void setBlockParams(String blockParams) {
        this.blockParams = blockParams;
    }

}
