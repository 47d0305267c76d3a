/*
 * Exports a match rule as XML or JSON and imports the XML back, then deletes the rule, all against
 * canned answers. The --j flag decides both the endpoint and the file extension.
 */
package com.pb.spectrum.matching.matchrule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class MatchRuleCommandsTest extends ShellTestSupport {
    private static final String URL = "/managers/CDQConfiguration/matchrules";

    @Test
    public void exportsAsXmlOrJsonAndImportsBack() throws IOException {
        File dir = FOLDER.newFolder();
        serve("GET", URL + "/M1/export", "<rule/>");
        serve("GET", URL + "/M1/json", "{}");
        // Without --j the rule is read from /export and saved as M1.mr; with --j it is read from
        // /json and saved as M1.json.
        assertEquals("Match rule exported [M1]", run("matchrule export --m M1 --o " + dir));
        assertEquals("Match rule exported [M1]", run("matchrule export --m M1 --o " + dir + " --j"));
        assertTrue(new File(dir, "M1.json").exists());
        assertEquals("Match rule imported [" + dir + "/M1.mr]", run("matchrule import --f " + dir + "/M1.mr"));
        // An .mr file is posted as application/xml to the /true path.
        assertTrue(requests().contains("POST " + URL + "/true application/xml <rule/>"));
        // Deletion uses the integration endpoint under MATCHING.
        serve("DELETE", "/managers/CDQConfiguration/integration/MATCHING/M1", "");
        assertEquals("Match rule deleted [M1]", run("matchrule delete --d M1"));
    }
}
