package com.pb.spectrum.platform.server.common.api.flows.processflow;

public abstract class DataSourceInterfaceLocationModel {
    private String id;

    public DataSourceInterfaceLocationModel() {
    }

    public DataSourceInterfaceLocationModel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
