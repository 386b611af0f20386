/*
 * Saves a brush's current attribute values into each entity's archived fields and into a separate
 * archive Brush, and later copies them back. archiveBrush sorts entities by type string: IMAGE,
 * CURVE, and anything else, which is parsed as an int. Each changed entity gets its archived value
 * updated and is added once to the caller's list. The brush is then cloned into its archive brush.
 * resetBrush reverses this, copying archived values back into the entities and then cloning the
 * archive brush over the brush. If archiveBrush has not run first, tempResetBrush finds no archive
 * brush and does nothing.
 */
package com.huawei.hicreate.nativelib.brushengine.model;

import android.text.TextUtils;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushAttributeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The model to reset all brushes
 */
public class ResetBrushModel {
    private static final String TAG = "ResetBrushModel";

    /**
     * Keeps the last entity with each of the three names, so a later duplicate replaces an earlier
     * one. IMAGE entities with any other name are not archived on the fluid path.
     */
    private void archiveFluidImageEntity(List<BrushAttributeEntity> imageList, List<BrushAttributeEntity> archiveList) {
        if (CollectionUtils.isEmpty(imageList)) {
            return;
        }
        BrushAttributeEntity waterEntity = null;
        BrushAttributeEntity inkEntity = null;
        BrushAttributeEntity shapeEntity = null;
        for (BrushAttributeEntity entity : imageList) {
            if (entity == null) {
                continue;
            }
            if (TextUtils.equals(entity.getName(), "shapeWaterSource")) {
                waterEntity = entity;
                continue;
            }
            if (TextUtils.equals(entity.getName(), "shapeInkSource")) {
                inkEntity = entity;
                continue;
            }
            if (TextUtils.equals(entity.getName(), "shapeSource")) {
                shapeEntity = entity;
            }
        }
        // The shape must be archived first. archiveFluidShapeEntity compares the water and ink
        // descriptions with their archived ones, and archiving those images first would make them
        // equal, so the shape would never be saved.
        archiveFluidShapeEntity(waterEntity, inkEntity, shapeEntity, archiveList);
        archiveImageEntity(inkEntity, archiveList);
        archiveImageEntity(waterEntity, archiveList);
    }

    /**
     * Needs all three entities. The shape is archived only when the water or ink description
     * differs from its archived copy. For example, if the water is unchanged but the ink's
     * description went from "a" to "b", the shape's archive description becomes "b" and its
     * archived value becomes its file path.
     */
    private void archiveFluidShapeEntity(BrushAttributeEntity waterEntity, BrushAttributeEntity inkEntity,
        BrushAttributeEntity shapeEntity, List<BrushAttributeEntity> archiveList) {
        if (waterEntity == null || inkEntity == null || shapeEntity == null) {
            return;
        }
        String waterDescription = waterEntity.getImageDescription();
        String waterArchiveDescription = waterEntity.getImageArchiveDescription();
        String inkDescription = inkEntity.getImageDescription();
        String inkArchiveDescription = inkEntity.getImageArchiveDescription();
        if (TextUtils.equals(waterDescription, waterArchiveDescription)
            && TextUtils.equals(inkDescription, inkArchiveDescription)) {
            return;
        }
        shapeEntity.setImageArchiveDescription(inkDescription);
        shapeEntity.setArchivedValue(shapeEntity.getFilePath());
        if (archiveList != null && !archiveList.contains(shapeEntity)) {
            archiveList.add(shapeEntity);
        }
    }

    /**
     * Curve points are stored as a string and copied into the archived value as they are. If the
     * points match the archived value, the entity is not added to the list.
     */
    private void archiveGraphEntity(BrushAttributeEntity graphEntity, List<BrushAttributeEntity> archiveList) {
        if (graphEntity == null) {
            return;
        }
        String points = graphEntity.getCurvePoints();
        if (TextUtils.equals(points, graphEntity.getArchivedValue())) {
            return;
        }
        graphEntity.setArchivedValue(points);
        if (archiveList != null && !archiveList.contains(graphEntity)) {
            archiveList.add(graphEntity);
        }
    }

    /**
     * Whether the image changed is judged only by its description, not its file path. When it
     * changed, the description is archived and the current file path becomes the archived value.
     */
    private void archiveImageEntity(BrushAttributeEntity imageEntity, List<BrushAttributeEntity> archiveList) {
        if (imageEntity == null) {
            return;
        }
        if (TextUtils.equals(imageEntity.getImageDescription(), imageEntity.getImageArchiveDescription())) {
            return;
        }
        imageEntity.archiveImageDescription();
        imageEntity.setArchivedValue(imageEntity.getFilePath());
        if (archiveList != null && !archiveList.contains(imageEntity)) {
            archiveList.add(imageEntity);
        }
    }

