/*
 * Holds one label name, read from an XML value attribute.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model;

import com.fasterxml.jackson.annotation.JsonRootName;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@JsonRootName(value="label")
@XmlType(name = "label")
public class Label implements Serializable
{
    @XmlAttribute(name="value")
    public String value;
    /**
     * Returns value unchanged, so the result is null when the attribute was absent.
     */
    @Override
    public String toString()
    {
        return value;
    }
}
