/*
 * Jackson converter that folds a list of field transformer models into one FieldTransformers
 * object. Each model is sorted by its transform type, compared without regard to case, and models
 * are handled in list order.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.databind.util.StdConverter;

import java.util.List;

/**
 * Converts a list of field transformer models into a FieldTransformers wrapper object.
 */
public class FieldTransformersToConverter extends StdConverter<List<FieldTransformerModel>, FieldTransformers> {

    @Override
    public FieldTransformers convert(List<FieldTransformerModel> transformerModels) {
        FieldTransformers fieldTransformers = new FieldTransformers();
        for (FieldTransformerModel transformerModel : transformerModels) {
            // A columnMapping model is cast and passed to setRenamed, so with several of them each
            // reaches that setter in turn, in list order.
            if (transformerModel.getTransformType().equalsIgnoreCase("columnMapping")) {
                fieldTransformers.setRenamed((ColumnMappingFieldTransformerSettings) transformerModel);
            } else if (transformerModel.getTransformType().equalsIgnoreCase("converter")) {
                fieldTransformers.add((ConverterFieldTransformerSettings) transformerModel);
            }
        }
        return fieldTransformers;
    }
}
