/*
 * Tests how one dataflow-level option is translated into per-stage option maps. The option targets
 * stage s1 under a different name, stage s2 under its own name, and any stage of type geocoder.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.g1.dcg.stage.metadata.Option;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class DataflowOptionTest {

    /**
     * Builds the "Country" option with default "US". Stage s1 is targeted under the name
     * "country", stage s2 has no option name set, and a group target matches by type "geocoder".
     */
    private static DataflowOption countryOption() {
        Option option = new Option("Country", "string", "Country", null);
        option.setDefaultValue("US");
        StageTarget renamed = new StageTarget();
        renamed.setStageId("s1");
        renamed.setOptionName("country");
        StageTarget sameName = new StageTarget();
        sameName.setStageId("s2");
        GroupTarget group = new GroupTarget();
        group.setType("geocoder");
        DataflowOption dataflowOption = new DataflowOption();
        dataflowOption.setOption(option);
        dataflowOption.setTargets(Arrays.asList(renamed, sameName, group));
        return dataflowOption;
    }

    @Test
    public void theValueGoesToEachMatchingTargetUnderItsStageOptionName() {
        DataflowOption option = countryOption();
        // With no supplied values the default "US" is used, and s1 receives it under the target's
        // name "country".
        assertEquals(Collections.singletonMap("country", "US"), option.translateOption(null, "s1", "source"));
        // A supplied "CA" replaces the default, and s2 receives it under the option's own name
        // "Country".
        assertEquals(Collections.singletonMap("Country", "CA"), option.translateOption(Collections.singletonMap("Country", "CA"), "s2", "sink"));
        // Stage s9 matches no stage target but does match the group target through its type
        // "geocoder".
        assertEquals(Collections.singletonMap("Country", "US"), option.translateOption(null, "s9", "geocoder"));
        // When neither the stage id nor the type matches a target, the result is an empty map.
        assertTrue(option.translateOption(null, "s9", "sink").isEmpty());
    }
}
