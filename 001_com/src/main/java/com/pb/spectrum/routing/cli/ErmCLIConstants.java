/*
 * String constants used as literal keys and names: option and property names such as name,
 * product, module and vmargs, plus one file name. Each is a compile-time constant, so Java copies
 * its value into any class that refers to it, and changing one means recompiling those classes.
 */
package com.pb.spectrum.routing.cli;

/**
 * Constants for the ERM CLI commands.
 *
 */
public class ErmCLIConstants {

	public static final String NAME = "name";

	public static final String PROPERTIES = "properties";

	public static final String MAX_ACTIVE = "maxActive";

	public static final String MINIMUM_MEMORY = "minimumMemory";

	public static final String MAXIMUM_MEMORY = "maximumMemory";

	public static final String PRODUCT = "product";

	public static final String MODULE = "module";

	public static final String DATASETPATHS = "DatasetPaths";

	public static final String EXPORTDB_FILENAME = "ermDbResource.txt";

	public static final String ISSPD = "isSPD";

	public static final String OVERRIDE = "override";

	public static final String REPLY_TIME_OUT = "replyTimeout";

	public static final String VMARGS = "vmargs";
}
