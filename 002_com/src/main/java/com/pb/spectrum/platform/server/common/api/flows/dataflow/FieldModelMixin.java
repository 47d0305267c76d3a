/*
 * Gives Jackson the type name "field" and marks id, name, field type and the required flag for
 * direct serialization and binding.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("field")
public abstract class FieldModelMixin
{
    @JsonProperty
    private String id;
    @JsonProperty
    private String name;
    @JsonProperty
    private FieldTypeModel type;
    @JsonProperty
    private boolean required;

}
