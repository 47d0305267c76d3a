/*
 * Describes how the results of a root or step are named and shaped, using attributes of a results
 * XML element.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(name="results")
public class Results implements Serializable
{
    @XmlAttribute(name="path")
    public String path;
    @XmlAttribute(name="name")
    public String name;
    @XmlAttribute(name="nameAsType")
    public boolean nameAsType;
    @XmlAttribute(name="isList")
    public boolean isList;
    /**
     * XmlTransient, so include is not read from XML. It stays false until code sets it.
     */
    @XmlTransient
    public boolean include;
}
