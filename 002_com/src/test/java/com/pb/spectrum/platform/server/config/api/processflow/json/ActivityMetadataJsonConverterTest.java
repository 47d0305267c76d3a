/*
 * Tests a round trip of activity metadata. A JSON model of a job activity, including nested
 * options, legal values and a dependent option, is converted to an ActivityMetadata definition and
 * back. The result must serialize to the same JSON tree.
 */
package com.pb.spectrum.platform.server.config.api.processflow.json;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.platform.server.common.api.flows.FlowConverterConfiguration;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ActivityMetadataModel;
import com.pb.spectrum.platform.server.config.api.processflow.ActivityMetadata;
import com.pb.spectrum.platform.server.config.api.processflow.JobActivityInterface;

import org.junit.Test;

public class ActivityMetadataJsonConverterTest {

    @Test
    public void activityMetadataSurvivesModelToDefinitionToModel() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        FlowConverterConfiguration configuration = new FlowConverterConfiguration();
        configuration.setObjectMapper(mapper);
        // Unlike the flow tests, only the mapper is set before start; no settings provider is
        // given.
        configuration.start();
        String json = "{'name':'Geocode','type':'job','jobVersionId':'df-1','activityInterface':{'type':'jobActivityInterface',"
                + "'dynamicInputs':true,'dynamicOutputs':false,'splitCapable':true,'joinCapable':false,'requireConfig':true,"
                + "'inputs':[{'name':'Read'}],'outputs':[{'name':'Write'}],"
                + "'options':[{'name':'Country','type':'string','label':'Country','defaultValue':'US','column':2,'multiselect':false,"
                + "'legalValues':[{'value':'US','label':'USA','labelId':'us'}],'dependentOption':{'name':'Mode','enabledValue':'Y'},'visible':true}]}}";
        json = json.replace('\'', '"');

        ActivityMetadata metadata = new ActivityMetadataModelJsonConverter().convert(mapper.readValue(json, ActivityMetadataModel.class));

        JobActivityInterface activityInterface = (JobActivityInterface) metadata.getActivityInterface();
        assertEquals("Read", activityInterface.getInputs().get(0).getName());
        assertEquals("US", activityInterface.getOptions().get(0).getLegalValues().get(0).getValue());
        assertEquals("Mode", activityInterface.getOptions().get(0).getDependentOption().getName());
        ActivityMetadataModel back = new ActivityMetadataDefinitionJsonConverter().convert(metadata);
        // The trees are compared, so key order does not matter, but every field, including false
        // flags and the nested legal values and dependent option, must survive both conversions.
        assertEquals(mapper.readTree(json), mapper.readTree(mapper.writeValueAsString(back)));
    }
}
