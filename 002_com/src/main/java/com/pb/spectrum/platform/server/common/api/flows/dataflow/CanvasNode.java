/*
 * A node's position on a flow canvas, bound to XML by JAXB, with the id as an attribute and the
 * location as a child element.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Field access lets JAXB fill the private fields directly, since the class has only getters;
 * values therefore come from unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CanvasNode implements Serializable {
    @XmlAttribute
    private String id;
    @XmlElement
    private Location location;

    public CanvasNode() {
    }

    public String getId() {
        return id;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CanvasNode that = (CanvasNode) o;
        // Location must define its own equals for two nodes at the same place to be equal.
        return Objects.equals(id, that.id) &&
                Objects.equals(location, that.location);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, location);
    }
}
