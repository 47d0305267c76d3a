/*
 * Declares a remote manager, reached synchronously and point-to-point on configuration nodes, that
 * returns the expiration configuration for an entity type, entity id and tenant, or runs an
 * expiration check.
 */
package com.pb.spectrum.platform.server.config.api.expiration;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

@RemoteManager(contextName = "PlatformConfiguration",
		beanName = "expirationConfigurationManager",
		nodeType = NodeFilter.Configuration,
		destinationType = MessageType.PointToPoint,
		async = false)
public interface ExpirationConfigurationProvider {

	ExpirationConfiguration getExpirationConfiguration(String entityType, String entityId, String tenantId) throws ExpirationConfigurationException;


	void checkExpirationAsSystem() throws ExpirationConfigurationException;
}
