/*
 * Runs a match key through export, import and delete against canned answers. The file written by
 * export is imported back. The delete has no served answer, so the request is still sent but the
 * command reports failure.
 */
package com.pb.spectrum.matching.matchkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class MatchKeyCommandsTest extends ShellTestSupport {
    private static final String URL = "/managers/CDQConfiguration/matchkeysV2";

    @Test
    public void exportedKeyImportsBackAndDeletes() throws IOException {
        File dir = FOLDER.newFolder();
        serve("GET", URL + "/export/K1", "{\"name\":\"K1\"}");
        // The exported key is written as <key>.json in the --o directory.
        assertEquals("Match key exported [K1]", run("matchkey export --m K1 --o " + dir));
        File file = new File(dir, "K1.json");
        // Without --u the import is a PUT whose last path segment is true.
        assertEquals("Match key imported [" + file + "]", run("matchkey import --f " + file));
        assertTrue(requests().contains("PUT " + URL + "/true application/json {\"name\":\"K1\"}"));
        // With no DELETE answer served, run returns null and logs that the key was not found, yet
        // the DELETE did go out.
        assertNull(run("matchkey delete --d K1"));
        assertTrue(logged().contains("Unable to find match key [K1]"));
        assertTrue(requests().contains("DELETE /managers/CDQConfiguration/integration/MATCH_KEY/K1"));
    }
}
