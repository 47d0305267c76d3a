/*
 * Checks the contextgraph job commands against canned answers: listing jobs for a date window and
 * showing one job's status or the server's error text. Dates are read and printed with the same
 * pattern, so the expected values are computed the same way as the command computes them.
 */
package com.lanrarix.spectrum.contextgraph.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.springframework.util.FileSystemUtils;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class ContextGraphJobCommandsTest extends ShellTestSupport {
    private static final String URL = "/managers/ContextGraphConfiguration/jobs";
    /**
     * Used both to turn the --f date into milliseconds and to render start times, so expectations
     * follow the local time zone, as the command does.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");

    @Before
    public void forgetServedFiles() throws IOException {
        // Deletes the GET answer tree of the data folder before each test, so only the answers
        // served by that test exist.
        FileSystemUtils.deleteRecursively(data.resolve("GET"));
    }

    @Test
    public void listsJobsOfTheWindowInStartOrderWithReadableDates() throws IOException, ParseException {
        serve("GET", URL, "{\"success\":true,\"result\":[{\"jobId\":2,\"startTime\":1773576000000},{\"jobId\":1,\"startTime\":1749988800000}]}");
        String jobs = run("contextgraph job list --f \"06-01-2025 00:00:00\"");
        // The server sends job 2 first, but the output lists jobs by start time, so jobId 1 comes
        // before 2.
        assertTrue(jobs, jobs.indexOf("\"jobId\": 1") < jobs.indexOf("\"jobId\": 2"));
        assertTrue(jobs, jobs.contains("\"startTime\": \"" + format.format(new Date(1773576000000L)) + "\""));
        // With no end date given, endDate is 12-31-9999 23:59:59 converted to milliseconds.
        assertTrue(requests().contains("GET " + URL + "?startDate=" + format.parse("06-01-2025 00:00:00").getTime()
                + "&endDate=" + format.parse("12-31-9999 23:59:59").getTime()));
    }

    @Test
    public void statusOfOneJobOrTheServerError() throws IOException {
        serve("GET", URL + "/status/7", "{\"success\":true,\"result\":{\"jobId\":7,\"status\":\"RUNNING\"}}");
        serve("GET", URL + "/status/8", "{\"success\":false,\"Error\":\"no job 8\"}");
        assertTrue(run("contextgraph job status --id 7").contains("\"status\": \"RUNNING\""));
        // When success is false, the command prints "Error: " followed by the server's Error
        // field.
        assertEquals("Error: no job 8", run("contextgraph job status --id 8"));
    }
}