    /**
     * An empty archived value counts as 0, so a current value of 0 with no archive is treated as
     * unchanged and stays empty. For example, current 5 with archived "" gives archive 0, the
     * values differ, and the archived value becomes "5". A non-numeric archived value is only
     * logged, and the entity is left out of the list.
     */
    private void archiveIntEntity(BrushAttributeEntity intEntity, List<BrushAttributeEntity> archiveList) {
        if (intEntity == null) {
            return;
        }
        try {
            int current = intEntity.getCurrentValue();
            int archive = TextUtils.isEmpty(intEntity.getArchivedValue())
                ? 0 : Integer.parseInt(intEntity.getArchivedValue());
            if (current == archive) {
                return;
            }
            intEntity.setArchivedValue(String.valueOf(current));
            if (archiveList != null && !archiveList.contains(intEntity)) {
                archiveList.add(intEntity);
            }
        } catch (NumberFormatException e) {
            Logger.error(TAG, "parse int failed!");
        }
    }

    /**
     * Copies the archived points back into the curve only when they differ from the current
     * points.
     */
    private void resetGraphEntity(BrushAttributeEntity graphEntity, List<BrushAttributeEntity> archiveList) {
        if (graphEntity == null) {
            return;
        }
        String currentPoints = graphEntity.getCurvePoints();
        String archivePoints = graphEntity.getArchivedValue();
        if (TextUtils.equals(currentPoints, archivePoints)) {
            return;
        }
        graphEntity.setCurvePoints(archivePoints);
        if (archiveList != null && !archiveList.contains(graphEntity)) {
            archiveList.add(graphEntity);
        }
    }

    /**
     * Uses the same description test as archiving. It restores the description and puts the
     * archived value, which archiving filled with the file path, back as the file path.
     */
    private void resetImageEntity(BrushAttributeEntity imageEntity, List<BrushAttributeEntity> archiveList) {
        if (imageEntity == null) {
            return;
        }
        if (TextUtils.equals(imageEntity.getImageDescription(), imageEntity.getImageArchiveDescription())) {
            return;
        }
        imageEntity.resetImageDescription();
        imageEntity.setFilePath(imageEntity.getArchivedValue());
        if (archiveList != null && !archiveList.contains(imageEntity)) {
            archiveList.add(imageEntity);
        }
    }

    /**
     * An empty archived value resets the current value to 0. For example, current 7 with archived
     * "" gives archive 0, so the current value is set to 0. A parse failure is logged and leaves
     * the value unchanged.
     */
    private void resetIntEntity(BrushAttributeEntity intEntity, List<BrushAttributeEntity> archiveList) {
        if (intEntity == null) {
            return;
        }
        try {
            int current = intEntity.getCurrentValue();
            int archive = TextUtils.isEmpty(intEntity.getArchivedValue())
                ? 0 : Integer.parseInt(intEntity.getArchivedValue());
            if (current == archive) {
                return;
            }
            intEntity.setCurrentValue(archive);
            if (archiveList != null && !archiveList.contains(intEntity)) {
                archiveList.add(intEntity);
            }
        } catch (NumberFormatException e) {
            Logger.error(TAG, "parse int failed!");
        }
    }

    /**
     * The archive time is stamped on every call. The archive brush is created only once, reusing
     * the stored archive id or else a random UUID, and is linked to the brush by both id and
     * reference. After that it is refreshed from the brush through cloneFrom on every call, and
     * the changed flag is set.
     */
    private void tempArchiveBrush(Brush brush) {
        if (brush == null) {
            return;
        }
        Brush archiveBrush = brush.getArchiveBrush();
        brush.setArchiveTime(System.currentTimeMillis());
        if (archiveBrush == null) {
            archiveBrush = new Brush();
            archiveBrush.setId(TextUtils.isEmpty(brush.getArchiveId()) ? UUID.randomUUID().toString()
                : brush.getArchiveId());
            archiveBrush.setArchive(true);
            brush.setArchiveId(archiveBrush.getId());
            brush.setArchiveBrush(archiveBrush);
        }
        archiveBrush.cloneFrom(brush);
        brush.setArchiveBrushChanged(true);
    }

