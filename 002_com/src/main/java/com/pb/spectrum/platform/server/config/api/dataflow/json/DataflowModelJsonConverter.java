/*
 * Turns a DataflowModel graph into a DataflowVersionDefinition by copying fields and recursively
 * converting inputs, outputs, stages, reports, options, schemas, service exposures and report
 * configuration. One public convert call creates a channel map and a stage map and passes them to
 * the helpers. Channels are keyed by channel id, so every port that names the same channel id gets
 * the same definition object. Stages are registered by stage id so report inputs can point at the
 * converted stage objects, which is why stages must be converted before reports. View data and
 * field transformer settings are marshalled to XML text with JAXB.
 */
package com.pb.spectrum.platform.server.config.api.dataflow.json;

import com.g1.dcg.stage.HTTPMethod;
import com.pb.spectrum.platform.server.common.api.SpectrumRuntimeException;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ChannelModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ColumnMappingFieldTransformerSettings;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ConcreteFieldTypeModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ConverterFieldTransformerSettings;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.DataflowModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.DataflowOptionModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.DataflowReportModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.FieldModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.FieldTransformerModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.FieldTypeModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.GroupTargetModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.InputModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.InputPortModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ListFieldTypeModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.OptionTargetModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.OutputModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.OutputPortModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.RESTResourceModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.RESTServiceExposureModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ReportConfigurationModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ReportInputModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.SOAPServiceExposureModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.SchemaFieldTypeModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.SchemaModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ServiceExposureModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.StageModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.StageTargetModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ViewData;
import com.pb.spectrum.platform.server.common.api.transformer.FieldTransformerDefinition;
import com.pb.spectrum.platform.server.common.deploy.car.stage.exposure.RESTResource;
import com.pb.spectrum.platform.server.common.deploy.car.stage.exposure.RESTServiceExposure;
import com.pb.spectrum.platform.server.common.deploy.car.stage.exposure.SOAPServiceExposure;
import com.pb.spectrum.platform.server.common.deploy.car.stage.exposure.ServiceExposure;
import com.pb.spectrum.platform.server.config.api.dataflow.ConcreteFieldTypeDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowChannelDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowInputDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowInputPortDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowOption;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowOutputDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowOutputPortDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowReportDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowReportInputDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowStageDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowType;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.FieldDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.FieldTypeDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.GroupTarget;
import com.pb.spectrum.platform.server.config.api.dataflow.ListFieldTypeDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.OptionTarget;
import com.pb.spectrum.platform.server.config.api.dataflow.SchemaDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.SchemaFieldTypeDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.StageTarget;
import com.pb.spectrum.platform.server.config.api.flow.AbstractFlowModelJsonConverter;
import com.pb.spectrum.platform.server.config.api.flow.FlowModelJsonConverter;
import com.pb.spectrum.platform.server.config.api.report.ReportConfiguration;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.bind.JAXB;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

/**
 * Stateless apart from the constant below; the maps that link ports, channels and stages are
 * created inside each public convert call, so separate calls do not share them.
 */
public class DataflowModelJsonConverter extends AbstractFlowModelJsonConverter implements FlowModelJsonConverter<DataflowModel, DataflowVersionDefinition> {

    /**
     * Property key under which the XML form of the model's ViewData is stored, since the
     * definition has no field of its own for it.
     */
    private static final String VIEW_DATA = "ViewData";

