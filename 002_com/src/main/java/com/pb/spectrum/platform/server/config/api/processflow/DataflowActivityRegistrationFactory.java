/*
 * Builds an ActivityRegistration from a DataflowVersionDefinition. The metadata takes the
 * dataflow's name, the fixed job activity TYPE and the definition id as job version id. It also
 * gets an interface whose inputs are the source stages and whose outputs are the sink stages.
 * Child dataflows are walked recursively with a namespace extended by each parent stage label, and
 * their inputs and outputs are merged upward. setActivityTemplateFactory must run before
 * createRegistration, or the registration carries a null factory.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import com.g1.dcg.activity.ActivityTemplateFactory;
import com.g1.dcg.stage.metadata.Option;
import com.pb.spectrum.platform.server.common.Namespace;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowOption;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowStageDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DataflowActivityRegistrationFactory
{
    /**
     * Written into every metadata's type, so every dataflow registers as the same activity type.
     */
    public static final String TYPE = "com.g1.dcg.server.processflow.activities.job.JobActivity";

    /**
     * Stage names, besides "source" and "sink", that are classified as inputs or outputs.
     */
    private static final String XML_SOURCE_STAGE = "xmlsource";

    private static final String XML_SINK_STAGE = "xmlsink";

    private static final String VARIABLE_FORMAT_SOURCE_STAGE = "variableformatsource";

    private static final String VARIABLE_FORMAT_SINK_STAGE = "variableformatsink";

    private static final String SPREADSHEET_SOURCE_STAGE = "spreadsheetsource";

    private static final String SPREADSHEET_SINK_STAGE = "spreadsheetsink";

    private  static final String HIVE_FILE_SOURCE_STAGE = "orcfilereader";

    private  static final String HIVE_FILE_SINK_STAGE = "orcfilewriter";

    private  static final String SEQUENCE_SOURCE_STAGE = "sequencefilereader";

    private  static final String SEQUENCE_SINK_STAGE = "sequencefilewriter";

    /**
     * Shared by every registration this instance creates. It is null until injected.
     */
    private ActivityTemplateFactory activityTemplateFactory;

    public void setActivityTemplateFactory(ActivityTemplateFactory templateFactory)
    {
        this.activityTemplateFactory = templateFactory;
    }

    public ActivityRegistration createRegistration(
            DataflowVersionDefinition definition)
    {
        ActivityMetadata metadata = createActivityMetadata(definition);

        ActivityRegistration registration = new ActivityRegistration();
        registration.setMetadata(metadata);
        registration.setFactory(activityTemplateFactory);

        return registration;
    }

    /**
     * Needs no template factory, so it can be called on its own to get just the metadata.
     */
    public ActivityMetadata createActivityMetadata(
            DataflowVersionDefinition definition)
    {
        ActivityMetadata metadata = new ActivityMetadata();
        metadata.setName(definition.getName());
        metadata.setType(TYPE);
        metadata.setJobVersionId(definition.getId());
        // Starts each top-level walk with a fresh Namespace.
        metadata.setActivityInterface(createActivityInterface(new Namespace(), definition));

        return metadata;
    }

    private ActivityInterface createActivityInterface(
            Namespace namespace, DataflowVersionDefinition def)
    {
        List<ActivityLocationMetadata> sourceLocations = new ArrayList<ActivityLocationMetadata>();
        List<ActivityLocationMetadata> sinkLocations = new ArrayList<ActivityLocationMetadata>();

        Set<DataflowStageDefinition> stages = def.getStages();
        // Each stage is matched by name: source-type names become inputs, sink-type names become
        // outputs, and other stages add no location of their own. Order follows the set's
        // iteration order.
        for (DataflowStageDefinition stage : stages)
        {
            if ("source".equals(stage.getStageName()) ||
                    stage.getStageName().equals(XML_SOURCE_STAGE) ||
                    stage.getStageName().equals(VARIABLE_FORMAT_SOURCE_STAGE) ||
                    stage.getStageName().equals(SPREADSHEET_SOURCE_STAGE) ||
                    stage.getStageName().equals(HIVE_FILE_SOURCE_STAGE) ||
                    stage.getStageName().equals(SEQUENCE_SOURCE_STAGE))
            {
                ActivityLocationMetadata locationMetadata =
                        new ActivityLocationMetadata();
                // The location name is the namespace's text followed by the stage label, so stages
                // inside child dataflows carry their parents' labels.
                locationMetadata.setName(namespace + stage.getLabel());
                sourceLocations.add(locationMetadata);
            }
            else if ("sink".equals(stage.getStageName()) ||
                    stage.getStageName().equals(XML_SINK_STAGE) ||
                    stage.getStageName().equals(VARIABLE_FORMAT_SINK_STAGE) ||
                    stage.getStageName().equals(SPREADSHEET_SINK_STAGE) ||
                    stage.getStageName().equals(HIVE_FILE_SINK_STAGE) ||
                    stage.getStageName().equals(SEQUENCE_SINK_STAGE))
            {
                ActivityLocationMetadata locationMetadata =
                        new ActivityLocationMetadata();
                locationMetadata.setName(namespace + stage.getLabel());
                sinkLocations.add(locationMetadata);
            }

            // Checked for every stage whether or not it matched as source or sink. For example,
            // stage "source" labeled "In", stage "sink" labeled "Out", and a stage "Sub" whose
            // child holds a source "X" give the inputs In plus X under Sub's namespace, and the
            // output Out.
            DataflowVersionDefinition childDataflow =
                    stage.getChildDataflowVersionDefinition();
            if (childDataflow != null)
            {
                ActivityInterface childMetadata =
                        createActivityInterface(namespace.append(stage.getLabel()),
                                childDataflow);
                // The child's locations are added after those already collected at this level, so
                // nested entries come after the parent's earlier stages.
                sourceLocations.addAll(childMetadata.getInputs());
                sinkLocations.addAll(childMetadata.getOutputs());
            }
        }

        // Every interface built here is marked as having dynamic inputs and outputs and as split-
        // and join-capable, regardless of the stages.
        JobActivityInterface activityInterface = new JobActivityInterface();
        activityInterface.setDynamicInputs(true);
        activityInterface.setDynamicOutputs(true);
        activityInterface.setSplitCapable(true);
        activityInterface.setJoinCapable(true);
        activityInterface.setInputs(sourceLocations);
        activityInterface.setOutputs(sinkLocations);

        Set<DataflowOption> dfOptions = def.getOptions();
        List<Option> activityOptions = new ArrayList<Option>();
        // Unwraps each DataflowOption into its underlying Option. Child dataflows' options land
        // only on their own interfaces, which are discarded after their inputs and outputs are
        // merged.
        for(DataflowOption dfOption:dfOptions)
        {
            activityOptions.add(dfOption.getOption());
        }
        activityInterface.setOptions(activityOptions);

        return activityInterface;
    }
}
