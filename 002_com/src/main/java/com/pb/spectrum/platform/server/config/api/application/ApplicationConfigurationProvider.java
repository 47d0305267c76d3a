package com.pb.spectrum.platform.server.config.api.application;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

import java.util.Set;

/**
 * The Application Configuration Provider Interface.
 */
@RemoteManager(contextName = "PlatformConfiguration",
        beanName = "applicationConfigurationManager",
        destinationType = MessageType.PointToPoint,
        nodeType = NodeFilter.Configuration,
        async = false
)
public interface ApplicationConfigurationProvider {

    /**
     * Returns back a list of all Applications Registered.
     *
     * @return Returns back a list of all Applications Registered.
     */
    Set<ApplicationDescriptor> list();


    /**
     * Register application.
     *
     * @param applicationDescriptor the application descriptor
     */
    void register(ApplicationDescriptor applicationDescriptor);


    /**
     * Deregister an application.
     *
     * @param applicationName the application name
     */
    void unregister(String applicationName);

}
