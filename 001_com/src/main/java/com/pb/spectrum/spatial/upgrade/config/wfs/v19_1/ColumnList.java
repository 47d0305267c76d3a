/*
 * JAXB binding of the 19.1 ColumnList element, whose Column children the transformer copies, in
 * order, into a new ColumnList.
 */
package com.pb.spectrum.spatial.upgrade.config.wfs.v19_1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * List of the columns of a feature type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"column"})
@XmlRootElement(name = "ColumnList")
public class ColumnList {

    @XmlElement(name = "Column")
    protected List<Column> column;

    // Creates the list on first access, so it never returns null; a ColumnList without Column
    // children yields an empty list.
    public List<Column> getColumn() {
        if (column == null) {
            column = new ArrayList<Column>();
        }
        return this.column;
    }
}
