package com.pb.spectrum.sgi.cli.dbresource.util;

import java.util.Map;

/**
 * A GlobalGeocode database resource as the server and the resource files hold it (read and written with Gson)
 */
public class ConfigurationModel {

	/**
	 * Only these five fields survive a Gson round trip. Other keys the server sends, such as
	 * minimumMemory, are dropped on export.
	 */
	private String name;
	private String product;
	private String module;
	/**
	 * 0 when the JSON leaves it out.
	 */
	private int maxActive;
	private Map<String, String> properties;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public int getMaxActive() {
		return maxActive;
	}

	public void setMaxActive(int maxActive) {
		this.maxActive = maxActive;
	}

	public Map<String, String> getProperties() {
		return properties;
	}

	public void setProperties(Map<String, String> properties) {
		this.properties = properties;
	}
}
