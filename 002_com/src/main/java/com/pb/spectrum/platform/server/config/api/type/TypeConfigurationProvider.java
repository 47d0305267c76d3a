package com.pb.spectrum.platform.server.config.api.type;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

/**
 * Manager that allows modules to register their type configurations.
 */
@RemoteManager(
        contextName = "PlatformConfiguration",
        beanName = "typeConfigurationManager",
        nodeType = NodeFilter.Configuration,
        destinationType = MessageType.PointToPoint,
        async = false)
public interface TypeConfigurationProvider {

    /**
     * Register a type configuration.
     * @throws TypeConfigurationException
     */
    void register(TypeConfiguration typeConfiguration) throws TypeConfigurationException;

    /**
     * Unregister a type configuration.
     */
    void unregister(String typeConfigurationName);

}
