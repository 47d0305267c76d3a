/*
 * JAXB binding of one 19.1 Column element, which the transformer reads and copies field by field
 * into the repository Column.
 */
package com.pb.spectrum.spatial.upgrade.config.wfs.v19_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A column of a feature type: its name, whether it is mandatory, and its alias.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"name", "mandatory", "alias"})
@XmlRootElement(name = "Column")
public class Column {

    @XmlElement(name = "Name")
    protected String name;

    // A Boolean rather than a boolean, so it is null when the Mandatory element is absent from the
    // input.
    @XmlElement(name = "Mandatory")
    protected Boolean mandatory;

    @XmlElement(name = "Alias")
    protected String alias;

    public String getName() {
        return name;
    }

    public Boolean isMandatory() {
        return mandatory;
    }

    public String getAlias() {
        return alias;
    }
}
