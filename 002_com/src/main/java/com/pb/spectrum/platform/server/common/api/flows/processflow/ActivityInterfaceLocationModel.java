/*
 * Abstract base holding an id, a location id and a name, with equality and hash over those three
 * fields. The getClass check means instances of different subclasses are never equal, even when
 * the three values match. ConcreteActivityLocationModel and RefActivityLocationModel call
 * super.equals before comparing their own field.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import java.util.Objects;

public abstract class ActivityInterfaceLocationModel {
    private String id;
    private String locationId;
    private String name;

    public ActivityInterfaceLocationModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ActivityInterfaceLocationModel that = (ActivityInterfaceLocationModel) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(locationId, that.locationId) &&
                Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, locationId, name);
    }
}
