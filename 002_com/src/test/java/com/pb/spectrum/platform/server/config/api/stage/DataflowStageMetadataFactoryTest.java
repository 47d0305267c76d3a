/*
 * Checks that DataflowStageMetadataFactory.make turns an exposed dataflow version into stage
 * metadata. The dataflow's inputs and outputs become ports, its field definitions become typed
 * fields (plain, list and nested schema), and its options carry over. geocodeService builds one
 * service dataflow with one input, one output and one option. The second test reuses it as a job
 * to show how the dataflow type and product group change the result.
 */
package com.pb.spectrum.platform.server.config.api.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.g1.dcg.stage.metadata.Field;
import com.g1.dcg.stage.metadata.LegalValue;
import com.g1.dcg.stage.metadata.ListFieldType;
import com.g1.dcg.stage.metadata.Option;
import com.g1.dcg.stage.metadata.Port;
import com.g1.dcg.stage.metadata.SchemaFieldType;
import com.g1.dcg.stage.metadata.StageInterface;
import com.pb.spectrum.platform.server.common.deploy.car.stage.StageMetadata;
import com.pb.spectrum.platform.server.config.api.dataflow.ConcreteFieldTypeDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowInputDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowOption;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowOutputDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowType;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.FieldDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.FieldTypeDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.ListFieldTypeDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.SchemaFieldTypeDefinition;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class DataflowStageMetadataFactoryTest {

    /**
     * Builds a named field definition; the type decides whether it becomes a plain, list or schema
     * field in the stage.
     */
    static FieldDefinition field(String name, FieldTypeDefinition type) {
        FieldDefinition field = new FieldDefinition();
        field.setName(name);
        field.setType(type);
        return field;
    }

    /** A service with input fields Addr (string), Tags (list of string) and Geo (schema of Lat), and output field Zip. */
    static DataflowVersionDefinition geocodeService() {
        // The id "df-1" given here is what the resulting stage reports as its dataflow id.
        DataflowVersionDefinition definition = new DataflowVersionDefinition("df-1");
        definition.setName("Geocode");
        definition.setType(DataflowType.Service);
        definition.setVersion("2.1");
        DataflowInputDefinition input = new DataflowInputDefinition();
        input.setLabel("Input");
        // The input fields are replaced as a whole with three of different kinds, so each
        // conversion path is exercised: concrete string, list whose element is a string, and a
        // schema type holding one nested double field.
        input.getSchema().setFields(Arrays.asList(
                field("Addr", new ConcreteFieldTypeDefinition(null, "string")),
                field("Tags", new ListFieldTypeDefinition(null, new ConcreteFieldTypeDefinition(null, "string"))),
                field("Geo", new SchemaFieldTypeDefinition(null, "geo", Collections.singletonList(field("Lat", new ConcreteFieldTypeDefinition(null, "double")))))));
        definition.getInputs().add(input);
        DataflowOutputDefinition output = new DataflowOutputDefinition();
        output.setLabel("Output");
        // The output schema's field list is added to in place, while the input's was replaced.
        output.getSchema().getFields().add(field("Zip", new ConcreteFieldTypeDefinition(null, "string")));
        definition.getOutputs().add(output);
        Option option = new Option("Country", "string", "Country", "the country");
        option.setDefaultValue("US");
        option.setLegalValues(Collections.singletonList(new LegalValue("US", "USA", "us")));
        // The metadata option is wrapped in a DataflowOption before it is added to the
        // definition's options.
        DataflowOption dataflowOption = new DataflowOption();
        dataflowOption.setOption(option);
        definition.getOptions().add(dataflowOption);
        return definition;
    }

    @Test
    public void anExposedDataflowBecomesAStageWithItsPortsFieldsAndOptions() {
        StageMetadata metadata = DataflowStageMetadataFactory.make(geocodeService());

        assertEquals("Geocode", metadata.getName());
        // No product group was set on the definition, so the stage falls back to "Other Services".
        assertEquals("Other Services", metadata.getProductGroup());
        assertTrue(metadata.isService());
        assertTrue(metadata.isPaletteItem());
        // A stage made from a dataflow does not allow dynamic input ports.
        assertFalse(metadata.isAllowDynamicInputPorts());
        assertEquals("df-1", metadata.getDataflowId());
        StageInterface stageInterface = metadata.getStageInterface();
        Port input = stageInterface.getInputPorts().get(0);
        assertEquals("Input", input.getName());
        // Fields keep their definition order, so index 1 is Tags and index 2 is Geo.
        Field tags = input.getSchema().getFields().get(1);
        assertEquals("Tags", tags.getName());
        // A list field's type is a ListFieldType whose element type keeps the name "string".
        assertEquals("string", ((ListFieldType) tags.getType()).getFieldType().getName());
        SchemaFieldType geo = (SchemaFieldType) input.getSchema().getFields().get(2).getType();
        assertEquals("Lat", geo.getFields().get(0).getName());
        assertEquals("Zip", stageInterface.getOutputPorts().get(0).getSchema().getFields().get(0).getName());
        Option option = stageInterface.getOptions().get(0);
        assertEquals("US", option.getDefaultValue());
        // Legal values keep their label, here "USA" for the value "US".
        assertEquals("USA", option.getLegalValues().get(0).getLabel());
    }

    @Test
    public void onlyServicesAreServicesAndJobsStayOffThePalette() {
        DataflowVersionDefinition job = geocodeService();
        job.setType(DataflowType.Job);
        // An explicit product group replaces the "Other Services" default.
        job.setProductGroup("Geo");
        StageMetadata metadata = DataflowStageMetadataFactory.make(job);
        assertEquals("Geo", metadata.getProductGroup());
        // Only the Service type marks the stage as a service; a Job is neither a service nor a
        // palette item.
        assertFalse(metadata.isService());
        assertFalse(metadata.isPaletteItem());
    }
}
