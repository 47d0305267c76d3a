/*
 * Declares one remote call that reports a completed archive import, by its id, to the
 * historyConfigurationManager bean on configuration nodes, point to point.
 */
package com.pb.spectrum.platform.server.config.api.history;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

@RemoteManager(contextName = "PlatformConfiguration",
        beanName = "historyConfigurationManager",
        nodeType = NodeFilter.Configuration,
        destinationType = MessageType.PointToPoint)
public interface HistoryConfigurationProvider
{
    void archiveImportCompleted(String id);
}