    /**
     * Entry point and the only public method; the convert overloads below are private and are
     * chosen by the static type of their argument.
     */
    @Override
    public DataflowVersionDefinition convert(DataflowModel dataflowModel) {
        // A null model yields null rather than an empty definition, and child dataflows converted
        // by recursion follow the same rule.
        if (dataflowModel == null) {
            return null;
        }
        // Keyed by channel id; filled lazily by the channel converter and shared by the input,
        // output and stage port conversions so one channel id maps to one object.
        Map<String, DataflowChannelDefinition> channels = new LinkedHashMap<>();
        // Keyed by stage id; filled by convertStages and read only by convertReportInputs.
        Map<String, DataflowStageDefinition> stages = new LinkedHashMap<>();
        DataflowVersionDefinition dataflowVersionDefinition = new DataflowVersionDefinition();
        dataflowVersionDefinition.setId(dataflowModel.getId());
        dataflowVersionDefinition.setVersionName(dataflowModel.getVersionName());
        dataflowVersionDefinition.setVersionComment(dataflowModel.getVersionComment());
        dataflowVersionDefinition.setCreatedBy(dataflowModel.getCreatedBy());
        dataflowVersionDefinition.setCreatedDate(dataflowModel.getCreatedDate());
        dataflowVersionDefinition.setName(dataflowModel.getName());
        // Maps between the two enum types by constant name, so every model type name must exist in
        // DataflowType; an unknown name throws IllegalArgumentException and a null type throws
        // NullPointerException.
        dataflowVersionDefinition.setType(DataflowType.valueOf(dataflowModel.getType().name()));
        dataflowVersionDefinition.setLastModifiedBy(dataflowModel.getLastModifiedBy());
        dataflowVersionDefinition.setLastModifiedDate(dataflowModel.getLastModifiedDate());
        dataflowVersionDefinition.setIcon(dataflowModel.getIcon());
        dataflowVersionDefinition.setVersion(dataflowModel.getVersion());
        dataflowVersionDefinition.setVendor(dataflowModel.getVendor());
        dataflowVersionDefinition.setProductGroup(dataflowModel.getProductGroup());
        dataflowVersionDefinition.setDataflowLabel(dataflowModel.getDataflowLabel());
        dataflowVersionDefinition.setProperties(dataflowModel.getProperties());
        dataflowVersionDefinition.setOptions(convertDataflowOptions(dataflowModel.getOptions()));
        // Inputs and outputs run before stages, so their ports register channels first and stage
        // ports with matching channel ids reuse those objects.
        dataflowVersionDefinition.setInputs(convertDataflowInputs(dataflowModel.getInputs(), channels));
        dataflowVersionDefinition.setOutputs(convertDataflowOutputs(dataflowModel.getOutputs(), channels));
        dataflowVersionDefinition.setStages(convertStages(dataflowModel.getStages(), stages, channels));
        // Must follow convertStages: report inputs look up stages by stage id, and with an empty
        // stage map any report input that names a stage would throw IllegalStateException.
        dataflowVersionDefinition.setReports(convertReports(dataflowModel.getReports(), stages));
        dataflowVersionDefinition.setNotifications(convertNotifications(dataflowModel.getNotifications()));
        dataflowVersionDefinition.setServiceExposures(convertServiceExposures(dataflowModel.getServiceExposures()));
        // Resolves to the ReportConfigurationModel overload, which copies the configuration field
        // by field.
        dataflowVersionDefinition.setReportConfiguration(convert(dataflowModel.getReportConfiguration()));

        // View data only reaches the definition as XML inside the properties map, which must be
        // non-null and writable when view data is present.
        String viewData = convert(dataflowModel.getViewData());
        if (viewData != null) {
            dataflowVersionDefinition.getProperties().put(VIEW_DATA, viewData);
        }

        return dataflowVersionDefinition;
    }

    /**
     * Marshals with the JAXB convenience API into an in-memory writer and returns the XML text;
     * null view data yields null so the caller skips the property.
     */
    private String convert(ViewData viewData) {
        if (viewData == null) {
            return null;
        }
        StringWriter writer = new StringWriter();
        JAXB.marshal(viewData, writer);
        return writer.toString();
    }

