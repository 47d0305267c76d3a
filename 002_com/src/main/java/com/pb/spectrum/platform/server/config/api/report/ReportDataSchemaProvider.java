/*
 * Supplies a single DataSchema through one method that takes no arguments.
 */
package com.pb.spectrum.platform.server.config.api.report;

import com.pb.spectrum.platform.server.common.deploy.car.stage.DataSchema;

public interface ReportDataSchemaProvider {
	public DataSchema getDataSchema();
}
