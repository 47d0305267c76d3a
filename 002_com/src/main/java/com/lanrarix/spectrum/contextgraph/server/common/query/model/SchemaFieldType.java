/*
 * Named structured type whose members are described by a nested Fields list, which allows field
 * descriptions to recurse.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

public class SchemaFieldType implements Serializable
{
    @XmlElement
    public String name;
    @XmlElement
    public Fields fields;
}
