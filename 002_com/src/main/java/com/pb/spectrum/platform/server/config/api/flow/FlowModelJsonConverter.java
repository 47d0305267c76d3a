/*
 * Contract for turning one kind of flow model into its matching Version type.
 */
package com.pb.spectrum.platform.server.config.api.flow;

import com.pb.spectrum.platform.server.common.api.flows.FlowModel;
import com.pb.spectrum.platform.server.config.api.versioning.Version;

public interface FlowModelJsonConverter<F extends FlowModel, T extends Version> {

	T convert(F flowModel);
}
