package com.pb.spectrum.platform.server.config.api.logging;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

import java.util.Collection;

/**
 * Served through the remoting annotation as bean loggingConfigurationManager in the
 * PlatformConfiguration context. Calls go to Configuration nodes, point to point, with async set
 * to false.
 */
@RemoteManager(contextName = "PlatformConfiguration",
        beanName = "loggingConfigurationManager",
        nodeType = NodeFilter.Configuration,
        destinationType = MessageType.PointToPoint,
        async = false)
public interface LoggingConfigurationProvider {

	// Add a type name for the ACL manager
	public static final String LOGGING_ACL_TYPE = "Platform.Logging";

	/**
	 * Lists all the registered logging configurations.
	 * 
	 * @return The collection of logging configurations.
	 */
	Collection<LoggingConfiguration> listLoggingConfigurations();

	/**
	 * Gets whether to log the full record when there is an error deserializing the message received from a datastream.
	 * 
	 * @return true to log the full record; otherwise, log just the error
	 */
	boolean getLogLastRecordReadOnError();

}
