/*
 * JAXB binding of the ColumnList of a standalone feature type resource, which the transformer
 * fills from the 19.1 column list.
 */
package com.zalberio.midev.wfs.featuretype.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"column"})
@XmlRootElement(name = "ColumnList")
public class ColumnList {

    @XmlElement(name = "Column")
    protected List<Column> column;

    // Created on first access, so the transformer can add columns to it straight after
    // construction.
    public List<Column> getColumn() {
        if (column == null) {
            column = new ArrayList<Column>();
        }
        return this.column;
    }
}
