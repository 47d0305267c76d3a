/*
 * Jackson mix-in adding the SOAP operationName property to the shared service-exposure
 * annotations.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;

public abstract class SOAPServiceExposureModelMixin extends ServiceExposureModelMixin
{
	@JsonProperty
	private String operationName;
}
