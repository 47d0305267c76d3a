package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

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
}
