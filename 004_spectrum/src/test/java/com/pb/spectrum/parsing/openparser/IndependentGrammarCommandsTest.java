/*
 * Lists independent grammars as a table, then exports one grammar and imports it back, against
 * canned answers. The export file is named after the grammar.
 */
package com.pb.spectrum.parsing.openparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class IndependentGrammarCommandsTest extends ShellTestSupport {
    private static final String URL = "/managers/CDQConfiguration/openparser/independentgrammar";

    @Test
    public void listsExportsAndImportsGrammars() throws IOException {
        serve("GET", URL + "/grammars", "[{\"name\":\"G1\",\"description\":\"phones\",\"readOnly\":true}]");
        // Name, description and readOnly become padded table columns.
        assertTrue(run("openparser independentgrammar list").contains("| G1   | phones      | true      |"));
        File dir = FOLDER.newFolder();
        serve("GET", URL + "/grammarsbyname/G1", "{\"name\":\"G1\"}");
        // Export reads grammarsbyname/G1 and writes G1.json in the --o directory.
        assertEquals("Open parser independent grammar exported : [G1]", run("openparser independentgrammar export --g G1 --o " + dir));
        File file = new File(dir, "G1.json");
        assertEquals("Independent grammar imported [" + file + "]", run("openparser independentgrammar import --f " + file));
        // Import posts the file's JSON to importUpdateGrammars.
        assertTrue(requests().contains("POST " + URL + "/importUpdateGrammars application/json {\"name\":\"G1\"}"));
    }

}
