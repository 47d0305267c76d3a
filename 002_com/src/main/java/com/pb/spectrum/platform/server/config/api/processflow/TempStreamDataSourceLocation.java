/*
 * Marks a stream data source location as temporary and adds no state of its own.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

public class TempStreamDataSourceLocation extends StreamDataSourceLocation {
}
