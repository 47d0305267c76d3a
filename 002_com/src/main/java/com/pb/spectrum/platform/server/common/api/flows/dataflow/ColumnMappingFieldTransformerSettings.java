/*
 * Field transformer settings holding a list of column mappings, bound to XML as a root element in
 * its own namespace.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "ColumnMappingFieldTransformerSettings", namespace = "http://transformer.g1.com/columnMapping")
@XmlType(name = "ColumnMappingFieldTransformerSettings", namespace = "http://transformer.g1.com/columnMapping")
public class ColumnMappingFieldTransformerSettings extends FieldTransformerModel
{
    private List<ColumnMapping> columnMappings;

    /**
     * Passes "columnMapping" to the base model, which is the same string the JSON mix-in uses as
     * the type name.
     */
    public ColumnMappingFieldTransformerSettings()
    {
        super("columnMapping");
    }

    /**
     * The list is written inside a columnMappings element placed in no namespace, with one
     * columnMapping element for each entry.
     */
    @XmlElementWrapper(name = "columnMappings", namespace = "")
    @XmlElement(name = "columnMapping")
    public List<ColumnMapping> getColumnMappings()
    {
        return this.columnMappings;
    }

    public void setColumnMappings(List<ColumnMapping> columnMappings)
    {
        this.columnMappings = columnMappings;
    }
}
