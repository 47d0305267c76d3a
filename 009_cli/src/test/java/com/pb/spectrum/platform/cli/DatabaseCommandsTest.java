package com.pb.spectrum.platform.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class DatabaseCommandsTest extends ShellTestSupport {

    @Test
    public void downloadsTheServerBackup() throws IOException {
        serve("GET", "/managers/PlatformContainer/database/backup", "PK-backup");
        File out = FOLDER.newFolder("backup");
        assertEquals("Database backed up to [" + out + "/backup.zip]", run("server backup --o " + out));
        assertEquals("PK-backup", new String(Files.readAllBytes(new File(out, "backup.zip").toPath())));
    }

    @Test
    public void refusesAFileAsOutputDirectory() throws IOException {
        File file = FOLDER.newFile("not-a-folder");
        assertNull(run("server backup --o " + file));
        assertTrue(logged().contains("System cannot find the output directory " + file));
    }
}
