/*
 * An event type with its id, name and the filters attached to it, as a mutable bean with value
 * equality over all three fields.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EventTypeModel {
    private String id;
    private String name;
    /**
     * Starts as an empty list rather than null, so callers can add filters through getFilters at
     * once; setFilters stores the list it is given, null included.
     */
    private List<FilterModel> filters = new ArrayList<>();

    public EventTypeModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FilterModel> getFilters() {
        return filters;
    }

    public void setFilters(List<FilterModel> filters) {
        this.filters = filters;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EventTypeModel that = (EventTypeModel) o;
        // Filters compare in list order through FilterModel.equals, so the same filters in another
        // order make two event types unequal.
        return Objects.equals(id, that.id) &&
                Objects.equals(name, that.name) &&
                Objects.equals(filters, that.filters);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, filters);
    }
}
