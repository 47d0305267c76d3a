package com.pb.spectrum.platform.server.config.api.convert;

import com.g1.dcg.stage.type.ConversionManager;
import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

/**
 * Remote configuration manager for conversion definitions.
 * 
 */
@RemoteManager(
        contextName = "PlatformConfiguration",
        beanName = "conversionConfigurationManager",
        nodeType = NodeFilter.Configuration,
        destinationType = MessageType.PointToPoint,
        async = false)
public interface ConversionConfigurationProvider extends ConversionManager {
}
