/*
 * Mutable bean describing one configurable option. It holds the option's name and type, display
 * texts with their ids, a default and bounds, and its placement by category, group, section and
 * column. It also holds a product and module, the allowed values, a dependent option and two
 * expression strings. Default, minimum and maximum are plain strings; nothing here parses them or
 * checks that the default lies between the bounds. Every field takes part in equality and hash, so
 * two options are equal only when all twenty-one fields match.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OptionModel {
    private String name;
    private String type;
    private String label;
    private String labelId;
    private String description;
    private String descriptionId;
    private String defaultValue;
    private String minValue;
    private String maxValue;
    private String categoryId;
    private String groupId;
    private String sectionId;
    /**
     * Primitive, so it reads 0 until set, and an unset column cannot be told apart from column 0.
     */
    private int column;
    private String product;
    private String module;
    /**
     * Primitive, so false until setMultiselect is called.
     */
    private boolean multiselect;
    /**
     * Starts as an empty list, so getLegalValues returns non-null unless setLegalValues is given
     * null; the order of entries counts for equality.
     */
    private List<LegalValueModel> legalValues = new ArrayList<>();
    private DependentOptionModel dependentOption;
    /**
     * Starts true, unlike the other flags, so an option built with the no-arg constructor is
     * visible unless setVisible(false) is called.
     */
    private boolean visible = true;
    private String expression;
    private String dependentExpression;

    public OptionModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public void setDescriptionId(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public boolean isMultiselect() {
        return multiselect;
    }

    public void setMultiselect(boolean multiselect) {
        this.multiselect = multiselect;
    }

    /**
     * Returns the live list, not a copy; adding entries here changes this option and its hash
     * code.
     */
    public List<LegalValueModel> getLegalValues() {
        return legalValues;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * in this option.
     */
    public void setLegalValues(List<LegalValueModel> legalValues) {
        this.legalValues = legalValues;
    }

    public DependentOptionModel getDependentOption() {
        return dependentOption;
    }

    public void setDependentOption(DependentOptionModel dependentOption) {
        this.dependentOption = dependentOption;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getDependentExpression() {
        return dependentExpression;
    }

    public void setDependentExpression(String dependentExpression) {
        this.dependentExpression = dependentExpression;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OptionModel that = (OptionModel) o;
        // The primitive fields are compared with == first, so a differing column, multiselect or
        // visible flag ends the check before any object comparison. Object fields use
        // Objects.equals, where two nulls count as equal. legalValues is compared pair by pair in
        // list order using LegalValueModel.equals, and dependentOption uses its own equals.
        return column == that.column &&
                multiselect == that.multiselect &&
                visible == that.visible &&
                Objects.equals(name, that.name) &&
                Objects.equals(type, that.type) &&
                Objects.equals(label, that.label) &&
                Objects.equals(labelId, that.labelId) &&
                Objects.equals(description, that.description) &&
                Objects.equals(descriptionId, that.descriptionId) &&
                Objects.equals(defaultValue, that.defaultValue) &&
                Objects.equals(minValue, that.minValue) &&
                Objects.equals(maxValue, that.maxValue) &&
                Objects.equals(categoryId, that.categoryId) &&
                Objects.equals(groupId, that.groupId) &&
                Objects.equals(sectionId, that.sectionId) &&
                Objects.equals(product, that.product) &&
                Objects.equals(module, that.module) &&
                Objects.equals(legalValues, that.legalValues) &&
                Objects.equals(dependentOption, that.dependentOption) &&
                Objects.equals(expression, that.expression) &&
                Objects.equals(dependentExpression, that.dependentExpression);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes column, multiselect and visible and combines all twenty-one fields in
        // a fixed order. It must cover the same fields as equals so that equal options hash alike.
        // Because every field is included, a change through any setter changes the hash.
        return Objects.hash(name, type, label, labelId, description, descriptionId, defaultValue, minValue, maxValue,
                categoryId, groupId, sectionId, column, product, module, multiselect, legalValues, dependentOption, visible,
                expression, dependentExpression);
    }
}
