/*
 * Carries one set of drawing-guide settings tied to a work: grid, opacity, thickness, symmetry,
 * rotation, shift and perspective values plus on/off switches. All of these are plain fields
 * behind getters and setters that store values unchanged. Ints start at zero except sourceType,
 * which starts at one; booleans start false and strings start empty. isValid treats the object as
 * a usable record only once id differs from the empty string, and toString renders the fields into
 * a single line for logging.
 */
package com.huawei.hicreate.nativelib.dataengine;

/**
 * 辅助线数据类
 */
public class DrawingGuideModel {
    /**
     * The int fields take any value; nothing here clamps opacity, thickness, grid size or the
     * point coordinates to a range.
     */
    private int gridSize = 0;
    private int opacity = 0;
    private int rotationPointX = 0;
    private int rotationPointY = 0;
    private int color = 0;
    private int perspectiveGuideType = 0;
    /**
     * The colour settings come in three pairs: color with colorProgress, color1 with
     * colorProgress1, and color2 with colorProgress2. Each is stored independently, so a setter
     * for one never touches its partner.
     */
    private int colorProgress = 0;
    private int perspectivePointX = 0;
    private int perspectivePointY = 0;
    private int color1 = 0;
    private int colorProgress2 = 0;
    private int shiftPointY = 0;
    private int color2 = 0;
    private int colorProgress1 = 0;
    private int shiftPointX = 0;
    private int auxiliaryLineType = 0;
    private int symmetryGuideType = 0;
    /**
     * sourceType is the only int with a non-zero default, so an unset instance reports 1 from
     * getSourceType rather than 0.
     */
    private int sourceType = 1;
    private int thickness = 0;
    /**
     * worksId and id start empty, which makes isValid return false for a freshly created object.
     */
    private String worksId = "";
    private String id = "";
    private String data3 = "";
    private String data1 = "";
    private boolean isOpenAxisymmetric = false;
    private String data2 = "";
    private String data5 = "";
    private String data4 = "";
    /**
     * current is read through isCurrent, while the three isOpen flags are read through getOpen
     * accessors such as getOpenAxisymmetric.
     */
    private boolean current = false;
    private String dataVersion = "";
    private boolean isOpenAuxiliaryDrawing = false;
    private boolean isOpenDrawingGuide = false;

    @Override
    public String toString() {
        return "id = " + id
                + ", worksId = "
                + worksId
                + ", auxiliaryLineType = "
                + auxiliaryLineType
                + ", opacity = "
                + opacity
                + ", thickness = "
                + thickness
                + ", gridSize = "
                + gridSize
                + ", symmetryGuideType = "
                + symmetryGuideType
                + ", isOpenAxisymmetric = "
                + isOpenAxisymmetric
                + ", isOpenAuxiliaryDrawing = "
                + isOpenAuxiliaryDrawing
                + ", color = "
                + color
                + ", isOpenDrawingGuide = "
                + isOpenDrawingGuide
                + ", rotationPointX = "
                + rotationPointX
                + ", rotationPointY = "
                + rotationPointY
                + ", shiftPointX = "
                + shiftPointX
                + ", shiftPointY = "
                + shiftPointY
                + ", colorProgress = "
                + colorProgress
                + ", current = "
                + current
                + ", perspectivePointX = "
                + perspectivePointX
                + ", perspectivePointY = "
                + perspectivePointY
                + ", perspectiveGuideType = "
                + perspectiveGuideType
                + ", color1 = "
                + color1
                + ", colorProgress1 = "
                + colorProgress1
                + ", color2 = "
                + color2
                + ", colorProgress2 = "
                + colorProgress2
                + ", sourceType = "
                + sourceType
                + ", data1 = "
                + data1
                + ", data2 = "
                + data2
                + ", data3 = "
                + data3
                + ", data4 = "
                + data4
                + ", data5 = "
                + data5;
    }

    /**
     * Type codes such as auxiliaryLineType, symmetryGuideType and perspectiveGuideType are raw
     * ints returned exactly as last set.
     */
    public int getAuxiliaryLineType() {
        return auxiliaryLineType;
    }

    public int getColor() {
        return color;
    }

    public int getColor1() {
        return color1;
    }

    public int getColor2() {
        return color2;
    }

    public int getColorProgress() {
        return colorProgress;
    }

    public int getColorProgress1() {
        return colorProgress1;
    }

    public int getColorProgress2() {
        return colorProgress2;
    }

    public String getData1() {
        return data1;
    }

    public String getData2() {
        return data2;
    }

    public String getData3() {
        return data3;
    }

    public String getData4() {
        return data4;
    }

