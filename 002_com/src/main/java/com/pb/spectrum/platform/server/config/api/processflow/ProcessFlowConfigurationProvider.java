package com.pb.spectrum.platform.server.config.api.processflow;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

/**
 * Definition of the public RPC API exposed by the Process Flow configuration manager
 */
@RemoteManager(contextName = "PlatformConfiguration", beanName = "processFlowConfigurationManager", nodeType = NodeFilter.Configuration, destinationType = MessageType.PointToPoint, async = false)
public interface ProcessFlowConfigurationProvider
{
    /**
     * ACL type names for process flows. Calls on this interface go point-to-point to configuration
     * nodes and are synchronous.
     */
    String PROCESSFLOW_ACL_TYPE = "Platform.ProcessFlow";
    /**
     * Exposing a flow to the catalog has its own ACL type, separate from the general process flow
     * type.
     */
    String PROCESSFLOW_EXPOSE_ACL_TYPE = "Platform.ProcessFlowExpose";

    /**
     * Exports a process flow version.
     *
     * @param version A process flow version to export
     * @param exposed Whether the entity is exposed to the catalog
     * @throws ProcessFlowConfigurationException if something goes wrong.
     */
    String exportProcessFlow(ProcessFlowVersionDefinition version, Boolean exposed) throws ProcessFlowConfigurationException;

    /**
     * Parses the given xml and creates a process flow version definition from it.
     *
     * @throws ProcessFlowConfigurationException if something goes wrong.
     */
    ProcessFlowVersionDefinition parseDataflowXML(byte[] xmlBytes) throws ProcessFlowConfigurationException;
}
