/*
 * Jackson mixin that inherits the stream location mixin's mappings and adds only the type name
 * "tempStreamDataSourceLocation".
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("tempStreamDataSourceLocation")
public class TempStreamDataSourceLocationModelMixin extends StreamDataSourceLocationModelMixin {
}
