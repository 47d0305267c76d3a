/*
 * Describes one input or output field through child XML elements. The type detail sits in nested
 * simple, schema or list descriptors, and these can nest further through the Fields inside
 * SchemaFieldType.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "field")
public class Field implements Serializable
{
    @XmlElement
    public String name;
    @XmlElement
    public String type;
    /**
     * Kept as text, not a boolean, so its content is not checked during binding.
     */
    @XmlElement
    public String required;
    @XmlElement
    public SimpleFieldType simpleFieldType;
    @XmlElement
    public SchemaFieldType schemaFieldType;
    @XmlElement
    public ListFieldType listFieldType;
}
