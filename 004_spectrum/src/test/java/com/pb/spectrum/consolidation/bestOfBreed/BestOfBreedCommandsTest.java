/*
 * Runs a best-of-breed rule through export, import and delete against canned answers. The file
 * written by export is fed straight back to import. Failures, a missing rule or a missing file,
 * print nothing and only log, and no POST is sent.
 */
package com.pb.spectrum.consolidation.bestOfBreed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class BestOfBreedCommandsTest extends ShellTestSupport {
    private static final String URL = "/managers/CDQConfiguration/bestOfBreed/rules";

    @Test
    public void exportedRuleImportsBackAndDeletes() throws IOException {
        // The "rules" subfolder is not created here; export has to create it before writing the
        // file.
        File dir = new File(FOLDER.newFolder(), "rules");
        serve("GET", URL + "/R1", "{\"name\":\"R1\"}");
        assertEquals("Best of Breed rule exported [R1]", run("bestofbreedrule export --b R1 --o " + dir));
        // An exported rule is saved as <rule name>.bob holding the server's JSON unchanged.
        File file = new File(dir, "R1.bob");
        assertEquals("{\"name\":\"R1\"}", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // --u false becomes the last path segment of the POST, which carries the file's JSON.
        assertEquals("Best of Breed rule imported [" + file + "]", run("bestofbreedrule import --f " + file + " --u false"));
        assertTrue(requests().contains("POST " + URL + "/false application/json {\"name\":\"R1\"}"));
        // Deletion goes through the integration endpoint under CONSOLIDATION rather than the rules
        // URL.
        serve("DELETE", "/managers/CDQConfiguration/integration/CONSOLIDATION/R1", "");
        assertEquals("Best of Breed rule deleted [R1]", run("bestofbreedrule delete --d R1"));
    }

    @Test
    public void missingRuleOrFileIsReported() throws IOException {
        // With no answer served for R9, run returns null and the not-found message goes to the
        // log.
        assertNull(run("bestofbreedrule export --b R9 --o " + FOLDER.newFolder()));
        assertTrue(logged().contains("Best of Breed rule [R9] not found."));
        assertNull(run("bestofbreedrule import --f nowhere.bob"));
        assertTrue(logged().contains("Best of Breed rule file does not exist: nowhere.bob"));
        // Neither failed command sent a POST.
        assertFalse(requests().contains("POST"));
    }
}
