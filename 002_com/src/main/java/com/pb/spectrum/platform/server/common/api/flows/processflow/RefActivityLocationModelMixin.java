/*
 * Jackson annotation holder that gives reference activity locations the type name
 * refActivityLocation and adds no fields.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName(value = "refActivityLocation")
public class RefActivityLocationModelMixin extends ActivityInterfaceLocationModel {
	
	public RefActivityLocationModelMixin() {
	}
	
}
