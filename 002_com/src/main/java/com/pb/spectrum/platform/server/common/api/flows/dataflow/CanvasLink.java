/*
 * Serializable edge on a flow canvas, identified by the ids of its source and target ports and
 * activities. JAXB binds the four fields directly as XML attributes, and null ids are left out of
 * JSON. There are no setters, so the fields are filled by field access while reading.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@JsonInclude(JsonInclude.Include.NON_NULL)
@XmlAccessorType(XmlAccessType.FIELD)
public class CanvasLink implements Serializable
{
    @XmlAttribute
    private String fromPortID;

    @XmlAttribute
    private String toPortID;

    @XmlAttribute
    private String fromActivityID;

    @XmlAttribute
    private String toActivityID;

    public String getFromPortID()
    {
        return fromPortID;
    }

    public String getToPortID()
    {
        return toPortID;
    }

    public String getFromActivityID()
    {
        return fromActivityID;
    }

    public String getToActivityID()
    {
        return toActivityID;
    }

    /**
     * Two links are equal when all four ids match, nulls included. Because of the getClass check,
     * a CanvasLink and a ChildCanvasLink with identical ids are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CanvasLink that = (CanvasLink) o;
        return Objects.equals(fromPortID, that.fromPortID) &&
                Objects.equals(toPortID, that.toPortID) &&
                Objects.equals(fromActivityID, that.fromActivityID) &&
                Objects.equals(toActivityID, that.toActivityID);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fromPortID, toPortID, fromActivityID, toActivityID);
    }

    /**
     * Produces for example CanvasLink{fromPortID='a', toPortID='b', fromActivityID='x',
     * toActivityID='y'}, printing null for any id that is not set.
     */
    @Override
    public String toString() {
        return "CanvasLink{" +
                "fromPortID='" + fromPortID + '\'' +
                ", toPortID='" + toPortID + '\'' +
                ", fromActivityID='" + fromActivityID + '\'' +
                ", toActivityID='" + toActivityID + '\'' +
                '}';
    }
}
