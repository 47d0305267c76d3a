package com.pb.spectrum.transliterator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class TransliteratorCommandsTest extends ShellTestSupport {
    private static final String URL = "/managers/CDQConfiguration/transliterator";

    @Test
    public void listsExportsAndImportsRules() throws IOException {
        serve("GET", URL + "/rules", "[{\"name\":\"R1\",\"defaultTransliteratorID\":\"Greek-Latin\",\"readOnly\":false}]");
        assertTrue(run("transliteratorrule list").contains("| R1   | Greek-Latin "));
        File dir = FOLDER.newFolder();
        serve("GET", URL + "/rulesbyname/R1", "{\"name\":\"R1\"}");
        assertEquals("transliterator rule exported : [R1]", run("transliteratorrule export --r R1 --o " + dir));
        File file = new File(dir, "R1.json");
        assertEquals("Transliterator rule imported [" + file + "]", run("transliteratorrule import --f " + file));
        assertTrue(requests().contains("POST " + URL + "/importUpdateRules application/json {\"name\":\"R1\"}"));
    }
}
