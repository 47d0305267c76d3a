/*
 * Jackson mix-in that registers the "columnMapping" type name and writes the column mapping list
 * under the JSON key "renamed", leaving it out when null.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.List;

@JsonTypeName ( "columnMapping" )
@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class ColumnMappingFieldTransformerSettingsMixin extends FieldTransformerModelMixin
{
    @JsonProperty ( "renamed" )
    private List<ColumnMapping> columnMappings;
}
