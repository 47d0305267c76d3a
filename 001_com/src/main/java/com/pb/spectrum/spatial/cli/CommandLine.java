/*
 * Sends shell output to java.util.logging, with info, error and warn messages logged at the INFO,
 * SEVERE and WARNING levels.
 */
package com.pb.spectrum.spatial.cli;

import java.io.IOException;
import java.util.logging.Logger;

/**
 * Proxy for a more realistic part of SHELL framework.
 *
 */
public class CommandLine {

	private static final Logger LOGGER = Logger.getLogger(CommandLine.class.getName());

    public void info(String information) throws IOException {
    	LOGGER.info(information);
    }

    public void error(String error) throws IOException {
    	LOGGER.severe(error);
    }

    public void warn(String warning) throws IOException {
    	LOGGER.warning(warning);
    }
}
