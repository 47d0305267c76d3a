/*
 * Sends each flow model to a registered converter chosen by the model's runtime class name.
 * setConverterMap must be called before convert; otherwise the lookup fails with a
 * NullPointerException.
 */
package com.pb.spectrum.platform.server.config.api.flow;

import com.pb.spectrum.platform.server.common.api.flows.FlowModel;
import com.pb.spectrum.platform.server.config.api.versioning.Version;

import java.util.Map;

/**
 * Create a Version from FlowModel
 */
public class FlowModelJsonConverterImpl implements FlowModelJsonConverter<FlowModel, Version> {
	private Map<String, FlowModelJsonConverter> converterMap;

	public FlowModelJsonConverterImpl() {
	}

	/**
	 * The map's key is a model's class name
	 */
	public void setConverterMap(Map<String, FlowModelJsonConverter> converterMap) {
		this.converterMap = converterMap;
	}

	@Override
	public Version convert(FlowModel flowModel) {
		// With assertions disabled, a null model passes this check and fails at getClass instead.
		assert flowModel != null : "flowModel cannot be null";

		// Matching uses the exact class name, so a subclass of a registered model is not found and
		// gets rejected below.
		FlowModelJsonConverter converter = converterMap.get(flowModel.getClass().getName());
		if (converter == null) {
			throw new UnsupportedOperationException("Unsupported version type: " + flowModel.getClass());
		}

		return converter.convert(flowModel);
	}
}
