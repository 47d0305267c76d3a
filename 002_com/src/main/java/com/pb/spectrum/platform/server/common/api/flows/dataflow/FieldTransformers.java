/*
 * Groups at most one column-mapping setting with a list of converter settings.
 * FieldTransformersFromConverter flattens the two into one list.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.ArrayList;
import java.util.List;

public class FieldTransformers {

    private ColumnMappingFieldTransformerSettings renamed;
    private List<ConverterFieldTransformerSettings> converted;

    public ColumnMappingFieldTransformerSettings getRenamed() {
        return renamed;
    }

    public void setRenamed(ColumnMappingFieldTransformerSettings renamed) {
        this.renamed = renamed;
    }

    public List<ConverterFieldTransformerSettings> getConverted() {
        return converted;
    }

    public void setConverted(List<ConverterFieldTransformerSettings> converted) {
        this.converted = converted;
    }

    /**
     * Creates the list on first use, so adding works on a fresh instance whose list is still null.
     * Otherwise it appends to whatever list a setter supplied.
     */
    public void add(ConverterFieldTransformerSettings converted) {
        if (this.converted == null) {
            this.converted = new ArrayList<>();
        }

        this.converted.add(converted);
    }
}
