/*
 * Checks StageInterface copying, XML round trips, equals and checkEquivalent. The stage helper
 * builds the same stage each time: an input schema of Name, a list-typed City and a nested
 * Address, plus a Mode option with two legal values that depends on Enabled. Its two arguments set
 * only Zip's type and Mode's type, so a test can change one type at a time and see whether
 * equivalence still holds.
 */
package com.g1.dcg.stage.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

public class StageInterfaceTest {

    /**
     * lastFieldType becomes the type of Address's Zip field, and optionType becomes Mode's type.
     * Mode depends on Enabled with the value "true".
     */
    private static StageInterface stage(String lastFieldType, String optionType) {
        Schema schema = new Schema();
        schema.addField(new Field("Name"));
        Field city = new Field("City");
        city.setType(new ListFieldType("list", new ConcreteFieldType("string")));
        schema.addField(city);
        Field address = new Field("Address");
        address.setType(new SchemaFieldType("Address", new ArrayList<>(Arrays.asList(new Field("Line"), typed("Zip", lastFieldType)))));
        schema.addField(address);
        StageInterface stage = new StageInterface();
        stage.setName("Validate");
        stage.addInputPort(new Port("input", "Input", schema));
        stage.addOutputPort(new Port("output", "Output", new Schema(schema)));
        Option option = new Option("Mode", optionType, "Mode", "How to validate");
        option.setLegalValues(Arrays.asList(new LegalValue("S", "Strict", null), new LegalValue("L", "Lenient", null)));
        DependentOption dependent = new DependentOption();
        dependent.setName("Enabled");
        dependent.setEnabledValue("true");
        option.setDependentOption(dependent);
        stage.addOption(option);
        stage.addOption(new Option("Enabled", "boolean", "Enabled", null));
        return stage;
    }

    private static Field typed(String name, String type) {
        Field field = new Field(name);
        field.setType(new ConcreteFieldType(type));
        return field;
    }

    @Test
    public void copyIsDeepAndEquivalent() {
        StageInterface original = stage("integer", "string");
        StageInterface copy = new StageInterface(original);

        assertEquals(original, copy);
        assertTrue(copy.checkEquivalent(original));
        // Index 2 is the Address field, whose type holds nested fields.
        Field copiedAddress = copy.getInputPort("input").getSchema().getFields().get(2);
        // The copy has its own type object for Address, so the copy reaches at least down to
        // nested field types.
        assertNotSame(original.getInputPort("input").getSchema().getFields().get(2).getType(), copiedAddress.getType());
        ((SchemaFieldType) copiedAddress.getType()).addField(new Field("Country"));
        assertFalse(copy.checkEquivalent(original));
    }

    @Test
    public void legalValuesSurviveAnXmlRoundTrip() throws JAXBException {
        StageInterface stage = stage("integer", "string");
        JAXBContext context = JAXBContext.newInstance(StageInterface.class);
        StringWriter xml = new StringWriter();
        // The stage is wrapped in a JAXBElement named "stageInterface". Unmarshalling with the
        // declared type gives an element whose getValue is the stage.
        context.createMarshaller().marshal(new JAXBElement<>(new QName("stageInterface"), StageInterface.class, stage), xml);
        StageInterface read = context.createUnmarshaller().unmarshal(new StreamSource(new StringReader(xml.toString())), StageInterface.class).getValue();
        // Legal values come back equal and in their original order.
        assertEquals(Arrays.asList(new LegalValue("S", "Strict", null), new LegalValue("L", "Lenient", null)), read.getOptions().get(0).getLegalValues());
        assertEquals(stage, read);
    }

    @Test
    public void equivalenceIgnoresOrderAndLabelsButNotTypes() {
        StageInterface stage = stage("integer", "string");
        StageInterface reordered = stage("integer", "string");
        java.util.Collections.reverse(reordered.getOptions());
        java.util.Collections.reverse(reordered.getInputPort("input").getSchema().getFields());
        reordered.getOptions().get(0).setLabel("Other label");
        // Options and input fields in reverse order and a changed label still count as equivalent.
        assertTrue(stage.checkEquivalent(reordered));

        // Changing only Zip's type, or only Mode's type, breaks equivalence.
        assertFalse(stage.checkEquivalent(stage("string", "string")));
        assertFalse(stage.checkEquivalent(stage("integer", "boolean")));
        Field listOfInts = new Field("City");
        listOfInts.setType(new ListFieldType("list", new ConcreteFieldType("integer")));
        // Index 1 is City. A list of integer is not equivalent to a list of string with the same
        // field name.
        assertFalse(stage.getInputPort("input").getSchema().getFields().get(1).checkEquivalent(listOfInts));
    }
}
