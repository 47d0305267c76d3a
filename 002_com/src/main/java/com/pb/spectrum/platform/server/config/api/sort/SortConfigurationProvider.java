/*
 * Declares a synchronous remote manager, the sortConfigurationManager bean in the
 * PlatformConfiguration context, that returns the system-wide sort configuration from a
 * configuration node by point-to-point messaging.
 */
package com.pb.spectrum.platform.server.config.api.sort;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

@RemoteManager( contextName = "PlatformConfiguration", beanName = "sortConfigurationManager", nodeType = NodeFilter.Configuration, destinationType = MessageType.PointToPoint, async = false )
public interface SortConfigurationProvider 
{
    /**
     * Get the system-wide sort configuration.
     */
	SortConfiguration getSystemSortConfiguration();
}
