/*
 * Checks the service commands against served responses: listing services, listing and setting one
 * service's options, and setting and reading per-service and default pool sizes. An unknown
 * service and a pool size of zero are the failure cases.
 */
package com.pb.spectrum.platform.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class ServiceCommandsTest extends ShellTestSupport {
    private static final String SO = "/managers/PlatformConfiguration/serviceoptions";

    @Test
    public void listsServicesAndSetsTheirOptionsAndPools() throws IOException {
        serve("GET", SO, "[{\"name\":\"Geocode\"},{\"name\":\"Route\"}]");
        String services = run("service list");
        assertTrue(services, services.contains("Geocode") && services.contains("Route"));
        Files.delete(data.resolve("GET" + SO));

        serve("GET", SO + "/Geocode/options", "[{\"name\":\"Timeout\",\"value\":\"30\"},{\"name\":\"Mode\",\"value\":\"fast\"}]");
        String options = run("service option list --s Geocode");
        assertTrue(options, options.startsWith("Service Options: Geocode\n") && options.contains("Timeout") && options.contains("fast"));
        serve("POST", SO + "/Geocode/options/Timeout", "");
        assertEquals("Service option updated for service [Geocode/Timeout=60]", run("service option set --s Geocode --o Timeout --v 60"));
        // An unknown service makes run return null, and the error goes to the log instead.
        assertNull(run("service option list --s Nope"));
        assertTrue(logged().contains("Unable to find service: Nope"));

        assertEquals("Pool size updated for service [Geocode pool size = 4]", run("service poolsize set --s Geocode --p 4"));
        // The get reads back the 4 that the set just sent; no response for it is served here.
        assertEquals("Pool size for service [Geocode] is 4", run("service poolsize get --s Geocode"));
        assertEquals("Default pool size updated [pool size = 8]", run("service poolsize default set --p 8"));
        assertEquals("Default pool size for services is 8", run("service poolsize default get"));
        // Zero is refused with this message, since the pool size must be a positive integer.
        assertEquals("Invalid value for pool size. Must be positive integer: 0", run("service poolsize set --s Geocode --p 0"));
        // The set sends the bare number 4 as its JSON body to the poolSize path of Geocode.
        assertTrue(requests().contains("POST " + SO + "/Geocode/poolSize application/json 4"));
    }
}
