/*
 * Checks that globalgeocodedb export writes the GlobalGeocode database resources as pretty-printed
 * JSON. It also checks that import posts a resource file to the dbresources endpoint, filling in
 * the fields the file leaves out. Re-importing an exported file is expected to be refused, with
 * nothing posted.
 */
package com.pb.spectrum.sgi.cli.dbresource;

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

public class EGMSGIDatabaseCommandsTest extends ShellTestSupport {
    private static final String R = "/productapi/PlatformConfiguration/resource/dbresources";

    @Test
    public void exportsTheDatabasesAndImportsTheFileBack() throws IOException {
        // The expected export below leaves out minimumMemory, keeping only name, product, module,
        // maxActive and properties; EGM_CAN has no product or module.
        serve("GET", R + "/GlobalGeocode/GlobalGeocode", "[{\"name\":\"EGM_USA\",\"product\":\"GlobalGeocode\",\"module\":\"GlobalGeocode\","
                + "\"maxActive\":4,\"minimumMemory\":512,\"properties\":{\"BASE_DB_PATH\":\"/spd/usa\"}},{\"name\":\"EGM_CAN\",\"maxActive\":2,\"properties\":{}}]");
        serve("POST", R, "");
        // The export folder is not created beforehand, so export has to create it.
        File out = new File(FOLDER.getRoot(), "export");

        assertEquals("Database resource exported to file [" + new File(out, "GlobalGeocodeDbResource.txt") + "]", run("globalgeocodedb export --o " + out));
        String exported = new String(Files.readAllBytes(new File(out, "GlobalGeocodeDbResource.txt").toPath()), StandardCharsets.UTF_8);
        // Records are written with a two-space indent, one field per line, in the field order
        // name, product, module, maxActive, properties.
        assertTrue(exported, exported.startsWith("[\n  {\n    \"name\": \"EGM_USA\",\n    \"product\": \"GlobalGeocode\",\n    \"module\": \"GlobalGeocode\",\n"
                + "    \"maxActive\": 4,\n    \"properties\": {\n      \"BASE_DB_PATH\": \"/spd/usa\"\n    }\n  },"));

        assertNull(run("globalgeocodedb import --f " + new File(out, "GlobalGeocodeDbResource.txt")));
        assertTrue(logged().contains("No data information was provided."));
        // No request body carries EGM_USA, so nothing from the exported file reached the server.
        assertFalse(requests().contains("EGM_USA"));
    }

    @Test
    public void importFillsTheModuleAndPoolSizeLeftOut() throws IOException {
        File file = new File(FOLDER.getRoot(), "bare.txt");
        Files.write(file.toPath(), "[{\"name\":\"EGM_AUS\",\"properties\":{\"BASE_DB_PATH\":\"/spd/aus\"}}]".getBytes(StandardCharsets.UTF_8));
        serve("POST", R, "");

        assertEquals("Database resource successfully added", run("globalgeocodedb import --f " + file));
        // A record holding only name and properties is posted as compact JSON, with product and
        // module set to GlobalGeocode and maxActive set to 4, to the endpoint with ?wait=true.
        assertTrue(requests().contains("POST " + R + "?wait=true application/json [{\"name\":\"EGM_AUS\",\"product\":\"GlobalGeocode\","
                + "\"module\":\"GlobalGeocode\",\"maxActive\":4,\"properties\":{\"BASE_DB_PATH\":\"/spd/aus\"}}]"));
    }
}
