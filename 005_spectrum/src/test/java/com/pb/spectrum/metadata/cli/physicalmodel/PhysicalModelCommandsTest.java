package com.pb.spectrum.metadata.cli.physicalmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class PhysicalModelCommandsTest extends ShellTestSupport {
    private static final String RES = "/managers/metadatainsightsConfiguration/configuration/resource/";

    @Test
    public void exportsAModelWithItsDataSourceUnderTheFolderAndImportsItBack() throws IOException {
        serve("GET", RES + "export/physicalModel/PM1/false", "{\"resource\":{\"resourceType\":\"PhysicalModel\",\"resourceName\":\"PM1\","
                + "\"resourceContentAsJSON\":\"{\\\"pm\\\":1}\"},\"dependentResources\":[{\"resourceType\":\"DataSource\","
                + "\"resourceName\":\"DS1\",\"resourceContentAsJSON\":\"{\\\"ds\\\":1}\"}]}");
        serve("PUT", RES + "import/false/false", "{\"responseType\":\"OK\"}");
        File out = new File(FOLDER.getRoot(), "out");

        assertEquals("Physical model: PM1 exported successfully", run("physicalmodel export --n PM1 --o " + out));
        File archive = new File(out, "mi_physicalModel_PM1.smipm");
        assertEquals(Collections.singletonList("mi_physicalModel_PM1.smipm"), list(out));
        try (ZipFile zip = new ZipFile(archive)) {
            assertTrue(zip.getEntry("PM1.mipm") != null && zip.getEntry("datasource/DS1.mids") != null);
        }

        assertEquals("Physical Model PM1 imported successfully", run("physicalmodel import --i " + archive));
        assertTrue(requests().contains("PUT " + RES + "import/false/false/ application/json {\"resource\":{\"resourceType\":\"PhysicalModel\","
                + "\"resourceName\":\"PM1\",\"resourceContentAsJSON\":\"{\\\"pm\\\":1}\"},\"dependentResources\":[{\"resourceType\":\"DataSource\","
                + "\"resourceName\":\"DS1\",\"resourceContentAsJSON\":\"{\\\"ds\\\":1}\"}]}"));
    }

    @Test
    public void importReportsTheServersWarningOrError() throws IOException {
        File archive = new File(FOLDER.getRoot(), "PM2.smipm");
        serve("GET", RES + "export/physicalModel/PM2/false", "{\"resource\":{\"resourceType\":\"PhysicalModel\",\"resourceName\":\"PM2\","
                + "\"resourceContentAsJSON\":\"{}\"}}");
        run("physicalmodel export --n PM2 --o " + FOLDER.getRoot());
        new File(FOLDER.getRoot(), "mi_physicalModel_PM2.smipm").renameTo(archive);
        serve("PUT", RES + "import/false/true", "{\"responseType\":\"WARNING\",\"message\":\"replaced\"}");
        serve("PUT", RES + "import/false/false", "{\"responseType\":\"ERROR\",\"message\":\"data source missing\"}");

        assertEquals("Physical Model PM2 imported successfully\nWarning: replaced", run("physicalmodel import --i " + archive + " --u true"));
        assertEquals("Error: data source missing", run("physicalmodel import --i " + archive));
        assertEquals("Unable to export Physical Model as it does not exist", run("physicalmodel export --n None --o " + FOLDER.getRoot()));
    }

    private static List<String> list(File folder) {
        List<String> names = new ArrayList<>();
        Collections.addAll(names, folder.list());
        return names;
    }
}
