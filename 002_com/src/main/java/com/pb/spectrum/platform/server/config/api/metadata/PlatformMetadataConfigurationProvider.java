package com.pb.spectrum.platform.server.config.api.metadata;

import com.pb.spectrum.api.metadata.MetadataPersister;
import com.pb.spectrum.api.metadata.MetadataPersisterProvider;
import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

/**
 * Remote interface with the same routing as the other PlatformConfiguration managers. Registration
 * passes the persister itself, while unregistration passes only the entity class and name, so that
 * pair identifies a registered persister.
 */
@RemoteManager(contextName = "PlatformConfiguration",
            beanName = "platformMetadataConfigurationManager",
            nodeType = NodeFilter.Configuration,
            destinationType = MessageType.PointToPoint,
            async = false)
public interface PlatformMetadataConfigurationProvider extends MetadataPersisterProvider {
    
    /**
     * Register a metadata persister for a given entity type so that we are able to notify the component that is writing these data sets.
     *
     * @param persister The persister to persist the various forms of metadata.
     */
    void registerMetadataPersister(MetadataPersister persister);
    
    /**
     * Unregister the metadata persister for a given entity type.
     * @param entityClass The class of the entity that is handled with this persister.
     * @param entityName The name of the entity.
     */
    void unregisterMetadataPersister(Class<?> entityClass, String entityName);
}
