/*
 * Jackson mix-in that declares a validationResults JSON property, backed by a private field of
 * that name holding a set of validation errors.
 */
package com.pb.spectrum.platform.server.common.api.flows;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unused") //Used by Jackson Mapper for Serialization
public abstract class ValidationResultsMixin
{
    @JsonProperty ("validationResults")
    private Set<ValidationError> validationResults  = new HashSet<>();
}
