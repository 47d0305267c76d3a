/*
 * Synchronous, point-to-point remote contract on Configuration nodes, bean
 * notificationConfigurationManager, that sends a Notification. It returns a boolean result or
 * throws NotificationConfigurationException.
 */
package com.pb.spectrum.platform.server.config.api.notification;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

@RemoteManager(contextName="PlatformConfiguration",
        beanName="notificationConfigurationManager",
        nodeType = NodeFilter.Configuration,
        destinationType = MessageType.PointToPoint,
        async = false)
public interface NotificationConfigurationProvider
{
    boolean send(Notification notification)
            throws NotificationConfigurationException;
}
