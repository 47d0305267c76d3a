/*
 * Jackson mix-in that exposes the private name field as a JSON property.
 */
package com.pb.spectrum.platform.server.common.api.flows;

import com.fasterxml.jackson.annotation.JsonProperty;

public abstract class ValidationErrorTypeMixin
{
    @JsonProperty
    private String name;
}
