package com.pb.spectrum.platform.server.config.api.fileserver;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

/**
 * Provider interface to return a FileServerConnection by the name of a file server connection.
 *
 */
@RemoteManager(contextName = "PlatformConfiguration",
		beanName = "fileServerConfigurationManager",
		nodeType = NodeFilter.Configuration,
		destinationType = MessageType.PointToPoint,
		async = false)
public interface FileServerConfigurationProvider {
	/**
	 * The name is the field FileServerConnection indexes, so it is the lookup key here.
	 */
	FileServerConnection getFileServerConnection(String name)
			throws FileServerConnectionNotFoundException;
}
