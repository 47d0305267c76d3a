package com.pb.spectrum.platform.server.common.api.flows.processflow;

public class ConcreteActivityLocationModel extends ActivityInterfaceLocationModel {
    private DataSourceInterfaceLocationModel location;

    public ConcreteActivityLocationModel() {
    }

    public DataSourceInterfaceLocationModel getLocation() {
        return location;
    }

    public void setLocation(DataSourceInterfaceLocationModel location) {
        this.location = location;
    }
}
