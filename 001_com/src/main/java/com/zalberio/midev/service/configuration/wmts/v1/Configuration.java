package com.zalberio.midev.service.configuration.wmts.v1;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * Configuration of the Web Map Tile Service (WMTS). No version change applies to its settings, so they are kept as they are.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"any"})
@XmlRootElement(name = "Configuration")
public class Configuration {

    // Without lax, every child is kept as a raw DOM Element, so settings pass through unchanged
    // and are never bound to a class.
    @XmlAnyElement
    protected List<Element> any;
}
