package com.pb.spectrum.metadata.cli.logicalmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class LogicalModelCommandsTest extends ShellTestSupport {
    private static final String MI = "/managers/metadatainsightsConfiguration/configuration/";

    @Test
    public void exportsEveryModelWithDependenciesAndImportsTheFolder() throws IOException {
        serve("GET", MI + "model/logical/names", "[\"LM1\",\"LM2\"]");
        for (String name : new String[] {"LM1", "LM2"}) {
            serve("GET", MI + "resource/export/logicalModel/" + name + "/true", "{\"resource\":{\"resourceType\":\"LogicalModel\",\"resourceName\":\""
                    + name + "\",\"resourceContentAsJSON\":\"{}\"},\"dependentResources\":[{\"resourceType\":\"PhysicalModel\","
                    + "\"resourceName\":\"PM1\",\"resourceContentAsJSON\":\"{}\"}]}");
        }
        serve("PUT", MI + "resource/import/true/false", "{\"responseType\":\"OK\"}");
        File out = new File(FOLDER.getRoot(), "logical");

        assertTrue(run("logicalmodel list").contains("| LM2                 |"));
        assertEquals("Logical Model LM1 exported successfully\nLogical Model LM2 exported successfully",
                run("logicalmodel bulkExport --o " + out + " --d true"));
        String imported = run("logicalmodel bulkImport --i " + out + " --d true");
        assertTrue(imported, imported.contains("Logical Model LM1 imported successfully") && imported.contains("Logical Model LM2 imported successfully"));
        assertTrue(requests().contains("\"dependentResources\":[{\"resourceType\":\"PhysicalModel\",\"resourceName\":\"PM1\""));
    }

    @Test
    public void bulkImportGoesPastABrokenArchiveAndKeepsTheFolderBesideAnArchive() throws IOException {
        serve("GET", MI + "resource/export/logicalModel/LM3/false", "{\"resource\":{\"resourceType\":\"LogicalModel\",\"resourceName\":\"LM3\",\"resourceContentAsJSON\":\"{}\"}}");
        serve("PUT", MI + "resource/import/false/false", "{\"responseType\":\"OK\"}");
        File out = new File(FOLDER.getRoot(), "broken");
        run("logicalmodel export --n LM3 --o " + out);
        Files.write(new File(out, "bad.smilm").toPath(), "not a zip".getBytes());
        File mine = new File(out, "mi_logicalModel_LM3/mine.txt");
        mine.getParentFile().mkdir();
        Files.write(mine.toPath(), "mine".getBytes());

        String imported = run("logicalmodel bulkImport --i " + out);
        assertTrue(imported, imported.contains("Logical Model LM3 imported successfully")
                && imported.contains("Unable to import Logical Model: " + new File(out, "bad.smilm")));
        assertTrue(mine.exists());
    }
}
