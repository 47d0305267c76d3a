/*
 * Exercises three server utilities through real side effects. ProcessRunner creates and removes
 * marker files in a temporary folder, FieldLogger output is captured by swapping System.out, and
 * PropertyUtil reads system properties and property files. The TemporaryFolder rule gives each
 * test a fresh folder, which JUnit deletes afterwards.
 */
package com.g1.cdq.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * ProcessRunner, FieldLogger and PropertyUtil, as the server uses them.
 */
public class UtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Logging target for FieldLogger: one public static constant next to two public instance
     * fields, so the test can show that only the instance fields are logged.
     */
    public static class Settings {
        public static final String IGNORED = "static";
        public String host = "localhost";
        public int port = 8080;
    }

    @Test
    public void processRunnerRunsStartAndStopCommandsInItsFolderOnSupportedOsOnly() throws Exception {
        ProcessRunner runner = new ProcessRunner();
        runner.setWorkingFolder(folder.getRoot());
        // touch creates the marker in the working folder, so its presence proves the command ran
        // there.
        runner.setStartCommands(Collections.singletonList("touch started"));
        // Stop commands run in list order: first create the stopped marker, then delete the
        // started one.
        runner.setStopCommands(Arrays.asList("touch stopped", "rm started"));
        runner.start();
        assertTrue(new File(folder.getRoot(), "started").exists());
        runner.stop();
        assertTrue(new File(folder.getRoot(), "stopped").exists());
        assertFalse(new File(folder.getRoot(), "started").exists());

        // Limiting supported systems to Windows makes the next start do nothing on the non-Windows
        // host these touch commands need, so started is not created again.
        runner.setSupportedOSes(Collections.singleton("Windows"));
        runner.start();
        assertFalse(new File(folder.getRoot(), "started").exists());
    }

    @Test
    public void fieldLoggerLogsPublicInstanceFields() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream systemOut = System.out;
        // Autoflush makes each println reach the buffer before the buffer is read.
        System.setOut(new PrintStream(out, true));
        try {
            FieldLogger.getSystemOutInstance().logPublicMemberFields(new Settings());
        } finally {
            // Restoring in finally keeps System.out from staying redirected for later tests if
            // logging throws.
            System.setOut(systemOut);
        }
        String logged = new String(out.toByteArray(), StandardCharsets.UTF_8);
        assertTrue(logged.startsWith("Contents of object " + Settings.class.getName()));
        assertTrue(logged.contains("host=localhost") && logged.contains("port=8080"));
        assertFalse(logged.contains("IGNORED"));
    }

    @Test
    public void propertyUtilReadsBooleansAndPropertyFiles() throws Exception {
        // These system properties stay set for the rest of the JVM run, not just this test.
        System.setProperty("g1.test.flag", "TRUE");
        System.setProperty("g1.test.other", "maybe");
        // TRUE in upper case still counts as true.
        assertTrue(PropertyUtil.getBooleanProperty("g1.test.flag"));
        // With the value maybe, the two-argument form still returns true when the default is true.
        assertTrue(PropertyUtil.getBooleanProperty("g1.test.other", true));
        // An unset property reads as false.
        assertFalse(PropertyUtil.getBooleanProperty("g1.test.missing"));

        File file = folder.newFile("a.properties");
        Properties properties = new Properties();
        properties.setProperty("name", "value");
        PropertyUtil.storeProperties(properties, file);
        assertEquals("value", PropertyUtil.loadProperties(file).getProperty("name"));
        // Loading a file that does not exist gives empty properties instead of an error.
        assertTrue(PropertyUtil.loadProperties(new File(folder.getRoot(), "none.properties")).isEmpty());
        // The String overload loads pflowexecutor.properties, which the test expects to hold
        // trustAllHosts=false.
        assertEquals("false", PropertyUtil.loadProperties("pflowexecutor.properties").getProperty("trustAllHosts"));
    }
}
