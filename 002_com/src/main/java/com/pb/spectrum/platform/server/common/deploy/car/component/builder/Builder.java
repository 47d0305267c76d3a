package com.pb.spectrum.platform.server.common.deploy.car.component.builder;

/**
 * Common contract for spec builders; T is the metadata type produced.
 */
public interface Builder<T> {
	/**
	 * Builds the component metadata from the XML document.
	 * 
	 * @return the metadata for the component.
	 * @throws BuildException
	 *             thrown if the XML document could not be parsed, or if the XML
	 *             document does not match the XML Schema specified for
	 *             component specs.
	 */
	T build() throws BuildException;
}
