/*
 * Serializable holder for a set of validation errors.
 */
package com.pb.spectrum.platform.server.common.api.flows;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ValidationResults implements Serializable
{
    private Set<ValidationError> validationErrors = new HashSet<>();

    /**
     * Keeps the given set itself rather than a copy, so later changes by the caller show through
     * the getter, and a null argument stays null.
     */
    public ValidationResults(Set<ValidationError> validationErrors)
    {
        this.validationErrors = validationErrors;
    }

    public Set<ValidationError> getValidationErrors()
    {
        return validationErrors;
    }
}
