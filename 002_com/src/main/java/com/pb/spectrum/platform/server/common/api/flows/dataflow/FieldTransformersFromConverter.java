/*
 * Flattens a FieldTransformers holder into one list of FieldTransformerModel, as a Jackson
 * StdConverter.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.databind.util.StdConverter;

import java.util.ArrayList;
import java.util.List;

public class FieldTransformersFromConverter extends StdConverter<FieldTransformers, List<FieldTransformerModel>> {
    @Override
    public List<FieldTransformerModel> convert(FieldTransformers fieldTransformers) {
        // The argument must not be null, since its getters are called without a check.
        List<FieldTransformerModel> fieldTransformerModels = new ArrayList<>();

        // The rename setting goes first, and only when it exists and has column mappings;
        // converter settings follow in list order. For example, a rename with mappings plus two
        // converters gives three entries, while a rename without mappings gives just the two
        // converters.
        if (fieldTransformers.getRenamed() != null && fieldTransformers.getRenamed().getColumnMappings() != null) {
            fieldTransformerModels.add(fieldTransformers.getRenamed());
        }
        if (fieldTransformers.getConverted() != null && fieldTransformers.getConverted().size() > 0) {
            fieldTransformerModels.addAll(fieldTransformers.getConverted());
        }

        // Gives an empty list, never null, when nothing qualifies.
        return fieldTransformerModels.size() > 0 ? fieldTransformerModels : new ArrayList<>();
    }
}
