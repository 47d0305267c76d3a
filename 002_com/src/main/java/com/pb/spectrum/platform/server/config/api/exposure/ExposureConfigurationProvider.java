package com.pb.spectrum.platform.server.config.api.exposure;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.platform.server.config.api.flow.EntityType;
import com.pb.spectrum.platform.server.config.api.versioning.Version;

import java.util.Collection;

/**
 * Provider interface to interact with exposed entities
 */
@RemoteManager(contextName = "PlatformConfiguration",
		beanName = "exposureConfigurationManager",
		nodeType = NodeFilter.Configuration,
		destinationType = MessageType.PointToPoint,
		async = false,
		timeout = 600000L
)
public interface ExposureConfigurationProvider {


	/**
	 * Gets the current exposed / published versions of a specific type
	 * @param type the type of the exposed versions to get
	 * @return the set of exposed versions
	 * @throws ExposureConfigurationException
	 */
	Collection<Version> listExposedEntities(EntityType type)
			throws ExposureConfigurationException;

	/**
	 * Get current exposed / published version for a given entity id
	 * @param entityId the entity id of version to get
	 * @param entityType the type of entity to get
	 * @return the version that is exposed / published
	 * @throws ExposureConfigurationException
	 */
	Version getExposedEntity(String entityId, EntityType entityType)
			throws ExposureConfigurationException;

}
