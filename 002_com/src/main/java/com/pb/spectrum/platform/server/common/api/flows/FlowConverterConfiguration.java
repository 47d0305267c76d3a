/*
 * Configures a shared Jackson ObjectMapper so that dataflow and process flow models, validation
 * results and settings can be written to and read from JSON. The mapper and a settings provider
 * are injected through setters, and start() then changes the mapper in place. It sets output and
 * enum handling, switches property discovery to fields, adds mix-in classes that supply
 * annotations for each model type, and registers a module with a custom serializer and
 * deserializer for settings models. Both setters must be called before start(). Every other user
 * of the same mapper instance sees these settings.
 */
package com.pb.spectrum.platform.server.common.api.flows;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ChannelModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ChannelModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ColumnMapping;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ColumnMappingFieldTransformerSettings;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ColumnMappingFieldTransformerSettingsMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ColumnMappingMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ConcreteFieldTypeModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ConcreteFieldTypeModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ConverterFieldTransformerSettings;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ConverterFieldTransformerSettingsMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.DataflowModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.DataflowModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.DataflowOptionModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.DataflowOptionModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.DataflowReportModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.DataflowReportModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.DataflowTemplateDescriptor;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.DataflowTemplateDescriptorMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.DependentOptionModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.DependentOptionModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.EventTypeModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.EventTypeModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.FieldModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.FieldModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.FieldTransformerModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.FieldTransformerModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.FieldTypeModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.FieldTypeModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.FilterModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.FilterModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.GroupTargetModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.GroupTargetModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.InputModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.InputModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.InputPortModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.InputPortModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.InterfaceModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.InterfaceModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ListFieldTypeModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ListFieldTypeModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.NotificationModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.NotificationModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.OptionModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.OptionModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.OptionTargetModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.OptionTargetModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.OutputModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.OutputModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.OutputPortModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.OutputPortModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.RESTResourceModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.RESTResourceModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.RESTServiceExposureModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.RESTServiceExposureModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ReportConfigurationModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ReportConfigurationModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ReportInputModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ReportInputModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.SOAPServiceExposureModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.SOAPServiceExposureModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.SchemaFieldTypeModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.SchemaFieldTypeModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.SchemaModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.SchemaModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ServiceExposureModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.ServiceExposureModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.SettingsModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.SettingsModelDeserializer;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.SettingsModelSerializer;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.SettingsProvider;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.StageModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.StageModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.StageSettingsModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.StageTargetModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.StageTargetModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.processflow.AbstractBranchModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.AbstractBranchModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ActivityInterfaceLocationModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ActivityInterfaceLocationModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ActivityInterfaceModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ActivityInterfaceModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ActivityLocationMetadataModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ActivityLocationMetadataModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ActivityMetadataModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ActivityMetadataModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ActivityModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ActivityModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ConcreteActivityLocationModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ConcreteActivityLocationModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.processflow.DataSourceInterfaceLocationModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.DataSourceInterfaceLocationModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.processflow.JdbcDataSourceLocationModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.JdbcDataSourceLocationModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.processflow.JobActivityInterfaceModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.JobActivityInterfaceModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.processflow.JoinModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.JoinModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ProcessFlowModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ProcessFlowModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.processflow.RefActivityLocationModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.RefActivityLocationModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.processflow.SplitModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.SplitModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.processflow.StreamDataSourceLocationModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.StreamDataSourceLocationModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.processflow.TempStreamDataSourceLocationModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.TempStreamDataSourceLocationModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.processflow.TransitionModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.TransitionModelMixin;

public class FlowConverterConfiguration
{
    /**
     * Stored by reference, not copied, so the configuration applied in start() lands on the
     * caller's own mapper instance.
     */
    private ObjectMapper objectMapper;
    /**
     * Passed as-is to both the settings serializer and deserializer in start(); calling the setter
     * again after start() does not reach them, because they already hold the earlier reference.
     */
    private SettingsProvider settingsProvider;

    /**
     * No check happens here; the mapper is first touched in start().
     */
    public void setObjectMapper(ObjectMapper objectMapper)
    {
        this.objectMapper = objectMapper;
    }

    public void setSettingsProvider(SettingsProvider settingsProvider)
    {
        this.settingsProvider = settingsProvider;
    }

