/*
 * Synchronous, point-to-point remote contract in the PlatformConfiguration context, bound to bean
 * microFlowConfigurationManager and routed to Configuration nodes. It hands callers a multiplier
 * and the current MicroFlowConfiguration.
 */
package com.pb.spectrum.platform.server.config.api.microflow;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

@RemoteManager(contextName = "PlatformConfiguration",
        beanName = "microFlowConfigurationManager",
        nodeType = NodeFilter.Configuration,
        destinationType = MessageType.PointToPoint,
        async = false)
public interface MicroFlowConfigurationProvider
{
    /**
     * Retrieves the multiplier
     *
     * @return defined multiplier
     */
    double getMultiplier ();

    /**
     * Retrieves the micro flow configuration
     *
     * @return MicroFlowConfiguration instance
     */
    MicroFlowConfiguration getMicroFlowConfiguration();
}
