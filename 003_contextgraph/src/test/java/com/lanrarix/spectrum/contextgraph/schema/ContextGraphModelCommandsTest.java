/*
 * Checks the contextgraph model commands against canned answers. Covered are importing a logical
 * model fetched from another manager, exporting model metadata to a file, importing from a missing
 * file, listing queries, and reading property counts. Each command either prints the server's
 * result or turns an Error field into "Error: " plus its text.
 */
package com.lanrarix.spectrum.contextgraph.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class ContextGraphModelCommandsTest extends ShellTestSupport {
    private static final String URL = "/managers/ContextGraphConfiguration";

    @Test
    public void importsALogicalModelIntoTheGraph() throws IOException {
        // The logical model is fetched first from the metadatainsights export; its
        // resourceContentAsJSON string is then posted unescaped as the import body.
        serve("GET", "/managers/metadatainsightsConfiguration/configuration/resource/export/logicalModel/LM/false",
                "{\"resource\":{\"resourceType\":\"LogicalModel\",\"resourceName\":\"LM\",\"resourceContentAsJSON\":\"{\\\"entities\\\":[]}\"}}");
        serve("POST", URL + "/schema/graphs/metadata/logicalModel/import/G", "{\"success\":true,\"result\":\"LM imported\"}");
        assertEquals("LM imported", run("contextgraph schema importLogicalModel --m G --n LM"));
        // The body is sent as UTF-8 JSON exactly as it came out of the export.
        assertTrue(requests().contains("POST " + URL + "/schema/graphs/metadata/logicalModel/import/G application/json; charset=UTF-8 {\"entities\":[]}"));
    }

    @Test
    public void exportWritesTheResultIntoTheGivenDirectoryAndReportsServerErrors() throws IOException {
        File dir = FOLDER.newFolder();
        serve("GET", URL + "/streams/graphs/exportMetadata/json/G", "{\"success\":true,\"result\":\"{}\"}");
        serve("GET", URL + "/streams/graphs/exportMetadata/json/X", "{\"success\":false,\"Error\":\"no model X\"}");
        // The result string is written to <model>.json in the --f directory; --cq false gives
        // copyQueries=false while copyThemes stays true.
        assertEquals("Model metadata for G exported", run("contextgraph schema export --m G --f " + dir + " --cq false"));
        assertEquals("{}", new String(Files.readAllBytes(new File(dir, "G.json").toPath()), StandardCharsets.UTF_8));
        assertTrue(requests().contains("exportMetadata/json/G?copyQueries=false&copyThemes=true"));
        // A false success with an Error field is printed instead of writing a file.
        assertEquals("Error: no model X", run("contextgraph schema export --m X --f " + dir));
    }

    @Test
    public void importOfAMissingFileSendsNothing() throws IOException {
        // The missing file is reported before any request, so nothing reaches importMetadata.
        assertEquals("Error: File nowhere/G.json not found.", run("contextgraph schema import --m G --f nowhere/G.json"));
        assertFalse(requests().contains("importMetadata"));
    }

    @Test
    public void queryListShowsNamesOrTheServerError() throws IOException {
        serve("GET", URL + "/streams/graphs/G/queries", "[\"q1\",\"q2\"]");
        serve("GET", URL + "/streams/graphs/X/queries", "{\"Error\":\"no model X\"}");
        // --c sets includeCustom=true and leaves entity, pattern and rule queries off; names are
        // printed as table cells.
        assertTrue(run("contextgraph query list --m G --c").contains(" q2 "));
        assertTrue(requests().contains("queries?includeCustom=true&includeEntity=false&includePattern=false&includeRule=false"));
        // A bare object with only an Error field, with no success flag, is still reported as an
        // error.
        assertEquals("Error: no model X", run("contextgraph query list --m X"));
    }

    @Test
    public void countIsTheNumberTheServerSendsOrItsError() throws IOException {
        serve("GET", URL + "/streams/graphs/G/counts/entity/Person/property/age", "12");
        serve("GET", URL + "/streams/graphs/G/counts/relationship/property/since", "{\"Error\":\"not counted\"}");
        // A plain number answer is printed as it stands.
        assertEquals("12", run("contextgraph schema count entityProperty --m G --e Person --p age"));
        assertEquals("Error: not counted", run("contextgraph schema count relationshipProperty --m G --p since"));
    }
}
