/*
 * Jackson mix-in for list field types that inherits id and name and adds the element type as a
 * nested property.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("list")
public abstract class ListFieldTypeModelMixin extends FieldTypeModelMixin{

  @JsonProperty
  private FieldTypeModel type;
}
