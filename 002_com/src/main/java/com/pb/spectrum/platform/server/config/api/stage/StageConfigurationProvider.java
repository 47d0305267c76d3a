/*
 * Declares the synchronous remote manager, the stageConfigurationManager bean, that registers
 * stage metadata and unregisters resource stages on a configuration node. Each call carries an
 * overwrite flag, and the implementing bean decides how to honour it.
 */
package com.pb.spectrum.platform.server.config.api.stage;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.platform.server.common.deploy.car.stage.StageMetadata;

@RemoteManager( contextName = "PlatformConfiguration", beanName = "stageConfigurationManager", nodeType = NodeFilter.Configuration, destinationType = MessageType.PointToPoint, async = false )
public interface StageConfigurationProvider 
{
    public void registerStage( StageMetadata stage, boolean overwrite );

    public void unregisterResourceStage( StageMetadata stage, boolean overwrite );    
    
}
