/*
 * Abstract activity location holding an id, a location id and a name. Subclasses supply the data
 * source location, a local-client URL test and a way to reset the location id. Equality and
 * hashCode use only the location id and name, while toString prints all three.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import com.g1.dcg.activity.DataSourceLocation;

import java.io.Serializable;
import java.net.URL;
import java.util.Objects;

/**
 * An input or output location of a process flow activity
 */
public abstract class ActivityInterfaceLocation implements Serializable
{
    /**
     * Protected so subclasses can set it directly. It is left out of equality, so locations that
     * differ only by id are equal.
     */
    protected String id;

    private String locationId;

    private String name;

    public abstract DataSourceLocation getLocation();

    public abstract boolean isLocalClientLocation(URL testUrl);

    public abstract void resetLocationId();

    /**
     * Does nothing by default; subclasses that hold resources may override it.
     */
    public void cleanup()
    {
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getLocationId()
    {
        return locationId;
    }

    public void setLocationId(String locationId)
    {
        this.locationId = locationId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ActivityInterfaceLocation that = (ActivityInterfaceLocation) o;
        return Objects.equals(locationId, that.locationId) &&
               Objects.equals(name, that.name);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(locationId, name);
    }

    @Override
    public String toString()
    {
        return "ActivityInterfaceLocation{id='" + id + "', locationId='" + locationId + "', name='" + name + "'}";
    }
}
