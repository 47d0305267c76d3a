/*
 * Jackson mix-in that gives filter models the type name filter and exposes their id and
 * filterExpression as JSON properties.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("filter")
public abstract class FilterModelMixin {
  @JsonProperty
  private String id;
  @JsonProperty
  private String filterExpression;
}
