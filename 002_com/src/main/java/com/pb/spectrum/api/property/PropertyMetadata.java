/*
 * Mutable description of one configuration property: its name, text, value type, the names of
 * related properties, three flags and a default. It can be filled through the nine-argument
 * constructor or through the no-argument constructor and setters. Equality and hashing cover all
 * nine fields, so two instances with equal values are interchangeable in sets and map keys.
 * Changing any field after an instance is stored in such a collection changes its hash, and
 * lookups for it can then fail.
 */
package com.pb.spectrum.api.property;

import java.util.Objects;

/**
 * Metadata for a single property.
 */
public class PropertyMetadata {

    private String name;
    private String description;
    /**
     * A raw Class, so the compiler does not check what type it names.
     */
    private Class type;
    private String inheritedProperty;
    private String enabledProperty; // <--- Name of another application property in the same hierarchy.  True returned if enabledProperty for the same hierarchy is true.
    private boolean readOnly; // <--- when property should not collected
    private boolean exclude; // <--- should this property be excluded from the front-end
    private boolean local; // <--- the property will be local (Auth section for service snapshot JSON)
    /**
     * Kept as text whatever the property's type, so a caller must convert it to a typed value.
     */
    private String defaultValue; // <--- default value to be shown in the configuration

    /**
     * Leaves every reference field null and every flag false until the setters are called.
     */
    public PropertyMetadata() {
    }

    /**
     * The arguments follow the field order, and three adjacent booleans plus several adjacent
     * Strings mean swapped arguments still compile, so keep call sites in this order.
     */
    public PropertyMetadata(String name, String description, Class type, String inheritedProperty,
                            String enabledProperty, boolean readOnly, boolean exclude, boolean local,
                            String defaultValue) {
        this.name = name;
        this.description = description;
        this.type = type;
        this.inheritedProperty = inheritedProperty;
        this.enabledProperty = enabledProperty;
        this.readOnly = readOnly;
        this.exclude = exclude;
        this.local = local;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Class getType() {
        return type;
    }

    public void setType(Class type) {
        this.type = type;
    }

    public String getInheritedProperty() {
        return inheritedProperty;
    }

    public void setInheritedProperty(String inheritedProperty) {
        this.inheritedProperty = inheritedProperty;
    }

    public String getEnabledProperty() {
        return enabledProperty;
    }

    public void setEnabledProperty(String enabledProperty) {
        this.enabledProperty = enabledProperty;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isExclude() {
        return exclude;
    }

    public void setExclude(boolean exclude) {
        this.exclude = exclude;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes means a subclass instance never equals a PropertyMetadata, even
        // when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PropertyMetadata that = (PropertyMetadata) o;
        // Objects.equals treats two null fields as equal, so two instances built with the
        // no-argument constructor are equal.
        return readOnly == that.readOnly && exclude == that.exclude && local == that.local &&
                Objects.equals(name, that.name) && Objects.equals(description, that.description) &&
                Objects.equals(type, that.type) && Objects.equals(inheritedProperty, that.inheritedProperty) &&
                Objects.equals(enabledProperty, that.enabledProperty) &&
                Objects.equals(defaultValue, that.defaultValue);
    }

    @Override
    public int hashCode() {
        // Uses the same nine fields as equals; keep the two lists matched so that equal objects
        // always hash alike.
        return Objects.hash(name, description,
                type, inheritedProperty, enabledProperty, readOnly, exclude, local, defaultValue);
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null field prints as 'null' and an
        // empty string as ''.
        return "PropertyMetadata{" +
                "name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", type=" + type +
                ", inheritedProperty='" + inheritedProperty + '\'' +
                ", enabledProperty='" + enabledProperty + '\'' +
                ", readOnly=" + readOnly +
                ", exclude=" + exclude +
                ", local=" + local +
                ", defaultValue='" + defaultValue + '\'' +
                '}';
    }
}
