/*
 * Synchronous, point-to-point remote contract in the PlatformConfiguration context. Bean
 * monitorConfigurationManager on Configuration nodes uses it to supply the MonitorConfiguration.
 */
package com.pb.spectrum.platform.server.config.api.monitors;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

@RemoteManager(
        contextName="PlatformConfiguration",
        beanName="monitorConfigurationManager",
        nodeType = NodeFilter.Configuration,
        destinationType = MessageType.PointToPoint,
        async = false
)
public interface MonitorConfigurationProvider
{

    MonitorConfiguration getMonitorConfiguration();


}
