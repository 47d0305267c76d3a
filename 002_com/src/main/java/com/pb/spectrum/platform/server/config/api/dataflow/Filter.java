/*
 * Serializable value that holds a filter expression plus an id.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlType;

@SuppressWarnings("unused")
@XmlType(name = "Filter")
public class Filter implements Serializable {
    private String id;
    private String filterExpression;

    /**
     * No-arg constructor for JAXB and other reflective creation; both fields stay null.
     */
    public Filter() {
    }

    public Filter(String filterExpression) {
        this.filterExpression = filterExpression;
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
        Filter filter = (Filter) o;
        return Objects.equals(id, filter.id) &&
                Objects.equals(filterExpression, filter.filterExpression);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, filterExpression);
    }

    @Override
    public String toString() {
        return "Filter{" +
                "id='" + id + '\'' +
                ", filterExpression='" + filterExpression + '\'' +
                '}';
    }
}
