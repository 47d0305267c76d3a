/*
 * Runs process flows against StandInServer. The test stores the server's reply for each method and
 * path as a file under `data`, and reads back requests.log and uploaded streams from that same
 * folder. The server and the Good and Bad flows are set up once for the whole class. One test
 * drives PflowExecutor in process with a map of options. The others launch Main in a separate JVM,
 * because Main ends with System.exit, and check its exit code and printed output.
 */
package com.g1.dcg.processflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.server.StandInServer;

/**
 * Runs process flows against the server stand-in: in process through PflowExecutor, and as a program through Main.
 */
public class PflowExecutorTest {
    /**
     * Path prefix of the executor endpoints. It is used both to place the stored replies and to
     * match the logged start request.
     */
    private static final String EXECUTOR = "/managers/PlatformConfiguration/pflowexecutor/";
    /**
     * A class rule, so one folder, and the `data` folder and server inside it, lasts across all
     * tests and is deleted after the last one.
     */
    @ClassRule
    public static final TemporaryFolder FOLDER = new TemporaryFolder();
    private static Path data;
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        data = FOLDER.newFolder("data").toPath();
        // Port 0 lets the server pick a free port. The tests read it back with getPort, and flow()
        // also writes it into each start reply as runtimePort.
        server = new StandInServer(0, data, "admin", "admin").start();
        // Good ends "completed" and Bad ends "failed", neither with file resources. The properties
        // test runs both.
        flow("Good", "P1", 11, "completed", "[]");
        flow("Bad", "P2", 12, "failed", "[]");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void runsFlowAndStreamsItsLocalFiles() throws Exception {
        File in = FOLDER.newFile("in.txt");
        File out = new File(FOLDER.getRoot(), "out.txt");
        write(in.toPath(), "name|city\nAnn|Troy\n");
        // Declares R1 as an input read from in.txt and R2 as an output written to out.txt, neither
        // appended.
        flow("Files", "P3", 13, "completed", "[{\"resourceId\":\"R1\",\"localFilename\":\"" + in + "\",\"input\":true,\"append\":false},"
                + "{\"resourceId\":\"R2\",\"localFilename\":\"" + out + "\",\"input\":false,\"append\":false}]");
        // Content the server hands back for output resource R2 of flow P3. The test expects it to
        // end up in out.txt.
        write(data.resolve("GET/streaming/P3/R2"), "name|valid\nAnn|Y\n");
        Map<String, Object> values = new HashMap<>();
        values.put("h", "localhost");
        values.put("s", String.valueOf(server.getPort()));
        values.put("u", "admin");
        values.put("p", "admin");
        values.put("r", "Files");
        // The same single-letter keys appear as property names in the properties-file test.
        values.put("i", 1);
        values.put("d", '|');
        // Each entry is sent in the start request under locationsMap, expanded to encoding,
        // locationId and url, as the log assertion below checks.
        values.put("locations", Collections.singletonMap("Job1|Read from File", "file:/data/in.txt"));

        PflowExecutor executor = new PflowExecutor();
        List results = executor.executePflow(values);

        // Each result prints as flow name, run number and final state, joined by the "d" delimiter
        // "|".
        assertEquals("[Files|13|completed]", results.toString());
        assertFalse(executor.isAtLeastOnePflowFailed());
        assertEquals("name|valid\nAnn|Y\n", read(out.toPath()));
        // The local input file was uploaded to the server's streaming path for flow P3 and
        // resource R1.
        assertEquals("name|city\nAnn|Troy\n", read(data.resolve("GET/streaming/P3/R1")));
        assertTrue(read(data.resolve("requests.log")).contains("POST " + EXECUTOR + "Files/start application/json "
                + "{\"locationsMap\":{\"Job1|Read from File\":{\"encoding\":null,\"locationId\":\"Job1|Read from File\",\"url\":\"file:/data/in.txt\"}}}"));
    }

    @Test
    public void propertyFileGivesOptionsAndAFailedFlowExitsWithMinusTwo() throws Exception {
        File properties = FOLDER.newFile("flows.properties");
        // "r" lists two flows separated by ", ", and "d=#" gives the separator seen in the printed
        // results.
        write(properties.toPath(), "u=admin\np=admin\ns=" + server.getPort() + "\nr=Good, Bad\nd=#\ni=1\ne=false\n");

        String[] run = main("-f", properties.toString());

        // The exit code is compared as the text of Process.waitFor's result. One of the two flows
        // failed.
        assertEquals("254", run[0]);
        // endsWith allows other output before the results. The results appear in the order the
        // flows were listed.
        assertTrue(run[1], run[1].endsWith("Good#11#completed\nBad#12#failed\n"));
    }

    @Test
    public void refusesMissingUserAndOverrideWithoutEquals() throws Exception {
        String port = String.valueOf(server.getPort());
        String[] noUser = main("-r", "Good", "-p", "admin", "-s", port);
        // A trailing argument without "=" is refused, as is a run with no user.
        String[] noEquals = main("-r", "Good", "-u", "admin", "-p", "admin", "-s", port, "Job1|Read from File");

        assertEquals("252", noUser[0]);
        assertTrue(noUser[1].contains("Required argument missing. A user and process flow name are required."));
        assertEquals("252", noEquals[0]);
        assertTrue(noEquals[1].contains("Invalid argument: Job1|Read from File"));
    }

    /**
     * Stores the three replies one flow run needs: the start reply with flow id, run number and
     * runtime host and port; the final state text; and the file-resource list as JSON.
     */
    private static void flow(String name, String id, int num, String state, String fileResources) throws IOException {
        write(data.resolve("POST" + EXECUTOR + name + "/start"), "{\"pflowId\":\"" + id + "\",\"pflowNum\":" + num
                + ",\"runtimeHostname\":\"127.0.0.1\",\"runtimePort\":" + server.getPort() + "}");
        write(data.resolve("GET" + EXECUTOR + "pflow/" + id + "/state"), state);
        write(data.resolve("GET" + EXECUTOR + "pflow/" + id + "/fileresources"), fileResources);
    }

    /** Runs Main in its own JVM (it ends with System.exit); gives the exit code and what it printed. */
    private static String[] main(String... args) throws Exception {
        // Uses the running JVM's own java binary and class path. redirectErrorStream merges stderr
        // into the single stream read below.
        List<String> command = new ArrayList<>(Arrays.asList(
                System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), Main.class.getName()));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // The output is read to the end before waitFor, so the child cannot block on a full pipe.
        String output = new String(IOUtils.toByteArray(process.getInputStream()), StandardCharsets.UTF_8);
        return new String[] {String.valueOf(process.waitFor()), output};
    }

    private static void write(Path file, String content) throws IOException {
        // Reply paths are nested from the method and URL, so parent folders must exist before
        // writing.
        Files.createDirectories(file.getParent());
        Files.write(file, content.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }
}
