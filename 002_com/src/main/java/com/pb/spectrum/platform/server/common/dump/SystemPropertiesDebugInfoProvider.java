/*
 * Writes this JVM's system properties, sorted by name, to system.properties under
 * baseDumpFolder/destinationLocation, with the values of password-like names masked. The data
 * lives in the file, so getInfo returns null, and write failures are logged rather than rethrown.
 */
package com.pb.spectrum.platform.server.common.dump;

import com.pb.spectrum.api.debug.FileDebugInfoProvider;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SystemPropertiesDebugInfoProvider extends FileDebugInfoProvider {

	private static final Logger logger = LoggerFactory.getLogger(SystemPropertiesDebugInfoProvider.class);

	private static final String NAME = "systemProperties";
	private static final String SYSTEM_PROPERTIES = "system.properties";

	private String destinationLocation;

	public void setDestinationLocation(String destinationLocation) {
		this.destinationLocation = destinationLocation;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public Object getInfo(Date now) {
		try {
			final SortedProperties sortedProperties = new SortedProperties();
			// Only entries with String keys and values are copied, and each value passes through
			// getPropertyValue so a masked value never reaches the file.
			System.getProperties().stringPropertyNames().forEach(name -> sortedProperties.setProperty(name, getPropertyValue(name, System.getProperties())));

			// FileWriter does not create directories, so the destinationLocation folder must
			// already exist; otherwise the IOException is logged.
			try (Writer writer = new FileWriter(new File(baseDumpFolder, destinationLocation + "/" + SYSTEM_PROPERTIES))) {
				sortedProperties.store(writer, now.toString());
			}
		} catch (IOException e) {
			logger.error("Error while reading system properties: " + e.getMessage());
		}

		return null;
	}
	
	private String getPropertyValue(String name, Properties properties) {
		// The check ignores case, so "db.Password" and "PASSWORD_FILE" are both masked.
		if (name.toUpperCase().contains("PASSWORD")) {
			return "********";
		}
		
		return properties.getProperty(name);
	}
	
	class SortedProperties extends Properties {
	    @Override
	    public Enumeration keys() {
	        Enumeration keysEnum = super.keys();
	        Vector<String> keyList = new Vector<String>();
	        while (keysEnum.hasMoreElements()) {
	            keyList.add((String) keysEnum.nextElement());
	        }
	        Collections.sort(keyList);
	        return keyList.elements();
	    }
	}
}
