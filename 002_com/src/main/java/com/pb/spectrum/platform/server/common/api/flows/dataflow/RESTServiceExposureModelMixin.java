/*
 * Jackson mix-in that names REST exposures restServiceExposure and adds basePath and resources to
 * the properties from ServiceExposureModelMixin; its initial values never run.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.Collection;

@JsonTypeName("restServiceExposure")
public abstract class RESTServiceExposureModelMixin extends ServiceExposureModelMixin {
	@JsonProperty
	private String basePath = "/";
	@JsonProperty
	private Collection<RESTResourceModel> resources = new ArrayList<>();
}
