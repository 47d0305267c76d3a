/*
 * Synchronous, point-to-point remote contract on Configuration nodes, bean
 * platformConfigurationManager, that reports the runtime hostname and runtime port.
 */
package com.pb.spectrum.platform.server.config.api.platform;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

@RemoteManager(contextName="PlatformConfiguration",
        beanName="platformConfigurationManager",
        nodeType = NodeFilter.Configuration,
        destinationType = MessageType.PointToPoint,
        async = false
)
public interface PlatformConfigurationProvider
{
    String getRuntimeHostname();

    int getRuntimePort();
}