    /**
     * Converts each stage and, as a side effect, records it in the shared stage map under its
     * stage id. The result is collected with Collectors.toSet, so model order is not kept and
     * stages that are equal under the definition's equals collapse into one. If two stages share a
     * stage id, the later one processed replaces the earlier in the map.
     */
    private Set<DataflowStageDefinition> convertStages(Set<StageModel> models, Map<String, DataflowStageDefinition> stages, Map<String, DataflowChannelDefinition> channels) {
        if (models == null) {
            return null;
        }
        return models.stream()
            .map(model -> {
                DataflowStageDefinition stage = new DataflowStageDefinition();
                stage.setId(model.getId());
                stage.setStageId(model.getStageId());
                stage.setStageName(model.getStageName());
                stage.setNumInstances(model.getNumInstances());
                stage.setDistributed(model.isDistributed());
                stage.setGroupFieldName(model.getGroupFieldName());
                stage.setBatchSize(model.getBatchSize());
                stage.setStageVersion(model.getStageVersion());
                stage.setDataflow(model.getDataflow());
                stage.setLabel(model.getLabel());
                stage.setDataflowLabel(model.getDataflowLabel());
                // The settings model is a wrapper; only its inner string is kept, and a missing
                // wrapper becomes a null setting.
                String settings = model.getSettings() != null ? model.getSettings().getSettings() : null;
                stage.setSettings(settings);
                stage.setTablespaceId(model.getTablespaceId());
                // The child dataflow goes through the public convert, so it gets its own fresh
                // channel and stage maps and does not share channels or stages with the parent.
                stage.setChildDataflowVersionDefinition(convert(model.getChildDataflow()));
                stage.setOptions(model.getOptions());
                stage.setProperties(model.getProperties());
                // Port conversion goes through the shared channel map, linking this stage's ports
                // to channels already created for dataflow inputs, outputs or earlier stages.
                stage.setInputPorts(convertInputPorts(model.getInputPorts(), channels));
                stage.setOutputPorts(convertOutputPorts(model.getOutputPorts(), channels));
                // Registered after the ports are set, so the map holds the complete stage by the
                // time reports are converted.
                stages.put(stage.getStageId(), stage);
                return stage;
            })
            .collect(Collectors.toSet());
    }

    /**
     * Builds output port definitions in list order; each port's channel comes from or is added to
     * the shared channel map.
     */
    private List<DataflowOutputPortDefinition> convertOutputPorts(List<OutputPortModel> models, Map<String, DataflowChannelDefinition> channels) {
        if (models == null) {
            return null;
        }
        return models.stream()
            .map(model -> new DataflowOutputPortDefinition(model.getPortId(), model.getPortName(), model.getLabel(), convert(model.getChannel(), channels)))
            .collect(Collectors.toList());
    }

    /**
     * Same as the output port conversion but for input ports; for example, an output port and an
     * input port that both name channel id c1 end up holding one channel object.
     */
    private List<DataflowInputPortDefinition> convertInputPorts(List<InputPortModel> models, Map<String, DataflowChannelDefinition> channels) {
        if (models == null) {
            return null;
        }
        return models.stream()
            .map(model -> new DataflowInputPortDefinition(model.getPortId(), model.getPortName(), model.getLabel(), convert(model.getChannel(), channels)))
            .collect(Collectors.toList());
    }

    /**
     * Converts report definitions field by field; their inputs are resolved against the already
     * populated stage map, and the result is an unordered set.
     */
    private Set<DataflowReportDefinition> convertReports(Set<DataflowReportModel> models, Map<String, DataflowStageDefinition> stages) {
        if (models == null) {
            return null;
        }
        return models.stream()
            .map(model -> {
                DataflowReportDefinition reportDefinition = new DataflowReportDefinition();
                reportDefinition.setId(model.getId());
                reportDefinition.setReportId(model.getReportId());
                reportDefinition.setLabel(model.getLabel());
                reportDefinition.setReportTemplateName(model.getReportTemplateName());
                reportDefinition.setTablespaceId(model.getTablespaceId());
                reportDefinition.setParameters(model.getParameters());
                reportDefinition.setOutputFormat(model.getOutputFormat());
                reportDefinition.setDataSourceConnectionName(model.getDataSourceConnectionName());
                reportDefinition.setUseEmbeddedQuery(model.isUseEmbeddedQuery());
                reportDefinition.setReportInputs(convertReportInputs(model.getReportInputs(), stages));
                return reportDefinition;
            })
            .collect(Collectors.toSet());
    }

    /**
     * A report input either has no stage, giving a null stage in its definition, or names a stage
     * that must already be in the stage map by stage id.
     */
    private Set<DataflowReportInputDefinition> convertReportInputs(Set<ReportInputModel> models, Map<String, DataflowStageDefinition> stages) {
        if (models == null) {
            return null;
        }
        return models.stream()
            .map(model -> {
                DataflowStageDefinition stage = null;
                if (model.getDataflowStage() != null) {
                    StageModel stageModel = model.getDataflowStage();
                    stage = stages.get(stageModel.getStageId());
                    if (stage == null) {
                        // The message carries the stage model's id, not the stage id used for the
                        // lookup.
                        throw new IllegalStateException("Unable to find stage for report: " + stageModel.getId());
                    }
                }
                // Field transformers go through the same JAXB-based conversion used for channels.
                return new DataflowReportInputDefinition(model.getId(), model.getName(), convertFieldTransformers(model.getFieldTransformers()), stage);
            })
            .collect(Collectors.toSet());
    }

