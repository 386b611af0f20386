/*
 * Holds a paper pattern's id, name, type, scale, snapshot, stitching and block parameters, plus a
 * list of texture entries. The copy constructor copies each texture into a new TexturesInfo and
 * shares the immutable strings. toString passes the id and the snapshot through Logger.anonymize,
 * and the texture entries mask their own file paths.
 */
package com.huawei.hicreate.app.layer.data;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;

import java.util.List;

public class PaperPatternBean
{
    private String id;
    private String name;
    private int paperType;
    private float scale;
    private String snapshot;
    /**
     * Starts non-null, and both setTextures and the copy constructor change this list in place
     * instead of replacing it, so a reference taken from getTextures sees later changes.
     */
    private List<TexturesInfo> textures = CollectionUtils.createEmptyList();
    private String stitching;
    private String blockParams;

    /**
     * Stores the given entries by reference, unlike the copy constructor, which copies each one; a
     * null argument makes addAll throw NullPointerException after the list was already cleared.
     */
    public void setTextures(List<TexturesInfo> texturesInfos)
    {
        textures.clear();
        textures.addAll(texturesInfos);
    }

    @Override
    public String toString()
    {
        // Name, stitching and blockParams are printed as they are; only id and snapshot are masked
        // here.
        return "PaperPatternBean{id=" + Logger.anonymize(id) + ", name=" + name + ", textures=" + textures.toString()
            + ", stitching=" + stitching + ", scale=" + scale + ", snapshot=" + Logger.anonymize(snapshot)
            + ", paperType=" + paperType + ", blockParams=" + blockParams + '}';
    }

    public PaperPatternBean(PaperPatternBean paperInfoBean)
    {
        // A null source leaves a default object: null strings, zero numbers and an empty texture
        // list.
        if (paperInfoBean == null)
        {
            return;
        }
        this.id = paperInfoBean.getId();
        this.name = paperInfoBean.getName();
        // Each entry is copied, so editing the copy's textures never touches the source; a null
        // entry becomes an empty TexturesInfo because that constructor returns early on null.
        if (paperInfoBean.getTextures() != null)
        {
            for (int i = 0; i < paperInfoBean.getTextures().size(); i++)
            {
                textures.add(new TexturesInfo(paperInfoBean.getTextures().get(i)));
            }
        }
        // Remaining fields are read directly from the source; the strings are immutable, so
        // sharing them is enough.
        this.stitching = paperInfoBean.stitching;
        this.paperType = paperInfoBean.paperType;
        this.scale = paperInfoBean.scale;
        this.snapshot = paperInfoBean.snapshot;
        this.blockParams = paperInfoBean.blockParams;
    }

    public PaperPatternBean()
    {
    }

    public String getBlockParams()
    {
        return blockParams;
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public int getPaperType()
    {
        return paperType;
    }

    public float getScale()
    {
        return scale;
    }

    public String getSnapshot()
    {
        return snapshot;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<TexturesInfo> getTextures()
    {
        return textures;
    }

    public void setBlockParams(String blockParams)
    {
        this.blockParams = blockParams;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPaperType(int paperType)
    {
        this.paperType = paperType;
    }

    public void setScale(float scale)
    {
        this.scale = scale;
    }

    public void setSnapshot(String snapshot)
    {
        this.snapshot = snapshot;
    }
}
