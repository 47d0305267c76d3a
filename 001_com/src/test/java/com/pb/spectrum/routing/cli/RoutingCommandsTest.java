/*
 * Runs the ermdb and erm shell commands against a local HTTP server and checks both what they
 * print and what they send. Each test registers canned replies with serve, keyed by method and
 * path, runs a command line and reads the request log from requests(). The replies are files in
 * the static data folder that the tests share, so a reply is withdrawn by deleting its file.
 */
package com.pb.spectrum.routing.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.api.cli.ShellTestSupport;

public class RoutingCommandsTest extends ShellTestSupport {
    /**
     * The base path of the database resource service: lists are read under R/Spatial/routing, and
     * whole lists are posted or put to R itself.
     */
    private static final String R = "/productapi/PlatformConfiguration/resource/dbresources";
    private static final String E = "/rest/Spatial/erm/databases/US_DB";
    /**
     * Two databases as the server lists them. US_DB carries properties, a vmargs value and a
     * replyTimeout that the export test expects to be dropped, while EU_DB's replyTimeout of 60 is
     * expected to survive.
     */
    private static final String DATABASES = "[{\"product\":\"Spatial\",\"module\":\"routing\",\"name\":\"US_DB\",\"maxActive\":4,"
            + "\"minimumMemory\":512,\"maximumMemory\":4096,\"override\":false,\"replyTimeout\":9,\"vmargs\":\"-Xss2m\","
            + "\"properties\":{\"DatasetPaths\":\"/data/erm/us\",\"path\":\"x\",\"cache.size\":\"10\"}},"
            + "{\"product\":\"Spatial\",\"module\":\"routing\",\"name\":\"EU_DB\",\"maxActive\":8,\"maximumMemory\":2048,"
            + "\"override\":true,\"replyTimeout\":60,\"properties\":{\"DatasetPaths\":\"/data/erm/eu\"}}]";

    @Rule
    public TemporaryFolder local = new TemporaryFolder();

    @Test
    public void ermdbListsTheRoutingDatabases() throws IOException {
        serve("GET", R + "/Spatial/routing", DATABASES);
        String table = run("ermdb list");
        // The padded cells fix the expected column widths, so a change to the table layout fails
        // this check even when the values are right.
        assertTrue(table, table.contains("| US_DB         | 4         |") && table.contains("| EU_DB         | 8         |"));
    }

    @Test
    public void ermdbExportKeepsOnlyWhatImportTakes() throws IOException {
        serve("GET", R + "/Spatial/routing", DATABASES);
        run("ermdb export --o " + local.getRoot());
        String file = new String(Files.readAllBytes(new File(local.getRoot(), "ermDbResource.txt").toPath()), StandardCharsets.UTF_8);
        assertFalse(file, file.contains("cache.size") || file.contains("\"path\"") || file.contains("-Xss2m") || file.contains("\"replyTimeout\":9"));
        assertTrue(file, file.contains("\"replyTimeout\":60") && file.contains("\"vmargs\":\"\""));
    }

    @Test
    public void ermdbImportCompletesAndChecksTheFile() throws IOException {
        serve("POST", R, "");
        File good = local.newFile();
        // The Java literal gives the JSON text C:\\erm\\eu, which decodes to C:\erm\eu. The next
        // assertion expects it sent as C:/erm/eu, with maxActive, which the file lacks, sent as 4.
        Files.write(good.toPath(), "[{\"product\":\"Spatial\",\"module\":\"routing\",\"name\":\"EU_DB\",\"vmargs\":\"-Xss2m\",\"properties\":{\"DatasetPaths\":\"C:\\\\erm\\\\eu\"}}]".getBytes(StandardCharsets.UTF_8));
        assertEquals("Database resource imported [" + good + "]", run("ermdb import --f " + good));
        assertTrue(requests(), requests().contains("\"DatasetPaths\":\"C:/erm/eu\"}") && requests().contains("\"maxActive\":4"));

        File wrong = local.newFile();
        // A product other than Spatial is rejected before any request is made, so no POST ever
        // carries the name X.
        Files.write(wrong.toPath(), "[{\"product\":\"Geocoding\",\"name\":\"X\",\"properties\":{\"DatasetPaths\":\"/x\"}}]".getBytes(StandardCharsets.UTF_8));
        assertEquals("Invalid product name\n", run("ermdb import --f " + wrong));
        assertFalse(requests().contains("\"X\""));
    }

