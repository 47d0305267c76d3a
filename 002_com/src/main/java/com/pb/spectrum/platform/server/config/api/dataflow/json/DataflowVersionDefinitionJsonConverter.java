/*
 * Builds the JSON-facing dataflow model tree from a stored dataflow version definition. It copies
 * the header fields, decodes the XML view-data property, and maps options, inputs, outputs,
 * stages, reports, notifications, service exposures and report configuration. Each call to the
 * top-level convert creates two maps, one holding channels by channel id and one holding stages by
 * stage id. Ports resolve their channel through the first map, so ports that name the same channel
 * id share one ChannelModel, and report inputs look up their stage in the second. For this reason
 * stages must be converted before reports. Child dataflows of stages go back through the same
 * entry point with fresh maps, and every XML payload is unmarshalled with JAXB through a stream
 * reader built by createSafeReader.
 */
package com.pb.spectrum.platform.server.config.api.dataflow.json;

import com.pb.spectrum.platform.server.common.api.SpectrumRuntimeException;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ChannelModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ColumnMappingFieldTransformerSettings;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ConcreteFieldTypeModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ConverterFieldTransformerSettings;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.DataflowModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.DataflowOptionModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.DataflowReportModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.DataflowTypeModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.FieldModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.FieldTransformerModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.FieldTypeModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.GroupTargetModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.HTTPMethodModel;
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
import com.pb.spectrum.platform.server.common.api.flows.dataflow.SettingsModel;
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
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.FieldDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.FieldTypeDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.GroupTarget;
import com.pb.spectrum.platform.server.config.api.dataflow.ListFieldTypeDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.OptionTarget;
import com.pb.spectrum.platform.server.config.api.dataflow.SchemaDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.SchemaFieldTypeDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.StageTarget;
import com.pb.spectrum.platform.server.config.api.flow.AbstractVersionJsonConverter;
import com.pb.spectrum.platform.server.config.api.flow.JsonConverterException;
import com.pb.spectrum.platform.server.config.api.flow.VersionJsonConverter;
import com.pb.spectrum.platform.server.config.api.report.ReportConfiguration;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Converts from {@link DataflowVersionDefinition} to {@link DataflowModel}.
 * @see VersionJsonConverter
 */
