/*
 * Tests that two converter facades dispatch by the class name of their argument to the converter
 * registered for it. Dataflow and process flow models are registered for model-to-version
 * conversion, while only dataflow definitions are registered for version-to-model conversion, so a
 * process flow definition sent back is expected to be rejected.
 */
package com.pb.spectrum.platform.server.config.api.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pb.spectrum.platform.server.common.api.flows.dataflow.DataflowModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ProcessFlowModel;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.json.DataflowModelJsonConverter;
import com.pb.spectrum.platform.server.config.api.dataflow.json.DataflowVersionDefinitionJsonConverter;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowVersionDefinition;
import com.pb.spectrum.platform.server.config.api.processflow.json.ProcessFlowModelJsonConverter;
import com.pb.spectrum.platform.server.config.api.processflow.json.ProcessFlowVersionDefinitionJsonConverter;
import com.pb.spectrum.platform.server.config.api.versioning.Version;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class FlowConverterDispatchTest {

    @Test
    public void eachFlowGoesToTheConverterRegisteredForItsClass() {
        // Converters are keyed by the fully qualified class name of the model they accept.
        Map<String, FlowModelJsonConverter> toVersion = new HashMap<>();
        toVersion.put(DataflowModel.class.getName(), new DataflowModelJsonConverter());
        toVersion.put(ProcessFlowModel.class.getName(), new ProcessFlowModelJsonConverter());
        FlowModelJsonConverterImpl flowConverter = new FlowModelJsonConverterImpl();
        flowConverter.setConverterMap(toVersion);
        Map<String, VersionJsonConverter> toModel = new HashMap<>();
        toModel.put(DataflowVersionDefinition.class.getName(), new DataflowVersionDefinitionJsonConverter());
        VersionJsonConverterImpl versionConverter = new VersionJsonConverterImpl();
        versionConverter.setConverterMap(toModel);

        DataflowModel dataflow = new DataflowModel();
        dataflow.setId("df-1");
        dataflow.setName("Geocode");
        Version version = flowConverter.convert(dataflow);
        // Converting a dataflow model produces a version whose entity type is Dataflow, and
        // converting it back keeps the name "Geocode".
        assertEquals(EntityType.Dataflow, version.getEntityType());
        assertEquals("Geocode", ((DataflowModel) versionConverter.convert(version)).getName());
        assertTrue(flowConverter.convert(new ProcessFlowModel()) instanceof ProcessFlowVersionDefinition);

        // A definition class with no registered converter raises UnsupportedOperationException
        // with a message starting "Unsupported version type".
        try {
            versionConverter.convert(new ProcessFlowVersionDefinition());
            fail("no converter is registered for process flow versions");
        } catch (UnsupportedOperationException expected) {
            assertTrue(expected.getMessage().startsWith("Unsupported version type"));
        }
    }
}
