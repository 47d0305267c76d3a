package com.pb.spectrum.platform.server.config.api.system;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

import java.util.List;

/**
 * Retrieves configuration from the local system.
 */

@RemoteManager(
        contextName = "PlatformConfiguration",
        beanName = "localSystemConfigurationManager",
        nodeType = NodeFilter.Configuration,
        destinationType = MessageType.PointToPoint,
        async = false)
public interface LocalSystemConfigurationProvider {
    /**
     * Interface fields are implicitly public, static and final, so this ACL type name is a
     * constant shared by every implementer and caller of this interface, not a per-instance
     * setting.
     */
    static final String SERVER_DIRECTORY_ACL_TYPE = "Platform.Server Directory";

    /**
     * Returns the mounted root directories of the current system.
     *
     * @throws LocalSystemConfigurationException
     */
    List<RootDirectory> getMountedRootDirectories() throws LocalSystemConfigurationException;

    /**
     * Returns the root directories of the current local system.
     *
     * @throws LocalSystemConfigurationException
     */
    List<RootDirectory> getLocalSystemRootDirectories() throws LocalSystemConfigurationException;

    /**
     * Indicates whether mounts are enabled.
     */
    boolean isMountsEnabled();
}
