package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.io.Serializable;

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
}
