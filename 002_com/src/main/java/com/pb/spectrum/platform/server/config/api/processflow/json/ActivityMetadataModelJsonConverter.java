/*
 * Reverses the activity metadata conversion. It turns an ActivityMetadataModel back into an
 * ActivityMetadata, copying the name, type and job version id and rebuilding the activity
 * interface. Dispatch is on the model's runtime type. A JobActivityInterfaceModel yields a
 * JobActivityInterface with options, and any other model yields a plain ActivityInterface.
 * Locations are recreated from their names, and each OptionModel goes through a convert overload
 * inherited from AbstractFlowModelJsonConverter, since no overload taking an OptionModel is
 * declared here.
 */
package com.pb.spectrum.platform.server.config.api.processflow.json;

import com.g1.dcg.stage.metadata.Option;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.OptionModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ActivityInterfaceModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ActivityLocationMetadataModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ActivityMetadataModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.JobActivityInterfaceModel;
import com.pb.spectrum.platform.server.config.api.flow.AbstractFlowModelJsonConverter;
import com.pb.spectrum.platform.server.config.api.processflow.ActivityInterface;
import com.pb.spectrum.platform.server.config.api.processflow.ActivityLocationMetadata;
import com.pb.spectrum.platform.server.config.api.processflow.ActivityMetadata;
import com.pb.spectrum.platform.server.config.api.processflow.JobActivityInterface;

import java.util.List;
import java.util.stream.Collectors;

public class ActivityMetadataModelJsonConverter extends AbstractFlowModelJsonConverter {

    /**
     * Builds a fresh ActivityMetadata on each call. The nested interface model goes to the private
     * overload below, which is selected by its ActivityInterfaceModel parameter type.
     */
    public ActivityMetadata convert(ActivityMetadataModel flowModel) {
        ActivityMetadata activityMetadata = new ActivityMetadata();
        activityMetadata.setName(flowModel.getName());
        activityMetadata.setType(flowModel.getType());
        activityMetadata.setJobVersionId(flowModel.getJobVersionId());
        activityMetadata.setActivityInterface(convert(flowModel.getActivityInterface()));
        return activityMetadata;
    }

    /**
     * Expects a non-null interface model. The job subtype must be checked first because only that
     * branch carries options across. A job model sent down the else branch would come back as a
     * plain ActivityInterface without options, though its flags, inputs and outputs would still be
     * copied.
     */
    private ActivityInterface convert(ActivityInterfaceModel activityInterfaceModel) {
        if (activityInterfaceModel instanceof JobActivityInterfaceModel) {
            JobActivityInterfaceModel jobActivityInterfaceModel = (JobActivityInterfaceModel) activityInterfaceModel;
            JobActivityInterface jobActivityInterface = new JobActivityInterface();
            jobActivityInterface.setDynamicInputs(jobActivityInterfaceModel.isDynamicInputs());
            jobActivityInterface.setDynamicOutputs(jobActivityInterfaceModel.isDynamicOutputs());
            jobActivityInterface.setSplitCapable(jobActivityInterfaceModel.isSplitCapable());
            jobActivityInterface.setJoinCapable(jobActivityInterfaceModel.isJoinCapable());
            jobActivityInterface.setRequireConfig(jobActivityInterfaceModel.isRequireConfig());
            jobActivityInterface.setInputs(convertInputs(jobActivityInterfaceModel.getInputs()));
            jobActivityInterface.setOutputs(convertOutputs(jobActivityInterfaceModel.getOutputs()));
            jobActivityInterface.setOptions(convertOptions(jobActivityInterfaceModel.getOptions()));
            return jobActivityInterface;
        } else {
            ActivityInterface activityInterface = new ActivityInterface();
            activityInterface.setDynamicInputs(activityInterfaceModel.isDynamicInputs());
            activityInterface.setDynamicOutputs(activityInterfaceModel.isDynamicOutputs());
            activityInterface.setSplitCapable(activityInterfaceModel.isSplitCapable());
            activityInterface.setJoinCapable(activityInterfaceModel.isJoinCapable());
            activityInterface.setRequireConfig(activityInterfaceModel.isRequireConfig());
            activityInterface.setInputs(convertInputs(activityInterfaceModel.getInputs()));
            activityInterface.setOutputs(convertOutputs(activityInterfaceModel.getOutputs()));
            return activityInterface;
        }
    }

    /**
     * Null stays null so that absence survives the round trip, and an empty list gives an empty
     * list. Each output keeps its position and only its name. For example, a single output model
     * named out becomes one ActivityLocationMetadata named out.
     */
    private List<ActivityLocationMetadata> convertOutputs(List<ActivityLocationMetadataModel> outputs) {
        if (outputs == null) return null;
        return outputs.stream().map(output -> new ActivityLocationMetadata(output.getName())).collect(Collectors.toList());
    }

    /**
     * Applies the same rules as convertOutputs, to inputs: null stays null, order is kept, and
     * only the name is copied.
     */
    private List<ActivityLocationMetadata> convertInputs(List<ActivityLocationMetadataModel> inputs) {
        if (inputs == null) return null;
        return inputs.stream().map(input -> new ActivityLocationMetadata(input.getName())).collect(Collectors.toList());
    }

    /**
     * The method reference binds to an inherited convert taking an OptionModel, not to the private
     * interface overload in this class. A null list returns null, and the result keeps the input
     * order.
     */
    private List<Option> convertOptions(List<OptionModel> options) {
        if (options == null) return null;
        return options.stream().map(this::convert).collect(Collectors.toList());
    }
}
