/*
 * Supplies this node's IP address as a String: the configured address if it is non-empty,
 * otherwise the value from InetUtil.resolveAddress.
 */
package com.pb.spectrum.platform.server.common.network;

import com.pb.spectrum.platform.server.common.InetUtil;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.FactoryBean;

public class IpAddressFactoryBean implements FactoryBean<String> {
	private static final Logger logger = LoggerFactory.getLogger(IpAddressFactoryBean.class);

	private String address;

	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public String getObject() throws IOException {

		if (address == null || address.isEmpty()) {
			// The result is stored back into the field, so later getObject calls reuse it instead
			// of resolving again.
			address = InetUtil.resolveAddress(address);
		}

		logger.info("IP Address: {}", address);
		return address;
	}

	@Override
	public Class<?> getObjectType() {
		return String.class;
	}

	@Override
	public boolean isSingleton() {
		return true;
	}
}