    public String getData5() {
        return data5;
    }

    public int getGridSize() {
        return gridSize;
    }

    public String getId() {
        return id;
    }

    public int getOpacity() {
        return opacity;
    }

    /**
     * Reads isOpenAuxiliaryDrawing; the getter and setter for each switch use the Open name
     * without the is prefix.
     */
    public boolean getOpenAuxiliaryDrawing() {
        return isOpenAuxiliaryDrawing;
    }

    public boolean getOpenAxisymmetric() {
        return isOpenAxisymmetric;
    }

    public boolean getOpenDrawingGuide() {
        return isOpenDrawingGuide;
    }

    public int getPerspectiveGuideType() {
        return perspectiveGuideType;
    }

    public int getPerspectivePointX() {
        return perspectivePointX;
    }

    public int getPerspectivePointY() {
        return perspectivePointY;
    }

    public int getRotationPointX() {
        return rotationPointX;
    }

    public int getRotationPointY() {
        return rotationPointY;
    }

    public int getShiftPointX() {
        return shiftPointX;
    }

    public int getShiftPointY() {
        return shiftPointY;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getSymmetryGuideType() {
        return symmetryGuideType;
    }

    public int getThickness() {
        return thickness;
    }

    public String getWorksId() {
        return worksId;
    }

    public boolean isCurrent() {
        return current;
    }

    /**
     * 判断数据表中的数据是否有效
     *
     * @return 数据是否有效
     */
    public boolean isValid() {
        // Calls equals on the literal, so only an id exactly equal to the empty string is invalid;
        // a null id set through setId counts as valid here.
        return !"".equals(id);
    }

    public void setAuxiliaryLineType(int auxiliaryLineType) {
        this.auxiliaryLineType = auxiliaryLineType;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setColor1(int color1) {
        this.color1 = color1;
    }

    public void setColor2(int color2) {
        this.color2 = color2;
    }

    public void setColorProgress(int colorProgress) {
        this.colorProgress = colorProgress;
    }

    public void setColorProgress1(int colorProgress1) {
        this.colorProgress1 = colorProgress1;
    }

    public void setColorProgress2(int colorProgress2) {
        this.colorProgress2 = colorProgress2;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public void setData3(String data3) {
        this.data3 = data3;
    }

    public void setData4(String data4) {
        this.data4 = data4;
    }

    public void setData5(String data5) {
        this.data5 = data5;
    }

    /**
     * The parameter is named size but is stored as gridSize without scaling.
     */
    public void setGridSize(int size) {
        this.gridSize = size;
    }

    /**
     * Setting id is what makes isValid true, as long as the new value is not the empty string.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    /**
     * Each switch setter only flips its own flag; turning one guide on does not turn the others
     * off.
     */
    public void setOpenAuxiliaryDrawing(boolean isOpenAuxiliaryDrawing) {
        this.isOpenAuxiliaryDrawing = isOpenAuxiliaryDrawing;
    }

    public void setOpenAxisymmetric(boolean isOpenAxisymmetric) {
        this.isOpenAxisymmetric = isOpenAxisymmetric;
    }

    public void setOpenDrawingGuide(boolean isOpenDrawingGuide) {
        this.isOpenDrawingGuide = isOpenDrawingGuide;
    }

    public void setPerspectiveGuideType(int perspectiveGuideType) {
        this.perspectiveGuideType = perspectiveGuideType;
    }

    /**
     * Perspective, rotation and shift points are stored as separate X and Y ints, so a point is
     * updated by two setter calls.
     */
    public void setPerspectivePointX(int perspectivePointX) {
        this.perspectivePointX = perspectivePointX;
    }

    public void setPerspectivePointY(int perspectivePointY) {
        this.perspectivePointY = perspectivePointY;
    }

    public void setRotationPointX(int rotationPointX) {
        this.rotationPointX = rotationPointX;
    }

    public void setRotationPointY(int rotationPointY) {
        this.rotationPointY = rotationPointY;
    }

    public void setShiftPointX(int shiftPointX) {
        this.shiftPointX = shiftPointX;
    }

    public void setShiftPointY(int shiftPointY) {
        this.shiftPointY = shiftPointY;
    }

    /**
     * Overrides the default of 1 with any int the caller passes.
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSymmetryGuideType(int symmetryGuideType) {
        this.symmetryGuideType = symmetryGuideType;
    }

    public void setThickness(int thickness) {
        this.thickness = thickness;
    }

    /**
     * worksId is stored as given; nothing here checks it against id.
     */
    public void setWorksId(String worksId) {
        this.worksId = worksId;
    }
}
