package com.pb.spectrum.platform.server.config.api.dataflow;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.platform.server.common.validation.ValidationException;
import com.pb.spectrum.platform.server.common.validation.ValidationResults;

/**
 * Remote configuration manager for dataflow definitions, exposed as the
 * dataflowConfigurationManager bean in the PlatformConfiguration context and declared with async =
 * false. DATAFLOW_UNLOCK_ACL_TYPE contains a space, unlike the other two ACL type strings, and any
 * code matching on it needs that exact text. validateDataflow reports problems as
 * ValidationResults, while updateDataflow may throw ValidationException.
 */
@RemoteManager(
        contextName = "PlatformConfiguration",
        beanName = "dataflowConfigurationManager",
        nodeType = NodeFilter.Configuration,
        destinationType = MessageType.PointToPoint,
        async = false)
public interface DataflowConfigurationProvider {

    /**
     * The Dataflow Type.
     */
    String DATAFLOW_ACL_TYPE = "Platform.Dataflow";

    /**
     * The Dataflow Type for setting expose and unexpose permissions.
     */
    String DATAFLOW_EXPOSE_ACL_TYPE = "Platform.DataflowExpose";

    /**
     * The Dataflow Type for setting Force Unlocking permission.
     */
    String DATAFLOW_UNLOCK_ACL_TYPE = "Platform.Dataflow Unlock";

    /**
     * Get the identified dataflow.
     */
	DataflowVersionDefinition getDataflow(String dataflowId) throws DataflowConfigurationException;

	/**
	 * Validates the dataflow definition.
	 * @param definition the dataflow definition to validate
	 */
	ValidationResults validateDataflow(DataflowVersionDefinition definition);

	/**
	 * Exports a dataflow as an XML document.
	 *
	 * @param dataflowDefinition The dataflow definition to export
	 * @return flowXml  The dataflow exported to XML format
	 */
	public String exportDataflow(DataflowVersionDefinition dataflowDefinition) throws DataflowConfigurationException;

	/**
	 * Register a dataflow with this configuration
	 *
	 * @param dataflowTemplateConfiguration a dataflow java extension instance
	 */
	void register(DataflowTemplateConfiguration dataflowTemplateConfiguration) throws DataflowConfigurationException;

	/**
	 * Unregister a dataflow with this configuration
	 *
	 * @param dataflowTemplateConfiguration a dataflow java extension instance
	 */
	void unregister(DataflowTemplateConfiguration dataflowTemplateConfiguration) throws DataflowConfigurationException;

	/**
	 * Determine whether the identified dataflow is exposed.
	 */
	boolean isDataFlowExposed(String flowId) throws DataflowConfigurationException;

	/**
	 * Update or create a dataflow configuration.
	 */
	void updateDataflow(DataflowVersionDefinition dataflow, boolean expose)
	    throws ValidationException, DataflowConfigurationException;

    /**
     * Parses the supplied byte array into an dataflow definition.
     *
     * @param dataflowXml XML representing a dataflow
     * @return imported flow represented as a dataflow definitions instance
     * @throws DataflowConfigurationException if an error occurs parsing the flow
     */
    DataflowVersionDefinition parseDataflowXML(byte[] dataflowXml) throws DataflowConfigurationException;
}
