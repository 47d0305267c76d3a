/*
 * JAXB binding of the 19.1 Namespace element, a prefix and a URI. It has no accessors, so it
 * reaches the new configuration only as an element kept from the DOM round trip.
 */
package com.pb.spectrum.spatial.upgrade.config.wfs.v19_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The namespace of the feature types: its prefix and URI.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"prefix", "uri"})
@XmlRootElement(name = "Namespace")
public class Namespace {

    @XmlElement(name = "Prefix")
    protected String prefix;

    @XmlElement(name = "URI")
    protected String uri;
}
