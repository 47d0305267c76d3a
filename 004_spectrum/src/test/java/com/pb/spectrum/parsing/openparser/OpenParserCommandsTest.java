/*
 * Checks open parser domain and culture export and import against canned answers. Exported content
 * is written to XML files and posted back as text/plain.
 */
package com.pb.spectrum.parsing.openparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class OpenParserCommandsTest extends ShellTestSupport {
    private static final String URL = "/managers/CDQConfiguration/openparser";

    @Test
    public void exportedDomainImportsBack() throws IOException {
        File dir = FOLDER.newFolder();
        serve("GET", URL + "/domains/D1", "<domain/>");
        // The domain is saved as <domain>.xml in the --o directory.
        assertEquals("Open parser domain exported [D1]", run("openparser domain export --d D1 --o " + dir));
        File file = new File(dir, "D1.xml");
        serve("POST", URL + "/domains", "ok");
        assertEquals("Domain imported [" + file + "]", run("openparser domain import --f " + file));
        // Import posts the XML as text/plain to /domains.
        assertTrue(requests().contains("POST " + URL + "/domains text/plain <domain/>"));
    }

    @Test
    public void culturesGoToAnXmlFile() throws IOException {
        File dir = FOLDER.newFolder();
        serve("GET", URL + "/cultures", "<cultures/>");
        // ".xml" is appended when the name lacks it; the existing ".XML" in the next call is kept
        // as given, whatever its case.
        assertEquals("Open parser cultures exported [" + dir + "/c.xml]", run("openparser culture export --f " + dir + "/c"));
        assertEquals("Open parser cultures exported [" + dir + "/d.XML]", run("openparser culture export --f " + dir + "/d.XML"));
        assertEquals("Cultures imported [" + dir + "/c.xml]", run("openparser culture import --f " + dir + "/c.xml"));
        // Cultures are posted back as text/plain to /cultures.
        assertTrue(requests().contains("POST " + URL + "/cultures text/plain <cultures/>"));
    }
}
