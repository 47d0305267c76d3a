/*
 * Gives Jackson the type name "dependentOption" and marks a name and an enabledValue field for
 * direct binding.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("dependentOption")
public abstract class DependentOptionModelMixin
{
    @JsonProperty
    private String name;
    @JsonProperty
    private String enabledValue = "Y";

}
