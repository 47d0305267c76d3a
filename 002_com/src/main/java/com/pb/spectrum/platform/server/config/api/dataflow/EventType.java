/*
 * Serializable event type: a name plus a list of filters, which starts empty. Equality needs the
 * same runtime class, equal names and equal filter lists in the same order, since List equality is
 * order-sensitive. hashCode combines the same two fields, so equal objects hash alike.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EventType implements Serializable {
    private String name;
    private List<Filter> filters = new ArrayList<>();

    public EventType() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EventType that = (EventType) o;
        return Objects.equals(name, that.name) &&
                Objects.equals(filters, that.filters);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, filters);
    }
}
