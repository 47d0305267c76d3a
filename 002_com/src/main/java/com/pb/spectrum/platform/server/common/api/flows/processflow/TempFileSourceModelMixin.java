/*
 * Jackson annotation holder with the type name tempFileSource that exposes a single parentDir
 * string property.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName(value = "tempFileSource")
public class TempFileSourceModelMixin {

	@JsonProperty
	private String parentDir;

}
