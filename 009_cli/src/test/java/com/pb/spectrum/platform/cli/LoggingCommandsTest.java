package com.pb.spectrum.platform.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class LoggingCommandsTest extends ShellTestSupport {
    private static final String LG = "/managers/PlatformConfiguration/logging";

    @Test
    public void setsAndListsServiceAndSystemLevels() throws IOException {
        serve("PUT", LG + "/logs/Geocode", "");
        assertEquals("Log level updated for service [Geocode/DEBUG]", run("service loglevel set --s Geocode --l DEBUG"));
        assertEquals("System log level updated to  [WARN]", run("system loglevel set --l WARN"));
        assertTrue(requests().contains("PUT " + LG + "/logs/Geocode text/plain DEBUG"));
        serve("GET", LG + "/logs", "[{\"label\":\"Geocode\",\"level\":\"DEBUG\"},{\"label\":\"Route\",\"level\":\"INFO\"}]");
        String list = run("service loglevel list");
        assertTrue(list, list.contains("Geocode") && list.contains("Route") && list.contains("INFO"));
        serve("GET", LG + "/system", "{\"label\":\"System\",\"level\":\"WARN\"}");
        assertTrue(run("system loglevel get").contains("WARN"));
    }
}
