/*
 * Jackson annotation holder with the type name streamDataSourceLocation, matching its subtype
 * registration, that adds locationId and url to the inherited id.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName(value = "streamDataSourceLocation")
public abstract class StreamDataSourceLocationModelMixin extends DataSourceInterfaceLocationModelMixin {
    
    @JsonProperty
    private String locationId;
    @JsonProperty
    private String url;
}
