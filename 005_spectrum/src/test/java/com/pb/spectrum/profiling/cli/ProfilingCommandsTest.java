package com.pb.spectrum.profiling.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class ProfilingCommandsTest extends ShellTestSupport {
    private static final String P = "/managers/ProfilerConfiguration/";
    private static final String CLI = P + "cli/configuration/profile/";

    @Test
    public void listsProfilesLatestRunFirst() throws IOException {
        serve("GET", P + "configuration/profile/list/info/all", "[{\"profileConfiguration\":{\"name\":\"Old\",\"sourceConfig\":{\"dataSource\":\"A\"}},"
                + "\"cntRecords\":5,\"profileRuntimeEntity\":{\"startTime\":1000,\"status\":\"COMPLETED\",\"completedTime\":62000}},"
                + "{\"profileConfiguration\":{\"name\":\"New\",\"sourceConfig\":{\"dataSource\":\"B\"}},\"cntRecords\":0,"
                + "\"profileRuntimeEntity\":{\"startTime\":90000,\"status\":\"IN_PROGRESS\",\"completedTime\":0}}]");

        String table = run("profile list");
        assertTrue(table, table.indexOf("| New ") < table.indexOf("| Old ") && table.contains("| 00:01:01 | COMPLETED   | 5 "));
    }

    @Test
    public void exportsTheReportsOfACompletedRunWhileALaterRunIsInProgress() throws IOException {
        serve("GET", CLI + "profileIdByName/Customers", "[11]");
        serve("GET", CLI + "profileLatestRunIdByName/Customers", "[101]");
        serve("GET", CLI + "allProfileRunIdsByName/Customers", "[100,101]");
        serve("GET", P + "runtime/profile/status/100", "{\"profileStatus\":\"COMPLETED\"}");
        serve("GET", P + "runtime/profile/status/101", "{\"profileStatus\":\"IN_PROGRESS\"}");
        serve("GET", CLI + "modelDetailsByName/Customers", "{\"CustomerModel\":{}}");
        serve("GET", P + "reports/100/CustomerModel", "report of run 100");
        File out = new File(FOLDER.getRoot(), "reports");

        assertEquals("Reports for Customers exported successfully", run("profile export --n Customers --r 100 --o " + out));
        assertEquals("report of run 100", new String(Files.readAllBytes(new File(out, "Customers/CustomerModel.xlsx").toPath()), "UTF-8"));
        assertEquals("Unable to export Reports, Error: Profile Customers in not completed yet", run("profile export --n Customers --o " + out));
        assertEquals("Error: Profile Customers in running state", run("profile run --n Customers"));
        assertEquals("Error: Profile Customers in running state", run("profile delete --n Customers"));
        assertFalse(requests().contains("profile/run") || requests().contains("DELETE"));
    }
}
