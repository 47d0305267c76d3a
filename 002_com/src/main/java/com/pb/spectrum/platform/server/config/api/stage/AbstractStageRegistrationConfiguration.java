/*
 * Stores the server a stage registration is tied to. The registration counts as remote only when a
 * server is set and that server reports itself as remote; a null server counts as local.
 */
package com.pb.spectrum.platform.server.config.api.stage;

import com.pb.spectrum.platform.server.common.remote.ServerDefinition;

/**
 * Base RegistrationConfiguration implementation that handles server associations
 */
public abstract class AbstractStageRegistrationConfiguration implements StageRegistrationConfiguration 
{
	private ServerDefinition server;

	@Override
	public boolean isRemote()
	{
		return server != null && server.isRemote();
	}

	@Override
	public void setServer( ServerDefinition server )
	{
		this.server = server;
	}

	@Override
	public ServerDefinition getServer()
	{
		return this.server;
	}
}
