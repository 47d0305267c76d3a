/*
 * Static helpers that read boolean system properties and load or save java.util.Properties from
 * classpath resources or files. Loading fills a fresh or caller-supplied Properties object and
 * ignores read failures, so a missing or unreadable source just adds no entries. Only storing
 * reports an IOException.
 */
package com.g1.cdq.util;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

public class PropertyUtil {
	private static final String TRUE = "true";
	private static final String FALSE = "false";

	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	private PropertyUtil() {
	}

	public static boolean getBooleanProperty(String property) {
		return getBooleanProperty(property, false);
	}
	
	/**
	 * Matches "true" or "false" ignoring case, so "TRUE" gives true. An unset property (null) or
	 * other text such as "yes" or "1" returns defaultValue.
	 */
	public static boolean getBooleanProperty(String property, boolean defaultValue) {
		String value = System.getProperty(property);
		if (TRUE.equalsIgnoreCase(value)) {
			return true;
		} else if (FALSE.equalsIgnoreCase(value)) {
			return false;
		} else {
			return defaultValue;
		}
	}

	public static Properties loadProperties(File propertiesFile) {
		Properties properties = new Properties();
		loadProperties(properties, propertiesFile);
		return properties;
	}

	public static Properties loadProperties(String propertiesFile) {
		Properties properties = new Properties();
		loadProperties(properties, propertiesFile);
		return properties;
	}

	/**
	 * The name is looked up as a resource of the current thread's context class loader, not as a
	 * file path. If no resource exists the stream is null and properties stays unchanged.
	 */
	public static void loadProperties(Properties properties, String propertiesFile) {
		try (InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(propertiesFile)) {
			if (is != null) {
				try (Reader r = new InputStreamReader(is)) {
					properties.load(r);
				}
			}
		} catch (IOException e) {
			// ignore
		}
	}

	public static void loadProperties(Properties properties, File propertiesFile) {
		// A null or nonexistent file is skipped silently, so properties keeps its current entries.
		if (propertiesFile != null && propertiesFile.exists()) {
			try (Reader r = new FileReader(propertiesFile)) {
				properties.load(r);
			} catch (IOException e) {
				// ignore
			}
		}
	}

	public static void storeProperties(Properties properties, File propertiesFile) throws IOException {
		try (FileWriter fw = new FileWriter(propertiesFile)) {
			properties.store(fw, null);
		}
	}
}
