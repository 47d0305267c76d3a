/*
 * Extends a property filter with a second value, held with its own source string, so one filter
 * can carry two operands such as the two ends of a range.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.model.rule.filter;

public class RangeFilter extends PropertyFilter {  //NumericRange | DateRange | TimeRange | DateTimeRange | NotInNumericRange | NotInDateRange | NotInTimeRange | NotInDateTimeRange
    private String secondValueSource;
    private Object secondValue;

    public RangeFilter() {
    }

    public String getSecondValueSource() {
        return secondValueSource;
    }

    public void setSecondValueSource(String secondValueSource) {
        this.secondValueSource = secondValueSource;
    }

    public Object getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(Object secondValue) {
        this.secondValue = secondValue;
    }


    /**
     * Unlike valueIsLiteral, a null secondValueSource gives false here, so an unset second source
     * is neither literal nor field.
     */
    public boolean value2IsLiteral() {
        return "literal".equals(secondValueSource);
    }

    public boolean value2IsField() {
        return "field".equals(secondValueSource);
    }
}
