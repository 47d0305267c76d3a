/*
 * Tests how a dataflow definition becomes activity registration metadata. Source stages become
 * inputs and sink stages become outputs, including those inside a child dataflow. Other stages add
 * nothing, and the dataflow's options are passed through.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.g1.dcg.stage.metadata.Option;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowOption;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowStageDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class DataflowActivityRegistrationFactoryTest {

    /**
     * The stage id is "id-" plus the label, so every stage built here gets a distinct id as long
     * as its label is distinct.
     */
    private static DataflowStageDefinition stage(String stageName, String label) {
        DataflowStageDefinition stage = new DataflowStageDefinition("id-" + label, stageName);
        stage.setLabel(label);
        return stage;
    }

    /**
     * The names are sorted so the checks do not depend on the order in which locations are
     * produced.
     */
    private static List<String> names(List<ActivityLocationMetadata> locations) {
        return locations.stream().map(ActivityLocationMetadata::getName).sorted().collect(Collectors.toList());
    }

    @Test
    public void sourcesBecomeInputsAndSinksOutputsIncludingThoseOfChildDataflows() {
        // The child dataflow has one source-type stage ("xmlsource") and one sink-type stage
        // ("variableformatsink"), which reach the parent through the "Sub" subflow stage.
        DataflowVersionDefinition child = new DataflowVersionDefinition("child-1");
        child.getStages().add(stage("xmlsource", "Inner"));
        child.getStages().add(stage("variableformatsink", "InnerOut"));
        DataflowStageDefinition subflow = stage("subflow", "Sub");
        subflow.setChildDataflowVersionDefinition(child);
        DataflowVersionDefinition job = new DataflowVersionDefinition("df-1");
        job.setName("Nightly");
        job.getStages().add(stage("source", "Read"));
        job.getStages().add(stage("sink", "Write"));
        job.getStages().add(stage("spreadsheetsink", "Report"));
        // The geocoder stage is neither a source nor a sink, so it adds no location.
        job.getStages().add(stage("geocoder", "Geocode"));
        job.getStages().add(subflow);
        DataflowOption option = new DataflowOption();
        option.setOption(new Option("Country", "string", "Country", null));
        job.getOptions().add(option);

        ActivityRegistration registration = new DataflowActivityRegistrationFactory().createRegistration(job);

        ActivityMetadata metadata = registration.getMetadata();
        assertEquals("Nightly", metadata.getName());
        assertEquals(DataflowActivityRegistrationFactory.TYPE, metadata.getType());
        assertEquals("df-1", metadata.getJobVersionId());
        JobActivityInterface activityInterface = (JobActivityInterface) metadata.getActivityInterface();
        // The job activity interface reports dynamic inputs, split capability and join capability
        // all as true.
        assertTrue(activityInterface.isDynamicInputs() && activityInterface.isSplitCapable() && activityInterface.isJoinCapable());
        // A location from the child flow is named with the subflow label, a dot, and the inner
        // label, as in "Sub.Inner".
        assertEquals(java.util.Arrays.asList("Read", "Sub.Inner"), names(activityInterface.getInputs()));
        // Both "sink" and "spreadsheetsink" at the top level become outputs, along with the
        // child's "Sub.InnerOut".
        assertEquals(java.util.Arrays.asList("Report", "Sub.InnerOut", "Write"), names(activityInterface.getOutputs()));
        // The activity's option is the dataflow's Option instance itself, not a copy.
        assertSame(option.getOption(), activityInterface.getOptions().get(0));
    }
}
