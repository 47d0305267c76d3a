/*
 * Jackson mix-in that makes service exposures polymorphic: the "exposureType" property picks the
 * concrete class when reading and is written out when serializing.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(property = "exposureType", use = JsonTypeInfo.Id.NAME)
@JsonSubTypes({
		// For example, a JSON object with "exposureType":"soap" is bound to
		// SOAPServiceExposureModel.
		@JsonSubTypes.Type(name = "rest", value = RESTServiceExposureModel.class),
		@JsonSubTypes.Type(name = "soap", value = SOAPServiceExposureModel.class)
})
public abstract class ServiceExposureModelMixin
{
}
