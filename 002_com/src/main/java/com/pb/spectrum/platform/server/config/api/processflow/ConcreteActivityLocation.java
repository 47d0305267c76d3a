/*
 * Activity location that embeds one DataSourceInterfaceLocation, persisted as an embedded
 * relationship and indexed on id. Cleanup and id reset both pass through to that embedded location
 * when it exists. Equality adds the inherited checks, id and location.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.pb.spectrum.api.persistence.Index;
import com.pb.spectrum.api.persistence.Indexes;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Relationship;

import java.net.URL;
import java.util.Objects;
import java.util.UUID;

@JsonTypeName
@NodeEntity(name="ConcreteActivityLocation")
@Indexes(@Index(fields = "id"))
public class ConcreteActivityLocation extends ActivityInterfaceLocation
{
    @Relationship(type = "dataSourceActivityLocation", lifecycle = Relationship.Lifecycle.EMBEDDED)
    private DataSourceInterfaceLocation location;


    @Override
    public DataSourceInterfaceLocation getLocation()
    {
        return location;
    }

    @Override
    public boolean isLocalClientLocation(URL testUrl)
    {
        if (testUrl != null &&
                (testUrl.getProtocol() != null && testUrl.getProtocol().startsWith("esclient"))
           )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public void resetLocationId()
    {
        // Gives the embedded location a new random UUID string. It does nothing when no location
        // is set.
        if (location != null)
        {
            location.setId(UUID.randomUUID()
                    .toString());
        }
    }

    public void setLocation(DataSourceInterfaceLocation location)
    {
        this.location = location;
    }

    @Override
    public void cleanup()
    {
        if (this.location != null)
        {
            this.location.cleanup();
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        if (!super.equals(o))
        {
            return false;
        }

        ConcreteActivityLocation that = (ConcreteActivityLocation) o;
        // Equal objects must also pass super.equals and match on the inherited id field and on
        // location, both compared null-safely.
        return Objects.equals(id, that.id) &&
                Objects.equals(location, that.location);
    }

    @Override
    public int hashCode()
    {
        // Combines the super hash with location, so objects equal under equals also share these
        // inputs.
        return Objects.hash(super.hashCode(), location);
    }

    @Override
    public String toString()
    {
        return "ConcreteActivityLocation{" +
                "location=" + location +
                "} " + super.toString();
    }
}
