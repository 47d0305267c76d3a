/*
 * Serializable pair of x and y coordinates, kept as strings and bound by JAXB as XML attributes.
 * With FIELD access, JAXB reads and writes the private fields directly. That is how they get
 * values, since there are no setters and no value constructor.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class Location implements Serializable {
    @XmlAttribute
    private String x;
    @XmlAttribute
    private String y;

    public Location() {
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Location that = (Location) o;
        return Objects.equals(x, that.x) &&
                Objects.equals(y, that.y);
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y);
    }
}
