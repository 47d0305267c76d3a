/*
 * Outcome of an import reply; importDatasource always reports OK when it succeeds.
 */
package com.pb.spectrum.metadata.cli;

public enum ResponseType {
	OK,
	WARNING,
	ERROR
}
