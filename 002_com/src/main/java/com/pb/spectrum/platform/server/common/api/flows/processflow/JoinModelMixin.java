/*
 * Jackson annotation holder with the type name join that adds a joinType string property to the
 * empty branch base.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName(value = "join")
public class JoinModelMixin extends AbstractBranchModelMixin {

    @JsonProperty
    private String joinType;

}