    /**
     * Produces REST or SOAP exposures in list order; every model that is not a
     * RESTServiceExposureModel is cast to SOAPServiceExposureModel, so any other subtype throws
     * ClassCastException.
     */
    private List<ServiceExposure> convertServiceExposures(List<ServiceExposureModel> models) {
        if (models == null) {
            return null;
        }
        return models.stream()
            .map(model -> {
                if (model instanceof RESTServiceExposureModel) {
                    RESTServiceExposureModel restExposure = (RESTServiceExposureModel) model;
                    // A REST exposure keeps its base path plus its converted resources; a null
                    // resource collection stays null.
                    return new RESTServiceExposure(restExposure.getBasePath(), convertRESTResources(restExposure.getResources()));
                }
                SOAPServiceExposureModel soapExposure = (SOAPServiceExposureModel) model;
                return new SOAPServiceExposure(soapExposure.getOperationName());
            })
            .collect(Collectors.toList());
    }

    private Collection<RESTResource> convertRESTResources(Collection<RESTResourceModel> models) {
        if (models == null) {
            return null;
        }
        return models.stream()
            .map(model -> {
                // Maps the HTTP method by its string name into the stage-level enum; null stays
                // null and a name with no matching constant throws IllegalArgumentException.
                HTTPMethod method = model.getHttpMethod() != null ? HTTPMethod.valueOf(model.getHttpMethod().toString()) : null;
                return new RESTResource(method, model.getInputAdapter(), model.getOutputAdapter(), model.getQualifierPath());
            })
            .collect(Collectors.toList());
    }

    /**
     * Copies the report configuration fields one to one; no derived values are computed.
     */
    private ReportConfiguration convert(ReportConfigurationModel model) {
        if (model == null) {
            return null;
        }
        ReportConfiguration reportConfiguration = new ReportConfiguration();
        reportConfiguration.setDataflowDefinitionId(model.getDataflowDefinitionId());
        reportConfiguration.setStoreSnapshot(model.isStoreSnapshot());
        reportConfiguration.setArchiveReport(model.isArchiveReport());
        reportConfiguration.setArchiveOverwriteExisting(model.isArchiveOverwriteExisting());
        reportConfiguration.setDefaultOutputFormat(model.getDefaultOutputFormat());
        reportConfiguration.setArchiveOutputFilenameTemplateBitmask(model.getArchiveOutputFilenameTemplateBitmask());
        reportConfiguration.setArchivePath(model.getArchivePath());
        return reportConfiguration;
    }

    /**
     * Each dataflow output carries a schema and a single input port, whose channel is resolved
     * through the shared channel map.
     */
    private List<DataflowOutputDefinition> convertDataflowOutputs(List<OutputModel> outputs, Map<String, DataflowChannelDefinition> channels) {
        if (outputs == null) {
            return null;
        }
        return outputs.stream()
            .map(model -> {
                DataflowOutputDefinition dataflowOutput = new DataflowOutputDefinition();
                dataflowOutput.setId(model.getId());
                dataflowOutput.setDataflowOutputId(model.getDataflowOutputId());
                dataflowOutput.setLabel(model.getLabel());
                dataflowOutput.setSchema(convert(model.getSchema()));
                dataflowOutput.setProperties(model.getProperties());
                dataflowOutput.setInputPort(convert(model.getInputPort(), channels));
                return dataflowOutput;
            })
            .collect(Collectors.toList());
    }

    /**
     * Single-port form of the input port conversion used by dataflow outputs; null gives null.
     */
    private DataflowInputPortDefinition convert(InputPortModel model, Map<String, DataflowChannelDefinition> channels) {
        if (model == null) {
            return null;
        }
        return new DataflowInputPortDefinition(model.getPortId(), model.getPortName(), model.getLabel(), convert(model.getChannel(), channels));
    }

