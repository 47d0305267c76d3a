/*
 * Holds the metadata of one stage option: name and type, display text and ids, default and bounds,
 * layout position, visibility, expressions, accepted values and the option that enables it.
 * Options can be copied, checked for equivalence, sorted by name and tested for equality. Each of
 * these uses a different set of fields: equivalence uses three, ordering uses only the name, and
 * equals uses all of them.
 */
package com.g1.dcg.stage.metadata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * An option of a stage: its name and type, how it is shown, and the values it accepts.
 */
@XmlType(name = "Option")
public class Option implements Comparable<Option>, Serializable {
    private String name;
    private String type;
    private String label;
    private String labelId;
    private String description;
    private String descriptionId;
    /**
     * Default, minimum and maximum are kept as strings. Nothing in this class parses them or
     * checks them against the type.
     */
    private String defaultValue;
    private String minValue;
    private String maxValue;
    private String categoryId;
    private String groupId;
    private String sectionId;
    /**
     * Defaults to 0 unless setColumn or the copy constructor sets it.
     */
    private int column;
    private boolean multiselect;
    private String product;
    private String module;
    /**
     * Starts true for both the no-argument and the four-argument constructor. Only setVisible or
     * copying a hidden option makes it false.
     */
    private boolean visible = true;
    private String expression;
    private String dependentExpression;
    /**
     * Starts as an empty list, not null, but setLegalValues or copying an option whose list is
     * null can make it null.
     */
    private List<LegalValue> legalValues = new ArrayList<>();
    private DependentOption dependentOption;

    public Option() {
        super();
    }

    /**
     * Copies every field. The copy gets a new list holding the same LegalValue objects, and a new
     * DependentOption built field by field. Changing the copy's list or dependent option therefore
     * leaves the source unchanged.
     */
    public Option(final Option option) {
        this.name = option.name;
        this.type = option.type;
        this.label = option.label;
        this.labelId = option.labelId;
        this.description = option.description;
        this.descriptionId = option.descriptionId;
        this.defaultValue = option.defaultValue;
        this.minValue = option.minValue;
        this.maxValue = option.maxValue;
        this.categoryId = option.categoryId;
        this.groupId = option.groupId;
        this.sectionId = option.sectionId;
        this.column = option.column;
        this.multiselect = option.multiselect;
        this.product = option.product;
        this.module = option.module;
        this.visible = option.visible;
        this.expression = option.expression;
        this.dependentExpression = option.dependentExpression;
        // A null list stays null here rather than becoming empty.
        this.legalValues = (option.legalValues == null) ? null : new ArrayList<>(option.legalValues);
        // A null dependent option stays null, since the field is only set when the source has one.
        if (option.dependentOption != null) {
            this.dependentOption = new DependentOption();
            this.dependentOption.setName(option.dependentOption.getName());
            this.dependentOption.setEnabledValue(option.dependentOption.getEnabledValue());
        }
    }

