package com.pb.spectrum.platform.server.config.api.service;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

/**
 * Synchronous point-to-point calls, routed to configuration nodes in the PlatformConfiguration
 * context.
 */
@RemoteManager( contextName = "PlatformConfiguration", beanName = "serviceConfigurationManager", nodeType = NodeFilter.Configuration, destinationType = MessageType.PointToPoint, async = false )
public interface ServiceConfigurationProvider 
{
    /**
     * ACL type name under which service entries are grouped.
     */
    public final static String SERVICE_ACL_TYPE = "Platform.Service";
    
    /**
     * returns the configuration for a service (ie service alias) 
     * @param serviceName name of the service
     * @return the configuration
     */
    ServiceConfiguration getService(String serviceName);
}
