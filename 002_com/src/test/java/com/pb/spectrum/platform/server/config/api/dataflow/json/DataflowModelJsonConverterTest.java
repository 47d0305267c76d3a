/*
 * Tests a full round trip of a dataflow. The JSON resource is read into a DataflowModel, converted
 * to a DataflowVersionDefinition, and the definition's stages, shared channel, field transformers,
 * option and view data are checked. The definition is then converted back, serialized, and
 * compared field by field with the original JSON tree.
 */
package com.pb.spectrum.platform.server.config.api.dataflow.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.platform.server.common.api.flows.FlowConverterConfiguration;
import com.pb.spectrum.platform.server.common.api.flows.FlowModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.DataflowModel;
import com.pb.spectrum.platform.server.common.api.transformer.FieldTransformerDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowChannelDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowOption;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowStageDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowType;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.StageTarget;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class DataflowModelJsonConverterTest {

    /**
     * The converter configuration is given the mapper and a settings provider that returns null
     * for every stage name. It is started before the mapper is used, because the tests read the
     * abstract FlowModel type through this same mapper.
     */
    static ObjectMapper flowMapper() {
        ObjectMapper mapper = new ObjectMapper();
        FlowConverterConfiguration configuration = new FlowConverterConfiguration();
        configuration.setObjectMapper(mapper);
        configuration.setSettingsProvider(stageName -> null);
        configuration.start();
        return mapper;
    }

    @Test
    public void aDataflowSurvivesModelToDefinitionToModelToJson() throws Exception {
        ObjectMapper mapper = flowMapper();
        // The resource is read twice: once as a plain tree for the final comparison, and once as a
        // typed model for conversion.
        JsonNode original = mapper.readTree(getClass().getResource("/flows/dataflow.json"));
        DataflowModel model = (DataflowModel) mapper.readValue(getClass().getResource("/flows/dataflow.json"), FlowModel.class);

        DataflowVersionDefinition definition = new DataflowModelJsonConverter().convert(model);

        assertEquals(DataflowType.Job, definition.getType());
        // Stages are indexed by stage id so the checks do not depend on the order of getStages().
        Map<String, DataflowStageDefinition> stages = new TreeMap<>();
        definition.getStages().forEach(stage -> stages.put(stage.getStageId(), stage));
        assertEquals("<settings><file>in.csv</file></settings>", stages.get("s1").getSettings());
        assertEquals(",", stages.get("s1").getOptions().get("delimiter"));
        DataflowChannelDefinition channel = stages.get("s1").getOutputPorts().get(0).getChannel();
        // The output port of s1 and the input port of s2 must hold the same channel instance, not
        // two equal copies.
        assertSame("both ports share one channel", channel, stages.get("s2").getInputPorts().get(0).getChannel());
        // Field transformers stay in order: "columnMapping" first, which mentions AddressLine1,
        // then "converter".
        FieldTransformerDefinition renamed = channel.getFieldTransformers().get(0);
        assertEquals("columnMapping", renamed.getName());
        assertTrue(renamed.getSettings(), renamed.getSettings().contains("AddressLine1"));
        assertEquals("converter", channel.getFieldTransformers().get(1).getName());
        DataflowOption option = definition.getOptions().iterator().next();
        assertEquals("US", option.getOption().getDefaultValue());
        assertEquals("s2", ((StageTarget) option.getTargets().get(0)).getStageId());
        // In the definition, the view data is stored as XML under the "ViewData" property.
        assertTrue(definition.getProperties().get("ViewData").contains("<location x=\"10\" y=\"20\"/>"));

        DataflowModel back = new DataflowVersionDefinitionJsonConverter().convert(definition);
        JsonNode json = mapper.readTree(mapper.writeValueAsString(back));

        assertFalse("the view data leaves the properties", json.get("properties").has("ViewData"));
        for (String field : new String[] {"id", "flowType", "name", "type", "versionName", "properties", "viewData", "options"}) {
            assertEquals(field, original.get(field), json.get(field));
        }
        assertEquals(original.get("channels"), json.get("channels"));
        for (JsonNode stage : json.get("stages")) {
            // Each stage is matched to the original by stage id: "s1" to index 0, any other id to
            // index 1. This assumes the resource has exactly two stages.
            JsonNode before = original.get("stages").get(stage.get("stageId").asText().equals("s1") ? 0 : 1);
            for (String field : new String[] {"id", "stageName", "label", "settings", "options"}) {
                assertEquals(field, before.get(field), stage.get(field));
            }
            // The first input port is used if the stage has one, otherwise the first output port;
            // either way the channel is written back as the id "c1".
            JsonNode port = stage.has("inputPorts") && stage.get("inputPorts").size() > 0 ? stage.get("inputPorts").get(0) : stage.get("outputPorts").get(0);
            assertEquals("c1", port.get("channel").asText());
        }
    }
}
