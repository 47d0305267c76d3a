/*
 * Collects validation errors in the order they are added. Each error keeps its type, label,
 * message, localization key and the parameters for that key.
 */
package com.pb.spectrum.platform.server.common.validation;

import com.pb.spectrum.platform.server.common.api.flows.ValidationErrorType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The errors found when validating an entity, each with its localization key and parameters.
 */
public class ValidationResults implements Serializable {

    /**
     * Starts empty, so an entity with no errors gives an empty list, never null.
     */
    private List<Error> errors = new ArrayList<Error>();

    public void addError(ValidationErrorType type, String label, String error, String key, Map<String, String> params) {
        errors.add(new Error(type, label, error, key, params));
    }

    /**
     * Returns the live list, so callers see the collected errors and can change them.
     */
    public List<Error> getErrors() {
        return errors;
    }

    /**
     * Has no setters; only the params map can change later, because it is stored as passed rather
     * than copied.
     */
    public static class Error implements Serializable {
        private ValidationErrorType type;
        private String label;
        private String error;
        private String key;
        /**
         * Message parameters keyed by position; for example, ValidationUtil.createMap("name")
         * gives {"0": "name"}.
         */
        private Map<String, String> params;

        public Error(ValidationErrorType type, String label, String error, String key, Map<String, String> params) {
            this.type = type;
            this.label = label;
            this.error = error;
            this.key = key;
            this.params = params;
        }

        public ValidationErrorType getType() {
            return type;
        }

        public String getLabel() {
            return label;
        }

        public String getError() {
            return error;
        }

        public String getKey() {
            return key;
        }

        public Map<String, String> getParams() {
            return params;
        }
    }
}
