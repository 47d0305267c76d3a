package com.pb.spectrum.platform.server.common.api.flows.processflow;

public class StreamDataSourceLocationModel extends DataSourceInterfaceLocationModel {
    private String locationId;
    private String url;

    public StreamDataSourceLocationModel() {
    }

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
}