public class DataflowVersionDefinitionJsonConverter extends AbstractVersionJsonConverter implements
                            VersionJsonConverter<DataflowVersionDefinition, DataflowModel> {

    /**
     * Flow type stamped on every model that convert returns.
     */
    private static final String DATAFLOW = "dataflow";
    /**
     * Property key whose value holds the view-data XML; convert decodes it into a ViewData object,
     * and the property copy leaves this key out.
     */
    private static final String VIEW_DATA = "ViewData";

    /**
     * Returns null for a null definition; otherwise it builds a new model plus new channel and
     * stage maps on every call, so nothing is shared between calls or with a child dataflow's
     * conversion. JAXB failures while reading the view data are rethrown as
     * JsonConverterException, while runtime exceptions from nested conversions propagate
     * unchanged.
     */
    @Override
    public DataflowModel convert(DataflowVersionDefinition definition) {
        if (definition == null) {
            return null;
        }
        try {
            // Channels and stages are cached by their ids so that each one is represented
            // by a single instance that all referencing models share.
            final Map<String, ChannelModel> channels = new LinkedHashMap<>();
            // Keyed by stageId rather than id; convertStages fills it and convertReportInputs
            // reads it.
            final Map<String, StageModel> stages = new LinkedHashMap<>();
            final DataflowModel dataflowModel = new DataflowModel();

            dataflowModel.setId(definition.getId());
            dataflowModel.setFlowType(DATAFLOW);
            dataflowModel.setVersionName(definition.getVersionName());
            dataflowModel.setVersionComment(definition.getVersionComment());
            dataflowModel.setCreatedBy(definition.getCreatedBy());
            dataflowModel.setCreatedDate(definition.getCreatedDate());
            dataflowModel.setName(definition.getName());
            // The enum is mapped by constant name, so valueOf throws IllegalArgumentException when
            // DataflowTypeModel has no constant of the same name, and a null type ends in a
            // NullPointerException.
            dataflowModel.setType(DataflowTypeModel.valueOf(definition.getType().name()));
            dataflowModel.setLastModifiedBy(definition.getLastModifiedBy());
            dataflowModel.setLastModifiedDate(definition.getLastModifiedDate());
            dataflowModel.setIcon(definition.getIcon());
            dataflowModel.setVersion(definition.getVersion());
            dataflowModel.setVendor(definition.getVendor());
            dataflowModel.setProductGroup(definition.getProductGroup());
            dataflowModel.setDataflowLabel(definition.getDataflowLabel());

            // extract view data and populate the model
            final String xml = definition.getProperties().get(VIEW_DATA);
            // The properties map is dereferenced here and again in the property copy below, so the
            // definition must carry a non-null map; a missing ViewData entry just leaves the view
            // data unset.
            if (xml != null) {
                Unmarshaller unmarshaller = JAXBContext.newInstance(ViewData.class).createUnmarshaller();
                // Trimming matters because XML does not allow anything, whitespace included,
                // before an XML declaration, so a value with leading spaces would otherwise fail
                // to parse.
                ViewData viewData = (ViewData) unmarshaller.unmarshal(createSafeReader(xml.trim()));
                dataflowModel.setViewData(viewData);
            }

            // The copy keeps every property except ViewData, so the view data reaches the model
            // only as the typed object set above.
            dataflowModel.setProperties(this.convert(definition.getProperties()));

            dataflowModel.setOptions(convertDataflowOptions(definition.getOptions()));
            // Inputs and outputs run first and register the channels on their ports in the shared
            // map; stage ports that name the same channel id later reuse those instances.
            dataflowModel.setInputs(convertDataflowInputs(definition.getInputs(), channels));
            dataflowModel.setOutputs(convertDataflowOutputs(definition.getOutputs(), channels));
            // Must run before convertReports on the next line, because report inputs resolve their
            // stage through the map that this call fills.
            dataflowModel.setStages(convertStages(definition.getStages(), stages, channels));
            dataflowModel.setReports(convertReports(definition.getReports(), stages));
            dataflowModel.setNotifications(convertNotifications(definition.getNotifications()));
            dataflowModel.setServiceExposures(convertServiceExposures(definition.getServiceExposures()));
            dataflowModel.setReportConfiguration(convert(definition.getReportConfiguration()));
            // One entry per distinct channel id registered at this level; channels of child
            // dataflows live in their own maps and are not included, and the LinkedHashMap
            // insertion order is not kept by the HashSet.
            dataflowModel.setChannels(new HashSet<>(channels.values()));

            return dataflowModel;
        } catch (JAXBException e) {
            // Only checked JAXB failures from view-data parsing reach this handler; it wraps them
            // in the converter's own exception type.
            throw new JsonConverterException(e);
        }
    }

    // Creates a reader that does not resolve DTDs or external entities.
    private static XMLStreamReader createSafeReader(String xml) throws JAXBException {
        try {
            // A new factory is made per call, and both properties are set on it before the reader
            // is created, so they apply to that reader.
            XMLInputFactory factory = XMLInputFactory.newFactory();
            factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            return factory.createXMLStreamReader(new StringReader(xml));
        } catch (XMLStreamException e) {
            // Wrapping the stream error as a JAXBException leaves callers one checked type to
            // handle; convert turns it into JsonConverterException, and createTransformerModel
            // turns it into a runtime exception.
            throw new JAXBException(e);
        }
    }

    /**
     * Builds a new HashMap with no order guarantee; Collectors.toMap throws NullPointerException
     * if any remaining property value is null.
     */
    private Map<String, String> convert(final Map<String, String> properties) {
        return properties.entrySet().stream().filter(entry -> !VIEW_DATA.equals(entry.getKey()))
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }
    /**
     * Registers each built stage under its stageId as a side effect of the stream. If two
     * definitions share a stageId, the map keeps whichever the source set yields last, and that
     * one is what report inputs will see.
     */
    private Set<StageModel> convertStages(Set<DataflowStageDefinition> definitions,
                                          final Map<String, StageModel> stages,
                                          final Map<String, ChannelModel> channels) {
        if (definitions == null) {
            return null;
        }

        return definitions.stream().map(definition -> {
            final StageModel stage = new StageModel();
            stage.setId(definition.getId());
            stage.setStageId(definition.getStageId());
            stage.setStageName(definition.getStageName());
            stage.setNumInstances(definition.getNumInstances());
            stage.setDistributed(definition.isDistributed());
            stage.setGroupFieldName(definition.getGroupFieldName());
            stage.setBatchSize(definition.getBatchSize());
            stage.setStageVersion(definition.getStageVersion());
            stage.setDataflow(definition.getDataflow());
            stage.setLabel(definition.getLabel());
            stage.setDataflowLabel(definition.getDataflowLabel());
            // Settings are wrapped in a SettingsModel rather than passed through as they are,
            // unlike options and properties on the following lines.
            stage.setSettings(new SettingsModel(definition.getSettings()));
            stage.setTablespaceId(definition.getTablespaceId());
            // Recursion through the top-level convert gives the child its own channel and stage
            // maps, and a null child definition yields null.
            stage.setChildDataflow(convert(definition.getChildDataflowVersionDefinition()));
            stage.setOptions(definition.getOptions());
            stage.setProperties(definition.getProperties());
            stage.setInputPorts(convertInputPorts(definition.getInputPorts(), channels));
            stage.setOutputPorts(convertOutputPorts(definition.getOutputPorts(), channels));

            // The stage is registered only after its ports are built, so a lookup never sees a
            // half-filled model.
            stages.put(stage.getStageId(), stage);
            return stage;
        }).collect(Collectors.toSet());
    }

    /**
     * Keeps port order and resolves each port's channel through the shared map, so a channel id
     * already seen on an input, output or earlier port gives back the same ChannelModel.
     */
    private List<InputPortModel> convertInputPorts(List<DataflowInputPortDefinition> definitions,
                                                   Map<String, ChannelModel> channels) {
        if (definitions == null) {
            return null;
        }
        return definitions.stream().map(definition -> {
            return new InputPortModel(definition.getId(), definition.getPortId(), definition.getLabel(),
                                      definition.getPortName(), convert(definition.getChannel(), channels));
        }).collect(Collectors.toList());
    }

    /**
     * Mirrors convertInputPorts for output ports, with the same channel sharing through the map.
     */
    private List<OutputPortModel> convertOutputPorts(List<DataflowOutputPortDefinition> definitions,
                                                     Map<String, ChannelModel> channels) {
        if (definitions == null) {
            return null;
        }
        return definitions.stream().map(definition -> {
            return new OutputPortModel(definition.getId(), definition.getPortId(), definition.getLabel(),
                                       definition.getPortName(), convert(definition.getChannel(), channels));
        }).collect(Collectors.toList());
    }

    /**
     * Depends on the stage map already being filled by convertStages; the report's own fields are
     * copied one by one and only its inputs need the map.
     */
    private Set<DataflowReportModel> convertReports(Set<DataflowReportDefinition> definitions,
                                                    Map<String, StageModel> stages) {
        if (definitions == null) {
            return null;
        }

        return definitions.stream().map(definition -> {
            final DataflowReportModel reportDefinition = new DataflowReportModel();

            reportDefinition.setId(definition.getId());
            reportDefinition.setReportId(definition.getReportId());
            reportDefinition.setLabel(definition.getLabel());
            reportDefinition.setReportTemplateName(definition.getReportTemplateName());
            reportDefinition.setTablespaceId(definition.getTablespaceId());
            reportDefinition.setParameters(definition.getParameters());
            reportDefinition.setOutputFormat(definition.getOutputFormat());
            reportDefinition.setDataSourceConnectionName(definition.getDataSourceConnectionName());
            reportDefinition.setUseEmbeddedQuery(definition.isUseEmbeddedQuery());
            reportDefinition.setReportInputs(convertReportInputs(definition.getReportInputs(), stages));
            return reportDefinition;
        }).collect(Collectors.toSet());
    }

    /**
     * A report input that names a stage is bound to the StageModel registered under that stageId,
     * and one without a stage gets a null stage. If no stage was registered, an
     * IllegalStateException is thrown whose message carries the stage definition's id, not its
     * stageId.
     */
    private Set<ReportInputModel> convertReportInputs(Set<DataflowReportInputDefinition> definitions,
                                                      Map<String, StageModel> stages) {
        if (definitions == null) {
            return null;
        }

        return definitions.stream().map(definition -> {
            StageModel stage = null;
            if (definition.getDataflowStageDefinition() != null) {
                DataflowStageDefinition stageModel = definition.getDataflowStageDefinition();
                stage = stages.get(stageModel.getStageId());
                // A null here means the referenced stageId was never converted at this dataflow
                // level.
                if (stage == null) {
                    throw new IllegalStateException("Unable to find stage for report: " + stageModel.getId());
                }
            }
            return new ReportInputModel(definition.getId(), definition.getName(),
                                        convertFieldTransformers(definition.getFieldTransformers()), stage);
        }).collect(Collectors.toSet());
    }

    /**
     * Exposures are told apart by instanceof: REST exposures keep their base path and resources,
     * and every exposure that is not a REST one is cast and mapped as SOAP with only its operation
     * name. Order is kept.
     */
    private List<ServiceExposureModel> convertServiceExposures(List<ServiceExposure> definitions) {
        if (definitions == null) {
            return null;
        }

        return definitions.stream().map(definition -> {
            if (definition instanceof RESTServiceExposure) {
                RESTServiceExposure restExposure = (RESTServiceExposure) definition;
                return new RESTServiceExposureModel(restExposure.getBasePath(),
                                                    convertRESTResources(restExposure.getResources()));
            } else {
                SOAPServiceExposure soapExposure = (SOAPServiceExposure) definition;
                return new SOAPServiceExposureModel(soapExposure.getOperationName());
            }
        }).collect(Collectors.toList());

    }

    /**
     * The HTTP method is mapped through the name given by its toString, so HTTPMethodModel needs a
     * constant with that exact name; a null method stays null.
     */
    private Collection<RESTResourceModel> convertRESTResources(Collection<RESTResource> definitions) {
        if (definitions == null) {
            return null;
        }

        return definitions.stream().map(definition -> {
            HTTPMethodModel method =
                       definition.getHttpMethod() != null
                                  ? HTTPMethodModel.valueOf(definition.getHttpMethod().toString())
                                  : null;
            return new RESTResourceModel(method, definition.getInputAdapter(), definition.getOutputAdapter(),
                                         definition.getQualifierPath());
        }).collect(Collectors.toList());
    }

    /**
     * Copies every report-configuration setting into the model through its positional constructor,
     * in the order the constructor expects.
     */
    private ReportConfigurationModel convert(ReportConfiguration definition) {
        if (definition == null) {
            return null;
        }
        return new ReportConfigurationModel(definition.getDataflowDefinitionId(), definition.getStoreSnapshot(),
                                            definition.getArchiveReport(), definition.getArchiveOverwriteExisting(),
                                            definition.getDefaultOutputFormat(),
                                            definition.getArchiveOutputFilenameTemplateBitmask(),
                                            definition.getArchivePath());
    }

    /**
     * Each output carries a single input port, converted through the single-port overload so its
     * channel joins the shared map. getSchema must not return null here, because the schema
     * conversion reads the schema's name directly.
     */
    private List<OutputModel> convertDataflowOutputs(List<DataflowOutputDefinition> outputs,
                                                     Map<String, ChannelModel> channels) {

        if (outputs == null) {
            return null;
        }

        return outputs.stream().map(definition -> {
            final OutputModel dataflowOutput = new OutputModel();

            dataflowOutput.setId(definition.getId());
            dataflowOutput.setDataflowOutputId(definition.getDataflowOutputId());
            dataflowOutput.setLabel(definition.getLabel());
            dataflowOutput.setSchema(convert(definition.getSchema()));
            dataflowOutput.setProperties(definition.getProperties());
            dataflowOutput.setInputPort(convert(definition.getInputPort(), channels));
            return dataflowOutput;
        }).collect(Collectors.toList());
    }

    /**
     * Same mapping as one element of convertInputPorts, used for the single port that a dataflow
     * output owns; a null port stays null.
     */
    private InputPortModel convert(DataflowInputPortDefinition definition, Map<String, ChannelModel> channels) {
        if (definition == null) {
            return null;
        }

        return new InputPortModel(definition.getId(), definition.getPortId(), definition.getLabel(),
                                  definition.getPortName(), convert(definition.getChannel(), channels));
    }

    /**
     * Each input carries a single output port, whose channel is registered in the shared map. As
     * with outputs, the schema must be non-null for the schema conversion.
     */
    private List<InputModel> convertDataflowInputs(List<DataflowInputDefinition> definitions,
                                                   Map<String, ChannelModel> channels) {

        if (definitions == null) {
            return null;
        }

        return definitions.stream().map(definition -> {
            final InputModel dataflowInput = new InputModel();

            dataflowInput.setId(definition.getId());
            dataflowInput.setDataflowInputId(definition.getDataflowInputId());
            dataflowInput.setLabel(definition.getLabel());
            dataflowInput.setSchema(convert(definition.getSchema()));
            dataflowInput.setProperties(definition.getProperties());
            dataflowInput.setDataflowInputId(definition.getDataflowInputId());
            dataflowInput.setOutputPort(convert(definition.getOutputPort(), channels));

            return dataflowInput;
        }).collect(Collectors.toList());
    }

    /**
     * Same mapping as one element of convertOutputPorts, used for the single port that a dataflow
     * input owns; a null port stays null.
     */
    private OutputPortModel convert(DataflowOutputPortDefinition definition, Map<String, ChannelModel> channels) {
        if (definition == null) {
            return null;
        }

        final ChannelModel channel = convert(definition.getChannel(), channels);
        return new OutputPortModel(definition.getId(), definition.getPortId(), definition.getLabel(),
                                   definition.getPortName(), channel);
    }

    /**
     * Get-or-create by channel id. For example, if an output's input port and a stage's input port
     * both name channel c1, the first call builds the model and stores it under c1, and the second
     * returns that same instance. The first definition seen for an id therefore fixes the model's
     * id and field transformers, and a null definition yields null.
     */
    private ChannelModel convert(DataflowChannelDefinition definition, Map<String, ChannelModel> channels) {
        ChannelModel channel = null;
        if (definition != null) {
            channel = channels.get(definition.getChannelId());
            if (channel == null) {
                channel = new ChannelModel();
                channel.setId(definition.getId());
                channel.setChannelId(definition.getChannelId());
                channel.setFieldTransformers(convertFieldTransformers(definition.getFieldTransformers()));
                channels.put(channel.getChannelId(), channel);
            }
        }
        return channel;
    }

    /**
     * Keeps list order. An element is null when its name or settings is null, or when the name
     * matches neither of the two transformer kinds that createTransformerModel recognizes.
     */
    private List<FieldTransformerModel> convertFieldTransformers(final List<FieldTransformerDefinition>
                                                                    fieldTransformers) {
        if (fieldTransformers == null) {
            return null;
        }

        List<FieldTransformerModel> fieldTransformerModels = new ArrayList<>();
        for (FieldTransformerDefinition definition : fieldTransformers) {
            fieldTransformerModels.add(createTransformerModel(definition.getName(), definition.getSettings()));
        }
        return fieldTransformerModels;
    }

    /**
     * Builds a schema with its name and converted field list; the definition itself is read
     * without a null check.
     */
    private SchemaModel convert(SchemaDefinition definition) {

        final SchemaModel schemaModel = new SchemaModel();

        schemaModel.setName(definition.getName());
        schemaModel.setFields(convertFields(definition.getFields()));

        return schemaModel;
    }

    /**
     * Each field keeps its id, name and required flag, and its type is rebuilt recursively by the
     * field-type conversion.
     */
    private List<FieldModel> convertFields(List<FieldDefinition> fields) {

        if (fields == null) {
            return null;
        }

        return fields.stream()
                .map(definition -> new FieldModel(definition.getId(), definition.getName(),
                                                  convert(definition.getType()), definition.isRequired()))
                .collect(Collectors.toList());
    }

    /**
     * Recursion rebuilds nested types to any depth: list types convert their element type, and
     * schema types convert their fields, which convert their own types in turn. For example, a
     * list of a schema with one concrete field becomes a list model wrapping a schema model whose
     * field holds a concrete type model. A null type matches no instanceof check and ends in
     * IllegalArgumentException.
     */
    private FieldTypeModel convert(FieldTypeDefinition type) {

        if (type instanceof ConcreteFieldTypeDefinition) {
            return new ConcreteFieldTypeModel(type.getId(), type.getName());
        } else if (type instanceof ListFieldTypeDefinition) {
            final ListFieldTypeDefinition typeDefinition = (ListFieldTypeDefinition) type;
            return new ListFieldTypeModel(type.getId(), type.getName(), convert(typeDefinition.getType()));
        } else if (type instanceof SchemaFieldTypeDefinition) {
            final SchemaFieldTypeDefinition schemaDefinition = (SchemaFieldTypeDefinition) type;
            return new SchemaFieldTypeModel(schemaDefinition.getId(), schemaDefinition.getName(),
                                            convertFields(schemaDefinition.getFields()));
        }

        throw new IllegalArgumentException("Unsupported field type definition: " + type);
    }

    /**
     * Pairs each option's converted definition with its converted targets; a null target list
     * stays null.
     */
    private Set<DataflowOptionModel> convertDataflowOptions(Set<DataflowOption> options) {
        if (options == null) {
            return null;
        }

        return options.stream().map(definition -> {
            return new DataflowOptionModel(convert(definition.getOption()), convertOptionTargets(definition.getTargets()));
        }).collect(Collectors.toSet());
    }

    /**
     * GroupTarget instances keep only their type, and every other target is cast and mapped as a
     * StageTarget. Its stage id is copied as a plain string, not resolved against the stage map.
     */
    private List<OptionTargetModel> convertOptionTargets(final List<OptionTarget> optionTargetModels) {
        if (optionTargetModels == null) {
            return null;
        }
        return optionTargetModels.stream().map(model -> {
            if (model instanceof GroupTarget) {
                GroupTarget targetModel = (GroupTarget) model;
                GroupTargetModel target = new GroupTargetModel();
                target.setType(targetModel.getType());
                return target;
            } else {
                StageTarget targetModel = (StageTarget) model;
                StageTargetModel target = new StageTargetModel();
                target.setOptionName(targetModel.getOptionName());
                target.setStageId(targetModel.getStageId());
                return target;
            }
        }).collect(Collectors.toList());
    }

    /**
     * The name match ignores case, so columnMapping and COLUMNMAPPING select the same settings
     * class, and the unmarshalled settings object itself is the returned model. A new JAXBContext
     * is created on each call. Unlike the view data, the settings text is not trimmed before
     * parsing.
     */
    private FieldTransformerModel createTransformerModel(String name, String settings) {

        FieldTransformerModel transformer = null;

        try {
            // With either value missing, the method returns null without trying to parse.
            if ((settings != null) && (name!= null)) {
                Unmarshaller unmarshaller;
                if (name.equalsIgnoreCase("columnMapping")) {
                    unmarshaller = JAXBContext.newInstance(ColumnMappingFieldTransformerSettings.class)
                            .createUnmarshaller();
                    transformer = (ColumnMappingFieldTransformerSettings)
                            unmarshaller.unmarshal(createSafeReader(settings));
                } else if (name.equalsIgnoreCase("converter")) {
                    unmarshaller = JAXBContext.newInstance(ConverterFieldTransformerSettings.class).createUnmarshaller();
                    transformer = (ConverterFieldTransformerSettings)
                            unmarshaller.unmarshal(createSafeReader(settings));
                }
            }
        } catch (Exception e) {
            // Any failure, from JAXB, the stream reader or the cast, becomes an unchecked
            // exception that keeps the original message and cause.
            throw new SpectrumRuntimeException(e.getMessage(), e);
        }

        // Null when the name was not one of the two recognized kinds or when the name or settings
        // was null.
        return transformer;
    }
}