    @Test
    public void ermdbMemorySetSendsTheMemorySettingsOnlyWhenValid() throws IOException {
        serve("PUT", R + "/Spatial/routing/EU_DB/memory", "");
        assertEquals("Database EU_DB's memory size set to 512MB minimum and 2048MB maximum", run("ermdb memory set --name EU_DB --xms 512 --xmx 2048"));
        // The memory sizes go out as JSON strings, not numbers.
        assertTrue(requests().contains("/EU_DB/memory application/json {\"minimumMemory\":\"512\",\"maximumMemory\":\"2048\"}"));

        // An xms above xmx is caught locally: the message comes back and nothing naming FR_DB
        // reaches the server.
        assertEquals("Minimum memory (4096 MB) cannot be greater than maximum memory (2048 MB).", run("ermdb memory set --name FR_DB --xms 4096 --xmx 2048"));
        assertFalse(requests().contains("FR_DB"));
    }

    @Test
    public void ermdbAddAndModifySendTheVmargsAsAJsonString() throws IOException {
        serve("POST", R, "");
        assertEquals("Database resource added [NA_DB]", run("ermdb add --name NA_DB --path /data/erm/na --vmargs -Xss3m"));
        // Removes any database list that an earlier test left in the shared folder before add
        // runs.
        Files.deleteIfExists(data.resolve("GET" + R + "/Spatial/routing"));
        serve("GET", R + "/Spatial/routing/NA_DB", "{\"maxActive\":4}");
        serve("PUT", R, "");
        assertEquals("Database resource modified [NA_DB]", run("ermdb modify --name NA_DB --path /data/erm/na2 --vmargs -Xss3m"));
        // Deletes this test's reply files so that later tests don't find them.
        Files.delete(data.resolve("GET" + R + "/Spatial/routing/NA_DB"));
        Files.delete(data.resolve("GET" + R + "/Spatial/routing"));
        Files.delete(data.resolve("PUT" + R));
        for (String sent : new String[] {"POST " + R + "?wait=true application/json ", "PUT " + R + "?wait=true application/json "}) {
            String log = requests();
            // lastIndexOf picks the most recent POST or PUT in a log that also holds earlier
            // requests; the body runs from the end of that prefix to the next newline.
            int at = log.lastIndexOf(sent) + sent.length();
            String body = log.substring(at, log.indexOf('\n', at));
            // vmargs must arrive as the JSON string "-Xss3m" in the first array element.
            assertEquals(body, "-Xss3m", new ObjectMapper().readTree(body).get(0).get("vmargs").textValue());
        }
    }

    @Test
    public void ermCreatesAPointUpdateAndPrintsItsId() throws IOException {
        serve("POST", E + "/persistentUpdates.json", "{\"value\":\"11\"}");
        assertEquals("11", run("erm createpointupdate --datasource US_DB --point -73.9,40.7,epsg:4326 --velocity 30"));
        // The point and velocity go out as query parameters, and velocityUnit=mph is added even
        // though the command line gives no unit.
        assertTrue(requests().contains("POST " + E + "/persistentUpdates.json?point=-73.9,40.7,epsg:4326&velocity=30&velocityUnit=mph text/plain"));
    }

    @Test
    public void ermListsUpdatesWithTheirSpeedAndNoneWhenTheServerHasNone() throws IOException {
        serve("GET", E + "/persistentUpdates/segments.json", "{\"segments\":[{\"segmentID\":\"123\",\"speed\":{\"velocity\":30}}]}");
        // Each segment prints as "name : value" lines under a dashed rule, with the nested speed
        // object flattened to its velocity.
        assertEquals("segments : \n-----------------------------\nsegmentID : 123\nvelocity : 30\n\n",
                run("erm getsegmentupdates --datasource US_DB --segmentids 123"));
        // No reply is served for the all-updates path, and run then yields null rather than an
        // empty string.
        assertNull(run("erm getallupdates --datasource US_DB"));
    }

    @Test
    public void ermShowsTheSegmentsAtAPoint() throws IOException {
        serve("GET", E + "/segments.json", "[{\"segmentID\":\"123\"},{\"segmentID\":\"124\"}]");
        // A top-level array prints each element under its own 1-based Segment header.
        assertEquals("Segment : 1\n-----------------------------\nsegmentID : 123\n\nSegment : 2\n-----------------------------\nsegmentID : 124\n\n",
                run("erm getpointdata --datasource US_DB --point -73.9,40.7,epsg:4326"));
        assertTrue(requests().contains("GET " + E + "/segments.json?point=-73.9,40.7,epsg:4326"));
    }
}
