/*
 * Contract for turning one kind of Version into its matching flow model type.
 */
package com.pb.spectrum.platform.server.config.api.flow;

import com.pb.spectrum.platform.server.common.api.flows.FlowModel;
import com.pb.spectrum.platform.server.config.api.versioning.Version;

public interface VersionJsonConverter<F extends Version, T extends FlowModel> {

	T convert(F version);
}
