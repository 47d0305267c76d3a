/*
 * Turns a comma-separated seed host list into a normalized string, trimming each entry and giving
 * entries without a port the default port.
 */
package com.pb.spectrum.platform.server.common.network;

import org.springframework.beans.factory.FactoryBean;

public class SeedAddressFactoryBean implements FactoryBean<String> {

	private String addresses;
	private int defaultPort;

	public void setAddresses(String addresses) {
		this.addresses = addresses;
	}

	public void setDefaultPort(int defaultPort) {
		this.defaultPort = defaultPort;
	}

	@Override
	public String getObject() {
		// A value starting with "${" is an unresolved property placeholder, and it is rejected
		// like a null or empty list.
		if (addresses == null || addresses.isEmpty() || addresses.startsWith("${")) throw new IllegalArgumentException("Invalid address list: " + addresses);
		StringBuilder seedsString = new StringBuilder();

		String[] seedTokens = addresses.split("[,]");

		boolean first = true;
		for (String token : seedTokens) {
			if (!first) {
				seedsString.append(",");
			}
			first = false;

			seedsString.append(token.trim());
			// The port is added only when it is positive: with defaultPort 5701, "a, b:6000"
			// becomes "a:5701,b:6000", and with 0 it stays "a,b:6000".
			if (!token.contains(":") && (defaultPort > 0)) {
				seedsString.append(":").append(defaultPort);
			}
		}
		return seedsString.toString();
	}

	@Override
	public Class<?> getObjectType() {
		return String.class;
	}
}
