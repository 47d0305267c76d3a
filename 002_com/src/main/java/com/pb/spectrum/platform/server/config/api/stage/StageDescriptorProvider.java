/*
 * Declares a synchronous read interface for stage metadata on configuration nodes. It uses the
 * same stageConfigurationManager bean name and context as StageConfigurationProvider and returns
 * either every stage or one stage looked up by name.
 */
package com.pb.spectrum.platform.server.config.api.stage;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.platform.server.common.deploy.car.stage.StageMetadata;

import java.util.Collection;

@RemoteManager( contextName = "PlatformConfiguration", beanName = "stageConfigurationManager", nodeType = NodeFilter.Configuration, destinationType = MessageType.PointToPoint, async = false )
public interface StageDescriptorProvider 
{
	/**
	 * 	Get all StageMetadata instances on this node
	 */
    Collection<StageMetadata> getStages();
    
    StageMetadata getStage( String stageName );
}
