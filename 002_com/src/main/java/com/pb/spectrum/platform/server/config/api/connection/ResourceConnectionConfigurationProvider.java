package com.pb.spectrum.platform.server.config.api.connection;

import com.pb.spectrum.api.metadata.connection.ResourceConnectionType;
import com.pb.spectrum.api.metadata.connection.config.ResourceConnectionConfigurator;
import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

import java.util.List;
import java.util.Set;

/**
 * The Resource Connection Configuration Provider interface.
 */
@RemoteManager(contextName = "PlatformConfiguration",
        beanName = "resourceConnectionConfigurationManager",
        destinationType = MessageType.PointToPoint,
        nodeType = NodeFilter.Configuration,
        async = false
)
public interface ResourceConnectionConfigurationProvider extends ResourceConnectionConfigurator {

    /**
     * Every ResourceConnectionSecurableType returns this string as its identifier, so all
     * connection types share one ACL identifier and differ only by type name. Changing the text
     * changes which stored ACL entries match. Interface fields are implicitly public, static and
     * final.
     */
    final static String RESOURCE_CONNECTION_ACL_TYPE = "Resource Connection.Data Source";

    /**
     * Gets resource connection definition by name.
     *
     * @param connectionName the connection name
     * @param format         the format
     * @return the resource connection definition by name
     * @throws ResourceConnectionConfigurationException the resource connection configuration exception
     */
    ResourceConnectionDefinition getResourceConnectionDefinitionByName(String connectionName, String format)
            throws ResourceConnectionConfigurationException;

    /**
     * List resource connection definitions list.
     *
     * @return the list
     */
    List<ResourceConnectionDefinition> listResourceConnectionDefinitions();

    /**
     * Gets resource connection types.
     *
     * @return the resource connection types
     */
    Set<ResourceConnectionType> getResourceConnectionTypes();

}
