/*
 * Abstract base giving a data source location an id, with equality and hash on that id. The
 * getClass check keeps instances of different subclasses apart even when their ids match.
 * StreamDataSourceLocationModel adds its own fields on top by calling super.equals.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import java.util.Objects;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DataSourceInterfaceLocationModel that = (DataSourceInterfaceLocationModel) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
