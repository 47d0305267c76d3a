/*
 * Declares two remote listings: stored template configurations, and imported template definitions,
 * which may throw ReportConfigurationException. Its RemoteManager annotation names the same
 * reportConfigurationManager bean, context and destination settings as
 * ReportConfigurationProvider.
 */
package com.pb.spectrum.platform.server.config.api.report;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.platform.server.common.reporting.ReportTemplateDefinition;

import java.util.Collection;

@RemoteManager(
	contextName = "PlatformConfiguration",
	beanName = "reportConfigurationManager",
	nodeType = NodeFilter.Configuration,
	destinationType = MessageType.PointToPoint,
	async = false
)
public interface ReportTemplateConfigurationProvider {
	Collection<ReportTemplateConfiguration> listReportTemplates();
	Collection<ReportTemplateDefinition> listImportedReportTemplates() throws ReportConfigurationException;
}
