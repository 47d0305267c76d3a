/*
 * Activity location that points to a data source location.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import java.util.Objects;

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

    /**
     * super.equals checks the inherited id, locationId and name first; the data source location is
     * then compared with its own equals. Because both classes test getClass, a
     * RefActivityLocationModel with the same inherited values is never equal to this one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ConcreteActivityLocationModel that = (ConcreteActivityLocationModel) o;
        return Objects.equals(location, that.location);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), location);
    }
}
