/*
 * Lets an activity interface location stand in for another one. Location lookups and local-client
 * checks are forwarded to the referenced location, which is stored as an embedded incoming
 * relationship. The reference is set through setRef and may be absent.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.g1.dcg.activity.DataSourceLocation;
import com.pb.spectrum.api.persistence.Index;
import com.pb.spectrum.api.persistence.Indexes;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Relationship;

import java.net.URL;
import java.util.Objects;

/**
 * A location that references another location
 */
@JsonTypeName
@NodeEntity(name = "RefActivityLocation")
@Indexes(@Index(fields = {"id"}))
public class RefActivityLocation extends ActivityInterfaceLocation
{
    @Relationship(type = "refActivityLocation", lifecycle = Relationship.Lifecycle.EMBEDDED, direction = Relationship.Direction.INCOMING)
    private ActivityInterfaceLocation ref;

    @Override
    public DataSourceLocation getLocation()
    {
        // Gives null when no reference is set, instead of failing.
        return ref != null ? ref.getLocation() : null;
    }

    @Override
    public boolean isLocalClientLocation(URL testUrl)
    {
        // Delegates without a null check, so ref must be set before this is called.
        return ref.isLocalClientLocation(testUrl);
    }

    // Does nothing, so a reset leaves both this object and the referenced location unchanged.
    @Override
    public void resetLocationId()
    {
    }

    public ActivityInterfaceLocation getRef()
    {
        return ref;
    }

    public void setRef(ActivityInterfaceLocation output)
    {
        this.ref = output;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        RefActivityLocation that = (RefActivityLocation) o;
        // Compares the inherited id again after super.equals, then the referenced location.
        return Objects.equals(id, that.id) &&
               Objects.equals(ref, that.ref);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(super.hashCode(), ref);
    }

    @Override
    public String toString()
    {
        return "RefActivityLocation{" +
               "ref=" + ref +
               "} " + super.toString();
    }
}
