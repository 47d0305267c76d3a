/*
 * Declares one call returning the system ReportConfiguration. Its RemoteManager attributes set a
 * point-to-point, non-async destination on configuration nodes, under bean name
 * reportConfigurationManager.
 */
package com.pb.spectrum.platform.server.config.api.report;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

@RemoteManager(
	contextName = "PlatformConfiguration",
	beanName = "reportConfigurationManager",
	nodeType = NodeFilter.Configuration,
	destinationType = MessageType.PointToPoint,
	async = false
)
public interface ReportConfigurationProvider {
	ReportConfiguration getSystemReportConfiguration();
}
