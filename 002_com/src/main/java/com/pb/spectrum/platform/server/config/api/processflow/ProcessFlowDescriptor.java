/*
 * Builds a read-only process flow node from a version definition. The constructor takes the flow
 * id separately and copies the version's name and its created and last-modified user and date onto
 * the descriptor, so the version argument must not be null.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.platform.server.config.api.flow.FlowDescriptor;

@NodeEntity(name = "ProcessFlow", readOnly = true)
public class ProcessFlowDescriptor extends FlowDescriptor
{
    public ProcessFlowDescriptor()
    {
    }

    public ProcessFlowDescriptor(String processFlowId, ProcessFlowVersionDefinition processFlowDefinition)
    {
        setId(processFlowId);
        setName(processFlowDefinition.getName());
        setCreatedBy(processFlowDefinition.getCreatedBy());
        setCreatedDate(processFlowDefinition.getCreatedDate());
        setLastModifiedBy(processFlowDefinition.getLastModifiedBy());
        setLastModifiedDate(processFlowDefinition.getLastModifiedDate());
    }
}
