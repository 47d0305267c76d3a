/*
 * Abstract serializable base implementing DataSourceLocation that holds only a protected id. The
 * id alone decides equality and hash code, under a same-runtime-class check. Subclasses that add
 * fields extend equals through super, as the JDBC location does.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import com.g1.dcg.activity.DataSourceLocation;

import java.io.Serializable;
import java.util.Objects;

/**
 * The data source behind a concrete activity location
 */
public abstract class DataSourceInterfaceLocation implements DataSourceLocation, Serializable
{
    protected String id;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * Releases what the location holds; nothing by default.
     */
    public void cleanup()
    {
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DataSourceInterfaceLocation that = (DataSourceInterfaceLocation) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(id);
    }
}
