/*
 * Element descriptor of a list field: a name plus schema and simple type descriptors for the
 * list's entries.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

public class ListFieldType implements Serializable
{
    @XmlElement
    public String name;
    @XmlElement
    public SchemaFieldType schemaFieldType;
    @XmlElement
    public SimpleFieldType simpleFieldType;
}
