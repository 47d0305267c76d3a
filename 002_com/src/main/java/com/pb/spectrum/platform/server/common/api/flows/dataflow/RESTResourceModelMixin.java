/*
 * Jackson mix-in that names REST resources restResource and exposes the HTTP method, both adapter
 * names and the qualifier path.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("restResource")
public abstract class RESTResourceModelMixin {
	@JsonProperty
	private HTTPMethodModel httpMethod;
	@JsonProperty
	private String inputAdapter;
	@JsonProperty
	private String outputAdapter;
	@JsonProperty
	private String qualifierPath;
}