    /**
     * Null entities are skipped. Any type other than IMAGE or CURVE goes through the int path.
     */
    private void tempArchiveEntities(Brush brush, List<BrushAttributeEntity> archiveList) {
        if (brush == null) {
            return;
        }
        brush.getEntityList().forEach(entity -> {
            if (entity == null) {
                return;
            }
            if (TextUtils.equals(entity.getType(), "IMAGE")) {
                archiveImageEntity(entity, archiveList);
            } else if (TextUtils.equals(entity.getType(), "CURVE")) {
                archiveGraphEntity(entity, archiveList);
            } else {
                archiveIntEntity(entity, archiveList);
            }
        });
    }

    /**
     * IMAGE entities are collected and handled together after the loop, so the shape, water and
     * ink checks can see all three at once.
     */
    private void tempArchiveFluidEntities(Brush brush, List<BrushAttributeEntity> archiveList) {
        if (brush == null) {
            return;
        }
        List<BrushAttributeEntity> images = new ArrayList<>();
        brush.getEntityList().forEach(entity -> {
            if (entity == null) {
                return;
            }
            if (TextUtils.equals(entity.getType(), "IMAGE")) {
                images.add(entity);
            } else if (TextUtils.equals(entity.getType(), "CURVE")) {
                archiveGraphEntity(entity, archiveList);
            } else {
                archiveIntEntity(entity, archiveList);
            }
        });
        archiveFluidImageEntity(images, archiveList);
    }

    /**
     * Does nothing without an archive brush, for example when archiveBrush was never called.
     */
    private void tempResetBrush(Brush brush) {
        if (brush == null) {
            return;
        }
        Brush archiveBrush = brush.getArchiveBrush();
        if (archiveBrush == null) {
            return;
        }
        brush.cloneFrom(archiveBrush);
    }

    /**
     * Unlike archiving, there is no fluid special case: every IMAGE entity, shapeSource included,
     * is reset on its own.
     */
    private void tempResetEntity(Brush brush, List<BrushAttributeEntity> archiveList) {
        if (brush == null) {
            return;
        }
        brush.getEntityList().forEach(entity -> {
            if (entity == null) {
                return;
            }
            if (TextUtils.equals(entity.getType(), "IMAGE")) {
                resetImageEntity(entity, archiveList);
            } else if (TextUtils.equals(entity.getType(), "CURVE")) {
                resetGraphEntity(entity, archiveList);
            } else {
                resetIntEntity(entity, archiveList);
            }
        });
    }

    /**
     * Archive brushes
     * @param primary primary brush
     * @param secondary secondary brush
     * @param primaryOldArchiveList list collecting the changed entities of primary brush
     * @param secondOldArchiveList list collecting the changed entities of secondary brush
     */
    public void archiveBrush(Brush primary, Brush secondary,
        List<BrushAttributeEntity> primaryOldArchiveList, List<BrushAttributeEntity> secondOldArchiveList) {
        if (primary == null) {
            return;
        }
        // Only the primary brush is checked for fluid handling. The secondary brush always takes
        // the generic entity path.
        if (SpecialBrushModel.getInstance().isFluidBrush(primary)) {
            tempArchiveFluidEntities(primary, primaryOldArchiveList);
        } else {
            tempArchiveEntities(primary, primaryOldArchiveList);
        }
        // Entities are archived before the clone, so the archive brush is taken after their
        // archived fields are updated.
        tempArchiveBrush(primary);
        // The secondary brush is handled only when the primary is non-null.
        if (secondary == null) {
            return;
        }
        tempArchiveEntities(secondary, secondOldArchiveList);
        tempArchiveBrush(secondary);
    }

    /**
     * Reset brushes
     * @param primary primary brush
     * @param secondary secondary brush
     * @param primaryArchiveList list collecting the changed entities of primary brush
     * @param secondArchiveList list collecting the changed entities of secondary brush
     */
    public void resetBrush(Brush primary, Brush secondary,
        List<BrushAttributeEntity> primaryArchiveList, List<BrushAttributeEntity> secondArchiveList) {
        if (primary == null) {
            return;
        }
        // Entity values are restored first, then the archive brush is cloned over the brush.
        tempResetEntity(primary, primaryArchiveList);
        tempResetBrush(primary);
        if (secondary == null) {
            return;
        }
        tempResetEntity(secondary, secondArchiveList);
        tempResetBrush(secondary);
    }
}
