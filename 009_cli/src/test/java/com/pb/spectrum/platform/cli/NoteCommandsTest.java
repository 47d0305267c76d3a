package com.pb.spectrum.platform.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class NoteCommandsTest extends ShellTestSupport {
    private static final String N = "/managers/PlatformConfiguration/entitynotebrowser";

    @Test
    public void exportsNotesAndImportsThemBack() throws IOException {
        // more than one batch of 5000: each batch is written as it comes
        String notes = "[{\"entityType\":\"Dataflow\",\"entityId\":\"Flow 1\",\"note\":\"a\"}][{\"entityType\":\"Stage\",\"entityId\":\"7\",\"note\":\"b\"}]";
        serve("GET", N + "/count", "5001");
        serve("GET", N + "/export/0/5000", "[{\"entityType\":\"Dataflow\",\"entityId\":\"Flow 1\",\"note\":\"a\"}]");
        serve("GET", N + "/export/5000/5000", "[{\"entityType\":\"Stage\",\"entityId\":\"7\",\"note\":\"b\"}]");
        File out = FOLDER.newFolder("notes");
        assertEquals("All notes are exported to [" + out + "/lia_notes.json].", run("notes export --o " + out));
        File file = new File(out, "lia_notes.json");
        assertEquals(notes, new String(Files.readAllBytes(file.toPath())));

        assertEquals("Notes imported to server.", run("notes import --f " + file));
        String log = requests();
        assertTrue(log, log.contains("POST " + N + "/import/Dataflow/Flow+1 application/json {\"entityType\":\"Dataflow\",\"entityId\":\"Flow 1\",\"note\":\"a\"}"));
        assertTrue(log, log.contains("POST " + N + "/import/Stage/7 application/json {\"entityType\":\"Stage\",\"entityId\":\"7\",\"note\":\"b\"}"));
    }

    @Test
    public void refusesAFileThatIsNotAnArray() throws IOException {
        File file = FOLDER.newFile("note.json");
        Files.write(file.toPath(), "{\"entityType\":\"Stage\"}".getBytes());
        assertNull(run("notes import --f " + file));
        assertTrue(logged().contains("Incorrect JSON file format."));
    }
}
