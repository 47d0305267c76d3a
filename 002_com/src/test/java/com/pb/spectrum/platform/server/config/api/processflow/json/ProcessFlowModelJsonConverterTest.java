/*
 * Tests a full round trip of a process flow. The JSON resource is read into a ProcessFlowModel and
 * converted to a definition, where references between activities are resolved to shared objects.
 * The definition is converted back, serialized, and compared with the original JSON at the top
 * level, per activity, and for each activity's locations, split and join.
 */
package com.pb.spectrum.platform.server.config.api.processflow.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.platform.server.common.api.flows.FlowConverterConfiguration;
import com.pb.spectrum.platform.server.common.api.flows.FlowModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ProcessFlowModel;
import com.pb.spectrum.platform.server.config.api.processflow.ConcreteActivityLocation;
import com.pb.spectrum.platform.server.config.api.processflow.JdbcDataSourceLocation;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowActivityDefinition;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowTransitionDefinition;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowVersionDefinition;
import com.pb.spectrum.platform.server.config.api.processflow.RefActivityLocation;
import com.pb.spectrum.platform.server.config.api.processflow.StreamDataSourceLocation;
import com.pb.spectrum.platform.server.config.api.processflow.TempStreamDataSourceLocation;

import org.junit.Test;

public class ProcessFlowModelJsonConverterTest {

    @Test
    public void aProcessFlowSurvivesModelToDefinitionToModelToJson() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        FlowConverterConfiguration configuration = new FlowConverterConfiguration();
        configuration.setObjectMapper(mapper);
        // The converter configuration is started with the mapper before the resource is read as
        // the abstract FlowModel.
        configuration.start();
        JsonNode original = mapper.readTree(getClass().getResource("/flows/processflow.json"));
        ProcessFlowModel model = (ProcessFlowModel) mapper.readValue(getClass().getResource("/flows/processflow.json"), FlowModel.class);

        ProcessFlowVersionDefinition definition = new ProcessFlowModelJsonConverter().convert(model);

        // The tests rely on the resource order: index 0 is the geocode activity and index 1 the
        // load activity.
        ProcessFlowActivityDefinition geocode = definition.getActivities().get(0);
        ProcessFlowActivityDefinition load = definition.getActivities().get(1);
        ConcreteActivityLocation output = (ConcreteActivityLocation) geocode.getOutputs()[0];
        assertEquals("file:/tmp/out.csv", ((StreamDataSourceLocation) output.getLocation()).getUrl());
        // The load activity's input is a reference that resolves to the geocode activity's output
        // object itself, not to an equal copy.
        assertSame("the reference resolves to the activity's output", output, ((RefActivityLocation) load.getInputs()[0]).getRef());
        assertEquals("CUSTOMER", ((JdbcDataSourceLocation) ((ConcreteActivityLocation) geocode.getInputs()[0]).getLocation()).getDatabaseEntity());
        // The load output is checked by exact class, so a subclass of TempStreamDataSourceLocation
        // would fail here.
        assertEquals(TempStreamDataSourceLocation.class, ((ConcreteActivityLocation) load.getOutputs()[0]).getLocation().getClass());
        assertEquals("parallel", geocode.getSplit().getSplitType());
        assertEquals("all", load.getJoin().getJoinType());
        // The transition's endpoints must be the same activity objects held in the activity list.
        ProcessFlowTransitionDefinition transition = definition.getTransitions().get(0);
        assertSame(geocode, transition.getFromActivity());
        assertSame(load, transition.getToActivity());

        ProcessFlowModel back = new ProcessFlowVersionDefinitionJsonConverter().convert(definition);
        JsonNode json = mapper.readTree(mapper.writeValueAsString(back));

        // Top-level fields, including the transitions, must match the original JSON exactly.
        for (String field : new String[] {"id", "flowType", "name", "versionName", "createdBy", "properties", "transitions"}) {
            assertEquals(field, original.get(field), json.get(field));
        }
        // Only the identifying fields of both activities are compared here; locations, split and
        // join are checked separately below.
        for (int i = 0; i < 2; i++) {
            JsonNode activity = json.get("activities").get(i);
            JsonNode before = original.get("activities").get(i);
            for (String field : new String[] {"id", "activityId", "activityName", "type", "label"}) {
                assertEquals(field, before.get(field), activity.get(field));
            }
        }
        // Inputs and outputs must be written back exactly as read, so a resolved reference has to
        // be serialized in its original form again.
        for (String locations : new String[] {"inputs", "outputs"}) {
            assertEquals(locations, original.get("activities").get(0).get(locations), json.get("activities").get(0).get(locations));
            assertEquals(locations, original.get("activities").get(1).get(locations), json.get("activities").get(1).get(locations));
        }
        assertEquals("parallel", json.get("activities").get(0).get("split").get("splitType").asText());
        assertEquals("all", json.get("activities").get(1).get("join").get("joinType").asText());
    }
}
