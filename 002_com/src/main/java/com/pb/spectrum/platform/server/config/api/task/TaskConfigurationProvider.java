/*
 * Declares no methods of its own and exposes TaskProvider's methods as a synchronous,
 * point-to-point remote manager in the PlatformConfiguration context.
 */
package com.pb.spectrum.platform.server.config.api.task;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.platform.server.common.scheduling.TaskProvider;

@RemoteManager(
        contextName = "PlatformConfiguration",
        beanName = "taskConfigurationManager",
        nodeType = NodeFilter.Configuration,
        destinationType = MessageType.PointToPoint,
        async = false)
public interface TaskConfigurationProvider extends TaskProvider {
}
