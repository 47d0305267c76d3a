/*
 * Checks that ServiceConfigurationConverter.createService turns a stage interface into a named
 * service configuration. Option defaults become the service's attributes. Malformed interfaces are
 * refused with a ServiceConfigurationException carrying an exact message. The port and stage
 * helpers build the interfaces, and assertRefused runs the conversion and compares the exception
 * text.
 */
package com.pb.spectrum.platform.server.config.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.g1.dcg.stage.metadata.Field;
import com.g1.dcg.stage.metadata.Option;
import com.g1.dcg.stage.metadata.Port;
import com.g1.dcg.stage.metadata.Schema;
import com.g1.dcg.stage.metadata.StageInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ServiceConfigurationConverterTest {

    /**
     * Builds a port whose name and label are both the given label, with one schema field per name,
     * in order.
     */
    static Port port(String label, String... fields) {
        Schema schema = new Schema();
        for (String name : fields) {
            schema.addField(new Field(name));
        }
        return new Port(label, label, schema);
    }

    /**
     * Every stage built here has exactly one output port "out" with field Zip and one string
     * option Country defaulting to "US". The lists are wrapped in ArrayList so a test can replace
     * them afterwards, as noOutput does.
     */
    static StageInterface stage(Port... inputs) {
        StageInterface stageInterface = new StageInterface();
        stageInterface.setInputPorts(new ArrayList<>(Arrays.asList(inputs)));
        stageInterface.setOutputPorts(new ArrayList<>(Collections.singletonList(port("out", "Zip"))));
        Option option = new Option("Country", "string", "Country", null);
        option.setDefaultValue("US");
        stageInterface.setOptions(new ArrayList<>(Collections.singletonList(option)));
        return stageInterface;
    }

    @Test
    public void aStageWithOneInputAndOneOutputBecomesAServiceWithItsOptionDefaults() throws Exception {
        ServiceConfiguration service = ServiceConfigurationConverter.createService("Geocode", stage(port("in", "Addr")));
        assertEquals("Geocode", service.getName());
        // The option's default value lands in the attributes map under the option's name.
        assertEquals(Collections.singletonMap("Country", "US"), service.getAttributes());
    }

    @Test
    public void theReservedFieldMoreOrFewerPortsAndNoInterfaceAreRefused() {
        // "user_fields" is reserved in input schemas; the message names the port label and the
        // offending field.
        assertRefused(stage(port("in", "Addr", "user_fields")), "Invalid use of reserved field name in input port in: user_fields");
        assertRefused(stage(port("a", "Addr"), port("b", "Addr")), "Invalid service specification for stage Geocode.  Expects 1 input port but has 2");
        StageInterface noOutput = stage(port("in", "Addr"));
        // An empty output list is reported with the count 0.
        noOutput.setOutputPorts(new ArrayList<>());
        assertRefused(noOutput, "Invalid service specification for stage Geocode.  Expects 1 output port but has 0");
        assertRefused(null, "ServiceSpecification must have a component interface specification");
    }

    private static void assertRefused(StageInterface stageInterface, String message) {
        try {
            ServiceConfigurationConverter.createService("Geocode", stageInterface);
            // fail throws an AssertionError, which the catch below does not take, so a conversion
            // that succeeds makes the test fail with the expected message.
            fail(message);
        } catch (ServiceConfigurationException expected) {
            assertEquals(message, expected.getMessage());
        }
    }
}