    /**
     * Must run after both setters; with no mapper set, the first enable call throws
     * NullPointerException. Running it again re-applies the same flags and mix-ins and calls
     * registerModule with a new module.
     */
    public void start()
    {
        // enable pretty printing, enums serialization and enums toString deserialization support
        objectMapper.enable(SerializationFeature.INDENT_OUTPUT);
        // Enums are written with toString() and read back by matching toString(), so these two
        // flags must change together. If an enum overrides toString(), its JSON text follows that
        // override instead of the constant name.
        objectMapper.enable(SerializationFeature.WRITE_ENUMS_USING_TO_STRING);
        objectMapper.enable(DeserializationFeature.READ_ENUMS_USING_TO_STRING);

        // do not serialize null map values
        objectMapper.disable(SerializationFeature.WRITE_NULL_MAP_VALUES);

        // Creators are no longer auto-detected, so reading these models relies on a default
        // constructor or on explicitly annotated creators, such as ones the mix-ins below may
        // declare.
        objectMapper.disable(MapperFeature.AUTO_DETECT_CREATORS);
        // With getter and is-getter detection off, JSON properties come from fields rather than
        // getX() or isX() methods, while setter detection stays on. A getter that computes a value
        // with no backing field is left out of output unless it is annotated.
        objectMapper.disable(MapperFeature.AUTO_DETECT_GETTERS);
        objectMapper.disable(MapperFeature.AUTO_DETECT_IS_GETTERS);
        // Field visibility ANY admits private, protected and package fields; static fields, and by
        // Jackson's default transient ones, are still skipped.
        objectMapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        // Null properties are omitted on output; combined with the disabled null map values above,
        // unset fields and null map entries produce no keys at all instead of explicit nulls.
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        // The parser accepts unquoted names such as {name: 1}, which strict JSON rejects; output
        // still quotes names.
        objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
        // An object with no detected properties is written as {} instead of raising an exception.
        objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

        // No class names are embedded globally; type information appears only where annotations,
        // such as those from the mix-ins, request it.
        objectMapper.disableDefaultTyping();

        // mix-in annotations for dataflow models
        objectMapper.addMixIn(FlowModel.class, FlowModelMixin.class);
        // Each addMixIn call applies the second class's annotations to the first as if declared
        // there. Mappings are keyed by target class, so a second mix-in for the same target
        // replaces the first instead of merging. These calls should come before the mapper first
        // handles the affected types, since Jackson caches what it learns about each class.
        objectMapper.addMixIn(ChannelModel.class, ChannelModelMixin.class);
        objectMapper.addMixIn(ConcreteFieldTypeModel.class, ConcreteFieldTypeModelMixin.class);
        objectMapper.addMixIn(DataflowModel.class, DataflowModelMixin.class);
        objectMapper.addMixIn(DataflowOptionModel.class, DataflowOptionModelMixin.class);
        objectMapper.addMixIn(DataflowReportModel.class, DataflowReportModelMixin.class);
        objectMapper.addMixIn(DependentOptionModel.class, DependentOptionModelMixin.class);
        objectMapper.addMixIn(EventTypeModel.class, EventTypeModelMixin.class);
        objectMapper.addMixIn(FieldModel.class, FieldModelMixin.class);
        objectMapper.addMixIn(FieldTypeModel.class, FieldTypeModelMixin.class);
        objectMapper.addMixIn(FilterModel.class, FilterModelMixin.class);
        objectMapper.addMixIn(GroupTargetModel.class, GroupTargetModelMixin.class);
        objectMapper.addMixIn(InputModel.class, InputModelMixin.class);
        objectMapper.addMixIn(InputPortModel.class, InputPortModelMixin.class);
        objectMapper.addMixIn(InterfaceModel.class, InterfaceModelMixin.class);
        objectMapper.addMixIn(ListFieldTypeModel.class, ListFieldTypeModelMixin.class);
        objectMapper.addMixIn(NotificationModel.class, NotificationModelMixin.class);
        objectMapper.addMixIn(OptionModel.class, OptionModelMixin.class);
        objectMapper.addMixIn(OptionTargetModel.class, OptionTargetModelMixin.class);
        objectMapper.addMixIn(OutputModel.class, OutputModelMixin.class);
        objectMapper.addMixIn(OutputPortModel.class, OutputPortModelMixin.class);
        objectMapper.addMixIn(ReportConfigurationModel.class, ReportConfigurationModelMixin.class);
        objectMapper.addMixIn(ReportInputModel.class, ReportInputModelMixin.class);
        objectMapper.addMixIn(RESTResourceModel.class, RESTResourceModelMixin.class);
        objectMapper.addMixIn(RESTServiceExposureModel.class, RESTServiceExposureModelMixin.class);
        objectMapper.addMixIn(SchemaFieldTypeModel.class, SchemaFieldTypeModelMixin.class);
        objectMapper.addMixIn(SchemaModel.class, SchemaModelMixin.class);
        objectMapper.addMixIn(ServiceExposureModel.class, ServiceExposureModelMixin.class);
        objectMapper.addMixIn(SOAPServiceExposureModel.class, SOAPServiceExposureModelMixin.class);
        objectMapper.addMixIn(StageModel.class, StageModelMixin.class);
        // StageSettingsModel receives StageModelMixin, the same annotations as StageModel, rather
        // than a mix-in of its own.
        objectMapper.addMixIn(StageSettingsModel.class, StageModelMixin.class);
        objectMapper.addMixIn(StageTargetModel.class, StageTargetModelMixin.class);
        objectMapper.addMixIn(ColumnMapping.class, ColumnMappingMixin.class);
        objectMapper.addMixIn(FieldTransformerModel.class, FieldTransformerModelMixin.class);
        objectMapper.addMixIn(ColumnMappingFieldTransformerSettings.class, ColumnMappingFieldTransformerSettingsMixin.class);
        objectMapper.addMixIn(ConverterFieldTransformerSettings.class, ConverterFieldTransformerSettingsMixin.class);

        // mix-in annotations for process flow models
        objectMapper.addMixIn(ProcessFlowModel.class, ProcessFlowModelMixin.class);
        // Process flow models share every mapper setting above, so their fields, not their
        // getters, also define their JSON.
        objectMapper.addMixIn(ActivityModel.class, ActivityModelMixin.class);
        objectMapper.addMixIn(TransitionModel.class, TransitionModelMixin.class);
        objectMapper.addMixIn(ActivityInterfaceLocationModel.class, ActivityInterfaceLocationModelMixin.class);
        objectMapper.addMixIn(ConcreteActivityLocationModel.class, ConcreteActivityLocationModelMixin.class);
        objectMapper.addMixIn(RefActivityLocationModel.class, RefActivityLocationModelMixin.class);
        objectMapper.addMixIn(AbstractBranchModel.class, AbstractBranchModelMixin.class);
        objectMapper.addMixIn(SplitModel.class, SplitModelMixin.class);
        objectMapper.addMixIn(JoinModel.class, JoinModelMixin.class);
        objectMapper.addMixIn(DataSourceInterfaceLocationModel.class, DataSourceInterfaceLocationModelMixin.class);
        objectMapper.addMixIn(JdbcDataSourceLocationModel.class, JdbcDataSourceLocationModelMixin.class);
        objectMapper.addMixIn(StreamDataSourceLocationModel.class, StreamDataSourceLocationModelMixin.class);
        objectMapper.addMixIn(TempStreamDataSourceLocationModel.class, TempStreamDataSourceLocationModelMixin.class);
        objectMapper.addMixIn(ActivityMetadataModel.class, ActivityMetadataModelMixin.class);
        objectMapper.addMixIn(ActivityInterfaceModel.class, ActivityInterfaceModelMixin.class);
        objectMapper.addMixIn(ActivityLocationMetadataModel.class, ActivityLocationMetadataModelMixin.class);
        objectMapper.addMixIn(JobActivityInterfaceModel.class, JobActivityInterfaceModelMixin.class);
        // Referenced by full package name, so the mix-in targets exactly that ValidationResults
        // class.
        objectMapper.addMixIn(com.g1.dcg.stage.ValidationResults.class, ValidationResultsMixin.class);
        objectMapper.addMixIn(ValidationError.class, ValidationErrorMixin.class);
        objectMapper.addMixIn(ValidationErrorType.class, ValidationErrorTypeMixin.class);
        // Order among these calls does not matter, because each mix-in is looked up by its own
        // target class.
        objectMapper.addMixIn(DataflowTemplateDescriptor.class, DataflowTemplateDescriptorMixin.class);

        // create a module to register custom serializers and deserializers
        SimpleModule simpleModule = new SimpleModule();
        // Serializer and deserializer are separate objects but receive the same provider, so
        // writing and reading SettingsModel draw on one source of settings.
        SettingsModelSerializer settingsModelSerializer = new SettingsModelSerializer();
        settingsModelSerializer.setSettingsProvider(settingsProvider);
        // A serializer registered for SettingsModel takes over writing of those values from the
        // field-based rules configured above.
        simpleModule.addSerializer(SettingsModel.class, settingsModelSerializer);
        SettingsModelDeserializer settingsModelDeserializer = new SettingsModelDeserializer();
        settingsModelDeserializer.setSettingsProvider(settingsProvider);
        // Reading a SettingsModel likewise goes through this deserializer instead of field binding
        // and creator rules.
        simpleModule.addDeserializer(SettingsModel.class, settingsModelDeserializer);
        // The serializers take effect only once the module is registered; as with the mix-ins,
        // this should happen before the mapper first handles a SettingsModel.
        objectMapper.registerModule(simpleModule);

    }
}
