/*
 * Jackson annotations for field transformers: the subtype is recorded in an "@type" property.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        property = "@type")
@JsonSubTypes({
        // This is the only subtype name listed. By default Jackson rejects any other "@type" value
        // when reading.
        @JsonSubTypes.Type(value = ColumnMappingFieldTransformerDefinition.class, name = "ColumnMappingFieldTransformer")
})
@JsonTypeName("FieldTransformer")
public abstract class FieldTransformerDefinitionMixin {
}
