/*
 * Describes one kind of browsable metadata entity and its place in a tree of entity types: the
 * field names used when browsing, a display label, a style map and the node type that holds it.
 * Children are kept in a list, and each child gets a back reference to its parent when it is
 * attached through setChildren or addChild. That back reference lets getAllParents append the
 * direct parent's name to the stored ancestor names. Equality and hashing use only the name, which
 * is also the key that addChild and hasChild match on.
 */
package com.pb.spectrum.platform.server.config.api.metadata.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class EntityType implements Serializable
{
    // The fields exposed when browsing an entity
    private String labelName;
    private String fieldIdName;
    // optional field for uniquely identify an entity when an entity has multiple field names
    private String uniqueFieldIdName;
    private String fieldLabelName;
    private String fieldIsVisibleName;
    // Entity name
    private String name;
    // Node type that has this entity
    private String nodeType;
    // Human friendly name of the Entity
    private String label;
    private boolean browseable;
    private Map<String, Object> style;
    // Parent EntityType; ignored while writing JSON to avoid an infinite loop
    private EntityType parent;
    // The list of child EntityTypes
    private List<EntityType> children;
    private List<String> parents;

    public EntityType() {
    }

    /**
     * Scalar fields are copied, while the style map, parent and parents list are the same objects
     * as in the source. Each child is copied recursively, and setChildren then points the copies'
     * parent at this new instance, so the source tree is left unchanged. A null child list in the
     * source becomes an empty list here.
     */
    public EntityType(EntityType entityType){
        setLabelName(entityType.getLabelName());
        setFieldIdName(entityType.getFieldIdName());
        setFieldLabelName(entityType.getFieldLabelName());
        setFieldIsVisibleName(entityType.getFieldIsVisibleName());
        setName(entityType.name);
        setNodeType(entityType.getNodeType());
        setLabel(entityType.getLabel());
        setBrowseable(entityType.isBrowseable());
        setStyle(entityType.getStyle());
        setParent(entityType.getParent());
        setParents(entityType.getParents());
        setUniqueFieldIdName(entityType.getUniqueFieldIdName());
        List<EntityType> children = new ArrayList<>();
        if(entityType.getChildren() != null) {
            for (EntityType child : entityType.getChildren()) {
                children.add(new EntityType(child));
            }
        }
        setChildren(children);
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getFieldIdName() {
        return fieldIdName;
    }

    public void setFieldIdName(String fieldIdName) {
        this.fieldIdName = fieldIdName;
    }

    public String getFieldLabelName() {
        return fieldLabelName;
    }

    public void setFieldLabelName(String fieldLabelName) {
        this.fieldLabelName = fieldLabelName;
    }

    public String getFieldIsVisibleName() {
        return fieldIsVisibleName;
    }

    public void setFieldIsVisibleName(String fieldIsVisibleName) {
        this.fieldIsVisibleName = fieldIsVisibleName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isBrowseable() {
        return browseable;
    }

    public void setBrowseable(boolean browseable) {
        this.browseable = browseable;
    }

    public Map<String, Object> getStyle() {
        return style;
    }

    public void setStyle(Map<String, Object> style) {
        this.style = style;
    }

    public String getUniqueFieldIdName() {
        return uniqueFieldIdName;
    }

    public void setUniqueFieldIdName(String uniqueFieldIdName) {
        this.uniqueFieldIdName = uniqueFieldIdName;
    }

    @JsonIgnore
    private EntityType getParent() {
        return parent;
    }

    private void setParent(EntityType parent) {
        this.parent = parent;
    }

    /**
     * Linear scan that compares each child's name with equals, returning false when there are no
     * children.
     */
    public boolean hasChild(String name) {
        if (children != null) {
            for (EntityType child : children) {
                if (child.getName().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<EntityType> getChildren() { return children; }

    /**
     * Stores the given list itself, not a copy, and re-points every element's parent at this
     * instance. A null list clears the children without error.
     */
    public void setChildren(List<EntityType> children) {
        this.children = children;
        if(this.children != null) {
            this.children.forEach(c -> c.setParent(this));
        }
    }

    public void addChild(EntityType child) {
        // Lazily creates the list. A child whose name matches an existing child is silently
        // ignored, so names stay unique as long as children are added only through this method.
        if (children == null) {
            children = new ArrayList<>();
        } else if (children.stream().anyMatch(c -> c.getName().equals(child.getName()))) {
            return;
        }
        children.add(child);
        child.setParent(this);
    }

    public List<String> getParents() {
        return parents;
    }

    private void setParents(List<String> parents) {
        this.parents = parents;
    }

    /**
     * For a type with parents ["A","B"] and a direct parent named "C", the result is a new list
     * ["A","B","C"]. Without a direct parent, the stored parents list itself is returned, which
     * may be null.
     */
    public List<String> getAllParents() {
        List<String> result = new ArrayList<>();
        if(parent != null) {
            if (parents != null) {
                result.addAll(parents);
            }
            result.add(parent.getName());
            return result;
        } else {
            return parents;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EntityType that = (EntityType) o;
        // Only the name matters: two types with different labels or children but the same name are
        // equal, and hashCode hashes that single field to stay consistent.
        return Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name);
    }

    @Override
    public String toString() {
        return "EntityType{ labelName='" + labelName
                + "' fieldIdName='" + fieldIdName
                + "' uniqueFieldIdName='" + uniqueFieldIdName
                + "' fieldIsVisibleName='" + fieldIsVisibleName
                + "' name='" + name
                + "' nodeType='" + nodeType
                + "' label='" + label
                + "' browseable='" + browseable
                + "' style='" + style
                + "' children='" + children
                + "' parents='" + parents + "'}";
    }
}
