/*
 * Jackson mix-in that writes a column mapping's originalName as "original" and its newName as
 * "updated".
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName ("columnMapping")
public abstract class ColumnMappingMixin
{
    @JsonProperty("original")
    private String originalName;
    @JsonProperty("updated")
    private String newName;
}
