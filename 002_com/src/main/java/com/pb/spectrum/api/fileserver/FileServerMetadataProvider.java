/*
 * Looks up file server metadata for a protocol. The annotation exposes it as a synchronous
 * point-to-point remote manager aimed at runtime nodes, under the given context and bean names.
 */
package com.pb.spectrum.api.fileserver;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

/**
 * Provides meta-information required for file system access
 */
@RemoteManager(contextName = "PlatformRuntime", beanName = "fileServerMetadataProvider", async=false, nodeType =NodeFilter.Runtime, destinationType = MessageType.PointToPoint)
public interface FileServerMetadataProvider {

    String BEAN_NAME = "Platform.FileServerMetadataProvider";

    FileServerMetadata getFileServerMetadata(String protocol);
}
