/*
 * Maps a Column XML element that has a Name child and optional Mandatory and Alias children, which
 * JAXB reads and writes through its fields.
 */
package com.zalberio.midev.wfs.featuretype.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"name", "mandatory", "alias"})
@XmlRootElement(name = "Column")
public class Column {

    // required affects only a generated schema; unmarshalling without validation still accepts a
    // missing Name and leaves it null.
    @XmlElement(name = "Name", required = true)
    protected String name;

    // The boxed Boolean keeps a missing Mandatory element as null, apart from false, so callers of
    // isMandatory must handle null.
    @XmlElement(name = "Mandatory")
    protected Boolean mandatory;

    @XmlElement(name = "Alias")
    protected String alias;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(Boolean value) {
        this.mandatory = value;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String value) {
        this.alias = value;
    }
}
