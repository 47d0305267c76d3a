/*
 * Jackson mix-in annotations that expose a validation error's five fields as JSON properties,
 * written in the order error, type, level, key, params, with params written as a JSON object of
 * string values.
 */
package com.pb.spectrum.platform.server.common.api.flows;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Map;

@JsonPropertyOrder ({
        "error",
        "type",
        "level",
        "key",
        "params"
} )
public abstract class ValidationErrorMixin
{
    @JsonProperty
    private String error;
    @JsonProperty
    private String type;
    @JsonProperty
    private String level;
    @JsonProperty
    private String key;
    @JsonProperty
    private Map<String, String> params;
}