    /**
     * Sets only these four fields. The rest keep their defaults: an empty legal-value list,
     * visible true, column 0, multiselect false and null strings.
     */
    public Option(final String name, final String type, final String label, final String description) {
        this.name = name;
        this.type = type;
        this.label = label;
        this.description = description;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getType() {
        return this.type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public String getLabelId() {
        return this.labelId;
    }

    public void setLabelId(final String labelId) {
        this.labelId = labelId;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getDescriptionId() {
        return this.descriptionId;
    }

    public void setDescriptionId(final String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public String getDefaultValue() {
        return this.defaultValue;
    }

    public void setDefaultValue(final String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getMinValue() {
        return this.minValue;
    }

    public void setMinValue(final String minValue) {
        this.minValue = minValue;
    }

    public String getMaxValue() {
        return this.maxValue;
    }

    public void setMaxValue(final String maxValue) {
        this.maxValue = maxValue;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(final String categoryId) {
        this.categoryId = categoryId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(final String groupId) {
        this.groupId = groupId;
    }

    public String getSectionId() {
        return this.sectionId;
    }

    public void setSectionId(final String sectionId) {
        this.sectionId = sectionId;
    }

    public int getColumn() {
        return this.column;
    }

    public void setColumn(final int column) {
        this.column = column;
    }

    public boolean isMultiselect() {
        return this.multiselect;
    }

    public void setMultiselect(final boolean multiselect) {
        this.multiselect = multiselect;
    }

    public String getProduct() {
        return this.product;
    }

    public void setProduct(final String product) {
        this.product = product;
    }

    public String getModule() {
        return this.module;
    }

    public void setModule(final String module) {
        this.module = module;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    public String getExpression() {
        return this.expression;
    }

    public void setExpression(final String expression) {
        this.expression = expression;
    }

    public String getDependentExpression() {
        return this.dependentExpression;
    }

    public void setDependentExpression(final String dependentExpression) {
        this.dependentExpression = dependentExpression;
    }

    /**
     * JAXB writes the list inside a legalValues wrapper element, with one legalValue element per
     * entry.
     */
    @XmlElementWrapper(name = "legalValues")
    @XmlElement(name = "legalValue")
    public List<LegalValue> getLegalValues() {
        return this.legalValues;
    }

    public void setLegalValues(final List<LegalValue> legalValues) {
        this.legalValues = legalValues;
    }

    public DependentOption getDependentOption() {
        return this.dependentOption;
    }

    public void setDependentOption(final DependentOption dependentOption) {
        this.dependentOption = dependentOption;
    }

    /**
     * Two options are equivalent when they have the same name, type and legal values; labels and layout may differ.
     */
    public boolean checkEquivalent(final Option that) {
        if (that == null) {
            return false;
        }
        // List equality depends on order and uses LegalValue.equals. The same values in a
        // different order, or with a different label, make two options non-equivalent.
        return Objects.equals(this.name, that.name) && Objects.equals(this.type, that.type)
                && Objects.equals(this.legalValues, that.legalValues);
    }

    /**
     * Orders by name only, with null names first, and returns 1 for a null argument. For example,
     * "b" against "a" gives a positive result, a null name against "a" gives -1, and two null
     * names give 0.
     */
    @Override
    public int compareTo(final Option that) {
        if (that == null) {
            return 1;
        }
        if (this.name != null) {
            if (that.getName() == null) {
                return 1;
            }
            return this.name.compareTo(that.getName());
        } else {
            if (that.getName() == null) {
                return 0;
            }
            return -1;
        }
    }

    /**
     * Compares all twenty-one fields and requires the exact same class. Two options can therefore
     * be equivalent, or compare as 0, without being equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if ((o == null) || (this.getClass() != o.getClass())) return false;
        final Option that = (Option) o;
        return Objects.equals(this.name, that.name) && Objects.equals(this.type, that.type) && Objects.equals(this.label, that.label)
                && Objects.equals(this.labelId, that.labelId) && Objects.equals(this.description, that.description) && Objects.equals(this.descriptionId, that.descriptionId)
                && Objects.equals(this.defaultValue, that.defaultValue) && Objects.equals(this.minValue, that.minValue) && Objects.equals(this.maxValue, that.maxValue)
                && Objects.equals(this.categoryId, that.categoryId) && Objects.equals(this.groupId, that.groupId) && Objects.equals(this.sectionId, that.sectionId)
                && (this.column == that.column) && (this.multiselect == that.multiselect) && Objects.equals(this.product, that.product)
                && Objects.equals(this.module, that.module) && (this.visible == that.visible) && Objects.equals(this.expression, that.expression)
                && Objects.equals(this.dependentExpression, that.dependentExpression) && Objects.equals(this.legalValues, that.legalValues) && Objects.equals(this.dependentOption, that.dependentOption);
    }

    /**
     * Hashes only name, type, label, default value and legal values. These are a subset of the
     * fields equals compares, so equal options always hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.name, this.type, this.label, this.defaultValue, this.legalValues);
    }
}
