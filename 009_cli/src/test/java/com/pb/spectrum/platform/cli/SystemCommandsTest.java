/*
 * Checks that versioninfo list prints nested version groups with their attributes and child
 * versions, including a group that has no versionInfos. It also checks that export writes the same
 * text to VersionInfo.txt in the given folder.
 */
package com.pb.spectrum.platform.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class SystemCommandsTest extends ShellTestSupport {

    @Test
    public void listsAndExportsNestedVersionsWithMissingLists() throws IOException {
        serve("GET", "/managers/PlatformConfiguration/system/versiongroups", "[{\"label\":\"Platform\",\"versionInfos\":[{\"name\":\"Server\",\"version\":\"2026.1\","
                + "\"attributes\":[{\"label\":\"Build\",\"value\":\"42\"}],\"versionInfos\":[{\"name\":\"Core\",\"version\":\"7\"}]}]},{\"label\":\"Modules\"}]");
        String list = run("versioninfo list");
        // Groups are separated by a blank line, so Modules, which has no entries, still appears
        // after one.
        assertTrue(list, list.startsWith("Platform\n") && list.contains("Server") && list.contains("2026.1") && list.contains("Build")
                && list.contains("42") && list.contains("Core") && list.contains("\n\nModules\n"));
        File out = FOLDER.newFolder("versions");
        assertTrue(run("versioninfo export --o " + out).contains("VersionInfo.txt"));
        // The exported file must match the list output character for character.
        assertEquals(list, new String(Files.readAllBytes(new File(out, "VersionInfo.txt").toPath())));
    }
}
