/*
 * Maps a deployment specification version string to the classpath location of its XSD, using a
 * single instance built once and filled with three entries: 2.7, 6.0 and 7.0. A lookup needs an
 * exact string match, so "7" or "7.00" is rejected.
 */
package com.pb.spectrum.platform.server.common.deploy.car.component;

import java.util.HashMap;
import java.util.Map;

/**
 * The <code>ComponentSpecificationSchemaFactory</code> defines an interface for accessing a component deployment specfication schema
 */
public class ComponentSpecificationSchemaFactory {
	private static final String XML_VERSION_27 = "2.7";
	private static final String XML_VERSION_60 = "6.0";
	private static final String XML_VERSION_70 = "7.0";
	/**
	 * Each path is this prefix, then the version, then .xsd; 6.0 gives
	 * .../ComponentDeployment-6.0.xsd.
	 */
	private static final String XML_SCHEME_PATH = "com/pb/spectrum/platform/server/common/deploy/car/ComponentDeployment-";
	private static final String XML_SCHEMA_PATH_70 = XML_SCHEME_PATH + XML_VERSION_70 + ".xsd";
	private static final String XML_SCHEMA_PATH_60 = XML_SCHEME_PATH + XML_VERSION_60 + ".xsd";
	private static final String XML_SCHEMA_PATH_27 = XML_SCHEME_PATH + XML_VERSION_27 + ".xsd";
	
	private static final ComponentSpecificationSchemaFactory instance = new ComponentSpecificationSchemaFactory();
	
	private Map<String, String> schemaPaths = new HashMap<String, String>();
	
	private ComponentSpecificationSchemaFactory(){
		schemaPaths.put(XML_VERSION_27, XML_SCHEMA_PATH_27);
		schemaPaths.put(XML_VERSION_60, XML_SCHEMA_PATH_60);
		schemaPaths.put(XML_VERSION_70, XML_SCHEMA_PATH_70);
	}
    
    public static ComponentSpecificationSchemaFactory getInstance(){
    		return instance;
    }
	
	public String getSchemaPath(String versionStr){
		// A null or unlisted version finds no entry and leads to the exception below.
		String schemaPath = instance.schemaPaths.get(versionStr);
		if(schemaPath == null){
			throw new IllegalArgumentException("Unsupported component specification version: " + versionStr);
		}
		else{
			return schemaPath;
		}
	}	
}
