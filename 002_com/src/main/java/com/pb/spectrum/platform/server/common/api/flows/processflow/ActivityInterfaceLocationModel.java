package com.pb.spectrum.platform.server.common.api.flows.processflow;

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
}
