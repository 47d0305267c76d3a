/*
 * Drives the contextgraph schema bulk commands through ShellTestSupport. serve registers a canned
 * answer for a method and path, and run executes a command line and returns what it printed.
 * requests and logged return what was sent and what was logged. Each command submits a job and
 * prints its id, waits for its final status, or refuses bad input without sending.
 */
package com.lanrarix.spectrum.contextgraph.bulkoperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class ContextGraphBulkOperationCommandsTest extends ShellTestSupport {
    private static final String URL = "/managers/ContextGraphConfiguration";

    @Test
    public void submitsARenameAndTellsHowToFollowIt() throws IOException {
        // The result 42 is the job id that the follow-up hint tells the user to query.
        serve("POST", URL + "/schema/nodes/types/rename/G", "{\"success\":true,\"result\":42}");
        assertEquals("Entity type rename successfully submitted. \nStatus can be checked using 'contextgraph job status --id 42'.",
                run("contextgraph schema rename entityType --m G --e \"Old Type\" --ne New"));
        // The quoted "Old Type" reaches the server as query parameter sourceName, with the space
        // encoded as +.
        assertTrue(requests().contains("POST " + URL + "/schema/nodes/types/rename/G?sourceName=Old+Type&targetName=New application/json"));
    }

    @Test
    public void waitingReportsTheFinalStatusWithItsMessages() throws IOException {
        serve("POST", URL + "/schema/nodes/types/delete/G", "{\"success\":true,\"result\":43}");
        serve("GET", URL + "/jobs/status/43", "{\"success\":true,\"result\":{\"status\":\"FAILED\","
                + "\"messages\":{\"Description\":\"0% done\",\"Failed Reason\":\"type in use\"}}}");
        // With --w the command polls jobs/status/43 after submitting and prints the final status
        // and messages, each message value preceded by a space.
        assertEquals("Entity type delete successfully submitted. Status=FAILED Messages={Description= 0% done, Failed Reason= type in use}.",
                run("contextgraph schema delete entityType --m G --e T --w"));
    }

    @Test
    public void indexTypesBecomeTheirNumbersAndAnUnknownOneIsRefused() throws IOException {
        serve("POST", URL + "/schema/nodes/indexes/modify/G", "{\"success\":true,\"result\":44}");
        run("contextgraph schema modify indexType --m G --p name --i case_insensitive");
        // The name case_insensitive is sent as indexType=3; the trailing space in the log ends the
        // URL there.
        assertTrue(requests().contains("/schema/nodes/indexes/modify/G?propertyName=name&indexType=3 "));
        // An unknown index type makes run return null after logging the error, and no request with
        // indexType=0 was sent.
        assertNull(run("contextgraph schema modify indexType --m G --p name --i FUZZY"));
        assertTrue(logged().contains("Invalid index type specified"));
        assertFalse(requests().contains("indexType=0"));
    }
}
