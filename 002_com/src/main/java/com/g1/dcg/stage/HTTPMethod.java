package com.g1.dcg.stage;

/**
 * The HTTP methods a service's REST exposure answers.
 */
public enum HTTPMethod {
	/**
	 * Only GET and POST have constants; no other method can be named.
	 */
	GET,
	POST
}
