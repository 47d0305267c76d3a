package com.pb.spectrum.platform.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class MonitorCommandsTest extends ShellTestSupport {
    private static final String M = "/managers/PlatformConfiguration/monitor/dataflows";

    @Test
    public void enablesAndListsMonitoredFlows() throws IOException {
        serve("GET", M, "[]");
        assertEquals("None enabled", run("performancemonitor enabled get"));
        serve("PUT", M + "/Geocode/enabled", "");
        assertEquals("Performance monitoring disabled for Geocode", run("performancemonitor enabled set --d Geocode --e false"));
        assertTrue(requests().contains("PUT " + M + "/Geocode/enabled text/plain false"));
        serve("GET", M, "[\"Zeta\",\"Alpha\"]");
        String table = run("performancemonitor enabled get");
        assertTrue(table, table.indexOf("Alpha") > 0 && table.indexOf("Alpha") < table.indexOf("Zeta"));
    }
}
