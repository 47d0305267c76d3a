/*
 * Jackson annotations for field types: the concrete class is chosen from a "class" property, and
 * id and name are always bound.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        property = "class"
)
@JsonSubTypes({
        // Example: {"class":"list"} is read as ListFieldTypeDefinition and "schema" as
        // SchemaFieldTypeDefinition; "simple" maps to ConcreteFieldTypeDefinition.
        @JsonSubTypes.Type(value = ConcreteFieldTypeDefinition.class, name = "simple"),
        @JsonSubTypes.Type(value = ListFieldTypeDefinition.class, name = "list"),
        @JsonSubTypes.Type(value = SchemaFieldTypeDefinition.class, name = "schema"),
})
public abstract class FieldTypeDefinitionMixin {

    // @JsonProperty makes Jackson bind these fields even though they are private.
    @JsonProperty
    private String id;

    @JsonProperty
    private String name;

}
