/*
 * Holds one texture entry's id, type, file path, opacity, blend mode, scope range and channel,
 * with a copy constructor and field accessors. PaperPatternBean builds its deep copy out of this
 * copy constructor. toString masks the file path through Logger.anonymize and prints every other
 * field as it is.
 */
package com.huawei.hicreate.app.layer.data;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;

public class TexturesInfo
{
    private String id;
    private int type;
    private String filePath;
    /**
     * Stays 0 until it is set; setOpacity enforces no range.
     */
    private float opacity = 0;
    /**
     * Null until it is set, and toString then prints "null".
     */
    private WorksConstant.BlendMode blendMode;
    /**
     * The setters enforce no order, so scopeMin may end up above scopeMax.
     */
    private float scopeMin;
    private float scopeMax;
    private int channel;

    public TexturesInfo()
    {

    }

    @Override
    public String toString()
    {
        // Unlike PaperPatternBean, the id is printed unmasked here; only filePath is anonymized.
        return "TexturesInfo{" + "id=" + id + ", type=" + type + ", filePath=" + Logger.anonymize(filePath)
            + ", opacity=" + opacity + ", blendMode=" + blendMode + ", scopeMin=" + scopeMin + ", scopeMax=" + scopeMax
            + ", channel=" + channel + '}';
    }

    public TexturesInfo(TexturesInfo texturesInfo)
    {
        // A null source yields null id, path and blend mode with zeros elsewhere; PaperPatternBean
        // relies on this for null list entries.
        if (texturesInfo == null)
        {
            return;
        }
        // Every field is a primitive, String or enum value, so this field-by-field copy shares no
        // mutable state with the source.
        this.id = texturesInfo.getId();
        this.type = texturesInfo.getType();
        this.filePath = texturesInfo.getFilePath();
        this.opacity = texturesInfo.getOpacity();
        this.blendMode = texturesInfo.getBlendMode();
        this.scopeMin = texturesInfo.getScopeMin();
        this.scopeMax = texturesInfo.getScopeMax();
        this.channel = texturesInfo.getChannel();
    }

    public WorksConstant.BlendMode getBlendMode()
    {
        return blendMode;
    }

    public int getChannel()
    {
        return channel;
    }

    public String getFilePath()
    {
        return filePath;
    }

    public String getId()
    {
        return id;
    }

    public float getOpacity()
    {
        return opacity;
    }

    public float getScopeMax()
    {
        return scopeMax;
    }

    public float getScopeMin()
    {
        return scopeMin;
    }

    public int getType()
    {
        return type;
    }

    public void setChannel(int channel)
    {
        this.channel = channel;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setOpacity(float opacity)
    {
        this.opacity = opacity;
    }

    public void setScopeMax(float scopeMax)
    {
        this.scopeMax = scopeMax;
    }

    public void setScopeMin(float scopeMin)
    {
        this.scopeMin = scopeMin;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setBlendMode(WorksConstant.BlendMode blendMode)
    {
        this.blendMode = blendMode;
    }

}
