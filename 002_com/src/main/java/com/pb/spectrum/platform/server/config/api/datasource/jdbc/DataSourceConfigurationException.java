package com.pb.spectrum.platform.server.config.api.datasource.jdbc;

/**
 * Thrown when a JDBC data source cannot be read or changed.
 */
public class DataSourceConfigurationException extends Exception {

	/**
	 * Takes a message only. No constructor keeps a cause.
	 */
	public DataSourceConfigurationException(String message) {
		super(message);
	}
}
