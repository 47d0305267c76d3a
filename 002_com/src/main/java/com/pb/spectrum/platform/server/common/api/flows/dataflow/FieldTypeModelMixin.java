/*
 * Jackson mix-in that makes field type models polymorphic: the "class" property holds simple, list
 * or schema to choose ConcreteFieldTypeModel, ListFieldTypeModel or SchemaFieldTypeModel, and id
 * and name become JSON properties.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "class")
@JsonSubTypes({
        @JsonSubTypes.Type(name = "simple", value = ConcreteFieldTypeModel.class),
        @JsonSubTypes.Type(name = "list", value = ListFieldTypeModel.class),
        @JsonSubTypes.Type(name = "schema", value = SchemaFieldTypeModel.class)})
public abstract class FieldTypeModelMixin {

  @JsonProperty
  private String id;

  @JsonProperty
  private String name;
}
