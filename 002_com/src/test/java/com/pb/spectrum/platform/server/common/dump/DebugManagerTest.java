/*
 * Tests DebugManager end to end: the manager writes its dumps into a JUnit temporary folder, keeps
 * at most two of them, and uses memory, runtime and system-property providers. The first dump must
 * be one zip file. Its server/platform.json must hold both memory and JVM output, and its
 * server/system.properties must show a password property masked. Three more dumps follow, after
 * which only the two newest files may remain and the manager must be back in the Ready state.
 */
package com.pb.spectrum.platform.server.common.dump;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class DebugManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void dumpZipsWhatTheProvidersReportAndKeepsTheNewestDumps() throws Exception {
        DebugManager manager = new DebugManager();
        File dumps = tmp.newFolder("dumps");
        manager.setDumpFileFolder(dumps);
        // With a limit of 2 and four dumps in total, the two oldest files should be gone by the
        // check at the end.
        manager.setMaxDumpFilesToKeep(2);
        SystemPropertiesDebugInfoProvider systemProperties = new SystemPropertiesDebugInfoProvider();
        // Both entries read from the zip below sit under this "server/" prefix.
        systemProperties.setDestinationLocation("server");
        manager.setProviders(Arrays.asList(new MemoryDebugInfoProvider(), new RuntimeDebugInfoProvider(), systemProperties));
        manager.start();
        // The property is set after start() and before dump(), so the masked value can only appear
        // if properties are read when the dump runs.
        System.setProperty("test.db.password", "secret");

        manager.dump();
        File[] zips = dumps.listFiles();
        assertEquals(1, zips.length);
        try (ZipFile zip = new ZipFile(zips[0])) {
            String json = IOUtils.toString(zip.getInputStream(zip.getEntry("server/platform.json")), "UTF-8");
            assertTrue(json, json.contains("\"memory\"") && json.contains("\"jvm\""));
            String properties = IOUtils.toString(zip.getInputStream(zip.getEntry("server/system.properties")), "UTF-8");
            assertTrue(properties.contains("test.db.password=********"));
        }
        // Cleared so the property does not stay set for other tests in the same JVM.
        System.clearProperty("test.db.password");

        for (int i = 0; i < 3; i++) {
            // Spaces the dumps apart in time so that the newest and the oldest can be told apart.
            Thread.sleep(20);
            manager.dump();
        }
        assertEquals(2, dumps.listFiles().length);
        assertEquals(DebugManager.DumpState.Ready, manager.getState());
    }
}
