/*
 * Data source location that adds a location id and a url string to the inherited id; all three are
 * mutable through setters.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import java.util.Objects;

public class StreamDataSourceLocationModel extends DataSourceInterfaceLocationModel {
    private String locationId;
    private String url;

    public StreamDataSourceLocationModel() {
    }

    /**
     * Passes id to the parent, which owns that field; only locationId and url are stored in this
     * class.
     */
    public StreamDataSourceLocationModel(String id, String locationId, String url) {
        super(id);
        this.locationId = locationId;
        this.url = url;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The inherited id is compared through super.equals first, then locationId and url. hashCode
     * folds the parent's hash together with both fields, so equal objects hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        StreamDataSourceLocationModel that = (StreamDataSourceLocationModel) o;
        return Objects.equals(locationId, that.locationId) &&
                Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), locationId, url);
    }
}
