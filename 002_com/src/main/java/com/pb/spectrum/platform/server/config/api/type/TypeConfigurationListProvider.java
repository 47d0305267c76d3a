package com.pb.spectrum.platform.server.config.api.type;

import com.g1.dcg.manager.Manager;

/**
 * Manager providing the TypeConfigurations of the loaded modules.
 */
@Manager
public interface TypeConfigurationListProvider {
}
