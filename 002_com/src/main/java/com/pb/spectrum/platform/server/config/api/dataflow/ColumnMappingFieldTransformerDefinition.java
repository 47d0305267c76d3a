/*
 * Holds a field transformer's column mappings and turns null into an empty list on both set and
 * get.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import com.pb.spectrum.platform.server.common.api.transformer.FieldTransformerDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlType;

/**
 * A ColumnMappingFieldTransformerDefinition is a FieldTransformerDefinition which is used to map columns from a
 * source table to a target table.
 *
 */
@XmlType(name = "ColumnMappingFieldTransformerDefinition")
public class ColumnMappingFieldTransformerDefinition extends FieldTransformerDefinition {
    private List<ColumnMappingDefinition> columnMappings;

    /**
     * Null stores Collections.emptyList(), which cannot be modified; any other list is kept as
     * given, not copied.
     */
    public void setColumnMappingDefinitions(List<ColumnMappingDefinition> columnMappings) {
        if (columnMappings != null) {
            this.columnMappings = columnMappings;
        } else {
            this.columnMappings = Collections.emptyList();
        }
    }

    /**
     * Before any set call this returns a fresh list each time, so additions to it are not kept.
     */
    public List<ColumnMappingDefinition> getColumnMappingDefinitions() {
        return (columnMappings != null) ? columnMappings : new ArrayList<>();
    }
}
