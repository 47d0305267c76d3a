/*
 * Sends each version to a registered converter keyed by the version's runtime class name. The map
 * has to be set before convert is called; otherwise the lookup throws a NullPointerException.
 */
package com.pb.spectrum.platform.server.config.api.flow;

import com.pb.spectrum.platform.server.common.api.flows.FlowModel;
import com.pb.spectrum.platform.server.config.api.versioning.Version;

import java.util.Map;

/**
 * Create a FlowModel from Version
 */
public class VersionJsonConverterImpl implements VersionJsonConverter<Version, FlowModel> {
	private Map<String, VersionJsonConverter> converterMap;

	public VersionJsonConverterImpl() {
	}

	/**
	 * The map's key is a version's class name
	 */
	public void setConverterMap(Map<String, VersionJsonConverter> converterMap) {
		this.converterMap = converterMap;
	}

	@Override
	public FlowModel convert(Version version) {
		assert version != null : "version cannot be null";

		// Lookup is by exact class name, so each subclass needs its own entry; an unmatched
		// version is reported using its toString.
		VersionJsonConverter converter = converterMap.get(version.getClass().getName());
		if (converter == null) {
			throw new UnsupportedOperationException("Unsupported version type: " + version);
		}

		return converter.convert(version);
	}
}
