/*
 * Checks DeploymentRegistry. start registers the default deployment under g1.server.dir. register
 * adds more deployments from folders, reading system.properties from their root, and getModuleInfo
 * looks up a deployment by its deploy folder. unregister stops one deployment's scanner, and stop
 * stops the rest. Scanners come from an injected factory, so their start and stop calls can be
 * recorded in order.
 */
package com.g1.dcg.server.deploy.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.g1.dcg.server.scanner.ScanDirectory;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DeploymentRegistryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Start and stop events from the scanners, each named by the parent folder of the directory it
     * scans.
     */
    private final List<String> scans = new ArrayList<>();

    /**
     * System properties are global to the JVM, so they are cleared to keep them from reaching
     * later tests.
     */
    @After
    public void clearProperties() {
        System.clearProperty("g1.server.dir");
        System.clearProperty("g1.dcg.db.dir");
    }

    private File dir(String path) {
        File dir = new File(folder.getRoot(), path);
        dir.mkdirs();
        return dir;
    }

    @Test
    public void registersDefaultAndExtraDeploymentsWithTheirScanners() throws Exception {
        System.setProperty("g1.server.dir", dir("server").getPath());
        System.setProperty("g1.dcg.db.dir", "/data/db");
        DeploymentRegistry registry = new DeploymentRegistry();
        registry.setModulesDir(dir("server/modules").getPath());
        registry.setDeployDir(dir("server/deploy").getPath());
        // The factory gets each deploy folder, and its parent's name ("server" or "weekly")
        // identifies the deployment.
        registry.setScanDirectoryFactory(directory -> new ScanDirectory() {
            public void start() {
                scans.add("start " + directory.getParentFile().getName());
            }
            public void stop() {
                scans.add("stop " + directory.getParentFile().getName());
            }
        });
        registry.start();

        dir("weekly/deploy");
        try (Writer writer = new FileWriter(new File(folder.getRoot(), "weekly/system.properties"))) {
            writer.write("region=US\n");
        }
        registry.register("weekly", new File(folder.getRoot(), "weekly").getPath());
        // This folder has no deploy subfolder, and the module count of 2 and the scanner log show
        // that no deployment was added for it.
        registry.register("nodeploy", dir("nodeploy").getPath());

        ModuleInfo weekly = registry.getModuleInfo(new File(folder.getRoot(), "weekly/deploy"));
        assertEquals("weekly", weekly.getName());
        assertEquals("US", weekly.getSystemProperties().getProperty("region"));
        // The modules folder is derived from the deployment root as a canonical path.
        assertEquals(new File(folder.getRoot(), "weekly/modules").getCanonicalPath(),
                weekly.getSystemProperties().getProperty("g1.server.modules.dir"));
        // The default deployment's properties carry g1.dcg.db.dir from the system property set
        // above.
        assertEquals("/data/db", registry.getModuleInfo(new File(folder.getRoot(), "server/deploy"))
                .getSystemProperties().getProperty("g1.dcg.db.dir"));
        assertEquals(2, registry.getDeployedModules().size());

        registry.unregister(new File(folder.getRoot(), "weekly/deploy").getPath());
        assertNull(registry.getModuleInfo(new File(folder.getRoot(), "weekly/deploy")));
        registry.stop();
        // weekly's scanner stopped on unregister and server's on stop, each after its own start.
        assertEquals("[start server, start weekly, stop weekly, stop server]", scans.toString());
        assertEquals(0, registry.getDeployedModules().size());
    }
}
