package com.pb.spectrum.bsm.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class ExceptionProcessingCommandsTest extends ShellTestSupport {
    private static final String URL = "/managers/Exception_Processing_ModuleConfiguration/manage/delete/";

    @Test
    public void deletesTheExceptionsOfOneJob() throws IOException {
        serve("DELETE", URL + "F/7", "");
        assertEquals("Dataflow: F Job ID: 7 exceptions were deleted.", run("bsm delete exceptions --name F --id 7"));
        assertTrue(requests().contains("DELETE " + URL + "F/7?excludeReportData=false"));
    }

    @Test
    public void keepingReportDataAndNothingToDelete() throws IOException {
        assertNull(run("bsm delete exceptions --name G --reports false"));
        assertTrue(requests().contains("DELETE " + URL + "G?excludeReportData=true"));
        assertTrue(logged().contains("Nothing to delete"));
    }
}