    /**
     * Each dataflow input carries a schema and a single output port, whose channel is resolved
     * through the shared channel map.
     */
    private List<DataflowInputDefinition> convertDataflowInputs(List<InputModel> inputModels, Map<String, DataflowChannelDefinition> channels) {
        if (inputModels == null) {
            return null;
        }
        return inputModels.stream()
            .map(model -> {
                DataflowInputDefinition dataflowInput = new DataflowInputDefinition();
                dataflowInput.setId(model.getId());
                dataflowInput.setDataflowInputId(model.getDataflowInputId());
                dataflowInput.setLabel(model.getLabel());
                dataflowInput.setSchema(convert(model.getSchema()));
                dataflowInput.setProperties(model.getProperties());
                dataflowInput.setDataflowInputId(model.getDataflowInputId());
                dataflowInput.setOutputPort(convert(model.getOutputPort(), channels));
                return dataflowInput;
            })
            .collect(Collectors.toList());
    }

    /**
     * Single-port form of the output port conversion used by dataflow inputs; null gives null.
     */
    private DataflowOutputPortDefinition convert(OutputPortModel model, Map<String, DataflowChannelDefinition> channels) {
        if (model == null) {
            return null;
        }
        DataflowChannelDefinition channel = convert(model.getChannel(), channels);
        return new DataflowOutputPortDefinition(model.getPortId(), model.getPortName(), model.getLabel(), channel);
    }

    /**
     * Deduplicates channels by channel id. For example, if an input's output port and a stage's
     * input port both name channel id c1, the first call builds the definition, converts its field
     * transformers and stores it, and the second call returns that same object unchanged, so the
     * id and transformers of the first model seen are kept.
     */
    private DataflowChannelDefinition convert(ChannelModel model, Map<String, DataflowChannelDefinition> channels) {
        DataflowChannelDefinition channel = null;
        if (model != null) {
            channel = channels.get(model.getChannelId());
            if (channel == null) {
                channel = new DataflowChannelDefinition();
                channel.setId(model.getId());
                channel.setChannelId(model.getChannelId());
                channel.setFieldTransformers(convertFieldTransformers(model.getFieldTransformers()));
                channels.put(channel.getChannelId(), channel);
            }
        }
        return channel;
    }

    /**
     * Keeps null distinct from empty: a null list stays null, while a non-null list always
     * produces a list, which may be empty.
     */
    private List<FieldTransformerDefinition> convertFieldTransformers(List<FieldTransformerModel> fieldTransformers) {
        if (fieldTransformers == null) {
            return null;
        }
        return createTransformerDefinitions(fieldTransformers);
    }

    /**
     * Converts a schema's name and fields; nested schema field types recurse through
     * convertFields.
     */
    private SchemaDefinition convert(SchemaModel model) {
        if (model == null) {
            return null;
        }
        SchemaDefinition schemaDefinition = new SchemaDefinition();
        schemaDefinition.setName(model.getName());
        schemaDefinition.setFields(convertFields(model.getFields()));
        return schemaDefinition;
    }

    /**
     * Keeps field order; each field's type goes through the type dispatcher below.
     */
    private List<FieldDefinition> convertFields(List<FieldModel> models) {
        if (models == null) {
            return null;
        }
        return models.stream()
            .map(model -> {
                FieldDefinition definition = new FieldDefinition();
                definition.setId(model.getId());
                definition.setName(model.getName());
                definition.setType(convert(model.getType()));
                definition.setRequired(model.isRequired());
                return definition;
            })
            .collect(Collectors.toList());
    }

    /**
     * Dispatches on the concrete model subclass. List types recurse on their element type, and
     * schema types recurse on their fields, so nested structures such as a list of schemas are
     * rebuilt at any depth. Any other subclass throws UnsupportedOperationException.
     */
    private FieldTypeDefinition convert(FieldTypeModel type) {
        if (type == null) {
            return null;
        }
        if (type instanceof ConcreteFieldTypeModel) {
            ConcreteFieldTypeModel typeModel = (ConcreteFieldTypeModel) type;
            return new ConcreteFieldTypeDefinition(typeModel.getId(), typeModel.getName());
        }
        else if (type instanceof ListFieldTypeModel) {
            ListFieldTypeModel typeModel = (ListFieldTypeModel) type;
            return new ListFieldTypeDefinition(typeModel.getId(), convert(typeModel.getType()));
        }
        else if (type instanceof SchemaFieldTypeModel) {
            SchemaFieldTypeModel typeModel = (SchemaFieldTypeModel) type;
            return new SchemaFieldTypeDefinition(typeModel.getId(), typeModel.getName(), convertFields(typeModel.getFields()));
        }
        else {
            throw new UnsupportedOperationException("Unsupported field type: " + type);
        }
    }

