/*
 * Stores a stream data source location as an id plus URL text and exposes it as a java.net.URL
 * through the URLLocation interface. getUrl returns the stored text, while url() parses it on
 * every call, so malformed text surfaces only when a URL is requested.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import com.g1.dcg.activity.URLLocation;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

@NodeEntity(name = "StreamDataSourceLocation")
public class StreamDataSourceLocation extends DataSourceInterfaceLocation implements URLLocation, Serializable
{
    @Property(name = "locationId")
    private String locationId;
    @Property(name = "url")
    private String url;

    public String getLocationId()
    {
        return locationId;
    }

    public void setLocationId(String id)
    {
        this.locationId = id;
    }

    public String getUrl()
    {
        // Returns the stored text unchanged when present, without checking that it parses.
        if (url != null)
        {
            return url;
        }
        try
        {
            // Otherwise falls back to url(), turning its checked MalformedURLException into an
            // unchecked RuntimeException.
            return url().toString();
        }
        catch (MalformedURLException e)
        {
            throw new RuntimeException(e);
        }
    }

    public void setUrl(String value)
    {
        this.url = value;
    }

    @Override
    public URL url() throws MalformedURLException
    {
        // Creates a new URL object on each call; text with no protocol, such as a bare path,
        // raises MalformedURLException.
        return new URL(url);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StreamDataSourceLocation that = (StreamDataSourceLocation) o;
        return Objects.equals(id, that.id) &&
               Objects.equals(locationId, that.locationId) &&
               Objects.equals(url, that.url);
    }

    @Override
    public int hashCode()
    {
        // Hashes a subset of the fields that equals compares, which keeps equal objects hashing
        // alike.
        return Objects.hash(locationId, url);
    }

    @Override
    public String toString()
    {
        // Prints locationId under the label id.
        return "StreamDataSourceLocation{id='" + locationId + "', url='" + url + "'}";
    }
}
