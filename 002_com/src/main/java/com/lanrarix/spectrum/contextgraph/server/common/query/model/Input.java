package com.lanrarix.spectrum.contextgraph.server.common.query.model;

import java.io.Serializable;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * The value given for one input field of a query.
 */
public class Input implements Serializable
{
    /**
     * Both fields are XML attributes, not child elements.
     */
    @XmlAttribute(name="name")
    public String name;

    @XmlAttribute(name="value")
    public String value;
}