    /**
     * Converts each option and its targets into an unordered set; options that are equal under
     * DataflowOption's equals collapse into one.
     */
    private Set<DataflowOption> convertDataflowOptions(Set<DataflowOptionModel> options) {
        if (options == null) {
            return null;
        }
        return options.stream()
            .map(model -> {
                DataflowOption dataflowOption = new DataflowOption();
                dataflowOption.setOption(convert(model.getOption()));
                dataflowOption.setTargets(convertOptionTargets(model.getOptionTargets()));
                return dataflowOption;
            })
            .collect(Collectors.toSet());
    }
    
    /**
     * Serializes each transformer model to XML with a JAXB context built per model for the
     * matching settings class. A null list, an empty list or a null first element gives an empty
     * list. Models with a null transform type are skipped. The type match ignores case, but the
     * stored name is always the canonical columnMapping or converter spelling.
     */
    private List<FieldTransformerDefinition> createTransformerDefinitions(List<FieldTransformerModel> fieldTransformerModels) {
        List<FieldTransformerDefinition> fieldTransformerDefinitions = new ArrayList<>();
        if(fieldTransformerModels != null && fieldTransformerModels.size() > 0 && fieldTransformerModels.get(0) != null) {
            try{
                for (FieldTransformerModel fieldTransformerModel : fieldTransformerModels) {
                    if (fieldTransformerModel.getTransformType() != null) {
                    	// A fresh writer per model keeps each definition's XML separate.
                    	StringWriter writer = new StringWriter();
                        if (fieldTransformerModel.getTransformType().equalsIgnoreCase("columnMapping")) {
                            Marshaller columnMappingMarshaller = JAXBContext
                                    .newInstance(ColumnMappingFieldTransformerSettings.class).createMarshaller();
                            columnMappingMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
                            // Because output goes to a Writer, this setting only changes the
                            // encoding named in the XML declaration, not the characters written.
                            columnMappingMarshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-16");
                            columnMappingMarshaller.marshal(fieldTransformerModel, writer);
                            fieldTransformerDefinitions.add(new FieldTransformerDefinition("columnMapping", writer.toString()));
                        } else if(fieldTransformerModel.getTransformType().equalsIgnoreCase("converter")) {
                            Marshaller converterMarshaller = JAXBContext.newInstance(ConverterFieldTransformerSettings.class).createMarshaller();
                            converterMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
                            converterMarshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-16");
                            converterMarshaller.marshal(fieldTransformerModel, writer);
                            fieldTransformerDefinitions.add(new FieldTransformerDefinition("converter", writer.toString()));
                        }
                        else throw new UnsupportedOperationException("Unsupported fieldTransformerModel type: " + fieldTransformerModel.getTransformType());
                    }
                }
            } catch(Exception e) {
                // Every failure inside the loop, including JAXB errors, the unsupported type error
                // and a NullPointerException from a null element after the first, surfaces as
                // SpectrumRuntimeException with the original as its cause.
                throw new SpectrumRuntimeException(e.getMessage(), e);
            }
        }
        return fieldTransformerDefinitions;
    }

    /**
     * Converts option targets in list order; group targets keep only their type, and every other
     * model is cast to StageTargetModel, so any other subtype throws ClassCastException.
     */
    private List<OptionTarget> convertOptionTargets(List<OptionTargetModel> optionTargetModels) {
        if (optionTargetModels == null) {
            return null;
        }
        return optionTargetModels.stream()
            .map(model -> {
                if (model instanceof GroupTargetModel) {
                    GroupTargetModel targetModel = (GroupTargetModel) model;
                    GroupTarget target = new GroupTarget();
                    target.setType(targetModel.getType());
                    return target;
                }
                else {
                    StageTargetModel targetModel = (StageTargetModel) model;
                    StageTarget target = new StageTarget();
                    // A stage target is linked to its stage only by option name and stage id
                    // strings, not to an object in the stage map.
                    target.setOptionName(targetModel.getOptionName());
                    target.setStageId(targetModel.getStageId());
                    return target;
                }
            })
            .collect(Collectors.toList());
    }

}
