/*
 * Tests that flow models and version definitions have value equality. The same JSON resource is
 * converted twice into separate definition objects, which must be equal and have equal hash codes.
 * A change to one nested value in a copy must then make it unequal.
 */
package com.pb.spectrum.platform.server.config.api.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.platform.server.common.api.flows.FlowConverterConfiguration;
import com.pb.spectrum.platform.server.common.api.flows.FlowModel;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.json.DataflowModelJsonConverter;
import com.pb.spectrum.platform.server.config.api.processflow.ConcreteActivityLocation;
import com.pb.spectrum.platform.server.config.api.processflow.JdbcDataSourceLocation;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowVersionDefinition;
import com.pb.spectrum.platform.server.config.api.processflow.json.ProcessFlowModelJsonConverter;
import com.pb.spectrum.platform.server.config.api.versioning.Version;

import org.junit.Test;

public class FlowDefinitionEqualityTest {
    /**
     * One mapper is shared by the converter configuration and every read in the test.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    /**
     * Reads the resource as the abstract FlowModel and passes it to the given raw-typed converter,
     * which is why the unchecked warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    private Version convert(String json, FlowModelJsonConverter converter) throws Exception {
        return converter.convert(mapper.readValue(getClass().getResource(json), FlowModel.class));
    }

    @Test
    public void definitionsConvertedTwiceAreEqualUntilAnOptionValueChanges() throws Exception {
        // The configuration is started with the shared mapper before any resource is read as
        // FlowModel.
        FlowConverterConfiguration configuration = new FlowConverterConfiguration();
        configuration.setObjectMapper(mapper);
        configuration.setSettingsProvider(stageName -> null);
        configuration.start();
        DataflowVersionDefinition dataflow = (DataflowVersionDefinition) convert("/flows/dataflow.json", new DataflowModelJsonConverter());
        DataflowVersionDefinition dataflowCopy = (DataflowVersionDefinition) convert("/flows/dataflow.json", new DataflowModelJsonConverter());
        ProcessFlowVersionDefinition processFlow = (ProcessFlowVersionDefinition) convert("/flows/processflow.json", new ProcessFlowModelJsonConverter());
        ProcessFlowVersionDefinition processFlowCopy = (ProcessFlowVersionDefinition) convert("/flows/processflow.json", new ProcessFlowModelJsonConverter());

        // Two models read from the same JSON must be equal before their converted definitions are
        // compared.
        for (String json : new String[] {"/flows/dataflow.json", "/flows/processflow.json"}) {
            assertEquals(mapper.readValue(getClass().getResource(json), FlowModel.class), mapper.readValue(getClass().getResource(json), FlowModel.class));
        }
        assertEquals(dataflow, dataflowCopy);
        // Equal definitions must also have equal hash codes, so changing equals without changing
        // hashCode in the same way breaks this line.
        assertEquals(dataflow.hashCode(), dataflowCopy.hashCode());
        assertEquals(processFlow, processFlowCopy);
        assertEquals(processFlow.hashCode(), processFlowCopy.hashCode());

        // Changes the copies only: the option default of the dataflow, and the where clause of the
        // JDBC location on the first input of the first process flow activity. Each change alone
        // must make equals fail.
        dataflowCopy.getOptions().iterator().next().getOption().setDefaultValue("CA");
        ((JdbcDataSourceLocation) ((ConcreteActivityLocation) processFlowCopy.getActivities().get(0).getInputs()[0]).getLocation()).setWhereClause("ACTIVE = 0");
        assertNotEquals(dataflow, dataflowCopy);
        assertNotEquals(processFlow, processFlowCopy);
    }
}
