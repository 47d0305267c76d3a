/*
 * Turns a stored ActivityMetadata into an ActivityMetadataModel by copying its name, type and job
 * version id and rebuilding its activity interface. The interface is converted by runtime type. A
 * JobActivityInterface becomes a JobActivityInterfaceModel that also carries options, and any
 * other interface becomes a plain ActivityInterfaceModel. Input and output locations are rebuilt
 * from their names alone. Each option goes through a convert overload inherited from the
 * superclass, since this class declares none that takes an Option.
 */
package com.pb.spectrum.platform.server.config.api.processflow.json;

import com.g1.dcg.stage.metadata.Option;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.OptionModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ActivityInterfaceModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ActivityLocationMetadataModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ActivityMetadataModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.JobActivityInterfaceModel;
import com.pb.spectrum.platform.server.config.api.flow.AbstractVersionJsonConverter;
import com.pb.spectrum.platform.server.config.api.processflow.ActivityInterface;
import com.pb.spectrum.platform.server.config.api.processflow.ActivityLocationMetadata;
import com.pb.spectrum.platform.server.config.api.processflow.ActivityMetadata;
import com.pb.spectrum.platform.server.config.api.processflow.JobActivityInterface;

import java.util.List;
import java.util.stream.Collectors;

public class ActivityMetadataDefinitionJsonConverter extends AbstractVersionJsonConverter {

    /**
     * Builds a new model on each call. The nested interface is handed to the private overload
     * below, which the compiler picks from the ActivityInterface argument type.
     */
    public ActivityMetadataModel convert(ActivityMetadata definition) {
        ActivityMetadataModel activityMetadataModel = new ActivityMetadataModel();
        activityMetadataModel.setName(definition.getName());
        activityMetadataModel.setType(definition.getType());
        activityMetadataModel.setJobVersionId(definition.getJobVersionId());

        activityMetadataModel.setActivityInterface(convert(definition.getActivityInterface()));
        return activityMetadataModel;
    }

    /**
     * Expects a non-null interface. The job subtype is tested first because only that branch
     * copies options; the plain ActivityInterfaceModel built in the else branch gets no options
     * here. Both branches copy the same five flags and the input and output lists.
     */
    private ActivityInterfaceModel convert(ActivityInterface activityInterface) {
        if (activityInterface instanceof JobActivityInterface) {
            JobActivityInterface jobActivityInterface = (JobActivityInterface) activityInterface;
            JobActivityInterfaceModel jobActivityInterfaceModel = new JobActivityInterfaceModel();
            jobActivityInterfaceModel.setDynamicInputs(jobActivityInterface.isDynamicInputs());
            jobActivityInterfaceModel.setDynamicOutputs(jobActivityInterface.isDynamicOutputs());
            jobActivityInterfaceModel.setSplitCapable(jobActivityInterface.isSplitCapable());
            jobActivityInterfaceModel.setJoinCapable(jobActivityInterface.isJoinCapable());
            jobActivityInterfaceModel.setRequireConfig(jobActivityInterface.isRequireConfig());
            jobActivityInterfaceModel.setInputs(convertInputs(jobActivityInterface.getInputs()));
            jobActivityInterfaceModel.setOutputs(convertOutputs(jobActivityInterface.getOutputs()));
            jobActivityInterfaceModel.setOptions(convertOptions(jobActivityInterface.getOptions()));
            return jobActivityInterfaceModel;
        } else {
            ActivityInterfaceModel activityInterfaceModel = new ActivityInterfaceModel();
            activityInterfaceModel.setDynamicInputs(activityInterface.isDynamicInputs());
            activityInterfaceModel.setDynamicOutputs(activityInterface.isDynamicOutputs());
            activityInterfaceModel.setSplitCapable(activityInterface.isSplitCapable());
            activityInterfaceModel.setJoinCapable(activityInterface.isJoinCapable());
            activityInterfaceModel.setRequireConfig(activityInterface.isRequireConfig());
            activityInterfaceModel.setInputs(convertInputs(activityInterface.getInputs()));
            activityInterfaceModel.setOutputs(convertOutputs(activityInterface.getOutputs()));
            return activityInterfaceModel;
        }
    }

    /**
     * A null list stays null rather than becoming empty, so an absent list and an empty one stay
     * distinct. Order is kept, and each location is rebuilt from its name only. For example,
     * inputs named in1 and in2 give two new models named in1 and in2.
     */
    private List<ActivityLocationMetadataModel> convertInputs(List<ActivityLocationMetadata> inputs) {
        if (inputs == null) return null;
        return inputs.stream().map(input -> new ActivityLocationMetadataModel(input.getName())).collect(Collectors.toList());
    }

    /**
     * Applies the same null, order and name-only rules as convertInputs, this time to output
     * locations.
     */
    private List<ActivityLocationMetadataModel> convertOutputs(List<ActivityLocationMetadata> outputs) {
        if (outputs == null) return null;
        return outputs.stream().map(output -> new ActivityLocationMetadataModel(output.getName())).collect(Collectors.toList());
    }

    /**
     * Here this::convert resolves to an inherited overload taking an Option, not to the private
     * ActivityInterface overload above. A null list stays null, and order is kept.
     */
    private List<OptionModel> convertOptions(List<Option> options) {
        if (options == null) return null;
        return options.stream().map(this::convert).collect(Collectors.toList());
    }
}
