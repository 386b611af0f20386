/*
 * A node in a brush's attribute tree: a named category holding its own entities and nested
 * subcategories, plus a parent id and a list of sub-attribute names. clone() copies subcategories
 * recursively and copies each entity through its own clone. equals and hashCode use only name,
 * subCategories and entities, so two nodes with different ids or parents can be equal.
 */
package com.huawei.hicreate.nativelib.brushengine.attributes;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class BrushAttributeCategory implements Cloneable {

    private String id;

    private String name;

    private String parentId;

    private int titileHidden;

    private List<BrushAttributeCategory> subCategories = new ArrayList<>();

    private List<BrushAttributeEntity> entities = new ArrayList<>();

    /**
     * super.clone copies this by reference, so a cloned category shares this list with its source.
     */
    private List<String> subAttributes = new ArrayList<>();

    /**
     * The list comparisons walk the subtree recursively and in order, so the same entities in a
     * different order are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BrushAttributeCategory)) {
            return false;
        }
        BrushAttributeCategory that = (BrushAttributeCategory) o;
        return !(!Objects.equals(name, that.name)
            || !Objects.equals(subCategories, that.subCategories)
            || !Objects.equals(entities, that.entities));
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("BrushAttributeCategory{");
        sb.append(", category='").append(name).append('\'');
        sb.append(", subCategories=").append(subCategories);
        sb.append(", entities=").append(entities);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Starts from a shallow copy, then replaces subCategories and entities with new lists of
     * cloned elements. A null list stays null in the copy.
     */
    @Override
    public BrushAttributeCategory clone() {
        try {
            Object clone = super.clone();
            BrushAttributeCategory newClone = new BrushAttributeCategory();
            if (clone instanceof BrushAttributeCategory) {
                newClone = (BrushAttributeCategory)clone;
            }
            if (subCategories != null) {
                newClone.setSubCategories(subCategories.stream().map(BrushAttributeCategory::clone)
                    .collect(Collectors.toList()));
            }

            if (entities != null) {
                newClone.setEntities(entities.stream().map(BrushAttributeEntity::clone)
                    .collect(Collectors.toList()));
            }
            return newClone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    public List<BrushAttributeEntity> getEntities() {
        return entities;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public List<String> getSubAttributes() {
        return subAttributes;
    }

    public List<BrushAttributeCategory> getSubCategories() {
        return subCategories;
    }

    public int getTitileHidden() {
        return titileHidden;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, subCategories, entities);
    }

    public void setEntities(List<BrushAttributeEntity> entities) {
        this.entities = entities;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSubCategories(List<BrushAttributeCategory> subCategories) {
        this.subCategories = subCategories;
    }
}
