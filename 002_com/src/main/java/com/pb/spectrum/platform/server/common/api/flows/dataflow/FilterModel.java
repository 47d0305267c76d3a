/*
 * A filter of an event type, holding an id and a filter expression, as a mutable bean with value
 * equality over both.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.Objects;

public class FilterModel {
    private String id;
    private String filterExpression;

    public FilterModel() {
    }

    /**
     * Leaves id null; two filters built this way with the same expression are equal.
     */
    public FilterModel(String filterExpression) {
        this.filterExpression = filterExpression;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFilterExpression() {
        return filterExpression;
    }

    public void setFilterExpression(String filterExpression) {
        this.filterExpression = filterExpression;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FilterModel that = (FilterModel) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(filterExpression, that.filterExpression);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, filterExpression);
    }
}
