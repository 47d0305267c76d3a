/*
 * Declares the remote call that returns the socket gateway configuration, bound by @RemoteManager
 * to the socketGatewayConfigurationManager bean on configuration nodes, point to point, with async
 * set to false.
 */
package com.pb.spectrum.platform.server.config.api.gateway.socket;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

@RemoteManager(contextName = "PlatformConfiguration",
        beanName = "socketGatewayConfigurationManager",
        nodeType = NodeFilter.Configuration,
        destinationType = MessageType.PointToPoint,
        async = false)
public interface SocketGatewayConfigurationProvider
{
    public SocketGatewayConfiguration getSocketGatewayConfiguration();
}
