/*
 * Describes one comparison of a named property against a value, for use in a step's filter list.
 * What the value means depends on valueSource: null or "literal" means the value is used as given,
 * "field" means it names another field, and any other string counts as a reference. The data type
 * and the case, search and index flags are plain settings for whatever builds the query to read.
 * The flags default to false and the data type defaults to STRING.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.model.rule.filter;

import com.lanrarix.spectrum.contextgraph.server.api.graph.datatypes.ContextGraphDataType;
import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.model.rule.steps.OperatorType;

import java.io.Serializable;

public class PropertyFilter implements Serializable, Filter {
    private OperatorType logicalOperatorType;              // AND | OR | NONE: connects the current filter to the next filter in a filter list
    private String propertyName;                           // the property to be compared

    /**
     * The kind of comparison to apply; it stays null until setFilterType is called.
     */
    private FilterType filterType;
    private String valueSource;
    // value source can be of 3 types:  1) field | 2) literal (also when not set) | 3) a reference
    private Object value;
    private boolean ignoreCase;                              // default false

    /**
     * getPropertyDataType returns STRING when setPropertyDataType was never called.
     */
    private ContextGraphDataType propertyDataType = ContextGraphDataType.STRING; // the data type of the property specified by the property name
    boolean isSearchType = false;
    private boolean isPropertyCaseInsensitive = false;
    boolean isIndexedProperty = false;


    public void setIndexedProperty(boolean indexedProperty) {
        isIndexedProperty = indexedProperty;
    }
    public boolean isIndexedProperty() {
        return isIndexedProperty;
    }

    public PropertyFilter() {

    }

    public ContextGraphDataType getPropertyDataType() {
        return propertyDataType;
    }

    public void setPropertyDataType(ContextGraphDataType propertyDataType) {
        this.propertyDataType = propertyDataType;
    }

    /**
     * A null valueSource counts as literal, so a filter whose source was never set uses its value
     * as given.
     */
    public boolean valueIsLiteral() {
        return valueSource==null || "literal".equals(valueSource);
    }

    public boolean valueIsField() {
        return "field".equals(valueSource);
    }

    /**
     * True for any valueSource other than null, "literal" or "field". For example, "ref" gives
     * true, while null gives false because null counts as literal.
     */
    public boolean valueIsReferenced() {
        return !valueIsField() && !valueIsLiteral();
    }

    /**
     * Returns null until setLogicalOperatorType is called, since the field has no default.
     */
    @Override
    public OperatorType getLogicalOperator() {
        return logicalOperatorType;
    }

    public boolean isIgnoreCase() {
        return ignoreCase;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public Object getValue() {
        return value;
    }

    public String getValueSource() {
        return valueSource;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setLogicalOperatorType(OperatorType logicalOperatorType) {
        this.logicalOperatorType = logicalOperatorType;
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }

    public void setValueSource(String valueSource) {
        this.valueSource = valueSource;
    }

    public void setIgnoreCase(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    public boolean isSearchType() {
        return isSearchType;
    }

    public void setSearchType(boolean searchType) {
        isSearchType = searchType;
    }

    public boolean isPropertyCaseInsensitive() {
        return isPropertyCaseInsensitive;
    }

    public void setPropertyCaseInsensitive(boolean propertyCaseInsensitive) {
        isPropertyCaseInsensitive = propertyCaseInsensitive;
    }
}
