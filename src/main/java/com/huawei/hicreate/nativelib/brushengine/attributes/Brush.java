/*
 * Holds one brush's settings: a color, separate size, alpha and anchor strings for draw, doodle
 * and erasure modes, identity and time fields, bit-flag type fields, and an attribute tree stored
 * both as categories and as a flat entity list. The type-keyed getters and setters route a
 * BrushType to the matching field trio. clone() deep-copies the archive brush and category tree,
 * then rebuilds the entity list from the copied categories. cloneBrush copies settings into this
 * brush and into an archive brush it creates on first use. equals compares settings rather than
 * identity, and getName turns a stored key into a localized string where one exists.
 */
package com.huawei.hicreate.nativelib.brushengine.attributes;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Pair;

import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushChangedCallback;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

public class Brush implements Cloneable {
    /**
     * Id of the archive brush; cloneBrush reuses it when non-empty, otherwise replaces it with the
     * random id it gives a newly created archive brush.
     */
    private String archiveId;

    private String id;

    private String groupId;

    private String name;

    private String previewPointsPath;

    private String author;

    private int lock;

    private int color;

    private int drawSize;

    private int doodleSize;

    private int erasureSize;

    private int drawAlpha;

    private int doodleAlpha;

    private int erasureAlpha;

    /**
     * Part of equals and hashCode, and the only time field that cloneFrom copies.
     */
    private long archiveTime;

    /** 入库时间 */
    private long createTime;

    /** 更新时间 */
    private long modifyTime;

    private String drawSizeAnchors;

    private String doodleSizeAnchors;

    private String erasureSizeAnchors;

    private String drawAlphaAnchors;

    private String doodleAlphaAnchors;

    private String erasureAlphaAnchors;

    /**
     * Compared in equals only when neither brush is an archive; cloneBrush copies it but cloneFrom
     * does not.
     */
    private String snapshotPath;

    private String subBrushId;

    // 位置
    private double position;

    /**
     * Bit set: addCollectionType ORs bits in and removeCollectionType clears them; not compared by
     * equals.
     */
    private int collectionType;

    /**
     * Bit set updated the same way as collectionType, but unlike it, compared by equals and copied
     * by cloneFrom.
     */
    private int type;

    /**
     * Marks this brush as an archive copy; when either brush in equals has it set, snapshotPath is
     * not compared.
     */
    private boolean isArchive;

    private int sourceType;

    /**
     * Counter raised by changeSnapShotIndex; cloneFrom and cloneBrush leave it alone, while
     * clone() copies it with the other fields.
     */
    private int snapshotChangeIndex;

    /**
     * Secondary copy of the settings; cloneBrush creates it lazily, clone() deep-copies it, and
     * clear() recurses into it.
     */
    private Brush archiveBrush;

    private boolean isArchiveBrushChanged;

    /**
     * Only stored and returned here; clone() keeps the same callback reference, so a clone shares
     * it with the original.
     */
    private IBrushChangedCallback callback;

    private int mLastEditCategoryId;

    // 属性实体集合
    private List<BrushAttributeEntity> entityList = new ArrayList<>();

    // 属性分类集合
    private List<BrushAttributeCategory> categories = new ArrayList<>();

    public void setPreviewPointsPath(String previewPointsPath) {
        this.previewPointsPath = previewPointsPath;
    }

    /**
     * Copied by cloneFrom but ignored by equals and hashCode.
     */
    private String dataVersion;

    /**
     * Flattens the tree depth-first: for each category its own entities come first, then those of
     * its subcategories, recursively. Example: A holding a1 with subcategory B holding b1, then C
     * holding c1, gives [a1, b1, c1]. A null or empty input yields a new empty list.
     */
    private List<BrushAttributeEntity> getEntityFromCategories(List<BrushAttributeCategory> categoryList) {
        List<BrushAttributeEntity> list = new ArrayList<>();
        if (CollectionUtils.isCollectionEmpty(categoryList)) {
            return list;
        }

        for (BrushAttributeCategory category : categoryList) {
            List<BrushAttributeCategory> subCategories = category.getSubCategories();
            list.addAll(category.getEntities());
            list.addAll(getEntityFromCategories(subCategories));
        }
        return list;
    }

