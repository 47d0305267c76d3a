package com.pb.spectrum.platform.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class FolderCommandsTest extends ShellTestSupport {
    private static final String F = "/managers/PlatformConfiguration/folders";

    @Test
    public void browsesCreatesMovesRenamesAndDeletesFolders() throws IOException {
        serve("GET", F + "/a/b", "[{\"label\":\"flows\"},{\"label\":\"job1\",\"type\":\"Job\"}]");
        String table = run("folder browse --p /a/b");
        assertTrue(table, table.contains("flows") && table.contains("Folder") && table.contains("Job"));
        assertEquals("Folder [/x/y] created", run("folder create --p /x/y"));
        serve("POST", F + "/x/y/z", "");
        assertEquals("Folder [/x/y] moved to [/z]", run("folder move --p /x/y --t /z"));
        assertEquals("Folder [/z] renamed.", run("folder rename --p /z --n w"));
        serve("DELETE", F + "/w/true", "");
        assertEquals("Folder [/w] deleted.", run("folder delete --p /w --r true"));
        String log = requests();
        assertTrue(log, log.contains("POST " + F + "/x%2Fy ") && log.contains("POST " + F + "/x%2Fy/z ")
                && log.contains("PUT " + F + "/z text/plain w") && log.contains("DELETE " + F + "/w/true"));
    }

    @Test
    public void refusesABadNewName() {
        assertNull(run("folder rename --p /z --n a/b"));
        assertTrue(logged(), logged().contains("Folder name cannot contain any of the following characters"));
    }
}
