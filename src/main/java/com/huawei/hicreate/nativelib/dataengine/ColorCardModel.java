/*
 * A plain holder of one card's fields. Getters return the fields as stored, and setters store
 * their arguments with no check.
 */
package com.huawei.hicreate.nativelib.dataengine;

/**
 * Model of one colour card: its name, where it came from (0 preset, 1 user) and its place in the list.
 */
public class ColorCardModel {
    // 色卡可容纳的色块数
    private static final int DEFAULT_COUNT = 30;

    private String id = "";

    private String name = "";

    // 预设色卡名称的字符串资源名
    private String nameStringId = "";

    private int source;

    /**
     * Kept as a double, while ColorBlockModel keeps its slot as an int.
     */
    private double position;

    /**
     * Nothing in this class changes count after construction, so getCount() gives 30.
     */
    private int count = DEFAULT_COUNT;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameStringId() {
        return nameStringId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public double getPosition() {
        return position;
    }

    public void setPosition(double position) {
        this.position = position;
    }

    public int getCount() {
        return count;
    }
}
