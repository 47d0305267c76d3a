package com.pb.spectrum.platform.server.config.api.archive;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

/**
 * The Archive Configuration Provider Interface.
 */
@RemoteManager(contextName = "PlatformConfiguration",
        beanName = "archiveConfigurationManager",
        destinationType = MessageType.PointToPoint,
        nodeType = NodeFilter.Configuration,
        async = false
)
public interface ArchiveConfigurationProvider {

    /**
     * Returns back the system archive configuration.
     *
     * @return the system archive configuration
     */
    ArchiveConfiguration getArchiveConfiguration();

}