    public Brush(IBrushChangedCallback callback) {
        this.callback = callback;
    }

    public Brush() {}

    public Brush getArchiveBrush() {
        return archiveBrush;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public long getArchiveTime() {
        return archiveTime;
    }

    /**
     * Returns the same list object as getCategoryList, so changes through either are shared.
     */
    public List<BrushAttributeCategory> getAttributes() {
        return categories;
    }

    public String getAuthor() {
        return author;
    }

    public IBrushChangedCallback getCallback() {
        return callback;
    }

    public List<BrushAttributeCategory> getCategoryList() {
        return categories;
    }

    public int getCollectionType() {
        return collectionType;
    }

    public int getColor() {
        return color;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public int getDoodleAlpha() {
        return doodleAlpha;
    }

    public String getDoodleAlphaAnchors() {
        return doodleAlphaAnchors;
    }

    public int getDoodleSize() {
        return doodleSize;
    }

    public String getDoodleSizeAnchors() {
        return doodleSizeAnchors;
    }

    public int getDrawAlpha() {
        return drawAlpha;
    }

    public String getDrawAlphaAnchors() {
        return drawAlphaAnchors;
    }

    public int getDrawSize() {
        return drawSize;
    }

    public String getDrawSizeAnchors() {
        return drawSizeAnchors;
    }

    public List<BrushAttributeEntity> getEntityList() {
        return entityList;
    }

    public int getErasureAlpha() {
        return erasureAlpha;
    }

    public String getErasureAlphaAnchors() {
        return erasureAlphaAnchors;
    }

    public int getErasureSize() {
        return erasureSize;
    }

    public String getErasureSizeAnchors() {
        return erasureSizeAnchors;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getId() {
        return id;
    }

    public int getLock() {
        return lock;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    /**
     * Resolution order: null or empty is returned unchanged; then BRUSH_NAMES maps the key to a
     * string resource id; then BRUSH_NAMES_SECOND gives a resource id plus one format argument;
     * then the key itself is looked up as a string resource name in the app package. A lookup
     * result of 0, or a NotFoundException, falls back to the raw key. equals compares the raw
     * field, not this result.
     */
    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        Integer nameId = BrushConstants.BRUSH_NAMES.get(name);
        if (nameId != null) {
            return AppGlobalContext.getApplication().getString(nameId);
        }
        Pair pair = BrushConstants.BRUSH_NAMES_SECOND.get(name);
        if (pair != null) {
            return AppGlobalContext.getApplication().getString((Integer) pair.first, pair.second);
        }
        try {
            int resId = AppGlobalContext.getApplication().getResources().getIdentifier(
                name, "string", AppGlobalContext.getApplication().getPackageName());
            return resId != 0 ? AppGlobalContext.getApplication().getString(resId) : name;
        } catch (Resources.NotFoundException e) {
            return name;
        }
    }

    public double getPosition() {
        return position;
    }

    public String getPreviewPointsPath() {
        return previewPointsPath;
    }

    public int getSnapshotChangeIndex() {
        return snapshotChangeIndex;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getSubBrushId() {
        return subBrushId;
    }

    public int getType() {
        return type;
    }

    /**
     * Alias for modifyTime; setUpdateTime writes the same field.
     */
    public long getUpdateTime() {
        return modifyTime;
    }

    public boolean isArchive() {
        return isArchive;
    }

    public boolean isArchiveBrushChanged() {
        return isArchiveBrushChanged;
    }

    public void setArchive(boolean archive) {
        isArchive = archive;
    }

    public void setArchiveBrush(Brush archiveBrush) {
        this.archiveBrush = archiveBrush;
    }

    public void setArchiveBrushChanged(boolean archiveBrushChanged) {
        isArchiveBrushChanged = archiveBrushChanged;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setArchiveTime(long archiveTime) {
        this.archiveTime = archiveTime;
    }

    public void setAttributes(List<BrushAttributeCategory> categories) {
        this.categories = categories;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCallback(IBrushChangedCallback callback) {
        this.callback = callback;
    }

    public void setCollectionType(int collectionType) {
        this.collectionType = collectionType;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDoodleAlpha(int doodleAlpha) {
        this.doodleAlpha = doodleAlpha;
    }

    public void setDoodleAlphaAnchors(String doodleAlphaAnchors) {
        this.doodleAlphaAnchors = doodleAlphaAnchors;
    }

    public void setDoodleSize(int doodleSize) {
        this.doodleSize = doodleSize;
    }

    public void setDoodleSizeAnchors(String doodleSizeAnchors) {
        this.doodleSizeAnchors = doodleSizeAnchors;
    }

    public void setDrawAlpha(int drawAlpha) {
        this.drawAlpha = drawAlpha;
    }

    public void setDrawAlphaAnchors(String drawAlphaAnchors) {
        this.drawAlphaAnchors = drawAlphaAnchors;
    }

    public void setDrawSize(int drawSize) {
        this.drawSize = drawSize;
    }

    public void setDrawSizeAnchors(String drawSizeAnchors) {
        this.drawSizeAnchors = drawSizeAnchors;
    }

    public void setEntityList(List<BrushAttributeEntity> entityList) {
        this.entityList = entityList;
    }

    public void setErasureAlpha(int erasureAlpha) {
        this.erasureAlpha = erasureAlpha;
    }

    public void setErasureAlphaAnchors(String erasureAlphaAnchors) {
        this.erasureAlphaAnchors = erasureAlphaAnchors;
    }

    public void setErasureSize(int erasureSize) {
        this.erasureSize = erasureSize;
    }

    public void setErasureSizeAnchors(String erasureSizeAnchors) {
        this.erasureSizeAnchors = erasureSizeAnchors;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(double position) {
        this.position = position;
    }

    /**
     * Same effect as setPreviewPointsPath.
     */
    public void setPreviewPoints(String previewPointsPath) {
        this.previewPointsPath = previewPointsPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSubBrushId(String subBrushId) {
        this.subBrushId = subBrushId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * ERASURE and DOODLE have their own fields; DRAW, FLUID and any other type all read the draw
     * field. The three other type-keyed getters below follow the same routing.
     */
    public int getAlpha(BrushConstants.BrushType type) {
        switch (type) {
            case ERASURE:
                return getErasureAlpha();
            case DOODLE:
                return getDoodleAlpha();
            default:
                return getDrawAlpha();
        }
    }

    public String getAlphaAnchors(BrushConstants.BrushType type) {
        switch (type) {
            case ERASURE:
                return getErasureAlphaAnchors();
            case DOODLE:
                return getDoodleAlphaAnchors();
            default:
                return getDrawAlphaAnchors();
        }
    }

    public int getSize(BrushConstants.BrushType type) {
        switch (type) {
            case ERASURE:
                return getErasureSize();
            case DOODLE:
                return getDoodleSize();
            default:
                return getDrawSize();
        }
    }

    public String getSizeAnchors(BrushConstants.BrushType type) {
        switch (type) {
            case ERASURE:
                return getErasureSizeAnchors();
            case DOODLE:
                return getDoodleSizeAnchors();
            default:
                return getDrawSizeAnchors();
        }
    }

    /**
     * Writes only for ERASURE, DOODLE, DRAW and FLUID, with FLUID sharing the draw field; any
     * other type is ignored, although the matching getter would read the draw value for it. The
     * three other type-keyed setters below behave the same way.
     */
    public void setAlpha(BrushConstants.BrushType type, int alpha) {
        switch (type) {
            case ERASURE:
                setErasureAlpha(alpha);
                break;
            case DOODLE:
                setDoodleAlpha(alpha);
                break;
            case DRAW:
            case FLUID:
                setDrawAlpha(alpha);
                break;
            default:
                break;
        }
    }

    public void setAlphaAnchors(BrushConstants.BrushType type, String anchors) {
        switch (type) {
            case ERASURE:
                setErasureAlphaAnchors(anchors);
                break;
            case DOODLE:
                setDoodleAlphaAnchors(anchors);
                break;
            case DRAW:
            case FLUID:
                setDrawAlphaAnchors(anchors);
                break;
            default:
                break;
        }
    }

    public void setSize(BrushConstants.BrushType type, int size) {
        switch (type) {
            case ERASURE:
                setErasureSize(size);
                break;
            case DOODLE:
                setDoodleSize(size);
                break;
            case DRAW:
            case FLUID:
                setDrawSize(size);
                break;
            default:
                break;
        }
    }

    public void setSizeAnchors(BrushConstants.BrushType type, String anchors) {
        switch (type) {
            case ERASURE:
                setErasureSizeAnchors(anchors);
                break;
            case DOODLE:
                setDoodleSizeAnchors(anchors);
                break;
            case DRAW:
            case FLUID:
                setDrawSizeAnchors(anchors);
                break;
            default:
                break;
        }
    }

    /**
     * Compares appearance and identity-of-origin settings only: id, archiveId, position,
     * collectionType, sourceType, dataVersion, create and modify times, callback and the attribute
     * lists play no part. Strings go through equalsString, so null and "" match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Brush)) {
            return false;
        }
        Brush brush = (Brush) o;
        return !(color != brush.color || drawSize != brush.drawSize || doodleSize != brush.doodleSize
            || erasureSize != brush.erasureSize || drawAlpha != brush.drawAlpha || doodleAlpha != brush.doodleAlpha
            || erasureAlpha != brush.erasureAlpha || archiveTime != brush.archiveTime
            || !equalsString(groupId, brush.groupId) || !equalsString(name, brush.name)
            || !equalsString(author, brush.author) || !equalsString(drawSizeAnchors, brush.drawSizeAnchors)
            || !equalsString(doodleSizeAnchors, brush.doodleSizeAnchors)
            || !equalsString(erasureSizeAnchors, brush.erasureSizeAnchors)
            || !equalsString(drawAlphaAnchors, brush.drawAlphaAnchors)
            || !equalsString(doodleAlphaAnchors, brush.doodleAlphaAnchors)
            || !equalsString(erasureAlphaAnchors, brush.erasureAlphaAnchors)
            || (!isArchive && !brush.isArchive && !equalsString(snapshotPath, brush.snapshotPath))
            || !equalsString(subBrushId, brush.subBrushId) || lock != brush.lock || type != brush.type);
    }

    /**
     * Maps null to "" before comparing, so a missing anchor string equals an empty one.
     */
    private boolean equalsString(String value1, String value2) {
        String v1 = value1 == null ? "" : value1;
        String v2 = value2 == null ? "" : value2;
        return v1.equals(v2);
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupId,
                name, author, color, drawSize, doodleSize, erasureSize, drawAlpha, doodleAlpha,
                erasureAlpha, drawSizeAnchors, doodleSizeAnchors, erasureSizeAnchors, drawAlphaAnchors,
                doodleAlphaAnchors, erasureAlphaAnchors, archiveTime, snapshotPath,
                subBrushId, lock, type);
    }

    /**
     * id and groupId pass through Logger.anonymize before output; name and the category tree are
     * not printed.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Brush{");
        sb.append(Logger.anonymize(id)).append('\'');
        sb.append(", group='").append(Logger.anonymize(groupId)).append('\'');
        sb.append(", color=").append(color);
        sb.append(", drawSize=").append(drawSize);
        sb.append(", doodleSize=").append(doodleSize);
        sb.append(", erasureSize=").append(erasureSize);
        sb.append(", drawAlpha=").append(drawAlpha);
        sb.append(", doodleAlpha=").append(doodleAlpha);
        sb.append(", erasureAlpha=").append(erasureAlpha);
        sb.append(", collectionType=").append(collectionType);
        sb.append(", drawSizeAnchors='").append(drawSizeAnchors).append('\'');
        sb.append(", doodleSizeAnchors='").append(doodleSizeAnchors).append('\'');
        sb.append(", erasureSizeAnchors='").append(erasureSizeAnchors).append('\'');
        sb.append(", drawAlphaAnchors='").append(drawAlphaAnchors).append('\'');
        sb.append(", doodleAlphaAnchors='").append(doodleAlphaAnchors).append('\'');
        sb.append(", erasureAlphaAnchors='").append(erasureAlphaAnchors).append('\'');
        sb.append(", archiveTime=").append(archiveTime);
        sb.append('}');
        return sb.toString();
    }

    /**
     * super.clone copies every field by reference, including callback. The archive brush is then
     * cloned recursively, and each category is cloned so the copy owns its own tree. The entity
     * list is rebuilt from the copied categories so it points at the copied entities rather than
     * the original's. If categories is null, entityList stays shared with the original.
     */
    @Override
    public Brush clone() {
        try {
            Object clone = super.clone();
            Brush newClone = new Brush();
            if (clone instanceof Brush) {
                newClone = (Brush)clone;
            }

            if (archiveBrush != null) {
                newClone.setArchiveBrush(archiveBrush.clone());
            }

            if (categories != null) {
                newClone.setAttributes(categories.stream().map(BrushAttributeCategory::clone)
                    .collect(Collectors.toList()));
                newClone.setEntityList(getEntityFromCategories(newClone.getAttributes()));
            }
            return newClone;
        } catch (CloneNotSupportedException e) {
            // Cannot be reached in practice, since this class implements Cloneable.
            throw new AssertionError();
        }
    }

    /**
     * Example: collectionType 0b01, addCollectionType(0b10) gives 0b11; removeCollectionType(0b01)
     * then gives 0b10.
     */
    public void addCollectionType(int type) {
        collectionType |= type;
    }

    public void addType(int type) {
        this.type |= type;
    }

    public void changeSnapShotIndex() {
        snapshotChangeIndex++;
    }

    /**
     * Copies settings only, leaving id, archiveId, snapshotPath, position, create and modify
     * times, collectionType, archiveBrush, callback and the attribute lists untouched. A null
     * source does nothing.
     */
    public void cloneFrom(Brush brush) {
        if (brush == null) {
            return;
        }
        this.name = brush.name;
        this.groupId = brush.groupId;
        this.author = brush.author;
        this.color = brush.color;
        this.drawSize = brush.drawSize;
        this.doodleSize = brush.doodleSize;
        this.erasureSize = brush.erasureSize;
        this.drawAlpha = brush.drawAlpha;
        this.doodleAlpha = brush.doodleAlpha;
        this.erasureAlpha = brush.erasureAlpha;
        this.drawSizeAnchors = brush.drawSizeAnchors;
        this.doodleSizeAnchors = brush.doodleSizeAnchors;
        this.erasureSizeAnchors = brush.erasureSizeAnchors;
        this.drawAlphaAnchors = brush.drawAlphaAnchors;
        this.doodleAlphaAnchors = brush.doodleAlphaAnchors;
        this.erasureAlphaAnchors = brush.erasureAlphaAnchors;
        this.archiveTime = brush.archiveTime;
        this.type = brush.type;
        this.sourceType = brush.sourceType;
        this.dataVersion = brush.dataVersion;
        this.lock = brush.lock;
        this.subBrushId = brush.subBrushId;
    }

    /**
     * Also takes snapshotPath and position, then makes sure an archive brush exists and that
     * archiveId matches its id. Last, it loads the archive brush from the source's archive brush.
     * If the source has none, cloneFrom(null) returns early and this brush's archive keeps its
     * previous settings.
     */
    public void cloneBrush(Brush brush) {
        if (brush == null) {
            return;
        }
        cloneFrom(brush);
        this.snapshotPath = brush.getSnapshotPath();
        this.position = brush.getPosition();
        if (archiveBrush == null) {
            archiveBrush = new Brush();
            archiveBrush.setId(TextUtils.isEmpty(this.archiveId) ? UUID.randomUUID().toString() : this.archiveId);
            archiveBrush.setArchive(true);
            this.archiveId = archiveBrush.getId();
        }
        archiveBrush.cloneFrom(brush.getArchiveBrush());
    }

    /**
     * Clears only the given bits, e.g. 0b11 with type 0b01 gives 0b10.
     */
    public void removeCollectionType(int type) {
        collectionType &= ~type;
    }

    public void removeType(int type) {
        this.type &= ~type;
    }

    /**
     * Empties the lists in place rather than replacing them, so any caller holding a list from
     * getEntityList or getAttributes sees it emptied too. Recurses into the archive brush first.
     */
    public void clear() {
        if (archiveBrush != null) {
            archiveBrush.clear();
        }
        entityList.clear();
        categories.clear();
    }
}
