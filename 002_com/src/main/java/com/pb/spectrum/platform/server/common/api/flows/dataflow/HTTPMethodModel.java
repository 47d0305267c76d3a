/*
 * HTTP methods a REST resource can be bound to; only GET and POST exist here.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

public enum HTTPMethodModel {
	GET,
	POST
}
