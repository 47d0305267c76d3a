/*
 * Jackson annotation holder with the type name split that adds a splitType string property to the
 * empty branch base.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName(value = "split")
public class SplitModelMixin extends AbstractBranchModelMixin {

    @JsonProperty
    private String splitType;

}
