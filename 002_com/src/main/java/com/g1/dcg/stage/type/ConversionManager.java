package com.g1.dcg.stage.type;

/**
 * Gives the server's type conversion settings.
 */
public interface ConversionManager {

	/**
	 * The settings every type conversion of the server follows.
	 */
	ConversionConfiguration getConversionConfiguration();
}
