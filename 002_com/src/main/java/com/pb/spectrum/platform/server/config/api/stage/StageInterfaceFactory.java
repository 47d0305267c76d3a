/*
 * Builds a StageInterface that describes a dataflow version as a stage, with its name, one port
 * per input and per output, and its options. make is the entry point. It calls the port and option
 * builders, which copy each option and legal value into new objects and turn each schema
 * definition into a Schema. Field types are converted recursively: concrete types map directly,
 * list types convert their element type, and schema types convert their nested fields through
 * createFields, which calls back into createFieldType. Every method is static and no state is kept
 * between calls.
 */
package com.pb.spectrum.platform.server.config.api.stage;

import com.g1.dcg.stage.metadata.ConcreteFieldType;
import com.g1.dcg.stage.metadata.Field;
import com.g1.dcg.stage.metadata.FieldType;
import com.g1.dcg.stage.metadata.LegalValue;
import com.g1.dcg.stage.metadata.ListFieldType;
import com.g1.dcg.stage.metadata.Option;
import com.g1.dcg.stage.metadata.Port;
import com.g1.dcg.stage.metadata.Schema;
import com.g1.dcg.stage.metadata.SchemaFieldType;
import com.g1.dcg.stage.metadata.StageInterface;
import com.pb.spectrum.platform.server.config.api.dataflow.ConcreteFieldTypeDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowOption;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.FieldDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.FieldTypeDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.ListFieldTypeDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.SchemaDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.SchemaFieldTypeDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class StageInterfaceFactory {
    
    /**
     * There are no null checks, so the dataflow's inputs, outputs and options must all be
     * non-null, or the stream or loop over them throws NullPointerException.
     */
    public static StageInterface make(DataflowVersionDefinition dataflow) {
        StageInterface stageInterface = new StageInterface();
        stageInterface.setName(dataflow.getName());
        stageInterface.setInputPorts(getInputPorts(dataflow));
        stageInterface.setOutputPorts(getOutputPorts(dataflow));
        stageInterface.setOptions(getOptions(dataflow));
        return stageInterface;
    }

    /**
     * Each input becomes a Port whose first two constructor arguments are both the input's label.
     * Ports follow the iteration order of the inputs.
     */
    private static List<Port> getInputPorts(DataflowVersionDefinition dataflow) {
        return dataflow.getInputs().stream()
            .map(input -> new Port(input.getLabel(), input.getLabel(), createSchema(input.getSchema())))
            .collect(Collectors.toList());
    }

    /**
     * Mirrors getInputPorts for the outputs, so output ports get the same label-for-both-arguments
     * shape and a freshly built Schema.
     */
    private static List<Port> getOutputPorts(DataflowVersionDefinition dataflow) {
        return dataflow.getOutputs().stream()
            .map(output -> new Port(output.getLabel(), output.getLabel(), createSchema(output.getSchema())))
            .collect(Collectors.toList());
    }

    /**
     * Each option is copied field by field into a new Option, so setters called on the returned
     * options do not touch the dataflow's own Option instances. The result follows the set's
     * iteration order.
     */
    private static ArrayList<Option> getOptions(DataflowVersionDefinition dataflow) {
        ArrayList<Option> options = new ArrayList<Option>();
        Set<DataflowOption> dfOptions = dataflow.getOptions();
        for (DataflowOption dfOption : dfOptions) {
            Option option = dfOption.getOption();
            Option newOption = new Option(option.getName(), option.getType(), option.getLabel(), option.getDescription());
            // Legal values are rebuilt as new objects. A null list becomes an empty list instead
            // of a null.
            newOption.setLegalValues(createLegalValues(option.getLegalValues()));
            newOption.setMinValue(option.getMinValue());
            newOption.setMaxValue(option.getMaxValue());
            newOption.setCategoryId(option.getCategoryId());
            newOption.setGroupId(option.getGroupId());
            newOption.setSectionId(option.getSectionId());
            newOption.setColumn(option.getColumn());
            newOption.setMultiselect(option.isMultiselect());
            newOption.setProduct(option.getProduct());
            newOption.setModule(option.getModule());
            newOption.setDefaultValue(option.getDefaultValue());
            newOption.setDependentOption(option.getDependentOption());
            newOption.setLabelId(option.getLabelId());
            newOption.setDescriptionId(option.getDescriptionId());
            options.add(newOption);
        }
        return options;
    }

    /**
     * A null input yields an empty list, and each entry is copied as value, label and label id
     * into a new LegalValue.
     */
    private static ArrayList<LegalValue> createLegalValues(List<LegalValue> legalValues) {
        if (legalValues == null) {
            return new ArrayList<LegalValue>();
        }
        ArrayList<LegalValue> newLegalValues = new ArrayList<>();
        for (LegalValue legalValue : legalValues) {
            newLegalValues.add(new LegalValue(legalValue.getValue(), legalValue.getLabel(), legalValue.getLabelId()));
        }
        return newLegalValues;
    }

    /**
     * Fields are added to the Schema in definition order, each with its type converted by
     * createFieldType. This is the same per-field copy as createFields but targets a Schema.
     */
    private static Schema createSchema(SchemaDefinition schemaDefinition) {
        Schema schema = new Schema();
        schema.setName(schemaDefinition.getName());
        for (FieldDefinition field : schemaDefinition.getFields()) {
            Field newField = new Field();
            newField.setName(field.getName());
            newField.setType(createFieldType(field.getType()));
            schema.addField(newField);
        }
        return schema;
    }

    /**
     * Used for the nested fields of schema field types, so it recurses through createFieldType for
     * types that contain further schemas.
     */
    private static ArrayList<Field> createFields(List<FieldDefinition> fields) {
        ArrayList<Field> newFields = new ArrayList<>();
        for (FieldDefinition field : fields) {
            Field newField = new Field();
            newField.setName(field.getName());
            newField.setType(createFieldType(field.getType()));
            newFields.add(newField);
        }
        return newFields;
    }

    /**
     * Dispatches on the runtime class of the definition. For example, a list of lists of a
     * concrete type becomes a ListFieldType wrapping a ListFieldType wrapping a ConcreteFieldType,
     * each keeping its definition's name. A null argument matches no instanceof check and reaches
     * the exception.
     */
    private static FieldType createFieldType(FieldTypeDefinition fieldType) {
        if (fieldType instanceof ConcreteFieldTypeDefinition) {
            return new ConcreteFieldType(fieldType.getName());
        } else if (fieldType instanceof ListFieldTypeDefinition) {
            ListFieldTypeDefinition listFieldType = (ListFieldTypeDefinition)fieldType;
            FieldType newFieldType = createFieldType(listFieldType.getType());
            return new ListFieldType(fieldType.getName(), newFieldType);
        } else if (fieldType instanceof SchemaFieldTypeDefinition) {
            SchemaFieldTypeDefinition schemaFieldType = (SchemaFieldTypeDefinition)fieldType;
            return new SchemaFieldType(fieldType.getName(), createFields(schemaFieldType.getFields()));
        } else {
            // Any definition class other than the three handled here stops the whole make call
            // with this exception.
            throw new IllegalArgumentException("Unsupported field type:" + fieldType);
        }

    }

}
