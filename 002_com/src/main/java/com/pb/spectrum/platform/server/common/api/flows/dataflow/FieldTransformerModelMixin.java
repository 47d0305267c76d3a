/*
 * Jackson annotations for the transformer model type: reading JSON, the existing transformType
 * property picks the subclass, columnMapping or converter.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * visible = true passes transformType on to deserialization, so the property also fills its field.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "transformType", visible = true)
@JsonSubTypes({
        @JsonSubTypes.Type(name = "columnMapping", value = ColumnMappingFieldTransformerSettings.class),
        @JsonSubTypes.Type(name = "converter", value = ConverterFieldTransformerSettings.class)
})
public abstract class FieldTransformerModelMixin {
    @JsonProperty
    private String transformType;
}
