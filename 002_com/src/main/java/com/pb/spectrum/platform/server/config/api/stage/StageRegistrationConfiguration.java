/*
 * Describes where a stage is registered: whether it is remote, on which server, and with which
 * class loader.
 */
package com.pb.spectrum.platform.server.config.api.stage;

import com.pb.spectrum.platform.server.common.remote.ServerDefinition;

public interface StageRegistrationConfiguration
{
	boolean isRemote();

	ServerDefinition getServer();

	void setServer( ServerDefinition server );

	ClassLoader getClassLoader();
}
