/*
 * Jackson mix-in base that the input and output mix-ins extend, marking id, label, the properties
 * map and schema as JSON properties; its initial values never run, since Jackson only reads a
 * mix-in's annotations.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public abstract class InterfaceModelMixin {

    @JsonProperty
    protected String id;

    @JsonProperty
    private String label;

    @JsonProperty
    private Map<String, String> properties = new HashMap<>();

    @JsonProperty
    private SchemaModel schema = new SchemaModel();

}
