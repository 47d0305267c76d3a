/*
 * Holds string constants: field keys such as name, properties, maxActive, product and module, the
 * "GlobalGeocode" product and module values that DatabaseCommandsUtil sets on new and sanitized
 * models, and configuration and label names.
 */
package com.pb.spectrum.sgi.cli.dbresource.util;

/**
 * SGI CLI specific constants used  
 */
public class SGICLIConstants {

	public static final String STR_NAME                    = "name";
	public static final String STR_PROPERTIES              = "properties";
	public static final String STR_MAX_ACTIVE              = "maxActive";
	public static final String STR_PRODUCT                 = "product";
	public static final String STR_MODULE                  = "module";
	public static final String STR_GLOBAL                  = "global";
	public static final String STR_PRODUCT_SGI             = "GlobalGeocode";
	public static final String STR_MODULE_SGI              = "GlobalGeocode";

	public static final String MODULE_CONFIGURATION = "GlobalGeocodeConfiguration";
	public static final String STR_MODULE_LABEL_VALUE = "SGI";
}
